/*
 * Shows the guide images full-screen in a ViewPager, one page per entry in guidePics. Tapping the
 * last page opens the tab host and finishes this activity. Pages are created and removed as the
 * user swipes, with each page's view serving as its own key.
 */
package com.mivaza.zizuozishou.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;

/**
 * 引导页: shown on the first launch only. A tap on the last page opens the tab host.
 */
public class GuideActiviy extends Activity {
	private int[] guidePics = {R.drawable.index_page_guide_0, R.drawable.index_page_guide_1, R.drawable.index_page_guide_2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return guidePics.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(GuideActiviy.this);
				// FIT_XY stretches each image to the page and ignores its aspect ratio.
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(guidePics[position]);
				// The click listener is attached on every creation of the last page, because pages
				// are rebuilt after being swiped out of range.
				if (position == guidePics.length - 1) {
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(GuideActiviy.this, NewIndexTabHostActivity.class));
							// Finishing means Back from the tab host does not return to the guide.
							finish();
						}
					});
				}
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view matches isViewFromObject, which treats the page's view as its
				// key.
				container.removeView((View) object);
			}
		});
	}
}
