package com.mivaza.zizuozishou.newactivity;

import android.widget.BaseAdapter;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ShousiAdaper;

/**
 * 粉丝: the users who follow userId, as watcherId sees them (their follow buttons).
 */
public class ShouSiActivity extends GuanzhuActivity {

	@Override
	protected String function() {
		return "getMyConcernersByUserId";
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ShousiAdaper(this, list);
	}

	@Override
	protected int layoutId() {
		return R.layout.shousi_activity;
	}
}
