/*
 * Fills a grid from the shared AppContent.SHADING_LIST_CONTENT, one cell per ShadingPicBean. Each
 * cell shows a heavily subsampled decode of the png named by the bean's tpictureUrl in the
 * shading_pic directory. Decoded bitmaps are collected in bitList so recycleAdapterBit can free
 * them. getSelectedBitPath returns the path of the same file at full size for a position.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ShadingPicBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;

public class ShadingPicGridViewAdapter extends BaseAdapter{

	private Context context;
	
	private LayoutInflater inflater;
	
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	
	private BitmapCache bitmapCache;
	
	private ArrayList<Bitmap> bitList = new ArrayList<Bitmap>();
	
	public ShadingPicGridViewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapCache = new BitmapCache();
	}
	
	/**
	 * Call only once the grid no longer shows these cells, because the rows cached in viewMap
	 * still reference the bitmaps recycled here.
	 */
	public void recycleAdapterBit() {
		for (Bitmap bit : bitList) {
			if (bit != null && !bit.isRecycled()) {
				bit.recycle();
			}
		}
	}
	
	public String getSelectedBitPath(int pos) {
		ShadingPicBean shadingPicBean = (ShadingPicBean) AppContent.SHADING_LIST_CONTENT.get(pos);
		return "/sdcard/ZiZuoZiShou/pics/shading_pic/" + shadingPicBean.tpictureUrl + ".png";
	}
	
	@Override
	public int getCount() {
		// A null shared list gives an empty grid; getItem and getView still index it directly.
		return  AppContent.SHADING_LIST_CONTENT == null ? 0 : AppContent.SHADING_LIST_CONTENT.size();
	}

	@Override
	public Object getItem(int position) {
		return AppContent.SHADING_LIST_CONTENT.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		View itemView = viewMap.get(Integer.valueOf(pos));
		if (itemView == null) {
			itemView  = inflater.inflate(R.layout.shading_pic_gv_item, null);
			ShadingPicBean shadingPicBean = (ShadingPicBean) AppContent.SHADING_LIST_CONTENT.get(pos);
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// The decoder rounds inSampleSize down to a power of two, so 15 acts as 8: a 1600 by
			// 1200 png decodes to 200 by 150.
			options.inSampleSize = 15;
			
			// A missing or unreadable file yields null, which leaves the ImageView empty and is
			// skipped by recycleAdapterBit.
			Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/shading_pic/" + shadingPicBean.tpictureUrl + ".png", options);
			
			
			ImageView iv = (ImageView) itemView.findViewById(R.id.shading_pic_item_iv);
			iv.setImageBitmap(bit);
			
			bitList.add(bit);
			
			viewMap.put(pos, itemView);
		}
		return itemView;
	}
}
