/*
 * An activity that only runs BaseActivity's setup and adds no layout.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;

public class AccountAndSafetyPageActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
