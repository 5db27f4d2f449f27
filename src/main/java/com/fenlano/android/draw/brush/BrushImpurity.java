package com.fenlano.android.draw.brush;

import java.util.Arrays;

/**
 * A colour and the texture it is drawn with. The colour is copied, so changing the brush colour
 * later changes only strokes built afterwards.
 */
public class BrushImpurity {
	private final float[] color;
	private final int textureId;

	public BrushImpurity(float[] rgba, int texId) {
		color = Arrays.copyOf(rgba, 4);
		textureId = texId;
	}

	public BrushImpurity(float red, float green, float blue, float alpha, int texId) {
		this(new float[] {red, green, blue, alpha}, texId);
	}

	public float[] getColor() {
		return color;
	}

	public int getTextureId() {
		return textureId;
	}
}
