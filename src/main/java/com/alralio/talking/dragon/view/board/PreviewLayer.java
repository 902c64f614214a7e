/*
 * Runs a 3x3 picture puzzle: the given bitmap is cut into nine pieces and shuffled, and the player
 * drags a piece onto another slot to swap the two until every piece is back in place. tileOrder
 * maps each grid slot to the piece shown there, and the board is solved when tileOrder[i] == i for
 * every slot. The touch handlers only record state (selectedIndex, dragging, touchOffset). a(dt),
 * passed to schedule in onEnter, acts on that state: it moves the held piece while dragging and
 * calls dropTile once dragging is false but selectedIndex is still set. A win shows the full
 * picture and message and adds 9 to the stored score, and the next touch calls goToMenu.
 */
package com.alralio.talking.dragon.view.board;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.a.i;
import org.cocos2d.d.b;
import org.cocos2d.e.a_2;
import org.cocos2d.f.j;
import org.cocos2d.j.d;
import org.cocos2d.j.e;
import org.cocos2d.opengl.CCTexture2D;

import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;

public class PreviewLayer extends b implements i {
    private Random random;
	// touch information
	private boolean dragging;
	/**
	 * Grid slot under the finger when the drag began, or -1 when no piece is held.
	 */
	private int selectedIndex;
	/**
	 * touchDownPoint is where the drag started, dragOrigin is the held slot's centre, and
	 * touchOffset is how far the finger has moved since touchDownPoint.
	 */
	private d touchDownPoint, touchOffset, dragOrigin;
	
	private float tileWidth;
	private float tileHeight;

	private j pictureSprite;
	// HUD labels
	private org.cocos2d.f.d winLabel;
	private org.cocos2d.f.d moveCountLabel;
	private org.cocos2d.f.d timeLabel;
	private org.cocos2d.f.d stepLabel;
	private org.cocos2d.f.d timeCaptionLabel;
	
	/**
	 * The slot arithmetic everywhere uses %3 and /3, so the grid assumes three columns and this
	 * count must stay 9.
	 */
	private final int tileCount = 9;

	private ArrayList pieces;
	private j shadowSprite;
	
	/**
	 * moves and elapsedSeconds start at 0, which createHud shows as "0" and "00:00".
	 */
	private int moves;
	private int elapsedSeconds;

	/**
	 * Separates the win display from the ccsview preview: both make pictureSprite visible, but
	 * only after a win does the next touch call goToMenu.
	 */
	private boolean won;
	/**
	 * tileOrder[slot] is the index into pieces of the piece drawn at that slot.
	 */
	private int[] tileOrder;
    /**
     * Kept so ccslevelrestart can start a new puzzle from the same picture; cleared in onExit.
     */
    private Bitmap pictureBitmap;
	
	public PreviewLayer(Bitmap pictureSurface) {
		// Order matters: initTileOrder must fill tileOrder, and createPuzzle must create the
		// pieces and tile sizes, before shuffleTiles uses them.
		this.initState(pictureSurface);
		this.resetDragState();

		this.addBackground();
		this.createHud();
		this.initTileOrder();
		this.createPuzzle(pictureSurface);
		this.shuffleTiles();
	}

	private void createHud() {
		ScaleButton viewButton = ScaleButton.create(j.a("viewpic.png", true), this, "ccsview");
        viewButton.setPosition(45* GameConfig.uiScaleX, 1203.2f);
        viewButton.setScale(0.8f);

		ScaleButton restartButton = ScaleButton.create(j.a("levelrestart.png", true), this, "ccslevelrestart");
        restartButton.setPosition(120*GameConfig.uiScaleX, 1203.2f);
        restartButton.setScale(0.8f);

		ScaleButton closeButton = ScaleButton.create(j.a("close.png", true), this, "ccsclose");
        closeButton.setPosition(440*GameConfig.uiScaleX, 1203.2f);
        closeButton.setScale(0.8f);

		a_2 mainMenu = a_2.a(viewButton, restartButton, closeButton);
		mainMenu.setAnchorPoint(0, 0);
		mainMenu.setPosition(0, 0);
		
		// Z order 3 keeps the HUD above the pieces (1) and below the full picture (4), the win
		// label (5) and the drag shadow (10).
		addChild(mainMenu, 3);

		stepLabel = org.cocos2d.f.d.a("step:", GameConfig.defaultFontFile, 20);
        stepLabel.setColor(org.cocos2d.j.i.a);
        stepLabel.setPosition(220*GameConfig.uiScaleX, 1203.2f);
        addChild(stepLabel, 3);
 
		moveCountLabel = org.cocos2d.f.d.a(String.format("%d", moves), GameConfig.defaultFontFile, 20);
		moveCountLabel.setPosition(250* GameConfig.uiScaleX, 1203.2f);
		

		addChild(moveCountLabel, 3);

		timeCaptionLabel = org.cocos2d.f.d.a("time:", GameConfig.defaultFontFile, 20);
		timeCaptionLabel.setColor(org.cocos2d.j.i.a);
		timeCaptionLabel.setPosition(320*GameConfig.uiScaleX, 1203.2f);
		addChild(timeCaptionLabel, 3);
		
		int minutes = elapsedSeconds / 60;
		int seconds = elapsedSeconds % 60;

		timeLabel = org.cocos2d.f.d
				.a(String.format("%02d:%02d", minutes, seconds), GameConfig.defaultFontFile, 20);
        timeLabel.setPosition(370*GameConfig.uiScaleX, 1203.2f);
		
		addChild(timeLabel, 3);
	}

	private void initState(Bitmap pictureBitmap) {

		random = new Random();

		won = false;
		this.pictureBitmap = pictureBitmap;
	}
	
	private void startDrag(d point) {
		// check if we can start dragging at all
		for (int index = 0; index < tileCount; index++) {
			// Slot 5 gives column 5 % 3 = 2 and row 5 / 3 = 1, so its bounds begin at 2*tileWidth,
			// 1*tileHeight; the grid starts at the layer origin.
			e tileBounds = e.a(
					index % 3 * tileWidth,
					index / 3 * tileHeight, tileWidth, tileHeight);
			if (e.a(tileBounds, point)) {
				// we can start dragging, setup a bunch of variables
				// that we need while dragging the tile
				selectedIndex = index;
				touchDownPoint = point;
				// Computed as col*tileWidth + tileWidth/2 and row*tileHeight + tileHeight/2, the
				// same formula shuffleTiles and dropTile use to place pieces.
				dragOrigin = d.c(selectedIndex
						% 3 * tileWidth + tileWidth / 2, selectedIndex
						/ 3 * tileHeight + tileHeight / 2);
				dragging = true;
				// Only the first matching slot is taken; a touch outside all nine slots leaves
				// dragging false and selectedIndex at -1.
				break;
			}
		}
	}

	
	private void resetDragState() {
		dragging = false;
		selectedIndex = -1;
		// Called at construction and after every drop, so a(dt) sees selectedIndex -1 and takes
		// neither drag branch.
		dragOrigin = d.b();
		touchDownPoint = d.b();
		touchOffset = d.b();
	}
	
	private void createPuzzle(Bitmap pictureSurface) {

		pictureSprite = j.a(pictureSurface);
		pictureSprite.setPosition(360, 640);
		addChild(pictureSprite, 4);
		pictureSprite.setVisible(false);

		winLabel = org.cocos2d.f.d.a("You have Win!", GameConfig.defaultFontFile, 48);
		addChild(winLabel, 5);
		winLabel.setPosition(360, 640 + 256);
		winLabel.setVisible(false);

		// the bottom 92 pixels of the picture are not part of the tiles
		tileWidth = pictureSprite.getBoundingBox().b.a / 3;
		// Example: a 720 by 1010 picture gives tiles 240 wide and (1010 - 92) / 3 = 306 high.
		tileHeight = (pictureSprite.getBoundingBox().b.b - 92) / 3;
	
		CCTexture2D pictureTexture = pictureSprite.i();
		pieces = new ArrayList();
		for (int index = 0; index < tileCount; index++) {
			// Piece rows are read in reverse: pieces 0 to 2 take the rect at y = 2*tileHeight and
			// pieces 6 to 8 the rect at y = 0, while slots 0 to 2 are placed at the lowest y
			// values.
			e textureRect = e.a(index
					% 3 * tileWidth, (2 - index / 3) * tileHeight,
					tileWidth, tileHeight);
			j tile = j.a(
					pictureTexture, textureRect);
			pieces.add(tile);
			addChild(tile, 1);
		}

        shadowSprite = j.a("pintushadw.png", true);
        // (-100, -100) is the shadow's parked position, restored on every touch end.
        shadowSprite.setPosition(-100, -100);
        addChild(shadowSprite, 10);

	}
	
	private void shuffleTiles() {
        for (int index = 0; index < tileCount; index++) {
			// Each slot swaps with a random slot in 0..8, so tileOrder stays a permutation of
			// 0..8; if the result is the solved order, the first a(dt) call reports a win at once.
			int swapIndex = random.nextInt(tileCount);
			int temp = tileOrder[index];
			tileOrder[index] = tileOrder[swapIndex];
			tileOrder[swapIndex] = temp;
		}
		// The position comes from the slot index and the sprite from tileOrder, so piece
		// tileOrder[slot] is drawn at that slot.
		for (int index = 0; index < tileCount; index++) {
			int pieceIndex = tileOrder[index];
			j tile = (j) pieces.get(pieceIndex);
			tile.setPosition(index
					% 3 * tileWidth + tileWidth / 2, index
					/ 3 * tileHeight + tileHeight / 2);
		}
	}
	
	private void initTileOrder() {

		tileOrder = new int[tileCount];
		for (int index = 0; index < tileCount; index++) {
			tileOrder[index] = index;
		}
	}

	private void addBackground() {

		j bgSprite = j.a("default_background.jpg");
		bgSprite.setPosition(360, 640);
		addChild(bgSprite, -1);

		j bgTopSprite = j.a("top_bg.png");
		// Anchored at its top-left corner and placed at y 1280, so it hangs from the top edge.
		bgTopSprite.setAnchorPoint(0, 1);
		bgTopSprite.setPosition(0, 1280);
		addChild(bgTopSprite);
	}

	@Override
	public void a(float dt) {
		// Branch order matters: a solved board wins before any drag handling, and the drop branch
		// runs only after ccTouchesEnded has cleared dragging while selectedIndex still names the
		// held slot.
		boolean isSolved = this.isSolved();
		if (isSolved) {
			won = true;
			pictureSprite.setVisible(true);
			winLabel.setVisible(true);
			this.pauseSchedulerAndActions();
			
			// add the reward and store the encoded total
			GameConfig.totalScore.setValue(GameConfig.totalScore.getValue() + 9);
			PrefsManager.getInstance().put("qsedx", XorCounter.encode(GameConfig.totalScore.getValue()));
			// nextInt(2) returns 0 or 1, so about half of the wins send the interstitial
			// broadcast.
			if(random.nextInt(2)==1) {
				AdController.getInstance().sendInterstitialBroadcast();
			}
		} else if (dragging && selectedIndex != -1) {
			
			// make the dragged tile sprite at the offset location
			int pieceIndex = tileOrder[selectedIndex];
			j tile = (j) pieces
					.get(pieceIndex);
			// Raises the held piece to z 1 on each call; dropTile sets it to 0 afterwards.
			reorderChild(tile, 1);

			tile.setPosition(d.b(dragOrigin, touchOffset));
			// The shadow copies the piece's position, so it follows the drag until ccTouchesEnded
			// parks it.
			shadowSprite.setPosition(tile.getPosition());
			
	
		} else if (selectedIndex != -1) {
			// we dropped a tile, check if any other tile is at that location
			// if so, swap them
			dropTile();

		}
	}

	private boolean isSolved() {

		for (int index = 0; index < tileCount; index++) {

			// A single mismatched slot ends the check.
			if (index != tileOrder[index]) {
				return false;
			}
		}
		return true;
	}

	
	private void dropTile() {

		int sourceTileIndex = tileOrder[selectedIndex];
		j sourceTile = (j) pieces
				.get(sourceTileIndex);
		// The piece's current position, left where a(dt) last put it, decides the target slot.
		d sourcePosition = sourceTile.getPosition();
		
		int swapIndex = -1;
		// The first slot whose bounds check passes for that position becomes swapIndex; -1 means
		// none did.
		for (int index = 0; index < tileCount; index++) {
			e tileBounds = e.a(index
					% 3 * tileWidth, index / 3 * tileHeight, tileWidth, tileHeight);
			if (e.a(tileBounds, sourcePosition)) {
				swapIndex = index;
				break;
			}
		}
		
		// Dropping a piece onto its own slot or outside the grid snaps it back and does not count
		// a move.
		if (swapIndex != selectedIndex && swapIndex != -1) {
			// we found a match, switch!
			int swap = tileOrder[swapIndex];
			sourceTile.setPosition(d.c(swapIndex
					% 3 * tileWidth + tileWidth / 2, swapIndex
					/ 3 * tileHeight + tileHeight / 2));
			((j) pieces.get(swap)).setPosition(d.c(selectedIndex
					% 3 * tileWidth + tileWidth / 2, selectedIndex
					/ 3 * tileHeight + tileHeight / 2));
			
			// tileOrder is updated after both sprites are placed, so it matches what is drawn.
			tileOrder[swapIndex] = sourceTileIndex;
			tileOrder[selectedIndex] = swap;
			
			moves++;
			moveCountLabel.a(String.format("%d", moves));

		} else {
			// no match, move it back to its original location
			sourceTile.setPosition(d.c(selectedIndex
					% 3 * tileWidth + tileWidth / 2, selectedIndex
					/ 3 * tileHeight + tileHeight / 2));
		}
		reorderChild(sourceTile, 0);
		// Clearing selectedIndex here stops a(dt) from calling dropTile again on its next call.
		this.resetDragState();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// A visible picture means either a ccsview preview, which this touch closes and returns to
		// scale 1.0, or a win, which calls goToMenu.
		if (pictureSprite.getVisible()) {
			if (!won) {
				pictureSprite.setVisible(false);
                pictureSprite.setScale(1.0f);
			} else {
				this.goToMenu();
			}
		}

		// A new drag starts only when none is in progress; false is returned for a touch that
		// began while dragging.
		if (!dragging) {
			// convert touch coordinates to cocos2d coordinates
			d touchPoint = d.c(event.getX(), event.getY());
			touchPoint = org.cocos2d.f.c.e().a(touchPoint);

            this.startDrag(touchPoint);
			return true;
		}
		return false;
	}
	
	private void goToMenu() {
        AdController.getInstance().show(4);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// dragging is cleared but selectedIndex is kept, so the next a(dt) call performs the drop.
		dragging = false;
        shadowSprite.setPosition(-100, -100);
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// if we are dragging a tile, set touchOffset to the difference
		// between where our finger is now, and where it started when
		// we began dragging.
		if (dragging) {
			d touchPos = d.c(event.getX(), event.getY());
			touchPos = org.cocos2d.f.c.e().a(touchPos);
			touchOffset = d.c(touchPos, touchDownPoint);
		}
		return true;
	}

    public void ccsclose(Object sender) {
        AdController.getInstance().show(4);
    }

    public void ccslevelrestart(Object sender) {
        // Passes the same stored bitmap, so the restart rebuilds the puzzle from the current
        // picture.
        AdController.getInstance().showPuzzle(pictureBitmap);
    }

    /**
     * Called once a second through the "ccsUpdateTime" selector string, which must match this
     * name; 125 seconds shows "02:05".
     */
    public void ccsUpdateTime(float dt) {
        elapsedSeconds ++;
        int minutes = elapsedSeconds / 60;
        int seconds = elapsedSeconds % 60;

        timeLabel.a(String.format("%02d:%02d", minutes, seconds));
    }

    public void ccsview(Object sender) {
        // At 0.75 the picture shows as a reduced preview; the next touch hides it and resets the
        // scale.
        pictureSprite.setScale(0.75f);
        pictureSprite.setVisible(true);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.b(true);
        // Both schedule calls are undone in onExit.
        schedule(this);
		
		schedule("ccsUpdateTime", 1.0f);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Unscheduling comes first because a(dt) reads pieces, which is set to null below.
        unschedule(this);
		unschedule("ccsUpdateTime");
        pictureBitmap = null;

        pieces.clear();
        pieces = null;
    }

}
