/*
 * Fills a list or grid with products from the shared AppContent.INDEX_PAGE_CUR_PRODUCE_LIST, one
 * product per row when show is 1 and two per row otherwise. getView builds each row once and
 * caches it by position, and getHalfView fills each product cell. A cell gets trimmed texts, a
 * count picked by produceOrderType, a garment preview from IndexPageClothView with the design
 * image laid over its region, and the user photo. Images are read from files under
 * /sdcard/ZiZuoZiShou/pics when present; otherwise ImageUtil.saveImgFileSingle is given this
 * adapter's handler, which decodes the saved file when message 5 arrives. Decoded bitmaps are kept
 * in bitMap by URL so the click handler can pass one on and refreshList can recycle them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.IndexPageClothView;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

public class IndexPageSelfSellGridViewAdapter extends BaseAdapter
{
	/**
	 * Turns URLs into local file names and saves files that are not yet on disk.
	 */
	private ImageUtil imageUtil;
	/**
	 * Bitmaps keyed by picture or head URL, filled by getHalfView and the handler, read by getBit
	 * and recycled by refreshList.
	 */
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
	/**
	 * Finished row views by position; getView returns these instead of reusing the convertView it
	 * is given, so a row is built only once until refreshList clears this.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	private LayoutInflater inflater;
	/**
	 * "praise", "sale", "collection" and "my_produce_page" each pick which counts a cell shows;
	 * any other value leaves the count views as inflated.
	 */
	private String produceOrderType;
	
	/**
	 * 1 selects the single-product row layout that also shows design_image; any other value gives
	 * two products per row.
	 */
	private int show;

	public IndexPageSelfSellGridViewAdapter(Context context,
			String produceOrderType, int show)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.produceOrderType = produceOrderType;
		this.show = show;
		
		imageUtil = new ImageUtil();
	}

	/**
	 * Returns null until the bitmap for that URL has been decoded.
	 */
	public Bitmap getBit(String key)
	{
		return bitMap.get(key);
	}

	/**
	 * Clearing the cache makes getView rebuild every row; the bitmap currently handed to the
	 * detail page is not recycled, so that page can still draw it, while the map keeps its
	 * entries.
	 */
	public void refreshList()
	{
		convertViewMap.clear();
		
		
		Set<String> keys = bitMap.keySet();
		for (String key : keys)
		{
			Bitmap bit = bitMap.get(key);
			if (bit != null && !bit.isRecycled() && bit != AppContent.CUR_SELECTED_LAYER_BIT)
			{
				bit.recycle();
			}
		}
	}

	@Override
	public int getCount()
	{
		// One row per product when show == 1, otherwise two per row: 7 products give 4 rows.
		if (show == 1)
		{
			return AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size();
		}
		return ((AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size() + 1) / 2);
	}

	/**
	 * Rows do not map one-to-one to products, so no item object is returned.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private View getHalfView(final ProduceBean produceBean, final View convertView)
	{
		// The click handler reads the bean back from this tag, so each cell opens its own product.
		convertView.setTag(produceBean);
		convertView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				ProduceBean produce = (ProduceBean) view.getTag();
				// The detail page gets the selection through AppContent; the front picture's
				// bitmap is null if it has not been decoded yet or the product only has a back
				// picture.
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
				AppContent.CUR_SELECTED_LAYER_BIT = getBit(produce.pictureUrl);
				
				Intent intent = new Intent(context, SelfSaleDetailPageActivity.class);
				context.startActivity(intent);
			}
		});
		TextView nickName = (TextView) convertView.findViewById(R.id.username_tv_tag);
		TextView userNameTv = (TextView) convertView.findViewById(R.id.username_tv);
		
		// Single rows allow longer text: nickname 16 chars, title 17. Grid cells allow nickname 8
		// and cut titles longer than 8 to 7 chars. Example: a 10-char nickname in a grid cell
		// shows its first 8 chars plus "..".
		if(show==1)
		{
			//判断版式 显示不同信息
			if ( produceBean.nick.length()>16 )
			{
				nickName.setText(produceBean.nick.substring(0, 16) + "..");
			}
			else
			{
				nickName.setText(produceBean.nick);
			}
			if ( produceBean.title!=null && !"".equals(produceBean.title) )
			{
				if (produceBean.title.length()>17)
				{
					userNameTv.setText(produceBean.title.substring(0,17));				
				}
				else {
					userNameTv.setText(produceBean.title);								
				}
			}
			else {
				if (produceBean.nick.length()>14) {
					userNameTv.setText(produceBean.nick.substring(0,14)+"..的作品");								
				}else {
					userNameTv.setText(produceBean.nick+"的作品");
				}
			}
		}
		else {
			if ( produceBean.nick.length()>8 )
			{
				nickName.setText(produceBean.nick.substring(0, 8) + "..");
			}
			else
			{
				nickName.setText(produceBean.nick);
			}
			if ( produceBean.title!=null && !"".equals(produceBean.title) )
			{
				if (produceBean.title.length()>8)
				{
					userNameTv.setText(produceBean.title.substring(0,7));				
				}
				else {
					userNameTv.setText(produceBean.title);								
				}
			}
			else {
				if (produceBean.nick.length()>5) {
					userNameTv.setText(produceBean.nick.substring(0,5)+"..的作品");								
				}else {
					userNameTv.setText(produceBean.nick+"的作品");
				}
			}
		}
		
	

		ImageView produceCountTagIv = (ImageView) convertView.findViewById(R.id.produce_count_tag_iv);
		TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);

		RelativeLayout showProduceInfoLayout =(RelativeLayout) convertView.findViewById(R.id.show_produce_info_layout);
		RelativeLayout myProduceLayout = (RelativeLayout) convertView.findViewById(R.id.my_produce_page_show_produce_info_layout);
		
		TextView myProduceCollectCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_collection_count_tv);
		TextView myProduceLikeCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_count_tv);
		// Only the "praise" and "my_produce_page" cases switch the two info layouts; "sale" and
		// "collection" only set the count text.
		if (produceOrderType.equals("praise"))
		{
			showProduceInfoLayout.setVisibility(View.VISIBLE);
			myProduceLayout.setVisibility(View.GONE);
			produceCountTagIv.setBackgroundResource(R.drawable.index_page_produce_grid_like_count_tag);
			System.out.println("produceBean.praisecount="+produceBean.praisecount);
			
			countTv.setText(produceBean.praisecount);
		}
		else if (produceOrderType.equals("sale"))
		{
			countTv.setText(produceBean.salecount);
		}
		else if (produceOrderType.equals("collection"))
		{
			countTv.setText("0");
		}
		else if (produceOrderType.equals("my_produce_page"))
		{
			myProduceLayout.setVisibility(View.VISIBLE);
			showProduceInfoLayout.setVisibility(View.GONE);
			myProduceCollectCountTv.setText(produceBean.salecount);
			myProduceLikeCountTv.setText(produceBean.praisecount);
		}
		
		if(show==1)
		{
			// design_image is a field, so it always points at the most recently built single-row
			// cell, and the loads below write into it for this cell.
			design_image = (ImageView) convertView.findViewById(R.id.design_image);
			
		}
		

		RelativeLayout showClothLayout = (RelativeLayout) convertView.findViewById(R.id.show_produce_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout.getLayoutParams();
		
		// Width is half the screen minus 30dp, and height equals that width (up to float rounding)
		// plus 100 px. Example: SCREEN_WIDTH 1080 and dip2px(30) of 90 give 450 by 550.
		params.width = AppParams.SCREEN_WIDTH / 2 - DensityUtil.dip2px(30);
		float ratio = params.width / 640f;
		params.height = (int) (ratio * 640) + 100;
		params.leftMargin = DensityUtil.dip2px(8);
		
		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		
		
//		判断是CLOTH 还是 BEIXIN
		if(produceBean.moldId.equals("3"))
		{
			indexPageClothView.setClothType("CLOTH");
		}else if(produceBean.moldId.equals("4"))
		{
			indexPageClothView.setClothType("CLOTH");
		}
		else {
			indexPageClothView.setClothType("BEIXIN");
		}
		String sex = "";
		// Gender "1" selects the male garment image; any other value selects female.
		if (produceBean.gender.equals("1")) {
			sex = "male";
		}else {
			sex = "female";
		}
		// moldId must parse as an integer, or Integer.valueOf throws here.
		int moldId = Integer.valueOf(produceBean.moldId);
		String style = NewNavigationBar.getStyleById(moldId);
		Log.i("zishouY", "indexPageClothView的宽 = "+params.width+"indexPageClothView的高 = "+params.height);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				params.width, params.height) ;

		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(params1);
		Log.i("shop","color==="+produceBean.color+"pictureUrl=="+produceBean.pictureUrl+"pictureUrlBack=="+produceBean.pictureUrlBack);
		// The back garment is drawn when the front URL is null, empty or ".png" and a back URL is
		// present. The front garment is drawn when only the front exists, and also when both
		// exist. Because the back test runs first, ".png" with a back URL picks the back. If
		// neither URL qualifies, no garment bitmap is set.
		if((produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null) ||(".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals(""))||("".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals(""))||(produceBean.pictureUrl == null && produceBean.pictureUrlBack != null)){
			Log.i("String","反衣服");
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back", sex, produceBean.color, style), null);
		}else if((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null) || (produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals(""))){
			Log.i("String","正衣服");
		    indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);	
		}else if((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)||(produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))){	
			Log.i("String","正反衣服");
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
		}
		indexPageClothView.initClothParameters();
		showClothLayout.addView(indexPageClothView);
		
		// The design image view is sized and placed from the garment's region rectangle, so the
		// design sits over that part of the garment.
		Rect regionRect = indexPageClothView.getRegionRect();
		final MyImageView iv = new MyImageView(context);
		// The handler checks this tag to tell a design view from a user photo, which is tagged
		// "user_photo".
		iv.setTag("cloth_region_bit");
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				regionRect.right - regionRect.left, regionRect.bottom
						- regionRect.top);
		
		params2.leftMargin = regionRect.left;
		params2.topMargin = regionRect.top;
		iv.setLayoutParams(params2);
		
		//有本地缓存则直接读取，否则下载
		if((produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null) ||(".png".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals(""))||("".equals(produceBean.pictureUrl) && produceBean.pictureUrlBack != null && !produceBean.pictureUrlBack.equals(""))||(produceBean.pictureUrl == null && produceBean.pictureUrlBack != null))
		{
			final File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));
					
			if (regionFile.exists())
			{
				Log.i("String","反面的图");
				// A cached file is decoded right away and stored under the URL it came from.
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
				iv.setBackGroundBitmap(bit);

				if(show==1)
				{
					design_image.setImageBitmap(bit);
				}
				
			}
			else
			{
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv,
						handler, 168, -1);
			}
	
		}		
		else  if((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null)||(produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals("")))
		{
			Log.i("String","正面的图");
			final File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+ imageUtil.getLocalFileName(produceBean.pictureUrl));
					
			if (regionFile.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
				
				if(show==1)
				{
					design_image.setImageBitmap(bit);
				}
			}
			else
			{
				imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv,
						handler, 168, -1);
			}
		}
		else  if((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)||(produceBean.pictureUrl != null && !produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals("")))
		{
			Log.i("String","正反面的图");
			// 显示正面的图
			final File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+ imageUtil.getLocalFileName(produceBean.pictureUrl));
			final File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));		
			
			if (regionFile.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
				
				if(show==1)
				{
					design_image.setImageBitmap(bit);
				}
			}
			else
			{
				// The trailing flag is true for the front and false for the back. The handler sets
				// a background only when the flag is true, so the front is displayed once saved.
				imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv,
						handler, 168, -1, true);
			}
			//存储反面图片
			if (regionFile1.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile1.getAbsolutePath());
				// The back bitmap is only cached for later use, never shown on this cell.
				bitMap.put(produceBean.pictureUrlBack, bit);
			}
			else
			{
				
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv,
						handler, 168, -1, false);
			}
			
		}
	
		showClothLayout.addView(iv);
		
		CircleImageView userPhotoIv = (CircleImageView) convertView.findViewById(R.id.produce_user_photo_iv);
		// Head photos use their own cache folder and tag; without a head URL the bundled default
		// head is shown.
		if (produceBean.headurl != null && !produceBean.headurl.equals(""))
		{
			final File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"+ imageUtil.getLocalFileName(produceBean.headurl));
			userPhotoIv.setTag("user_photo");
			if (userPhotoFile.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(userPhotoFile.getAbsolutePath());
				bitMap.put(produceBean.headurl, bit);
				userPhotoIv.setImageBitmap(bit);
			}
			else
			{
				imageUtil.saveImgFileSingle(produceBean.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/", userPhotoIv,handler, 80, -1);
			}
		}
		else
		{
			userPhotoIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.review_user_default_head));
		}
		return convertView;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		// Positions already built return their cached view, and the convertView argument is
		// ignored.
		View view = convertViewMap.get(pos);
		if (view == null)
		{

			if(show==1)
			{
				view = inflater.inflate(R.layout.new_index_page_self_sell_grid_view_item3, null);
				ProduceBean produceBean = (ProduceBean) AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.get(pos);
				View firstHalfView = view.findViewById(R.id.view0);
				getHalfView(produceBean, firstHalfView);
				
				convertViewMap.put(pos, view);
				
			}else
			{
				view = inflater.inflate(R.layout.new_index_page_self_sell_grid_view_item_zishou, null);
				// Row pos holds products pos*2 and pos*2+1; with 7 products, row 3 holds only
				// product 6 and its second cell keeps the inflated layout.
				ProduceBean produceBean = (ProduceBean) AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.get(pos * 2);
				View firstHalfView = view.findViewById(R.id.view0);
				getHalfView(produceBean, firstHalfView);
				
				
				// 装载第二个view
				if (AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size() > (pos * 2 + 1))
				{
					ProduceBean produceBean1 = (ProduceBean) AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.get((pos * 2 + 1));
					View secondHalfView = view.findViewById(R.id.view1);
					getHalfView(produceBean1, secondHalfView);
				}
				
				convertViewMap.put(pos, view);
			}
		
		}

		return view;
	}
	public String clothType = "ClothesFront";
	private Context context;
	
	private ImageView design_image;
	/**
	 * Handles message 5 after ImageUtil saves a file: holder.obj is the target view and
	 * holder.fileName the URL, which gives both the local path and the bitMap key.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 5:
					SaveImageHolder holder = (SaveImageHolder) msg.obj;
					
					View objView = (View) holder.obj;
					Bitmap bit = null;
					
					// Any tag other than "cloth_region_bit" is treated as a CircleImageView user
					// photo.
					String ivType = (String) objView.getTag();
					if (ivType.equals("cloth_region_bit"))
					{
						// Only front design saves are drawn here; for a back save, bit stays null
						// and null is what gets stored under that key.
						if (holder.clothType)
						{
							MyImageView iv = (MyImageView) holder.obj;
							bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/" + imageUtil.getLocalFileName(holder.fileName));
							iv.setBackGroundBitmap(bit);
						}
					}
					else
					{
						CircleImageView iv = (CircleImageView) holder.obj;
						bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(holder.fileName));
						iv.setImageBitmap(bit);
					}
					bitMap.put(holder.fileName, bit);
					
					break;
			}
		}
	};
}
