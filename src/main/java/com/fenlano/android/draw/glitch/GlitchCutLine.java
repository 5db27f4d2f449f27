package com.fenlano.android.draw.glitch;

/**
 * Mutable holder for one cut line's coefficients, progress and id fields.
 */
public class GlitchCutLine {
	
	// has a, b, c as 3 params, relative progress.
	public float a, b, c;
	
	// will change their values along with the previous coefficients.
	public float deltaA, deltaB, deltaC;
	
	// initial progress.
	public float p;
	
	public float frequency;
	
	// the progress currently at.
	public float currentP;
	
	public int idA, idB, idC;
	public int idDA, idDB;
	
}
