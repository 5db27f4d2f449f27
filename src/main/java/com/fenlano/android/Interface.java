package com.fenlano.android;

import android.animation.Animator;
import android.view.View;

/**
 * Animations the design screens call on their layouts.
 */
public class Interface {

	/**
	 * Animates the view's scale to scale over duration ms, after delay ms. A null listener is allowed.
	 */
	public static void layoutAnimator1(View view, float scale, long duration, long delay, Animator.AnimatorListener listener) {
		view.animate().scaleX(scale).scaleY(scale).setDuration(duration).setStartDelay(delay).setListener(listener).start();
	}
}
