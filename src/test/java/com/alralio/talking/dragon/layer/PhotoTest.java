/*
 * Drives the camera pop-up. The photo layer shows the background with the current dragon frame
 * over it, and its buttons save, share, close and open the game preview. Saving writes a PNG of
 * the composed picture into mnt/sdcard, broadcasts a media scan for it and shows a toast; without
 * the folder it does nothing. Sharing writes the picture to the media store and sends it through a
 * chooser, and a refused write sends nothing. Other tests reuse popup to reach the pop-up's
 * buttons by index.
 */
package com.alralio.talking.dragon.layer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.scene.PreviewScene;
import com.alralio.talking.dragon.screen.GameLayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	/** Opens the pop-up and taps its button (0 video, 1 camera, 2 game, 3 rate, 4 family). */
	public static void popup(int button) {
		// Opens the pop-up first. The buttons are the children of the first org.cocos2d.e.a_2
		// found under the sprite showing menu_bg.png, and one is picked by index.
		Player.tap(645, 176);
		for (h n : Player.find(MenuLayer.class).getChildren())
			if (n instanceof j && "menu_bg.png".equals(((j) n).getImageName()))
				Player.tap(Player.find(n, org.cocos2d.e.a_2.class).getChildren().get(button));
	}

	/** The photo's buttons: close, save, game, share. */
	static List<h> camera() {
		popup(1);
		return Player.find(Player.find(PhotoLayer.class), org.cocos2d.e.a_2.class).getChildren();
	}

	static Bitmap asset(String name) throws Exception {
		return BitmapFactory.decodeStream(Player.activity.getAssets().open(name));
	}

	@Test
	public void cameraSavesSharesClosesAndPlaysTheFrameOverTheBackground() throws Exception {
		Player.start();
		List<h> buttons = camera();
		List<String> shown = new ArrayList<>();
		for (h n : Player.find(PhotoLayer.class).getChildren())
			if (n instanceof j)
				shown.add(((j) n).getImageName());
		// The first sprite child must be the background and the second a five-digit idle frame.
		assertEquals("BG.jpg", shown.get(0));
		String frame = shown.get(1);
		assertTrue(frame, frame.matches("idle/idle_\\d{5}\\.jpg"));

		File dir = new File("mnt/sdcard");
		// Without the folder the save fails and says nothing.
		assertFalse(dir.exists());
		Player.tap(buttons.get(1));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(Player.activity.getApplication()).getBroadcastIntents().stream()
				.noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
		// The folder is made only if it is missing, and made records that, so the finally block
		// removes only what the test created, including the parent mnt folder.
		boolean made = dir.mkdirs();
		List<String> old = Arrays.asList(dir.list());
		File png = null;
		byte[] data;
		try {
			Player.tap(buttons.get(1));
			// The saved file is the one whose name was not in the listing taken before the tap.
			for (File f : dir.listFiles())
				if (!old.contains(f.getName()))
					png = f;
			data = Files.readAllBytes(png.toPath());
		} finally {
			if (png != null)
				png.delete();
			if (made) {
				dir.delete();
				dir.getParentFile().delete();
			}
		}
		// These are the first four bytes of the PNG signature, read as ISO-8859-1 so that byte
		// 0x89 maps to a single char.
		assertEquals("\u0089PNG", new String(data, 0, 4, "ISO-8859-1"));
		Bitmap saved = BitmapFactory.decodeByteArray(data, 0, data.length);
		// Pixel (10,10) must match the dragon frame and (700,1260) the background, so the saved
		// image is the frame composed over the background.
		assertEquals(asset(frame).getPixel(10, 10), saved.getPixel(10, 10));
		assertEquals(asset("BG.jpg").getPixel(700, 1260), saved.getPixel(700, 1260));
		List<Intent> sent = shadowOf(Player.activity.getApplication()).getBroadcastIntents();
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.parse("file:///" + png), scan.getData());
		assertEquals("Already saved to the photo album", ShadowToast.getTextOfLatestToast());

		// A refused media store write (the store's first picture) shares nothing.
		shadowOf(Player.activity.getContentResolver()).registerOutputStreamSupplier(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
					throw new SecurityException();
				});
		// The supplier throws for the media store's first item URI (…/1), so the first share
		// starts no activity; the second share writes to a different item and succeeds.
		Player.tap(buttons.get(3));
		assertNull(shadowOf(Player.activity).getNextStartedActivity());
		Player.tap(buttons.get(3));
		Intent chooser = shadowOf(Player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(picture.toString(), picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		Bitmap shared = BitmapFactory.decodeStream(Player.activity.getContentResolver().openInputStream(picture));
		assertEquals(720, shared.getWidth());
		assertEquals(1280, shared.getHeight());

		Player.tap(buttons.get(0));
		assertTrue(Player.scene() instanceof GameLayer);
		// camera() reopens the pop-up from the game screen, and the photo's game button (index 2)
		// leads to the preview scene.
		Player.tap(camera().get(2));
		assertTrue(Player.scene() instanceof PreviewScene);
	}
}
