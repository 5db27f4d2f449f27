/*
 * Supplies three fixed pages chosen by position, each inflated from its own layout and tagged with
 * a holder that carries the page's title string.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivaza.zizuozishou.R;

public class IndexPageGalleryContentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private PullToRefreshGridView selfSellGridView;
	
	public class IndexPageGalleryContentHolder{
		public String titleStr;
	}
	
	public IndexPageGalleryContentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is fixed at three; positions 0 and 1 get their own layouts, and every other
		// position gets the studio layout.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A non-null convertView is returned as it is, without being inflated or tagged again.
		if(convertView == null){
			IndexPageGalleryContentHolder holder = new IndexPageGalleryContentHolder();
			if(pos == 0){
				convertView = inflater.inflate(R.layout.index_page_gallery_content_self_make_item, null);
				holder.titleStr = "自做";
			}else if(pos == 1){
				convertView = inflater.inflate(R.layout.index_page_gallery_content_self_sell_item, null);
				// The pull-to-refresh grid from the position-1 layout is kept in a field.
				selfSellGridView = (PullToRefreshGridView)
						convertView.findViewById(R.id.self_sell_grid_view);
				holder.titleStr = "自售";
			}else {
				convertView = inflater.inflate(R.layout.index_page_gallery_content_studio_item, null);
				holder.titleStr = "工作室";
			}
			convertView.setTag(holder);
		}
		return convertView;
	}

}
