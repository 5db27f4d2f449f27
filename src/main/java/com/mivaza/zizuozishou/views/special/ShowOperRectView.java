/*
 * A transparent overlay that stores a bitmap and a target rectangle, then draws the bitmap
 * stretched into that rectangle. Nothing is drawn until both are set and the bitmap is still
 * usable.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文件：ShowOperRectView.java
 * 类：ShowOperRectView
 * 类描述：盖在ShowClothView上的透明层，把裁好的图片画在衣服的可操作区域里
 */
public class ShowOperRectView extends View {
	private Bitmap bitmap;
	private Rect rect;

	public ShowOperRectView(Context context) {
		super(context);
	}

	public ShowOperRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * May be called from a worker thread, so the redraw is posted.
	 */
	public void setBitAndRect(Bitmap bitmap, Rect rect) {
		this.bitmap = bitmap;
		this.rect = rect;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null && !bitmap.isRecycled() && rect != null) {
			// A null source rect takes the whole bitmap. It is scaled independently on each axis
			// to fill rect, so its aspect ratio follows rect's.
			canvas.drawBitmap(bitmap, null, rect, null);
		}
	}
}
