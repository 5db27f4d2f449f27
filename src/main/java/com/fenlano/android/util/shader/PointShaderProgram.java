/*
 * Compiles the point shader pair from raw resources through ShaderProgram and keeps it as a static
 * singleton, caching its uniform and attribute locations once at construction. createInstance must
 * run, with a GL context current, before getInstance, which otherwise logs and returns null.
 * Callers make the program current, then use setUniforms and setPointSize, and wire vertex data
 * with the location getters.
 */
package com.fenlano.android.util.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.mivaza.zizuozishou.R;

public class PointShaderProgram extends ShaderProgram {
	protected static final String U_POINT_SIZE = "u_PointSize";

	private final int uMatrixLocation;

	private final int aPositionLocation;
	private final int aColorLocation;
	private final int aTextureCoordinatesLocation;
	private final int uPointSize;

	private static PointShaderProgram instance;
	
	private static final String TAG = "PointShaderProgram";

	private PointShaderProgram(Context context) {
		super(context, R.raw.point_vertex_shader, R.raw.point_fragment_shader);

		uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
		uPointSize = GLES20.glGetUniformLocation(program, U_POINT_SIZE);

		aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
		aColorLocation = GLES20.glGetAttribLocation(program, "a_Color");
		aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");
	}
	
	/**
	 * Each call compiles a new program and replaces any existing instance; only a repeat call
	 * logs.
	 */
	public static void createInstance (Context context) {	
		if (instance == null) {
			instance = new PointShaderProgram(context);
		} else {
			instance = new PointShaderProgram(context);
			Log.e(TAG, "recreate instance");
		}
	}
	
	public static PointShaderProgram getInstance () {
		if (instance == null) {
			Log.e(TAG, "please init glitch shader program first");
			return null;
		} 
		return instance;
	}

	/**
	 * Like setPointSize, this writes to whichever program is current, so useProgram must come
	 * first. The texture is bound to unit 0.
	 */
	public void setUniforms(float[] matrix, int textureId) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
	}

	public void setPointSize(float pointSize) {
		GLES20.glUniform1f(uPointSize, pointSize);
	}

	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getColorAttributeLocation() {
		return aColorLocation;
	}

	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}
}
