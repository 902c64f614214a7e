/*
 * Drives the main screen with touches and idle time, then checks which frame folder the dragon
 * sprite shows and which sounds the sound pool has played. Action buttons, head and belly taps and
 * horizontal swipes each play an animation with its sound before the sprite goes back to the idle
 * loop. While an animation plays, a new tap starts nothing. Tapping the stage's dragon or stone
 * clears its ready flag until its animation ends. The pop-up menu is checked through the scale of
 * its background.
 */
package com.alralio.talking.dragon.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.R;
import com.alralio.talking.dragon.action.IdleSprite;

import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragonTest {

	private static void start() {
		Player.start();
		// Clears the sounds played during start-up, so later wasResourcePlayed checks see only the
		// sounds the test triggered.
		shadowOf(org.cocos2d.h.a_2.a().getSoundPool()).clearPlayed();
	}

	/** The dragon's frame folder and whether the sound has played. */
	private static boolean shows(String folder, int sound) {
		// Both the folder prefix and the sound must match; an empty prefix matches any frame, so
		// shows("", sound) checks the sound alone.
		return Player.find(IdleSprite.class).getImageName().startsWith(folder)
				&& shadowOf(org.cocos2d.h.a_2.a().getSoundPool()).wasResourcePlayed(sound);
	}

	private static boolean idle() {
		return Player.find(IdleSprite.class).getImageName().startsWith("idle/");
	}

	@Test
	public void actionButtonsPlayOnceWithTheirSoundThenTheLoop() {
		start();
		Player.tap(645, 1152);
		Player.idle(1);
		assertTrue(shows("action_1/", R.raw.action1));
		Player.idle(0.6f);
		assertTrue(idle());
		Player.tap(75, 1152);
		Player.idle(5);
		assertTrue(shows("action_2/", R.raw.action2));
		Player.idle(0.5f);
		assertTrue(idle());
	}

	@Test
	public void headBellyAndSwipePlayUnlessBusy() {
		start();
		Player.tap(230, 696);
		assertTrue(shows("head/", R.raw.touchhead));
		Player.idle(1);
		Player.tap(394, 504);
		assertTrue(shows("belly/", R.raw.belly));
		Player.idle(3);
		Player.drag(700, 450, 300, 450);
		assertTrue(shows("tr/", R.raw.turnright));
		shadowOf(org.cocos2d.h.a_2.a().getSoundPool()).clearPlayed();
		// While the turn plays, a head tap neither plays its sound nor changes the frame folder
		// away from tr/.
		Player.tap(230, 696);
		assertFalse(shows("", R.raw.touchhead));
		assertTrue(Player.find(IdleSprite.class).getImageName().startsWith("tr/"));
		// One long drag turns once, even after the turn has ended.
		Player.idle(5);
		// The first 300 px move starts the turn, and 5 s of idling ends it; the later move in the
		// same gesture must not start another, so 0.1 s after release the sprite is idle.
		Player.touch(MotionEvent.ACTION_DOWN, 700, 450);
		Player.touch(MotionEvent.ACTION_MOVE, 400, 450);
		Player.idle(5);
		Player.touch(MotionEvent.ACTION_MOVE, 300, 450);
		Player.touch(MotionEvent.ACTION_UP, 300, 450);
		Player.idle(0.1f);
		assertTrue(idle());
	}

	@Test
	public void dragonsAndStoneAnimateAndReArm() {
		start();
		DragonStageLayer stage = Player.find(DragonStageLayer.class);
		h cloud = stage.getChildren().get(0), dragon = stage.getChildren().get(1);
		j stone = (j) stage.getChildren().get(3);
		// A tap on the dragon at x 420 clears dragonReady and moves it left; within the next 6.3 s
		// it is back at 420 with the flag set.
		Player.tap(420, 370);
		assertFalse(stage.dragonReady);
		assertTrue(dragon.getPosition().a < 420);
		Player.tap(150, 250);
		assertFalse(stage.stoneReady);
		// The stone steps through numbered frames; 1.3 s after the tap it rests on frame 12 and is
		// ready again.
		assertTrue(stone.getImageName().matches("stone_0000[1-9].png"));
		Player.idle(1.3f);
		assertTrue(stage.stoneReady);
		assertEquals("stone_00012.png", stone.getImageName());
		Player.idle(5);
		assertTrue(stage.dragonReady);
		assertEquals(420, dragon.getPosition().a, 0.1);
		assertTrue(cloud.getPosition().a < 370);
	}

	@Test
	public void moreOpensAndClosesThePopUpAndAnActionClosesIt() {
		start();
		MenuLayer menu = Player.find(MenuLayer.class);
		// The button at (645,176) toggles the pop-up: its background scale is 1 when open and 0
		// when closed.
		Player.tap(645, 176);
		Player.idle(0.1f);
		assertEquals(1, menu.menuBackground.getScaleX(), 0);
		Player.tap(645, 176);
		assertEquals(0, menu.menuBackground.getScaleX(), 0);
		Player.tap(645, 176);
		// An action button tap while the pop-up is open closes it.
		Player.tap(645, 1152);
		assertEquals(0, menu.menuBackground.getScaleX(), 0);
		// A press released off the button does nothing.
		Player.touch(MotionEvent.ACTION_DOWN, 645, 176);
		Player.touch(MotionEvent.ACTION_UP, 360, 900);
		Player.idle(0.3f);
		assertEquals(0, menu.menuBackground.getScaleX(), 0);
	}
}
