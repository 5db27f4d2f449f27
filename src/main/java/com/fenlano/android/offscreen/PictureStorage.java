package com.fenlano.android.offscreen;

import com.fenlano.android.draw.glitch.GlitchCutLine;

/**
 * A copy of the glitch lines as they were drawn. The shader changes its own lines every frame, so
 * the values putGlitch sends are copied, not referred to.
 */
public class PictureStorage {
	public final GlitchCutLine[] lines;

	public PictureStorage(int lineCount, GlitchCutLine[] inLines) {
		lines = new GlitchCutLine[lineCount];
		for (int i = 0; i < lineCount; i++) {
			lines[i] = new GlitchCutLine();
			lines[i].a = inLines[i].a;
			lines[i].b = inLines[i].b;
			lines[i].deltaA = inLines[i].deltaA;
			lines[i].deltaB = inLines[i].deltaB;
			lines[i].deltaC = inLines[i].deltaC;
		}
	}
}
