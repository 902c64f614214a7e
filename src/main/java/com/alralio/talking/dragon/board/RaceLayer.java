/*
 * Runs a game in which two cars, one on each half of the screen, each switch between two columns
 * while circles and squares scroll down on a moving road node. Each call of a(dt) updates the
 * progress bar, tops up obstacles, scrolls the road by an amount that grows with score, then
 * checks every item in the lower half against its car: touching a square or letting a circle pass
 * ends the game, and catching a circle scores. A touch on either half sends that car to its other
 * column. A full progress bar turns on hero mode, and when the bar drains an 80-call countdown
 * eases the speed back before hero mode ends.
 */
package com.alralio.talking.dragon.board;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;

import org.cocos2d.a.a.c;
import org.cocos2d.a.c.a_2;
import org.cocos2d.a.c.k;
import org.cocos2d.a.c.m;
import org.cocos2d.a.c.n;
import org.cocos2d.a.c.o;
import org.cocos2d.a.i;
import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.cocos2d.f.l;
import org.cocos2d.j.d;
import org.cocos2d.j.f;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class RaceLayer extends org.cocos2d.d.b
implements i
{
	/**
	 * Items spawned for the left car, in spawn order; a(dt) scans this list and only
	 * spawnObstacles adds to it.
	 */
	private ArrayList leftItems;
	private ArrayList rightItems;
	/**
	 * Scratch list for items to drop after a scan, because removing from leftItems or rightItems
	 * inside their for-each loops would throw ConcurrentModificationException.
	 */
	private ArrayList removedItems;
	org.cocos2d.j.f screenSize;
	/**
	 * Road-space y for the next left item; each spawn raises it by 0.45 × screenSize.b.
	 */
	float leftSpawnY;
	/**
	 * Starts a little above leftSpawnY so right items are staggered: with screenSize.b = 1280,
	 * leftSpawnY is 1536 and this is nextInt(256) + 64 + 1536, so 1600 to 1855.
	 */
	float rightSpawnY;
	Random random;
	/**
	 * The tag on each car records its column: left tag 0 is x 0.125a and tag 1 is 0.375a; right
	 * tag 0 is 0.625a and tag 1 is 0.875a.
	 */
	j leftCar;
	j rightCar;

	h road;
	CCBitmapFontAtlas scoreLabel;

	j background1;
	j background2;
	j background3;
	/**
	 * spawnObstacles uses nextInt(2) directly as the tag, so circles (0) and squares (1) rely on
	 * these staying 0 and 1.
	 */
	private final int scoreTagValue = 0;

	private final int hazardTagValue = 1;

	int score = 0;
	boolean gameOver = false;
	
	float baseSpeed = 0.25f;// in seconds
	/**
	 * Recomputed from the score on every touch; these initial values only hold until the first
	 * one.
	 */
	float turnMoveTime = baseSpeed * 0.4f;
	float turnHoldTime = baseSpeed * 0.2f;

	private j pauseLogo = null;
	l spriteFrameCache = l.a();
	boolean helpShown = false;
	j helpSprite = null;
	private org.cocos2d.a.d progressBar;
	/**
	 * progress adds dt each call, so percent = progress × 100 / 60; progress 30 shows 50.
	 */
	private int maxProgress = 60;
	private float progress = 0;
	private boolean heroMode = false;
	/**
	 * -1 means no countdown is pending, a positive value counts down the easing calls, and 0 means
	 * it has finished; only setHeroMode(true) sets it back to -1.
	 */
	private int countdown = -1;
	private int moveDuration = 200;

	/**
	 * initState must run first, because initCars and initUi position everything from screenSize.
	 */
	public RaceLayer()
	{
		initState();
		initCars();
		initUi();
	}

	public static org.cocos2d.d.c createScene()
	{
		org.cocos2d.d.c scene = org.cocos2d.d.c.g();

		RaceLayer layer = new RaceLayer();
		scene.addChild(layer);

		return scene;
	}

	private void initState()
	{
		this.leftItems = new ArrayList();
		this.rightItems = new ArrayList();
		this.removedItems = new ArrayList();

		// Every position in the layer is a fraction of these fixed values, not of a measured size.
		this.screenSize =f.a(720.0f, 1280.0f);
		this.random = new Random();
		this.leftSpawnY = (this.screenSize.b * 1.2f);

		this.rightSpawnY = (this.random
				.nextInt((int)(this.screenSize.b * 0.2f)) + this.screenSize.b * 0.05f + this.leftSpawnY);
	}

	private void initCars()
	{
		this.leftCar = j.a("xc_00000.png", true);
		this.leftCar.setPosition(this.screenSize.a * 0.125f,
				this.screenSize.b * 0.2f);

		this.leftCar.setScale(0.85f);
		// Tag 0 matches the x of 0.125 × screenSize.a set above, which ccTouchesBegan relies on.
		this.leftCar.setTag(0);
		addChild(this.leftCar, 2);

		org.cocos2d.f.a_2 frames= org.cocos2d.f.a_2.a("");
		// "%05d" yields names xc_00000.png through xc_00011.png.
		for (int i = 0; i < 12; ++i)
		{
			frames.a(spriteFrameCache.b(String.format(
					"xc_%05d.png", i)));
		}

		a_2 animFrames = a_2.a(0.5f,
				frames, false);
		c leftRepeat = c.a(animFrames);
		leftRepeat.a(moveDuration);
		this.leftCar. runAction(leftRepeat);
		this.rightCar = j.a("xc_00000.png", true);
		// The right car shares the left car's y, so the collision windows in a(dt) sit at the same
		// height on both sides.
		this.rightCar.setPosition(this.screenSize.a * 0.875f,
				this.leftCar.getPosition().b);

		this.rightCar.setScale(0.85f);
		// Tag 1 matches x 0.875 × screenSize.a.
		this.rightCar.setTag(1);
		addChild(this.rightCar, 2);
		c rightRepeat = c.a(animFrames.f());
		rightRepeat.a(moveDuration);
		this.rightCar. runAction(rightRepeat);
	}

	/**
	 * The three background tiles are children of road, so they move with it; they start at y 0,
	 * screenSize.b and 2 × screenSize.b, and scrollBackground recycles the lowest.
	 */
	private void initUi() {
		this.road = h.node();
		addChild(this.road);

		this.background3 = j.a("twocar.jpg");
		this.background3.setPosition(0.0f, this.screenSize.b * 2.0f);
		this.background3.setAnchorPoint(d.b());
		this.road.addChild(this.background3, -1);

		this.background2 = j.a("twocar.jpg");
		this.background2.setPosition(0.0f, this.screenSize.b);
		this.background2.setAnchorPoint(d.b());

		this.road.addChild(this.background2, -1);

		this.background1 = j.a("twocar.jpg");
		this.background1.setPosition(d.b());
		this.background1.setAnchorPoint(d.b());

		this.road.addChild(this.background1, -1);

		// The string names ccsmenucallback below, so renaming that method needs this string
		// changed too.
		ScaleButton pauseButton = ScaleButton.create(
				j.a("btn_pause.png", true), this,
				"ccsmenucallback");
		pauseButton.setPosition(this.screenSize.a * 0.9f,this.screenSize.b * 0.95f);

		pauseButton.setScale(0.6f);

		org.cocos2d.e.a_2 menu =org.cocos2d.e.a_2.a(pauseButton);
		addChild(menu, 2);
		menu.setPosition(d.b());

		this.scoreLabel = CCBitmapFontAtlas.bitmapFontAtlas(
				String.format("%d", this.score), "runfnt.fnt");

		this.scoreLabel.setPosition(this.screenSize.a * 0.5f,
				this.screenSize.b * 0.85f);

		addChild(this.scoreLabel, 2);

		((String) PrefsManager.getInstance().get("carHelp", "")).equals("");

		this.progressBar = org.cocos2d.a.d.a("progress_up_car.png");
		this.progressBar.b(2);

		// The bar starts at 0 percent and updateProgress sets it every call.
		this.progressBar.a(0.0f);

		addChild(this.progressBar, 3);
		this.progressBar.setPosition(this.screenSize.a * 0.35f,this.screenSize.b * 0.95f);

		j progressBg =j.a("progress_bg_car.png", true);

		// The background takes the bar's position, so both move together only if set in this
		// order.
		progressBg.setPosition(this.progressBar.getPosition());

		addChild(progressBg, 3);
	}

	@Override
	public void a(float dt)
	{
		// updateProgress runs before the pause and help checks, so the bar keeps moving while
		// paused.
		updateProgress(dt);
		if (pauseLogo != null)
			return;
		if (helpShown)
			return;
		// Each call of spawnObstacles adds ten items per side, so the left list never runs low
		// while removals keep pace.
		if (this.leftItems.size() < 10)
		{
			spawnObstacles();

		}

		int speedScore = this.score;

		// While heroMode is set, the speed is held at 200 whatever the score, and the passes below
		// ignore hazard hits and missed circles.
		if ((this.score >= 200) || (this.heroMode)) {
			speedScore = 200;
		}
		// after the progress bar runs empty, the speed eases back from full over 80 frames
		if (this.countdown > 0) {
			// heroMode is still true during the countdown, so this overrides the 200 set just
			// above; with score 50, countdown 80 gives 200, 40 gives 50 + 150 × 40 / 80 = 125, and
			// 1 gives 50 + 150 / 80 = 51 by integer division.
			speedScore = score + (200 - score) * this.countdown / 80;
			--this.countdown;

			if (this.countdown == 0) {
				setHeroMode(false);
			}

		}

		// This is the scroll per update. speedScore 200 gives 16 plus the zoom term; 0 leaves only the
		// zoom term.
		float moveAmount = speedScore * 0.08f + GameConfig.zoomFactor * 12.0f;

		// Only road moves; the cars keep their layer positions, so items appear to approach them.
		this.road.setPosition(d.c(this.road.getPosition().a, this.road
				.getPosition().b - moveAmount));

		// The scrolled distance, not time, is passed as the parameter named dt.
		scrollBackground(moveAmount);
		this.removedItems.clear();
		for (Object obj : this.leftItems) {
			j child = (j) obj;

			// Item positions are in road space, so they are converted through road before
			// comparison with the car positions.
			d itemWorldPos = this.road.convertToWorldSpace(child
					.getPosition().a, child.getPosition().b);

			// Items in the upper half of the screen are neither checked nor culled.
			if (itemWorldPos.b < this.screenSize.b / 2.0f) {
				if (child.getTag() == hazardTagValue) {
					// Exact x equality works because items and cars use the same column fractions
					// and road x never changes; a car in the middle of a turn has no matching x
					// and cannot be hit.
					if ((!this.heroMode)
							&& 
							itemWorldPos.a == this.leftCar
							.getPosition().a
							&& (itemWorldPos.b <= this.leftCar
									.getPosition().b
									+ this.leftCar.getContentSize().b
									* 0.3f + child.getContentSize().b * 0.3f)
									&& (itemWorldPos.b >= this.leftCar
											.getPosition().b
											- this.leftCar.getContentSize().b
											* 0.4f
											- child.getContentSize().b * 0.4f)) {
						// The explosion uses frames baozha_000 to baozha_009 and is attached to
						// the car at its centre, so it follows the car.
						org.cocos2d.f.a_2 frames = org.cocos2d.f.a_2.a("");
						for (int i = 0; i < 10; ++i) {
							frames.a(this.spriteFrameCache.b(String
									.format("baozha_%03d.png",
											i)));
						}

						a_2 explosionFrames = a_2.a(0.5f,
								frames, false);

						j explosion = j.a("baozha_000.png", true);
						this.leftCar.addChild(explosion);

						explosion.setPosition(this.leftCar.getContentSize().a / 2.0f,
								this.leftCar.getContentSize().b / 2.0f);

						explosion.setScale(2.0f);
						explosion.runAction(explosionFrames);
						explosion.setScale(0.5f);
						// The square leaves the road at once and is queued so the list drops it
						// after the loop.
						child.removeFromParentAndCleanup(true);
						this.removedItems.add(child);
						// stopGame sets gameOver before ccspoploselayer is reached through the
						// action, so touches are already ignored.
						stopGame();
						runAction(n
								.a(org.cocos2d.a.c.e.d(0.5f), org.cocos2d.a.b.a_2
										.a(this, "ccspoploselayer")));
					}
				} else if (child.getTag() == scoreTagValue) {
					// Catch window runs from carY − 0.4 × carH − 0.3 × itemH up to carY + 0.4 ×
					// carH + 0.3 × itemH.
					if (itemWorldPos.a == this.leftCar.getPosition().a
							&& (itemWorldPos.b <= this.leftCar
									.getPosition().b
									+ this.leftCar.getContentSize().b
									* 0.4f
									+ child.getContentSize().b * 0.3f)
									&& (itemWorldPos.b >= this.leftCar
											.getPosition().b
											- this.leftCar.getContentSize().b
											* 0.4f
											- child.getContentSize().b * 0.3f)) {
						++this.score;
						speedScore = this.score;

						// This cap of 150 holds the step durations in the existing comment above
						// zero; it is separate from the 200 cap on scroll speed.
						if (this.score >= 150) {
							speedScore = 150;
						}
						this.scoreLabel.setString(String.format("%d",
								this.score));

						// Step durations drop by 0.01 s per 20 points (integer division). speedScore 40
						// gives 0.06, 0.10 and 0.08 s. The 150 cap gives 0.01, 0.05 and 0.03 s,
						// which keeps the first above zero.
						child
								.runAction(n
										.a(m
												.a(
														0.08f - speedScore / 20
														* 0.01f, 0.3825f),

														m
														.a(
																0.12f - speedScore / 20
																* 0.01f,
																0.51000005f),
																m
																.a(
																		0.1f - speedScore / 20 * 0.01f,
																		0.34f),
																		org.cocos2d.a.b.b
																		.b(this,
																				"ccsremoveself")));

						// The circle leaves the list now, but its sprite stays on the road until
						// ccsremoveself runs at the end of its action.
						this.removedItems.add(child);
					} else if ((!this.heroMode)
							&& (itemWorldPos.b <= this.leftCar
									.getPosition().b
									- this.leftCar.getContentSize().b * 0.3f
									- child.getContentSize().b)) {
						// A circle below carY − 0.3 × carH − itemH without being caught ends the
						// game unless hero mode is on.
						stopGame();
						child
								.runAction(n
										.a(
												org.cocos2d.a.c.d.a(
														1.0f, 3),

														org.cocos2d.a.b.a_2
														.a(this, "ccspoploselayer")));
					}

				}

				// With screenSize.b 1280 this culls items below y −64, once they are off screen.
				if (itemWorldPos.b < -this.screenSize.b * 0.05f) {
					child.removeFromParentAndCleanup(true);
					this.removedItems.add(child);
				}

			}

		}

		// Removal waits until the scan has finished, for the reason given on removedItems.
		for (Object obj : this.removedItems) {
			j child = (j) obj;
			this.leftItems.remove(child);
		}
		// Cleared so the right pass starts with an empty list.
		this.removedItems.clear();

		// Mirrors the left pass exactly, using rightCar and rightItems.
		for (Object obj : this.rightItems) {
			j child = (j) obj;

			d itemWorldPos = this.road.convertToWorldSpace(child
					.getPosition().a, child.getPosition().b);

			if (itemWorldPos.b < this.screenSize.b / 2.0f) {
				if (child.getTag() == hazardTagValue) {
					if ((!this.heroMode)
							&& 
							itemWorldPos.a == this.rightCar
							.getPosition().a
							&& (itemWorldPos.b <= this.rightCar
									.getPosition().b
									+ this.rightCar.getContentSize().b
									* 0.3f + child.getContentSize().b * 0.3f)
									&& (itemWorldPos.b >= this.rightCar
											.getPosition().b
											- this.rightCar.getContentSize().b
											* 0.4f
											- child.getContentSize().b * 0.4f)) {
						org.cocos2d.f.a_2 frames = org.cocos2d.f.a_2.a("");
						for (int i = 0; i < 10; ++i) {
							frames.a(this.spriteFrameCache.b(String
									.format("baozha_%03d.png",
											i)));
						}

						a_2 explosionFrames = a_2.a(0.5f,
								frames, false);

						j explosion = j.a("baozha_000.png", true);
						this.rightCar.addChild(explosion);

						explosion.setPosition(this.rightCar.getContentSize().a / 2.0f,
								this.rightCar.getContentSize().b / 2.0f);

						explosion.setScale(2.0f);
						explosion.runAction(explosionFrames);
						explosion.setScale(0.5f);
						child.removeFromParentAndCleanup(true);
						this.removedItems.add(child);
						stopGame();
						runAction(n
								.a(org.cocos2d.a.c.e.d(0.5f), org.cocos2d.a.b.a_2
										.a(this, "ccspoploselayer")));
					}
				} else if (child.getTag() == scoreTagValue) {
					if (itemWorldPos.a == this.rightCar.getPosition().a
							&& (itemWorldPos.b <= this.rightCar
									.getPosition().b
									+ this.rightCar.getContentSize().b
									* 0.4f
									+ child.getContentSize().b * 0.3f)
									&& (itemWorldPos.b >= this.rightCar
											.getPosition().b
											- this.rightCar.getContentSize().b
											* 0.4f
											- child.getContentSize().b * 0.3f)) {
						++this.score;
						speedScore = this.score;

						if (this.score >= 150) {
							speedScore = 150;
						}
						this.scoreLabel.setString(String.format("%d",
								this.score));

						child
								.runAction(n
										.a(m
												.a(
														0.08f - speedScore / 20
														* 0.01f, 0.3825f),

														m
														.a(
																0.12f - speedScore / 20
																* 0.01f,
																0.51000005f),
																m
																.a(
																		0.1f - speedScore / 20 * 0.01f,
																		0.34f),
																		org.cocos2d.a.b.b
																		.b(this,
																				"ccsremoveself")));

						this.removedItems.add(child);
					} else if ((!this.heroMode)
							&& (itemWorldPos.b <= this.rightCar
									.getPosition().b
									- this.rightCar.getContentSize().b * 0.3f
									- child.getContentSize().b)) {
						stopGame();
						child
								.runAction(n
										.a(
												org.cocos2d.a.c.d.a(
														1.0f, 3),

														org.cocos2d.a.b.a_2
														.a(this, "ccspoploselayer")));
					}

				}

				if (itemWorldPos.b < -this.screenSize.b * 0.05f) {
					child.removeFromParentAndCleanup(true);
					this.removedItems.add(child);
				}

			}

		}

		for (Object obj : this.removedItems) {
			j child = (j) obj;
			this.rightItems.remove(child);
		}
		this.removedItems.clear();
	}

	/**
	 * Called with true by updateProgress when the bar fills and with false when the countdown
	 * ends.
	 */
	public void setHeroMode(boolean heroMode)
	{
		this.heroMode = heroMode;

		if (this.heroMode) {
			// Rearms the one-time empty-bar check in updateProgress.
			this.countdown = -1;

			// Taken from leftCar but used for both cars; both are built from xc_00000.png.
			f contentSize = this.leftCar.getContentSize();

			// Stopping all actions also cancels any turn in progress, so the car stays where it
			// stopped.
			this.leftCar.stopAllActions();
			this.rightCar.stopAllActions();

			j hero =j.a("hero_000.png", true);

			// Tag 100 lets setHeroMode(false) find and remove this sprite.
			this.leftCar.addChild(hero, 1, 100);
			hero.setPosition(contentSize.a / 2.0f,
					contentSize.b / 2.0f);

			org.cocos2d.f.a_2 animFrames =org.cocos2d.f.a_2.a("");

			for (int i = 0; i < 12; ++i) {
				animFrames.a(this.spriteFrameCache.b(String.format(
						"hero_%03d.png", i)));
			}

			a_2 heroFrames = a_2.a(0.5f,
					animFrames, false);

			c heroAnimate = c.a(heroFrames);

			hero.runAction(heroAnimate);

			hero =j.a("hero_000.png", true);

			this.rightCar.addChild(hero, 1, 100);
			hero.setPosition(contentSize.a / 2.0f,
					contentSize.b / 2.0f);

			c heroAnimateFlip = c.a(heroFrames
					.f());
			hero.runAction(heroAnimateFlip);

			// Stopping actions above also stopped the car animation, so it is rebuilt and
			// restarted on both cars.
			animFrames =org.cocos2d.f.a_2.a("");

			for (int i = 0; i < 12; ++i) {
				animFrames.a(this.spriteFrameCache.b(String.format(
						"xc_%05d.png", i)));
			}
			c leftRepeat = c.a(a_2
					.a(0.5f,
							animFrames, false));

			leftRepeat.a(moveDuration);

			this.leftCar. runAction(leftRepeat);

			c rightRepeat = c.a(a_2.a(0.5f, animFrames, false).f());
			rightRepeat.a(moveDuration);

			this.rightCar. runAction(rightRepeat);
		} else {
			// Removes the overlays added with tag 100; the car animation keeps running.
			this.leftCar.removeChildByTag(100, true);
			this.rightCar.removeChildByTag(100, true);
		}
	}

	/**
	 * Adds ten items per side, each with a random column and a random type, 0.45 × screenSize.b
	 * apart; with 1280 that is 576 road units, so the left ys run 1536, 2112, 2688 and so on.
	 */
	public void spawnObstacles() {
		for (int i = 0; i < 10; ++i) {
			// 0 puts the item at 0.125 × screenSize.a (90 with 720), and 1 at 0.375 × screenSize.a
			// (270), matching the left car's two columns.
			int leftLane = this.random.nextInt(2);
			int itemType = this.random.nextInt(2);
			j item = null;

			if (itemType == scoreTagValue) {
				item =j.a("circle_000.png", true);

				org.cocos2d.f.a_2 frames =org.cocos2d.f.a_2.a("");
				for (int k = 0; k < 10; ++k) {
					frames.a(this.spriteFrameCache.b(String
							.format("circle_%03d.png",
									k)));
				}

				a_2 circleFrames = a_2.a(0.8f,
						frames, false);

				item.runAction(c.a(circleFrames));

				j shadow =j.a("circle_shadow.png", true);

				item.addChild(shadow);

				shadow.setPosition(item.getContentSize().a / 2.0f,
						-shadow.getContentSize().b / 2.0f);

				// The circle's anchor is at its bottom centre, with its shadow placed just below
				// it.
				item.setAnchorPoint(d.c(0.5f, 0.0f));
			} else if (itemType == hazardTagValue) {
				item =j.a("square.png", true);
			}

			// The tag tells a(dt) how to treat the item: 0 can score, 1 ends the game on contact.
			item.setTag(itemType);

			this.road.addChild(item);
			item.setScale(0.5f);

			if (leftLane == 0) {
				float itemX = this.screenSize.a * 0.125f;
				item.setPosition(d.c(itemX, this.leftSpawnY));
			} else if (leftLane == 1) {
				float itemX = this.screenSize.a * 0.375f;
				item.setPosition(d.c(itemX, this.leftSpawnY));
			}

			this.leftSpawnY += this.screenSize.b * 0.45f;
			this.leftItems.add(item);

			// Right columns are 0.625 × screenSize.a (450) and 0.875 × screenSize.a (630).
			int rightLane = this.random.nextInt(2);
			itemType = this.random.nextInt(2);

			if (itemType == scoreTagValue) {
				item =j.a("circle_000.png", true);

				org.cocos2d.f.a_2 frames =org.cocos2d.f.a_2.a("");
				for (int k = 0; k < 10; ++k) {
					frames.a(this.spriteFrameCache.b(String
							.format("circle_%03d.png",
									k)));
				}

				a_2 circleFrames = a_2.a(0.8f,
						frames, false);

				item.runAction(c.a(circleFrames));

				j shadow =j.a("circle_shadow.png", true);

				item.addChild(shadow);

				shadow.setPosition(item.getContentSize().a / 2.0f,
						-shadow.getContentSize().b / 2.0f);

				item.setAnchorPoint(d.c(0.5f, 0.0f));
			} else if (itemType == hazardTagValue) {
				item =j.a("square.png", true);
			}

			item.setTag(itemType);

			this.road.addChild(item);
			item.setScale(0.5f);

			if (rightLane == 0) {
				float itemX = this.screenSize.a * 0.625f;
				item.setPosition(d.c(itemX, this.rightSpawnY));
			} else if (rightLane == 1) {
				float itemX = this.screenSize.a * 0.875f;
				item.setPosition(d.c(itemX, this.rightSpawnY));
			}

			this.rightSpawnY += this.screenSize.b * 0.45f;
			this.rightItems.add(item);
		}
	}

	// moves the lowest background tile above the other two once a full screen height has scrolled past
	public void scrollBackground(float dt) {
		// Both values are scaled by 100 and truncated so the check works in whole hundredths.
		int roadPos = (int)(-this.road.getPosition().b * 100.0f);
		int screenHeight = (int)(this.screenSize.b * 100.0f);

		int mod = roadPos % screenHeight;

		// Fires on the call just after the scrolled distance passes a multiple of screenSize.b:
		// with 1280 and a step of 16, a road y of −1290 gives roadPos 129000 and mod 1000, which
		// is at most 1600, so the tile moves.
		if ((roadPos > screenHeight) && (mod > 0) &&
				(mod <= (int)(100.0f * dt))) {
			j lowest = this.background1;

			// Raising it by three tile heights puts it directly above the other two tiles.
			this.background1.setPosition(this.background1.getPosition().a,
					this.background1.getPosition().b +
					this.screenSize.b * 3.0f);

			// The references rotate so background1 is always the lowest tile again.
			this.background1 = this.background2;
			this.background2 = this.background3;
			this.background3 = lowest;
		}
	}

	/**
	 * Sets gameOver, which makes ccTouchesBegan and ccsmenucallback ignore input from then on.
	 */
	public void stopGame()
	{
		this.leftCar.stopAllActions();
		this.rightCar.stopAllActions();
		unscheduleAllSelectors();
		this.gameOver = true;
	}

	public void updateProgress(float time)
	{
		if (!this.heroMode)
			this.progress += time;
		else {
			// At rate 1 the bar fills after 60 of accumulated dt. In hero mode it drains five
			// times as fast, emptying in 12.
			this.progress -= 5.0f * time;
		}

		float percent = this.progress * 100.0f / this.maxProgress;

		this.progressBar.a(percent);

		// The countdown == -1 guard fires this once per hero run, and setHeroMode(true) rearms it.
		// Progress keeps draining during the 80-update countdown, so afterwards the bar climbs
		// from below zero.
		if ((percent <= 0.0f) && (this.countdown == -1)) {
			this.progressBar.a(0.0f);
			this.countdown = 80;
			this.progress = 0.0f;
		} else if (percent >= 100.0f) {
			this.progressBar.a(100.0f);
			setHeroMode(true);
			// Clamping to the maximum makes the hero drain start from exactly full.
			this.progress = this.maxProgress;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// A touch while help is shown only dismisses it; game over and pause are checked after, so
		// their order decides which single action a touch does.
		if (this.helpShown) {
			this.helpSprite.removeFromParentAndCleanup(true);
			this.helpSprite = null;
			this.helpShown = false;
			return false;
		}if (this.gameOver)
			return false;
		if (this.pauseLogo != null) {
			hidePauseLogo();
			return false;
		}
		d touchPoint =  (convertTouchToNodeSpace(event));
		int speedScore = this.score;

		if (this.score >= 150) {
			speedScore = 150;
		}
		// Integer division steps by 0.01 s per 10 points: score 47 gives 0.25 − 0.04 = 0.21, so
		// the two move steps are 0.084 s and the hold 0.042 s; the 150 cap gives a floor of 0.10.
		float turnTimeFactor = this.baseSpeed - speedScore / 10 * 0.01f;

		this.turnMoveTime = (turnTimeFactor * 0.4f);
		this.turnHoldTime = (turnTimeFactor * 0.2f);

		if (touchPoint.a < this.screenSize.a / 2.0f)
		{
			// Stopping cancels the running animation and any turn in progress, so the animation is
			// rebuilt and restarted before the new move.
			this.leftCar.stopAllActions();

			org.cocos2d.f.a_2 frames =org.cocos2d.f.a_2.a("");
			for (int i = 0; i < 12; ++i) {
				frames.a(this.spriteFrameCache.b(String.format(
						"xc_%05d.png", i)));
			}
			c carRepeat = c.a(a_2
					.a(0.5f,
							frames, false));

			carRepeat.a(moveDuration);

			this.leftCar. runAction(carRepeat);

			// The target comes from the tag, not the current x, so a touch mid-turn sends the car
			// back toward the column it left.
			if (this.leftCar.getTag() == 0) {
				// The three steps take 0.4 + 0.2 + 0.4 of turnTimeFactor, the same total as the
				// first argument.
				this.leftCar
				.runAction(o
						.a(k.b(
								turnTimeFactor,
								d.c(
										this.screenSize.a * 0.375f,
										this.leftCar.getPosition().b)),

										n.a(org.cocos2d.a.c.l
												.a(this.turnMoveTime,
														30.0f),
														org.cocos2d.a.c.e
														.d(this.turnHoldTime),
														org.cocos2d.a.c.l
														.a(this.turnMoveTime,
																0.0f))));
				// The tag flips at once, before the move completes, so the next touch reverses it.
				this.leftCar.setTag(1);
			} else {
				this.leftCar
				.runAction(o
						.a(k.b(
								turnTimeFactor,
								d.c(
										this.screenSize.a * 0.125f,
										this.leftCar.getPosition().b)),

										n.a(org.cocos2d.a.c.l
												.a(this.turnMoveTime,
														-30.0f),
														org.cocos2d.a.c.e
														.d(this.turnHoldTime),
														org.cocos2d.a.c.l
														.a(this.turnMoveTime,
																0.0f))));
				this.leftCar.setTag(0);
			}

		}
		else
		{
			this.rightCar.stopAllActions();

			org.cocos2d.f.a_2 frames =org.cocos2d.f.a_2.a("");
			for (int i = 0; i < 12; ++i) {
				frames.a(this.spriteFrameCache.b(String.format(
						"xc_%05d.png", i)));
			}
			c carRepeat = c.a(a_2
					.a(0.5f,
							frames, false));

			carRepeat.a(moveDuration);

			this.rightCar. runAction(carRepeat);

			if (this.rightCar.getTag() == 0) {
				this.rightCar
				.runAction(o
						.a(k.b(
								turnTimeFactor,
								d.c(
										this.screenSize.a * 0.875f,
										this.rightCar.getPosition().b)),

										n.a(org.cocos2d.a.c.l
												.a(this.turnMoveTime,
														30.0f),
														org.cocos2d.a.c.e
														.d(this.turnHoldTime),
														org.cocos2d.a.c.l
														.a(this.turnMoveTime,
																0.0f))));
				this.rightCar.setTag(1);
			} else {
				this.rightCar
				.runAction(o
						.a(k.b(
								turnTimeFactor,
								d.c(
										this.screenSize.a * 0.625f,
										this.rightCar.getPosition().b)),

										n.a(org.cocos2d.a.c.l
												.a(this.turnMoveTime,
														-30.0f),
														org.cocos2d.a.c.e
														.d(this.turnHoldTime),
														org.cocos2d.a.c.l
														.a(this.turnMoveTime,
																0.0f))));
				this.rightCar.setTag(0);
			}

		}

		return super.ccTouchesBegan(event);
	}

	/**
	 * pauseLogo being non-null is the pause flag that a(dt) and ccTouchesBegan test.
	 */
	public void ccsmenucallback(Object sender) {
		if ((this.pauseLogo != null) || (this.gameOver) || (this.helpShown))
			return;
		this.pauseLogo =j.a("pauselogo.png", true);

		addChild(this.pauseLogo, 20);
		this.pauseLogo.setPosition(this.screenSize.a / 2.0f,
				this.screenSize.b / 2.0f);
	}

	/**
	 * Reached by name from the actions set up in a(dt) after a hit or a miss.
	 */
	public void ccspoploselayer() {
		GameOverLayer overLayer = GameOverLayer.create();

		addChild(overLayer, 20);
		overLayer.showRaceResult(this.score);

		// nextInt(2) returns 1 about half the time, so the interstitial broadcast goes out on
		// about half of the game-over screens.
		int loadFlag = this.random.nextInt(2);

		if (loadFlag == 1)
			AdController.getInstance().sendInterstitialBroadcast();
	}

	/**
	 * The sender is the circle whose action named this method; it is taken off the road.
	 */
	public void ccsremoveself(Object sender) {
		((j)sender).removeFromParentAndCleanup(true);
	}

	/**
	 * pauseLogo must be non-null; ccTouchesBegan calls this only after checking it.
	 */
	public void hidePauseLogo()
	{
		this.pauseLogo.removeFromParentAndCleanup(true);
		this.pauseLogo = null;
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		b(true);
		// Schedules the updates that the layer's a(dt) handles.
		scheduleUpdate();
	}

	@Override
	public void onExit()
	{
		super.onExit();
		b(false);
		unscheduleAllSelectors();
		// Only the lists are emptied; the sprites stay children of road.
		this.leftItems.clear();
		this.rightItems.clear();
		this.removedItems.clear();
	}
}
