/*
 * A view that detects the soft keyboard from its own height changes in onSizeChanged. It tells the
 * single registered listener whether the keyboard appeared or went away, and by how many pixels.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 看不见的占位控件：高度变小说明软键盘弹出（小了多少就是键盘高度），变回去说明键盘收起
 */
public class SoftListenerView extends View {
	public enum SoftState {
		SHOW, HIDE
	}

	public interface SoftListener {
		void onSoftChange(SoftState softState, int softHeight);
	}

	private SoftListener softListener;

	public SoftListenerView(Context context) {
		super(context);
	}

	public SoftListenerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSoftListener(SoftListener softListener) {
		this.softListener = softListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is no keyboard change.
		if (softListener == null || oldh == 0 || h == oldh) {
			return;
		}
		// Example: shrinking from 1800 to 1100 reports SHOW with 700. Growing back from 1100 to
		// 1800 reports HIDE with 700.
		if (h < oldh) {
			softListener.onSoftChange(SoftState.SHOW, oldh - h);
		} else {
			softListener.onSoftChange(SoftState.HIDE, h - oldh);
		}
	}
}
