/*
 * Drives the ActionManager singleton in a started app: the idle loop wrapping, ids with no action
 * being ignored, one action blocking another and handing back to idle, and a scene change clearing
 * a running action.
 */
package com.alralio.talking.dragon.action;

import static org.junit.Assert.assertEquals;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.util.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

	@Test
	public void loopActionsBusyNullIdsAndSceneChange() {
		Player.start();
		ActionManager manager = ActionManager.getInstance();
		manager.setAction(ActionFactory.create(GameConfig.idleActionId));
		// Idle has 5 frames, so 5 updates wrap the index back to 0.
		for (int i = 0; i < 5; i++)
			manager.update(0.08f);
		assertEquals("idle/idle_00000.jpg", manager.getFrameName());
		for (int id : new int[] { 4, 5, 17 })
			manager.doGameAction(ActionFactory.getAction(id));
		assertEquals(0, manager.getIsBusy());
		manager.doGameAction(ActionFactory.getAction(12));
		// Head, with 11 frames, is playing, so belly is ignored; after 10 updates the index is 10,
		// and one more update ends head.
		manager.doGameAction(ActionFactory.getAction(9));
		for (int i = 0; i < 10; i++)
			manager.update(0.08f);
		assertEquals("head/head_00010.jpg", manager.getFrameName());
		assertEquals(1, manager.getIsBusy());
		manager.update(0.08f);
		assertEquals("idle/idle_00000.jpg", manager.getFrameName());
		assertEquals(0, manager.getIsBusy());
		// a scene change ends the action and its sound
		manager.doGameAction(ActionFactory.getAction(3));
		org.cocos2d.f.c.e().b(org.cocos2d.d.c.g());
		Player.idle(0.1f);
		assertEquals(0, manager.getIsBusy());
	}
}
