/*
 * Builds a shop screen with a coin bar and a vertical list of five category rows. Tapping a row's
 * arrow calls buildPages, which puts a new pageLayer on top holding one page per item side by side
 * in scrollNode; ccsClose removes that layer again. Item state lives in the shared GameConfig
 * arrays: -1 shows a price to buy, 0 is owned but off, and 1 is owned and on. Each page button
 * carries a tag that ccsPay decodes to find its item, then either spends coins or changes the
 * state through onItemToggle, which saves and may rebuild the pages. Drags scroll the list
 * vertically or the pages horizontally depending on inPageMode, and the locked flag, set when the
 * coin exchange opens, makes every touch and button handler return at once.
 */
package com.alralio.talking.dragon.scene;

import android.view.MotionEvent;

import com.alralio.talking.dragon.action.ActionManager;
import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.main.MainActivity;

import org.cocos2d.a.c.k;
import org.cocos2d.f.h;
import org.cocos2d.f.j;

/**
 * One layer holds the category list and, while inPageMode is set, the paged item view drawn above
 * it.
 */
public class ShopLayer extends org.cocos2d.d.a_2 {
	
	/**
	 * Parent of the five row backgrounds; ccTouchesMoved keeps its y between -39 and 0.
	 */
	h listNode;
	/**
	 * Moves use the difference from this point and then overwrite it, so each drag step is
	 * incremental.
	 */
	org.cocos2d.j.d lastTouchPoint;
	/**
	 * Page i is centered at x = 360 + 720*i inside this node, so a node x of -720*(p-1) brings
	 * page p into view.
	 */
	h scrollNode;
	/**
	 * Set from touch begin to touch end, so a second touch that begins meanwhile is refused.
	 */
	boolean touchActive = false;
	boolean inPageMode = false;
	org.cocos2d.d.a_2 pageLayer = null;
	/**
	 * One-based and clamped to 1..pageCount wherever it changes.
	 */
	int currentPage = 1;
	int pageCount = 5;
	boolean locked = false;
	/**
	 * Grey arrow and disabled button of the "MY DRESS" row, kept only when nothing was owned at
	 * construction.
	 */
	j disabledArrowSprite = null;
	ScaleButton disabledArrowItem = null;
	/**
	 * Indexed by item category: themes (1) cost 9999, backgrounds (2) cost 4999 and props (3) cost
	 * 999.
	 */
	final XorCounter[] prices = new XorCounter[] {new XorCounter(0),new XorCounter(9999),new XorCounter(4999),new XorCounter(999),new XorCounter(0)};
	/**
	 * Fixed 720x1280 design size; every position here is a fraction or multiple of it.
	 */
	org.cocos2d.j.f screenSize;
	org.cocos2d.f.d coinLabel;
	org.cocos2d.f.d pageLabel;
	
	public ShopLayer(org.cocos2d.j.j color) {
		super(color);
		screenSize = org.cocos2d.j.f.a(720,1280);
		j coinBoard = j.a("sprite_coin.png", true);
		coinBoard.setPosition(screenSize.a/2, screenSize.b - coinBoard.getContentSize().b*0.48f);
		this.addChild(coinBoard, 2);
		j coinBg = j.a("coin_bg.png",true);
		coinBg.setPosition(coinBoard.getContentSize().a*0.22f, coinBoard.getContentSize().b/2);
		coinBoard.addChild(coinBg);
		coinLabel = org.cocos2d.f.d.a(String.valueOf(GameConfig.totalScore.getValue()), GameConfig.defaultFontFile, 40);
		coinLabel.setPosition(coinBg.getBoundingBox().b.a*0.4f, coinBg.getBoundingBox().b.b*0.5f);
		coinBg.addChild(coinLabel);
		j coinSign = j.a("jb.png", true);
		coinSign.setPosition(coinBg.getContentSize().a-coinSign.getContentSize().a*0.7f, coinBg.getContentSize().b/2);
		coinBg.addChild(coinSign);
		
		ScaleButton closeSprite = ScaleButton.create(j.a("btn_close.png", true),this,"ccsClose");
		closeSprite.setPosition(coinBoard.getContentSize().a*0.9f,coinBoard.getContentSize().b/2);
		
		ScaleButton buyCoinButton = ScaleButton.create(j.a("coin_logo.png",true), this, "ccsPurchase");
		buyCoinButton.setPosition(coinBg.getPosition().a+coinBg.getContentSize().a*0.5f+buyCoinButton.getContentSize().a*0.37f, coinBoard.getContentSize().b/2);
		// The coin purchase button stays in the menu but is hidden unless pubMode is set.
		if(!GameConfig.pubMode)
			buyCoinButton.setVisible(false);
		org.cocos2d.e.a_2 coinMenu = org.cocos2d.e.a_2.a(closeSprite, buyCoinButton);
		coinMenu.setAnchorPoint(0, 0);
		coinMenu.setPosition(0, 0);
		coinBoard.addChild(coinMenu);
		
		listNode = h.node();
		this.addChild(listNode);
		// Starts at -39, the lower end of the vertical drag range.
		listNode.setPosition(0,-39);
		final String[] rowTitles = new String[]{"ACCESSORIES","DIACRITICAL","HOME","PROPS","MY DRESS"};
		for(int i=0;i<5;i++){
			final j shopBg = j.a("shop_bg.png",true);
			// Rows stack upward from y = 0, one row height apart: row i is centered at h/2 + h*i.
			shopBg.setPosition(screenSize.a/2, shopBg.getContentSize().b/2+shopBg.getContentSize().b*i);
			listNode.addChild(shopBg);
			j shopIcon = j.a(String.format("shop_%d.png", i), true);
			shopIcon.setPosition(shopBg.getContentSize().a*0.2f, shopBg.getContentSize().b/2);
			shopBg.addChild(shopIcon);
			org.cocos2d.f.d rowTitle = org.cocos2d.f.d.a(rowTitles[i], GameConfig.fontFile,25.0f);
			rowTitle.setPosition(shopBg.getContentSize().a*0.58f, shopBg.getContentSize().b*0.5f);
			shopBg.addChild(rowTitle,2);
			rowTitle.setColor(org.cocos2d.j.i.g);
			
			final ScaleButton arrowButton = ScaleButton.create(j.a("shop_arrow.png", true),this,"ccsArrow");
			// The row index becomes the category passed to buildPages by ccsArrow.
			arrowButton.setTag(i);
			arrowButton.setPosition(shopBg.getContentSize().a*0.9f,shopBg.getContentSize().b/2);
			org.cocos2d.e.a_2 pageMenu = org.cocos2d.e.a_2.a(arrowButton);
			pageMenu.setPosition(0, 0);
			shopBg.addChild(pageMenu);
			
			// Row 0 is always disabled, with a grey arrow sprite placed at the icon's position.
			if(i==0)
			{
				arrowButton.setEnabled(false);
				final j arrowUnSprite = j.a("shop_arrow_un.png",true);
				shopBg.addChild(arrowUnSprite);
				arrowUnSprite.setPosition(shopIcon.getPosition());
			}
			else if(i==4)
			{
				// the "my dress" entry stays disabled until anything is owned
				boolean ownsAny = false;
				for(int idx = 0;idx<GameConfig.propStates.length;idx++){
					if(GameConfig.propStates[idx]!=-1){
						ownsAny = true;
						break;
					}
				}
				if(!ownsAny)
					for(int idx = 0;idx<GameConfig.backgroundStates.length;idx++){
						if(GameConfig.backgroundStates[idx]!=-1){
							ownsAny = true;
							break;
						}
					}
				if(!ownsAny)
					for(int idx = 0;idx<GameConfig.themeStates.length;idx++){
						if(GameConfig.themeStates[idx]!=-1){
							ownsAny = true;
							break;
						}
					}
				if(!ownsAny)
				{
					arrowButton.setEnabled(false);
					final j arrowUnSprite = j.a("shop_arrow_un.png",true);
					shopBg.addChild(arrowUnSprite);
					arrowUnSprite.setPosition(shopIcon.getPosition());
					// Kept so hideDisabledArrow can enable this row after the first purchase.
					disabledArrowItem = arrowButton;
					disabledArrowSprite = arrowUnSprite;
				}
					
			}
		}
	}

	public static org.cocos2d.d.c createScene()
    {
        // The new layer is added with z 0 and tag 100.
        org.cocos2d.d.c scene = org.cocos2d.d.c.g();
        final org.cocos2d.j.j layerColor = org.cocos2d.j.j.a(125,125,125,255);
        org.cocos2d.d.a_2 layer = new ShopLayer(layerColor);
        scene.addChild(layer ,0,100);
        return scene;
    }
	
	/**
	 * Rebuilds the open category's pages after a state change while keeping the view where it was.
	 */
	public void reloadPage(int category)
	{
		// buildPages resets currentPage to 1 and creates a fresh scrollNode, so both are saved
		// first and restored after.
		final org.cocos2d.j.d pos = scrollNode.getPosition();
		int curPage = currentPage;
		pageLayer.removeFromParentAndCleanup(true);
		buildPages(category);
		scrollNode.setPosition(pos);
		currentPage = curPage;
		pageLabel.a(String.format("%d/%d", currentPage,pageCount));
		
	}
	
	/**
	 * category is the open page category (1-4); itemCategory picks the state array and the
	 * selection to change.
	 */
	public void onItemToggle(int category,int itemCategory,int itemIdx, int state)
	{
		// The new state is recorded in the item's category (3 props, 2 backgrounds, 1 themes) and
		// stored, with the selection, at the end.
		(itemCategory==3?GameConfig.propStates:itemCategory==2?GameConfig.backgroundStates:GameConfig.themeStates)[itemIdx] = state;
		if(state==1)
		{
			// Selection and reload happen only once pages have been built, since reloadPage reads
			// scrollNode.
			if(itemCategory==2&&scrollNode!=null)
			{
				GameConfig.selectedBackground = itemIdx;
				reloadPage(category);
			}
			else if(itemCategory==1&&scrollNode!=null)
			{
				GameConfig.selectedTheme = itemIdx;
				// Turning one theme on turns every other theme that is on back to 0, so at most
				// one theme stays on.
				for(int i=0;i<GameConfig.themeStates.length;i++)
					if((i!=itemIdx)&&GameConfig.themeStates[i]==1)
						GameConfig.themeStates[i] = 0;
				reloadPage(category);
			}
		}
		else if(state==0)
		{
			if(itemCategory==2&&scrollNode!=null)
			{
				GameConfig.selectedBackground = -1;
				reloadPage(category);
			}
			else if(itemCategory==1)
			{
				// Turning a theme off clears the selection without rebuilding the pages.
				GameConfig.selectedTheme = -1;
			}
		}
		// Persists the changed states and selections on every call, whatever the state.
		ActionManager.getInstance().save();
	}
	
	public void updateCoinLabel()
	{
		coinLabel.a(String.valueOf(GameConfig.totalScore.getValue()));
	}
	
	/**
	 * Creates the page view for category 1 (themes), 2 (backgrounds), 3 (props) or 4 (owned
	 * items).
	 */
	public void buildPages(int category)
	{
		inPageMode = true;
		// Added after listNode, so it is drawn over the list until ccsClose removes it.
		pageLayer = org.cocos2d.d.a_2.a(org.cocos2d.j.j.a(125,125,125,255));
		this.addChild(pageLayer);
		pageLayer.setPosition(0,0);
		scrollNode = h.node();
		pageLayer.addChild(scrollNode);
		
		if(category==3)
			pageCount = GameConfig.propStates.length;
		else if(category==2)
			pageCount = GameConfig.backgroundStates.length;
		else if(category==1)
			pageCount = GameConfig.themeStates.length;
		else if(category==4)
		{
			int idx = 0;
			for(int i=0;i<GameConfig.propStates.length;i++)
				if(GameConfig.propStates[i]!=-1)
					idx++;
			for(int i=0;i<GameConfig.backgroundStates.length;i++)
				if(GameConfig.backgroundStates[i]!=-1)
					idx++;
			for(int i=0;i<GameConfig.themeStates.length;i++)
				if(GameConfig.themeStates[i]!=-1)
					idx++;
			pageCount = idx;
		}
		
		currentPage = 1;
		final j coinBoard = j.a("sprite_coin.png", true);
		coinBoard.setPosition(screenSize.a/2, coinBoard.getContentSize().b*0.48f);
		pageLayer.addChild(coinBoard);
		
		// Tags 1 (left) and 2 (right) tell ccsPayArrow which way to step.
		ScaleButton leftArrow = ScaleButton.create(j.a("shop_arrow.png",true), this, "ccsPayArrow");
		leftArrow.setPosition(coinBoard.getContentSize().a*0.1f, coinBoard.getContentSize().b/2);
		leftArrow.setTag(1);
		leftArrow.setRotation(180);

		ScaleButton rightArrow = ScaleButton.create(j.a("shop_arrow.png",true), this, "ccsPayArrow");
		rightArrow.setPosition(coinBoard.getContentSize().a*0.9f, coinBoard.getContentSize().b/2);
		rightArrow.setTag(2);
		org.cocos2d.e.a_2 coinMenu = org.cocos2d.e.a_2.a(leftArrow,rightArrow);
		coinMenu.setAnchorPoint(0, 0);
		coinMenu.setPosition(0, 0);
		coinBoard.addChild(coinMenu);
		
		pageLabel = org.cocos2d.f.d.a(String.format("%d/%d", currentPage,pageCount), GameConfig.defaultFontFile, 40);
		pageLabel.setPosition(coinBoard.getContentSize().a*0.5f, coinBoard.getContentSize().b*0.5f);
		coinBoard.addChild(pageLabel, 2);
		// Starts at -1 and is advanced once per page; in category 4 it is also the cursor of the
		// owned-entry walk.
		int dataIdx = -1;
		for(int i = 0;i<pageCount;i++){
			dataIdx++;
			final j page = j.a("daoju_bg.jpg");
			scrollNode.addChild(page);
			page.setPosition(screenSize.a/2+i*screenSize.a, screenSize.b/2);
			
			// For categories 1-3 the item is simply the page index in that category's arrays.
			int categ = category;
			int idx = i;
			if(category==3)
			{
				final j propSprite = j.a(String.format("props_%d.png", i));
				propSprite.setPosition(screenSize.a/2, screenSize.b*0.5f);
				page.addChild(propSprite);
			}
			else if(category==1)
			{
				final j themeSprite = j.a("soundlogo.png",true);
				themeSprite.setPosition(themeSprite.getBoundingBox().b.a/2, screenSize.b*0.6f);
				page.addChild(themeSprite);
			}
			else if(category==2)
			{
				final j backgroundSprite = j.a("BG2.jpg");
				backgroundSprite.setPosition(screenSize.a/2, screenSize.b/2);
				page.addChild(backgroundSprite);

			}
			else if(category==4)
			{
				// owned entries are walked across props, then backgrounds, then themes
				int end = GameConfig.propStates.length + GameConfig.backgroundStates.length; 
				// dataIdx indexes props, then backgrounds from propStates.length, then themes from
				// end. Each page takes the next owned entry at or after dataIdx. Example:
				// propStates {-1,0}, backgroundStates {1}, themeStates {-1,0} give three pages: prop 1,
				// background 0, theme 1.
				if(dataIdx<GameConfig.propStates.length)
				  for(int max = dataIdx;dataIdx<GameConfig.propStates.length;max++)
				  {
					if(GameConfig.propStates[dataIdx]!=-1)
					{
						categ = 3;
						idx = dataIdx;
						final j propSprite = j.a(String.format("props_%d.png", idx));
						propSprite.setPosition(screenSize.a/2, screenSize.b*0.5f);
						page.addChild(propSprite);
						break;
				    }
				    else
				    	dataIdx++;
				 }
				 if(dataIdx>=GameConfig.propStates.length&&dataIdx<end)
					  for(int max = dataIdx-GameConfig.propStates.length;max<GameConfig.backgroundStates.length;max++)
					  {
						if(GameConfig.backgroundStates[max]!=-1)
						{
							categ = 2;
							idx = max;
							final j backgroundSprite = j.a("BG2.jpg");
							backgroundSprite.setPosition(backgroundSprite.getBoundingBox().b.a/2, screenSize.b*0.5f);
							page.addChild(backgroundSprite);
							dataIdx=GameConfig.propStates.length+max;
							break;
						}
						else
					    	dataIdx++;
				      }
				// When no owned background remains, dataIdx has reached end, so the theme search
				// starts at dataIdx - end.
				if(dataIdx>=end)
				{
					int max = dataIdx-end;
					for(;max<GameConfig.themeStates.length;max++)
					{
						if(GameConfig.themeStates[max]!=-1)
						{
							categ = 1;
							idx = max;
							final j themeSprite = j.a("soundlogo.png",true);
							themeSprite.setPosition(themeSprite.getBoundingBox().b.a/2, screenSize.b*0.6f);
							page.addChild(themeSprite);
							dataIdx = max + end;
							break;
						}
						else
					    	dataIdx++;
					}
				}
			}
			final j priceBoard = j.a("princebg.png",true);
			priceBoard.setPosition(screenSize.a/2, screenSize.b*0.3f);
			page.addChild(priceBoard);
			// Stays -1 if categ matches no array, which shows the price button.
			int status = -1;
			String itemName = "";
			if(categ==3)
			{
			  status = GameConfig.propStates[idx];
			  itemName = GameConfig.propNames[idx];
			}
			else if(categ==2)
			{
				status = GameConfig.backgroundStates[idx];
				itemName = GameConfig.backgroundNames[idx];
			}
			else if(categ==1)
			{
				status = GameConfig.themeStates[idx];
				itemName = GameConfig.themeNames[idx];
			}
			// Unowned items show the price button; owned ones show an on or off switch.
			j toggleImage = j.a("price_btn.png",true);
			if(status==1)
			{
				toggleImage = j.a("toggle_on.png", true);
			}
			else if(status==0)
			{
				toggleImage = j.a("toggle_off.png", true);
			}
			                       
			org.cocos2d.e.d toggleButton = org.cocos2d.e.d.a(toggleImage, toggleImage, this, "ccsPay");
			toggleButton.setPosition(priceBoard.getContentSize().a*0.5f, priceBoard.getContentSize().b*0.25f);
            // Tag is item category * 10 + index, plus 400 on the owned view; for example,
            // background 2 there gets 400 + 20 + 2 = 422. The index has to stay below 10 to decode
            // back in ccsPay.
            toggleButton.setTag(categ*10+idx);
            if(category==4)
        	    toggleButton.setTag(idx + (categ*10+400));
			// Only unowned items show their price, read from prices by item category.
			if(status==-1)
			{
				org.cocos2d.f.d priceLabel = org.cocos2d.f.d.a(String.valueOf(prices[categ].getValue()), GameConfig.defaultFontFile, 25);
				priceLabel.setPosition(toggleButton.getBoundingBox().b.a*0.6f, toggleButton.getBoundingBox().b.b*0.5f);
				toggleButton.addChild(priceLabel);
				priceLabel.setColor(org.cocos2d.j.i.g);
			}
			
			org.cocos2d.e.a_2 toggleMenu = org.cocos2d.e.a_2.a(toggleButton);
			toggleMenu.setAnchorPoint(0, 0);
			toggleMenu.setPosition(0, 0);
			priceBoard.addChild(toggleMenu);
			
			org.cocos2d.f.d nameLabel = org.cocos2d.f.d.a(itemName, GameConfig.fontFile, 40);
			nameLabel.setPosition(priceBoard.getContentSize().a/2, priceBoard.getContentSize().b*0.68f);
			priceBoard.addChild(nameLabel);

		}
		
	}
	
	/**
	 * Enables the "MY DRESS" row after a purchase; it does nothing if that row was enabled at
	 * construction.
	 */
	public void hideDisabledArrow()
	{
		if(disabledArrowItem!=null)
		{
			disabledArrowItem.setEnabled(true);
			disabledArrowSprite.setVisible(false);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());
		// A locked layer or an already active touch refuses the new touch.
		if(locked||touchActive)
			return false;
		touchActive = true;
		lastTouchPoint = org.cocos2d.f.c.e().a(location);
		if(inPageMode)
			scrollNode.stopAllActions();
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(locked)
			return false;
		touchActive = false;
		if(inPageMode)
		{
			// Snaps scrollNode to x = -720*(currentPage-1) over 0.1, aligning the page chosen
			// during the drag.
			scrollNode.runAction(k.b(0.1f, org.cocos2d.j.d.c(-screenSize.a*(currentPage-1), scrollNode.getPosition().b)));
		}
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(locked)
			return false;
		org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());
		org.cocos2d.j.d touchLocation = org.cocos2d.f.c.e().a(location);
		if(inPageMode)
		{
			// Adds the finger's horizontal movement since the last event to the node's x.
			float offX = touchLocation.a - lastTouchPoint.a + scrollNode.getPosition().a;
			scrollNode.setPosition(offX, scrollNode.getPosition().b);
			// Casting truncates toward zero, so pageId is 0 or negative while the node is left of
			// its start. Example: at x = -1100, pageId = -1 and the threshold is -1080; -1100 <=
			// -1080 gives page 3, while x = -1000 gives page 2, the nearest page center.
			final int pageId = (int) (scrollNode.getPosition().a/screenSize.a);
			if(scrollNode.getPosition().a<=(-pageId+0.5f)*(-screenSize.a))
				currentPage = 2-pageId;
			else
				currentPage = 1-pageId;
			
			// Dragging past either end keeps the page number within 1..pageCount.
			if(currentPage<1)
				currentPage = 1;
			else if(currentPage>pageCount)
				currentPage = pageCount;
			pageLabel.a(String.format("%d/%d", currentPage,pageCount));
		}
		else
		{
			// The list moves only between y = -39 and 0.
			float offY = touchLocation.b - lastTouchPoint.b + listNode.getPosition().b;
			if(offY>0)
				offY = 0;
			else if(offY<-39)
				offY = -39;
			listNode.setPosition(listNode.getPosition().a, offY);
		}
		lastTouchPoint = touchLocation;
		return super.ccTouchesMoved(event);
	}
	
	/**
	 * Opens the pages for the tapped row, ignoring taps while pages are already shown.
	 */
	public void ccsArrow(Object sender) {
		if(locked)
			return;
		if(!inPageMode)
			buildPages(((ScaleButton)sender).getTag());
	}

	public void ccsClose(Object sender) {
		if(locked)
			return;
		// The close button first leaves the page view; only from the list does it reach the ad
		// controller.
		if(inPageMode)
		{
			inPageMode = false;
			pageLayer.removeFromParentAndCleanup(true);
			pageLayer = null;
		}
		else
		{
			AdController.getInstance().show(1);
		}
	}

	/**
	 * Buys an unowned item, or switches an owned item on or off.
	 */
	public void ccsPay(Object sender) {
		if(locked)
			return;
		org.cocos2d.e.d button = (org.cocos2d.e.d)sender;
		// tag holds page category * 100 + item category * 10 + item index
		int target = button.getTag();
		// Example: tag 422 gives itemId2 22, categId 2, itemId 2 and page 4.
		int itemId2 = target%100;
		int categId = itemId2/10;
		int itemId = itemId2%10;
		int page = target/100;
		// Tags from categories 1-3 are below 100, so the page category equals the item category.
		if(page==0)
			page = categId;
		int status = -1;
		if(categId==3)
		{
			status = GameConfig.propStates[itemId];
		}
		else if(categId==2)
		{
			status = GameConfig.backgroundStates[itemId];
		}
		else if(categId==1)
		{
			status = GameConfig.themeStates[itemId];
		}
		if(status==-1)
			{
				XorCounter price = prices[categId];
				// Without enough coins the coin exchange opens instead, which locks this layer.
				if(GameConfig.totalScore.getValue()<price.getValue())
					ccsPurchase(sender);
		        else 
		        {
		        	// The item becomes owned and on before the price is taken; the new score is
		        	// stored encoded and the activity's game scenes are reset.
		        	onItemToggle(page,categId,itemId,1);
		        	GameConfig.totalScore.setValue(GameConfig.totalScore.getValue()-price.getValue());
					PrefsManager.getInstance().put("qsedx", XorCounter.encode(GameConfig.totalScore.getValue()));
		    		((MainActivity)org.cocos2d.f.c.e().b()).resetGameScenes();

		        	// Removes the price label before switching the images to the on state.
		        	button.removeAllChildren(true);
			    	button.a(j.a("toggle_on.png", true));
			    	button.b(j.a("toggle_on.png", true));
			    	hideDisabledArrow();
		        }
			}
		else if(status==0)
		{
			onItemToggle(page,categId,itemId,1);
	    	button.a(j.a("toggle_on.png", true));
	    	button.b(j.a("toggle_on.png", true));
		}
		else if(status==1)
		{
			onItemToggle(page,categId,itemId,0);
	    	button.a(j.a("toggle_off.png", true));
	    	button.b(j.a("toggle_off.png", true));
		}
	}

	/**
	 * Steps one page left or right within 1..pageCount, then snaps to it like the end of a drag.
	 */
	public void ccsPayArrow(Object sender) {
		if(locked)
			return;
		ScaleButton button = (ScaleButton)sender;
		int target = button.getTag();
		// Stops any running snap so the new target replaces it.
		scrollNode.stopAllActions();
		if(target==1&&currentPage>1)
			currentPage--;
		else if(target==2&&currentPage<pageCount)
			currentPage++;
		pageLabel.a(String.format("%d/%d", currentPage,pageCount));
		scrollNode.runAction(k.b(0.1f, org.cocos2d.j.d.c(-screenSize.a*(currentPage-1), scrollNode.getPosition().b)));
	}

	public void ccsPurchase(Object sender) {
		if(locked)
			return;
		// The exchange layer is added with z 10 and tag 50, above the shop.
		this.addChild(CoinExchangeLayer.create(1), 10, 50);
		// While locked is set, every touch and button handler in this layer returns at once.
		locked = true;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		b(true);
	}

}
