/*
 * Builds a user's product page: a profile header with avatar, cover, description and follow
 * counts, above lists of the user's made and on-sale products or of collected products, chosen by
 * the "PageType" extra. onCreate starts a background profile fetch, builds every view in
 * initViews, then asks AppContent.CLIENT for the lists and starts a background fetch of follow
 * counts. List responses arrive through the response* overrides, which fill static lists in
 * AppContent and post to one Handler per list to refresh its adapter. The background threads also
 * report back only through Handlers, so all view changes happen on the thread that created the
 * activity. Tab buttons exist in three synchronized copies, and each click restyles all of them.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.connect.auth.QQAuth;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.adapter.UserProducePageMyCollectionGridViewAdapter;
import com.mivaza.zizuozishou.adapter.UserProducePageSelfMakeGridViewAdapter;
import com.mivaza.zizuozishou.adapter.UserProducePageSelfSaleGridViewAdapter;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.OriginRatioLayout;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProducePageActivity1 extends BaseActivity {
	private IWeiboShareAPI mWeiboShareAPI;
	private String userId;
	/**
	 * Compared with equals in onCreate and initViews, so a null extra fails there; any other value
	 * builds neither list branch.
	 */
	private String pageType; // SelfMakeAndSale OR MyCollectionProduce

	private String headurl;
	int[] locsmake;
	int[] locsmake1;
	int[] locssale;
	int[] locssale1;

	private TextView attention_count_tv;
	private TextView fans_count_tv;
	private TextView attention_count_tv2;
	private TextView fans_count_tv2;

	private TextView fansTv;
	private TextView followerTv;
	private ImageView genderIv;

	private TextView fansTv2;
	private TextView followerTv2;
	private ImageView genderIv2;
	
	/**
	 * Last "gzwcount" received by gzHandler; the same number is also written into the follow-count
	 * text views.
	 */
	private int gzwcount;

	private RelativeLayout mineUserLine2Layout;
	private RelativeLayout otherUserLine2Layout;
	
	private RelativeLayout mineUserLine2Layout2;
	private RelativeLayout otherUserLine2Layout2;

	private RelativeLayout titleLayout;

	private RelativeLayout selfSaleAndMakeBottomLayout;
	private RelativeLayout myCollectionBottomLayout;

	private PullToRefreshListView selfSaleGridView;
	private UserProducePageSelfSaleGridViewAdapter selfSaleAdapter;

	/**
	 * Set by the first response whose list is non-null. Until then the guarded sale tab buttons
	 * show a loading toast instead of switching lists.
	 */
	private boolean initSelfSaleFinished = false;

	private PullToRefreshListView selfMakeGridView;
	private UserProducePageSelfMakeGridViewAdapter selfMakeAdapter;

	/**
	 * Same role as initSelfSaleFinished, for the made-product list and its guarded tab buttons.
	 */
	private boolean initSelfMakeFinished = false;

	// 来自网络请求的产品列表
	public static final int PRODUCE_PAGE_SIZE = 10;
	/**
	 * Page index for the made list. It starts at 0, and onCreate sends it with PRODUCE_PAGE_SIZE.
	 */
	public int curSelfMakeProducePageNum = 0;
	/**
	 * Page index for the sale list. Pull-down resets it to 0 and pull-up adds one per request.
	 */
	public int curSelfSaleProducePageNum = 0;

	/**
	 * The tab controls below come in three copies: unsuffixed ones in the activity layout, "2"
	 * ones in headView and "3" ones in headView2. Every tab click restyles all three so they never
	 * disagree.
	 */
	private RelativeLayout produceSelfMakeTagBtn;
	private ImageView produceSelfMakeTagIv;
	private TextView produceSelfMakeTagTv;

	private RelativeLayout produceSelfMakeTagBtn2;
	private ImageView produceSelfMakeTagIv2;
	private TextView produceSelfMakeTagTv2;

	private RelativeLayout produceSelfMakeTagBtn3;
	private ImageView produceSelfMakeTagIv3;
	private TextView produceSelfMakeTagTv3;

	private RelativeLayout produceSelfSaleTagBtn;
	private RelativeLayout produceSelfSaleTagBtn2;
	private RelativeLayout produceSelfSaleTagBtn3;
	private ImageView produceSelfSaleTagIv;
	private ImageView produceSelfSaleTagIv2;
	private ImageView produceSelfSaleTagIv3;
	private TextView produceSelfSaleTagTv;
	private TextView produceSelfSaleTagTv2;
	private TextView produceSelfSaleTagTv3;

	private PullToRefreshListView myCollectionProduceGridView;
	private UserProducePageMyCollectionGridViewAdapter myCollectionProduceAdapter;

	private boolean initMyCollectionProduceFinished = false;
	public static final int MY_COLLECTION_PRODUCE_PAGE_SIZE = 40;
	/**
	 * Only moved by the collection list's pull listeners; getCollectedProduce itself takes no page
	 * arguments.
	 */
	public int curMyCollectionProducePageNum = 0;
	
	
	private ImageView sendMessageBtn;
	// 图片缓存工具
	private ImageUtil imageUtil = new ImageUtil();
	/**
	 * Cover holder inside headView. userInfoLayout2 is the matching holder inside headView2.
	 */
	private OriginRatioLayout userInfoLayout;
	private OriginRatioLayout userInfoLayout2;
	
	// 用户名
	private TextView tv;
	private TextView tv2;
	// 用户介绍
	private TextView userIntroTv;
	private TextView desr;
	/**
	 * Both header views are inflated with a null parent in initViews. headView2 is attached only
	 * as the sale list's header when saletag is 1.
	 */
	private View headView;
	private View headView2;
	private LinearLayout produceClassifyTagLayout;
	private LinearLayout produceClassifyTagLayout2;
	private LinearLayout produceClassifyTagLayout3;
	
	private TextView userIntroTv2;
	private Button payAttentionBtn;
	/**
	 * Value of the "othersale" int extra (0 when absent). At 1, headView2 is added as the sale
	 * list's header.
	 */
	private int saletag;
	
	// 封面图片下载完成后更新背景的Handler
	private Handler userCoverHandler = new Handler() {
		// Runs once a cover download finishes. msg.obj carries a SaveImageHolder whose fileName
		// maps to the file name written under the pics folder, and whose obj is the layout to
		// paint. Because the target travels with the message, one handler serves both
		// userInfoLayout and userInfoLayout2. The decoded bitmap is also kept in
		// AppContent.USER_COVER_BIT.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				AppContent.USER_COVER_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(holder.fileName));
				OriginRatioLayout layout = (OriginRatioLayout) holder.obj;
				layout.setBackgroundDrawable(new BitmapDrawable(AppContent.USER_COVER_BIT));
				break;
			}

		};
	};
	
	private Handler selfSaleGridViewHandler = new Handler() {
		// The response callbacks post message 0 here so that the adapter refresh and the end of
		// the pull-to-refresh animation run on this Handler's thread. For a Handler made in a
		// field initializer, that is the thread that constructed the activity.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "selfSaleGridViewHandler");
				selfSaleAdapter.notifyDataSetChanged();
				selfSaleGridView.onRefreshComplete();
				break;
			}
		};
	};

	private Handler selfMakeGridViewHandler = new Handler() {
		// Main-thread counterpart of selfSaleGridViewHandler for the made-product list.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "selfMakeGridViewHandler");
				selfMakeAdapter.notifyDataSetChanged();
				selfMakeGridView.onRefreshComplete();
				break;
			}
		};
	};

	private Handler collectedProduceGridViewHandler = new Handler() {
		// Main-thread counterpart of selfSaleGridViewHandler for the collected-product list.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "collectedProduceGridViewHandler");
				myCollectionProduceAdapter.notifyDataSetChanged();
				myCollectionProduceGridView.onRefreshComplete();
				break;
			}
		};
	};

	@Override
	public void responseGetUserFromUserCenter(BaseBean baseBean) {
		super.responseGetUserFromUserCenter(baseBean);
		Log.i("wahehe", "00000000000000000000000000");
		curUserInfo = (UserInfo) baseBean.contentBean;
		Log.i("wahehe", "curUserInfo == " + curUserInfo.toString());
	}

	// 服务端返回的用户信息
	public UserInfo curUserInfo;




	public void initUserInfo() {
	}

	@Override
	public void responseGetUserSaleProduce(BaseBean baseBean) {
		super.responseGetUserSaleProduce(baseBean);
		Log.i("baseBean", "responseGetUserSaleProduce 的 list == " + " " + baseBean.contentBeanList);
		if (baseBean.contentBeanList != null) {
			System.out.println("!!!!!!!responseGetUserSaleProduce!!!!!!!");
			initSelfSaleFinished = true;
			if (baseBean.contentBeanList.size() >= 0) {
				if (baseBean.pageNum == 0) {
					AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.clear();
					selfSaleAdapter.refreshList();
				}
				AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.addAll(baseBean.contentBeanList);
			}
		}
		selfSaleGridViewHandler.sendEmptyMessage(0);
	}

	@Override
	public void responseGetUserMakeProduce(BaseBean baseBean) {
		super.responseGetUserMakeProduce(baseBean);
		if (baseBean.contentBeanList != null) {
			initSelfMakeFinished = true;
			if (baseBean.contentBeanList.size() >= 0) {
				if (baseBean.pageNum == 0) {
					AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.clear();
					selfMakeAdapter.refreshList();
				}
				AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.addAll(baseBean.contentBeanList);
			}
		}
		selfMakeGridViewHandler.sendEmptyMessage(0);
	}

	@Override
	public void responseGetCollectedProduce(BaseBean baseBean) {
		super.responseGetCollectedProduce(baseBean);
		System.out.println("!!!!!!responseGetCollectedProduce!!!!!!");
		if (baseBean.contentBeanList != null) {
			initMyCollectionProduceFinished = true;
			if (baseBean.contentBeanList.size() >= 0) {
				if (baseBean.pageNum == 0) {
					AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.clear();
					myCollectionProduceAdapter.refreshList();
				}
				AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.addAll(baseBean.contentBeanList);
			}
		}
		collectedProduceGridViewHandler.sendEmptyMessage(0);
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_produce_page_activity);
		Bundle bundle = this.getIntent().getExtras();
		userId = (String) bundle.get("userId");
		pageType = bundle.getString("PageType");
		saletag = bundle.getInt("othersale");
		getpersonInfo(userId, AppContent.LOGIN_USER_INFO.id);
		initViews();
		// initViews has already hidden the sale list. On your own page the made list shows first
		// and both lists are requested. On someone else's page only the sale list is requested and
		// it is made visible in place of the made list.
		if (pageType.equals("SelfMakeAndSale")) {
			if (userId.equals(AppContent.LOGIN_USER_INFO.id)) {
				AppContent.CLIENT.getSelfMakeProduce(userId, curSelfMakeProducePageNum, PRODUCE_PAGE_SIZE);
			} else {
				selfMakeGridView.setVisibility(View.GONE);
				selfSaleGridView.setVisibility(View.VISIBLE);
			}
			AppContent.CLIENT.getSelfSaleProduce(userId, curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
		} else if (pageType.equals("MyCollectionProduce")) {
			AppContent.CLIENT.getCollectedProduce();
		}
		getguanzhu();
	}
	
	/**
	 * Fetches follow counts on a new thread from the "personCenter" endpoint for userId. It reads
	 * data.wgzcount and data.gzwcount and posts them to gzHandler as arg1 and arg2, so no object
	 * needs to be attached to the message. A status other than 200 posts nothing. Parse and IO
	 * errors are only printed. The finally block always shuts the connection manager down.
	 */
	public void getguanzhu() {
		new Thread() {

			public void run() {
				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "personCenter" + "&userId=" + userId;
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						JSONObject jsonRoot1 = new JSONObject(strResult);
						JSONObject jsonObj = jsonRoot1.getJSONObject("data");
						int wgzcount = jsonObj.getInt("wgzcount");
						int gzwcount = jsonObj.getInt("gzwcount");
						Log.i("jjj", "解析：wgzcount==" + wgzcount + "gzwcount===" + gzwcount);
						Message msg = gzHandler.obtainMessage(0, wgzcount, gzwcount);
						gzHandler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}

		}.start();
	}
	Handler gzHandler = new Handler() {
		// Writes to different views depending on whose page this is. Those fields are assigned
		// only in the matching branch of initViews, which uses the same userId comparison, so the
		// two branches must stay in step. For your own page both headers are updated. For another
		// user's page only headView2's count views are updated.
		public void handleMessage(android.os.Message msg) {
			int wgzcount = msg.arg1;
			gzwcount = msg.arg2;
			if (userId.equals(AppContent.LOGIN_USER_INFO.id)) {
				fansTv.setText(wgzcount+"");
				followerTv.setText(gzwcount+"");
				fansTv2.setText(wgzcount+"");
				followerTv2.setText(gzwcount+"");
			} else {
				attention_count_tv2.setText(gzwcount+"");
				fans_count_tv2.setText(wgzcount+"");
			}
			Log.i("jjj", "handler的值：" + wgzcount+gzwcount);
		}
	};

	/**
	 * Sets up both headers and the lists for the current pageType. It must run after userId,
	 * pageType and saletag are read, because it branches on them. The click listeners it installs
	 * read fields such as produceSelfSaleTagBtn that are assigned further down in this method.
	 * That works because clicks can only arrive after initViews has finished.
	 */
	public void initViews() {
		headView = LayoutInflater.from(this).inflate(R.layout.new_my_produce_header, null);
		headView2 = LayoutInflater.from(this).inflate(R.layout.new_my_produce_header2, null);
		 userIntroTv = (TextView) headView.findViewById(R.id.user_info_intro_tv);
		otherUserLine2Layout = (RelativeLayout) headView.findViewById(R.id.other_user_line_2_layout);
		mineUserLine2Layout = (RelativeLayout) headView.findViewById(R.id.user_mine_line_2_layout);
		genderIv = (ImageView) headView.findViewById(R.id.other_user_gender_iv);
		
		
		desr = (TextView) headView2.findViewById(R.id.user_info_intro_tv1);
		otherUserLine2Layout2 = (RelativeLayout) headView2.findViewById(R.id.other_user_line_2_layout);
		mineUserLine2Layout2 = (RelativeLayout) headView2.findViewById(R.id.user_mine_line_2_layout);
		genderIv2 = (ImageView) headView2.findViewById(R.id.other_user_gender_iv);
		
		
        produceClassifyTagLayout = (LinearLayout) findViewById(R.id.produce_classify_tag_layout);
		produceClassifyTagLayout2 = (LinearLayout)headView.findViewById(R.id.produce_classify_tag_layout2);
		produceClassifyTagLayout3 = (LinearLayout) headView2.findViewById(R.id.produce_classify_tag_layout3);
		CircleImageView userPhoto = (CircleImageView) headView.findViewById(R.id.user_photo_iv);
		CircleImageView userPhoto2 = (CircleImageView) headView2.findViewById(R.id.user_photo_iv);
		Button back = (Button) findViewById(R.id.dismiss_layout);

		userInfoLayout = (OriginRatioLayout) headView.findViewById(R.id.user_info_layout);
		userInfoLayout2 = (OriginRatioLayout) headView2.findViewById(R.id.user_info_layout);
		// The name views are looked up only inside this check. Later lines in both branches depend
		// on it having passed.
		if (AppContent.LOGIN_USER_INFO != null) {

			 tv = (TextView) headView.findViewById(R.id.user_name_tv);
			 tv2 = (TextView) headView2.findViewById(R.id.user_name_tv);// 用户名
			// 先从本地找头像
			File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(AppContent.LOGIN_USER_INFO.headurl));
			if (selfSaleProduceUserPhotoFile.exists()) {
				AppContent.USER_PHOTO_BIT = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
				userPhoto.setImageBitmap(AppContent.USER_PHOTO_BIT);
				userPhoto2.setImageBitmap(AppContent.USER_PHOTO_BIT);
			}

			// Viewing your own page. The cached avatar is applied again, so a bitmap cached
			// earlier still shows when the file was not found above.
			if (userId.equals(AppContent.LOGIN_USER_INFO.id)) {
				if(AppContent.USER_PHOTO_BIT!=null){
					Log.i("photo", "bbbbbbbbbbbbbbbbbb");
				userPhoto.setImageBitmap(AppContent.USER_PHOTO_BIT);
				userPhoto2.setImageBitmap(AppContent.USER_PHOTO_BIT);
				}
				// An empty coverurl leaves the cover as it is. Otherwise a cached file under the
				// pics folder is used, and if there is none the image is downloaded and
				// userCoverHandler paints userInfoLayout when it arrives.
				if (!AppContent.LOGIN_USER_INFO.coverurl.equals("")) {
					// 本地封面图片存在则直接使用，否则下载
					File selfSaleProduceUserPhotoFile2 = new File("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(AppContent.LOGIN_USER_INFO.coverurl));
					if (selfSaleProduceUserPhotoFile2.exists()) {
						Bitmap bit = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile2.getAbsolutePath());
						userInfoLayout.setBackgroundDrawable(new BitmapDrawable(bit));

					} else {
						imageUtil.saveImgFileSingle(AppContent.LOGIN_USER_INFO.coverurl, "/sdcard/ZiZuoZiShou/pics/", userInfoLayout, userCoverHandler, 500, -1);
					}

				}
				tv.setText(AppContent.LOGIN_USER_INFO.nick);
				desr.setText(AppContent.LOGIN_USER_INFO.desc);
				Log.i("AppContent.LOGIN_USER_INFO.desc", AppContent.LOGIN_USER_INFO.desc);
				mineUserLine2Layout.setVisibility(View.VISIBLE);
				otherUserLine2Layout.setVisibility(View.GONE);
				tv2.setText(AppContent.LOGIN_USER_INFO.nick);
				mineUserLine2Layout2.setVisibility(View.VISIBLE);
				otherUserLine2Layout2.setVisibility(View.GONE);
				// Sex "1" selects the male badge. Any other value, including an empty one, selects
				// the female badge.
				if (AppContent.LOGIN_USER_INFO.sex.equals("1")) {
					genderIv.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
					genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
				} else {
					genderIv.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
					genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
				}
				// These four fields are written only on this branch, and gzHandler reads them only
				// when userId matches the login id.
				fansTv = (TextView) headView.findViewById(R.id.attention_count_tv_mine);
				followerTv = (TextView) headView.findViewById(R.id.fans_count_tv_mine);
				fansTv2 = (TextView) headView2.findViewById(R.id.attention_count_tv_mine);
				followerTv2 = (TextView) headView2.findViewById(R.id.fans_count_tv_mine);
			} else {
				// For another user, the avatar path joins the selected product bean's headurl
				// directly, without getLocalFileName. If no such file exists, decodeFile gives
				// null and the avatar views are cleared.
				String headUrl = "/sdcard/ZiZuoZiShou/pics/user_photo/" + AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl;

				Bitmap bit = BitmapFactory.decodeFile(headUrl);
				userPhoto.setImageBitmap(bit);
				userPhoto2.setImageBitmap(bit);
				
				// All three classify-tag rows, including the one in the activity layout, are
				// hidden for other users.
				produceClassifyTagLayout.setVisibility(View.GONE);
				produceClassifyTagLayout2.setVisibility(View.GONE);
				produceClassifyTagLayout3.setVisibility(View.GONE);

				// 设置用户名
				 tv.setText(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
				 Log.e("bbb","..........."+ AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
				 userIntroTv.setVisibility(View.VISIBLE);
				 userIntroTv.setText("ddd");
				 mineUserLine2Layout.setVisibility(View.GONE);
				 otherUserLine2Layout.setVisibility(View.VISIBLE);
				 tv2.setText(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
				 mineUserLine2Layout2.setVisibility(View.GONE);
				 otherUserLine2Layout2.setVisibility(View.VISIBLE);
				 if (AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.gender.equals("1")) {
				 genderIv.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
				 genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
				 } else {
				 genderIv.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
				 genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
				 }

				// These count views are assigned only for other users' pages, matching gzHandler's
				// else branch.
				attention_count_tv = (TextView) headView.findViewById(R.id.attention_count_tv);
				fans_count_tv = (TextView) headView.findViewById(R.id.fans_count_tv);
				attention_count_tv2 = (TextView) headView2.findViewById(R.id.attention_count_tv);
				fans_count_tv2 = (TextView) headView2.findViewById(R.id.fans_count_tv);
				
			}
		}
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		selfSaleAndMakeBottomLayout = (RelativeLayout) findViewById(R.id.produce_list_layout);
		myCollectionBottomLayout = (RelativeLayout) findViewById(R.id.produce_list_layout_2);

		// 解析页面TYPE
		if (pageType.equals("SelfMakeAndSale")) {
			selfSaleAndMakeBottomLayout.setVisibility(View.VISIBLE);
			myCollectionBottomLayout.setVisibility(View.GONE);

			produceSelfMakeTagBtn = (RelativeLayout) findViewById(R.id.produce_self_make_tag_btn_layout);
			produceSelfMakeTagIv = (ImageView) findViewById(R.id.produce_self_make_tag_iv);
			produceSelfMakeTagTv = (TextView) findViewById(R.id.produce_self_make_count_tv);

			produceSelfMakeTagBtn2 = (RelativeLayout) headView.findViewById(R.id.produce_self_make_tag_btn_layout);
			produceSelfMakeTagIv2 = (ImageView) headView.findViewById(R.id.produce_self_make_tag_iv);
			produceSelfMakeTagTv2 = (TextView) headView.findViewById(R.id.produce_self_make_count_tv);
			
			produceSelfMakeTagBtn3 = (RelativeLayout) headView2.findViewById(R.id.produce_self_make_tag_btn_layout);
			produceSelfMakeTagIv3 = (ImageView) headView2.findViewById(R.id.produce_self_make_tag_iv);
			produceSelfMakeTagTv3 = (TextView) headView2.findViewById(R.id.produce_self_make_count_tv);
			
			// Selecting the made tab applies the "left selected" backgrounds and highlights the
			// made label in every copy, then swaps which list is visible. Until the first made
			// response has arrived it only shows a toast.
			produceSelfMakeTagBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (initSelfMakeFinished) {
						produceSelfMakeTagBtn.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
						produceSelfSaleTagBtn.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
						produceSelfMakeTagIv.setBackgroundResource(R.drawable.self_make_top_tag_1);
						produceSelfSaleTagIv.setBackgroundResource(R.drawable.self_sale_top_tag_0);

						produceSelfMakeTagTv.setTextColor(getResources().getColor(R.color.red));
						produceSelfSaleTagTv.setTextColor(getResources().getColor(R.color.text_black));
						
						produceSelfMakeTagBtn2.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
						produceSelfSaleTagBtn2.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
						produceSelfMakeTagIv2.setBackgroundResource(R.drawable.self_make_top_tag_1);
						produceSelfSaleTagIv2.setBackgroundResource(R.drawable.self_sale_top_tag_0);

						produceSelfMakeTagTv2.setTextColor(getResources().getColor(R.color.red));
						produceSelfSaleTagTv2.setTextColor(getResources().getColor(R.color.text_black));
						
						produceSelfMakeTagBtn3.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
						produceSelfSaleTagBtn3.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
						produceSelfMakeTagIv3.setBackgroundResource(R.drawable.self_make_top_tag_1);
						produceSelfSaleTagIv3.setBackgroundResource(R.drawable.self_sale_top_tag_0);

						produceSelfMakeTagTv3.setTextColor(getResources().getColor(R.color.red));
						produceSelfSaleTagTv3.setTextColor(getResources().getColor(R.color.text_black));
						
						selfSaleGridView.setVisibility(View.GONE);
						selfMakeGridView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(MyProducePageActivity1.this, "正在努力加载...", 1000).show();
					}
				}
			});
			// Header copy of the made tab. It runs the same guarded restyle so all three copies
			// stay consistent.
			produceSelfMakeTagBtn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (initSelfMakeFinished) {
						
						produceSelfMakeTagBtn2.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
						produceSelfSaleTagBtn2.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
						produceSelfMakeTagIv2.setBackgroundResource(R.drawable.self_make_top_tag_1);
						produceSelfSaleTagIv2.setBackgroundResource(R.drawable.self_sale_top_tag_0);
						
						produceSelfMakeTagTv2.setTextColor(getResources().getColor(R.color.red));
						produceSelfSaleTagTv2.setTextColor(getResources().getColor(R.color.text_black));
						
						produceSelfMakeTagBtn.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
						produceSelfSaleTagBtn.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
						produceSelfMakeTagIv.setBackgroundResource(R.drawable.self_make_top_tag_1);
						produceSelfSaleTagIv.setBackgroundResource(R.drawable.self_sale_top_tag_0);
						
						produceSelfMakeTagTv.setTextColor(getResources().getColor(R.color.red));
						produceSelfSaleTagTv.setTextColor(getResources().getColor(R.color.text_black));
						
						produceSelfMakeTagBtn3.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
						produceSelfSaleTagBtn3.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
						produceSelfMakeTagIv3.setBackgroundResource(R.drawable.self_make_top_tag_1);
						produceSelfSaleTagIv3.setBackgroundResource(R.drawable.self_sale_top_tag_0);

						produceSelfMakeTagTv3.setTextColor(getResources().getColor(R.color.red));
						produceSelfSaleTagTv3.setTextColor(getResources().getColor(R.color.text_black));
						
						selfSaleGridView.setVisibility(View.GONE);
						selfMakeGridView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(MyProducePageActivity1.this, "正在努力加载...", 1000).show();
					}
				}
			});
			// Second header's made tab. It applies the same restyle and list swap.
			produceSelfMakeTagBtn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					produceSelfMakeTagBtn.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
					produceSelfSaleTagBtn.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
					produceSelfMakeTagIv.setBackgroundResource(R.drawable.self_make_top_tag_1);
					produceSelfSaleTagIv.setBackgroundResource(R.drawable.self_sale_top_tag_0);

					produceSelfMakeTagTv.setTextColor(getResources().getColor(R.color.red));
					produceSelfSaleTagTv.setTextColor(getResources().getColor(R.color.text_black));
					
					produceSelfMakeTagBtn2.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
					produceSelfSaleTagBtn2.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
					produceSelfMakeTagIv2.setBackgroundResource(R.drawable.self_make_top_tag_1);
					produceSelfSaleTagIv2.setBackgroundResource(R.drawable.self_sale_top_tag_0);

					produceSelfMakeTagTv2.setTextColor(getResources().getColor(R.color.red));
					produceSelfSaleTagTv2.setTextColor(getResources().getColor(R.color.text_black));
					
					produceSelfMakeTagBtn3.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
					produceSelfSaleTagBtn3.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);
					produceSelfMakeTagIv3.setBackgroundResource(R.drawable.self_make_top_tag_1);
					produceSelfSaleTagIv3.setBackgroundResource(R.drawable.self_sale_top_tag_0);

					produceSelfMakeTagTv3.setTextColor(getResources().getColor(R.color.red));
					produceSelfSaleTagTv3.setTextColor(getResources().getColor(R.color.text_black));
						selfSaleGridView.setVisibility(View.GONE);
						selfMakeGridView.setVisibility(View.VISIBLE);
				}
			});

			produceSelfSaleTagBtn = (RelativeLayout) findViewById(R.id.produce_self_sale_tag_btn_layout);
			produceSelfSaleTagIv = (ImageView) findViewById(R.id.produce_self_sale_tag_iv);
			produceSelfSaleTagTv = (TextView) findViewById(R.id.produce_self_sale_count_tv);
			
			produceSelfSaleTagBtn2 = (RelativeLayout) headView.findViewById(R.id.produce_self_sale_tag_btn_layout);
			produceSelfSaleTagIv2 = (ImageView) headView.findViewById(R.id.produce_self_sale_tag_iv);
			produceSelfSaleTagTv2 = (TextView) headView.findViewById(R.id.produce_self_sale_count_tv);
			
			produceSelfSaleTagBtn3 = (RelativeLayout) headView2.findViewById(R.id.produce_self_sale_tag_btn_layout);
			produceSelfSaleTagIv3 = (ImageView) headView2.findViewById(R.id.produce_self_sale_tag_iv);
			produceSelfSaleTagTv3 = (TextView) headView2.findViewById(R.id.produce_self_sale_count_tv);
			
			// Selecting the sale tab mirrors the made tab: "right selected" backgrounds, the sale
			// label highlighted in every copy, and the sale list shown. It is guarded by
			// initSelfSaleFinished.
			produceSelfSaleTagBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (initSelfSaleFinished) {
						produceSelfMakeTagBtn.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
						produceSelfSaleTagBtn.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
						produceSelfMakeTagIv.setBackgroundResource(R.drawable.self_make_top_tag_0);
						produceSelfSaleTagIv.setBackgroundResource(R.drawable.self_sale_top_tag_1);
						
						produceSelfMakeTagTv.setTextColor(getResources().getColor(R.color.text_black));
						produceSelfSaleTagTv.setTextColor(getResources().getColor(R.color.red));
						
						produceSelfMakeTagBtn2.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
						produceSelfSaleTagBtn2.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
						produceSelfMakeTagIv2.setBackgroundResource(R.drawable.self_make_top_tag_0);
						produceSelfSaleTagIv2.setBackgroundResource(R.drawable.self_sale_top_tag_1);
						
						produceSelfMakeTagTv2.setTextColor(getResources().getColor(R.color.text_black));
						produceSelfSaleTagTv2.setTextColor(getResources().getColor(R.color.red));
						
						produceSelfMakeTagBtn3.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
						produceSelfSaleTagBtn3.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
						produceSelfMakeTagIv3.setBackgroundResource(R.drawable.self_make_top_tag_0);
						produceSelfSaleTagIv3.setBackgroundResource(R.drawable.self_sale_top_tag_1);
						
						produceSelfMakeTagTv3.setTextColor(getResources().getColor(R.color.text_black));
						produceSelfSaleTagTv3.setTextColor(getResources().getColor(R.color.red));
						
						selfMakeGridView.setVisibility(View.GONE);
						selfSaleGridView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(MyProducePageActivity1.this, "正在努力加载...", 1000).show();
					}
				}
			});
			// First header's copy of the sale tab, with the same guarded behaviour.
			produceSelfSaleTagBtn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (initSelfSaleFinished) {
						produceSelfMakeTagBtn2.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
						produceSelfSaleTagBtn2.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
						produceSelfMakeTagIv2.setBackgroundResource(R.drawable.self_make_top_tag_0);
						produceSelfSaleTagIv2.setBackgroundResource(R.drawable.self_sale_top_tag_1);
						
						produceSelfMakeTagTv2.setTextColor(getResources().getColor(R.color.text_black));
						produceSelfSaleTagTv2.setTextColor(getResources().getColor(R.color.red));
						
						produceSelfMakeTagBtn.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
						produceSelfSaleTagBtn.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
						produceSelfMakeTagIv.setBackgroundResource(R.drawable.self_make_top_tag_0);
						produceSelfSaleTagIv.setBackgroundResource(R.drawable.self_sale_top_tag_1);
						
						produceSelfMakeTagTv.setTextColor(getResources().getColor(R.color.text_black));
						produceSelfSaleTagTv.setTextColor(getResources().getColor(R.color.red));
						
						produceSelfMakeTagBtn3.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
						produceSelfSaleTagBtn3.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
						produceSelfMakeTagIv3.setBackgroundResource(R.drawable.self_make_top_tag_0);
						produceSelfSaleTagIv3.setBackgroundResource(R.drawable.self_sale_top_tag_1);
						
						produceSelfMakeTagTv3.setTextColor(getResources().getColor(R.color.text_black));
						produceSelfSaleTagTv3.setTextColor(getResources().getColor(R.color.red));
						
						selfMakeGridView.setVisibility(View.GONE);
						selfSaleGridView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(MyProducePageActivity1.this, "正在努力加载...", 1000).show();
					}
				}
			});
			// For the second header, the sale restyle is bound to the count text view rather than
			// to its enclosing button layout.
			produceSelfSaleTagTv3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					produceSelfMakeTagBtn.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
					produceSelfSaleTagBtn.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
					produceSelfMakeTagIv.setBackgroundResource(R.drawable.self_make_top_tag_0);
					produceSelfSaleTagIv.setBackgroundResource(R.drawable.self_sale_top_tag_1);
					
					produceSelfMakeTagTv.setTextColor(getResources().getColor(R.color.text_black));
					produceSelfSaleTagTv.setTextColor(getResources().getColor(R.color.red));
					
					produceSelfMakeTagBtn2.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
					produceSelfSaleTagBtn2.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
					produceSelfMakeTagIv2.setBackgroundResource(R.drawable.self_make_top_tag_0);
					produceSelfSaleTagIv2.setBackgroundResource(R.drawable.self_sale_top_tag_1);
					
					produceSelfMakeTagTv2.setTextColor(getResources().getColor(R.color.text_black));
					produceSelfSaleTagTv2.setTextColor(getResources().getColor(R.color.red));
					
					produceSelfMakeTagBtn3.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
					produceSelfSaleTagBtn3.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);
					produceSelfMakeTagIv3.setBackgroundResource(R.drawable.self_make_top_tag_0);
					produceSelfSaleTagIv3.setBackgroundResource(R.drawable.self_sale_top_tag_1);
					
					produceSelfMakeTagTv3.setTextColor(getResources().getColor(R.color.text_black));
					produceSelfSaleTagTv3.setTextColor(getResources().getColor(R.color.red));
						
						selfMakeGridView.setVisibility(View.GONE);
						selfSaleGridView.setVisibility(View.VISIBLE);
					
				}
			});

			selfMakeGridView = (PullToRefreshListView) findViewById(R.id.my_self_make_produce_grid_view);
			// The labels go on the start (pull-down) loading layout only, because of the arguments
			// (true, false).
			ILoadingLayout startLabels = selfMakeGridView.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新");
			startLabels.setRefreshingLabel("释放立即刷新...");
			startLabels.setReleaseLabel("正在刷新...");
			// Pull gestures are disabled right after setup, so the refresh listener below fires
			// only if pulling is enabled again elsewhere.
			selfMakeGridView.setPullToRefreshEnabled(false);
			selfMakeGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					Log.e("TAG", "onPullDownToRefresh");
					// 下拉刷新操作
					String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
					// 显示上次刷新的时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					curSelfSaleProducePageNum = 0;
					AppContent.CLIENT.getAllUserSaleProduce(curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					curSelfSaleProducePageNum++;
					AppContent.CLIENT.getAllUserSaleProduce(curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
					Log.e("TAG", "onPullUpToRefresh");
				}

			});
			// This adapter is asked to show sale status on its made-product items through
			// showIsSale.
			selfMakeAdapter = new UserProducePageSelfMakeGridViewAdapter(this, "my_produce_page");
			selfMakeAdapter.showIsSale();
			selfMakeGridView.setAdapter(selfMakeAdapter);
			selfMakeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
					// Rows are recognized by a ProduceBean stored as the row view's tag. Views
					// with no tag give null and are ignored. The chosen bean and its cached bitmap
					// are handed to the detail screen through AppContent globals rather than
					// through the intent.
					ProduceBean produce = (ProduceBean) v.getTag();
					if (produce != null) {
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
						AppContent.CUR_SELECTED_LAYER_BIT = selfMakeAdapter.getBit(produce.pictureUrl);

						Intent it = new Intent(MyProducePageActivity1.this, SelfSaleDetailPageActivity.class);
						it.putExtra("curSelectedPos", pos);
						startActivity(it);
					}

				}

			});


			selfSaleGridView = (PullToRefreshListView) findViewById(R.id.my_self_sale_produce_grid_view);
			startLabels = selfSaleGridView.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新");
			startLabels.setRefreshingLabel("释放立即刷新...");
			startLabels.setReleaseLabel("正在刷新...");
			selfSaleGridView.setPullToRefreshEnabled(false);
			
			// ListView requires a header to be added before setAdapter on older platform versions,
			// which is why this comes ahead of setAdapter below. Once the header is present,
			// positions passed to the item click listener count it as row 0.
			if(this.saletag==1){
				selfSaleGridView.getRefreshableView().addHeaderView(headView2);
			}
			selfSaleGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down restarts paging at page 0, and the response handler then clears
					// the list before refilling it. Each pull-up asks for the next page, which is
					// appended.
					Log.e("TAG", "onPullDownToRefresh");
					// 下拉刷新操作
					String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
					// 显示上次刷新的时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					curSelfSaleProducePageNum = 0;
					AppContent.CLIENT.getAllUserSaleProduce(curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					curSelfSaleProducePageNum++;
					AppContent.CLIENT.getAllUserSaleProduce(curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
					Log.e("TAG", "onPullUpToRefresh");
				}

			});
			selfSaleAdapter = new UserProducePageSelfSaleGridViewAdapter(this, "my_produce_page");
			selfSaleGridView.setAdapter(selfSaleAdapter);
			selfSaleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
					// headView2 has no tag, so tapping that header gives null and does nothing. A
					// tapped product row stores its bean and bitmap in AppContent and opens the
					// detail page with the tapped position.
					ProduceBean produce = (ProduceBean) v.getTag();
					if (produce != null) {
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
						Log.i("selfSaleGridView=======>", produce.toString());
						AppContent.CUR_SELECTED_LAYER_BIT = selfSaleAdapter.getBit(produce.pictureUrl);
						Intent it = new Intent(MyProducePageActivity1.this, SelfSaleDetailPageActivity.class);
						it.putExtra("curSelectedPos", pos);
						startActivity(it);
					}
				}
			});
			// The sale list starts hidden. onCreate shows it instead of the made list when viewing
			// another user.
			selfSaleGridView.setVisibility(View.GONE);
		} else if (pageType.equals("MyCollectionProduce")) {
			// For "MyCollectionProduce" only the collection list layout is shown, and the header's
			// classify-tag row is hidden.
			myCollectionBottomLayout.setVisibility(View.VISIBLE);
			selfSaleAndMakeBottomLayout.setVisibility(View.GONE);
			produceClassifyTagLayout2.setVisibility(View.GONE);
			myCollectionProduceGridView = (PullToRefreshListView) findViewById(R.id.my_collection_produce_grid_view);
			ILoadingLayout startLabels = myCollectionProduceGridView.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新");
			startLabels.setRefreshingLabel("释放立即刷新...");
			startLabels.setReleaseLabel("正在刷新...");
			myCollectionProduceGridView.setPullToRefreshEnabled(false);
			myCollectionProduceGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					Log.e("TAG", "onPullDownToRefresh");
					// 下拉刷新操作
					String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
					// 显示上次刷新的时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// Both pull directions move the page counter, but the request itself carries
					// no paging arguments.
					curMyCollectionProducePageNum = 0;
					AppContent.CLIENT.getCollectedProduce();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					curMyCollectionProducePageNum++;
					AppContent.CLIENT.getCollectedProduce();
					Log.e("TAG", "onPullUpToRefresh");
				}
			});
			myCollectionProduceAdapter = new UserProducePageMyCollectionGridViewAdapter(this, "my_produce_page");
			myCollectionProduceGridView.setAdapter(myCollectionProduceAdapter);
			myCollectionProduceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
					// Same tag-based row handling as the other lists, using the collection
					// adapter's bitmap cache.
					ProduceBean produce = (ProduceBean) v.getTag();
					if (produce != null) {
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
						AppContent.CUR_SELECTED_LAYER_BIT = myCollectionProduceAdapter.getBit(produce.pictureUrl);
						Intent it = new Intent(MyProducePageActivity1.this, SelfSaleDetailPageActivity.class);
						it.putExtra("curSelectedPos", pos);
						startActivity(it);
					}
				}
			});
		}
		// The follow button exists only when viewing another user. Its current state lives in the
		// button's tag as a Boolean, seeded from the global AppContent.tag, so the icon and later
		// clicks agree with what was last chosen.
		if (!userId.equals(AppContent.LOGIN_USER_INFO.id)) {
			payAttentionBtn = (Button) headView2.findViewById(R.id.pay_attention_btn);
			// 考虑是否关注，需要对按钮样式进行更改
			Log.i("zjs", "点没点=="+AppContent.tag);
			if(AppContent.tag){
				payAttentionBtn.setBackgroundResource(R.drawable.delet_attention_bg);
				payAttentionBtn.setTag(true);
			}else{
				payAttentionBtn.setBackgroundResource(R.drawable.add_attention_bg);
				payAttentionBtn.setTag(false);
			}
			payAttentionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// This toggles the state. For example, a tag of false sends addConcerner,
					// shows the remove icon, sets AppContent.tag to true and flips the tag to
					// true. The next click takes the other branch.
					Boolean bTag = (Boolean) arg0.getTag();
					if (!bTag) {
						Toast.makeText(MyProducePageActivity1.this, "关注", 1000).show();
						payAttentionBtn.setBackgroundResource(R.drawable.delet_attention_bg);
						AppContent.CLIENT.addConcerner(userId);
						AppContent.tag=true;
					} else {
						Toast.makeText(MyProducePageActivity1.this, "取消关注", 1000).show();
						payAttentionBtn.setBackgroundResource(R.drawable.add_attention_bg);
						AppContent.tag=false;
						AppContent.CLIENT.deleteConcerner(userId);
					}
					// 更新Button状态
					arg0.setTag(!bTag);
				}
			});
		}
	}


	/**
	 * Creates the QQ auth and Tencent instances and stores them in AppContent, where doShareToQQ
	 * reads M_TENCENT.
	 */
	private void initQQ() {
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}

	/**
	 * Posts the share call to the SDK's main-thread handler, so it can be called from any thread.
	 * If M_TENCENT is null, nothing happens.
	 */
	private void doShareToQQ(final Bundle params) {
		// 在主线程中调用QQ分享
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (AppContent.M_TENCENT != null) {
					AppContent.M_TENCENT.shareToQQ(MyProducePageActivity1.this, params, qqShareListener);
				}
			}
		});
	}

	/**
	 * Reports the outcome of a QQ share as a toast. The error case includes the SDK's
	 * errorMessage.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(MyProducePageActivity1.this, "onCancel: ", 1000).show();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(MyProducePageActivity1.this, "onComplete: ", 1000).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(MyProducePageActivity1.this, "onError: " + e.errorMessage, 1000).show();
		}
	};
	/**
	 * Written by the getpersonInfo worker thread and then copied into the Bundle sent to
	 * coverurlHandler.
	 */
	private String desc;
	
	
	/**
	 * Fetches profile data from the "personCenter2" endpoint for userid as seen by watchid, on a
	 * new thread. "data" is read as a string and then parsed as a JSON array. The loop keeps the
	 * last element's coverurl and desc, so with three elements only the third one's values are
	 * sent. With an empty array, coverurl stays null and desc keeps whatever it held before. A
	 * status other than 200 or any exception sends no message.
	 */
	public void getpersonInfo(final String userid, final String watchid) {

		new Thread() {
			public void run() {

				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "personCenter2" + "&userId=" + userid + "&watcherId=" + watchid;
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);
				JSONObject jsonObj;
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.i("wahehe", "strResult == " + strResult);
						JSONObject jsonRoot = new JSONObject(strResult);
						String dataStr = jsonRoot.getString("data");
						JSONArray jsonArr = new JSONArray(dataStr);
						String coverurl = null;
						for (int i = 0; i < jsonArr.length(); i++) {
							jsonObj = (JSONObject) jsonArr.get(i);
							coverurl = jsonObj.getString("coverurl");
							desc = jsonObj.getString("desc");
							Log.i("wahehe", "coverurl == " + coverurl);
						}
						
						Bundle bundle = new Bundle();
						bundle.putString("coverurl", coverurl);
						bundle.putString("desc", desc);
						coverurlHandler.sendMessage(coverurlHandler.obtainMessage(0, bundle));
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

			};
		}.start();
	}

	private Handler coverurlHandler = new Handler() {
		// Shows the description with a prefix, or the fixed placeholder text when desc is exactly
		// empty. The cover goes onto headView2's userInfoLayout2, taken from the local pics folder
		// when the file exists. Otherwise it is downloaded, and userCoverHandler applies it when
		// the file arrives.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = (Bundle) msg.obj;
				String coverurl = bundle.getString("coverurl");
				String desc = bundle.getString("desc");
				Log.i("wahehe", "发送出来的 ==  " + coverurl);
				if("".equals(desc)){
					desr.setText("简介：暂无");
				}else{
				desr.setText("简介："+desc);
				}
				// A null or empty cover URL leaves the header background unchanged.
				if (coverurl != null && !coverurl.equals("")) {
					File userCoverFile = new File("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(coverurl));
					Log.e("wahehe=======>", "路径：/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(coverurl));
					if(userCoverFile.exists()) {
						Log.i("wahehe", "存在");
						Bitmap userCoverBit = BitmapFactory.decodeFile(userCoverFile.getAbsolutePath());
						Log.i("wahehe", "userCoverBit ==  " + userCoverBit);
						userInfoLayout2.setBackgroundDrawable(new BitmapDrawable(userCoverBit));
			      } else {
			    	  imageUtil.saveImgFileSingle(coverurl, "/sdcard/ZiZuoZiShou/pics/", userInfoLayout2, userCoverHandler, 500, -1);
			      }
				}
				break;
			}
		}
	};
}
