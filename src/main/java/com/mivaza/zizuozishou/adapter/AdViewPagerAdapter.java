/*
 * Supplies a looping ad carousel to a ViewPager by mapping an unbounded page position onto a
 * two-row grid of prebuilt image views. instantiateItem picks a cell, moves it into the pager and
 * tags it with its position. destroyItem removes a cell only while that tag still matches, so a
 * view reused at a new position survives the old position's teardown.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

public class AdViewPagerAdapter extends PagerAdapter {

	/**
	 * 图片视图缓存列表
	 */
	private  ImageView[][] mImageViews ;
	
	private ArrayList<String> imageUrls;//地址

	private Context context;
	
	/**
	 * 根据构造头传入
	 */
	public AdViewPagerAdapter(Context context,ImageView[][] imageViews,ArrayList<String> imageRes) {
		this.mImageViews = imageViews;
		this.imageUrls = imageRes;
		this.context = context;
	}
	

	@Override
	public int getCount() {
		// Pages never run out in practice; instantiateItem folds each position back onto the image
		// list.
		return Integer.MAX_VALUE;//以循环的方式播放
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The cell is row (position / size) % 2 and column position % size. With 3 URLs, position 7
	 * gives row 0, column 1 and position 5 gives row 1, column 2, so neighbouring cycles draw from
	 * different rows. The list must hold at least one URL, since division by a size of zero throws
	 * ArithmeticException.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A jump (the square tab starts at n * 50) can ask for a view still shown at its old place:
		// it moves here, and its tag keeps the old place's destroyItem from taking it away again.
		View shown = mImageViews[(position/imageUrls.size())%2][position%imageUrls.size()];
		if (shown.getParent() != null) {
			((ViewGroup) shown.getParent()).removeView(shown);
		}
		shown.setTag(position);
		((ViewPager) container).addView(mImageViews[(position/imageUrls.size())%2][position%imageUrls.size()], 0);
		mImageViews[(position/imageUrls.size())%2][position%imageUrls.size()].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toast reports the index within the URL list, not the raw pager position.
				Toast.makeText(context, "点击的是第"+position%imageUrls.size(), Toast.LENGTH_SHORT).show();
			}
		});
		return mImageViews[(position/imageUrls.size())%2][position%imageUrls.size()];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (!Integer.valueOf(position).equals(((View) object).getTag())) {
			return;
		}
		// With one URL both branches remove the same cell, since position % 1 is always 0.
		if (imageUrls.size()==1) {
			((ViewPager) container).removeView(mImageViews[(position/imageUrls.size())%2][0]);
		}else {
			((ViewPager) container).removeView(mImageViews[(position/imageUrls.size())%2][position%imageUrls.size()]);
		}
		
	}
}
