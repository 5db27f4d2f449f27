/*
 * Shows caller-supplied views in a gallery. Each row is a freshly inflated RelativeLayout with the
 * view at the same index of clothViewList added as its child. Rows are cached by position in
 * convertViewMap, while the list is read live, so its size drives getCount.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.views.special.FinishedClothView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelfSaleDetailClothGalleryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	private ArrayList<View> clothViewList;
	
	public SelfSaleDetailClothGalleryAdapter(Context context, ArrayList<View> clothViewList) {
		inflater = LayoutInflater.from(context);
		this.clothViewList = clothViewList;
	}
	
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	
	@Override
	public int getCount() {
		return clothViewList.size();
	}

	@Override
	public Object getItem(int position) {
		return clothViewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		View itemView = convertViewMap.get(Integer.valueOf(pos));
		
		if (itemView == null) {
			
			itemView = inflater.inflate(R.layout.self_sale_detail_cloth_gallery_item, null);
			
			RelativeLayout rlContentLayout = (RelativeLayout) itemView;
			
			// Every element must be a FinishedClothView, or this cast throws ClassCastException.
			FinishedClothView finishedClothView = (FinishedClothView) clothViewList.get(pos);
			
			// A view can have only one parent, so caching the row keeps this view from being added
			// again when the gallery asks for the same position twice.
			rlContentLayout.addView(finishedClothView);
			
			itemView.setTag(finishedClothView);
			
			convertViewMap.put(Integer.valueOf(pos), itemView);
		}
		return itemView;
	}
}
