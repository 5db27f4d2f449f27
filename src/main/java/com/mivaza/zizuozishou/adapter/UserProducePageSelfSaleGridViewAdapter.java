/*
 * Shows the products in the shared list AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST as a
 * grid with two products per row. getView builds each row once, fills its left and right halves
 * through getHalfView, and keeps the finished row in convertViewMap. getHalfView fills the texts
 * and counts, draws a garment preview with an image overlay, and sets the author's photo. Each
 * image is decoded from its file under /sdcard when the file exists; otherwise ImageUtil downloads
 * it, and the handler decodes it when message 5 arrives. Decoded bitmaps go into bitMap, keyed by
 * URL, where the click listener reads them through getBit and refreshList recycles them.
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

public class UserProducePageSelfSaleGridViewAdapter extends BaseAdapter {
	
	private ImageUtil imageUtil;
	/**
	 * Maps an image URL (pictureUrl, pictureUrlBack or headurl) to its decoded bitmap. getHalfView
	 * and the handler fill it, and the value may be null when decoding fails.
	 */
	private HashMap<String,Bitmap> bitMap = new HashMap<String,Bitmap>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Maps a row position to its fully built row view, so each row is inflated and filled only
	 * once until refreshList clears the map.
	 */
	private HashMap<Integer,View> convertViewMap = new HashMap<Integer, View>(); 
	/**
	 * Chooses which count a cell shows: "praise", "sale", "collection" or "my_produce_page". Any
	 * other value leaves the count widgets as inflated.
	 */
	private String produceOrderType;
	
	public UserProducePageSelfSaleGridViewAdapter(Context context,String produceOrderType){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		imageUtil = new ImageUtil();
	}
	
	/**
	 * Created with no Looper, so it runs on the thread that constructed the adapter. Message 5
	 * carries a SaveImageHolder with the target view in obj, the image URL in fileName and the
	 * clothType flag.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 5:									//接收子线程下载好的实体图片
				Bitmap bit = null;
				SaveImageHolder holder0 = (SaveImageHolder) msg.obj;
				View objView = (View)holder0.obj;
				// The tag set in getHalfView picks the view type: "cloth_region_bit" marks the
				// MyImageView overlay, and any other tag is cast to CircleImageView as the user
				// photo.
				String ivType = (String) objView.getTag();
				if(ivType.equals("cloth_region_bit")){
					// For a product with both sides, the front download passes true and the back
					// download passes false, so only the front image is put on the overlay.
					if(holder0.clothType){
						MyImageView iv = (MyImageView) holder0.obj;
						// Reads from the same directory the download was given, using the local
						// name ImageUtil derives from the URL.
						bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(holder0.fileName));
						iv.setBackGroundBitmap(bit);
					}
				}else{
					CircleImageView iv = (CircleImageView) holder0.obj;
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(holder0.fileName));
					iv.setImageBitmap(bit);
				}
				// Keyed by URL so that getBit(pictureUrl) in the click listener can find a bitmap
				// that arrived after the cell was built.
				bitMap.put(holder0.fileName, bit);
				break;
			}
		}
	};
	
	/**
	 * 返回该作品的选中图片的定制背景部分
	 * @param key
	 * @return
	 */
	public  Bitmap getBit(String key){
		// Returns null if the image has not been decoded yet, and may return a recycled bitmap
		// after refreshList, because that method keeps the keys.
		return bitMap.get(key);
	}
	
	/**
	 * 刷新列表
	 */
	public void refreshList(){
		// Clearing the row cache makes the next getView call rebuild every row, which decodes or
		// downloads its images again.
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet(); 
		for(String key : keys){
			Bitmap bit = bitMap.get(key);
			if (bit != null && (!bit.isRecycled())) {
				bit.recycle();
			}
		}
		// Only a request to the VM; nothing here depends on when collection actually runs.
		System.gc();
	};

	@Override
	public int getCount() {
		// Two products per row, rounded up: 5 products give ceil(2.5) = 3 rows, and an empty list
		// gives 0.
		return (int) Math.ceil(AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size()/2.0);
	}

	@Override
	public Object getItem(int position) {							//返回作品对象
		// Indexes the product list by row position directly, whereas getView reads the products at
		// pos*2 and pos*2+1.
		return AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 返回一个需要显示的半个布局的视图
	 * @param produceBean
	 * @param convertView
	 * @return
	 */
	private View getHalfView(final ProduceBean produceBean,View convertView){
		
		// The listener reads the bean back from the tag of the clicked view rather than capturing
		// it.
		convertView.setTag(produceBean);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProduceBean produce = (ProduceBean) v.getTag();
				// These globals are set before the detail activity starts; the layer bitmap is
				// looked up by the front URL pictureUrl.
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
				Log.i("这是别人主页选择的produce==》",AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.toString());
				AppContent.CUR_SELECTED_LAYER_BIT = getBit(produce.pictureUrl);
				Intent intent = new Intent(context,SelfSaleDetailPageActivity.class);
				context.startActivity(intent);
			}
		});
		
		TextView userNameTv = (TextView) convertView.findViewById(R.id.username_tv);
		// A nick longer than 4 characters is cut to its first 4 plus "..". This requires nick to
		// be non-null.
		if (produceBean.nick.length() > 4 ) {
			userNameTv.setText(produceBean.nick.substring(0, 4)+"..");
		} else {
			userNameTv.setText(produceBean.nick);
		}
		ImageView produceCountTagIv = (ImageView) convertView.findViewById(R.id.produce_count_tag_iv);
		TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);							
		RelativeLayout showProduceInfoLayout = (RelativeLayout) convertView.findViewById(R.id.show_produce_info_layout);		//布局1
		RelativeLayout myProduceLayout = (RelativeLayout) convertView.findViewById(R.id.my_produce_page_show_produce_info_layout);
		
		TextView  product_name= (TextView) convertView.findViewById(R.id.my_produce_page_collection_count_tv);
		if (produceBean.title != null && !"".equals(produceBean.title)) {
			// A title is cut to 9 characters with no ellipsis; a null or empty title falls back to
			// the designer label built from the nick.
			if (produceBean.title.length() > 9) {
				product_name.setText(produceBean.title.substring(0,9));
			} else {
				product_name.setText(produceBean.title);
			}
			
		} else {								// 如果作品标题为空，那么系显示 “xxx设计师的作品”
			if (produceBean.nick.length() > 4 ) {
				product_name.setText(produceBean.nick.substring(0, 4)+"..设计师的作品");
			} else {
				product_name.setText(produceBean.nick+"设计师的作品");
			}
		}
		
		/**************布局1*********************/
		
		TextView myProduceLikeCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_count_tv);
		// Only "praise" and "my_produce_page" switch between the two info layouts. "sale" and
		// "collection" keep the visibility from the inflated layout.
		if(produceOrderType.equals("praise")){										//根据不同的种类显示不同的排序数量，支持、销量等。
			showProduceInfoLayout.setVisibility(View.VISIBLE);
			myProduceLayout.setVisibility(View.GONE);
			produceCountTagIv.setBackgroundResource(R.drawable.support_count_tag);
			countTv.setText(produceBean.praisecount);
		}else if(produceOrderType.equals("sale")){
			produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
			countTv.setText(produceBean.salecount);
		}else if(produceOrderType.equals("collection")){
			produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
			countTv.setText("0");
		}else if(produceOrderType.equals("my_produce_page")){
			myProduceLayout.setVisibility(View.VISIBLE);
			showProduceInfoLayout.setVisibility(View.GONE);
			Log.i("wahehe", "salecount == "+produceBean.salecount +"praisecount  ==  "+ produceBean.praisecount);
			myProduceLikeCountTv.setText(produceBean.praisecount);
		}
		RelativeLayout showClothLayout = (RelativeLayout) convertView.findViewById(R.id.show_produce_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout.getLayoutParams();
		// Example: SCREEN_WIDTH 720 gives width 260, ratio 260/640 = 0.40625 and height 260 + 100
		// = 360, so the height is about the width plus 100.
		params.width = AppParams.SCREEN_WIDTH / 2 - 100;
		params.leftMargin = 45;
		float ratio = (float)params.width/640;//计算缩放比例  
		params.height = (int) (640 * ratio) + 100 ;
		
		/**********************视图展示作品部分+++++++++++++++++++++++++++++++*/
		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		// moldId "5" selects the BEIXIN garment; every other mold uses CLOTH.
		if (produceBean.moldId.equals("5")) {
			indexPageClothView.setClothType("BEIXIN");
		}else{
			indexPageClothView.setClothType("CLOTH");
		}
		final RelativeLayout.LayoutParams IndexPageClothViewParams = new RelativeLayout.LayoutParams(params.width, params.height);
		IndexPageClothViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(IndexPageClothViewParams);
		String sex;
		// Gender "1" means male; any other value, including an empty one, means female.
		if (produceBean.gender.equals("1")) {
			sex = "male";
		}else{
			sex = "female";
		}
		// Integer.valueOf throws NumberFormatException when moldId is not numeric.
		String style = NewNavigationBar.getStyleById(Integer.valueOf(produceBean.moldId));	//获取衣服款式
		// The first branch, showing the back template, applies when pictureUrl is ".png", empty or
		// null and a back URL is present. The other two branches both use the front template; for
		// example "a.png" with "b.png" fails the first two tests and reaches the third.
		if( (".png".equals(produceBean.pictureUrl) &&  (produceBean.pictureUrlBack != null)) 
						|| ((".png".equals(produceBean.pictureUrl)) && (produceBean.pictureUrlBack != null) && (!produceBean.pictureUrlBack.equals("")) ) 
						|| (("".equals(produceBean.pictureUrl) && (!produceBean.pictureUrlBack.equals("")) ))
						|| ((produceBean.pictureUrl == null) && (produceBean.pictureUrlBack != null) ) ){//只有背面
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back", sex, produceBean.color, style), null);
		}else if(((produceBean.pictureUrl != null) && (produceBean.pictureUrlBack == null)) 
				|| ((!produceBean.pictureUrl.equals("")) && (produceBean.pictureUrlBack.equals("")))){
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
		}else if( ((produceBean.pictureUrl != null) && (produceBean.pictureUrlBack != null)) || ((!produceBean.pictureUrl.equals("")) && (!produceBean.pictureUrlBack.equals(""))) ){
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
		}
		// Runs after the garment bitmap is set; getRegionRect is read only after this call.
		indexPageClothView.initClothParameters();				//初始化衣服和贴图的相关参数
		showClothLayout.addView(indexPageClothView);			//这不是显示的我的作品，而是在主页显示给别人看的作品的局部图片
		/***************************/
		Rect regionRect = indexPageClothView.getRegionRect();		//根据作品的衣服坐标给图片加上背景
		MyImageView iv = new MyImageView(context);
		RelativeLayout.LayoutParams regionParams = new RelativeLayout.LayoutParams(regionRect.right-regionRect.left, regionRect.bottom - regionRect.top);
		regionParams.leftMargin = regionRect.left;
		regionParams.topMargin = regionRect.top;											
		iv.setLayoutParams(regionParams);
		showClothLayout.addView(iv);
		// This tag tells the handler to treat the downloaded image as the overlay background.
		iv.setTag("cloth_region_bit");
		// Repeats the test above, so the image loaded always belongs to the same side as the
		// template.
		if( (".png".equals(produceBean.pictureUrl) &&  (produceBean.pictureUrlBack != null)) 
				|| ((".png".equals(produceBean.pictureUrl)) && (produceBean.pictureUrlBack != null) && (!produceBean.pictureUrlBack.equals("")) ) 
				|| (("".equals(produceBean.pictureUrl) && (!produceBean.pictureUrlBack.equals("")) ))
				|| ((produceBean.pictureUrl == null) && (produceBean.pictureUrlBack != null) ) ){//只有背面	
				
				// If the file is cached, it is decoded at once on this thread; otherwise the
				// download result arrives later through message 5.
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(produceBean.pictureUrlBack));
				if(regionFile.exists()){
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrlBack, bit);//把文件转换成bitmap
					iv.setBackGroundBitmap(bit);
				}else{
					imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,"/sdcard/ZiZuoZiShou/pics/self_sale/",iv,handler,168,-1);
				}
		}else if(((produceBean.pictureUrl != null) && (produceBean.pictureUrlBack == null)) 
				|| ((!produceBean.pictureUrl.equals("")) && (produceBean.pictureUrlBack.equals("")))){
			
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(produceBean.pictureUrl));
			if(regionFile.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);//把文件转换成bitmap
				iv.setBackGroundBitmap(bit);
			}else{
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,"/sdcard/ZiZuoZiShou/pics/self_sale/",iv,handler,168,-1);
			}
			
		}else if( ((produceBean.pictureUrl != null) && (produceBean.pictureUrlBack != null)) || ((!produceBean.pictureUrl.equals("")) && (!produceBean.pictureUrlBack.equals(""))) ){
			// With both sides present, only the front image becomes the overlay background. The
			// back is decoded or downloaded just to fill bitMap, and the flags true and false tell
			// the handler which one is which.
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(produceBean.pictureUrl));
			File regionBackFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(produceBean.pictureUrlBack));
			if(regionFile.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);//把文件转换成bitmap
				iv.setBackGroundBitmap(bit);
			}else{
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,"/sdcard/ZiZuoZiShou/pics/self_sale/",iv,handler,168,-1,true);
			}
			if(regionBackFile.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionBackFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);//把文件转换成bitmap
			}else{
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,"/sdcard/ZiZuoZiShou/pics/self_sale/",iv,handler,168,-1,false);
			}
		}
		
		/***********用户头像部分*************/
		File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(produceBean.headurl));
		// The "user_photo" tag sends this view to the handler's CircleImageView branch.
		CircleImageView userPhotoIv = (CircleImageView) convertView.findViewById(R.id.produce_user_photo_iv);
		userPhotoIv.setTag("user_photo");
		if(userPhotoFile.exists()){
			Bitmap bit = BitmapFactory.decodeFile(userPhotoFile.getAbsolutePath());
			bitMap.put(produceBean.headurl, bit);						//把文件转换成bitmap
			userPhotoIv.setImageBitmap(bit);
		}else{
			imageUtil.saveImgFileSingle(produceBean.headurl,"/sdcard/ZiZuoZiShou/pics/user_photo/",userPhotoIv,handler,80,-1);
		}
		return convertView;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		// Rows come from the position cache, and the recycled convertView argument is never used,
		// so every built row stays in memory until refreshList.
		View itemView = convertViewMap.get(pos);
		if(itemView == null) {
			// Row pos holds the products at pos*2 and pos*2+1; for example, row 2 holds products 4
			// and 5.
			ProduceBean produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.get(pos*2);
			itemView = inflater.inflate(R.layout.user_page_show_item1, null);
			View leftView = itemView.findViewById(R.id.view0);				//左边的产品
			getHalfView(produceBean, leftView);
			View rightView = itemView.findViewById(R.id.view1);
			LinearLayout layout_view = (LinearLayout) itemView.findViewById(R.id.layout_view);
			// For an odd count, the last row hides its right half: with 5 products, row 2 has
			// 2*2+1 = 5, which equals the size, so view1 is hidden and layout_view is shown.
			if(AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() % 2 != 0){		//判断是否为奇数个作品
				if(pos*2+1 == AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size()){
					rightView.setVisibility(View.GONE);
					layout_view.setVisibility(View.VISIBLE);
				}
			}
			/*******右边显示逻辑**********/
			if(AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() > pos*2+1 ){
				ProduceBean produceBean1 = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.get(pos*2+1);
				getHalfView(produceBean1, rightView);
			}
			convertViewMap.put(pos, itemView);
		}
		return itemView;
	}

}
