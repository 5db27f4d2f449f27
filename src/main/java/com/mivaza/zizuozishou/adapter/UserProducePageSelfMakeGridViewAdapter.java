/*
 * Fills a two-column grid from the shared list
 * AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST, where grid row pos shows list entries pos*2
 * and pos*2+1. getView builds each row once and caches it by position, and getHalfView fills each
 * half with the nick, a count chosen by produceOrderType, a garment drawing and an overlay image.
 * Overlay and user-photo images are decoded from files under /sdcard/ZiZuoZiShou/pics when
 * present; otherwise ImageUtil is asked to fetch them with the handler, which decodes the file
 * once a message with what 5 arrives. Every decoded bitmap is kept in bitMap by URL so a click can
 * pass the chosen design's bitmap on, and refreshList drops the cached rows and recycles those
 * bitmaps.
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

public class UserProducePageSelfMakeGridViewAdapter extends BaseAdapter
{
	private Context context;

	private LayoutInflater inflater;

	private String produceOrderType;

	private ImageUtil imageUtil;
	
	/**
	 * Bitmaps decoded here, keyed by the image URL (pictureUrl, pictureUrlBack or headurl);
	 * decoding the same URL again overwrites the entry, and refreshList recycles entries but
	 * leaves their keys in place.
	 */
	private HashMap<String , Bitmap> bitMap = new HashMap<String, Bitmap>();
	
	
	/**
	 * Finished row views by row position; getView returns these instead of the recycled
	 * convertView, so a row is built only once until refreshList clears the map.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();

	
	
	/**
	 * Only read in getHalfView when choosing the sale tag's visibility; once showIsSale() sets it,
	 * nothing in this class clears it.
	 */
	private boolean showIsSale = false;
	
	public void showIsSale()
	{
		showIsSale = true;
	}

	public UserProducePageSelfMakeGridViewAdapter(Context context,
			String produceOrderType)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);

		this.produceOrderType = produceOrderType;

		imageUtil = new ImageUtil();
	}
	
	public Bitmap getBit(String key)
	{
		return bitMap.get(key);
	}
	
	/**
	 * Call when the list contents change: clearing convertViewMap makes getView rebuild every row,
	 * and each cached bitmap that is not yet recycled is recycled.
	 */
	public void refreshList()
	{
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet();
		for(String key : keys)
		{
			Bitmap bit = bitMap.get(key);
			if(bit != null)
			{
				if(!bit.isRecycled())
					bit.recycle();
			}
		}
		System.gc();
	}

	@Override
	public int getCount()
	{
		// Two produces per row, rounded up: 5 entries give ceil(2.5) = 3 rows, the last holding
		// one item, and an empty list gives 0 rows.
		return (int) Math.ceil(AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
				.size() / 2.0);
	}

	@Override
	public Object getItem(int arg0)
	{
		// Returns only the left produce of row arg0.
		return AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.get(arg0 * 2);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	private View getHalfView(ProduceBean produceBean, View convertView)
	{
		// The bean is stored as the tag so the click listener can read the produce back from the
		// clicked view.
		convertView.setTag(produceBean);
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ProduceBean produce = (ProduceBean) v.getTag();
				// The selection reaches SelfSaleDetailPageActivity through shared static fields,
				// so both must be set before startActivity; only the head URL travels as an intent
				// extra.
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;

				Log.i("wahehe", "个人头像 ==  " + AppContent.LOGIN_USER_INFO.headurl);
				
				// getBit is keyed by pictureUrl, or by pictureUrlBack for back-only designs, and
				// returns null until that image has been decoded or downloaded.
				String key = produce.pictureUrl;
				if ((key == null || key.equals("") || key.equals(".png")) && produce.pictureUrlBack != null)
					key = produce.pictureUrlBack;
				AppContent.CUR_SELECTED_LAYER_BIT = getBit(key);
				
				Intent intent = new Intent(context, SelfSaleDetailPageActivity.class);
				intent.putExtra("head", AppContent.LOGIN_USER_INFO.headurl);
				context.startActivity(intent);
			}
		});

		TextView userNameTv = (TextView) convertView
				.findViewById(R.id.username_tv);
		// Nicknames longer than four characters are cut to four plus "..", so "abcdef" shows as
		// "abcd..".
		if (produceBean.nick.length() > 4)
		{
			userNameTv.setText(produceBean.nick.substring(0, 4) + "..");
		} else
		{
			userNameTv.setText(produceBean.nick);
		}

		ImageView isSaleIvTag = (ImageView) convertView
				.findViewById(R.id.is_sale_tag_iv);
		if(showIsSale && produceBean.isSale.equals("1"))
		{
			isSaleIvTag.setVisibility(View.GONE);
		}
		else
		{
			isSaleIvTag.setVisibility(View.VISIBLE);
		}

		
		ImageView produceCountTagIv = (ImageView) convertView
				.findViewById(R.id.produce_count_tag_iv);

		TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
		
		RelativeLayout showProduceInfoLayout = (RelativeLayout) convertView.findViewById(R.id.show_produce_info_layout);
		
		RelativeLayout myProduceLayout = (RelativeLayout) convertView.findViewById(R.id.my_produce_page_show_produce_info_layout);
		
		TextView myProduceCollectCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_collection_count_tv);
		
		TextView myProduceLikeCountTv = (TextView) convertView.findViewById(R.id.my_produce_page_count_tv);
		
		// "praise" shows praisecount in the shared info layout; "sale" and "collection" change the
		// icon and show salecount or a fixed "0" without touching layout visibility;
		// "my_produce_page" switches to the second layout with salecount as the collection count
		// and praisecount as the like count; any other value leaves the views as inflated.
		if (produceOrderType.equals("praise"))
		{
			showProduceInfoLayout.setVisibility(View.VISIBLE);
			myProduceLayout.setVisibility(View.GONE);
			produceCountTagIv
					.setBackgroundResource(R.drawable.support_count_tag);
			countTv.setText(produceBean.praisecount);
		} else if (produceOrderType.equals("sale"))
		{
			produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
			countTv.setText(produceBean.salecount);
		} 
		else if(produceOrderType.equals("collection"))
		{

			produceCountTagIv.setBackgroundResource(R.drawable.ic_launcher);
			countTv.setText("0");
		}
		else if(produceOrderType.equals("my_produce_page"))
		{
			myProduceLayout.setVisibility(View.VISIBLE);
			showProduceInfoLayout.setVisibility(View.GONE);
			myProduceCollectCountTv.setText(produceBean.salecount);
			myProduceLikeCountTv.setText(produceBean.praisecount);
		}

		RelativeLayout showClothLayout = (RelativeLayout) convertView
				.findViewById(R.id.show_produce_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showClothLayout
				.getLayoutParams();
		// Each half is half the screen width minus 100 px, with a 50 px left margin, and its
		// height keeps a 640-based ratio plus 100: on a 1080 px screen the width is 440, the ratio
		// 0.6875 and the height 440 + 100 = 540.
		params.width = AppParams.SCREEN_WIDTH / 2 - 100;
		params.leftMargin = 50;

		float ratio = (float) params.width / 640;
		params.height = (int) (640 * ratio) + 100;

		// moldId "5" draws the BEIXIN garment and any other value the CLOTH garment; the same
		// moldId is parsed as an integer for the style lookup below.
		IndexPageClothView indexPageClothView = new IndexPageClothView(context);
		if(produceBean.moldId.equals("5"))
		{
			indexPageClothView.setClothType("BEIXIN");
		}
		else
		{
			indexPageClothView.setClothType("CLOTH");
		}
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params.width, params.height);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexPageClothView.setLayoutParams(params1);
		
		String sex;
		// gender "1" maps to "male"; any other value maps to "female".
		if(produceBean.gender.equals("1"))
		{
			sex = "male";
		}
		else
		{
			sex = "female";
		}
		
		String style = NewNavigationBar.getStyleById(Integer.valueOf(produceBean.moldId));

		// A back-only design (front URL null, empty or ".png" while a back URL exists) draws the
		// back template; the other two branches both draw the front template.
		if ((produceBean.pictureUrl == null && produceBean.pictureUrlBack != null)
				|| (produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null)
				|| (produceBean.pictureUrl.equals(".png") && !produceBean.pictureUrlBack.equals(""))
				|| (produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals("")))
		{
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back" , sex, produceBean.color, style), null);
		} 
		else if ((produceBean.pictureUrl !=  null && produceBean.pictureUrlBack == null)
				|| (!produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals("")))
		{
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front" , sex, produceBean.color, style), null);
		} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
				|| (!produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals("")))
		{
			indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front" , sex, produceBean.color, style), null);
		}

		indexPageClothView.initClothParameters();

		showClothLayout.addView(indexPageClothView);

		// The overlay MyImageView is sized and offset to the region the cloth view reports after
		// initClothParameters and addView, so it sits inside the garment drawing.
		Rect regionRect = indexPageClothView.getRegionRect();

		MyImageView iv = new MyImageView(context);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				regionRect.right - regionRect.left, regionRect.bottom
						- regionRect.top);
		params2.leftMargin = regionRect.left;
		params2.topMargin = regionRect.top;

		iv.setLayoutParams(params2);

		showClothLayout.addView(iv);

		// This tag routes the handler to the self_sale folder and to the MyImageView cast; user
		// photos are tagged "user_photo" below, and any tag other than "cloth_region_bit" takes
		// the photo branch.
		iv.setTag("cloth_region_bit");

		// The same three-way test as for the garment side picks the overlay image: the back URL
		// for back-only designs, the front URL for front-only ones, and for two-sided ones the
		// front is shown while the back is only cached.
		if ((produceBean.pictureUrl == null && produceBean.pictureUrlBack != null)
				|| (produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null)
				|| (produceBean.pictureUrl.equals(".png") && !produceBean.pictureUrlBack.equals(""))
				|| (produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals("")))
		{
			File regionFile = new File(
					"/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil
									.getLocalFileName(produceBean.pictureUrlBack));
			if (regionFile.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
				iv.setBackGroundBitmap(bit);
			} else
			{
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168, -1);
			}
		} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null)
				|| (!produceBean.pictureUrl.equals("") && produceBean.pictureUrlBack.equals("")))
		{
			File regionFile = new File(
					"/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil.getLocalFileName(produceBean.pictureUrl));
			if (regionFile.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);
			} else
			{
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168, -1);
			}
		} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
				|| (!produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals("")))
		{
			File regionFile = new File(
					"/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil.getLocalFileName(produceBean.pictureUrl));
			
			File regionFile1 = new File(
					"/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil
									.getLocalFileName(produceBean.pictureUrlBack));
			
			if (regionFile.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				bitMap.put(produceBean.pictureUrl, bit);
				iv.setBackGroundBitmap(bit);				
			} else
			{
				// Both downloads target the same iv and only the front call passes true; since the
				// handler draws only when holder.clothType is true, the back image never replaces
				// the front on screen.
				imageUtil.saveImgFileSingle(produceBean.pictureUrl,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168, -1, true);
			}
			
			// The back file goes into bitMap only, so getBit can return it without it being drawn.
			if (regionFile1.exists())
			{
				Bitmap bit = BitmapFactory.decodeFile(regionFile1
						.getAbsolutePath());
				bitMap.put(produceBean.pictureUrlBack, bit);
			} else
			{
				imageUtil.saveImgFileSingle(produceBean.pictureUrlBack,
						"/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
						168, -1, false);
			}
		}

		// The producer's photo is cached in bitMap under headurl, just like the overlay images.
		File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
				+ imageUtil.getLocalFileName(produceBean.headurl));
		CircleImageView userPhotoIv = (CircleImageView) convertView
				.findViewById(R.id.produce_user_photo_iv);
		userPhotoIv.setTag("user_photo");
		if (userPhotoFile.exists())
		{
			Bitmap bit = BitmapFactory.decodeFile(userPhotoFile
					.getAbsolutePath()); 
			bitMap.put(produceBean.headurl, bit);
			userPhotoIv.setImageBitmap(bit);
		} else
		{
			imageUtil.saveImgFileSingle(produceBean.headurl,
					"/sdcard/ZiZuoZiShou/pics/user_photo/", userPhotoIv, handler,
					80, -1);
		}
		return convertView;
	}

	/**
	 * Created with no looper argument, so it handles messages on the thread that built the adapter
	 * and the view updates below run there.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			// holder.obj is the target view and holder.fileName is the image URL. A back-side
			// overlay is decoded and stored under that URL but not drawn.
			case 5:
				// a downloaded image is ready: show it and remember its bitmap
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				View objView = (View) holder.obj;
				// The view's tag picks the folder to decode from and the view type to cast to; a
				// failed decode stores null under holder.fileName.
				String ivType = (String) objView.getTag();
				Bitmap bit = null;
				if (ivType.equals("cloth_region_bit"))
				{
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil.getLocalFileName(holder.fileName));
					if (holder.clothType)
					{
						MyImageView iv = (MyImageView) holder.obj;
						iv.setBackGroundBitmap(bit);						
					}
				} 
				else
				{
					CircleImageView iv = (CircleImageView) holder.obj;
					bit = BitmapFactory
							.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
									+ imageUtil.getLocalFileName(holder.fileName));
					iv.setImageBitmap(bit);					
				}
				// Stored in both branches, including the undrawn back side, so getBit finds every
				// fetched image under its URL.
				bitMap.put(holder.fileName, bit);

				break;
			default:
				break;
			}
		};
	};

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		// each row shows two produces side by side
		View itemView = convertViewMap.get(pos);
		if(itemView == null)
		{
			ProduceBean produceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.get(pos * 2);
			itemView = inflater.inflate(
					R.layout.new_index_page_self_sell_grid_view_item, null);
			View leftView = itemView.findViewById(R.id.view0);
			getHalfView(produceBean, leftView);

			View rightView = itemView.findViewById(R.id.view1);

			LinearLayout layout_view = (LinearLayout) itemView.findViewById(R.id.layout_view);
			// With an odd count the last row hides its right half and shows layout_view: for 5
			// entries, row 2 gives 2*2+1 = 5, which equals the size.
			if (AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
					.size() % 2 != 0)
			{
				if (pos * 2 + 1 == AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
						.size())
				{
					rightView.setVisibility(View.GONE);
					layout_view.setVisibility(View.VISIBLE);
				}
			}

			// The right half is filled only when entry pos*2+1 exists, which keeps get() within
			// the list on the last row of an odd count.
			if (AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.size() > pos * 2 + 1)
			{
				ProduceBean nextProduceBean = (ProduceBean) AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
						.get(pos * 2 + 1);
				getHalfView(nextProduceBean, rightView);
			}
			convertViewMap.put(pos, itemView);			
		}
		return itemView;
	}
}
