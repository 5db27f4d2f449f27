/*
 * Runs once to load a source picture into splash mode. It polls every 20 ms until the GL view's
 * renderer reports created, giving up if the view instance becomes null. On the GL thread it then
 * switches the view to mode 2 and kills the splash, glitch and brush threads. A second queued
 * event draws the bitmap into the large framebuffer, snapshots its pixels for particle colors, and
 * starts a fresh `SplashThread`.
 */
package com.fenlano.android.draw.splash;

import android.graphics.Bitmap;
import android.util.Log;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.draw.glitch.GlitchObject;
import com.fenlano.android.draw.glitch.GlitchThread;
import com.fenlano.android.framebuffer.LargeFrameBuffer;

public class SplashAddPictureThread extends Thread{

	Bitmap sourceBmp = null;
	
	public SplashAddPictureThread(Bitmap inSourceBmp){
		sourceBmp = inSourceBmp;
	}
	
	@Override
	public void run() {
		// wait for initialization, or end if the page has gone first.
		while (FenlaNoGLTextureView.getInstance() != null && !FenlaNoGLTextureView.getInstance().myRenderer.isCreated) {
			try {
				sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (FenlaNoGLTextureView.getInstance() == null) return;
		setSplashPicture();
	}
	
	private void setSplashPicture() {

		// switch to splash mode.
		FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
			  	@Override
				public void run() {
					switchMode(2);
					SplashThread.killInstance();
					GlitchThread.killInstance();
					BrushThread.killInstance();
					// Drawing is queued as a separate event behind the mode switch and the thread
					// kills, rather than running inline.
					FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							// draw a splash picture.
							GlitchObject.createInstance(sourceBmp);
							LargeFrameBuffer.getInstance().bind();
							GlitchObject.getInstance().draw();
							LargeFrameBuffer.getInstance().draw();
							// Must follow the draw, so the snapshot in `pixelBuf` holds the new
							// picture that `SplashPoint` samples colors from.
							SplashThread.getInstance().readRenderBuffer();
							GlitchThread.killInstance();
							FenlaNoGLTextureView.getInstance().requestRender();
							// After the earlier `killInstance`, `getInstance` builds a new thread
							// whose `closeFlag` starts true, so this check starts it.
							if (SplashThread.getInstance().isClosed())
								SplashThread.getInstance().start();
						}
					});
				}
			});
	}
	
	private void switchMode(int newMode) {
		Log.e("switchMode", String.valueOf(newMode));
		FenlaNoGLTextureView.getInstance().mode = newMode;

	}
}
