/*
 * A ListView subclass with only the two standard constructors, for creation in code or from layout
 * XML.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NewMyStyleListView extends ListView {

	public NewMyStyleListView(Context context) {
		super(context);
	}

	public NewMyStyleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
