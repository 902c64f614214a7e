/*
 * Records the dragon through the menu's video button, then uses the share layer shown after
 * recording to replay, save, share and close. The replay is checked frame by frame against the
 * animations played while recording. The saved MP4 must hold one video frame per distinct replayed
 * frame. Videos are numbered by the vediocount preference: a recording closed unsaved leaves it at
 * 0, and each shared recording takes the next number.
 */
package com.alralio.talking.dragon.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.net.Uri;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.action.ActionManager;
import com.alralio.talking.dragon.action.IdleSprite;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.util.GameConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private MenuLayer menu;

	/**
	 * Opens the pop-up, as the first test does, before menu.videoButton is tapped.
	 */
	private void start() {
		Player.start();
		menu = Player.find(MenuLayer.class);
		Player.tap(645, 176);
	}

	/**
	 * Starts and stops a recording, taps share at (360,704) and returns the stream URI of the
	 * intent that share started.
	 */
	private Uri recordAndShare() {
		Player.tap(menu.videoButton);
		Player.tap(menu.videoButton);
		Player.tap(360, 704);
		return shadowOf(Player.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void recordReplaySaveShareAndClose() throws Exception {
		Player.start();
		menu = Player.find(MenuLayer.class);
		VideoShareLayer share = Player.find(VideoShareLayer.class);
		// An action starts before recording begins, and the 1.5 s wait and head tap add a second
		// animation to the recording.
		Player.tap(645, 1152);
		Player.tap(645, 176);
		Player.tap(menu.videoButton);
		Player.idle(1.5f);
		Player.tap(230, 696);
		Player.idle(1);
		Player.tap(menu.videoButton);
		assertTrue(share.getVisible());
		assertFalse(menu.getVisible());

		// play: the frames the dragon shows until the replay ends, after the hidden loop's
		Player.touch(MotionEvent.ACTION_DOWN, 360, 864);
		Player.touch(MotionEvent.ACTION_UP, 360, 864);
		// The press and release at (360,864) start the replay on the dragon sprite.
		List<String> replay = new ArrayList<>();
		// Samples every 0.016 s, at least 20 times and then while ActionManager reports busy (1),
		// up to 999 steps, keeping only frames that differ from the last one kept.
		for (int i = 0; i < 999 && (i < 20 || ActionManager.getInstance().getIsBusy() == 1); i++) {
			Player.idle(0.016f);
			String frame = Player.find(IdleSprite.class).getImageName();
			if (replay.isEmpty() || !frame.equals(replay.get(replay.size() - 1)))
				replay.add(frame);
		}
		// Leading idle frames come from the loop shown before the replay starts and are dropped.
		while (replay.get(0).startsWith("idle/"))
			replay.remove(0);
		for (int k = 1; k < replay.size(); k++) {
			String a = replay.get(k - 1), b = replay.get(k);
			// The five digits before .jpg are the frame number. Each next frame must keep the
			// prefix with the number plus one, or be a new animation's 00000 frame; for example
			// action_1_00003.jpg may only be followed by action_1_00004.jpg or a …00000.jpg frame.
			int n = Integer.parseInt(a.substring(a.length() - 9, a.length() - 4));
			assertTrue(a + b, b.endsWith("00000.jpg") || b.equals(a.substring(0, a.length() - 9)
					+ String.format("%05d.jpg", n + 1)));
		}
		String frames = String.join(",", replay);
		// The replay must run action_1 up to frame 19 and head up to frame 10, each followed by
		// idle frames.
		assertTrue(frames, frames.startsWith("action_1/") && frames.contains("action_1_00019.jpg,idle/")
				&& frames.contains("head_00010.jpg,idle/"));
		assertTrue(share.getVisible());

		Player.tap(360, 544);
		File file = new File(GameConfig.storagePath + "TalkingPrimitiveVedio1.mp4");
		// The MP4's video track must hold exactly as many frames as distinct replay frames, and
		// its last index must decode.
		assertEquals(replay.size(), MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).getVideoTrack()
				.getMeta().getTotalFrames());
		assertNotNull(FrameGrab.getFrameFromFile(file, replay.size() - 1));
		assertEquals("video saved:" + GameConfig.storagePath, ShadowToast.getTextOfLatestToast());
		// The save leaves a ProgressDialog as the latest dialog, already dismissed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Player.tap(360, 704);
		Intent sent = shadowOf(Player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));

		// Closing at (360,384) hides the share layer, shows the menu again and leaves the count at
		// 1 from the save.
		Player.tap(360, 384);
		assertFalse(share.getVisible());
		assertTrue(menu.getVisible());
		assertEquals(1, PrefsManager.getInstance().get("vediocount", 0));
	}

	@Test
	public void onlySavedVideosTakeANumber() {
		start();
		Player.tap(menu.videoButton);
		// An action tap while recording leaves the pop-up open, with its background still at scale
		// 1.
		Player.tap(645, 1152);
		assertEquals(1, menu.menuBackground.getScaleX(), 0);
		Player.tap(menu.videoButton);
		// Closing an unsaved recording leaves the count at 0, so the first shared video is number
		// 1 and the next is number 2.
		Player.tap(360, 384);
		assertEquals(0, PrefsManager.getInstance().get("vediocount", 0));
		assertTrue(recordAndShare().getPath().endsWith("/TalkingPrimitiveVedio1.mp4"));
		Player.tap(360, 384);
		Uri second = recordAndShare();
		assertTrue(second.getPath().endsWith("/TalkingPrimitiveVedio2.mp4"));
		assertTrue(new File(second.getPath()).length() > 0);
	}
}
