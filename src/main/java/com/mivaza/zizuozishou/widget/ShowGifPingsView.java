/*
 * Shows a list of bitmaps as a slideshow, one per redraw. start launches a thread that, while
 * startShow is set, sends a message every 500 ms. The handler invalidates the view, and onDraw
 * stretches the current bitmap over the view, then advances the index and wraps it to zero.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivaza.zizuozishou.utils.MyBitmap;

import java.util.ArrayList;

public class ShowGifPingsView extends View {

	public ShowGifPingsView(Context context) {
		super(context);
	}

	public ShowGifPingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ArrayList<MyBitmap> myBitList;
	private int curShowIndex = 0;
	private boolean startShow = false;
	private ViewGroup.LayoutParams parameters;

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		parameters = params;
	}

	public void initBgBitList(ArrayList<MyBitmap> list) {
		myBitList = list;
	}

	public void start() {
		// initBgBitList must come before start, since an empty list returns here. destroy leaves
		// runningThread set, so a later start also returns here.
		if (runningThread != null || myBitList == null || myBitList.size() <= 0) {
			return;
		}
		startShow = true;
		runningThread = new Thread() {
			public void run() {
				while (startShow) {
					handler.sendEmptyMessage(0);
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		};
		runningThread.start();
	}

	public void destroy() {
		startShow=false;
	}

	private Thread runningThread;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (myBitList == null || myBitList.size() <= 0) {

			} else {
				MyBitmap myBit = myBitList.get(curShowIndex);
				canvas.drawBitmap(myBit.getBitmap(), null, new Rect(0, 0, getWidth(), getHeight()), null);
				// The index advances on every draw, so any other invalidate also moves the
				// slideshow to the next bitmap.
				curShowIndex++;
				if (curShowIndex >= myBitList.size()) {
					curShowIndex = 0;
				}
			}
		} catch (Exception e) {

		}
	}
}
