/*
 * Hosts the app's three main tabs, each an embedded activity, and switches between them with three
 * radio buttons. onCreate registers the activity in shared lists, starts a Volley queue, and sends
 * a getUserByName request only when the stored username and password are both non-empty. If the
 * response parses to a UserInfo, it replaces AppContent.LOGIN_USER_INFO. onCreate then builds tabs
 * tagged "1", "2" and "3", opens the tab held in the static num, wires the radios, and saves the
 * app logo as a PNG. onDestroy stops the request queue.
 */
package com.mivaza.zizuozishou.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.IndexPageGuideAdapter;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.fragment.ZiShouTabActivity;
import com.mivaza.zizuozishou.fragment.ZiZuoTabActivity;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.sounds.SoundsPlayer;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.JsonUtil;
import com.mivaza.zizuozishou.utils.MyBitmap;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.mivaza.zizuozishou.widget.MyGallery;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class NewIndexTabHostActivity extends TabActivity implements OnCheckedChangeListener {

	/**
	 * Static so that other classes can reach the tab host; num selects the starting tab, and only
	 * 0, 1 and 2 also get a radio checked in initSelect.
	 */
	public static TabHost tabHost;
	public static int num = 0;
	public RadioButton zizuo;
	public Intent zizuoIntent;
	public Intent zishouIntent;
	public Intent workspaceIntent;
	
	
	/**预加载图片*/
	private RelativeLayout loadingLayout;
	private MyGallery guideGallery;
	private MyImageView loadingImageIv;
	private MyBitmap loadingBit;
	private IndexPageGuideAdapter guideGalleryAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.new_index_page_fragment_activity);

		MobclickAgent.setCatchUncaughtExceptions(true);
		ImageUtil.init();
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		AppContent.PAY_ACTIVITY_LIST.add(this);

		// 实例化一个请求队列
		mRequestQueue = Volley.newRequestQueue(this);

		// 初始化资源
		SoundsPlayer.init(NewIndexTabHostActivity.this);

		String username = SharedUtil.getShareData(this, "username");
		String password = SharedUtil.getShareData(this, "password");

		// The URL is built before the emptiness check, and encodeParam passes null through, so a
		// missing value would put the text "null" into the URL. The request below is only sent
		// when both values are non-empty.
		String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "getUserByName" + "&name=" + encodeParam(username) + "&password="
				+ encodeParam(password);

		if (username != null && !username.equals("") && password != null && !password.equals("")) {
			// 创建一个StringRequest(String，ResponseListener<String>，ErrorListener)对象来请求string响应主体
			StringRequest mStringRequest = new StringRequest(urlStr, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// 解析json
					BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response, ZiZuoZiCeHttpClient.RESPONSE_GET_USER_INFO);
					if (baseBean != null) {
						ContentBean contentBean = baseBean.contentBean;
						// Only UserInfo content replaces the login user. A null bean, null content
						// or any other content type leaves the previous value in place.
						if (contentBean != null && contentBean instanceof UserInfo) {
							AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
						}

					}
				}
			}, new Response.ErrorListener() {

				// Errors are ignored, so a failed request leaves LOGIN_USER_INFO unchanged.
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});

			//在请求队列中添加请求 
			mRequestQueue.add(mStringRequest);
		}

		AppParams.init(this.getWindowManager(), this);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setFocusable(true);

		TabHost.TabSpec spec;
		Intent intent;
		// These tags must match the ones passed to setCurrentTabByTag in onCheckedChanged.
		spec = tabHost.newTabSpec("1");
		intent = new Intent(this, ZiZuoTabActivity.class);
		spec.setIndicator("").setContent(intent);
		// setup with the local activity manager has to run before the first addTab, because the
		// tab content is an Intent that starts an embedded activity.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("2");
		intent = new Intent(this, ZiShouTabActivity.class);

		spec.setIndicator("").setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("3");
		intent = new Intent(this, WorkSpaceTabActivity.class);

		spec.setIndicator("").setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(num);
		// initSelect runs before initRadios attaches the listeners, so its setChecked call does
		// not trigger onCheckedChanged a second time.
		initSelect();

		zizuoIntent = new Intent(this, ZiZuoTabActivity.class);
		zishouIntent = new Intent(this, ZiShouTabActivity.class);
		workspaceIntent = new Intent(this, WorkSpaceTabActivity.class);

		initRadios();
		
		Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
		// A failure to write the PNG is only printed, so startup continues without the saved logo.
		try {
			ImageUtil.savePNGFile(bit, "/sdcard/ZiZuoZiShou/pics/", "app_logo");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** URL-encodes a query parameter value; null stays null */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Every Java platform must support UTF-8, so the raw-value fallback below only
			// satisfies the checked exception.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private RequestQueue mRequestQueue;

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers and clears the reference, so the queue does not outlive
		// the activity.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue = null;
		}
		super.onDestroy();
	}

	private void initSelect() {
		// Maps num to the matching tab and checks its radio; any other value falls to default and
		// changes nothing.
		switch (num) {
		case 0:
			tabHost.setCurrentTab(0);
			((RadioButton) findViewById(R.id.tab_zizuo)).setChecked(true);
			break;

		case 1:
			tabHost.setCurrentTab(1);
			((RadioButton) findViewById(R.id.tab_zishou)).setChecked(true);
			break;

		case 2:
			tabHost.setCurrentTab(2);
			((RadioButton) findViewById(R.id.tab_workspace)).setChecked(true);
			break;

		default:
			break;
		}
	}

	private void initRadios() {
		zizuo = (RadioButton) findViewById(R.id.tab_zizuo);
		zizuo.setOnCheckedChangeListener(this);
		RadioButton zishou = (RadioButton) findViewById(R.id.tab_zishou);
		zishou.setOnCheckedChangeListener(this);
		RadioButton workspace = (RadioButton) findViewById(R.id.tab_workspace);
		workspace.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

		// A button that loses its check is ignored, so each switch changes the tab once, for the
		// newly checked button.
		if (arg1) {
			switch (arg0.getId()) {
			case R.id.tab_zizuo:
				Log.i("zizuoY", "11111111111111111");
				tabHost.setCurrentTabByTag("1");
				break;

			case R.id.tab_zishou:
				Log.i("zizuoY", "22222222222222222222");
				tabHost.setCurrentTabByTag("2");
				break;

			case R.id.tab_workspace:
				Log.i("zizuoY", "333333333333333333333");
				tabHost.setCurrentTabByTag("3");
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 消失
	 */
	private void dismissLoading() {
		loadingImageIv.setVisibility(View.GONE);
		loadingBit.release();
		System.gc();

		Log.i("lod", "dismissLoading ()");
		/**是否是第一次打开APP应用程序*/
		String loda = "";
		loda = SharedUtil.getShareData(this, "loding");
		Log.i("lod", "dismissLoading = " + loda);
		// On a first install the guide gallery gets an adapter and is shown. Otherwise both the
		// gallery and the loading layout are hidden. The stored "loding" value is only logged.
		if (AppParams.isFistInstall) {
			Log.i("lod", "dismissLoading  AppParams.isFistInstall = " + AppParams.isFistInstall);
			guideGalleryAdapter = new IndexPageGuideAdapter(this);
			guideGallery.setAdapter(guideGalleryAdapter);
			guideGallery.setVisibility(View.VISIBLE);
		} else {
			Log.i("lod", "AppParams.isFistInstall51515151 = " + AppParams.isFistInstall);
			guideGallery.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	HashMap<String, String> saveLoding;
	
}
