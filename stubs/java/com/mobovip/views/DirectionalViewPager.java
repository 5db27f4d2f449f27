// Replacement for DirectionalViewPager (not served here): a support-v4 ViewPager whose pages run
// horizontally, the only orientation the app asks for. An adapter given to it may lack destroyItem
// (r7's default throws, and ViewPager calls it on every setAdapter); such a page is then removed
// from the pager, which is what destroyItem is for.
package com.mobovip.views;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DirectionalViewPager extends ViewPager {
	public static final int HORIZONTAL = 0;

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(final PagerAdapter adapter) {
		super.setAdapter(adapter == null ? null : new PagerAdapter() {
			public int getCount() {
				return adapter.getCount();
			}

			public void startUpdate(ViewGroup container) {
				adapter.startUpdate(container);
			}

			public Object instantiateItem(ViewGroup container, int position) {
				return adapter.instantiateItem(container, position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				try {
					adapter.destroyItem(container, position, object);
				} catch (UnsupportedOperationException e) {
					container.removeView((View) object);
				}
			}

			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				adapter.setPrimaryItem(container, position, object);
			}

			public void finishUpdate(ViewGroup container) {
				adapter.finishUpdate(container);
			}

			public boolean isViewFromObject(View view, Object object) {
				return adapter.isViewFromObject(view, object);
			}

			public Parcelable saveState() {
				return adapter.saveState();
			}

			public void restoreState(Parcelable state, ClassLoader loader) {
				adapter.restoreState(state, loader);
			}

			public int getItemPosition(Object object) {
				return adapter.getItemPosition(object);
			}
		});
	}

	public void setOrientation(int orientation) {
	}
}
