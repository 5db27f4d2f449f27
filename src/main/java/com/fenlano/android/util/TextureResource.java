package com.fenlano.android.util;

import android.content.Context;

import com.mivaza.zizuozishou.R;

import java.util.Random;

/**
 * The brush, tail, impurity and splash textures. createInstance loads them on the GL thread; the
 * getters only hand out the ids, so any thread may call them.
 */
public class TextureResource {
	private static final int[] BRUSH = {R.drawable.brush_1, R.drawable.brush_2, R.drawable.brush_3,
			R.drawable.brush_4, R.drawable.brush_5, R.drawable.brush_6};
	private static final int[] TAIL = {R.drawable.tail_1, R.drawable.tail_2, R.drawable.tail_3, R.drawable.tail_4};
	private static final int[] IMPURITY = {R.drawable.impurity_1, R.drawable.impurity_2,
			R.drawable.impurify_1, R.drawable.impurify_2};
	// The first 7 are the large "smash" particles (SplashPoint.SPLASH_PARTICLE_SMASH_NUM).
	private static final int[] SPLASH = {R.drawable.splash_1, R.drawable.splash_2, R.drawable.splash_3,
			R.drawable.splash_4, R.drawable.splash_5, R.drawable.splash_6, R.drawable.splash_7,
			R.drawable.splash_8, R.drawable.splash_9, R.drawable.splash_10, R.drawable.splash_11,
			R.drawable.splash_12, R.drawable.splash_13, R.drawable.splash_14, R.drawable.splash_15};
	private static final Random rand = new Random();

	private static volatile TextureResource instance;

	private final int[] brush, tail, impurity, splash;

	private TextureResource(Context context) {
		brush = load(context, BRUSH);
		tail = load(context, TAIL);
		impurity = load(context, IMPURITY);
		splash = load(context, SPLASH);
	}

	/** Loads the textures again; a new context needs new ids. */
	public static void createInstance(Context context) {
		instance = new TextureResource(context);
	}

	public static TextureResource getInstance() {
		return instance;
	}

	private static int[] load(Context context, int[] resourceIds) {
		int[] ids = new int[resourceIds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = TextureHelper.loadTexture(context, resourceIds[i]);
		}
		return ids;
	}

	public int getBrushRandomTexture() {
		return brush[rand.nextInt(brush.length)];
	}

	public int getBrushTailRandomTexture() {
		return tail[rand.nextInt(tail.length)];
	}

	public int getImpurityRandomTexture() {
		return impurity[rand.nextInt(impurity.length)];
	}

	public int getSplashTextureIndex() {
		return rand.nextInt(splash.length);
	}

	public int getSplashSpecifiedTexture(int index) {
		return splash[index];
	}
}
