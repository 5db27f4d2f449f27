/*
 * Draws a tinted, textured square centred on a point. The constructor builds a five-vertex fan of
 * interleaved position and texture coordinates once. draw() makes the shared TextureShaderProgram
 * current, sets its matrix, texture and colour uniforms, binds both attributes to the buffer and
 * draws. The viewport is set to a fixed size for the draw and reset to the view size afterwards.
 */
package com.fenlano.android.util.shader;

import android.opengl.GLES20;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.util.Common;

public class LargePointDrawer {
	private final VertexArray vertexArray;
	private final int textureId;
	private final float[] color;

	private final static int POSITION_COMPONENT_COUNT = 2;
	private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;
	/**
	 * Bytes per vertex: four floats of four bytes each.
	 */
	private static final int STRIDE = 16;

	public LargePointDrawer(float inX, float inY, float[] color, float pointSize, int textureId) {
		vertexArray = new VertexArray(getVertexData(inX, inY, pointSize));
		this.textureId = textureId;
		this.color = color;
	}
	
	/**
	 * pointSize is a half-width: inX=10, inY=20, pointSize=5 gives x from 5 to 15 and y from 15 to
	 * 25. The fifth vertex repeats the first.
	 */
	private float[] getVertexData(float inX, float inY, float pointSize) {
		
		float leftX = inX - pointSize;
		float upY = inY - pointSize;
		float rightX = inX + pointSize;
		float downY = inY + pointSize;

		return new float[] { 
				//x,y, texture Coordinates.x , texture Coordinates.y
				leftX,  upY, 0f, 1f,  
				rightX, upY, 1f, 1f, 
				rightX, downY, 1f, 0f,
				leftX, downY, 0f, 0f, 
				leftX,  upY, 0f, 1f
		};
	}

	private void bindData(TextureShaderProgram tProgram) {
		vertexArray.setVertexAttribPointer(0, tProgram.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT,
				STRIDE);

		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT,
				tProgram.getTextureCoordinatesAttributeLocation(),
				TEXTURE_COORDINATES_COMPONENT_COUNT, STRIDE);

	}

	public void draw() {
		GLES20.glViewport(0, 0, 842, 1191);
		
		TextureShaderProgram.getInstance().useProgram();
		TextureShaderProgram.getInstance().setUniforms(FenlaNoGLTextureView.getInstance().myRenderer.viewProjectionMatrix, textureId, color);
		bindData(TextureShaderProgram.getInstance());
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 5);
		GLES20.glViewport(0, 0, Common.getViewWidth(), Common.getViewHeight());
	}
}
