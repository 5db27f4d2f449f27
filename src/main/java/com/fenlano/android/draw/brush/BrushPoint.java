package com.fenlano.android.draw.brush;

import android.opengl.GLES20;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.shader.PointShaderProgram;
import com.fenlano.android.util.shader.VertexArray;

/**
 * A single textured, colored point drawn with the point shader in OpenGL ES 2
 */
public class BrushPoint {
    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int COLOR_COMPONENT_COUNT = 4;
	/**
	 * Each vertex is 2 position floats then 4 color floats, at 4 bytes per float: (2 + 4) * 4 = 24
	 * bytes.
	 */
	private static final int STRIDE =
            (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * 4;

    private final VertexArray vertexArray;

    private final float startX;
    private final float startY;
    
    private final float[] color = new float[COLOR_COMPONENT_COUNT];
    private final int pointSize;
    private final int textureId;

    /**
     *
     * @param centerX x-coordinate of the point
     * @param centerY y-coordinate of the point
     * @param color RGBA color of the point
     * @param pointSize size of the point
     * @param texId texture used to draw the point
     */
    public BrushPoint(float centerX, float centerY, float[] color, int pointSize, int texId) {
        float[] vertexData = new float[POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT];
        int offset = 0;
        vertexData[offset++] = centerX;
        vertexData[offset++] = centerY;
        // color must have exactly four elements: a longer array overflows vertexData here, and a
        // shorter one fails at the copies below.
        for(float element:color){
        	vertexData[offset++] = element;
        }

        this.startX = centerX;
        this.startY = centerY;
        // Copied by value, so later changes to the caller's array do not change this point's color
        // field.
        this.color[0] = color[0];
        this.color[1] = color[1];
        this.color[2] = color[2];
        this.color[3] = color[3];
        this.pointSize = pointSize;
        this.textureId = texId;
        vertexArray = new VertexArray(vertexData);
    }

    private void bindData(PointShaderProgram pointProgram){
        vertexArray.setVertexAttribPointer(
                0,
                pointProgram.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT,
                STRIDE);
        // Offset 2 is where color starts in vertexData, right after the two position floats; both
        // attributes share the 24-byte stride.
        vertexArray.setVertexAttribPointer(
                2 ,
                pointProgram.getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT,
                STRIDE);
    }

    /**
     * Issues GLES20 calls, so it must run on the GL thread with a current context; BrushThread
     * reaches it through queueEvent.
     */
    public void draw() {
    	// The viewport is switched only for this one point and restored to the view size
    	// afterwards, so later draws keep the view viewport.
    	GLES20.glViewport(0, 0, 842, 1191);
    	PointShaderProgram.getInstance().useProgram();
    	PointShaderProgram.getInstance().setUniforms(
                FenlaNoGLTextureView.getInstance().myRenderer.viewProjectionMatrix,
                textureId);
        PointShaderProgram.getInstance().setPointSize(pointSize);
        bindData(PointShaderProgram.getInstance());
        // An alpha-0 colour is the eraser: its texture alpha takes away what lies beneath.
        GLES20.glBlendFunc(color[3] == 0 ? GLES20.GL_ZERO : GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glViewport(0, 0, Common.getViewWidth(), Common.getViewHeight());
    }
}
