/*
 * Shows a user's orders as one row per order number, each row listing its items with description,
 * size, colour, whole-number price, count and a garment preview. The constructor groups the flat
 * bean list by orderNo, and keyList maps positions to groups in first-seen order. adapterType "1"
 * to "4" picks the button bar. The cancel and confirm-receipt buttons remove the group, clear the
 * row cache, send the request through AppContent.CLIENT with netHandler, and post message 0 so
 * localHandler refreshes the list. Overlay images load from the self_sale folder or are downloaded
 * and delivered through handler.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.InterflowOfGoodsDetailPageActivity;
import com.mivaza.zizuozishou.activities.PaymentMethodPageActivity;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserOrderBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.IndexPageClothView;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderListPageOrderListAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Order number to its items; this map and keyList must hold the same keys, since getCount uses
	 * the map size while getView indexes keyList.
	 */
	private HashMap<String, ArrayList<UserOrderBean>> userOrderBeanMap = new HashMap<String, ArrayList<UserOrderBean>>();
	/**
	 * Distinct order numbers in first-seen order; position N shows the group for keyList.get(N).
	 */
	private ArrayList<String> keyList = new ArrayList<String>();
	/**
	 * Built rows keyed by position; must be cleared whenever keyList changes, or a position would
	 * keep showing the group it held before.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();

	private String adapterType;
	private ImageUtil imageUtil;
	
	private Handler handler = new Handler() {
		 @Override
		public void handleMessage(Message msg) {
		 switch (msg.what) {
		 case 5: 
			 // For what 5, msg.obj must be a SaveImageHolder whose obj is a MyImageView with a
			 // String tag; the tag cloth_region_bit selects the self_sale folder and any other tag
			 // the user_photo folder. The bitmap becomes the view's background, as getView does
			 // for local copies.
			 SaveImageHolder holder = (SaveImageHolder)msg.obj;
			 MyImageView iv = (MyImageView)holder.obj;
			 
			 Bitmap bit = null;
			 if(((String)iv.getTag()).equals("cloth_region_bit"))
				 bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/" + 
					 imageUtil.getLocalFileName(holder.fileName));
			 else
				 bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + 
					 imageUtil.getLocalFileName(holder.fileName));
			 bitMap.put(holder.fileName, bit);
			 iv.setBackGroundBitmap(bit);
			break;
		}
		 }
		};
	
	private Handler localHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// Runs notifyDataSetChanged on this handler's thread once the click listener that
				// posted message 0 has returned.
				case 0: 
					notifyDataSetChanged();
					break;
			}
		};
	};
	
	/**
	 * Handles the server replies for cancel (passed from cancelOrderById) and confirm-receipt. A
	 * success shows a toast. An ErrMsg reply shows a failure toast.
	 */
	private Handler netHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 24:
					BaseBean baseBean = (BaseBean)msg.obj;
					if(baseBean.contentBean instanceof ErrMsg)
					{
						Toast.makeText(context, "操作失败", 1000).show();
					}
					else
					{
						Toast.makeText(context, "操作成功", 1000).show();
					}
				break;
				
				case 25:
					BaseBean baseBeanTemp = (BaseBean)msg.obj;
					if(baseBeanTemp.contentBean instanceof ErrMsg)
					{
						Toast.makeText(context, "操作失败", 1000).show();
						
					}
					else
					{
						Toast.makeText(context, "操作成功", 1000).show();
					}
				break;
			}
		};
	};
	
	public MyOrderListPageOrderListAdapter(Context context, ArrayList<ContentBean> userOrderBeanList, String adapterType)
	{
        this.context = context;
        inflater = LayoutInflater.from(context); 
        this.adapterType = adapterType;
        imageUtil = new ImageUtil();
        
        // Groups items by orderNo: beans with orderNo X, Y, X give keyList [X, Y], X mapped to the
        // first and third, Y to the second, so getCount returns 2. Every element must be a
        // UserOrderBean or the cast throws.
        for(ContentBean contentBean : userOrderBeanList)
        {
        	UserOrderBean uOrderBean = (UserOrderBean)contentBean;
        	ArrayList<UserOrderBean> orderBeanListInMap = userOrderBeanMap.get(uOrderBean.orderNo);
        	if(orderBeanListInMap == null)
        	{
        		keyList.add(uOrderBean.orderNo);
        		orderBeanListInMap = new ArrayList<UserOrderBean>();
        		userOrderBeanMap.put(uOrderBean.orderNo, orderBeanListInMap);
        	}
        	orderBeanListInMap.add(uOrderBean);
        }
	}
	
	@Override
	public int getCount() 
	{
		return userOrderBeanMap.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return null;
	}

	@Override
	public long getItemId(int pos) 
	{
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		// convertView is ignored; a cached row for this position is returned unchanged.
		View view = convertViewMap.get(pos);
		if(view == null)
		{
			view = inflater.inflate(R.layout.my_order_page_order_list_adapter_item, null);
			
			final String curKey = keyList.get(pos);
			final ArrayList<UserOrderBean> curOrderBeanList = userOrderBeanMap.get(curKey);
			
			// adapterType must not be null; a value other than "1" to "4" shows no button bar but
			// still lists the items.
			if(adapterType.equals("1"))
			{
				RelativeLayout rlLayout = (RelativeLayout)view.findViewById(R.id.waiting_for_payment_btn_layout);
				rlLayout.setVisibility(View.VISIBLE);
				
				Button btn = (Button)view.findViewById(R.id.payment_btn);
				btn.setOnClickListener(new OnClickListener()
				{
					public void onClick(View view) 
					{
						Intent intent = new Intent(context, PaymentMethodPageActivity.class);
						intent.putExtra("OrderId", curKey);
						
						// Total is the sum of price times goodsnum over the group, e.g. "49.5" x
						// "2" plus "10" x "1" gives 109.0, passed as the string "109.0"; a
						// non-numeric price or goodsnum throws NumberFormatException.
						float totalPrice = 0;
						for (UserOrderBean cOrderBean : curOrderBeanList)
						{
							totalPrice += Float.valueOf(cOrderBean.price) * Float.valueOf(cOrderBean.goodsnum);
						}
						intent.putExtra("TotalPrice", totalPrice + "");
						context.startActivity(intent);
					}
				});
				
				Button btn1 = (Button)view.findViewById(R.id.cancel_order_btn);
				btn1.setTag(pos);
				btn1.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						// Removing from both collections and then clearing the cache keeps
						// positions in step: keys [A, B, C] with B cancelled become [A, C], and
						// position 1 rebuilds as C. The row leaves the list before the reply
						// arrives; netHandler only shows a toast.
						userOrderBeanMap.remove(curKey);
						keyList.remove(curKey);
						
						convertViewMap.clear();
						
						AppContent.CLIENT.cancelOrderById(curKey, netHandler);	
						localHandler.sendEmptyMessage(0);
					}
				});
			}
			else if (adapterType.equals("2"))
			{
				RelativeLayout rlLayout = (RelativeLayout)view.findViewById(R.id.waiting_for_delivery_btn_layout);
				rlLayout.setVisibility(View.VISIBLE);
				
				Button btn = (Button)view.findViewById(R.id.remind_btn);
				btn.setOnClickListener(new OnClickListener()
				{
					public void onClick(View view) 
					{
						// Shows a toast only; no request is sent.
						Toast.makeText(context, "已提醒对方发货", 1000).show();
					}
				});
			}
			else if(adapterType.equals("3"))
			{
				RelativeLayout rlLayout = (RelativeLayout)view.findViewById(R.id.waiting_for_receive_btn_layout);
				rlLayout.setVisibility(View.VISIBLE);
				
				Button btn = (Button)view.findViewById(R.id.confirm_receive_goods_btn);
				btn.setTag(view);
				btn.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						// Same local removal and refresh as cancel, but the request sent is
						// updateOrderStatus.
						userOrderBeanMap.remove(curKey);
						keyList.remove(curKey);
						
						convertViewMap.clear();
						
						AppContent.CLIENT.updateOrderStatus(curKey, netHandler);
						localHandler.sendEmptyMessage(0);
					}
				});
				
				Button btn1 = (Button)view.findViewById(R.id.logistics_query_btn);
				btn1.setOnClickListener(new OnClickListener()
				{
					public void onClick(View view) 
					{
						Intent intent = new Intent(context, InterflowOfGoodsDetailPageActivity.class);
						// Only the first item of the group supplies sendno and logistics for the
						// query page.
						UserOrderBean orderBean = curOrderBeanList.get(0);
						intent.putExtra("OrderId", orderBean.sendno);
						intent.putExtra("logistics", orderBean.logistics);
						context.startActivity(intent);
					}
				});
			}
			else if(adapterType.equals("4"))
			{
				RelativeLayout rlLayout = (RelativeLayout)view.findViewById(R.id.trade_finished_btn_layout);
				rlLayout.setVisibility(View.VISIBLE);
			}
			
			LinearLayout llLayout = (LinearLayout)view.findViewById(R.id.order_sub_item_layout);
			// One sub-item view per bean in the group, appended to order_sub_item_layout in list
			// order.
			for(UserOrderBean uOBean : curOrderBeanList)
			{
				View subItemView = inflater.inflate(R.layout.my_order_page_order_list_adapter_item_subitem, null);
				TextView tv = (TextView)subItemView.findViewById(R.id.cloth_type_tv);
				tv.setText(uOBean.desc);
				
				TextView tv1 = (TextView)subItemView.findViewById(R.id.cloth_size_tv_val);
				tv1.setText(uOBean.size);
				
				TextView tv2 = (TextView)subItemView.findViewById(R.id.cloth_color_tv_val);
				// Colour codes map to fixed Chinese labels; an unlisted code leaves the layout's
				// text, and color must not be null.
				if(uOBean.color.equals("white"))
				{
					tv2.setText("白色");
				}
				else if(uOBean.color.equals("gray"))
				{
					tv2.setText("灰色");
				}
				else if(uOBean.color.equals("black"))
				{
					tv2.setText("黑色");
				}
				else if(uOBean.color.equals("red"))
				{
					tv2.setText("红色");
				}
				else if(uOBean.color.equals("yellow"))
				{
					tv2.setText("黄色");
				}
				else if(uOBean.color.equals("green"))
				{
					tv2.setText("绿色");
				}
				else if(uOBean.color.equals("pink"))
				{
					tv2.setText("粉色");
				}
				else if(uOBean.color.equals("blue"))
				{
					tv2.setText("蓝色");
				}
				else if(uOBean.color.equals("cyan"))
				{
					tv2.setText("天蓝色");
				}
				
				TextView tv3 = (TextView)subItemView.findViewById(R.id.cloth_price_tv_val);
				float price = Float.valueOf(uOBean.price);
				// The price is cut toward zero for display, so "49.9" shows as 49.
				int priceInt = (int)price;
				tv3.setText(priceInt + "");
				
				// tv2 is reused for the count view after the colour label has been set.
				tv2 = (TextView)subItemView.findViewById(R.id.cloth_count_tv_val);
				tv2.setText(uOBean.goodsnum);
				
				RelativeLayout showClothLayout = (RelativeLayout)subItemView.findViewById(R.id.cloth_view_layout);
				LayoutParams params = (LayoutParams)showClothLayout.getLayoutParams();
	        	IndexPageClothView indexPageClothView = new IndexPageClothView(context);
	        	// moldId "3" or "4" gives the CLOTH shape; anything else, including empty, gives
	        	// BEIXIN.
	        	if (uOBean.moldId.equals("3"))
	        	{
					indexPageClothView.setClothType("CLOTH");
	        	}
	        	else if (uOBean.moldId.equals("4"))
	        	{
					indexPageClothView.setClothType("CLOTH");
	        	}
	        	else
	        	{
					indexPageClothView.setClothType("BEIXIN");
	        	}
				LayoutParams params1 = new LayoutParams(
						params.width, params.height);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				indexPageClothView.setLayoutParams(params1);
				
				String sex = "";
				// 性别
				if (uOBean.gender.equals("1"))
				{
					sex = "male";
				}
				else
				{
					sex = "female";
				}
				
				// An empty moldId falls back to 3 when picking the style; a non-numeric one
				// throws.
				int moldId = 3;
				if(!uOBean.moldId.equals(""))
					moldId = Integer.valueOf(uOBean.moldId);
				
				String style = NewNavigationBar.getStyleById(moldId);
				// Preview image choice: back only uses the back bitmap, front only or both use the
				// front; with neither URL set, initClothBitmap is not called.
				if (uOBean.pictureurl.equals("") && !uOBean.pictureurlBack.equals(""))
				{
					Log.i("dingdan", "反衣服");
					indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("back", sex, uOBean.color, style),
							null);
				}
				else if (!uOBean.pictureurl.equals("") && uOBean.pictureurlBack.equals(""))
				{
					Log.i("dingdan", "正衣服");
					indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, uOBean.color, style),
							null);
				}
				else if(!uOBean.pictureurl.equals("") && !uOBean.pictureurlBack.equals(""))
				{
					Log.i("dingdan", "正反衣服");
					indexPageClothView.initClothBitmap(NewNavigationBar.getClothBmp("front", sex, uOBean.color, style),
							null);
				}
				indexPageClothView.initClothParameters();
				showClothLayout.addView(indexPageClothView);
				// Read after initClothParameters and addView; the rectangle sizes and places the
				// overlay, so (20, 30, 120, 180) gives a 100 x 150 view with margins 20 and 30.
				Rect regionRect = indexPageClothView.getRegionRect();
				
				MyImageView iv = new MyImageView(context);
				// This tag makes the download handler read from the self_sale folder.
				iv.setTag("cloth_region_bit");
	            android.widget.RelativeLayout.LayoutParams params2 = new LayoutParams(
	            		regionRect.right - regionRect.left, regionRect.bottom - regionRect.top);
	            params2.leftMargin = regionRect.left;
	            params2.topMargin = regionRect.top;
	            iv.setLayoutParams(params2);
	            showClothLayout.addView(iv);
	            
	            //设置双面比例图片
	            if (uOBean.pictureurl.equals("") && !uOBean.pictureurlBack.equals(""))
	            {
	            	File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + 
	            			imageUtil.getLocalFileName(uOBean.pictureurlBack));
	            	if(regionFile.exists())
	            	{
	            		Log.i("dingdan", "反面的图");
	            		Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
	            		bitMap.put(uOBean.pictureurlBack, bit);
	            		iv.setBackGroundBitmap(bit);
	            	}
			    	else
			    	{
			    		imageUtil.saveImgFileSingle(uOBean.pictureurlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", 
			    				iv, handler, 168, -1);
			    	}
	            }
	            else if (!uOBean.pictureurl.equals("") && uOBean.pictureurlBack.equals(""))
	            {
	            	Log.i("dingdan", "正面的图");
	                File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + 
	            			imageUtil.getLocalFileName(uOBean.pictureurl));
	                if(regionFile.exists())
	            	{
	            		Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
	            		bitMap.put(uOBean.pictureurl, bit);
	            		iv.setBackGroundBitmap(bit);
	            	}
			    	else
			    	{
			    		imageUtil.saveImgFileSingle(uOBean.pictureurl, "/sdcard/ZiZuoZiShou/pics/self_sale/", 
			    				iv, handler, 168, -1);
			    	}
	            }
	            else if (!uOBean.pictureurl.equals("") && !uOBean.pictureurlBack.equals(""))
	            {
	            	Log.i("dingdan", "正反面的图");
	                File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + 
	            			imageUtil.getLocalFileName(uOBean.pictureurl));
	                File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/" + 
	            			imageUtil.getLocalFileName(uOBean.pictureurlBack));
	                // With both sides set, only the front goes on the overlay at once; the back,
	                // if present locally, is only decoded into bitMap. Each missing side is
	                // downloaded with the same view, flagged true for front and false for back.
	                if(regionFile.exists())
	            	{
	            		Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
	            		bitMap.put(uOBean.pictureurl, bit);
	            		iv.setBackGroundBitmap(bit);
	            	}
			    	else
			    	{
			    		imageUtil.saveImgFileSingle(uOBean.pictureurl, "/sdcard/ZiZuoZiShou/pics/self_sale/", 
			    				iv, handler, 168, -1, true);
			    	}
	                if(regionFile1.exists())
	            	{
	            		Bitmap bit = BitmapFactory.decodeFile(regionFile1.getAbsolutePath());
	            		bitMap.put(uOBean.pictureurlBack, bit);
	            	}
			    	else
			    	{
			    		imageUtil.saveImgFileSingle(uOBean.pictureurlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", 
			    				iv, handler, 168, -1, false);
			    	}
	            }
	            llLayout.addView(subItemView);
			}	
			// Cached so later calls for this position return this row without rebuilding it.
			convertViewMap.put(pos, view);
			return view;
		}
		return view;
	}
}
