/*
 * Builds pages for ViewPagers supplied by callers; the view itself draws nothing. getbunner
 * fetches banner URLs on a worker thread, then posts initBunnerData to the main thread.
 * initBunnerData makes one ImageView per URL, from a cached file or through an ImageUtil download,
 * and sets an adapter that loops by reporting Integer.MAX_VALUE pages. initClothesData wraps each
 * bitmap in a scaled page with an overlay image. Its finite adapter opens OpenPictureActivity1
 * when a page is tapped. The static fields viewPagerIndex and num hold the last selected page.
 */
package com.mivaza.zizuozishou.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.IndexPageActivity;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.newactivity.OpenPictureActivity1;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewviewpagerView extends View {

	/**
	 * Fallback logos that initBunnerData appends only when exactly two banner images were built,
	 * giving five pages.
	 */
	private int[] imagesid = { R.drawable.app_logo, R.drawable.bank_logo,
			R.drawable.alipay_logo };
	private ViewPager viewPager;
	private ImageView imageView1, imageView2, imageView3;
	/**
	 * Banner views built by initBunnerData. MyAdapter and MyListener index into this list modulo
	 * its size.
	 */
	public List<ImageView> list;// 滚动的图片集合
	private List<RelativeLayout> layouts;
	/**
	 * Set only by the one-argument constructor. The clothes click handler starts activities with
	 * it and casts it to Activity.
	 */
	private Context context;

	public NewviewpagerView(Context context) {
		super(context);
		this.context = context;
		imageUtil = new ImageUtil();
	}

	public NewviewpagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static, so every instance shares the last selected clothes page, already reduced modulo the
	 * page count.
	 */
	public static int viewPagerIndex=0;
	/**
	 * Each bitmap in getbitMapList becomes one page background. The same overlay bitmap is placed
	 * on every page, and index selects the starting page.
	 */
	public void initClothesData(Context context, List<Bitmap> getbitMapList,
			ViewPager viewPager,int index,Bitmap bitmap,List<String> getClotesColorList){
			
		viewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return false;
			}
		});
		RelativeLayout.LayoutParams pointparams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(50), DensityUtil.dip2px(100));
		
		// One params object is shared by every overlay image: 180x235 dp with a 70 dp top margin,
		// converted to pixels.
		RelativeLayout.LayoutParams bitparams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(180), DensityUtil.dip2px(235));
		bitparams.topMargin = DensityUtil.dip2px(70);
		
		layouts = new ArrayList<RelativeLayout>();
		for (int i = 0; i < getbitMapList.size(); i++) {
			RelativeLayout layout = new RelativeLayout(context);
			// Scaling only changes how the page is drawn (83% width, 91% height about its center);
			// its layout size is unchanged.
			layout.setScaleX(0.83f);
			layout.setScaleY(0.91f);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			Drawable drawable = new BitmapDrawable(getbitMapList.get(i));
			layout.setBackgroundDrawable(drawable);
			
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(bitparams);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageBitmap(bitmap);
			
			layout.addView(iv);
			layouts.add(layout);
		}
		// The color list needs an entry for every bitmap, because a tap on page n reads color n.
		MyClothesAdapter adapter=new MyClothesAdapter(getClotesColorList);
		adapter.notifyDataSetChanged();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyClothesListener());
		viewPager.setCurrentItem(index);
	}

	/**
	 * Static. Each banner selection overwrites it with the raw pager position; it starts at 300,
	 * the position initBunnerData selects.
	 */
	public  static  int num=300;
	/**
	 * Creates views and sets the adapter, so it must run on the main thread; getbunner posts it
	 * there. Every banner opens the same targetUrl.
	 */
	public void initBunnerData(Context context, List<String> getlist,
			ViewPager viewPager, Handler handler, Runnable mRunnable,
			String targetUrl ) {
		Log.i("jjj", "initBunnerData()");
		Log.i("jjj", "得到的targetUrl==="+targetUrl);
		list = new ArrayList<ImageView>();
		for (int i = 0; i < getlist.size(); i++) {
			ImageView iv = new ImageView(context);
			final String picUrl = getlist.get(i);
			// The local file name is the text after the last slash; for example, .../img/a1.jpg
			// gives a1.jpg.
			String bannerImgNameStr = picUrl.split("/")[picUrl.split("/").length-1];
			Log.i("jjj", "bannerImgNameStr" + bannerImgNameStr);
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/banner/"
					+ bannerImgNameStr);
			// A cached file is decoded directly. Otherwise ImageUtil saves the file and reports
			// through savebunnerHandle, which fills this ImageView later.
			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory
						.decodeFile(regionFile.getAbsolutePath());
				Log.i("jjj",
						"bit=" + bit + "   bunner图片===" + regionFile.getAbsolutePath());
				iv.setImageBitmap(bit);
			} else {
				Log.i("jjj", "保存图片picUrl===" + picUrl);
				imageUtil.saveImgFileSingle(bannerImgNameStr,
						"/sdcard/ZiZuoZiShou/pics/banner/", iv,
						savebunnerHandle, -1, -1);
			}
			// Starts the ACTION_VIEW intent from the static IndexPageActivity.instance, so that
			// activity must already exist.
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					String url = targetUrl;  
				        Intent intent = new Intent();        
				        intent.setAction("android.intent.action.VIEW");    
				        Uri content_url = Uri.parse(url);   
				        intent.setData(content_url);  
				        IndexPageActivity.instance.startActivity(intent);  
					
				}
			});
			list.add(iv);
		}
		for (int i = 0; i < getlist.size(); i++) {
			point = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
			if (i != 0) {
				lp.leftMargin = 5;
			}
			point.setLayoutParams(lp);
			point.setBackgroundResource(R.drawable.new_selector_point);
			if (i == 0) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}
		}
		if (list.size() == 2) {
			for (int i = 0; i < imagesid.length; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(imagesid[i]);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				list.add(imageView);
			}
		}

		// 9.给适配器设置数据
		viewPager.setAdapter(new MyAdapter());
		// 10.给viewpager设置滑动监听
		viewPager.setOnPageChangeListener(new MyListener());
		// Starting at 300 leaves positions on both sides to swipe into. With five images, 300 % 5
		// = 0, so the first image shows.
		if (list.size() > 1){
			viewPager.setCurrentItem(300);
		}
		handler.postDelayed(mRunnable, 2000);
	}

	private View point;

	/**
	 * With two or more views the page count is Integer.MAX_VALUE, and position p shows list entry
	 * p % size, so five images repeat every five pages.
	 */
	class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size() > 1 ? Integer.MAX_VALUE : list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Adding a view that already has a parent throws IllegalStateException, and this catch
			// ignores it. The same view object is still returned, which isViewFromObject matches.
			try {

				((ViewPager) container).addView(list.get(position
						% list.size()), 0);
			} catch (Exception e) {
			}
			return list.size() > 1 ? list.get(position % list.size()) : list
					.get(0);
		}
	}

	class MyClothesAdapter extends PagerAdapter {
		/**
		 * 颜色列表
		 * **/
		private List<String> getClotesColorList;

		public MyClothesAdapter (List<String> getClotesColorList){
			this.getClotesColorList = getClotesColorList;
		}
		@Override
		public int getCount() {
			return layouts.size() > 1 ? layouts.size() : layouts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The page count equals layouts.size(), so colorIndex equals position. It is final so
			// the click listener can read this page's color.
			final int colorIndex = position % layouts.size();
			try {
				((ViewPager) container).addView(layouts.get(position
						% layouts.size()), 0);
				
				layouts.get(position
						% layouts.size()).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								Intent it = new Intent(context,OpenPictureActivity1.class);

								// The color comes from this page's own position.
								String selectColor = getClotesColorList.get(colorIndex);
								// IS_SELECT decides which stored bitmap must exist: FRONT_BITMAP
								// when true, BACK_BITMAP otherwise. If that bitmap is null, the
								// tap does nothing.
								if (AppContent.IS_SELECT == true){
									if (AppContent.FRONT_BITMAP !=null){
										it.putExtra("isSelect",AppContent.IS_SELECT);
										it.putExtra("selectColro", selectColor);
										context.startActivity(it);
										((Activity) context).overridePendingTransition(0, 0);
									}
								}else{
									if (AppContent.BACK_BITMAP !=null){
										it.putExtra("isSelect",AppContent.IS_SELECT);
										it.putExtra("selectColro", selectColor);
										context.startActivity(it);
										((Activity) context).overridePendingTransition(0, 0);
									}
								}
								
							}
						});
				
				
			} catch (Exception e) {
			}
			return layouts.size() > 1 ? layouts.get(position % layouts.size())
					: layouts.get(0);
		}
		
	}
	class MyClothesListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * Wraps the position to the page count before storing it in the static field.
		 */
		@Override
		public void onPageSelected(int position) {
			viewPagerIndex = position % layouts.size();
		}
		
	}
	private ImageUtil imageUtil;

	/**
	 * Bound to the looper of the thread that constructs this view. Message 5 carries a
	 * SaveImageHolder whose obj is the ImageView waiting for its banner.
	 */
	private Handler savebunnerHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:// 保存bunner图片
				Log.i("jjj", "保存成功！");
				SaveImageHolder newh = (SaveImageHolder) msg.obj;
				final ImageView iv = (ImageView) newh.obj;
				// Decodes from the same folder that initBunnerData checks first, so the next build
				// finds the file cached.
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/banner/"+ imageUtil.getLocalFileName(newh.fileName));
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				iv.setImageBitmap(bit);
				break;
			}
		}
	};

	// 12.广告滚动监听器
	class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			int po = arg0 % list.size();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Only the dot at index % size in IndexPageActivity.dot_layout is enabled. For example,
		 * raw index 302 with five images lights dot 2.
		 */
		@Override
		public void onPageSelected(int index) {
			num=index;
			int selectindex = index % list.size();
			for (int i = 0; i < IndexPageActivity.dot_layout.getChildCount(); i++) {
				IndexPageActivity.dot_layout.getChildAt(i).setEnabled(i == selectindex);

			}
		}
	}

	
	/**
	 * Network I/O is not allowed on the Android main thread, so the request runs on a new thread.
	 */
	public void getbunner(final Context con, final ViewPager vp,
			final Handler mHandler, final Runnable mrunnable, final LinearLayout ll) {
		Log.i("jjj", "getbunner()");

		new Thread() {
			public void run() {
				// 构造请求数据的url
				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl
						+ "getSquareBanner";
				HttpClient httpClient = new DefaultHttpClient();
				
				// 构造GET请求
				HttpGet httpRequest = new HttpGet(urlStr);

				Log.i("jjj", "访问地址===" + urlStr);
				try {
					HttpResponse httpResponse = httpClient
							.execute(httpRequest);
					// 如果响应码为200，则取得数据
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());

						JSONObject jsonobj;
						jsonobj = new JSONObject(strResult);
						Log.i("jjj", "strResult=" + strResult);

						// Each object in the data array needs picUrl and targetUrl, or a
						// JSONException ends the fetch without building pages.
						JSONArray jsonArray = (JSONArray) jsonobj.get("data");

						final List<String> bList = new ArrayList<String>();
						String targetUrl=null;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonArray
									.get(i);
							String picUrl = jsonObj.getString("picUrl");
							bList.add(picUrl);
							// Overwritten for each entry, so only the last entry's link is passed
							// on and all banners open it.
							targetUrl = jsonObj.getString("targetUrl");
							Log.i("jjj", "targetUrl==="+targetUrl);
						}
						Log.i("jjj", "解析：picUrl==" + bList);

						final String bannerTargetUrl = targetUrl;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								initBunnerData(con, bList, vp, mHandler, mrunnable, bannerTargetUrl);
							}
						});
						return;
					}

				} catch (ClientProtocolException e) {
					Log.i("jjj", "ClientProtocolException==" + e);
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("jjj", "IOException==" + e);
					e.printStackTrace();
				} catch (JSONException e) {
					Log.i("jjj", "JSONException==" + e);
					e.printStackTrace();
				} finally {
					// Runs on every path, including the return after posting, so the connection
					// manager is always shut down.
					httpClient.getConnectionManager().shutdown();
				}

			};
		}.start();
	}
}
