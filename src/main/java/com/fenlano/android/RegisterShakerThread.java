package com.fenlano.android;

import android.os.Handler;

public class RegisterShakerThread extends Thread {
	ShakeSensorManager ssm;
	
	public RegisterShakerThread(ShakeSensorManager ssm) {
		this.ssm = ssm;
	}
	/**
	 * Polls every 20 ms until the renderer has finished onSurfaceCreated, and ends if the view is
	 * killed first. An interrupt is printed and polling goes on. Registration is posted to the main
	 * looper, so sensor setup always runs on the UI thread.
	 */
	public void run()
	{
		// Wait until the renderer has created its GL resources, or end if the page has gone first.
		while(FenlaNoGLTextureView.getInstance() != null && !FenlaNoGLTextureView.getInstance().myRenderer.isCreated) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (FenlaNoGLTextureView.getInstance() == null) return;
		Handler handler = new Handler(FenlaNoGLTextureView.getInstance().context.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (FenlaNoGLTextureView.getInstance() != null) ssm.register();
			}
		});
	}
}
