/*
 * A click listener that opens NewVersionChosePictureActivity from the context it was built with.
 * It keeps the CustomViewGroup reference, but onClick uses only the context.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaza.zizuozishou.newactivity.NewVersionChosePictureActivity;

class IndexPageActivity$CustomViewGroup$1 implements android.view.View.OnClickListener {
	final IndexPageActivity.CustomViewGroup customViewGroup;
	private final Context context;

	IndexPageActivity$CustomViewGroup$1(IndexPageActivity.CustomViewGroup customViewGroup, Context context) {
		this.customViewGroup = customViewGroup;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(context, NewVersionChosePictureActivity.class);
		context.startActivity(i);
	}
}
