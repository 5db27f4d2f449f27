/*
 * Runs a background loop that turns queued stroke segments into BrushPoints and hands them to the
 * GL thread for drawing into LargeFrameBuffer. Each pass prunes finished segments, walks each
 * segment's stroke, tail and splatter cursors into drawList, and queues a GL event that drains
 * that list. It then polls the locked flag until the GL event has cleared it, and only then merges
 * segments staged through addPointSequence. drawList is filled on this thread and emptied on the
 * GL thread; the locked wait keeps the two apart. The brush colour and stroke history are shared
 * with BrushStroke through the singleton.
 */
package com.fenlano.android.draw.brush;

import android.graphics.PointF;
import android.util.Log;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.splash.SplashPoint;
import com.fenlano.android.framebuffer.LargeFrameBuffer;
import com.fenlano.android.util.Common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class BrushThread extends Thread{
	
	private static final String TAG = BrushThread.class.getSimpleName();
	private static BrushThread instance = null;
	/**
	 * The list argument is used only when the instance is first created; later calls return the
	 * existing thread and ignore it.
	 */
	public static BrushThread getInstance(ArrayList<BrushStrokeStorage> brushStrokeSequence) {
		if(instance == null)
			instance = new BrushThread(brushStrokeSequence);
		return instance;
	}
	
	public static BrushThread getInstance() {
		if(instance == null)
			instance = new BrushThread(null);
		return instance;
	}
	
	/**
	 * Sets both flags so run exits after its current pass, and clears the singleton so the next
	 * getInstance builds a fresh thread.
	 */
	public static void killInstance(){
		if (instance != null) {
			instance.killRequested = true;
			instance.closeFlag = true;
			instance = null;
		}
	}
	
	private ArrayList<BrushStrokeStorage> brushStrokeSequence;
	/**
	 * Staging list for producers; addNewPoint merges it only between passes, so the list being
	 * iterated is not grown mid-pass.
	 */
	private ArrayList<BrushStrokeStorage> newBrushStrokeSequence = new ArrayList<BrushStrokeStorage>();
	private LinkedList<BrushPoint> drawList = new LinkedList<BrushPoint>();
	/**
	 * True until run starts and again after it exits, so isClosed reports a thread that is not
	 * looping.
	 */
	private volatile boolean closeFlag = true;
	private volatile boolean locked = false;
	private volatile boolean killRequested = false;
	/**
	 * setBrushColor stores the caller's array itself, so later changes to that array change the
	 * colour read here.
	 */
	private static float[] brushColor = {1,0,0,1};
	/**
	 * Stays true until the first non-eraser BrushStroke is built.
	 */
	private boolean firstInPoint = true;
	private int drawImpurtyCount = 0;

	private BrushStrokeStorage bssPrevious;
	
	private BrushThread(ArrayList<BrushStrokeStorage> brushStrokeSequence){
		if (brushStrokeSequence != null)
			this.brushStrokeSequence = brushStrokeSequence;
		else
			this.brushStrokeSequence = new ArrayList<BrushStrokeStorage>();
	}
	
	public void run(){
		closeFlag = false;
		Log.e(TAG, Thread.currentThread().getName()+" "+Thread.currentThread().getId());
		while(true){
			// Set before queueing so the wait below holds until the GL runnable has drawn every
			// point and cleared it.
			locked = true;
			//update brushStrokeSequence
			updateBrushStrokeSquence();
			//generate drawList
			genDrawList();
			if (!drawList.isEmpty()) {
				FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						LargeFrameBuffer.getInstance().bind();
						BrushPoint bp;
						while (!drawList.isEmpty()) {
							bp = drawList.pop();
							bp.draw();
							FenlaNoGLTextureView.getInstance().requestRender();
						}
						LargeFrameBuffer.getInstance().draw();
						
						locked = false;
					}
				});
			}else{
				locked = false;
			}
			
			// Polls every 5 ms; an empty drawList clears the flag at once so the loop does not
			// wait.
			while(locked){
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			//add new point in
			addNewPoint();

			if (closeFlag || killRequested) {
				closeFlag = true;
				break;
			}
		}
	}
	
	/**
	 * Removes segments whose stroke and tail cursors reached the end and whose splatters have no
	 * positive count, but stops before the last three; with 10 entries only the first 7 are
	 * examined, which keeps the entry getPreviousBrushStroke returns.
	 */
	synchronized private void updateBrushStrokeSquence() {
		try{ 
			int size = brushStrokeSequence.size();
			int count = 0;
			for (Iterator<BrushStrokeStorage> iter = brushStrokeSequence.iterator(); iter.hasNext();) {
				if(count == size-3)
					return;
				++count;
				BrushStrokeStorage bss = iter.next();
				boolean splashEmpty = true;
				for (int i=0; i<bss.brushSplatter.size(); i++) {
					if(bss.brushSplatter.get(i).nLeftNumber>0)
						splashEmpty = false;
				}
				if (bss.strokePathCurrent>=bss.stokePath.size() && bss.tailPathCurrent>=bss.tailPath.size() && splashEmpty) {
					iter.remove();
				}
			}
		}catch(ArrayIndexOutOfBoundsException e){
			Log.e("out of bounds", e.getClass().getName()+" "+brushStrokeSequence.size());
		}
	}
	
	synchronized private void genDrawList() {
		for(int i=0;i<brushStrokeSequence.size();++i){
			drawBrushStrokePathAtIndex(brushStrokeSequence.get(i));
		}
		// with a long backlog every tail is advanced, otherwise only every other one
		if(brushStrokeSequence.size()>50){
			for(int i=0;i<brushStrokeSequence.size();++i){
				drawBrushRestAtIndex(brushStrokeSequence.get(i));
			}
		}else{
			for(int i=0;i<brushStrokeSequence.size();++i){
				// The counter persists between passes, so with an odd list size the set of
				// segments advanced shifts each pass; e.g. size 3 draws index 1, then indices 0
				// and 2.
				if(drawImpurtyCount == 1){
					drawBrushRestAtIndex(brushStrokeSequence.get(i));
					drawImpurtyCount = 0;
				}else{
					++drawImpurtyCount;
				}
			}
		}
	}
	
	synchronized private void addNewPoint(){
		if(!newBrushStrokeSequence.isEmpty()){
			this.brushStrokeSequence.addAll(newBrushStrokeSequence);
			newBrushStrokeSequence = new ArrayList<BrushStrokeStorage>();
		}
	}
	
	/**
	 * Called from other threads; synchronized with addNewPoint so staging and merging do not
	 * overlap.
	 */
	synchronized public void addPointSequence(ArrayList<BrushStrokeStorage> bss) {
		this.newBrushStrokeSequence.addAll(bss);
	}
	
	public boolean isClosed(){
		return this.closeFlag;
	}

	public static void setBrushColor(float[] brushColor) {
		BrushThread.brushColor = brushColor;
	}

	public static float[] getBrushColor() {
		return brushColor;
	}
	
	private boolean drawBrushStrokePathAtIndex(BrushStrokeStorage bss){
		if(bss.stokePath.size() <= bss.strokePathCurrent){
			return false;
		}else{
			// Draws max(1, eta) points per pass, truncated and limited by what remains; eta 2.7
			// draws 2 points of size (0.8 + 0.3√eta) × the large point size.
			int stime =(int) Math.min(bss.stokePath.size() - bss.strokePathCurrent, Math.max(1, bss.eta));
			for(int i=0; i<stime; ++i){
				PointF pt = bss.stokePath.get(bss.strokePathCurrent);
				int pointSize= (int) ((0.8f+Math.sqrt(bss.eta)*0.3f)*Common.getLargePointSize());
				BrushImpurity currentPixelStorage = bss.ArrImpurity.get(0);//get PixelSorage
				BrushPoint bp = new BrushPoint(Common.getNormalizdX(pt.x),Common.getNormalizdY(pt.y), currentPixelStorage.getColor(), pointSize, currentPixelStorage.getTextureId());
				drawList.add(bp);
				++bss.strokePathCurrent;
			}
			return true;
		}
	}
	
	/**
	 * Per call draws at most one basic tail point in the base colour with the tail texture and one
	 * impurity-pass position, then advances every live splatter.
	 */
	private boolean drawBrushRestAtIndex(BrushStrokeStorage bss){
		if(bss.tailBasicPathCurrent < bss.tailBasicPathCount){
			PointF pt = bss.tailPath.get(bss.tailBasicPathCurrent);
			int pointSize= (int) ((0.46+Math.sqrt(bss.eta)*0.185)*Common.getLargePointSize());
			BrushImpurity currentPixelStorage = bss.ArrImpurity.get(0);//get PixelSorage
			BrushPoint bp = new BrushPoint(Common.getNormalizdX(pt.x),Common.getNormalizdY(pt.y), currentPixelStorage.getColor(), pointSize, bss.tailPId);
			drawList.add(bp);
			++bss.tailBasicPathCurrent;
		}
		
		if(bss.tailPathCurrent < bss.tailPath.size()){
			PointF pt = bss.tailPath.get(bss.tailPathCurrent);
			int pointSize= (int) (0.7 * (0.66+Math.sqrt(bss.eta)*0.264) * Common.getLargePointSize());
			for(int j=1; j<bss.ArrImpurity.size();++j ){
				ImpuritySequence is = bss.impuritySequences.get(j-1);
				// An impurity fires when its start meets the cursor and then jumps by step; start
				// 4, end 10, step 3 draws at 4 and 7, then stops as 10 is not below 10.
				if(is.startIndex == bss.tailPathCurrent && (is.startIndex<is.endIndex)){
					BrushImpurity currentPixelStorage = bss.ArrImpurity.get(j);//get PixelSorage
					is.startIndex += is.step;
					
					BrushPoint bp = new BrushPoint(Common.getNormalizdX(pt.x),Common.getNormalizdY(pt.y), currentPixelStorage.getColor(), (int)(is.relativeSize*pointSize), currentPixelStorage.getTextureId());
					drawList.add(bp);
				}
			}
			++bss.tailPathCurrent;
		}
		for(SplashPoint sp : bss.brushSplatter){
			if (sp.nLeftNumber != 0) {
				BrushPoint temBrushPoint = sp.updateAndDrawSplatterPointBrush();
				if (temBrushPoint != null) {
					drawList.add(temBrushPoint);
				}
			}
		}
		return true;
	}
	
	/**
	 * Third entry from the end, or null when the list holds two or fewer.
	 */
	public BrushStrokeStorage getPreviousBrushStroke(){
		return brushStrokeSequence.size() > 2 ? brushStrokeSequence.get(brushStrokeSequence.size() - 3) : null;
	}

	public void setFirstInPoint(boolean firstInPoint) {
		this.firstInPoint = firstInPoint;
	}

	public boolean isFirstIn() {
		return firstInPoint;
	}

	public void setBssPrevious(BrushStrokeStorage bssPrevious) {
		this.bssPrevious = bssPrevious;
	}

	public BrushStrokeStorage getBssPrevious() {
		return bssPrevious;
	}
	
}
