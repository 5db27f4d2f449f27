/*
 * Runs the gewala animation: points handed in through addPointSequence are drawn in passes into
 * the large frame buffer, each pass queued on the GL thread while this worker waits for it. While
 * the point counter is below finishCount, each pass clears the buffer and redraws all earlier
 * points too, so they keep shrinking. Once the counter reaches finishCount, points are drawn once
 * and left in the buffer. The point list is static and shared with the GL task, and
 * readRenderBuffer must run on the GL thread before createGewalaPoint so new points have pixels to
 * take colors from.
 */
package com.fenlano.android.draw.gewala;

import android.opengl.GLES20;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.framebuffer.LargeFrameBuffer;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.shader.LargePointDrawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GewalaThread extends Thread {
	private static final String TAG = GewalaThread.class.getSimpleName();

	private static final int finishCount = 15;
	private static final Random rand = new Random();
	private static int gewalaPointCount = 0;
	private static int pointCountAddCount = 0;
	private List<GewalaPoint> newGewalaPointSequence = new ArrayList<GewalaPoint>();
	private List<GewalaPoint> backupPointSequence ;
	private static List<GewalaPoint> gewalaPointSequence;
	private static GewalaThread instance = null;
	/**
	 * Starts true so a new instance reports closed until run begins; GewalaAddPictureThread checks
	 * this to decide whether to call start.
	 */
	private volatile boolean closeFlag = true;
	/**
	 * Set by the worker before queuing a pass and cleared by the GL task once that pass is drawn.
	 */
	private volatile boolean locked = false;
	private volatile boolean killRequested = false;
	private final Object newPointLock = new Object();
	public ByteBuffer pixelBuf;

	
	public GewalaThread(ArrayList<GewalaPoint> gewalaPointSequence) {
		gewalaPointCount = 0;
		backupPointSequence = new ArrayList<GewalaPoint>();
		if (gewalaPointSequence != null) {
			GewalaThread.gewalaPointSequence = gewalaPointSequence;
		} else {
			GewalaThread.gewalaPointSequence = new ArrayList<GewalaPoint>();
		}
	}

	public static GewalaThread getInstance() {
		if (instance == null) {
			instance = new GewalaThread(null);
		}
		return instance;
	}

	public static void killInstance() {
		if (instance != null) {
			instance.killRequested = true;
			instance.closeFlag = true;
			gewalaPointCount = 0;
			instance = null;
		}
	}

	@Override
	public void run() {
		closeFlag = false;
		do {
			locked = true;
			if(!gewalaPointSequence.isEmpty()){
				FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					// Below finishCount the buffer is wiped and points from earlier passes are put
					// back, so every point so far is redrawn, smaller, each pass.
					if(getPointCount() < getFinishCount()){
						LargeFrameBuffer.getInstance().allClear();
						gewalaPointSequence.addAll(backupPointSequence);
					}
					backupPointSequence.clear();
					drawGewalaSequence(gewalaPointSequence);
					FenlaNoGLTextureView.getInstance().requestRender();					
					locked = false;
				}
			});
		}else{
			locked = false;
		}

		// Blocks the worker until the queued pass finishes, so the list is not cleared or refilled
		// while the GL thread is drawing it.
		while (locked) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(gewalaPointCount < finishCount){
			backupPointSequence.addAll(gewalaPointSequence);
		}
		gewalaPointSequence.clear();		
		checkNewIn();
		}while (!closeFlag && !killRequested);
	}

	private boolean checkNewIn() {
		boolean newIn = false;
		synchronized (newPointLock) {
			if (!(newGewalaPointSequence.isEmpty())) {
				gewalaPointSequence.addAll(newGewalaPointSequence);
				// A new list is swapped in so producers never add to the list just moved over.
				newGewalaPointSequence = new ArrayList<GewalaPoint>();
				newIn = true;
			}
		}
		return newIn;
	}

	public void addPointSequence(ArrayList<GewalaPoint> inGewalaPointSequence) {
		synchronized (newPointLock) {
			newGewalaPointSequence.addAll(inGewalaPointSequence);
		}
	}

	public boolean isClosed() {
		return closeFlag;
	}

	public void readRenderBuffer() {
		LargeFrameBuffer.getInstance().bind();
		pixelBuf = ByteBuffer.allocate(Common.getLargePictureWidth()
				* Common.getLargePictureHeight() * 4);
		pixelBuf.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, Common.getLargePictureWidth(),
				Common.getLargePictureHeight(), GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, pixelBuf);
	}

	public GewalaPoint createGewalaPoint(float eta) {
		float startX = rand.nextFloat() * Common.getLargePictureWidth();
		float startY = rand.nextFloat() * Common.getLargePictureHeight();

		if (eta < 3) {
			return null;
		} else {
			return new GewalaPoint(startX, startY, eta, pixelBuf);
		}
	}

	private void drawGewalaSequence(List<GewalaPoint> gewalaPointSequence) {
		LargeFrameBuffer.getInstance().bind();
		for (int i = 0; i < gewalaPointSequence.size(); i++) {
			LargePointDrawer thisPoint = gewalaPointSequence.get(i)
					.updateAndDrawGewalaPoint();
			if (thisPoint != null) {
				thisPoint.draw();
			}
		}
		LargeFrameBuffer.getInstance().draw();
	}

	public static int getGewalaPointSequenceSize() {
		return gewalaPointSequence.size();
	}
	
	public static int getFinishCount(){
		return finishCount;
	}
	
	public static void addPointCount(){
		// Raises the point counter on every fourth call: calls one to three lift the sub-counter
		// to 3, and the fourth bumps gewalaPointCount and resets it.
		if(pointCountAddCount==3){
			gewalaPointCount++;
			pointCountAddCount=0;
		}else {
			pointCountAddCount++;
		}
	}
	public static int getPointCount(){
		return gewalaPointCount;
	}
}
