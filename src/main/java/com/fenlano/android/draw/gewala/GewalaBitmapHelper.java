/*
 * Keeps one GL texture built from the gewala bitmap so each GewalaPoint can share its id.
 * createInstance must run on the GL thread, and getInstance logs and returns null until it has.
 */
package com.fenlano.android.draw.gewala;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.util.TextureHelper;

public class GewalaBitmapHelper {
	private static String TAG = GewalaBitmapHelper.class.getSimpleName();
	private static GewalaBitmapHelper instance = null;
	private int textureId;

	// /////////////////// CONSTRUCTION ///////////////////

	private GewalaBitmapHelper() {
		
	}

	private GewalaBitmapHelper(Bitmap sourceBmp) {
		textureId = bitmapToTexture(sourceBmp);
		// A zero id marks a failed load; it is only logged and the instance is still kept.
		if (0 == textureId) {
			Log.e(TAG, "create texture failed");
		}
	}

	// /////////////////// INITIATION ///////////////////

	public static void createInstance(Bitmap sourceBmp) {
		if (sourceBmp == null) {
			Log.e(TAG, "sourceBit is null!");
			return;
		} else {
			if (instance == null) {
				instance = new GewalaBitmapHelper(sourceBmp);
			} else {
				// The old texture is deleted before replacement so repeated picture loads do not
				// pile up GL textures; a null bitmap above leaves the old instance untouched.
				GLES20.glDeleteTextures(1, new int[] { instance.textureId }, 0);
				instance = new GewalaBitmapHelper(sourceBmp);
				Log.w(TAG, "recreate instance");
			}
		}
	}

	public static GewalaBitmapHelper getInstance() {
		if (instance == null) {
			Log.e(TAG, "please init GewalaBitmapHelper first");
		}
		return instance;
	}

	public int bitmapToTexture(Bitmap bitmap) {
		Context context = FenlaNoGLTextureView.getInstance().context;
		return TextureHelper.loadTexture(context, bitmap);
	}

	public int getTextureId() {
		return textureId;
	}

}
