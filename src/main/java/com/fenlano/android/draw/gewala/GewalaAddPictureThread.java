/*
 * Waits on a worker thread for the GL renderer, then tears down the other drawing modes on the GL
 * thread. It draws the source bitmap into the large frame buffer and copies those pixels into
 * GewalaThread, where points take their colors. It then clears the buffer and starts the gewala
 * point loop.
 */
package com.fenlano.android.draw.gewala;

import android.graphics.Bitmap;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.draw.glitch.GlitchObject;
import com.fenlano.android.draw.glitch.GlitchThread;
import com.fenlano.android.draw.splash.SplashThread;
import com.fenlano.android.framebuffer.LargeFrameBuffer;

public class GewalaAddPictureThread extends Thread {
	private Bitmap sourceBmp;
	private Bitmap gewalaBmp;

	public GewalaAddPictureThread(Bitmap sourceBmp, Bitmap gewalaBmp) {
		this.sourceBmp = sourceBmp;
		this.gewalaBmp = gewalaBmp;
	}

	@Override
	public void run() {
		// Polls every 20 ms until the renderer reports it is created, and ends if the view is killed
		// first. An interrupt is only logged and polling goes on.
		while (true) {
			if (FenlaNoGLTextureView.getInstance() == null) return;
			if (FenlaNoGLTextureView.getInstance().myRenderer.isCreated) {
				break;
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		setGewalaPicture();
	}

	private void setGewalaPicture() {
		FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				// Mode is set first because GlitchObject.draw picks its branch by mode; with 3 it
				// takes the branch that sets its own viewport and then restores the view's.
				switchMode(3);
				GlitchThread.killInstance();
				BrushThread.killInstance();
				SplashThread.killInstance();
				GewalaThread.killInstance();
				
				GlitchObject.createInstance(sourceBmp);
				GewalaBitmapHelper.createInstance(gewalaBmp);

				LargeFrameBuffer.getInstance().bind();
				GlitchObject.getInstance().draw();
				LargeFrameBuffer.getInstance().draw();
				
				// Must come after the source is drawn and before allClear, since it reads the
				// large frame buffer's pixels that GewalaPoint later samples for colors.
				GewalaThread.getInstance().readRenderBuffer();
				GlitchThread.killInstance();
				LargeFrameBuffer.getInstance().allClear();
				FenlaNoGLTextureView.getInstance().requestRender();
				if(GewalaThread.getInstance().isClosed()){
					GewalaThread.getInstance().start();
				}
			}
		});
	}

	private void switchMode(int mode) {
		FenlaNoGLTextureView.getInstance().mode = mode;
	}
}
