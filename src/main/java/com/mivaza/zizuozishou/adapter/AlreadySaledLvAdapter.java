/*
 * Shows sold items as list rows with male and female counts, unit price, quantity sold and a 10%
 * earnings line. Each row also has a drawn garment preview with the item's own picture laid over
 * its print region. The picture is decoded from a local file when one is present. Otherwise
 * ImageUtil is given the handler, whose case 5 decodes the saved file and sets it on the overlay
 * view. Decoded bitmaps are kept in bitMap keyed by picture URL.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.AlreadySaleContentBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.IndexPageClothView;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class AlreadySaledLvAdapter extends BaseAdapter{
	private Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList<ContentBean> alreadySaleContentBeanList;
	
	private HashMap<Integer,View> convertViewMap = new HashMap<Integer, View>();
	
	/**
	 * Decoded pictures keyed by picture URL, written both by getView and by the handler.
	 */
	private HashMap<String,Bitmap> bitMap = new HashMap<String, Bitmap>();
	
	private ImageUtil imageUtil;
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. The adapter must therefore be created on a thread with a looper, such as the UI
	 * thread.
	 */
	private Handler handler = new Handler()
	{    
		 @Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// Message 5 carries a SaveImageHolder whose obj is the target view. That view's
				// String tag chooses the directory, and a null tag would throw on equals.
				case 5:{
					SaveImageHolder holder = (SaveImageHolder) msg.obj;
					MyImageView iv = (MyImageView) holder.obj;
					Bitmap bit;
					// Only views tagged cloth_region_bit, as set in getView, read from self_sale;
					// any other tag reads from user_photo.
					if(((String)iv.getTag()).equals("cloth_region_bit")){
						bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(holder.fileName));
					} else {
						bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"+imageUtil.getLocalFileName(holder.fileName));
					}
					
					bitMap.put(holder.fileName, bit);
					iv.setBackGroundBitmap(bit);
			}
		
		}
		}
	};
	
	public AlreadySaledLvAdapter(Context context ,ArrayList<ContentBean> alreadySaleContentBeanList){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.alreadySaleContentBeanList = alreadySaleContentBeanList;
		this.imageUtil = new ImageUtil();
	}
	
	@Override
	public int getCount() {
		return alreadySaleContentBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return alreadySaleContentBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View itemView = convertViewMap.get(pos);
		if(itemView == null){
			itemView =inflater.inflate(R.layout.already_saled_lv_adapter_item, null);
			// The cast requires every list entry to be an AlreadySaleContentBean.
			AlreadySaleContentBean alreadySaleContentBean = (AlreadySaleContentBean) alreadySaleContentBeanList.get(pos);
			
			TextView tv =  (TextView) itemView.findViewById(R.id.male_count_center_val);
			tv.setText(alreadySaleContentBean.malecount);
			
			 tv = (TextView) itemView.findViewById(R.id.female_count_center_val);
			tv.setText(alreadySaleContentBean.femalecount);
			
			 tv = (TextView) itemView.findViewById(R.id.cloth_single_price_val);
			tv.setText(alreadySaleContentBean.price);
			
			tv = (TextView) itemView.findViewById(R.id.cloth_count_val);
			tv.setText(alreadySaleContentBean.salecount);
			
			tv  = (TextView) itemView.findViewById(R.id.cloth_earn_tag_val);
			// Earnings are sumprice times 0.1, rounded half-up to two decimals: sumprice 123.46
			// gives 12.346, shown as 12.35. A non-numeric sumprice throws NumberFormatException.
			float totalEarn = Float.valueOf(alreadySaleContentBean.sumprice)*0.1f;
			float newScaleTotalEarn = new BigDecimal(totalEarn).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
			// The label shows price*salecount*10%= followed by the value rounded from sumprice,
			// not a product of the two factors shown.
			tv.setText(alreadySaleContentBean.price+"*"+alreadySaleContentBean.salecount+"*"+"10%="+newScaleTotalEarn);
			
		
			  RelativeLayout showClothLayout = (RelativeLayout)itemView.findViewById(R.id.cloth_view_layout);
			  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout.getLayoutParams();
			  IndexPageClothView	indexPageClothView = new IndexPageClothView(context);
				// The preview takes the container's declared width and height and is centred in
				// it.
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params.width, params.height);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				indexPageClothView.setLayoutParams(params1);
				String sex;
				// Sex "1" selects the male garment image; any other value selects female.
				if(alreadySaleContentBean.sex.equals("1")){
					sex = "male";
				} else {
					sex = "female";
				}
				
				// moldId 3 and 4 both use the CLOTH type, and every other id uses BEIXIN. moldId
				// must also parse as an integer for getStyleById.
				if(alreadySaleContentBean.moldId.equals("3")) {
					indexPageClothView.setClothType("CLOTH");
				} else if(alreadySaleContentBean.moldId.equals("4")) {
					indexPageClothView.setClothType("CLOTH");
				} else {
					indexPageClothView.setClothType("BEIXIN");
				}
				String style = NewNavigationBar.getStyleById(Integer.valueOf(alreadySaleContentBean.moldId));
				indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, alreadySaleContentBean.color, style), null);
				indexPageClothView.initClothParameters();
				showClothLayout.addView(indexPageClothView);
				// The overlay is sized and placed from this rect. For example, left 40, top 60,
				// right 140 and bottom 210 give a 100 by 150 view at margins 40 and 60.
				Rect regionRect = indexPageClothView.getRegionRect();
				MyImageView iv = new MyImageView(context);
				// This tag routes the handler's decode to the self_sale directory.
				iv.setTag("cloth_region_bit");
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(regionRect.right-regionRect.left,regionRect.bottom-regionRect.top);
				params2.leftMargin = regionRect.left;
				params2.topMargin = regionRect.top;
				iv.setLayoutParams(params2);
				showClothLayout.addView(iv);
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(alreadySaleContentBean.pictureUrl));
				// An existing file is decoded at once on the calling thread. Otherwise the URL,
				// the self_sale directory, the overlay view and the handler go to
				// saveImgFileSingle, and the handler's case 5 decodes from that same directory.
				if(regionFile.exists()){
					Bitmap bit =  BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(alreadySaleContentBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				} else {
					imageUtil.saveImgFileSingle(alreadySaleContentBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler, 168, -1);
				}
		}
		return itemView;
	}

}
