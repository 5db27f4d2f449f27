/*
 * Reuses ImageTouchView's pan, pinch-zoom and tap handling, but isPainting returns false, so no
 * touch draws into the bitmap or saves an undo snapshot.
 */
package com.mivaza.zizuozishou.ps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看大图用：与ImageTouchView相同的拖动、缩放，但从不画笔画；点一下仍会触发点击
 */
public class ImageTouchView1 extends ImageTouchView {
	public ImageTouchView1(Context context) {
		super(context);
	}

	public ImageTouchView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isPainting() {
		return false;
	}
}
