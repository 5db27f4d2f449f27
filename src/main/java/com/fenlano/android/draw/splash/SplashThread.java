/*
 * Animates splash particles on a background thread. It keeps a live list and a pending list that
 * other threads fill through synchronized `addPointSequence`. Each pass drops exhausted points,
 * queues `drawSplatterSequence` on the GL thread if any remain, then polls every 100 ms until that
 * task clears `locked` before merging pending points. The loop ends once `killInstance` sets
 * `closeFlag` or `killRequested`. `readRenderBuffer` snapshots the large framebuffer into
 * `pixelBuf`, which `createSplatterPoint` hands to new points for coloring.
 */
package com.fenlano.android.draw.splash;

import android.opengl.GLES20;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.brush.BrushPoint;
import com.fenlano.android.framebuffer.LargeFrameBuffer;
import com.fenlano.android.util.Common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class SplashThread extends Thread {
	public ByteBuffer pixelBuf = null;
	private static final String TAG = "SplashThread";

	// 待加入绘制的粒子列
	private ArrayList<SplashPoint> newSpltSequence = new ArrayList<SplashPoint>();
	private ArrayList<SplashPoint> spltSequence = null;
	/**
	 * Starts true so `isClosed` reports true until `run` begins; `SplashAddPictureThread` relies
	 * on this to start a new thread.
	 */
	private volatile boolean closeFlag = true;
	private volatile boolean locked = false;
	/**
	 * Needed because `run` resets `closeFlag` to false at startup. A kill issued before the thread
	 * starts therefore still ends the loop after one pass.
	 */
	private volatile boolean killRequested = false;

	private static SplashThread instance = null;

	private static final Random rand = new Random();

	public SplashThread(ArrayList<SplashPoint> sequence) {
		if (sequence != null)
			spltSequence = sequence;
		else
			spltSequence = new ArrayList<SplashPoint>();
	}

	/**
	 * The sequence argument is ignored when an instance already exists.
	 */
	public static SplashThread getInstance(ArrayList<SplashPoint> sequence) {
		if (instance == null) {
			instance = new SplashThread(sequence);
		}

		return instance;
	}

	public static SplashThread getInstance() {
		if (instance == null) {
			instance = new SplashThread(null);
		}

		return instance;
	}

	/**
	 * Only signals the loop. A running thread finishes its current pass, including any queued
	 * draw, before it exits.
	 */
	public static void killInstance() {
		if (instance != null) {
			instance.killRequested = true;
			instance.closeFlag = true;
			instance = null;
		}
	}

	public void run() {
		// init.
		closeFlag = false;

		do {
			locked = true;
			// Pruning happens only after the previous GL draw has cleared `locked`, so the list is
			// not modified while it is being drawn.
			Iterator<SplashPoint> iterator = spltSequence.iterator();
			while (iterator.hasNext()) {
				SplashPoint p = iterator.next();
				if (p.nLeftNumber <= 0) {
					iterator.remove();
				}
			}
			if (!spltSequence.isEmpty()) {
				FenlaNoGLTextureView.getInstance().queueEvent(
						new Runnable() {
							@Override
							public void run() {
								drawSplatterSequence(spltSequence);
								FenlaNoGLTextureView.getInstance()
										.requestRender();
								locked = false;
							}
						});
			} else {
				locked = false;
			}

			while (locked) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Merging also waits for the draw to finish, and swaps in a fresh pending list so
			// later adds do not touch the merged objects.
			checkNewIn();
		} while (!closeFlag && !killRequested);

	}

	private synchronized boolean checkNewIn() {
		if (!newSpltSequence.isEmpty()) {
			spltSequence.addAll(newSpltSequence);
			newSpltSequence = new ArrayList<SplashPoint>();
			return true;
		} else {
			return false;
		}
	}

	public synchronized void addPointSequence(ArrayList<SplashPoint> newSequence) {
		newSpltSequence.addAll(newSequence);
	}

	public boolean isClosed() {
		return closeFlag;
	}

	/**
	 * Must run on the GL thread. The buffer holds width*height*4 RGBA bytes, e.g. 2,000,000 for
	 * 1000×500, with rows bottom-up as `SplashPoint.getPointColor` expects.
	 */
	public void readRenderBuffer() {
		LargeFrameBuffer.getInstance().bind();
		pixelBuf = ByteBuffer
				.allocate(Common.getLargePictureWidth()
						* Common.getLargePictureHeight() * 4);
		pixelBuf.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, Common.getLargePictureWidth(),
				Common.getLargePictureHeight(), GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, pixelBuf);
	}

	// 产生一个splash particle
	public SplashPoint createSplatterPoint(float x, float y, float eta) {
		// The start point is random over the picture, and x, y become the direction vector. Points
		// are created only when eta reaches 3; otherwise the result is null.
		float locatex = (rand.nextFloat() * Common.getLargePictureWidth());
		float locatey = (rand.nextFloat() * Common.getLargePictureHeight());

		if (eta < 3.0f) {
			return null;
		}
		return new SplashPoint(locatex, locatey, x, y, eta, pixelBuf);
	}

	/**
	 * Advances every live point one step, draws it into the large framebuffer, then composites
	 * that buffer; `run` ignores the painted result.
	 */
	public boolean drawSplatterSequence(ArrayList<SplashPoint> spltSequence) {
		BrushPoint thisPoint;
		boolean painted = false;
		LargeFrameBuffer.getInstance().bind();

		for (int i = 0; i < spltSequence.size(); i++) {

			if (spltSequence.get(i).nLeftNumber > 0) {
				thisPoint = spltSequence.get(i).updateAndDrawSplatterPoint();
				if (thisPoint != null) {
					thisPoint.draw();
					painted = true;
				}
			}
		}
		LargeFrameBuffer.getInstance().draw();
		return painted;
	}

	public int getSplashPointSize() {
		return spltSequence.size();
	}

}
