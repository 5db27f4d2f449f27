/*
 * Models one splash particle. The constructor draws a Gaussian step count and size from eta,
 * clamps them against the large picture width, picks a splash texture, and samples its color from
 * the pixel snapshot at the start point. Each update moves the point along the direction vector by
 * `fDistance`, which shrinks by 0.8 per step, and decrements `nLeftNumber`. It returns a
 * `BrushPoint` to draw, or null when the point is exhausted or off the picture.
 * `updateAndDrawSplatterPoint` uses the sampled color with jittered placement;
 * `updateAndDrawSplatterPointBrush` uses a lightened brush color.
 */
package com.fenlano.android.draw.splash;

import android.util.Log;

import com.fenlano.android.draw.brush.BrushPoint;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.util.Common;
import com.fenlano.android.util.TextureResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;

public class SplashPoint {

	// constants

	// 脏污粒子系统所使用的图片号数
	private static final int SPLASH_PARTICLE_SMASH_NUM = 7;
	// 脏污粒子系统随机偏移距离、数量
	private static final float DISTANCE_DEV = 5.0f;
	private static final int LEFT_NUMBER_ADDITION = 5;
	// 脏污粒子系统构成画面所需的屏幕横向尺寸上的粒子最大大小
	private static final float SCREEN_TO_POINT_SIZE_MAX = 0.07f;
	// 脏污粒子系统构成画面所需的屏幕横向尺寸上的粒子最小大小
	private static final float SCREEN_TO_POINT_SIZE_MIN = 0.032f;
	// 粒子大小偏差的标准值
	private static final float POINT_SIZE_DEV = 0.6f;

	// 脏污粒子系统粒子的消退系数
	private final static float DISTANCE_REDUCE_RATIO = 0.8f;
	private static final Random rand = new Random();

	public int nPointSize;
	public float ptStartX;
	public float ptStartY;
	public float ptDirectX;
	public float ptDirectY;
	public float fDistance;
	public int textureIndex;
	public int textureId;
	public int nLeftNumber;
	// 粒子的颜色
	public float fRed;
	public float fGreen;
	public float fBlue;
	public float fAlpha;

	public SplashPoint() {
	}

	public SplashPoint(float startX, float startY, float directX,
			float directY, float eta, ByteBuffer renderBuf) {

		// Example: eta=4 and a Gaussian of 0.5 give addLeftNum=2, so 7 steps and
		// fDistance=2/5=0.4. `genPointSize` must run before `ModifyLeftNumber`, whose limits
		// depend on the size.
		double addLeftNum = rand.nextGaussian()*eta;
		nLeftNumber = (int) (LEFT_NUMBER_ADDITION + addLeftNum);
		nPointSize = genPointSize(eta);
		ModifyLeftNumber();
		ptStartX = startX;
		ptStartY = startY;
		ptDirectX = directX;
		ptDirectY = directY;
		fDistance = (float) Math.abs(addLeftNum / DISTANCE_DEV);
		textureIndex = TextureResource.getInstance().getSplashTextureIndex();
		textureId = TextureResource.getInstance().getSplashSpecifiedTexture(
				textureIndex);
		// This enlargement comes after the clamp, so these textures can exceed the 0.07-width cap.
		if (textureIndex < SPLASH_PARTICLE_SMASH_NUM) {
			nPointSize = nPointSize * 5;
		}
		getPointColor((int) startX, (int) startY, renderBuf);
	}

	/**
	 * `glReadPixels` stores rows bottom-up, hence the flipped row. Example: width 100, height 50,
	 * x=10, y=0 gives ((49*100)+10)*4 = 19640. Sets the position absolutely, since the shared
	 * buffer is left advanced by 4 after each read. Dividing by 256 maps 255 to about 0.996.
	 */
	private void getPointColor(int x, int y, ByteBuffer renderBuf) {
		byte[] rgbaBuffer = new byte[4];
		Log.e("getPointColor", "start");
		((Buffer) renderBuf).position((Common.getLargePictureHeight() - y - 1)
				* Common.getLargePictureWidth() * 4 + x * 4);
		renderBuf.get(rgbaBuffer);
		fRed = (rgbaBuffer[0] & 0xff) / ((float) 256);
		fGreen = (rgbaBuffer[1] & 0xff) / ((float) 256);
		fBlue = (rgbaBuffer[2] & 0xff) / ((float) 256);
		fAlpha = (rgbaBuffer[3] & 0xff) / ((float) 256);
	}

	// 更新并开始绘制脏污
	public BrushPoint updateAndDrawSplatterPoint() {
		BrushPoint drawPoint = null;

		float[] colorArray;
		if (nLeftNumber > 0) {
			colorArray = new float[] { fRed, fGreen, fBlue, fAlpha };
			float detDx = ptDirectX * fDistance;
			float detDy = ptDirectY * fDistance;
			// get a temp number that wont go back to the former place.

			float tmpx = (float) Math
					.max(Math.abs(rand.nextGaussian() / 3), 0.01);
			float tmpy = (float) Math
					.max(Math.abs(rand.nextGaussian() / 3), 0.01);

			float ptTmpX = ptStartX + detDx * tmpx;
			float ptTmpY = ptStartY + detDy * tmpy;
			ptStartX += detDx;
			ptStartY += detDy;

			detDx = detDx + detDx * tmpx;
			detDy = detDy + detDy * tmpy;

			// The step shrinks geometrically, e.g. 0.4, 0.32, 0.256.
			fDistance = fDistance * DISTANCE_REDUCE_RATIO;
			nLeftNumber--;

			// An off-picture step still uses up a step but yields null.
			if (!Common.pointOutOfTheLargeScreen(ptTmpX, ptTmpY,
					nPointSize)) {
				drawPoint = new BrushPoint(
						Common.getLargeNormalizdX(ptTmpX),
						Common.getLargeNormalizdY(ptTmpY), colorArray,
						nPointSize, textureId);
			}

		}

		return drawPoint;
	}

	public BrushPoint updateAndDrawSplatterPointBrush() {
		BrushPoint drawPoint = null;
		if (nLeftNumber > 0) {
			// Adds the same lift in [0, 0.4) to all three brush channels, then clamps each to [0,
			// 1]; alpha comes from the sampled color.
			float rand_chane = Math.abs(rand.nextFloat() * 0.4f);

			float tempred = BrushThread.getBrushColor()[0] + rand_chane;
			float tempgreen = BrushThread.getBrushColor()[1] + rand_chane;
			float tempblue = BrushThread.getBrushColor()[2] + rand_chane;

			tempred = tempred > 0.0f ? tempred : 0.0f;
			tempred = tempred < 1.0f ? tempred : 1.0f;
			tempgreen = tempgreen > 0.0f ? tempgreen : 0.0f;
			tempgreen = tempgreen < 1.0f ? tempgreen : 1.0f;
			tempblue = tempblue > 0.0f ? tempblue : 0.0f;
			tempblue = tempblue < 1.0f ? tempblue : 1.0f;

			float[] colorArray = new float[] { tempred, tempgreen, tempblue,
					fAlpha };
			float detDx = ptDirectX * fDistance;
			float detDy = ptDirectY * fDistance;

			ptStartX += detDx;
			ptStartY += detDy;

			fDistance = fDistance * DISTANCE_REDUCE_RATIO;
			nLeftNumber--;

			if (!Common.pointOutOfTheLargeScreen(ptStartX, ptStartY,
					nPointSize)) {
				drawPoint = new BrushPoint(
						Common.getLargeNormalizdX(ptStartX),
						Common.getLargeNormalizdY(ptStartY), colorArray,
						nPointSize, textureId);
			}

		}
		return drawPoint;
	}

	/**
	 * The truncated Gaussian size is raised to at least 0.032 of the picture width, e.g. 32 for
	 * width 1000, so small or negative draws all become that minimum.
	 */
	private int genPointSize(float eta) {
		int pointSize;
		pointSize = (int) (rand.nextGaussian() * eta / POINT_SIZE_DEV);
		pointSize = (int) (pointSize > (SCREEN_TO_POINT_SIZE_MIN * Common
				.getLargePictureWidth()) ? pointSize
				: (SCREEN_TO_POINT_SIZE_MIN * Common.getLargePictureWidth()));
		return pointSize;
	}

	/**
	 * Three bands, with width 1000 as an example. Above 70 the size is capped at 70 with a single
	 * step. Above 35, steps are clamped to 1..3, so 7 becomes 3. Otherwise there is at least one
	 * step.
	 */
	private void ModifyLeftNumber() {
		if (nPointSize > (SCREEN_TO_POINT_SIZE_MAX * Common
				.getLargePictureWidth())) {

			nPointSize = (int) (SCREEN_TO_POINT_SIZE_MAX * Common
					.getLargePictureWidth());
			nLeftNumber = 1;
		} else if (nPointSize > (SCREEN_TO_POINT_SIZE_MAX * Common
				.getLargePictureWidth() / 2)) {
			nLeftNumber = (nLeftNumber <= (LEFT_NUMBER_ADDITION - 2) ? nLeftNumber
					: LEFT_NUMBER_ADDITION - 2);
			nLeftNumber = (nLeftNumber < 1) ? 1 : nLeftNumber;
		} else {
			nLeftNumber = (nLeftNumber >= 1) ? nLeftNumber : 1;
		}
	}

}
