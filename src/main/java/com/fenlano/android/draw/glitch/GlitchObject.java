/*
 * Holds one textured unit quad and its texture and draws it through GlitchShaderProgram. The
 * texture comes either from a bitmap, which the object then owns and deletes on replacement, or
 * from an existing id it does not own. draw clears the bound target, draws the quad, then replaces
 * DrawOffScreen's picture storage with one built from the shader's lines; onlyDraw does just the
 * clear and the quad. Creating instances and drawing issue GL calls and so belong on the GL
 * thread.
 */
package com.fenlano.android.draw.glitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.offscreen.DrawOffScreen;
import com.fenlano.android.offscreen.PictureStorage;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.TextureHelper;
import com.fenlano.android.util.shader.VertexArray;

public class GlitchObject {
	private static final String TAG = "GlitchObject";
	private static final int POSITION_COMPONENT_COUNT = 2;
	private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;
	// bytes per vertex: 4 floats of 4 bytes
	private static final int STRIDE = (POSITION_COMPONENT_COUNT + TEXTURE_COORDINATES_COMPONENT_COUNT)
			* 4;

	/**
	 * Five vertices of X, Y, S, T form a triangle fan over the square from (0,0) to (1,1), the
	 * fifth repeating the first. T runs opposite to Y, so Y 0 samples T 1 and the bitmap's first
	 * row lands at Y 1.
	 */
	private static final float[] VERTEX_DATA = {
	// Order of coordinates: X, Y, S, T

			// Triangle Fan
			0f, 0f, // vertex coordinates
			0f, 1f, // texture coordinates

			1f, 0f, 1f, 1f,

			1f, 1f, 1f, 0f,

			0f, 1f, 0f, 0f,

			0f, 0f, 0f, 1f };

	private final VertexArray vertexArray;
	private int textureId;
	/**
	 * Only true for bitmap-made textures, so recreating the instance never deletes an id passed in
	 * from elsewhere.
	 */
	private boolean ownsTexture;

	private static GlitchObject instance = null;

	private GlitchObject(int textureId) {
		vertexArray = new VertexArray(VERTEX_DATA);

		this.textureId = textureId;
	}

	private GlitchObject(Bitmap sourceBit) {
		vertexArray = new VertexArray(VERTEX_DATA);
		textureId = bitmapToTexture(sourceBit);
		ownsTexture = true;
		if (0 == textureId) {
			Log.e(TAG, "create texture failed");
		}
	}

	public static void createInstance(int textureId) {
		if (instance == null) {
			instance = new GlitchObject(textureId);
		} else {
			instance = new GlitchObject(textureId);
		}
	}

	public static void createInstance(Bitmap sourceBit) {
		if (sourceBit == null) {
			Log.e(TAG, "sourceBit is null!");
			return;
		} else {
			if (instance == null) {
				instance = new GlitchObject(sourceBit);
			} else {
				if (instance.ownsTexture) {
					GLES20.glDeleteTextures(1, new int[] { instance.textureId }, 0);
				}
				instance = new GlitchObject(sourceBit);
				Log.w(TAG, "recreate instance");
			}
		}
	}

	public static GlitchObject getInstance() {
		if (instance == null) {
			Log.e(TAG, "please init glitch object first");
		}
		return instance;
	}

	/**
	 * Returns instance after the branches, which is null either way.
	 */
	public static GlitchObject killInstance() {
		if (instance != null) {
			instance = null;
		} else {
			Log.w(TAG, "GlitchObject null already");
		}
		return instance;
	}

	public int bitmapToTexture(Bitmap bitmap) {
		Context context = FenlaNoGLTextureView.getInstance().context;
		return TextureHelper.loadTexture(context, bitmap);
	}

	/**
	 * Points both attributes at one interleaved array: position at float offset 0 and texture
	 * coordinates at float offset 2. Each steps STRIDE bytes per vertex, so vertex 1 starts at
	 * byte 16.
	 */
	public void bindData(GlitchShaderProgram glitchShaderProgram) {
		// Bind Position data.
		vertexArray.setVertexAttribPointer(0,
				glitchShaderProgram.getPositionAttributeLocation(),
				POSITION_COMPONENT_COUNT, STRIDE);
		// Bind Texture data.
		vertexArray.setVertexAttribPointer(
				POSITION_COMPONENT_COUNT,
				glitchShaderProgram.getTextureCoordinatesAttributeLocation(),
				TEXTURE_COORDINATES_COMPONENT_COUNT, STRIDE);
	}

	public void draw() {
		// Mode 1 draws with whatever viewport is set; other modes, such as 3 from the gewala path,
		// draw with a fixed viewport and then restore the view's size.
		if (FenlaNoGLTextureView.getInstance().mode == 1) {
			GlitchShaderProgram.getInstance().useProgram();

			GLES20.glClearColor(0f, 0f, 0f, 0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			GlitchShaderProgram.getInstance()
					.useProgram();

			GlitchShaderProgram.getInstance().setUniforms(
					FenlaNoGLTextureView.getInstance().myRenderer.viewProjectionMatrix,
					textureId);

			bindData(GlitchShaderProgram.getInstance());

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 5);

			GlitchShaderProgram.getInstance();

			// Each draw replaces the off-screen picture storage with a new one built from the
			// shader's current lines.
			DrawOffScreen.getInstance().pictureStorage = new PictureStorage(50,
					GlitchShaderProgram.getInstance().lines);
		} else {
			GLES20.glViewport(0, 0, 842, 1191);

			GlitchShaderProgram.getInstance().useProgram();

			GLES20.glClearColor(0f, 0f, 0f, 0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			GlitchShaderProgram.getInstance()
					.useProgram();

			GlitchShaderProgram.getInstance().setUniforms(
					FenlaNoGLTextureView.getInstance().myRenderer.viewProjectionMatrix,
					textureId);

			bindData(GlitchShaderProgram.getInstance());

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 5);

			GlitchShaderProgram.getInstance();

			DrawOffScreen.getInstance().pictureStorage = new PictureStorage(50,
					GlitchShaderProgram.getInstance().lines);

			GLES20.glViewport(0, 0, Common.getViewWidth(),
					Common.getViewHeight());
		}
	}

	public void onlyDraw() {
		GlitchShaderProgram.getInstance().useProgram();

		GLES20.glClearColor(0f, 0f, 0f, 0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		
		GlitchShaderProgram.getInstance()
				.setUniforms(
						FenlaNoGLTextureView.getInstance().myRenderer.viewProjectionMatrix,
						textureId);

		bindData(GlitchShaderProgram.getInstance());
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 5);
	}

}
