/*
 * Holds the frame buffer shaders from res/raw as one static program. createInstance compiles them
 * and looks up the matrix uniform and both attributes, and FrameBuffer.draw then calls useProgram,
 * setUniforms and the attribute getters.
 */
package com.fenlano.android.framebuffer;

import android.content.Context;
import android.opengl.GLES20;

import com.fenlano.android.util.shader.ShaderProgram;
import com.mivaza.zizuozishou.R;

/**
 * Draws a frame buffer's texture as it is. Built on the GL thread; each createInstance replaces
 * the program.
 */
public class FrameBufferShaderProgram extends ShaderProgram {
	private static FrameBufferShaderProgram instance;

	private final int uMatrixLocation;
	private final int aPositionLocation;
	private final int aTextureCoordinatesLocation;

	private FrameBufferShaderProgram(Context context) {
		super(context, R.raw.framebuffer_vertex_shader, R.raw.framebuffer_fragment_shader);
		// The locations are looked up once here; a name the linked shader lacks gives -1.
		uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
		aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
		aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");
	}

	public static void createInstance(Context context) {
		// getInstance returns null until this is first called.
		instance = new FrameBufferShaderProgram(context);
	}

	public static FrameBufferShaderProgram getInstance() {
		return instance;
	}

	/** Call after useProgram; the texture goes to unit 0. */
	public void setUniforms(float[] matrix, int textureId) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// No sampler uniform is set, so the shader's sampler keeps its default unit 0, where this
		// texture is bound.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
	}

	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}
}
