/*
 * Feeds a gallery of picture models from the static lists in BackGroundFeeder, with count and
 * items taken from MODEL_SMALL_BIT_LIST. Each row shows that entry's bitmap and is built once per
 * position, then kept in vMap. Its tag holds the ids at the same index of PIC_MODEL_ID_ARR and
 * PIC_MODEL_BORDER_ID_LIST, so both must be at least as long as the list.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.util.HashMap;

public class SelfMakePicModelGalleryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	public SelfMakePicModelGalleryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	private HashMap<Integer, View> vMap = new HashMap<Integer, View>();
	
	@Override
	public int getCount() {
		return BackGroundFeeder.MODEL_SMALL_BIT_LIST.size();
	}

	@Override
	public Object getItem(int pos) {
		return BackGroundFeeder.MODEL_SMALL_BIT_LIST.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is ignored and a cached row is returned as is, so later changes to the
		// BackGroundFeeder lists do not reach rows already built.
		View itemView = vMap.get(Integer.valueOf(pos));
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.self_make_pic_model_gallery_item, null);
			MyImageView myIv = (MyImageView) itemView.findViewById(R.id.self_make_pic_model_gallery_item_iv);
			myIv.setBackGroundBitmap(BackGroundFeeder.MODEL_SMALL_BIT_LIST.get(pos).getBitmap());
			
			SelfMakePicModelGalleryItemHolder holder = new SelfMakePicModelGalleryItemHolder();
			// modelSmallId is filled from PIC_MODEL_BORDER_ID_LIST, not from a small-model list.
			holder.modelId = BackGroundFeeder.PIC_MODEL_ID_ARR[pos];
			holder.modelSmallId = BackGroundFeeder.PIC_MODEL_BORDER_ID_LIST[pos];
			holder.curPos = pos;
			itemView.setTag(holder);
			vMap.put(pos, itemView);
		}
		return itemView;
	}
	
	public class SelfMakePicModelGalleryItemHolder {
		public int modelSmallId;
		public int modelId;
		public int curPos;
	}
	
}
