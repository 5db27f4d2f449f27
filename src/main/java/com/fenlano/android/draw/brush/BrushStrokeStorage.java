/*
 * Mutable record for one stroke segment: its point paths, textures and the cursors BrushThread
 * advances each pass until every path is drawn.
 */
package com.fenlano.android.draw.brush;

import android.graphics.PointF;

import com.fenlano.android.draw.splash.SplashPoint;

import java.util.ArrayList;
import java.util.LinkedList;

public class BrushStrokeStorage {
	public int tailPathCurrent=0;
	public int tailBasicPathCount=0;
	public int tailBasicPathCurrent=0;
	public int strokePathCurrent=0;
	public int StrokePId=0;
	public int tailPId=0;
	public float eta=0;
	public double direction=0;
	public ArrayList<PointF> tailPath=new ArrayList<PointF>();
	public LinkedList<PointF> stokePath=new LinkedList<PointF>();
	public LinkedList<SplashPoint> brushSplatter=new LinkedList<SplashPoint>();
	/**
	 * Entry 0 is the base colour; entry j pairs with impuritySequences entry j-1.
	 */
	public LinkedList<BrushImpurity> ArrImpurity=new LinkedList<BrushImpurity>();
	public LinkedList<ImpuritySequence> impuritySequences=new LinkedList<ImpuritySequence>();
}
