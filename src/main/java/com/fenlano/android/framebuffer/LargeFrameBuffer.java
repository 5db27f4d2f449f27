package com.fenlano.android.framebuffer;

import android.content.Context;

import com.fenlano.android.util.Common;

/**
 * The large-picture canvas (842x1191) of the brush, splash and gewala modes. Built on the GL
 * thread; each createInstance replaces it.
 */
public class LargeFrameBuffer extends FrameBuffer {
	private static LargeFrameBuffer instance;

	private LargeFrameBuffer() {
		super(Common.getLargePictureWidth(), Common.getLargePictureHeight());
	}

	public static void createInstance(Context context) {
		instance = new LargeFrameBuffer();
	}

	public static LargeFrameBuffer getInstance() {
		return instance;
	}
}
