/*
 * Waits for the renderer, then queues a GL task. The task switches to mode 1, drops the splash and
 * brush modes, loads the source bitmap into GlitchObject and draws it into the small frame buffer.
 * Then it runs GlitchThread's loop.
 */
package com.fenlano.android.draw.glitch;

import android.graphics.Bitmap;
import android.util.Log;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.draw.splash.SplashThread;
import com.fenlano.android.framebuffer.SmallFrameBuffer;

public class GlitchAddPictureThread extends Thread {
	Bitmap sourceBmp;

	public GlitchAddPictureThread(Bitmap sourceBmp) {
		this.sourceBmp = sourceBmp;
	}

	@Override
	public void run() {
		// Polls every 20 ms until the renderer is created, and ends if the view is killed first.
		// Interrupts are only logged.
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
		setGlitchPicture();
		// run is called directly, so the glitch loop runs on this thread; queueEvent does not
		// wait, so the loop may begin before the queued setup has run.
		GlitchThread.getInstance().run();
	}

	private void setGlitchPicture() {
		FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				switchMode(1);
				SplashThread.killInstance();
				BrushThread.killInstance();
				GlitchObject.createInstance(sourceBmp);
				GlitchThread.getInstance().stopGlitch();
				SmallFrameBuffer.getInstance().bind();
				GlitchObject.getInstance().draw();
				SmallFrameBuffer.getInstance().draw();
				FenlaNoGLTextureView.getInstance().requestRender();
			}
		});
	}

	private void switchMode(int mode) {
		Log.e("switchMode",""+mode);
		FenlaNoGLTextureView.getInstance().mode = mode;
	}
}
