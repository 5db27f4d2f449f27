package com.fenlano.android.offscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.glitch.GlitchObject;
import com.fenlano.android.draw.glitch.GlitchShaderProgram;
import com.fenlano.android.framebuffer.FrameBuffer;
import com.fenlano.android.framebuffer.LargeFrameBuffer;
import com.fenlano.android.util.Common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Renders the result at the large-picture size for the host to keep. GL thread only.
 */
public class DrawOffScreen {
	private static DrawOffScreen instance;

	/** The glitch lines of the last drawn frame; GlitchObject.draw sets it. */
	public PictureStorage pictureStorage;

	public static void createInstance(Context context) {
		instance = new DrawOffScreen();
	}

	public static DrawOffScreen getInstance() {
		return instance;
	}

	/**
	 * The picture as shown: in glitch mode the source drawn again with the stored lines, otherwise
	 * the large canvas. Null in glitch mode before the first frame.
	 */
	public Bitmap getPicture() {
		int width = Common.getLargePictureWidth();
		int height = Common.getLargePictureHeight();
		FrameBuffer glitchBuffer = null;
		if (FenlaNoGLTextureView.getInstance().mode == FenlaNoGLTextureView.PROGRAM_GLITCH) {
			if (pictureStorage == null) return null;
			glitchBuffer = new FrameBuffer(width, height);
			glitchBuffer.bind();
			GLES20.glViewport(0, 0, width, height);
			GlitchShaderProgram.getInstance().putGlitch(pictureStorage.lines);
			GlitchObject.getInstance().onlyDraw();
			GLES20.glViewport(0, 0, Common.getViewWidth(), Common.getViewHeight());
		} else {
			LargeFrameBuffer.getInstance().bind();
		}
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		if (glitchBuffer != null) glitchBuffer.delete();
		// The rows come bottom first; the bytes are premultiplied RGBA, as a Bitmap keeps them.
		Bitmap upsideDown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		upsideDown.copyPixelsFromBuffer(pixels);
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Bitmap picture = Bitmap.createBitmap(upsideDown, 0, 0, width, height, flip, false);
		upsideDown.recycle();
		return picture;
	}
}
