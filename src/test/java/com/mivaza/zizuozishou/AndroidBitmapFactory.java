package com.mivaza.zizuozishou;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

/**
 * Host fix for Robolectric's legacy graphics: Android's BitmapFactory answers null for a
 * resource that is no picture (the home tab decodes a colour) and for a null stream (a garment
 * picture the older home fails to open), where Robolectric's throws; and for a file that is not
 * there, where Robolectric's makes up a picture.
 */
@Implements(value = BitmapFactory.class, shadowPicker = AndroidBitmapFactory.Picker.class)
public class AndroidBitmapFactory extends ShadowBitmapFactory {

	public static final class Picker extends GraphicsShadowPicker<Object> {
		public Picker() {
			super(AndroidBitmapFactory.class, ShadowNativeBitmapFactory.class);
		}
	}

	@Implementation
	protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
		try {
			return ShadowBitmapFactory.decodeResource(res, id, options);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	@Implementation
	protected static Bitmap decodeStream(InputStream is) {
		return is == null ? null : ShadowBitmapFactory.decodeStream(is);
	}

	@Implementation
	protected static Bitmap decodeFile(String pathName) {
		return decodeFile(pathName, null);
	}

	@Implementation
	protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
		return pathName == null || !new File(pathName).isFile() ? null : ShadowBitmapFactory.decodeFile(pathName, options);
	}
}
