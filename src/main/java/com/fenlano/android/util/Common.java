package com.fenlano.android.util;

/**
 * Sizes and coordinate rules shared by the module. The host calls init before it builds the view;
 * the values are read from several threads, so they are volatile.
 */
public class Common {
	// The drawing area is a centred square of this fraction of the shorter screen side.
	private final static float VIEW_PERCENT = 0.8f;
	// The large picture every effect draws into (the viewport BrushPoint, LargePointDrawer and
	// GlitchObject set).
	private final static int LARGE_PICTURE_WIDTH = 842;
	private final static int LARGE_PICTURE_HEIGHT = 1191;
	// A movement of 5 px gives strength 1.
	private final static float ETA_UNIT = 5.0f;

	private static volatile int screenWidth, screenHeight, viewWidth, viewHeight;
	private static volatile int pointSize = 30;

	/** Screen size in px; the view side follows from it. */
	public static void init(int inScreenWidth, int inScreenHeight) {
		screenWidth = inScreenWidth;
		screenHeight = inScreenHeight;
		viewWidth = viewHeight = (int) (Math.min(inScreenWidth, inScreenHeight) * VIEW_PERCENT);
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getViewWidthPercent() {
		return VIEW_PERCENT;
	}

	public static float getViewHeightPercent() {
		return VIEW_PERCENT;
	}

	public static int getViewWidth() {
		return viewWidth;
	}

	public static int getViewHeight() {
		return viewHeight;
	}

	public static int getLargePictureWidth() {
		return LARGE_PICTURE_WIDTH;
	}

	public static int getLargePictureHeight() {
		return LARGE_PICTURE_HEIGHT;
	}

	/** View px (y down) to 0..1 (y up). */
	public static float getNormalizdX(float x) {
		return x / viewWidth;
	}

	public static float getNormalizdY(float y) {
		return 1 - y / viewHeight;
	}

	/** Large-picture px (y down) to 0..1 (y up). */
	public static float getLargeNormalizdX(float x) {
		return x / LARGE_PICTURE_WIDTH;
	}

	public static float getLargeNormalizdY(float y) {
		return 1 - y / LARGE_PICTURE_HEIGHT;
	}

	/** Brush size in view px. */
	public static int getPointSize() {
		return pointSize;
	}

	public static void setPointSize(int size) {
		pointSize = size;
	}

	/** The brush size scaled to the large picture. */
	public static int getLargePointSize() {
		return pointSize * LARGE_PICTURE_WIDTH / viewWidth;
	}

	/** True when no part of a point of this size (view px) lies on the view. */
	public static boolean pointOutOfTheScreen(float x, float y, int size) {
		return outOf(x, y, size / 2.0f, viewWidth, viewHeight);
	}

	/** True when no part of a point of this size (large px) lies on the large picture. */
	public static boolean pointOutOfTheLargeScreen(float x, float y, int size) {
		return outOf(x, y, size / 2.0f, LARGE_PICTURE_WIDTH, LARGE_PICTURE_HEIGHT);
	}

	/** The same in 0..1 units, with the half-width of the point. */
	public static boolean nromPointOutOfTheLargeScreen(float x, float y, float half) {
		return outOf(x, y, half, 1, 1);
	}

	private static boolean outOf(float x, float y, float half, float width, float height) {
		return x + half < 0 || y + half < 0 || x - half > width || y - half > height;
	}

	/** Strength of a movement: its length over 5. */
	public static float genEta(float dx, float dy) {
		return (float) Math.sqrt(dx * dx + dy * dy) / ETA_UNIT;
	}
}
