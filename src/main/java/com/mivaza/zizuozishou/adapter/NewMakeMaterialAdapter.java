/*
 * Lists design materials (MaterialView items) in one of two layouts chosen by
 * AppContent.SUCAI_TAG: "free" shows only the picture, and any other value adds price, designer
 * head photo, title and description. Images are read from the sucai_pic folder on the sdcard when
 * present, otherwise saveImgFileSingle fetches them and saveHandle decodes and sets them later.
 * Item views are cached by position, decoded bitmaps are collected in sucaiBitmaps, and
 * reflashData recycles those bitmaps and drops the cached views.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.MaterialView;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMakeMaterialAdapter extends BaseAdapter {

	private Context context;
	private List<MaterialView> materialsList;

	private LayoutInflater inflater;

	private ImageUtil imageUtil;

	/**
	 * Built item views by position; an entry is reused until reflashData clears the map, even if
	 * SUCAI_TAG changes meanwhile.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	/**
	 * Bitmaps to recycle in reflashData, appended each time a picture is decoded here or in
	 * saveHandle.
	 */
	private List<Bitmap> sucaiBitmaps = new ArrayList<Bitmap>();

	public NewMakeMaterialAdapter(Context context, List<MaterialView> list) {
		this.context = context;
		this.materialsList = list;
		inflater = LayoutInflater.from(context);
		imageUtil = new ImageUtil();
	}

	@Override
	public int getCount() {
		return materialsList.size();
	}

	@Override
	public Object getItem(int position) {
		return materialsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Handles message 5 from downloads: clothType true marks the designer-head request (passed as
	 * true in getView), so obj is a CircleImageView, otherwise a plain ImageView; both files come
	 * from the same sucai_pic folder.
	 */
	private Handler saveHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5: {
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				Boolean isUserHead = holder.clothType;
				if (isUserHead) {
					CircleImageView userIV = (CircleImageView) holder.obj;
					Bitmap bit = BitmapFactory.decodeFile(
							"/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/"
									+ imageUtil.getLocalFileName(holder.fileName));
					userIV.setImageBitmap(bit);
					sucaiBitmaps.add(bit);
				} else {
					ImageView iv = (ImageView) holder.obj;
					Bitmap bit = BitmapFactory.decodeFile(
							"/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/"
									+ imageUtil.getLocalFileName(holder.fileName));
					iv.setImageBitmap(bit);
					sucaiBitmaps.add(bit);
				}
				break;
			}
			}
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item views are cached per position instead of recycling convertView
		View itemView = viewMap.get(position);
		if (itemView == null) {
			MaterialView mv = materialsList.get(position);
			// The tag is checked only when a position is first built, so the layout of a cached
			// view stays fixed.
			if (AppContent.SUCAI_TAG.equals("free")) {
				itemView = inflater.inflate(R.layout.new_free_sucai_item, null);
				ImageView iv = (ImageView) itemView.findViewById(R.id.sucai_item);
				String picName = imageUtil.getLocalFileName(mv.pictureUrl);
				if (!new File("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + picName).exists()) {
					imageUtil
							.saveImgFileSingle(picName,
									"/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/",
									iv, saveHandle,
									168,
									-1, false);
				} else {
					Bitmap bm = BitmapFactory
							.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + picName);
					iv.setImageBitmap(bm);
					sucaiBitmaps.add(bm);
				}
			} else {
				itemView = inflater.inflate(R.layout.new_pay_sucai_item, null);
				TextView tvSale = (TextView) itemView.findViewById(R.id.price_sucai);
				// The price is shown with a "￥" prefix exactly as stored, with no formatting.
				tvSale.setText("￥" + mv.price);
				CircleImageView user_head = (CircleImageView) itemView
						.findViewById(R.id.user_head);
				String designerName = imageUtil.getLocalFileName(mv.designerHeadUrl);
				// The designer head photo shares the sucai_pic folder with material pictures and
				// uses the same exists-or-download rule.
				if (!new File("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + designerName).exists()) {
					imageUtil.saveImgFileSingle(designerName,
							"/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/",
							user_head, saveHandle,
							-1,
							-1, true);
				} else {
					Bitmap bm = BitmapFactory
							.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + designerName);
					// Unlike the other decoded bitmaps, this one is not added to sucaiBitmaps, so
					// reflashData does not recycle it.
					user_head.setImageBitmap(bm);
				}
				ImageView sucaipic = (ImageView) itemView
						.findViewById(R.id.sucai_pic);
				String picName = imageUtil.getLocalFileName(mv.pictureUrl);
				if (!new File("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + picName).exists()) {
					imageUtil
							.saveImgFileSingle(picName,
									"/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/",
									sucaipic, saveHandle,
									168,
									-1, false);
				} else {
					Bitmap bm = BitmapFactory
							.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + picName);
					sucaipic.setImageBitmap(bm);
					sucaiBitmaps.add(bm);
				}

				TextView sucai_name = (TextView) itemView
						.findViewById(R.id.sucai_name);
				sucai_name.setText(mv.title);

				TextView sucai_introduce = (TextView) itemView
						.findViewById(R.id.sucai_introduce);
				sucai_introduce.setText(mv.content);

			}

			viewMap.put(position, itemView);
		}

		return itemView;
	}

	/**
	 * Clears the view cache and recycles every non-null bitmap in sucaiBitmaps, so each item is
	 * rebuilt and decoded again on its next getView call.
	 */
	public void reflashData() {
		viewMap.clear();
		for (int i = 0; i < sucaiBitmaps.size(); i++) {
			if (sucaiBitmaps.get(i) != null) {
				sucaiBitmaps.get(i).recycle();
			}
		}
		sucaiBitmaps.clear();
	}

}
