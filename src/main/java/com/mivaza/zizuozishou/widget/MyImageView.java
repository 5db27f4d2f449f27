/*
 * A plain View that stretches a given bitmap over its whole laid-out area on each draw. Setting a
 * bitmap redraws at once. setBackgroundColor clears the bitmap so the color shows. closeImageView
 * also clears it but requests no redraw, so the old image stays until something else invalidates.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyImageView extends View {
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context) {
		super(context);
	}

	private ViewGroup.LayoutParams myParams;

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		myParams = params;
	}

	private Bitmap myBitmap;

	/**
	 * Keeps the caller's bitmap reference and invalidates so onDraw draws it.
	 */
	public void setBackGroundBitmap(Bitmap myBitmap) {
		this.myBitmap = myBitmap;
		this.invalidate();

	}

	public void closeImageView() {
		myBitmap = null;

	}

	@Override
	public void setBackgroundColor(int color) {
		myBitmap = null;
		super.setBackgroundColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (myBitmap == null || myBitmap == null) {

			} else {
				// The target size is the view's laid-out width and height.
				// Any exception here is printed and the frame is skipped.
				canvas.drawBitmap(
						myBitmap,
						null,
						new Rect(0, 0, getWidth(),
								getHeight()), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
