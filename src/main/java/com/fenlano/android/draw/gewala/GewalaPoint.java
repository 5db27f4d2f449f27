/*
 * One randomly placed point of the gewala effect. It takes its color from the pixel under its
 * start position, in a buffer read back from the large frame buffer. Its size comes from a random
 * draw scaled down as GewalaThread's point counter grows. GewalaThread calls
 * updateAndDrawGewalaPoint once per pass, which shrinks the point and returns a drawer, or null
 * when it lies off the large screen.
 */
package com.fenlano.android.draw.gewala;

import android.graphics.Bitmap;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.TextureHelper;
import com.fenlano.android.util.shader.LargePointDrawer;

import java.nio.ByteBuffer;
import java.util.Random;

public class GewalaPoint {
	public int textureId;
	public float ptStartX;
	public float ptStartY;
	public float nPointSize; // 归一化

	private static final float POINT_SIZE_RATE = 20.3f;
	private static final float SCREEN_TO_POINT_SIZE_MIN = 0.032f;
	private static final Random rand = new Random();
	public float fRed;
	public float fGreen;
	public float fBlue;
	public float fAlpha;

	private float genPointSize(float eta) {
		float nPointSize;
		// gaussian rand
		nPointSize = (float) (SCREEN_TO_POINT_SIZE_MIN + Math.abs(rand.nextGaussian())
				/ POINT_SIZE_RATE);
		return nPointSize;
	}

	public GewalaPoint(float startX, float startY, float eta,
			ByteBuffer pixelBuf) {
		this.nPointSize = genPointSize(eta);
		// Integer math with finishCount 15: (15 - 1) / 2 is 7, so a counter of 0 gives 3 - (-1 /
		// 7) = 3, a counter of 8 gives 2, and 15 or more gives 1.
		int coe = 3
				- (Math.min(GewalaThread.getFinishCount(),
								GewalaThread.getPointCount()) - 1)
				/ ((GewalaThread.getFinishCount() - 1) / 2);
		this.nPointSize = this.nPointSize * coe;
		this.nPointSize = this.nPointSize > 0.05f ? this.nPointSize : 0.05f;
		this.ptStartX = startX;
		this.ptStartY = startY;
		textureId = GewalaBitmapHelper.getInstance().getTextureId();
		getPointColor((int) startX, (int) startY, pixelBuf);
	}

	public static int bitmapToTexture(Bitmap bitmap) {
		return TextureHelper.loadTexture(FenlaNoGLTextureView
				.getInstance().context, bitmap);
	}

	private void getPointColor(int x, int y, ByteBuffer pixelBuf) {
		byte[] b = new byte[4];
		// Rows are flipped because glReadPixels stores the bottom row first; each pixel takes 4
		// RGBA bytes.
		pixelBuf.position(((Common.getLargePictureHeight() - y - 1)
				* Common.getLargePictureWidth() + x) * 4);
		pixelBuf.get(b);
		fRed = (float) (b[0] & 0xff) / 256;
		fGreen = (float) (b[1] & 0xff) / 256;
		fBlue = (float) (b[2] & 0xff) / 256;
		fAlpha = (float) (b[3] & 0xff) / 256;
	}

	public LargePointDrawer updateAndDrawGewalaPoint() {
		float[] color = { fRed, fGreen, fBlue, fAlpha };
		float x = ptStartX;
		float y = ptStartY;

		// Shrinks by 10% per pass while above 0.05, so it may end just under it, e.g. 0.055
		// becomes 0.0495.
		if (nPointSize > 0.05f) {
			nPointSize = (float) (nPointSize * 0.9);
		}

		if (Common.nromPointOutOfTheLargeScreen(Common.getLargeNormalizdX(x),
				Common.getLargeNormalizdY(y), nPointSize * 0.85f)) {
			return null;
		}
		return new LargePointDrawer(Common.getLargeNormalizdX(x),
				Common.getLargeNormalizdY(y), color, nPointSize * 0.85f,
				textureId);
	}

}
