// Stand-in for the unavailable 2D engine: a texture, known by its asset name and pixel size
// (or by the bitmap it wraps). Nothing is uploaded anywhere: there is no renderer.
package org.cocos2d.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CCTexture2D {
	private static final Map<String, CCTexture2D> loaded = new HashMap<>();
	public final String name;
	public final int width, height;
	public final Bitmap bitmap;

	private CCTexture2D(String name, int width, int height, Bitmap bitmap) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}

	public CCTexture2D(Bitmap bitmap) {
		this("bitmap", bitmap.getWidth(), bitmap.getHeight(), bitmap);
	}

	/** The asset image's texture; only its header is read, for the size. */
	public static CCTexture2D load(String file) {
		CCTexture2D texture = loaded.get(file);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = open(file)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalArgumentException("cannot read asset " + file, e);
			}
			if (options.outWidth <= 0)
				throw new IllegalArgumentException("not an image: " + file);
			texture = new CCTexture2D(file, options.outWidth, options.outHeight, null);
			loaded.put(file, texture);
		}
		return texture;
	}

	public static InputStream open(String file) throws IOException {
		return org.cocos2d.f.c.e().b().getAssets().open(file);
	}

	public static String readAsset(String file) {
		try (InputStream in = open(file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read asset " + file, e);
		}
	}
}
