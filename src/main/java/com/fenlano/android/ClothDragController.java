package com.fenlano.android;

import android.graphics.PointF;
import android.view.View;

/**
 * Moves the cloth view its host registers with the finger or a shake and springs it back. Without
 * a registered view it does nothing. Calls come on the UI thread.
 */
public class ClothDragController {
	// The cloth follows a third of the finger travel, as DragClothView does.
	private static final float DRAG_RATIO = 1 / 3.0f;
	private static final int SHAKE_UNIT = 15;
	private static final int MOVE_BACK_TIME = 300;

	private static View clothView;

	public static void setClothView(View view) {
		clothView = view;
	}

	public static void transform(PointF prevRaw, PointF curRaw) {
		if (clothView == null) return;
		clothView.animate().cancel();
		clothView.setTranslationX(clothView.getTranslationX() + (curRaw.x - prevRaw.x) * DRAG_RATIO);
		clothView.setTranslationY(clothView.getTranslationY() + (curRaw.y - prevRaw.y) * DRAG_RATIO);
	}

	public static void releaseBack() {
		if (clothView == null) return;
		clothView.animate().translationX(0).translationY(0).setDuration(MOVE_BACK_TIME);
	}

	/** dy is already y-down. */
	public static void shakeTranslate(float dx, float dy) {
		if (clothView == null) return;
		clothView.setTranslationX(dx * SHAKE_UNIT);
		clothView.setTranslationY(dy * SHAKE_UNIT);
		releaseBack();
	}
}
