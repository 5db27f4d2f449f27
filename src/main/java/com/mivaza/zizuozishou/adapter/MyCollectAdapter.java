/*
 * Builds a two-column list of collected products from the shared AppContent collection list, each
 * row holding two half views filled by getHalfView. Each half shows a shortened title, the praise
 * count and a garment drawing with the product's pattern image laid over the garment's pattern
 * region. Pattern and avatar images are read from folders under /sdcard/ZiZuoZiShou/pics when a
 * local copy exists. Otherwise ImageUtil downloads them and posts a what=5 message to handler,
 * which decodes the saved file. Decoded bitmaps go into bitMap keyed by URL, and built rows stay
 * in convertViewMap until refreshList drops the rows and recycles the bitmaps.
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

public class MyCollectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	//bitMap缓存已加载的图片,刷新时回收
	private HashMap<String,Bitmap> bitMap = new HashMap<String,Bitmap>();
	/**
	 * Built row views keyed by row position; getView returns these instead of reusing the list's
	 * convertView, so each row is inflated and filled once until refreshList clears the map.
	 */
	private HashMap<Integer,View> convertViewMap = new HashMap<Integer,View>();
	private String produceOrderType;
	/**
	 * Maps URLs to local file names and starts the downloads that report back through handler.
	 */
	private ImageUtil imageUtil;
	private boolean showIsSale = false;
	public MyCollectAdapter(Context context,String produceOrderType){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		imageUtil = new ImageUtil();
	}
	public void showIsSale() {
		this.showIsSale = true;
	}
	/**
	 * Returns the bitmap stored for a picture URL, or null when none has been stored yet; the
	 * click listener in getHalfView uses it to hand the pattern to the detail page.
	 */
	public Bitmap getBit(String key){
		return bitMap.get(key);
	}
	
	/**
	 * Drops every built row so the next getView rebuilds it, and recycles each cached bitmap; the
	 * keys stay in bitMap, and a rebuilt row stores a new bitmap under the same URL.
	 */
	public void refreshList(){
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet();
		for(String key : keys){
			Bitmap bit = bitMap.get(key);
			// The isRecycled check lets repeated calls pass over bitmaps that were already
			// recycled.
			if(bit!=null && !bit.isRecycled()){
				bit.recycle();
			}
		}
		System.gc();
	}

	/**
	 * Made with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the adapter; it receives download-finished messages from
	 * ImageUtil.saveImgFileSingle.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			// Message 5 carries a SaveImageHolder whose obj is the target view and whose fileName
			// is the source URL; the view's tag decides which folder is decoded.
			case 5:
				SaveImageHolder holder = (SaveImageHolder)msg.obj;
				Bitmap bit = null;
				View objView = (View)holder.obj;
				String ivType = (String)objView.getTag();
				// The pattern-region view was tagged cloth_region_bit in getHalfView; any other
				// tag is handled as a CircleImageView avatar from the user_photo folder.
				if(ivType.equals("cloth_region_bit")){
					// Only a download flagged clothType is decoded and shown on the region view;
					// getHalfView passes true for the front picture and false for the back when a
					// product has both.
					if(holder.clothType)  {
						MyImageView iv = (MyImageView) holder.obj;
						bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"+
								imageUtil.getLocalFileName(holder.fileName));
						iv.setBackGroundBitmap(bit);
					}
				}else {
					CircleImageView iv = (CircleImageView) holder.obj;
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"+
								imageUtil.getLocalFileName(holder.fileName));
					iv.setImageBitmap(bit);
				}
				// Keyed by the same URL that getHalfView and getBit use, so images that arrive
				// later are found by the click listener.
				bitMap.put(holder.fileName, bit);
				break;
			}
		}
	};


	@Override
	public int getCount() {
		// Two products per row, rounded up: 5 collected items give ceil(2.5) = 3 rows, the last
		// holding one product.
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
	 * Fills one half of a row with produceBean and returns the same view; the view must contain
	 * product_name, collect_praise and show_produce_layout1.
	 */
	private View getHalfView(ProduceBean produceBean,View convertView){
		convertView.setTag(produceBean);
		// The bean is stored as the tag and read back on click, so the listener serves whichever
		// product this half holds.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProduceBean produce= (ProduceBean) v.getTag();
				// The product and its cached pattern bitmap are handed over through AppContent
				// globals; the intent carries only the logged-in user's avatar URL.
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
				Log.i("produce========>", produce.toString());
				AppContent.CUR_SELECTED_LAYER_BIT =getBit(produce.pictureUrl);
				AppContent.COLLECTION_TAG= false;
				Intent it = new Intent(context,SelfSaleDetailPageActivity.class);
				it.putExtra("head",AppContent.LOGIN_USER_INFO.headurl);
				context.startActivity(it);
			}
		});
		TextView product_name = (TextView)convertView.findViewById(R.id.product_name);
		// Without a title the label falls back to the nickname, cut to five characters plus ..: a
		// seven-letter nick shows its first five then ..设计师的作品; a title is cut to ten characters
		// with no ellipsis.
		if(produceBean.title == null|| "".equals(produceBean.title)){
			if(produceBean.nick.length()>5){
				product_name.setText(produceBean.nick.substring(0, 5)+"..设计师的作品");
			}else{
				product_name.setText(produceBean.nick+"设计师的作品");
			}
		} 
		else{
			if(produceBean.title.length()>10){
				product_name.setText(produceBean.title.substring(0, 10));
			}
			else{
				product_name.setText(produceBean.title);
			}
		}
		TextView collect_praise = (TextView)convertView.findViewById(R.id.collect_praise);
		collect_praise.setText(produceBean.praisecount);
		System.out.println("赞==================》");
		RelativeLayout showClothLayout =(RelativeLayout)convertView.findViewById(R.id.show_produce_layout1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout.getLayoutParams();
		// The garment box is half the screen minus 100 px wide and 100 px taller than wide: on a
		// 1080 px screen the width is 440, ratio 440/640 = 0.6875, height 640*0.6875+100 = 540.
		params.width = AppParams.SCREEN_WIDTH / 2-100;
		params.leftMargin=  37;
		float ratio = params.width / 640f;
		params.height = (int) (640f * ratio)+100;
		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		//moldId为5时为背心,其余为普通衣服
		if(produceBean.moldId.equals("5")){
			indexPageClothView.setClothType("BEIXIN");
		}else{
			indexPageClothView.setClothType("CLOTH");
		}
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params.width,params.height);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(params1);
		String sex;
		// Gender "1" maps to male; any other value, empty included, maps to female.
		if(produceBean.gender.equals("1")){
			sex="male";

		}else{
			sex="female";
		}
		// moldId must parse as an int; it selects the style passed to
		// NewNavigationBar.getClothBmp.
		int moldId = Integer.valueOf(produceBean.moldId);
		String style = NewNavigationBar.getStyleById(moldId);
		// The back side is drawn when the front URL is null, empty or just .png and a back URL
		// exists; the front is drawn when only the front URL is present or when both are. The same
		// three tests are repeated below to pick the pattern image.
		if((produceBean.pictureUrl==".png"&& produceBean.pictureUrlBack!=null)||(".png".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))||("".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))||(produceBean.pictureUrl==null&&produceBean.pictureUrlBack != null)){
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back",sex,produceBean.color, style), null);					
		}else if((produceBean.pictureUrl != null&&produceBean.pictureUrlBack == null) ||( produceBean.pictureUrl != null&&!produceBean.pictureUrl.equals("")&&produceBean.pictureUrlBack.equals(""))){
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex,produceBean.color, style), null);
		}else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)||(produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))){
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex,produceBean.color, style), null);
		}
		indexPageClothView.initClothParameters();
		showClothLayout.addView(indexPageClothView);
		//在衣服的图案区域上放置图案
		Rect regionRect = indexPageClothView.getRegionRect();
		MyImageView iv = new MyImageView(context);
		// getRegionRect is read after initClothParameters and addView, and the pattern view is
		// sized and offset to exactly that rect.
		RelativeLayout.LayoutParams  params2 = new RelativeLayout.LayoutParams(regionRect.right-regionRect.left,regionRect.bottom-regionRect.top);
		params2.leftMargin = regionRect.left;
		params2.topMargin = regionRect.top;
		iv.setLayoutParams(params2);
		showClothLayout.addView(iv);
		// This tag routes downloaded images to the region branch of handler.
		iv.setTag("cloth_region_bit");
         if((produceBean.pictureUrl==".png"&& produceBean.pictureUrlBack!=null)||(".png".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))||("".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))||(produceBean.pictureUrl==null&&produceBean.pictureUrlBack != null)){
        	 File  regionFile  = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+
 					imageUtil.getLocalFileName(produceBean.pictureUrlBack));
				// A local copy is decoded synchronously and cached; otherwise saveImgFileSingle
				// downloads into the self_sale folder and finishes through handler.
				if(regionFile.exists()){
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrlBack, bit);
					iv.setBackGroundBitmap(bit);
				}else{
					imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, 
							"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 
							168,-1);
				}          
		}else if((produceBean.pictureUrl != null&&produceBean.pictureUrlBack == null) ||( produceBean.pictureUrl != null&&!produceBean.pictureUrl.equals("")&&produceBean.pictureUrlBack.equals(""))){
			  File  regionFile  = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+
		 					imageUtil.getLocalFileName(produceBean.pictureUrl));
				if(regionFile.exists()){
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				}else{
					imageUtil.saveImgFileSingle(produceBean.pictureUrl, 
							"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 
							168,-1);
				}
		}else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)||(produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))){
				 // With both sides present the front is shown and the back is only loaded into
				 // bitMap; the trailing true or false tells handler which download to show.
				 File  regionFile  = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+
		 					imageUtil.getLocalFileName(produceBean.pictureUrl));
				 File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+
		 					imageUtil.getLocalFileName(produceBean.pictureUrlBack));
				if(regionFile.exists()){
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				}else{
					imageUtil.saveImgFileSingle(produceBean.pictureUrl, 
							"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 
							168,-1,true);
					}
				if(regionFile1.exists()){
						Bitmap bit = BitmapFactory.decodeFile(regionFile1.getAbsolutePath());
						bitMap.put(produceBean.pictureUrlBack, bit);
					}else{
						imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, 
								"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 
								168,-1, false);
					}
				
		
		}
		
		//拿到用户的头像Head
		File file = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
				+ imageUtil.getLocalFileName(produceBean.headurl));
		// The avatar is only decoded into bitMap when already on disk; it is not placed in any
		// view here.
		if (file.exists()) {
			Bitmap bit = BitmapFactory.decodeFile(file.getAbsolutePath());
			bitMap.put(produceBean.headurl,bit);
		} 
		return convertView;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		// Rows come only from convertViewMap, never from the recycled arg1, so a row's views and
		// images are built once.
		View collectView=convertViewMap.get(pos);
		if(collectView == null){
				// Row pos holds the products at pos*2 and pos*2+1.
				ProduceBean produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.get(pos*2);
				
				collectView = inflater.inflate(R.layout.my_collection_item, null);
				View halfView0 = collectView.findViewById(R.id.view0);
				getHalfView(produceBean, halfView0);
				View halfView1 = collectView.findViewById(R.id.view1);
				//判断数据的条数,奇数时隐藏最后一行的第二项
				LinearLayout yin_cang_layout =(LinearLayout) collectView.findViewById(R.id.yin_cang_layout1);
				// With 5 items, row 2 has n = 5 = size, so its second half is hidden and
				// yin_cang_layout is shown in its place.
				if(AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size()%2!=0){
					int n=pos*2+1;
					int m=	AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size();
					
					if(n==m){
						halfView1.setVisibility(View.GONE);
						yin_cang_layout.setVisibility(View.VISIBLE);
					}
				}
			 // The second product is filled only when it exists, which matches the hiding above.
			 if(AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size() > pos*2+1){
				 ProduceBean produceBean1 = (ProduceBean) AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.get(pos*2+1);
				 getHalfView(produceBean1, halfView1);
			 }
			 convertViewMap.put(pos, collectView);
		 	}
		return collectView;
	}

}
