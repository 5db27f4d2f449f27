/*
 * Shows the self-sale products in a shared static list as rows of two cards. Each card draws a
 * garment base image with the product's design picture laid over a region of it, plus the owner's
 * photo, name, title and a count picked by the order type. getView builds each row once and keeps
 * it in a position-keyed map, filling each half through getHalfView. Images are decoded from the
 * SD card when the local file exists; otherwise ImageUtil downloads them and posts a message to
 * the handler, which decodes the saved file into the waiting view. Decoded bitmaps are cached by
 * URL for the click handler and for refreshList to recycle.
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
import android.widget.ImageView;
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

public class UserProducePageSelfSaleGridViewAdapter1 extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ImageUtil imageUtil;
	/**
	 * Decides which count getHalfView shows: "praise", "sale", "collection" or "my_produce_page";
	 * any other value leaves the count views as inflated. equals is called on it, so it must not
	 * be null.
	 */
	private String produceOrderType; 
	private String headurl;

	public UserProducePageSelfSaleGridViewAdapter1(Context context,
			String produceOrderType, String headurl) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		this.headurl = headurl;
		this.imageUtil = new ImageUtil();
		
	}

	
	
	/**
	 * Returns the bitmap cached under an image URL, or null if that URL was never decoded here.
	 */
	public Bitmap getBit(String key) {
		return bitMap.get(key);
	}

	/**
	 * Call when the list changes: getView returns the cached row for a position, so without
	 * clearing convertViewMap the old products stay on screen. The bitmaps are recycled but their
	 * keys stay in bitMap, so getBit can return a recycled bitmap afterwards.
	 */
	public void refreshList() {
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet();
		for (String key : keys)//将图片缓存全部清空
		{
			Bitmap bit = bitMap.get(key);
			if (bit != null && !bit.isRecycled()) {
				bit.recycle();
			}
		}
		System.gc();
	}

	@Override
	public int getCount() {
		// Two products per row, rounded up: 5 products give ceil(2.5) = 3 rows.
		return (int) Math.ceil(AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() / 2.0);// 每行2列
	}

	@Override
	public Object getItem(int position) {
		return AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Receives what 5 once ImageUtil has saved a downloaded image. msg.obj carries the target
	 * view, the URL as fileName and a clothType flag; the file is re-read from the same folder
	 * getHalfView checks, under the same local name.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				View objView = (View) holder.obj;
				String ivType = (String) objView.getTag();
				Bitmap bit = null;
				// The view's tag tells the two targets apart: the design overlay is tagged
				// "cloth_region_bit", and anything else is treated as the user photo.
				if (ivType.equals("cloth_region_bit")) {
					if (holder.clothType) {
						MyImageView iv = (MyImageView) holder.obj;
						bit = BitmapFactory
								.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"
										+ imageUtil
												.getLocalFileName(holder.fileName));
						iv.setBackGroundBitmap(bit);
					}
					
				} else {
					CircleImageView iv = (CircleImageView) holder.obj;
					bit = BitmapFactory
							.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
									+ imageUtil
											.getLocalFileName(holder.fileName));
					iv.setImageBitmap(bit);
				}
				// When clothType is false no file is decoded, so null is stored under that URL.
				bitMap.put(holder.fileName, bit);
				break;
			}
		}

	};
	/**
	 * Built rows keyed by row position; getView reuses them instead of the passed-in convertView
	 * until refreshList clears the map.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();

	/**
	 * Fills one card of a row with produceBean and returns the same view. Each call adds a new
	 * garment view and overlay to the card's layout, so it relies on getView calling it only once
	 * per inflated card.
	 */
	private View getHalfView(final ProduceBean produceBean, View convertView) {

		convertView.setTag(produceBean);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ProduceBean produce = (ProduceBean) view.getTag();
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
				Log.i("这是别人主页选择的produce==》",
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN
								.toString());

				// The bitmap is looked up by pictureUrl only, so it is null when that URL was not
				// decoded, for example when the design only has a back image.
				AppContent.CUR_SELECTED_LAYER_BIT = getBit(produce.pictureUrl);
				Intent it = new Intent(context,
						SelfSaleDetailPageActivity.class);
				context.startActivity(it);
			}

		});

		TextView userNameTv = (TextView) convertView
				.findViewById(R.id.username_tv);

		// Nicknames over four characters are cut with "..": "abcdefg" shows as "abcd..".
		if (produceBean.nick.length() > 4) {
			userNameTv.setText(produceBean.nick.substring(0, 4) + "..");
		} else {
			userNameTv.setText(produceBean.nick);
		}

		ImageView produceCountTagIv = (ImageView) convertView
				.findViewById(R.id.produce_count_tag_iv);
		TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
		RelativeLayout showProduceInfoLayout = (RelativeLayout) convertView
				.findViewById(R.id.show_produce_info_layout);
		RelativeLayout myProduceLayout = (RelativeLayout) convertView
				.findViewById(R.id.my_produce_page_show_produce_info_layout);
		TextView product_name = (TextView) convertView.findViewById(R.id.my_produce_page_collection_count_tv);
		// Titles over ten characters are cut to the first ten; with no title the card reads as the
		// nickname's work, with the nickname cut to five characters plus "..".
		if(produceBean.title!=null&&!"".equals(produceBean.title)){
			if(produceBean.title.length()>10){
				product_name.setText(produceBean.title.substring(0, 10));
			}else{
				product_name.setText(produceBean.title);
			}
		}else {
			if(produceBean.nick.length()>5){
				product_name.setText(produceBean.nick.substring(0, 5)+"..设计师的作品");
			}else{
				product_name.setText(produceBean.nick+"设计师的作品");
			}
		}
		
		TextView myProduceLikeCountTv = (TextView) convertView
				.findViewById(R.id.my_produce_page_count_tv);
		// "praise" shows the general info layout with the praise count, "my_produce_page" shows
		// the own-page layout with the praise count, and "sale" or "collection" change only the
		// icon and count, keeping the layout's visibility as inflated.
		if (produceOrderType.equals("praise")) {
			showProduceInfoLayout.setVisibility(View.VISIBLE);
			myProduceLayout.setVisibility(View.GONE);
			produceCountTagIv
					.setBackgroundResource(R.drawable.support_count_tag);
			countTv.setText(produceBean.praisecount);
		} else if (produceOrderType.equals("sale")) {

			produceCountTagIv
					.setBackgroundResource(R.drawable.ic_launcher);
			countTv.setText(produceBean.salecount);
		} else if (produceOrderType.equals("collection")) {

			produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
			countTv.setText("0");
		} else if (produceOrderType.equals("my_produce_page")) {

			myProduceLayout.setVisibility(View.VISIBLE);
			showProduceInfoLayout.setVisibility(View.GONE);
			Log.i("wahehe", "salecount == "+produceBean.salecount+"praisecount  ==  "+produceBean.praisecount);
					myProduceLikeCountTv.setText(produceBean.praisecount);
		}

		RelativeLayout showClothLayout = (RelativeLayout) convertView
				.findViewById(R.id.show_produce_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout
				.getLayoutParams();
		// Width is half the screen minus 100 and height is scaled against 640 plus 100, so height
		// is width + 100: on a 1080-pixel screen, width 440, ratio 0.6875, height 540.
		params.width = AppParams.SCREEN_WIDTH / 2 - 100;
		params.leftMargin = 45;

		float ratio = params.width / 640f;
		params.height = (int) (640f * ratio) + 100;

		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		// Mold "5" is drawn with the "BEIXIN" shape; every other mold uses "CLOTH".
		if (produceBean.moldId.equals("5"))
			indexPageClothView.setClothType("BEIXIN");// 背心
		else
			indexPageClothView.setClothType("CLOTH");

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				params.width, params.height);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(params1);

		String sex;
		// Gender "1" means male; any other value, including empty, picks the female base.
		if (produceBean.gender.equals("1")) {
			sex = "male";
		} else {
			sex = "female";
		}
		// Integer.valueOf throws NumberFormatException if moldId is not numeric.
		String style = NewNavigationBar.getStyleById(Integer
				.valueOf(produceBean.moldId));
		// Picks the garment base: a design with only a back picture (no front, or a front of
		// ".png" or "") is drawn on the back base; a front-only or front-and-back design uses the
		// front base. The same test is repeated below to choose which picture to load, so both
		// blocks must change together.
		if (produceBean.pictureUrl == null
				&& produceBean.pictureUrlBack != null
				|| produceBean.pictureUrl == ".png"
				&& produceBean.pictureUrlBack != null
				|| ".png".equals(produceBean.pictureUrl)
				&& produceBean.pictureUrlBack != null
				&& !produceBean.pictureUrlBack.equals("")
				|| "".equals(produceBean.pictureUrl)
				&& produceBean.pictureUrlBack != null
				&& !produceBean.pictureUrlBack.equals("")) {
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp(
					"back", sex,
					produceBean.color, style), null);
		} else if (produceBean.pictureUrl != null
				&& produceBean.pictureUrlBack == null // 单张布景
				|| produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("")
				&& produceBean.pictureUrlBack.equals("")) {
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp(
					"front", sex,
					produceBean.color, style), null);
		} else if (produceBean.pictureUrl != null
				&& produceBean.pictureUrlBack != null // 布景双层
				|| produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("")
				&& !produceBean.pictureUrlBack.equals("")) {
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp(
					"front", sex,
					produceBean.color, style), null);
		}
		indexPageClothView.initClothParameters();

		showClothLayout.addView(indexPageClothView);

		// The overlay is sized and placed at the region IndexPageClothView reports after
		// initClothParameters, so the design lands on the printable part of the garment.
		Rect regionRect = indexPageClothView.getRegionRect();
		MyImageView iv = new MyImageView(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				regionRect.right - regionRect.left, regionRect.bottom
						- regionRect.top);
		params2.leftMargin = regionRect.left;
		params2.topMargin = regionRect.top;
		iv.setLayoutParams(params2);
		showClothLayout.addView(iv);
		// The handler checks this tag to route a downloaded image into this overlay.
		iv.setTag("cloth_region_bit");

		// 图片资源的加载
		if (produceBean.pictureUrl == null
				&& produceBean.pictureUrlBack != null
				|| produceBean.pictureUrl == ".png"
				&& produceBean.pictureUrlBack != null
				|| ".png".equals(produceBean.pictureUrl)
				&& produceBean.pictureUrlBack != null
				&& !produceBean.pictureUrlBack.equals("")
				|| "".equals(produceBean.pictureUrl)
				&& produceBean.pictureUrlBack != null
				&& !produceBean.pictureUrlBack.equals("")) {

			// A back-only design shows its back picture in the overlay, cached under
			// pictureUrlBack.
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
					+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));
			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
				iv.setBackGroundBitmap(bit);
			} else {
				imageUtil
						.saveImgFileSingle(produceBean.pictureUrlBack,
								"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
								168, -1);
			}

		} else if (produceBean.pictureUrl != null
				&& produceBean.pictureUrlBack == null
				|| produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("")
				&& produceBean.pictureUrlBack.equals("")) {

			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
					+ imageUtil.getLocalFileName(produceBean.pictureUrl));
			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
			} else {
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1);
			}
		} else if (produceBean.pictureUrl != null
				&& produceBean.pictureUrlBack != null
				|| produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("")
				&& !produceBean.pictureUrlBack.equals("")


		) {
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
				// Both pictures go to the same overlay; the true flag marks the front as the one
				// the handler decodes into it.
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1,
						true);

			}
			// The back picture is only cached, not displayed; when downloaded with false, the
			// handler decodes nothing for it.
			if (regionFile1.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile1
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
			} else {
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1,
						false);
			}
		}

		File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
				+ imageUtil.getLocalFileName(produceBean.headurl));
		CircleImageView userPhotoIv = (CircleImageView) convertView
				.findViewById(R.id.produce_user_photo_iv);
		// Tagged so the handler takes the CircleImageView branch when this photo arrives.
		userPhotoIv.setTag("user_photo");
		if (userPhotoFile.exists()) {
			Bitmap bit = BitmapFactory.decodeFile(userPhotoFile
					.getAbsolutePath());
			bitMap.put(produceBean.headurl, bit);
			userPhotoIv.setImageBitmap(bit);
		} else {
			imageUtil.saveImgFileSingle(produceBean.headurl,
					"/sdcard/ZiZuoZiShou/pics/user_photo/", userPhotoIv, handler, 80, -1);
		}
		return convertView;
	}

	/**
	 * Decoded bitmaps keyed by their image URL, shared by getBit, the handler and refreshList.
	 */
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Each row is inflated and filled once; later calls for the same position return that
		// cached view.
		View itemView = convertViewMap.get(pos);
		if (itemView == null) {
			// ※这是为了做高性能，这里将利用全局静态变量AppContent来获取数据源
			final ProduceBean produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
					.get(2 * pos);
			itemView = inflater.inflate(R.layout.user_page_show_item1, null);
			View firstHalfView = itemView.findViewById(R.id.view0);
			final View secondHalfView = itemView.findViewById(R.id.view1);
			getHalfView(produceBean, firstHalfView);
			LinearLayout layout_view = (LinearLayout) itemView.findViewById(R.id.layout_view);
			//position是从 0开始 的
			if(AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size()%2!=0&&2*pos+1==AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size()){
					secondHalfView.setVisibility(View.GONE);
					layout_view.setVisibility(View.VISIBLE);
			}
		
				
			// The second card is filled only when the list has an item at 2*pos+1.
			if (AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() > 2 * pos + 1) {
				
				final ProduceBean produceBean1 = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.get(2 * pos + 1);
				getHalfView(produceBean1, secondHalfView);
			}
			
			convertViewMap.put(pos, itemView);
		}
		return itemView;
	}

}
