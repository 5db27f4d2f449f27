/*
 * Turns one movement between two touch points into a list of BrushStrokeStorage segments that
 * BrushThread later draws point by point. The constructor builds a main segment with a sampled
 * stroke path. It then adds six middle segments along the move, each with a short tail path
 * pointing in the stroke direction and randomly tinted impurity runs. An eraser colour yields only
 * the main segment. Direction, previous-segment and first-point state are read from and written
 * back to the BrushThread singleton, so strokes must be built in touch order for tails to turn
 * smoothly between moves.
 */
package com.fenlano.android.draw.brush;

import android.graphics.PointF;

import com.fenlano.android.draw.splash.SplashPoint;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.TextureResource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class BrushStroke {
	public static final int POINT_SIZE = 30;
	public static final int SPLASH_PARTICLE_SMASH_NUM = 7;
	/**
	 * Spacing in pixels between stroke-path samples; createBrushPath and createEraserPath divide
	 * the move length by it.
	 */
	public static final int BRUSH_PIXEL_STEP = 3;
	/**
	 * One generator shared by every stroke, used for splatter count, textures' companions,
	 * impurity tints and index ranges.
	 */
	public static final Random rand = new Random();
	/**
	 * Filled by the constructor: empty when the two points coincide, one segment for an eraser,
	 * otherwise the main segment followed by six middle segments.
	 */
	public ArrayList<BrushStrokeStorage> brushStrokeStorages = new ArrayList<BrushStrokeStorage>();
	/**
	 * Static, so the count of near-straight middle points carries over from one stroke to the
	 * next.
	 */
	private static int addCount = 0;
	
	private static final String TAG = BrushStroke.class.getSimpleName();

	
	public BrushStroke(PointF pt, PointF pt3) {
		BrushStrokeStorage bss = new BrushStrokeStorage();
		float dy = pt3.y - pt.y;
		float dx =  pt3.x - pt.x;
		// A move under 0.000001 on both axes adds nothing and leaves the BrushThread state
		// untouched.
		if(Math.abs(dx)<0.000001 && Math.abs(dy)<0.000001) return;
		bss.eta = Common.genEta(dx, dy);
		bss.direction = getDirection(dx, dy);
		bss.stokePath = createBrushPath(pt, pt3, bss.eta);
		bss.StrokePId = TextureResource.getInstance().getBrushRandomTexture();
		BrushImpurity impurityStorage = new BrushImpurity(BrushThread.getBrushColor(), bss.StrokePId);
		bss.ArrImpurity.add(impurityStorage);//the base color of the stroke
		
		//if the color itself is alpha, then we think this is a eraser!
		if(Math.abs(BrushThread.getBrushColor()[3])<0.000001){
			// The eraser path keeps off-screen samples, and the early return skips splatter,
			// middle segments and the BrushThread updates, so erasing leaves the previous
			// direction unchanged for the next stroke.
			bss.stokePath = createEraserPath(pt, pt3, bss.eta);
			brushStrokeStorages.add(bss);
			return;
		}
		
		//add noise
		float fNoiseBase=(float) Math.abs(rand.nextGaussian());
		if(bss.eta<1) fNoiseBase = 0;
		// Truncating the absolute Gaussian gives 0 about two thirds of the time, usually 1
		// otherwise and rarely more; eta below 1 forces zero splatter.
		int nNoise = (int)(fNoiseBase);
		for(int i=0;i<nNoise;++i){
			bss.brushSplatter.add(makeBrushSplatter(dx, dy, bss.eta, pt3));
		}
		
		//add to storage first
		brushStrokeStorages.add(bss);
		
		//add middle sequence, 6 points, may generate impurity
		BrushStrokeStorage bssPreviousUse = BrushThread.getInstance().getBssPrevious();
		// Third segment from the end of the thread's list; near-straight middle points may append
		// their tail to it.
		BrushStrokeStorage bssPreviousSet = BrushThread.getInstance().getPreviousBrushStroke();
		if(bssPreviousUse != null && bssPreviousSet!=null && !BrushThread.getInstance().isFirstIn()){//not the first point
			genBssMiddleSequenceWithPreviousBrush(pt, pt3, bss, bssPreviousUse, bssPreviousSet);
		}else{
			genBssMiddleSequenceWithOutPreviousBrush(pt, pt3, bss);
		}
		
		//update the firstInPoint flag
		if(BrushThread.getInstance().isFirstIn()){
			BrushThread.getInstance().setFirstInPoint(false);
		}
		//update bssPrevious in BrushThread
		BrushThread.getInstance().setBssPrevious(bss);
	}
	
	//adds varied-color impurities, each with its own sequence along the tail path
	private void genImpurity(BrushStrokeStorage bss){
		// With eta at most 1, nextInt() % 2 yields -1, 0 or 1, so roughly one call in four adds an
		// impurity.
		int stime;
		if(bss.eta>1){
			stime = 1;
		}else{
			stime =  rand.nextInt() % 2;
		}
		for(int i=0; i<stime; ++i ){
			BrushImpurity impurityStorage;
			// Each channel is shifted by the same -t and clamped to 0..1; e.g. colour (0.9, 0.2,
			// 0.5) with t = -0.3 becomes (1.0, 0.5, 0.8), alpha unchanged.
			float t = rand.nextFloat()*0.8f-0.4f;
			float tempRed = BrushThread.getBrushColor()[0]-t;
			float tempGreen = BrushThread.getBrushColor()[1]-t;
			float tempBlue = BrushThread.getBrushColor()[2]-t;
			tempRed = tempRed>0 ? tempRed : 0;
			tempRed = tempRed<1 ? tempRed : 1;
			tempGreen = tempGreen>0 ? tempGreen : 0;
			tempGreen = tempGreen<1 ? tempGreen : 1;
			tempBlue = tempBlue>0 ? tempBlue : 0;
			tempBlue = tempBlue<1 ? tempBlue : 1;
			impurityStorage = new BrushImpurity(tempRed,tempGreen,
					tempBlue, BrushThread.getBrushColor()[3] ,TextureResource.getInstance().getImpurityRandomTexture());
			
			bss.ArrImpurity.add(impurityStorage);
			ImpuritySequence is = new ImpuritySequence();

			// Start falls in the first half of the tail and end between start and the tail's last
			// index; e.g. a 15-point tail gives start 0..6, and start 4 gives end 4..14.
			is.startIndex =  Math.abs(rand.nextInt()) % Math.max(1, (int)(bss.tailPath.size()*0.5));
			is.endIndex =  is.startIndex + Math.abs(rand.nextInt()) % Math.max(1, bss.tailPath.size()-is.startIndex);
			// Step is 2, 3 or 4: BrushThread draws this impurity every step-th tail point from
			// start until start reaches end.
			is.step = Math.abs(rand.nextInt()) % 3 + 2;
			is.relativeSize = 1;
			bss.impuritySequences.add(is);
		}
	}
	
	/**
	 * atan covers only -π/2..π/2, so a negative dx adds π and a negative result adds 2π, giving
	 * 0..2π; e.g. dx = -1, dy = -1 gives π/4 + π = 5π/4.
	 */
	private float getDirection(float dx, float dy) {
		float direction;
		if (dx==0) {
			direction = (float) (Math.PI/2*((dy>0) ? 1 : 3));
		} else {
			direction = (float) Math.atan(dy/dx);
			if (dx<0) {
				direction+=Math.PI;
			}
			if (direction<0){
				direction += 2*Math.PI;
			}
		}
		return direction;
	}
	
	private void genBssMiddleSequenceWithPreviousBrush(PointF start, PointF end, 
			BrushStrokeStorage bss, BrushStrokeStorage bssPreviousUse, BrushStrokeStorage bssPreviousHelper){
		int numInterval = 6;
		for(int i = 1; i<=numInterval; ++i){
			PointF middlePt = new PointF();
			middlePt.x = start.x + (end.x-start.x)*i/numInterval;
			middlePt.y = start.y + (end.y-start.y)*i/numInterval;
			BrushStrokeStorage bssMiddle = new BrushStrokeStorage();
			bssMiddle.eta = bss.eta;
			bssMiddle.direction = bss.direction;
			bssMiddle.StrokePId = bss.StrokePId;
			float directionStart, directionEnd;
			// Unwraps across the 0/2π seam so the six steps turn the short way; e.g. previous 0.1
			// and current 6.2 become start 0.1 and end about -0.08, passing through 0.
			if(Math.abs(bss.direction - bssPreviousUse.direction)>Math.PI){//must correct
				directionStart = bss.direction>Math.PI ? (float) bssPreviousUse.direction : (float) (bssPreviousUse.direction - Math.PI*2);
				directionEnd = bss.direction>Math.PI ? (float)(bss.direction - Math.PI*2) : (float) bss.direction;
			}else{
				directionStart = (float) bssPreviousUse.direction;
				directionEnd = (float) bss.direction;
			}
			float directionCurrent = directionStart + (directionEnd - directionStart)*i/numInterval;
			bssMiddle.tailPath = createTailPath(middlePt, directionCurrent, bssPreviousUse.eta);
			// Fixed before any later append, so BrushThread's basic tail pass stops here while
			// points appended afterwards are walked only by the impurity pass.
			bssMiddle.tailBasicPathCount = bssMiddle.tailPath.size();
			// Every fourth middle point whose turn is under π/20 appends its tail to the helper
			// segment and re-rolls the helper's impurity end indices over the longer tail.
			if(Math.abs(directionStart - directionEnd)<Math.PI/20){
				if(addCount == 3){
					bssPreviousHelper.tailPath.addAll(bssMiddle.tailPath);
					for(int j=0, len = bssPreviousHelper.impuritySequences.size(); j<len; ++j ){
						ImpuritySequence is = bssPreviousHelper.impuritySequences.get(j);
						bssPreviousHelper.impuritySequences.get(j).endIndex =
								is.startIndex + Math.abs(rand.nextInt()) % Math.max(1, bssPreviousHelper.tailPath.size()-is.startIndex);
					}
					addCount = 0;
				}else{
					++addCount;
				}
			}
			bssMiddle.tailPId =  TextureResource.getInstance().getBrushTailRandomTexture();
			bssMiddle.ArrImpurity.add(new BrushImpurity(BrushThread.getBrushColor(), bss.StrokePId));
			
			//here we directly add impurity segments in middle
			if(Math.abs(directionStart - directionEnd)<Math.PI/1){
				genImpurity(bssMiddle);	
			}
			
			brushStrokeStorages.add(bssMiddle);
		}
	}
	
	private void genBssMiddleSequenceWithOutPreviousBrush(PointF start, PointF end, BrushStrokeStorage bss){
		int numInterval = 6;
		for(int i = 1; i<=numInterval; ++i){
			PointF middlePt = new PointF();
			middlePt.x = start.x + (end.x-start.x)*i/numInterval;
			middlePt.y = start.y + (end.y-start.y)*i/numInterval;
			BrushStrokeStorage bssMiddle = new BrushStrokeStorage();
			bssMiddle.eta = bss.eta;
			bssMiddle.direction = bss.direction;
			bssMiddle.StrokePId = bss.StrokePId;
			// With no previous segment the tail keeps the current direction and eta, and
			// impurities are always attempted.
			bssMiddle.tailPath = createTailPath(middlePt, (float) bss.direction, bss.eta);
			bssMiddle.tailBasicPathCount = bssMiddle.tailPath.size();
			bssMiddle.tailPId =  TextureResource.getInstance().getBrushTailRandomTexture();
			bssMiddle.ArrImpurity.add(new BrushImpurity(BrushThread.getBrushColor(), bss.StrokePId));
			//here we directly add impurity segments in middle

			genImpurity(bssMiddle);
			
			brushStrokeStorages.add(bssMiddle);
		}
	}

	private LinkedList<PointF> createBrushPath(PointF start, PointF end, float eta) {
		float dy = end.y - start.y;
		float dx =  end.x - start.x;
		LinkedList<PointF> pointSequence = new LinkedList<PointF>();
		// Rounds length/3 to the nearest count, at least 1; a 10-pixel move gives 3 samples at 0,
		// 1/3 and 2/3, leaving the end point to the next stroke.
		int d = (int)Math.max(Math.sqrt(dx*dx+dy*dy)/BRUSH_PIXEL_STEP+0.5, 1);
		
		for (int i=0;i<d;++i) {
			PointF pt = new PointF();

			pt.x = start.x + (float)i/d*dx;
			pt.y = start.y + (float)i/d*dy;
			if(!Common.pointOutOfTheScreen(pt.x, pt.y, Common.getPointSize())){
				pointSequence.add(pt);
			}
		}
		return pointSequence;
	}

	private LinkedList<PointF> createEraserPath(PointF start, PointF end, float eta) {
		float dy = end.y - start.y;
		float dx =  end.x - start.x;
		LinkedList<PointF> pointSequence = new LinkedList<PointF>();
		int d = (int)Math.max(Math.sqrt(dx*dx+dy*dy)/BRUSH_PIXEL_STEP+0.5, 1);
		
		for (int i=0;i<d;++i) {
			PointF pt = new PointF();
			float distance = 1;
			pt.x = start.x + distance*dx*((float)i/d);
			pt.y = start.y + distance*dy*((float)i/d);
			pointSequence.add(pt);
		}

		return pointSequence;
	}
	
	private ArrayList<PointF> createTailPath(PointF start, float direction, float eta){
		ArrayList<PointF> path = new ArrayList<PointF>();
		// Tail length is 8×eta clamped to 15..22 and truncated; eta 1 gives 15 points, eta 2.5
		// gives 20, eta 3 gives 22.
		int maxDistance = (int)Math.min(22, Math.max(15, 8*eta));
		float distance;
		if(eta > 2){
			distance = 4;
		}else{
			distance = 2*eta;
		}
		
		// Step is 2×eta, capped at 4, scaled by point size/100; with eta 1 and point size 30 each
		// point is 0.6 pixels further on.
		float directionX = (float) (distance * Math.cos(direction)*Common.getPointSize()/100);
		float directionY = (float) (distance * Math.sin(direction)*Common.getPointSize()/100);
		for(int i=0; i<maxDistance; ++i){
			PointF pt = new PointF();
			pt.x = start.x + i*directionX;
			pt.y = start.y + i*directionY;
			if(!Common.pointOutOfTheScreen(pt.x, pt.y, Common.getPointSize())){
				path.add(pt);
			}
		}
		return path;
	}
	
	private SplashPoint makeBrushSplatter(float directX, float directY, float eta, PointF start){
		SplashPoint sp = new SplashPoint();
		//the texture id!
		sp.textureIndex = TextureResource.getInstance().getSplashTextureIndex();
		sp.textureId = TextureResource.getInstance().getSplashSpecifiedTexture(sp.textureIndex);
		// Maps the view position into large-picture coordinates, then offsets it by the move
		// vector.
		sp.ptStartX = start.x*Common.getLargePictureWidth()/Common.getViewWidth() + directX;
		sp.ptStartY = start.y*Common.getLargePictureHeight()/Common.getViewHeight() + directY;
		sp.ptDirectX = directX;
		sp.ptDirectY = directY;
		//distance
		sp.fDistance = (rand.nextFloat()*1.5f+0.2f)/Common.getLargePointSize()*160;
		//color
		sp.fRed = BrushThread.getBrushColor()[0];
		sp.fGreen = BrushThread.getBrushColor()[1];
		sp.fBlue = BrushThread.getBrushColor()[2];
		sp.fAlpha = BrushThread.getBrushColor()[3];
		//number
		if(sp.textureIndex<SPLASH_PARTICLE_SMASH_NUM){
			sp.nLeftNumber = (int) (5+Math.sqrt(eta)*0.2);
			sp.nPointSize = Common.getLargePointSize();
		}else{
			sp.ptStartX = start.x*Common.getLargePictureWidth()/Common.getViewWidth() + directX*15;
			sp.ptStartY = start.y*Common.getLargePictureHeight()/Common.getViewHeight() + directY*15;
			sp.nLeftNumber = (rand.nextInt()%2);
			sp.nPointSize =(int)( Common.getLargePointSize()*(rand.nextFloat()*0.5f+0.3f));
		}
		
		return sp;
	}
}
