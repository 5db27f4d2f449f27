/*
 * Base activity that only adds protected Bitmap fields for three layers and their effect versions,
 * for subclasses to fill, and adds nothing to onCreate.
 */
package com.mivaza.zizuozishou.activities;

import android.graphics.Bitmap;
import android.os.Bundle;

public class SelfMakeBaseActivity extends BaseActivity {
	protected Bitmap firstLayerBmp;
	protected Bitmap secondLayerBmp;
	protected Bitmap thirdLayerBmp;
	
	protected Bitmap firstLayerEffectBmp;
	protected Bitmap secondLayerEffectBmp;
	protected Bitmap thirdLayerEffectBmp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
