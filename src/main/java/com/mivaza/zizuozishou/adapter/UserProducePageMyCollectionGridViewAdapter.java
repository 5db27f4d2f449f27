/*
 * Lays out the shared collection list in AppContent as grid rows, each holding two produces.
 * getView inflates each row once, caches it by position, and fills both halves through
 * getHalfView. getHalfView fills the counters chosen by produceOrderType, then stacks an
 * IndexPageClothView and a MyImageView overlay sized to the cloth region. It loads the region and
 * user-photo bitmaps from fixed sdcard folders and records them in bitMap. When a file is missing,
 * it calls imageUtil.saveImgFileSingle with this adapter's handler, whose message 5 decodes the
 * file into the tagged view. getBit reads bitMap when a half is clicked, and refreshList drops
 * cached rows and recycles stored bitmaps.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import java.util.Iterator;
import java.util.Set;

public class UserProducePageMyCollectionGridViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ImageUtil imageUtil;
	private String produceOrderType;
    /**
     * Inflated rows keyed by row position; filled by getView and emptied by refreshList.
     */
    private HashMap<Integer,View> convertViewMap = new HashMap<Integer, View>();
    /**
     * Bitmaps keyed by the remote URL string (pictureUrl, pictureUrlBack or headurl), written by
     * getHalfView and the handler.
     */
    private HashMap<String,Bitmap> bitMap = new HashMap<String, Bitmap>();
	public UserProducePageMyCollectionGridViewAdapter(Context context,String produceOrderType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		Log.i("数量", "count  ==" + (int)Math.ceil(1/2.0));
		imageUtil = new ImageUtil();
	}
	public Bitmap getBit(String key) {
		return bitMap.get(key);
	}
	/**
	 * Emptying the row cache makes the next getView calls inflate afresh. Every non-null, not yet
	 * recycled bitmap in bitMap is recycled, but its entry stays in the map.
	 */
	public void refreshList() {
		convertViewMap.clear();
		Set<String > keys = bitMap.keySet();
		Iterator<String> ite = keys.iterator();
		while(ite.hasNext()) {
			String key = ite.next();
			Bitmap bit = bitMap.get(key);
			if(bit!=null && !bit.isRecycled()) bit.recycle();
		}
		System.gc();
	} 
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				View objView = (View) holder.obj;
				// The tag tells the two targets apart: "cloth_region_bit" is set on the region
				// overlay, and any other tag, such as "user_photo", is treated as a
				// CircleImageView.
				String ivType = (String) objView.getTag();
				Bitmap bit = null;
				if(ivType.equals("cloth_region_bit")) {
					// When clothType is false, bit stays null, and null is stored for that file
					// name.
					if(holder.clothType) {
						MyImageView iv = (MyImageView) holder.obj;
					    bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(holder.fileName));
					    iv.setBackGroundBitmap(bit);						
					}
				}else {
					CircleImageView iv = (CircleImageView) holder.obj;
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(holder.fileName));
					iv.setImageBitmap(bit);
				}
				bitMap.put(holder.fileName, bit);
				break;
			default:break;
			}
		}
	};
	/**
	 * Each row shows two produces.
	 */
	@Override
	public int getCount() {
		// Rows are half the item count rounded up: 5 items give ceil(2.5) = 3 rows, and 4 items
		// give 2.
		return (int)Math.ceil(AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size()/2.0);
	}

	@Override
	public Object getItem(int position) {
		return AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	/**
	 * Fills one half of a row for one produce and returns the same view it was given.
	 */
	private View getHalfView(final ProduceBean produceBean,View convertView) {
		    convertView.setTag(produceBean);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					   ProduceBean produce = (ProduceBean) v.getTag();
					   AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
					   Log.i("produce=========>", AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.toString());
					   // Falls back to the back picture's key when pictureUrl is null, empty or
					   // ".png". The result is null if that bitmap has not been loaded yet.
					   AppContent.CUR_SELECTED_LAYER_BIT = getBit((produce.pictureUrl == null || produce.pictureUrl.equals("") || produce.pictureUrl.equals(".png")) ? produce.pictureUrlBack : produce.pictureUrl);
					   Intent it = new Intent(context,SelfSaleDetailPageActivity.class);
					   context.startActivity(it);
				}     	
			});
			TextView userNameTv = (TextView) convertView.findViewById(R.id.username_tv);
			// Nicknames longer than four characters are cut to four plus "..", so "abcdefg"
			// becomes "abcd..".
			if (produceBean.nick.length() > 4){
				userNameTv.setText(produceBean.nick.substring(0, 4)+"..");
			}else {
				userNameTv.setText(produceBean.nick);
			}
			ImageView produceCountTagIv = (ImageView) convertView.findViewById(R.id.produce_count_tag_iv);
			TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
			RelativeLayout showProduceInfoLayout = (RelativeLayout) convertView.findViewById(R.id.show_produce_info_layout);
			RelativeLayout myProduceLayout = (RelativeLayout) convertView.findViewById(R.id.my_produce_page_show_produce_info_layout);
			TextView myProduceCollectCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_collection_count_tv);
			TextView myProduceLikeCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_count_tv);
			CircleImageView my_produce_page_produce_collection_count_tag_iv = (CircleImageView) convertView.findViewById(R.id.my_produce_page_produce_collection_count_tag_iv);

			// Only "praise" and "my_produce_page" switch which info layout is visible; "sale",
			// "collection" and unknown types keep the inflated visibility.
			if(produceOrderType.equals("praise")) {
				Log.i("wahehe", "111111111111");
				showProduceInfoLayout.setVisibility(View.VISIBLE);
				myProduceLayout.setVisibility(View.GONE);
				produceCountTagIv.setBackgroundResource(R.drawable.support_count_tag);
				countTv.setText(produceBean.praisecount);		
			}else if(produceOrderType.equals("sale")) {
				Log.i("wahehe", "22222222222222");
				produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
				countTv.setText(produceBean.salecount);
			}else if(produceOrderType.equals("collection")) {
				Log.i("wahehe", "333333333333333");
				produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
				countTv.setText("0");
			}else if(produceOrderType.equals("my_produce_page")) {
				Log.i("wahehe", "444444444444");
				myProduceLayout.setVisibility(View.VISIBLE);
				showProduceInfoLayout.setVisibility(View.GONE);
				Log.i("wahehe", "设计师头像 == "+produceBean.headurl);
				my_produce_page_produce_collection_count_tag_iv.setBackgroundDrawable(null);
				// An empty headurl shows the default head drawable instead of reading a file.
				if(produceBean.headurl.equals("")) {
					my_produce_page_produce_collection_count_tag_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.review_user_default_head));
				}else {
					File headFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(produceBean.headurl));
					Log.i("wahehe", "headFile = "+headFile.getAbsolutePath());
					Bitmap bitmap = BitmapFactory.decodeFile(headFile.getAbsolutePath());
					my_produce_page_produce_collection_count_tag_iv.setImageDrawable(new BitmapDrawable(bitmap));
				}
				myProduceCollectCountTv.setText(produceBean.salecount);
				myProduceLikeCountTv.setText(produceBean.praisecount);
			}

			RelativeLayout showClothLayout = (RelativeLayout) convertView.findViewById(R.id.show_produce_layout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout.getLayoutParams();
			// Worked example with SCREEN_WIDTH 1080: width is 440, ratio is 440/640 = 0.6875, and
			// height is (int)(640 × 0.6875) + 100 = 540. The height is therefore the width plus
			// 100, apart from float rounding.
			params.width = AppParams.SCREEN_WIDTH / 2 - 100;
			params.leftMargin = 50;
			float ratio = (float)params.width / 640;
			params.height = (int)(640 * ratio) + 100;

			IndexPageClothView indexPageClothView = new IndexPageClothView(context);
			// A moldId of "5" selects the BEIXIN cloth shape; every other id uses CLOTH.
			if(produceBean.moldId.equals("5")) {
				indexPageClothView.setClothType("BEIXIN");
			}else {
				indexPageClothView.setClothType("CLOTH");
			}
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params.width,params.height);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			indexPageClothView.setLayoutParams(params1);

			String sex;
			if(produceBean.gender.equals("1")) {
				sex = "male";
			}else {
				sex = "female";
			}
			// Integer.valueOf throws NumberFormatException if moldId is not numeric.
			String style = NewNavigationBar.getStyleById(Integer.valueOf(produceBean.moldId));

			// The back template is used when the front URL is ".png", empty or null while a back
			// URL exists. Front is used when only a front URL exists or both exist. If both URLs
			// are null, no branch runs and initClothBitmap is not called.
			if((produceBean.pictureUrl==".png" && produceBean.pictureUrlBack!=null) || (".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack!=null && !produceBean.pictureUrlBack.equals("")) || ("".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack!=null && !produceBean.pictureUrlBack.equals("")) || (produceBean.pictureUrl==null && produceBean.pictureUrlBack!=null)) {
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back", sex, produceBean.color, style), null);
			}else if((produceBean.pictureUrl!=null && produceBean.pictureUrlBack==null) || (produceBean.pictureUrl!=null && !produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals(""))) {
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
			}else if((produceBean.pictureUrl!=null && produceBean.pictureUrlBack!=null) || (produceBean.pictureUrl!=null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))) {
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
			}
			indexPageClothView.initClothParameters();
			showClothLayout.addView(indexPageClothView);

			// The overlay takes its size and margins from the region rectangle the cloth view
			// reports after initClothParameters, so the design image sits over that region.
			Rect regionRect = indexPageClothView.getRegionRect();
			MyImageView iv = new MyImageView(context);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(regionRect.right-regionRect.left,regionRect.bottom-regionRect.top);
			params2.leftMargin = regionRect.left;
			params2.topMargin = regionRect.top;
			iv.setLayoutParams(params2);
			showClothLayout.addView(iv);
			// This tag is what the handler checks to decode into the region overlay rather than a
			// user photo.
			iv.setTag("cloth_region_bit");
			// Repeats the template condition above so the overlay loads the same side (back or
			// front) as the cloth template.
			if((produceBean.pictureUrl==".png" && produceBean.pictureUrlBack!=null) || (".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack!=null && !produceBean.pictureUrlBack.equals("")) || ("".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack!=null && !produceBean.pictureUrlBack.equals("")) || (produceBean.pictureUrl==null && produceBean.pictureUrlBack!=null)) {
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrlBack));
				if(regionFile.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrlBack, bit);
					iv.setBackGroundBitmap(bit);
				}else {
					// A missing file is requested through imageUtil with this adapter's handler,
					// and the image is filled in later rather than here.
					imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1);
				}
			}else if((produceBean.pictureUrl!=null && produceBean.pictureUrlBack==null) || (produceBean.pictureUrl!=null && !produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals(""))) {
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrl));
				if(regionFile.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				}else {
					imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1);
				}
			}else if((produceBean.pictureUrl!=null && produceBean.pictureUrlBack!=null) || (produceBean.pictureUrl!=null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))) {
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrl));
				File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrlBack));
				if(regionFile.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				}else {
					imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1, true);
				}
				// The back picture is only cached in bitMap here; the overlay shows the front
				// picture.
				if(regionFile1.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile1.getAbsolutePath());
					bitMap.put(produceBean.pictureUrlBack, bit);
				}else {
					imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1, false);
				}
			}


			// The user photo follows the same pattern: decode and cache the local file if present,
			// otherwise request it with the handler.
			File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"+imageUtil.getLocalFileName(produceBean.headurl));
			CircleImageView userPhotoIv = (CircleImageView) convertView.findViewById(R.id.produce_user_photo_iv);
			userPhotoIv.setTag("user_photo");
			if(userPhotoFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(userPhotoFile.getAbsolutePath());
				bitMap.put(produceBean.headurl, bit);
				userPhotoIv.setImageBitmap(bit);
			}else {
				imageUtil.saveImgFileSingle(produceBean.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/", userPhotoIv, handler, 80, -1);
			}
			return convertView;
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A cached row is returned as is, so the produces it shows are fixed until refreshList
		// clears the cache.
		convertView = convertViewMap.get(pos);
		if(convertView == null) {
			Log.i("wocanidaye", "count == " + getCount());
			// Row pos holds items pos*2 and pos*2+1; the first half always exists because getCount
			// rounds up.
			ProduceBean produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.get(pos*2);
			convertView = inflater.inflate(R.layout.new_index_page_self_sell_grid_view_item, null);
			View v0 = convertView.findViewById(R.id.view0);
			getHalfView(produceBean,v0);
			Log.i("wocanidaye", "pos ==" + pos*2);
			Log.i("wocanidaye", "集合 ==" + AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size());
			View v1 = convertView.findViewById(R.id.view1);
			// Hide the second half of the last row when the list size is odd
			if(AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size() % 2 != 0 ) {
				if(pos*2+1 == AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size()){
					Log.i("wocanidaye", " 隐藏");
					v1.setVisibility(View.GONE);
				}
			}
			// The second half is filled only when its item exists. With 5 items, row 2 shows index
			// 4 alone.
			if(AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size()>(pos*2+1)) {
				int pos1 = pos*2+1;  
				Log.i("wocanidaye", "pos1=="+pos1);
				ProduceBean produceBean1 = (ProduceBean) AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.get(pos*2+1);
				getHalfView(produceBean1,v1);
			}
			convertViewMap.put(pos, convertView);
		}
		return convertView;
	}

}
