/*
 * Turns a view into a bitmap by forcing a fixed-size layout, and sets dp-based layout sizes on
 * containers. DensityUtil.dip2px converts the dp arguments to pixels.
 */
package com.mivaza.zizuozishou.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

public class BitmapUtil {
	/**
	 * 将界面转换成picture
	 * @return
	 */
	public static Bitmap view_convert_bitmap(View v){
		v.setDrawingCacheEnabled(true);
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The view is laid out at exactly 842×1191 pixels whatever the unspecified measure pass
		// produced, so the captured image always has that size.
		v.layout(0, 0, 842, 1191);
		v.buildDrawingCache(true);
		
		// The cache is copied before it is disabled on the next line, because disabling the cache
		// can release the bitmap it holds.
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bitmap;
	}
	/**
	 * i is passed as the width and f as the height, because the LayoutParams constructor takes
	 * width first. d becomes the top margin; all three are in dp, and the view is centered
	 * horizontally.
	 */
	public static void view_convert_bitmap1(RelativeLayout v,int i,int f,int d){			 
			int h = DensityUtil.dip2px(i);
			int w = DensityUtil.dip2px(f);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(h,w);
			int c = DensityUtil.dip2px(d);
			lp.topMargin = c;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			v.setLayoutParams(lp);
	
	}
	public static void view_convert_bitmap_text(AbsoluteLayout v,int i,int f,int d){
			 
			int h = DensityUtil.dip2px(i);
			int w = DensityUtil.dip2px(f);
			// Same width-then-height order as view_convert_bitmap1; the view is placed at x 0, y 0
			// of the AbsoluteLayout.
			AbsoluteLayout.LayoutParams lp = new  AbsoluteLayout.LayoutParams(h,w,0,0);			 
	
			v.setLayoutParams(lp);
		
	}
}
