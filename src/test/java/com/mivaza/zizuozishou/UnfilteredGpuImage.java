package com.mivaza.zizuozishou;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for tests: GPUImage filters with OpenGL ES 2.0, which Robolectric has not. Here the
 * phone has GL ES 2.0 (as the manifest asks) and a filter hands the picture back unfiltered. Tests
 * using it name the package in @Config(instrumentedPackages).
 */
@Implements(GPUImage.class)
public class UnfilteredGpuImage {
	@Implementation
	protected boolean supportsOpenGLES2(Context context) {
		return true;
	}

	@Implementation
	protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
		return bitmap;
	}
}
