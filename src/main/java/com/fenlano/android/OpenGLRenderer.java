/*
 * Renderer for the shared view. When the GL surface is created it enables blending, builds the
 * texture, shader and frame buffer singletons from the view's context, and then raises isCreated,
 * which RegisterShakerThread polls before registering the shake sensor. On a size change it sets
 * the viewport and a unit orthographic projection, then draws the frame buffer that matches the
 * view's mode.
 */
package com.fenlano.android;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.fenlano.android.draw.glitch.GlitchShaderProgram;
import com.fenlano.android.framebuffer.FrameBufferShaderProgram;
import com.fenlano.android.framebuffer.LargeFrameBuffer;
import com.fenlano.android.framebuffer.SmallFrameBuffer;
import com.fenlano.android.offscreen.DrawOffScreen;
import com.fenlano.android.util.TextureResource;
import com.fenlano.android.util.shader.PointShaderProgram;
import com.fenlano.android.util.shader.TextureShaderProgram;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLTextureView.Renderer {
	private final static String TAG = "OpenGLRenderer";
	private final Context context;
	
	/**
	 * Cleared at the start of onSurfaceCreated and set only after every resource is built, so a
	 * recreated surface reads as not ready until setup finishes.
	 */
	public boolean isCreated = false;
	public final float[] viewProjectionMatrix = new float[16];
	
	public OpenGLRenderer(Context context) {
        this.context = context;  
        isCreated = false;
    }

	@Override
	public void onSurfaceCreated(GL10 unsed, EGLConfig config) {
		isCreated = false;
		GLES20.glEnable( GLES20.GL_BLEND );
		// Source is added whole and the destination is scaled by one minus source alpha, the blend
		// for premultiplied-alpha colors.
		GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f );
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
		TextureResource.createInstance(FenlaNoGLTextureView.getInstance().context);
		GlitchShaderProgram.createInstance(FenlaNoGLTextureView.getInstance().context);
		PointShaderProgram.createInstance(FenlaNoGLTextureView.getInstance().context);
		FrameBufferShaderProgram.createInstance(FenlaNoGLTextureView.getInstance().context);
		TextureShaderProgram.createInstance(FenlaNoGLTextureView.getInstance().context);
		// Glitch mode gets the small frame buffer and every other mode the large one;
		// onSurfaceChanged makes the same choice, so the two must stay in step.
		if(FenlaNoGLTextureView.getInstance().mode == FenlaNoGLTextureView.PROGRAM_GLITCH) {
			SmallFrameBuffer.createInstance(FenlaNoGLTextureView.getInstance().context);
		} else {
			LargeFrameBuffer.createInstance(FenlaNoGLTextureView.getInstance().context);
		}
		DrawOffScreen.createInstance(FenlaNoGLTextureView.getInstance().context);
		
		FloatBuffer bufferWater = FloatBuffer.allocate(19* 1);
		bufferWater.position(0);
		
		isCreated = true;
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// Maps 0 to 1 on both axes onto the viewport, with depth from 0 to 1.
		Matrix.orthoM(viewProjectionMatrix, 0, 0, 1, 0, 1, 0, 1);
		if(FenlaNoGLTextureView.getInstance().mode == FenlaNoGLTextureView.PROGRAM_GLITCH) {
			SmallFrameBuffer.getInstance().draw();
		} else {
			LargeFrameBuffer.getInstance().draw();
		}
	}

	@Override
	public void onDrawFrame(GL10 unsed) {
	}

}
