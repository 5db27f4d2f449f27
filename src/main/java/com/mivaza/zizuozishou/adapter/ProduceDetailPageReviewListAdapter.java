/*
 * Shows a product's reviews, each with the reviewer's nick, text and round head photo, built once
 * per position and cached in convertViewMap. Head photos already in the user_photo folder are
 * decoded at once. Missing ones are requested from saveImgFileSingle, and the handler decodes and
 * sets them when message 5 arrives. Decoded photos are kept in bitMap by head URL for getBit, and
 * refreshList recycles them and drops the cached views.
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
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceReviewBean;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ProduceDetailPageReviewListAdapter extends BaseAdapter {

	/**
	 * Head photos keyed by the reviewer's headUrl, filled by getView for files on disk and by the
	 * handler after downloads.
	 */
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
	private LayoutInflater inflater;
	private Context context;

	private ArrayList<ContentBean> reviewBeanList;
	private String produceOrderType;
	private ImageUtil imageUtil;
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();

	public ProduceDetailPageReviewListAdapter(Context context,
			ArrayList<ContentBean> reviewBeanList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.reviewBeanList = reviewBeanList;
		imageUtil = new ImageUtil();
	}

	public Bitmap getBit(String key) {
		return bitMap.get(key);
	}

	/**
	 * Recycles each cached bitmap that is not yet recycled and clears the view cache, so every row
	 * is inflated again on its next getView call.
	 */
	public void refreshList() {
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet();
		for (String key : keys) {
			Bitmap bit = bitMap.get(key);
			if (bit != null && !bit.isRecycled()) {
				bit.recycle();
			}
		}
		System.gc();
	}

	@Override
	public int getCount() {
		return reviewBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Runs for message 5 after a head photo download; the holder's obj is the CircleImageView that
	 * made the request, and fileName names the file and is the cache key.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
						+ imageUtil.getLocalFileName(holder.fileName));
				bitMap.put(holder.fileName, bit);
				CircleImageView iv = (CircleImageView) holder.obj;
				iv.setImageBitmap(bit);
				break;
			}
		}
	};

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View convertView1 = convertViewMap.get(pos);

		if (convertView1 == null) {
			convertView1 = inflater.inflate(
					R.layout.produce_detail_page_review_list_adapter_item,
					null);
			// The list is typed as ContentBean, but every element must be a ProduceReviewBean or
			// this cast throws ClassCastException.
			ProduceReviewBean reviewBean = (ProduceReviewBean) reviewBeanList
					.get(pos);
			CircleImageView produceReviewUserphotoIv = (CircleImageView) convertView1
					.findViewById(R.id.produce_review_userphoto_iv);
			TextView userNickTv = (TextView) convertView1
					.findViewById(R.id.produce_review_usernick_tv);
			TextView dateTv = (TextView) convertView1
					.findViewById(R.id.produce_review_date_tv);
			TextView produceReviewContentTv = (TextView) convertView1
					.findViewById(R.id.produce_review_content_tv);

			userNickTv.setText(reviewBean.nick);
			produceReviewContentTv.setText(reviewBean.content);

			// The local file name derived from headUrl decides whether the photo can be shown now
			// or must be downloaded first.
			File reviewUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
					+ imageUtil.getLocalFileName(reviewBean.headUrl));
			if (reviewUserPhotoFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(reviewUserPhotoFile
						.getAbsolutePath());
				bitMap.put(reviewBean.headUrl, bit);
				produceReviewUserphotoIv.setImageBitmap(bit);
			} else {
				// The photo appears only when the handler processes the download result; until
				// then the view keeps its layout default.
				imageUtil.saveImgFileSingle(reviewBean.headUrl,
						"/sdcard/ZiZuoZiShou/pics/user_photo/",
						produceReviewUserphotoIv, handler, 80, -1);
			}
			convertViewMap.put(pos, convertView1);
		}

		return convertView1;
	}
}
