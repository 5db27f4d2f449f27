/*
 * Turns a drawable resource or a Bitmap into a texture id. The resource overload decodes the
 * drawable and passes the bitmap to the Bitmap overload, which uploads it with linear filtering
 * and clamped edges.
 */
package com.fenlano.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Uploads pictures as textures. GL thread only; 0 means failure.
 */
public class TextureHelper {
	private static final String TAG = "TextureHelper";

	/** A drawable, decoded at its own size. */
	public static int loadTexture(Context context, int resourceId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps density scaling from resizing the picture, so the texture has the file's own pixel
		// size.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		int textureId = loadTexture(context, bitmap);
		// The decoded bitmap belongs to this method, so it is recycled once uploaded; a failed
		// decode gives null, and 0 is returned.
		if (bitmap != null) bitmap.recycle();
		return textureId;
	}

	/**
	 * The caller keeps its bitmap. Pictures are not power-of-two, so no mipmaps and clamped edges.
	 */
	public static int loadTexture(Context context, Bitmap bitmap) {
		int[] ids = new int[1];
		if (bitmap == null) {
			Log.e(TAG, "no bitmap");
			return 0;
		}
		GLES20.glGenTextures(1, ids, 0);
		if (ids[0] == 0) {
			Log.e(TAG, "glGenTextures failed");
			return 0;
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Uploads level 0 only, with the format taken from the bitmap.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// Unbinds the texture so later texture calls do not change it.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		return ids[0];
	}
}
