/*
 * Deletes files from the app's internal and external cache folders, recursing into subfolders, and
 * from each given path at its top level only, leaving any subfolders there untouched. Paths that
 * are missing or are not directories are skipped.
 */
package com.mivaza.zizuozishou.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存和给定文件夹里的文件；文件夹、偏好设置和数据库保留（ImageUtil.init只在启动时建文件夹）
 */
public class CleanLocalDataManager {
	public static void cleanApplicationData(Context context, String... filepaths) {
		deleteFilesIn(context.getCacheDir(), true);
		deleteFilesIn(context.getExternalCacheDir(), true);
		for (String filePath : filepaths) {
			deleteFilesIn(new File(filePath), false);
		}
	}

	/**
	 * Deletes the files in directory, and with deep its subfolders too; directory itself stays.
	 */
	private static void deleteFilesIn(File directory, boolean deep) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		for (File item : directory.listFiles()) {
			if (item.isDirectory() && deep) {
				deleteFilesIn(item, true);
				// The folder can be removed only after the recursive call has emptied it.
				item.delete();
			} else if (item.isFile()) {
				item.delete();
			}
		}
	}
}
