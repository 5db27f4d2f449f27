/*
 * Declares a view whose initData and startZoomAnim do nothing, so it draws only what View itself
 * draws.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 公用的文字特效控件
 */
public class CommonTextEffectView extends View {
	
	private boolean isRunningAnim;

	public CommonTextEffectView(Context context) {
		super(context);
	}
	
	public CommonTextEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initData() {
		
	}
	
	public void startZoomAnim() {
		
	}
	
	/**
	 * Returns false whatever value the field of the same name holds.
	 */
	public boolean isRunningAnim() {
		return false;
	}
}
