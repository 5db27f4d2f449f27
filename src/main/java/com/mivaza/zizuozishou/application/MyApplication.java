/*
 * Sets up process-wide image handling when the app starts: onCreate stores the application as a
 * static context and configures the Universal Image Loader singleton. A static LRU cache keyed by
 * string holds bitmaps within an eighth of the heap limit, and two bitmap slots with getters and
 * setters let other code keep images on the application object.
 */
package com.mivaza.zizuozishou.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends Application {
	static int maxMemory = (int) Runtime.getRuntime().maxMemory();

	/**
	 * Budget in bytes, e.g. a 256 MB heap limit gives a 32 MB cache.
	 */
	static int mCacheSize = maxMemory / 8;

	/**
	 * sizeOf counts each bitmap by its byte size against mCacheSize.
	 */
	public static LruCache<String, Bitmap> mBmpMemoryCache = new LruCache<String, Bitmap>(
			mCacheSize) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// A 100×100 ARGB_8888 bitmap has 400 row bytes, so it costs 40,000 bytes of the
			// budget.
			return value.getRowBytes() * value.getHeight();
		}
	};
	public static Context sApplicationContext;
	private Bitmap mBottomBitmap;
	private Bitmap mBottomBitmapBack;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stays null until onCreate runs, so static code must not read it earlier.
		sApplicationContext = this;
		initImageLoader(getApplicationContext());
	}

	public Bitmap getmBottomBitmap() {
		return mBottomBitmap;
	}

	public void setmBottomBitmap(Bitmap mBottomBitmap) {
		this.mBottomBitmap = mBottomBitmap;
	}

	public Bitmap getmBottomBitmapBack() {
		return mBottomBitmapBack;
	}

	public void setmBottomBitmapBack(Bitmap mBottomBitmapBack) {
		this.mBottomBitmapBack = mBottomBitmapBack;
	}

	public void initImageLoader(Context context) {
		// LIFO runs the most recently queued load first, and disk cache files are named by the MD5
		// of the image URI, with the disk cache capped at 100 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024) // 100 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
