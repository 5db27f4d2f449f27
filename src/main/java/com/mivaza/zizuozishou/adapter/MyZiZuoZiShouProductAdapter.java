/*
 * Shows the global self-made produce list two items per row, building each half from a
 * ProduceBean: a title, a sale tag, a cloth view with a front or back base template and, over its
 * region, the produce picture. Pictures are decoded from files under the self_sale folder when
 * present and otherwise handed to ImageUtil with this adapter's handler, which draws them on
 * message 5. Decoded bitmaps go into bitMap keyed by URL and built rows into convertViewMap keyed
 * by position, so a row is built once. refreshList empties both caches and recycles the bitmaps,
 * so the next getView rebuilds rows from the current list.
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

public class MyZiZuoZiShouProductAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	private ImageUtil imageUtil; //图片工具类
	
	private String produceOrderType;
	
	/**
	 * Decoded bitmaps keyed by URL; filled by getHalfView and the handler, read by getBit,
	 * recycled by refreshList. A key can map to null when nothing was decoded.
	 */
	private HashMap<String,Bitmap> bitMap = new HashMap<String,Bitmap>();

	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();

	/**
	 * Once showIsSale is called this stays on; nothing here turns it off.
	 */
	private boolean showIsSale = false;
	
	
	public void showIsSale(){
		this.showIsSale = true;
	}
	
	public Bitmap getBit(String key){
		return bitMap.get(key);
	}
	
	/**
	 * Runs on the thread that created the adapter. For what 5 the view's tag picks the target:
	 * "cloth_region_bit" means the region MyImageView, drawn only when clothType is set; any other
	 * tag is treated as a CircleImageView avatar.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 5:	//开始设置背景
					SaveImageHolder holder = (SaveImageHolder)msg.obj;
					View objView = (View)holder.obj;
					String ivType = (String) objView.getTag();
					Bitmap bit = null;
					if(ivType.equals("cloth_region_bit")){
						if(holder.clothType){
							MyImageView iv = (MyImageView) holder.obj;
							bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(holder.fileName));
							iv.setBackGroundBitmap(bit);
						}
					}else{
						CircleImageView iv = (CircleImageView) holder.obj;
						bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"+imageUtil.getLocalFileName(holder.fileName));
						iv.setImageBitmap(bit);
					}
					
					bitMap.put(holder.fileName, bit);
					break;
			}
		}
	};
	
	//刷新列表
	public void refreshList(){
		// Rows are dropped together with the bitmaps because cached rows still draw them and would
		// otherwise show recycled bitmaps.
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet();
		for(String key : keys){
			Bitmap bit = bitMap.get(key);
			if(bit != null && !bit.isRecycled()){
				bit.recycle();
			}
		}
		bitMap.clear();
		System.gc();
	}
	
	public MyZiZuoZiShouProductAdapter(Context context,String produceOrderType){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		imageUtil = new ImageUtil();
	}
	

	/**
	 * Five produces give ceil(2.5) = 3 rows, the last holding one item; an empty list gives 0.
	 */
	@Override
	public int getCount() {
		//某个自制商品列表，两列显示  
		return (int) Math.ceil(AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.size()/2.0);
	}

	@Override
	public Object getItem(int position) {
		return AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private View getHalfView(ProduceBean produceBean ,View convertView){
		// The bean is kept as the half's tag and read back on tap. The tap stores it and its
		// cached front bitmap in AppContent before starting the detail screen;
		// CUR_SELECTED_LAYER_BIT is null if that picture is not cached yet, and LOGIN_USER_INFO
		// must be set.
		convertView.setTag(produceBean);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProduceBean produce = (ProduceBean) v.getTag();
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
				Log.i("wahehe", "个人头像 ==  "+AppContent.LOGIN_USER_INFO.headurl);
				AppContent.CUR_SELECTED_LAYER_BIT = getBit(produce.pictureUrl);

				Intent it = new Intent(context,SelfSaleDetailPageActivity.class);
				it.putExtra("head", AppContent.LOGIN_USER_INFO.headurl);
				context.startActivity(it);
				
			}
		});
		
		TextView product_name = (TextView)convertView.findViewById(R.id.product_name);
		// A null or empty title falls back to the nickname, cut to 6 characters plus ".." when
		// longer, then a fixed suffix; a title is cut to 12 characters. nick must be non-null on
		// that path.
		if(produceBean.title == null || "".equals(produceBean.title)){
			if(produceBean.nick.length() > 6){
				product_name.setText(produceBean.nick.substring(0,6)+"..设计师的作品");
			}else{
				product_name.setText(produceBean.nick+"设计师的作品");
			}
		}else{
			if(produceBean.title.length() > 12){
				product_name.setText(produceBean.title.substring(0,12));
			}else{
				product_name.setText(produceBean.title);
			}
		}
		
		ImageView isSaleIvTag = (ImageView)convertView.findViewById(R.id.is_sale_tag_iv);
		// The tag is hidden only when showIsSale is on and isSale is "1"; isSale is read only when
		// showIsSale is on.
		if(showIsSale && produceBean.isSale.equals("1")){
			isSaleIvTag.setVisibility(View.GONE);
		}else{
			isSaleIvTag.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout showClothLayout = (RelativeLayout)convertView.findViewById(R.id.show_produce_layout1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)showClothLayout.getLayoutParams();
		// The existing params are changed in place. With SCREEN_WIDTH 1080: width 540 - 100 = 440,
		// ratio 440/640 = 0.6875, height 640 * 0.6875 + 100 = 540, so height is about width plus
		// 100.
		params.width = AppParams.SCREEN_WIDTH / 2 - 100;
		params.leftMargin = 50;
		float ratio = params.width / 640f;
		params.height = (int)(640f * ratio)+100;
		
		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		// moldId "5" gives the BEIXIN cloth type, any other CLOTH; moldId is also parsed as an
		// integer below and must be numeric.
		if(produceBean.moldId.equals("5")){
			indexPageClothView.setClothType("BEIXIN");
		}else{
			indexPageClothView.setClothType("CLOTH");
		}
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params.width, params.height);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(params1);
		String sex;
		if(produceBean.gender.equals("1")){
			sex="male";
		}else{
			sex="female";
		}
		int moldId = Integer.valueOf(produceBean.moldId);
		// The next branch picks the template side: back when pictureUrl is ".png", empty or null
		// while pictureUrlBack is set; front when only pictureUrl is set or both are non-empty. If
		// both are null, or both empty, no branch runs and no base bitmap is set.
		String style = NewNavigationBar.getStyleById(moldId);
		
		// front back 根据 pictureUrl pictureUrlBack 是否为空 
		if (".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null
				|| (".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !(produceBean.pictureUrlBack.equals(""))) 
				|| ("".equals(produceBean.pictureUrl)) && produceBean.pictureUrlBack != null && !(produceBean.pictureUrlBack.equals("")) 
				|| produceBean.pictureUrl == null && produceBean.pictureUrlBack != null) {

			//初始化背面
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back", sex, produceBean.color, style), null);
		}else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null) 
				|| (!"".equals(produceBean.pictureUrl) && "".equals(produceBean.pictureUrlBack))){
			
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
		}else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
				&& (!produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))) {			
			
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
		}
		
		indexPageClothView.initClothParameters();
		
		showClothLayout.addView(indexPageClothView);
		
		// The region rect is read after the cloth view is initialised and added; the MyImageView
		// takes its size and offset so the picture covers that region.
		Rect regionRect = indexPageClothView.getRegionRect();
		MyImageView iv = new MyImageView(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(regionRect.right - regionRect.left, 
				regionRect.bottom - regionRect.top);
		params2.leftMargin = regionRect.left;
		params2.topMargin = regionRect.top;
		iv.setLayoutParams(params2);
		showClothLayout.addView(iv);
		// The handler checks this tag to take the cloth branch; changing it sends finished
		// downloads to the avatar branch.
		iv.setTag("cloth_region_bit");
		// These conditions repeat the side choice above and must stay identical so the picture
		// matches the template side.
		if (".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null
				|| (".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !(produceBean.pictureUrlBack.equals(""))) 
				|| ("".equals(produceBean.pictureUrl)) && produceBean.pictureUrlBack != null && !(produceBean.pictureUrlBack.equals("")) 
				|| produceBean.pictureUrl == null && produceBean.pictureUrlBack != null) {
			
			
			// A file already on disk is decoded at once; otherwise ImageUtil gets the URL, folder,
			// view and handler, and the handler fills the view later.
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrlBack));

			if(regionFile.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
				iv.setBackGroundBitmap(bit);
			}else{ 
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,"/sdcard/ZiZuoZiShou/pics/self_sale/",iv,handler,168,-1);
			}
			
		}else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null) 
				|| (!"".equals(produceBean.pictureUrl) && "".equals(produceBean.pictureUrlBack))){
			
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrl));
			if(regionFile.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
			}else{
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,"/sdcard/ZiZuoZiShou/pics/self_sale/",iv,handler,168,-1);
			}
			
		}else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
				&& (!produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))) {			
			
			// With both sides present only the front picture is drawn; the back is only decoded
			// into the cache. The front request passes true as the last argument, the back request
			// false.
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrl));
			File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrlBack));
			if(regionFile.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
			}else{
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1, true);
			}
			if(regionFile1.exists()){
				Bitmap bit = BitmapFactory.decodeFile(regionFile1.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
			}else{
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1, false);
			}
			
		}
		
		
		// The avatar is only decoded into the cache when its file exists; it is not shown in this
		// half and not downloaded here.
		File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"+imageUtil.getLocalFileName(produceBean.headurl));
		if(userPhotoFile.exists()){
			Bitmap bit = BitmapFactory.decodeFile(userPhotoFile.getAbsolutePath());
			bitMap.put(produceBean.headurl, bit);
		}
		
		return convertView;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		// Rows come from convertViewMap and are built only on first request; the recycled
		// convertView is ignored.
		View itemView = convertViewMap.get(pos);
		if (itemView == null) {
			ProduceBean produceBean = ((ProduceBean)AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.get(pos * 2));
			itemView = inflater.inflate(R.layout.my_product_item, null);
			
			View leftView = itemView.findViewById(R.id.view0);
			getHalfView(produceBean,leftView);
			
			View rightView = itemView.findViewById(R.id.view1);
			
			LinearLayout yin_cang_layout = (LinearLayout)itemView.findViewById(R.id.yin_cang_layout);
			// With an odd count the last row has one item: for 5 items, row 2 has left index 4 and
			// 2*2+1 = 5 equals the size, so the right half is hidden and yin_cang_layout shown.
			if(AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.size() % 2 != 0){
				if(pos *2 + 1 == AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.size()){
					rightView.setVisibility(View.GONE);
					yin_cang_layout.setVisibility(View.VISIBLE);
				}
			}
			if (AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.size() > pos * 2 + 1) {
			
				produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.get(pos * 2 + 1);
				getHalfView(produceBean, rightView);
			}
			
			convertViewMap.put(pos, itemView);
		}
		
		return itemView;
	}
}
