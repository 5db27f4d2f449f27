package com.mivaza.zizuozishou;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Host fix: on a phone the external storage is /sdcard, where the app also writes by that path;
 * Robolectric's is a temporary folder.
 */
@Implements(Environment.class)
public class AndroidEnvironment extends ShadowEnvironment {

	@Implementation
	protected static File getExternalStorageDirectory() {
		return new File("/sdcard");
	}
}
