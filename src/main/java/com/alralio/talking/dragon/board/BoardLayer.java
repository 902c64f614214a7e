/*
 * Runs a tap-to-match board game. Touching an empty cell scans left, right, down and up to the
 * nearest gem in each direction, and the gems found there that share a type are cleared for
 * points. The constructor sizes the grid from GameConfig.selectedMode, then builds the HUD and a
 * shuffled board. gems and dots are parallel row-major lists indexed cols * row + col, and each
 * gem's tag is that index. A touch flows through positionToCell, then selectGroup (which fills
 * chain, after which collectMatches moves same-type gems into matched), then clearMatched and
 * noMovesLeft. A once-per-second timer drains progress and a miss drains 3 more; reaching zero or
 * running out of moves opens GameOverLayer.
 */
package com.alralio.talking.dragon.board;

import android.view.MotionEvent;

import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.node.Gem;
import com.alralio.talking.dragon.manager.AdController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.f.j;
import org.cocos2d.j.i;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class BoardLayer extends org.cocos2d.d.b  {

	/**
	 * Mode 1 gives 8 columns by 10 rows, and mode 2 gives 10 by 12.
	 */
	private int cols, rows;
	private float cellSize, cellScale;
	/**
	 * originX and originY are the centre of cell (0, 0). Cell (c, r) sits at originX + c *
	 * cellSize, originY + r * cellSize, so row numbers grow upward.
	 */
	private float originX; 
	private float originY; 
	
	// a gem type of -1 marks an empty cell
	private ArrayList gems;
	private ArrayList matched; // hold the cells that get matched
	private ArrayList chain; // gems reached from the touched cell
	/**
	 * Holds one marker sprite per cell, in the same row-major order as gems. A dot's tag carries
	 * the index of the gem that ends the path it lies on, and clearMatched resets it to -1.
	 */
	private ArrayList dots;
	private ArrayList highlighted; //represents the dots that are currently highlighted
	
	private org.cocos2d.j.f screenSize;
	
	private CCBitmapFontAtlas scoreLabel;
	private org.cocos2d.a.d progressBar;
	
	private int score = 0;
	private boolean gameOver = false;
	private j pauseLogo = null;
	
	/**
	 * progress counts down from maxProgress, which is 30 for 8 columns and 40 for 10; the bar
	 * shows it as a percentage.
	 */
	private int maxProgress;
	private float progress;
	
	private Random random;
	
	public BoardLayer() {
		initFields();
		initHud();
		initBoard();
	}
	
	private void initFields(){
        gems = new ArrayList();
        matched = new ArrayList();
        chain = new ArrayList();
        dots = new ArrayList();
        highlighted = new ArrayList();
        
        screenSize = org.cocos2d.j.f.a(720, 1280);
        
        if(GameConfig.selectedMode == 1) {
        	cols = 8;
        	rows = 10;
        } else if(GameConfig.selectedMode == 2) {
        	cols = 10;
        	rows = 12;
        }
        
        // This is integer division: 720 / 8 = 90 and 720 / 10 = 72. cellScale reduces to cellSize
        // / 80, so 90 gives 1.125.
        cellSize = 720 / cols; // board width / col count
        cellScale = cellSize / 120.0f * 120.0f / 80.0f;
        // cols / 2 is integer division. Taking screenSize.a as 720, mode 1 gives 360 - 4 * 90 + 45
        // = 45, so the eight column centres run from 45 to 675. originY is lowered a further
        // quarter cell.
        originX = screenSize.a / 2 - (cols) / 2 * cellSize + cellSize / 2;
        originY = screenSize.b / 2 - (rows) / 2 * cellSize + cellSize / 2 - cellSize / 4;

        random = new Random();
	}
	
	private void initHud(){
        ScaleButton menuButton = ScaleButton.create(j.a("btn_pause.png", true), this, "ccsmenucallback");
		menuButton.setPosition(screenSize.a * 0.9f, screenSize.b * 0.95f);
		menuButton.setScale(0.8f);
        
        org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(menuButton);
        menu.setPosition(0, 0);
        this.addChild(menu, 2);
        
		scoreLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d", score), "linkfnt.fnt");
		scoreLabel.setPosition(screenSize.a * 0.5f, screenSize.b * 0.88f);
		this.addChild(scoreLabel, 10);

		progressBar = org.cocos2d.a.d.a("progress_up.png");
		progressBar.b(2);
		progressBar.a(100);
		this.addChild(progressBar, 3);
		progressBar.setPosition(screenSize.a * 0.45f, screenSize.b * 0.95f);
		
        j bg = j.a("progress_bg.png", true);
        bg.setPosition(progressBar.getPosition());
        this.addChild(bg, 3);
	}
	
	private void initBoard(){
		ArrayList sourceList = new ArrayList();
		ArrayList targetList = new ArrayList();
		
		// num is how many gems of each level the board starts with; the remaining cells are
		// blanks.
		int num = 8;
		if(cols == 8){
			num = 8;
			maxProgress = 30;
		} else if(cols == 10){
			num = 12;
			maxProgress = 40;
		} else {
			num = 4;
		}
		
		progress = maxProgress;
		
		// When cols * rows is at least num * maxLevel, sourceList and targetList end up the same
		// length, one entry per cell, with targetList holding the indexes 0, 1, 2 ... into
		// sourceList.
		int index = 0;
		for(int level = 0; level < GameConfig.maxLevel; level ++){
			for(int n = 0; n < num; n ++){
				sourceList.add(Gem.create(level));
				targetList.add(index++);
			}
		}
		
		for(int i = 0; i < cols * rows - num * GameConfig.maxLevel; i ++){
			sourceList.add(Gem.createBlank());
			targetList.add(index++);
		}
	
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++){
				j spr = j.a("bottom.png", true);
				spr.setPosition(originX + c * cellSize, originY + r * cellSize);
				this.addChild(spr);
				
				spr.setScale(cellScale);
				// Cells whose row and column are both even or both odd are tinted, which gives a
				// checkerboard.
				if(r % 2 == 0 && c % 2 == 0){
					spr.setColor(i.a(238, 238, 238));
				} else if(r % 2 == 1 && c % 2 == 1){
					spr.setColor(i.a(238, 238, 238));
				}
				
				j dot = j.a("dian.png", true);
				dot.setPosition(spr.getPosition());
				this.addChild(dot);
				// Dots start invisible. selectGroup and clearMatched only change their tags and
				// run actions on them.
				dot.setOpacity(0);
				dots.add(dot);
				
				// Drawing a random remaining index and then removing it picks each source entry
				// exactly once, which shuffles gems and blanks across the grid. The cell gets a
				// new Gem of that entry's type, not the pooled instance.
				int drawn = random.nextInt(targetList.size());
				int i = (Integer) targetList.get(drawn);
				
				targetList.remove(drawn);
				
				Gem g = Gem.create(((Gem)sourceList.get(i)).getType());
				gems.add(g);
				if(g != null){
					g.setPosition(spr.getPosition());
					this.addChild(g);
				}
				
				g.setScale(cellScale * 0.8f);
				// The tag equals the cell index. clearMatched uses it to find the gem's row and to
				// match dots to gems.
				g.setTag(cols * r + c);
			}
		}
		
	}
	
	/**
	 * Converts a layer-space point to (column, row), or to (-1, -1) when the point is off the
	 * board. Half a cell is added because the origin is a cell centre; in mode 1, x = 100 gives
	 * 100 - 45 + 45 = 100, which is column 1. The sign is tested before truncation because the int
	 * cast turns small negatives such as -0.5 into 0.
	 */
	public org.cocos2d.j.d positionToCell(org.cocos2d.j.d position) {
		float cellX = position.a - originX + cellSize / 2;
		float cellY = position.b - originY + cellSize / 2;
		int cx = (int) (cellX / cellSize);
		int cy = (int) ((cellY) / cellSize);
		
		if (cellX < 0 || cx >= cols || cellY < 0 || cy >= rows)
			return org.cocos2d.j.d.a(-1, -1);
		else
			return org.cocos2d.j.d.a(cx, cy);
	}
	
	/**
	 * Repeatedly takes the first gem left in chain. If any later gem shares its type, those gems
	 * and the first move into matched; otherwise the first is dropped. It recurses until one gem
	 * or none remains. For types A, B, A, B the first pass matches both A's and the second pass
	 * both B's, so four gems are matched; A, B, C matches nothing.
	 */
	public void collectMatches() {
		int count = chain.size();
		if(count > 1){
			Gem first = (Gem) chain.get(0);
			ArrayList group = new ArrayList();
			boolean haveMatch = false;
			for(int i = 1;i < count;i ++){
				Gem gem = (Gem) chain.get(i);
				if(gem.getType() == first.getType()){
					group.add(gem);
					if(!group.contains(first))
						group.add(first);
					haveMatch = true;
				}
			}
			if(haveMatch){
				chain.removeAll(group);
				matched.addAll(group);
			}
			else {
				chain.remove(0);
			}
			collectMatches();
		}
	}


	/**
	 * Converts progress to a percentage of maxProgress for the bar, so 27 of 30 shows 90. At or
	 * below zero the bar is pinned to 0 and the game ends.
	 */
	public void reduceProgress(float fact) {
		progress -= fact;
	
		float amount = 100 * progress / maxProgress;
		
		progressBar.a(amount);
		
		if(amount <= 0) {
			progressBar.a(0);
			gameOver();
		}
	}
   
	/**
	 * Only an empty cell (type -1) can be selected; any other cell returns false and leaves state
	 * untouched. For an empty cell it resets chain, matched and highlighted, walks each of the
	 * four directions, and returns true even when nothing matches.
	 */
	public boolean selectGroup(final int col, final int row) {
		if (((Gem)gems.get(cols * row + col)).getType() != -1) {
			return false;
		}

		chain.clear();
		matched.clear();
		highlighted.clear();
		
		// The touched cell's dot is always first in highlighted, and clearMatched relies on index
		// 0 being that dot.
		highlighted.add(dots.get(cols * row + col));
		
		ArrayList pathDots = new ArrayList();
		int curTag = -1;
		{
			//left
			boolean foundElement = false;
			// Walks outward over empty cells, collecting their dots, and stops at the first gem,
			// which joins chain. If the edge is reached with no gem, the collected dots are not
			// highlighted. The other three directions repeat this pattern.
			for(int i = col - 1;i >= 0;i--){
				Gem gem = (Gem)gems.get(cols * row + i);
				if (gem.getType() == -1) {
					pathDots.add(dots.get(cols * row + i));
					continue;
				}
				
				foundElement = true;
				chain.add(gem);
				curTag = gem.getTag();
				pathDots.add(dots.get(i + cols * row));
				
				break;
			}
			
			// Tag the dots on this path with the tag of the gem that ends it
			if(foundElement){
				for (Iterator it = pathDots.iterator();it.hasNext();) {
					j node = (j) it.next();
					node.setTag(curTag);
				}
				
				highlighted.addAll(pathDots);
			}
		}
		
		// pathDots is shared between directions. Clearing it keeps one direction's cells from
		// taking the next gem's tag.
		pathDots.clear();
		
		{
			//right
			boolean foundElement = false;
			for(int i = col + 1;i < cols;i++){
				Gem gem = (Gem)gems.get(cols * row + i);
				if (gem.getType() == -1) {
					pathDots.add(dots.get(cols * row + i));
					continue;
				}
				
				foundElement = true;
				chain.add(gem);
				curTag = gem.getTag();
				pathDots.add(dots.get(i + cols * row));
				
				break;
			}
			
			if(foundElement){
				for (Iterator itt = pathDots.iterator();itt.hasNext();) {
					j node = (j) itt.next();
					node.setTag(curTag);
				}
				
				highlighted.addAll(pathDots);
			}
		}
		
		pathDots.clear();
		
		{
			//down
			boolean foundElement = false;
			// Lower row numbers sit lower on screen, so decreasing the row walks down.
			for(int i = row - 1;i >= 0;i--){
				Gem gem = (Gem)gems.get(cols * i + col);
				if (gem.getType() == -1) {
					pathDots.add(dots.get(cols * i + col));
					continue;
				}
				
				foundElement = true;
				chain.add(gem);
				curTag = gem.getTag();
				pathDots.add(dots.get(col + i * cols));
				
				break;
			}
			
			// Tag the dots on this path with the tag of the gem that ends it
			if(foundElement){
				for (Iterator itt = pathDots.iterator();itt.hasNext();) {
					j node = (j) itt.next();
					node.setTag(curTag);
				}
				
				highlighted.addAll(pathDots);
			}
		}
		
		pathDots.clear();
		
		{
			//up
			boolean foundElement = false;
			for(int i = row + 1;i < rows;i++){
				Gem gem = (Gem)gems.get(cols * i + col);
				if (gem.getType() == -1) {
					pathDots.add(dots.get(cols * i + col));
					continue;
				}
				
				foundElement = true;
				chain.add(gem);
				curTag = gem.getTag();
				pathDots.add(dots.get(col + i * cols));
				
				break;
			}
			// Tag the dots on this path with the tag of the gem that ends it
			if(foundElement){
				for (Iterator itt = pathDots.iterator();itt.hasNext();) {
					j node = (j) itt.next();
					node.setTag(curTag);
				}
				
				highlighted.addAll(pathDots);
			}
		}
		

		// chain holds at most four gems, one per direction, so the recursion stays shallow.
		collectMatches();
		
		return true;
	}

	/**
	 * Applies the result of selectGroup. When nothing matched it applies a 3-point progress
	 * penalty and returns false. Otherwise it scores, empties the matched cells and animates the
	 * gems away.
	 */
	public boolean clearMatched() {
		int count = matched.size();
		if(count == 0) {
			reduceProgress(3);
			return false;
		}
			
		// Scores one point per matched gem, doubled when four match: 2 gems score 2, 3 score 3 and
		// 4 score 8.
		score += count;
		if(count == 4) 
			score += count;
		
		scoreLabel.setString(String.format("%d", score));

		// f alternates between 1 and -1, so consecutive gems fly to opposite sides and tilt
		// opposite ways.
		int f = 1;
		for (Iterator itr = matched.iterator();itr.hasNext();) {
			Gem gem = (Gem) itr.next();
			
			// Setting type -1 makes the cell empty at once, so the next touch or noMovesLeft
			// treats it as a free cell.
			gem.setType(-1);
			float sc = 1;
			// gem tag / cols is the gem's row. Gems at or above row cols / 2 (row 4 in mode 1)
			// take 1 second instead of 0.5.
			if(gem.getTag() / cols >= cols / 2) {
				sc = 2;
			}

			org.cocos2d.j.d curPos = gem.getPosition();
			org.cocos2d.j.a_2 bezier = new org.cocos2d.j.a_2();
			// The curve's points lie 10 to 209 pixels sideways and 250 above the gem, then 50
			// pixels further out at heights 0 and -0.7 cells.
			int dx = (int) curPos.a + (random.nextInt(200) + 10) * f;
			bezier.b = org.cocos2d.j.d.c(dx, curPos.b + 250);
			
			dx = dx + 50 * f;
			
			bezier.c = org.cocos2d.j.d.c(dx, 0);
			bezier.a = org.cocos2d.j.d.c(dx, -cellSize * 0.7f);
			gem.setRotation(25 * f);
			// Raising the z-order to 6 draws the flying gem above the board sprites, which were
			// added at the default order.
			gem.getParent().reorderChild(gem, 6);
			
			gem.runAction(org.cocos2d.a.c.c.a(sc * 0.5f, bezier));
			f *= -1;
		}
		
		((j)highlighted.get(0)).runAction(org.cocos2d.a.c.g.d(0.5f));
		
		// A dot runs the action only if its tag names a matched gem, meaning it lies on a path
		// that ended at a cleared gem. Every tag is then reset to -1, which no cell index equals,
		// so a stale tag cannot match later.
		for (Iterator itr = highlighted.iterator();itr.hasNext();) {
			j dot = (j) itr.next();
			boolean onMatchedPath = false;
			for (Iterator it = matched.iterator();it.hasNext();) {
				Gem gem = (Gem) it.next();
				
				if(gem.getTag() == dot.getTag()){
					onMatchedPath = true;
					break;
				}
			}
			
			if(onMatchedPath)
				dot.runAction(org.cocos2d.a.c.g.d(0.5f));
			
			dot.setTag(-1);
		}
		
		return true;
	}
	
	/**
	 * Stops the timer and further touches through pauseGame, shows the result layer on top at z
	 * 20, and half the time sends an interstitial broadcast.
	 */
	public void gameOver() {
		pauseGame();

		GameOverLayer overLayer = GameOverLayer.create();
		this.addChild(overLayer, 20);
		overLayer.showLinkResult(score);
		
		if(random.nextInt(2) == 1) {
			AdController.getInstance().sendInterstitialBroadcast();
		}
	}
	
    @Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		org.cocos2d.j.d p = convertTouchToNodeSpace(event);
		if (gameOver)
			return false;
		
		// While the game is paused, a touch only resumes it and is not used as a move.
		if(pauseLogo != null){
			resumeFromPause();
			return false;
		}
		
		org.cocos2d.j.d cell = positionToCell(p);
		// cell.a is -1 only for off-board points. clearMatched must run before noMovesLeft,
		// because noMovesLeft reuses selectGroup and so overwrites chain, matched, highlighted and
		// dot tags.
		if (cell.a != -1 && selectGroup((int) cell.a, (int) cell.b)) {
			clearMatched();
			if(this.noMovesLeft()) {
				gameOver();
			}
			return super.ccTouchesBegan(event);
		}
		
		return false;
	}
    

    /**
     * Handles the pause button. It is ignored when the game is already paused or over; otherwise
     * it stops the timer and shows the pause logo, whose presence ccTouchesBegan checks.
     */
    public void ccsmenucallback(Object sender) {
		if(pauseLogo != null || gameOver)
			return ;
		
    	this.unscheduleAllSelectors();
    	
    	pauseLogo = j.a("pauselogo.png", true);
        pauseLogo.setPosition(screenSize.a / 2, screenSize.b / 2);
        this.addChild(pauseLogo, 20);
    }

    public void ccsUpdateTime(float dt) {
    	reduceProgress(1);
    }
    
	public void pauseGame() {
		this.unscheduleAllSelectors();
		gameOver = true;
	}
    
    /**
     * Probes every empty cell with selectGroup and returns false at the first one that would
     * match. A board with no empty cell returns true. The probes leave chain, matched, highlighted
     * and dot tags as set by the last cell tried.
     */
    public boolean noMovesLeft(){
    	for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				if (((Gem)gems.get(cols * row + col)).getType() != -1) {
					continue;
				}
				selectGroup(col, row);
				if(matched.size() != 0){
					return false;
				} 
			}
		}
    	return true;
    }
    
	public void resumeFromPause() {
        pauseLogo.removeFromParentAndCleanup(true);
        pauseLogo = null;
        // Restarts the one-second progress timer that ccsmenucallback stopped.
        this.schedule("ccsUpdateTime", 1);
    }
	
	@Override
	public void onEnter() {      
		super.onEnter();
		this.b(true);
        // From here on, ccsUpdateTime drains one unit of progress per second.
        this.schedule("ccsUpdateTime", 1);
	}
	
	@Override
	public void onExit(){
		super.onExit();
		this.unscheduleAllSelectors();
		this.b(false);
		// Clearing the lists drops this board's references to its sprites.
		gems.clear();
		matched.clear();
		chain.clear();
		dots.clear();
		highlighted.clear();
	}
}
