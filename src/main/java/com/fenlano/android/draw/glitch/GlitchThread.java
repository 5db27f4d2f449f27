/*
 * Drives the glitch animation on a background thread. Each pass sets `locked`, queues `drawGlitch`
 * plus a render request onto the GL view, sleeps 30 ms, then polls every 5 ms until the GL thread
 * clears `locked`. The loop ends once `closeFlag` is set, which `killInstance` does while also
 * dropping the singleton so the next `getInstance` builds a fresh thread.
 */
package com.fenlano.android.draw.glitch;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.framebuffer.SmallFrameBuffer;

// 故障艺术线程
public class GlitchThread extends Thread {
	private static final int GLITCH_HOLD_TIME = 30;
	private static final String TAG = "GlitchThread";

	/**
	 * Cleared only by the queued GL-thread task, so at most one `drawGlitch` is pending at a time.
	 */
	private volatile boolean locked = false;
	/**
	 * Starts true. `run` sets it false only if this thread is still the singleton, so a thread
	 * killed before starting exits after a single pass of the do-while.
	 */
	private volatile boolean closeFlag = true;
	private boolean glitchStopFlag = false;

	private static GlitchThread instance = null;

	public static GlitchThread getInstance() {
		if (instance == null) {
			instance = new GlitchThread();
		}

		return instance;
	}

	public static void killInstance() {
		synchronized (GlitchThread.class) {
			if (instance != null) {
				instance.closeFlag = true;
				instance.glitchStopFlag = false;
				instance = null;
			}
		}
	}

	/**
	 * Acts on the static instance, which may not be this object.
	 */
	public void init() {
		if (instance != null) {
			instance.closeFlag = false;
			instance.glitchStopFlag = false;
		}
	}

	public void run() {
		// init.
		synchronized (GlitchThread.class) {
			if (instance == this) {
				closeFlag = false;
			}
		}

		do {
			locked = true;
			FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					drawGlitch();
					FenlaNoGLTextureView.getInstance().requestRender();
					locked = false;
				}
			});

			try {
				sleep(GLITCH_HOLD_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			while (locked) {
				try {
					sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (!closeFlag);

	}

	/**
	 * Touches framebuffers and GL uniforms, so it must run on the GL thread, as `run` arranges
	 * through `queueEvent`.
	 */
	public void drawGlitch() {
		SmallFrameBuffer.getInstance().bind();
		GlitchObject.getInstance().draw();
		GlitchShaderProgram.getInstance().slowDownGlitch();
		SmallFrameBuffer.getInstance().draw();
	}

	public void stopGlitch() {
		FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				SmallFrameBuffer.getInstance().allClear();
				SmallFrameBuffer.getInstance().bind();
				GlitchShaderProgram.getInstance().stopGlitch();
				SmallFrameBuffer.getInstance().draw();
			}
		});
	}

	/**
	 * Reports running whenever the stop flag is false, which includes right after `init` or
	 * `killInstance` reset it.
	 */
	public boolean isGlitchRunning() {
		return !glitchStopFlag;
	}

	public void setGlitchStopFlag(boolean b) {
		this.glitchStopFlag = b;
	}

}
