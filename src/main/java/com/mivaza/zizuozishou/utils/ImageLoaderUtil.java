/*
 * Wraps the global Universal Image Loader with two shared option sets, both caching in memory and
 * on disk. loadImage is for any picture, and loadImage1 is for avatars, which fall back to the
 * default head drawable. The loader must be initialised before either is called.
 */
package com.mivaza.zizuozishou.utils;

import android.widget.ImageView;

import com.mivaza.zizuozishou.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads network pictures asynchronously through the ImageLoader that MyApplication sets up.
 */
public class ImageLoaderUtil {
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	// 头像：无地址或加载失败时显示默认头像
	private static DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.review_user_default_head)
			.showImageOnFail(R.drawable.review_user_default_head)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static void loadImage(String url, ImageView iv) {
		ImageLoader.getInstance().displayImage(url, iv, options);
	}

	public static void loadImage1(String url, ImageView iv) {
		ImageLoader.getInstance().displayImage(url, iv, headOptions);
	}
}
