package com.fenlano.android.framebuffer;

import android.opengl.GLES20;
import android.util.Log;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.shader.VertexArray;

/**
 * An off-screen RGBA canvas of a fixed size, kept between frames. GL thread only.
 */
public class FrameBuffer {
	private static final String TAG = "FrameBuffer";
	private static final int STRIDE = 16;
	// X, Y, S, T as a triangle fan over the unit square. T is not flipped: the texture of a frame
	// buffer is already y-up.
	private static final float[] VERTEX_DATA = {
			0f, 0f, 0f, 0f,
			1f, 0f, 1f, 0f,
			1f, 1f, 1f, 1f,
			0f, 1f, 0f, 1f };

	private final VertexArray vertexArray = new VertexArray(VERTEX_DATA);
	private final int frameBufferId;
	private final int textureId;

	public FrameBuffer(int width, int height) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		textureId = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glGenFramebuffers(1, ids, 0);
		frameBufferId = ids[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, textureId, 0);
		if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			Log.e(TAG, "frame buffer incomplete");
		}
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	/** Later draws go here; the caller sets the viewport. */
	public void bind() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
	}

	/** Shows the canvas: the screen is cleared and the canvas drawn over the whole view. */
	public void draw() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glViewport(0, 0, Common.getViewWidth(), Common.getViewHeight());
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		FrameBufferShaderProgram program = FrameBufferShaderProgram.getInstance();
		program.useProgram();
		program.setUniforms(FenlaNoGLTextureView.getInstance().myRenderer.viewProjectionMatrix, textureId);
		vertexArray.setVertexAttribPointer(0, program.getPositionAttributeLocation(), 2, STRIDE);
		vertexArray.setVertexAttribPointer(2, program.getTextureCoordinatesAttributeLocation(), 2, STRIDE);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
	}

	/** Clears the canvas and the screen; framebuffer 0 stays bound. */
	public void allClear() {
		bind();
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}

	/** Frees the GL objects. */
	public void delete() {
		GLES20.glDeleteFramebuffers(1, new int[] {frameBufferId}, 0);
		GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
	}
}
