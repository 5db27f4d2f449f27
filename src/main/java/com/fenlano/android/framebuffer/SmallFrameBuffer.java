package com.fenlano.android.framebuffer;

import android.content.Context;

import com.fenlano.android.util.Common;

/**
 * The view-sized canvas of the glitch mode, drawn anew each frame. Built on the GL thread; each
 * createInstance replaces it.
 */
public class SmallFrameBuffer extends FrameBuffer {
	private static SmallFrameBuffer instance;

	private SmallFrameBuffer() {
		super(Common.getViewWidth(), Common.getViewHeight());
	}

	public static void createInstance(Context context) {
		instance = new SmallFrameBuffer();
	}

	public static SmallFrameBuffer getInstance() {
		return instance;
	}
}
