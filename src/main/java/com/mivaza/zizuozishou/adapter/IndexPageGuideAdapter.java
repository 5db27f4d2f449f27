/*
 * Supplies full-screen guide pages backed by three bitmaps loaded from drawable resources when the
 * adapter is built. getView inflates each position's page once, sizes its image to the screen and
 * caches the view in mapView. releaseBit frees the bitmaps and empties the list, after which
 * getCount reports zero.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.MyBitmap;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexPageGuideAdapter extends BaseAdapter {

	private HashMap<Integer, View> mapView = new HashMap<Integer, View>();
	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<MyBitmap> bitList;
	
	public IndexPageGuideAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bitList = new ArrayList<MyBitmap>();
		MyBitmap myBit = new MyBitmap(context, R.drawable.new_index_page_guide_0);
		bitList.add(myBit);
		
		MyBitmap myBit1 = new MyBitmap(context, R.drawable.new_index_page_guide_1);
		bitList.add(myBit1);
		
		MyBitmap myBit2 = new MyBitmap(context, R.drawable.new_index_page_guide_2);
		bitList.add(myBit2);
	}
	
	/**
	 * Releases each bitmap, then clears the list so the adapter reports no items, and requests a
	 * garbage collection.
	 */
	public void releaseBit(){
		for(MyBitmap bit : bitList){
			bit.release();
		}
		bitList.clear();
		System.gc();
	}
	
	@Override
	public int getCount() {
		return bitList.size();
	}

	@Override
	public Object getItem(int pos) {
		return bitList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Cached views are reused per position, so the recycled convertView argument is never
		// used.
		convertView = mapView.get(pos);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.index_page_guide_adapter_item, null);
			MyImageView myImageView = (MyImageView) convertView.findViewById(R.id.index_page_guide_image_iv);
			// The image view gets the full screen size from AppParams, whatever the bitmap's own
			// dimensions are.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppParams.SCREEN_WIDTH,AppParams.SCREEN_HEIGHT);
			myImageView.setLayoutParams(param);
			
			MyBitmap myBit = bitList.get(pos);
			myImageView.setBackGroundBitmap(myBit.getBitmap());
			mapView.put(pos, convertView);
		}
		return convertView;
	}

}
