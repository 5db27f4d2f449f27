/*
 * Draws a background bitmap scaled to full screen width with its aspect ratio kept, centered in a
 * band 200 dp tall. setBgParams computes the scaled size, then sends a message whose handler
 * invalidates the layout.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.utils.AppParams;

public class OriginRatioLayout extends RelativeLayout {

	private Bitmap bgBit;
	private int bgWidth, bgHeight;

	public OriginRatioLayout(Context context) {
		super(context);
	}

	public OriginRatioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};

	public void setBgParams(Bitmap bit) {
		if (bit == null) {
			return;
		}
		this.bgBit = bit;
		int w = bgBit.getWidth();
		int h = bgBit.getHeight();
		bgWidth = AppParams.SCREEN_WIDTH;
		// For example, a 1080 px screen and a 540x300 bitmap give scale 2 and a height of 600.
		float scale = (float) bgWidth / w;
		bgHeight = (int) (h * scale);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bgBit != null) {
			try {
				// Centers the image vertically in 200 dp. With density 3 and height 600 the top is
				// 0; taller images get a negative top.
				int l = (int) ((200 * AppParams.SCREEN_DENSITY - bgHeight) / 2);
				canvas.drawBitmap(bgBit, null, new Rect((AppParams.SCREEN_WIDTH - bgWidth)/2, l, bgWidth + (AppParams.SCREEN_WIDTH - bgWidth)/2, bgHeight + l),
						null);
			} catch (Exception e) {
			}
		}
	}
}
