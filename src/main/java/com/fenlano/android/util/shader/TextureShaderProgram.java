/*
 * Compiles the texture shader pair from raw resources as a static singleton and caches its matrix,
 * colour, position and texture-coordinate locations. createInstance must run, with a GL context
 * current, before getInstance, which otherwise logs and returns null. Each repeat call replaces
 * the instance with a new program. LargePointDrawer uses it for its textured quads.
 */
package com.fenlano.android.util.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.mivaza.zizuozishou.R;

public class TextureShaderProgram extends ShaderProgram {
	private final int uMatrixLocation;
	private final int aPositionLocation;
	private final int uColorLocation;
	private final int aTextureCoordinatesLocation;
	
	private static TextureShaderProgram instance;

	private static final String TAG = TextureShaderProgram.class.getSimpleName();
	
	private TextureShaderProgram (Context context) {
		super(context, R.raw.texture_vertex_shader, R.raw.texture_fragment_shader);

		uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
		aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
		uColorLocation = GLES20.glGetUniformLocation(program, "u_Color");
		aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");

	}
	
	public static void createInstance (Context context) {	
		if (instance == null) {
			instance = new TextureShaderProgram(context);
		} else {
			instance = new TextureShaderProgram(context);
			Log.e(TAG, "recreate instance");
		}
	}
	
	public static TextureShaderProgram getInstance () {
		if (instance == null) {
			Log.e(TAG, "please init texture shader program first");
			return null;
		} 
		return instance;
	}

	/**
	 * Uniforms apply to the current program, so call useProgram first. color is read as RGBA and
	 * needs at least four entries; the texture goes to unit 0.
	 */
	public void setUniforms(float[] matrix, int textureId, float[] color) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform4f(uColorLocation, color[0], color[1], color[2], color[3]);
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}
}
