/*
 * Plain data holder for an index range, a step and a relative size.
 */
package com.fenlano.android.draw.brush;

public class ImpuritySequence {
	// index
	public int startIndex;
	public int endIndex;
	
	public int step;
	
	public float relativeSize;
}
