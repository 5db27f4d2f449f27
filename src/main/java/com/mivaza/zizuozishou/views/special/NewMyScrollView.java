/*
 * A ScrollView that passes every touch event to the stock ScrollView handling. It also has a
 * helper that snaps the scroll position to 0 or 67 pixels.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 文件：NewMyScrollView.java
 * 类：NewMyScrollView
 */
public class NewMyScrollView extends ScrollView {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 构造方法
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public NewMyScrollView(Context context) {
		super(context);
	}

	public NewMyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 响应事件
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// The switch has only a default branch, so every action gets the normal ScrollView
		// scrolling.
		switch (action) {
		default:
			return super.onTouchEvent(ev);
		}
	}

	// 根据当前滚动位置回弹到0或67
	private void checkForReset() {
		int curY = getScrollY();
		// The remainder of the scroll offset picks the target. For example, scrollY 50 gives 50,
		// which is at least 33, so it snaps to 67, while scrollY 20 snaps back to 0.
		if (curY % 67 >= 33) {
			this.smoothScrollTo(0, 67);
		} else {
			this.smoothScrollTo(0, 0);
		}
	}
}
