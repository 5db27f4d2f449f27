/*
 * Keeps the parent's banner pages and gives each page a click that sends an ACTION_VIEW intent for
 * its link, so the link opens in whatever app handles that URL.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * AdViewPagerAdapter's endless banner pager, whose page p opens targetUrls.get(p % n) (parallel to
 * imageUrls) instead of showing a toast.
 */
public class ViewPagerAdapter extends AdViewPagerAdapter {

	private ArrayList<String> targetUrls;

	public ViewPagerAdapter(Context context, ImageView[][] imageViews, ArrayList<String> imageRes, ArrayList<String> targetUrls) {
		super(context, imageViews, imageRes);
		// Keeps the caller's list itself, so later changes to that list change where the pages
		// link.
		this.targetUrls = targetUrls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = (View) super.instantiateItem(container, position);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The endless pager's position wraps by modulo; with 3 links, position 7 opens
				// link 7 % 3 = 1.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrls.get(position % targetUrls.size())));
				v.getContext().startActivity(intent);
			}
		});
		return view;
	}
}
