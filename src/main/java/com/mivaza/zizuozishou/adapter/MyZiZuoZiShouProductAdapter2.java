/*
 * Builds a two-column grid of the user's self-sale products from
 * AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST, where getView fills each row's left and
 * right halves through getHalfView. A half draws a garment template, overlays the product picture
 * inside the template's region rectangle, and opens SelfSaleDetailPageActivity when clicked.
 * Pictures already on the sdcard are decoded at once. Missing ones are requested from
 * ImageUtil.saveImgFileSingle, and the handler decodes them once it receives message 5. Built rows
 * and decoded bitmaps are cached in two maps, and refreshList empties both.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.IndexPageClothView;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

public class MyZiZuoZiShouProductAdapter2 extends BaseAdapter {
	/**
	 * Keyed by the image URL a bitmap was decoded from (front picture, back picture or head
	 * photo); getHalfView adds entries for files already on disk, the handler adds them after a
	 * download, and refreshList recycles and removes them.
	 */
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
	private LayoutInflater inflater;
	private Context context;

	private String produceOrderType;
	private ImageUtil imageUtil;
	/**
	 * Whole row views keyed by row position; getView returns a cached row unchanged and ignores
	 * the recycled convertView, so a row is built only once until refreshList clears this map.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	private boolean showIsSale = false;

	public MyZiZuoZiShouProductAdapter2(Context context, String produceOrderType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		imageUtil = new ImageUtil();
	}

	public void showIsSale() {
		showIsSale = true;
	}

	/**
	 * Returns null if the URL has not been decoded yet. After refreshList it returns null until the
	 * URL is decoded again, because refreshList removes all map entries.
	 */
	public Bitmap getBit(String key) {
		return bitMap.get(key);
	}

	/**
	 * Recycles each cached bitmap that is not already recycled, then empties both caches, so the
	 * next getView call inflates every row and decodes every image again.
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
		bitMap.clear();
		System.gc();
	}

	// each row shows two products
	@Override
	public int getCount() {
		// Example: 5 products give 5 / 2.0 = 2.5, rounded up to 3 rows, and the third row holds
		// only index 4; an empty list gives 0 rows.
		return (int) Math
				.ceil((AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
						.size()) / 2.0);
	}

	@Override
	public Object getItem(int position) {
		return AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
				.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Passed to saveImgFileSingle; only what == 5 is handled, and obj is cast to a SaveImageHolder
	 * whose obj is the target view and whose fileName builds the local path and the cache key.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				Bitmap bit = null;
				View objView = (View) holder.obj;
				// The view's tag selects the folder: "cloth_region_bit" (set on the region
				// MyImageView in getHalfView) reads from self_sale, and any other tag is read from
				// user_photo and treated as a CircleImageView.
				String ivType = (String) objView.getTag();
				if (ivType.equals("cloth_region_bit")) {
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil.getLocalFileName(holder.fileName));
					// clothType is false only for the back-picture request in the both-pictures
					// branch of getHalfView, so that bitmap is cached but not drawn and the front
					// picture stays on the view.
					if (holder.clothType) {
						MyImageView iv = (MyImageView) holder.obj;
						iv.setBackGroundBitmap(bit);
					}
				} else {
					CircleImageView iv = (CircleImageView) holder.obj;
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
							+ imageUtil.getLocalFileName(holder.fileName));
					iv.setImageBitmap(bit);
				}
				// Uses the same key as the synchronous path in getHalfView, so getBit finds the
				// bitmap once the download has been handled.
				bitMap.put(holder.fileName, bit);
				break;
			}
		}
	};

	private View getHalfView(final ProduceBean produceBean, View convertView) {
		// The bean is stored as the view's tag, and the click listener reads the product back from
		// the clicked view.
		convertView.setTag(produceBean);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProduceBean produce = (ProduceBean) v.getTag();
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
				Log.i("wahehe", "个人头像 ==  "
						+ AppContent.LOGIN_USER_INFO.headurl);
				// The detail screen receives the product and its front bitmap through AppContent
				// statics; getBit returns null when pictureUrl has not been decoded.
				AppContent.CUR_SELECTED_LAYER_BIT = getBit(produce.pictureUrl);
				Intent intent = new Intent(context,
						SelfSaleDetailPageActivity.class);
				intent.putExtra("head", AppContent.LOGIN_USER_INFO.headurl);
				context.startActivity(intent);
			}
		});
		TextView product_name = (TextView) convertView
				.findViewById(R.id.product_name);
		// Without a title the nick is shown with a fixed suffix, and a nick longer than 6
		// characters is cut first, e.g. "abcdefgh" becomes "abcdef.." plus the suffix; a title
		// longer than 12 characters is cut to its first 12. nick must be non-null when the title
		// is empty.
		if (produceBean.title == null || "".equals(produceBean.title)) {
			if (produceBean.nick.length() > 6) {
				product_name.setText(produceBean.nick.substring(0, 6) + ".."
						+ "设计师的作品");
			} else {
				product_name.setText(produceBean.nick + "设计师的作品");
			}
		} else {
			if (produceBean.title.length() > 12) {
				product_name.setText(produceBean.title.substring(0, 12));
			} else {
				product_name.setText(produceBean.title);
			}
		}

		Rect regionRect;
		RelativeLayout showClothLayout = (RelativeLayout) convertView
				.findViewById(R.id.show_produce_layout1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout
				.getLayoutParams();
		// Example: SCREEN_WIDTH 1080 gives a width of 440 and a ratio of 440 / 640 = 0.6875, so
		// the height is (int)(640 × 0.6875) + 100 = 540, the width plus 100.
		params.width = AppParams.SCREEN_WIDTH / 2 - 100;

		params.leftMargin = 50;
		float ratio = (float) params.width / 640.0F;
		params.height = (int) (640.0F * ratio) + 100;
		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		// moldId "5" selects the "BEIXIN" cloth type, and every other moldId selects "CLOTH".
		if(produceBean.moldId.equals("5")){
			indexPageClothView.setClothType("BEIXIN");
		}else{
			indexPageClothView.setClothType("CLOTH");
		}
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				params.width, params.height);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(params1);

		String sex;
		if (produceBean.gender.equals("1")) {
			sex = "male";
		} else {
			sex = "female";
		}
		// moldId must parse as an integer, otherwise Integer.valueOf throws NumberFormatException;
		// the value picks the style for the template bitmap.
		int moldId = Integer.valueOf(produceBean.moldId);
		String style = NewNavigationBar.getStyleById(moldId);
		// The back template is used when the front picture is missing (null, "" or ".png") and a
		// back picture is present, e.g. pictureUrl null with pictureUrlBack "b.png"; otherwise the
		// front template is used. The same conditions are repeated below to choose which picture
		// to load, so both chains must change together.
		if (produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null
				|| ".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals("")
				|| "".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals("")
				|| produceBean.pictureUrl == null && produceBean.pictureUrlBack != null) {
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp(
					"back", sex, produceBean.color, style), null);
		} else if (produceBean.pictureUrl != null
				&& produceBean.pictureUrlBack == null
			    || produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals("")) {
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp(
					"front", sex, produceBean.color, style), null);
		} else if ((produceBean.pictureUrl != null
				&& produceBean.pictureUrlBack != null)|| (produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("")
				&& !produceBean.pictureUrlBack.equals(""))) {
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp(
					"front", sex, produceBean.color, style), null);
		}
		// initClothParameters must run before getRegionRect, which defines where the picture
		// overlay sits.
		indexPageClothView.initClothParameters();
		showClothLayout.addView(indexPageClothView);

		regionRect = indexPageClothView.getRegionRect();
		MyImageView iv = new MyImageView(context);
		// The overlay covers the region rectangle exactly, e.g. a rect of (10, 20, 110, 220) gives
		// a 100×200 view at left margin 10 and top margin 20.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				regionRect.right - regionRect.left, regionRect.bottom
						- regionRect.top);
		params2.leftMargin = regionRect.left;
		params2.topMargin = regionRect.top;
		iv.setLayoutParams(params2);
		showClothLayout.addView(iv);
		iv.setTag("cloth_region_bit");

		// Each branch decodes the picture at once when its file exists in self_sale, caches it and
		// draws it; otherwise it starts a download whose result is applied later by the handler.
		if (produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null
				|| ".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals("")
				|| "".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals("")
				|| produceBean.pictureUrl == null
				&& produceBean.pictureUrlBack != null) {
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
					+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));
			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
				iv.setBackGroundBitmap(bit);
			} else {
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168,
						-1);
			}

		} else if (produceBean.pictureUrl != null && produceBean.pictureUrlBack == null
				|| produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals("")) {
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
					+ imageUtil.getLocalFileName(produceBean.pictureUrl));
			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
			} else {
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168,
						-1);
			}
		} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
				|| (produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack
						.equals(""))) {
			// When both pictures exist, only the front picture is drawn. The back picture is
			// decoded or downloaded only so that it sits in bitMap.
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
					+ imageUtil.getLocalFileName(produceBean.pictureUrl));
			File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
					+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));

			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
			} else {
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168,
						-1, true);
			}
			if (regionFile1.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile1
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
			} else {
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168,
						-1, false);
			}
		}
		// The uploader's head photo is only decoded and cached here when already on disk; no
		// download is started for it in this method.
		File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
				+ imageUtil.getLocalFileName(produceBean.headurl));
		if (userPhotoFile.exists()) {
			Bitmap bit = BitmapFactory.decodeFile(userPhotoFile
					.getAbsolutePath());
			bitMap.put(produceBean.headurl, bit);
		}
		return convertView;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View itemView = convertViewMap.get(pos);

		// Row pos shows list indices pos*2 on the left and pos*2+1 on the right.
		if (itemView == null) {
			ProduceBean produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
					.get(pos * 2);
			itemView = inflater.inflate(R.layout.my_product_item, null);
			View leftView = itemView.findViewById(R.id.view0);
			getHalfView(produceBean, leftView);
			View rightView = itemView.findViewById(R.id.view1);
			LinearLayout yin_cang_layout = (LinearLayout) itemView
					.findViewById(R.id.yin_cang_layout);
			// Example: with 5 products, row 2 has rightIndex 5, which equals the size, so the
			// right half is hidden and yin_cang_layout is shown in its place.
			if (AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() % 2 != 0) {
				int rightIndex = pos * 2 + 1;
				int listSize = AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
						.size();
				if (rightIndex == listSize) {
					rightView.setVisibility(View.GONE);
					yin_cang_layout.setVisibility(View.VISIBLE);
				}
			}
			// The right half is filled only when index pos*2+1 exists, which matches the odd-size
			// case above.
			if (AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() > pos * 2 + 1) {
				ProduceBean rightProduceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
						.get(pos * 2 + 1);
				getHalfView(rightProduceBean, rightView);
			}

			convertViewMap.put(pos, itemView);
		}

		return itemView;
	}
}
