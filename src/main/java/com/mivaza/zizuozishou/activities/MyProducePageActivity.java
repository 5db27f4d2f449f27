/*
 * Shows a user's produce page: a profile header with follow counts and a follow button, above
 * either a pair of tabbed lists for sale and make items or a single collection list. onCreate
 * reads the intent extras, inflates the two header views, wires the lists, and requests the first
 * page of data. The response callbacks fill the static lists in AppContent and post to handlers
 * that refresh the adapters and end any refresh in progress. Profile text and follow counts come
 * from plain background threads whose handlers write the header widgets. The follow state comes
 * from a Volley request issued on every onStart. Much of the state is shared through AppContent
 * statics, such as the selected produce bean, the login user and the follow flag.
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.mivaza.zizuozishou.newactivity.GuanzhuActivity;
import com.mivaza.zizuozishou.newactivity.ShouSiActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageLoaderUtil;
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

/**
 * Expects the extras userId, PageType, othersale and temp; PageType must be present, and only the
 * values SelfMakeAndSale and MyCollectionProduce wire up a list.
 */
public class MyProducePageActivity extends BaseActivity {

	/**
	 * Page size sent with every sale-list request, together with a zero-based page number. Page 2
	 * asks for items 20 to 29.
	 */
	public static final int PRODUCE_PAGE_SIZE = 10;
	public static final int MY_COLLECTION_PRODUCE_PAGE_SIZE = 40;

	private TextView tv;
	private TextView tv2;

	/**
	 * Id of the user whose page is shown; it goes into every request URL and into the extras for
	 * the follow and fan list screens.
	 */
	private String userId;
	private RelativeLayout titleLayout;

	private Button payAttentionBtn;
	private ImageView sendMessageBtn;
	/**
	 * Fan count last delivered by gzHandler; the worker thread in getguanzhu declares a local of
	 * the same name, so only the handler writes this field.
	 */
	private int gzwcount;
	/**
	 * Profile description, written by the worker thread in getpersonInfo before it posts its
	 * Bundle; coverurlHandler reads its own copy from the Bundle.
	 */
	private String desc;
	private ImageView genderIv;
	private ImageView genderIv2;
	private IWeiboShareAPI mWeiboShareAPI;
	/**
	 * First inflated header; initViews looks up the name, photo, counts and tab widgets in it.
	 */
	private View headView;
	private TextView attention_count_tv;
	private TextView fans_count_tv;
	private TextView attention_count_tv2;
	private TextView fans_count_tv2;
	private TextView fansTv;
	private TextView fansTv2;
	private TextView followerTv;
	private TextView followerTv2;
	private LinearLayout produceClassifyTagLayout;
	private LinearLayout produceClassifyTagLayout2;
	private LinearLayout produceClassifyTagLayout3;
	private RelativeLayout mineUserLine2Layout;
	private RelativeLayout otherUserLine2Layout;
	private RelativeLayout otherUserLine2Layout2;
	private RelativeLayout mineUserLine2Layout2;
	private RelativeLayout myCollectionBottomLayout;
	private PullToRefreshListView myCollectionProduceGridView;

	/**
	 * Each adapter is notified from its own handler after the matching AppContent list has been
	 * cleared or extended.
	 */
	private UserProducePageSelfSaleGridViewAdapter selfSaleAdapter;
	private UserProducePageSelfMakeGridViewAdapter selfMakeAdapter;
	private UserProducePageMyCollectionGridViewAdapter myCollectionProduceAdapter;
	/**
	 * Picks the layout branch in initViews and the first request in onCreate; it is compared with
	 * equals, so a missing extra would throw.
	 */
	private String pageType;

	private RelativeLayout produceSelfSaleTagBtn;
	private ImageView produceSelfSaleTagIv;
	private TextView produceSelfSaleTagTv;

	private RelativeLayout produceSelfMakeTagBtn;
	private ImageView produceSelfMakeTagIv;
	private TextView produceSelfMakeTagTv;

	private RelativeLayout selfSaleAndMakeBottomLayout;
	private PullToRefreshListView selfSaleGridView;
	private PullToRefreshListView selfMakeGridView;

	/**
	 * Set once a response with a non-null list arrives; until then, the tab buttons on the
	 * activity and headView copies only show a toast.
	 */
	private boolean initSelfSaleFinished = false;
	private boolean initSelfMakeFinished = false;

	/**
	 * Zero-based page counters; pull-down resets them to 0 and pull-up increments them before the
	 * next request.
	 */
	public int curSelfMakeProducePageNum = 0;
	public int curSelfSaleProducePageNum = 0;

	private boolean initMyCollectionProduceFinished = false;
	public int curMyCollectionProducePageNum = 0;

	/**
	 * Filled only by responseGetUserFromUserCenter.
	 */
	public UserInfo curUserInfo;

	/**
	 * Created lazily on the first isConcerner call and reused on later starts; onDestroy stops it.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * Maps a remote image name to its local cache file name, so the cover lookup and the cover
	 * download handler resolve to the same path.
	 */
	private ImageUtil imageUtil = new ImageUtil();
	private OriginRatioLayout userInfoLayout;
	private OriginRatioLayout userInfoLayout2;
	int locsmake[];
	int locsmake1[];
	int locssale[];
	int locssale1[];
	private RelativeLayout produceSelfSaleTagBtn2;
	private ImageView produceSelfSaleTagIv2;
	private TextView produceSelfSaleTagTv2;
	private RelativeLayout produceSelfMakeTagBtn2;
	private ImageView produceSelfMakeTagIv2;
	private TextView produceSelfMakeTagTv2;
	private RelativeLayout produceSelfSaleTagBtn3;
	private ImageView produceSelfSaleTagIv3;
	private TextView produceSelfSaleTagTv3;
	private RelativeLayout produceSelfMakeTagBtn3;
	private ImageView produceSelfMakeTagIv3;
	private TextView produceSelfMakeTagTv3;
	/**
	 * Second header; it becomes a list header only when saletag is 1, and coverurlHandler,
	 * gzHandler and the follow button all write into it.
	 */
	private View headView2;
	private TextView desr;
	/**
	 * The othersale extra; Bundle.getInt returns 0 when it is absent, so the header is added only
	 * for an explicit 1.
	 */
	private int saletag;
	/**
	 * Profile values from the last getpersonInfo response; they start empty and are replaced
	 * inside coverurlHandler.
	 */
	private String nick = "";
	private String sex = "";
	private String headurl = "";
	private CircleImageView userPhoto;
	private CircleImageView userPhoto2;
	private TextView userIntroTv;
	private TextView userIntroTv2;
	/**
	 * The temp extra; 1 means the name, gender and photo come from the profile request, and any
	 * other value means they come from AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.
	 */
	private int temp;

	@Override
	public void responseGetUserFromUserCenter(BaseBean baseBean) {
		super.responseGetUserSaleProduce(baseBean);
		Log.i("wahehe", "00000000000000000000000000");
		// contentBean is cast to UserInfo, so a response carrying any other bean type throws
		// ClassCastException here.
		curUserInfo = (UserInfo) baseBean.contentBean;

		Log.i("wahehe", "curUserInfo == " + curUserInfo.toString());
	}

	public void initUserInfo() {

	}

	/**
	 * Merges one page of sale items into AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST. Page
	 * 0 replaces the list and later pages append to it. The handler message is sent even when the
	 * list is null, so the refresh spinner still stops.
	 */
	@Override
	public void responseGetUserSaleProduce(BaseBean baseBean) {
		super.responseGetUserSaleProduce(baseBean);

		Log.i("baseBean", "responseGetUserSaleProduce 的 list ==  "
				+ baseBean.contentBeanList);
		// A null list means no data arrived; the finished flag stays false, and the tab keeps
		// showing its loading toast.
		if (baseBean.contentBeanList != null) {
			System.out.println("!!!!!!!responseGetUserSaleProduce!!!!!!!");
			initSelfSaleFinished = true;
			if (baseBean.contentBeanList.size() >= 0) {
				// Page 0 marks a fresh load. With a page size of 10, page 0 clears and holds items
				// 0 to 9, and page 1 then appends items 10 to 19.
				if (baseBean.pageNum == 0) {
					AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.clear();
					selfSaleAdapter.refreshList();
				}
				AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
						.addAll(baseBean.contentBeanList);
			}
		}

		// The adapter update and refresh completion are sent through a Handler created with the
		// activity, so they run on the main thread, whichever thread delivers this callback.
		selfSaleGridViewHandler.sendEmptyMessage(0);

	}

	/**
	 * Handles only what 0, which is sent after each sale response; other codes are ignored.
	 */
	private Handler selfSaleGridViewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "selfSaleGridViewHandler");
				selfSaleAdapter.notifyDataSetChanged();
				selfSaleGridView.onRefreshComplete();
				break;

			}
		}
	};

	/**
	 * Same merge rules as the sale callback, applied to
	 * AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST. This is the only place that sets
	 * initSelfMakeFinished, which unlocks the make tab.
	 */
	@Override
	public void responseGetUserMakeProduce(BaseBean baseBean) {
		super.responseGetUserMakeProduce(baseBean);

		Log.i("baseBean", "responseGetUserMakeProduce 的 list ==  "
				+ baseBean.contentBeanList);
		if (baseBean.contentBeanList != null) {
			System.out.println("!!!!!!!responseGetUserMakeProduce!!!!!!!");
			initSelfMakeFinished = true;
			if (baseBean.contentBeanList.size() >= 0) {
				if (baseBean.pageNum == 0) {
					AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.clear();
					selfMakeAdapter.refreshList();
				}
				AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
						.addAll(baseBean.contentBeanList);
			}
		}

		selfMakeGridViewHandler.sendEmptyMessage(0);

	}

	/**
	 * Runs on the main thread and refreshes the make adapter and pull view after each make
	 * response.
	 */
	private Handler selfMakeGridViewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "selfMakeGridViewHandler");
				selfMakeAdapter.notifyDataSetChanged();
				selfMakeGridView.onRefreshComplete();
				break;

			}
		}
	};

	/**
	 * Same merge rules for AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST. Here page 0 is
	 * the only value that clears the list, so later pages keep appending.
	 */
	@Override
	public void responseGetCollectedProduce(BaseBean baseBean) {
		super.responseGetCollectedProduce(baseBean);
		System.out.println("!!!!!!responseGetCollectedProduce!!!!!!");
		Log.i("baseBean", "responseGetCollectedProduce 的 list ==  "
				+ baseBean.contentBeanList + "num = " + baseBean.pageNum);

		if (baseBean.contentBeanList != null) {
			initMyCollectionProduceFinished = true;
			if (baseBean.contentBeanList.size() >= 0) {
				if (baseBean.pageNum == 0) {
					AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST
							.clear();
					myCollectionProduceAdapter.refreshList();
				}
				AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST
						.addAll(baseBean.contentBeanList);
			}
		}

		collectedProduceGridViewHandler.sendEmptyMessage(0);

	}

	/**
	 * Refreshes the collection adapter and ends the pull-to-refresh state after each collection
	 * response.
	 */
	private Handler collectedProduceGridViewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "collectedProduceGridViewHandler");
				myCollectionProduceAdapter.notifyDataSetChanged();
				myCollectionProduceGridView.onRefreshComplete();
				break;

			}
		}
	};

	/**
	 * The setup order matters: the headers must be inflated before initViews reads their children,
	 * and the views must exist before any request can call back into the adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_produce_page_activity);
		Bundle bundle = this.getIntent().getExtras();

		// getExtras returns null when the intent has no extras, so starting this screen without
		// them fails here.
		userId = (String) bundle.get("userId");

		pageType = bundle.getString("PageType");
		saletag = bundle.getInt("othersale");

		temp = bundle.getInt("temp");

		// Inflates headView and headView2; initViews looks up children in both, so this call must
		// come first.
		initView1();

		initViews();

		// Only the sale list is requested at startup; the sale grid is made visible again here
		// because initViews hid it.
		if (pageType.equals("SelfMakeAndSale")) {
			selfMakeGridView.setVisibility(View.GONE);
			selfSaleGridView.setVisibility(View.VISIBLE);
			AppContent.CLIENT.getSelfSaleProduce(userId,
					curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
		} else if (pageType.equals("MyCollectionProduce")) {

			AppContent.CLIENT.getCollectedProduce();

		}
		// Profile text and follow counts load on separate threads; their handlers write into
		// headView2, which initViews has already wired.
		getpersonInfo(userId, AppContent.LOGIN_USER_INFO.id);
		getguanzhu();
	}

	/**
	 * The follow state is queried on every start, so it is read again after returning from the
	 * follow or fan list screens.
	 */
	protected void onStart() {
		super.onStart();
		isConcerner();

	}

	/**
	 * Stopping the queue halts Volley's dispatchers, so queued follow-state requests are not
	 * processed after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
	}

	/**
	 * Asks the server whether the logged-in user follows userId, and sets the follow button from
	 * data[0].isConcerner. The request queue is created on the first call and reused. Network errors are
	 * ignored, so the button keeps its previous state.
	 */
	private void isConcerner() {

		// A queue made on an earlier start is reused rather than created again each time.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		// The same personCenter2 endpoint as getpersonInfo, with the logged-in user as watcherId,
		// so the data answers whether that user follows userId.
		String url = ZiZuoZiCeHttpClient.BaseDataUrl + "personCenter2"
				+ "&userId=" + userId + "&watcherId="
				+ AppContent.LOGIN_USER_INFO.id;
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int success = jsonObject.getInt("success");
							// Any success value other than 0 leaves the button and its listener
							// unchanged.
							if (success == 0) {
								JSONArray array = jsonObject
										.getJSONArray("data");
								// An empty data array makes getJSONObject(0) throw JSONException,
								// which is caught below, so nothing changes.
								JSONObject j1 = array.getJSONObject(0);
								boolean b = j1.getBoolean("isConcerner");

								// AppContent.tag mirrors the follow state for other screens; the
								// button tag holds the same value for the click listener.
								AppContent.tag = b;
								Log.i("zjs", "点没点==" + AppContent.tag);
								if (AppContent.tag) {
									MyProducePageActivity.this.payAttentionBtn
											.setBackgroundResource(R.drawable.delet_attention_bg);
									MyProducePageActivity.this.payAttentionBtn
											.setTag(true);
								} else {
									MyProducePageActivity.this.payAttentionBtn
											.setBackgroundResource(R.drawable.add_attention_bg);
									MyProducePageActivity.this.payAttentionBtn
											.setTag(false);
								}

								// A new listener replaces the old one on every successful
								// response. Because it reads the state from the view tag, it
								// always toggles from the latest value.
								payAttentionBtn
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												Boolean bTag = (Boolean) arg0
														.getTag();
												// The tag was set before this listener was attached,
												// so it is never null when clicked. false means not
												// followed yet.
												if (!bTag) {
													Toast.makeText(
															MyProducePageActivity.this,
															"关注", 1000).show();

													MyProducePageActivity.this.payAttentionBtn
															.setBackgroundResource(R.drawable.delet_attention_bg);
													// The button image and AppContent.tag switch at
													// once, without waiting for the server to answer.
													AppContent.CLIENT
															.addConcerner(userId);
													AppContent.tag = true;

												} else {
													Toast.makeText(
															MyProducePageActivity.this,
															"取消关注", 1000).show();
													MyProducePageActivity.this.payAttentionBtn
															.setBackgroundResource(R.drawable.add_attention_bg);
													AppContent.tag = false;
													AppContent.CLIENT
															.deleteConcerner(userId);
												}
												// The tag is flipped after either branch, so the
												// next click does the opposite. For example, a tag
												// of false leads to a follow, then true, then an
												// unfollow.
												arg0.setTag(!bTag);

											}
										});

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Volley errors are dropped, so the button keeps whatever background and tag
					// it already had.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		mRequestQueue.add(mStringRequest);

	}

	/**
	 * Inflates both headers without a parent and fetches the headView2 widgets that
	 * coverurlHandler writes later.
	 */
	private void initView1() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.new_my_produce_header, null);
		headView2 = LayoutInflater.from(this).inflate(
				R.layout.new_my_produce_header2, null);
		desr = (TextView) headView2.findViewById(R.id.user_info_intro_tv1);
		genderIv2 = (ImageView) headView2.findViewById(R.id.other_user_gender_iv);
		userPhoto2 = (CircleImageView) headView2.findViewById(R.id.user_photo_iv);
	}

	/**
	 * Loads the follow and fan counts for userId on a new thread and passes them to gzHandler.
	 * Only an HTTP 200 response is parsed; other statuses and any exception leave the counts
	 * unchanged.
	 */
	public void getguanzhu() {
		new Thread() {
			public void run() {
				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl
						+ "personCenter" + "&userId=" + userId;

				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					// A status other than 200 sends no message, so the count texts keep their
					// layout defaults.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());

						JSONObject jObj = new JSONObject(strResult);
						// 解析data;
						JSONObject jsonObj = jObj.getJSONObject("data");

						int wgzcount = jsonObj.getInt("wgzcount");
						int gzwcount = jsonObj.getInt("gzwcount");

						Log.i("jjj", "解析：wgzcount==" + wgzcount + "gzwcount==="
								+ gzwcount);

						// Both counts go in the int arguments, so no object is needed. A response
						// with wgzcount 3 and gzwcount 7 arrives as arg1 3 and arg2 7.
						Message msg = gzHandler.obtainMessage(0, wgzcount,
								gzwcount);
						gzHandler.sendMessage(msg);

					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				} catch (JSONException e) {

					e.printStackTrace();
				} finally {
					// Shut down in finally, so the connection is released on success, on a non-200
					// status and on every caught exception.
					httpClient.getConnectionManager().shutdown();
				}
			};
		}.start();
	}

	/**
	 * Runs on the main thread and writes the counts into headView2 only. It needs
	 * attention_count_tv2 and fans_count_tv2, which initViews assigns only when a login user
	 * exists.
	 */
	Handler gzHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 获取从线程传进来的wgzcount、gzwcount
			int wgzcount = msg.arg1;
			// The fan count is kept in the field, while the follow count is used only for display.
			gzwcount = msg.arg2;
			attention_count_tv2.setText(wgzcount + "");
			fans_count_tv2.setText(gzwcount + "");
			Log.i("jjj", "handler的值：" + wgzcount + gzwcount);

		}
	};

	/**
	 * Wires the header widgets, the tab bar copies and the lists for the chosen pageType. The
	 * follow button is looked up last, so it exists before onStart calls isConcerner.
	 */
	public void initViews() {
		userIntroTv = (TextView) headView.findViewById(R.id.user_info_intro_tv);
		otherUserLine2Layout = (RelativeLayout) headView
				.findViewById(R.id.other_user_line_2_layout);
		mineUserLine2Layout = (RelativeLayout) headView
				.findViewById(R.id.user_mine_line_2_layout);
		genderIv = (ImageView) headView.findViewById(R.id.other_user_gender_iv);

		otherUserLine2Layout2 = (RelativeLayout) headView2
				.findViewById(R.id.other_user_line_2_layout);
		mineUserLine2Layout2 = (RelativeLayout) headView2
				.findViewById(R.id.user_mine_line_2_layout);

		// The tab bar exists three times: in the activity layout, in headView and in headView2.
		// Every tab click repaints all three so they stay in step.
		produceClassifyTagLayout = (LinearLayout) this
				.findViewById(R.id.produce_classify_tag_layout);
		produceClassifyTagLayout2 = (LinearLayout) headView
				.findViewById(R.id.produce_classify_tag_layout2);
		produceClassifyTagLayout3 = (LinearLayout) headView2
				.findViewById(R.id.produce_classify_tag_layout3);
		userPhoto = (CircleImageView) headView.findViewById(R.id.user_photo_iv);
		Button btn2 = (Button) this.findViewById(R.id.dismiss_layout);
		userInfoLayout = (OriginRatioLayout) headView
				.findViewById(R.id.user_info_layout);

		userInfoLayout2 = (OriginRatioLayout) headView2
				.findViewById(R.id.user_info_layout);

		// The header text, the count labels and their click targets are set up only when a login
		// user exists; otherwise those fields stay null.
		if (AppContent.LOGIN_USER_INFO != null) {
			tv = (TextView) headView.findViewById(R.id.user_name_tv);
			tv2 = (TextView) headView2.findViewById(R.id.user_name_tv);

			File userPhotoBitFile = new File("/sdcard/ZiZuoZiShou/pics/"
					+ "user_photo/"
					+ imageUtil
							.getLocalFileName(AppContent.LOGIN_USER_INFO.headurl));
			String headUrl = "/sdcard/ZiZuoZiShou/pics/" + "user_photo/"
					+ AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl;
			Bitmap headImg = BitmapFactory.decodeFile(headUrl);
			// All three tab bar copies start hidden.
			produceClassifyTagLayout.setVisibility(View.GONE);
			produceClassifyTagLayout2.setVisibility(View.GONE);
			produceClassifyTagLayout3.setVisibility(View.GONE);
			// When temp is 1, nick still holds its initial empty string here, because
			// getpersonInfo is only started later in onCreate.
			if (temp == 1) {
				tv.setText(nick);
			} else {
				tv.setText(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
			}
			Log.e("bbb", "..........."
					+ AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
			userIntroTv.setVisibility(View.VISIBLE);
			userIntroTv.setText("ddd");

			// Both headers show the layout for viewing another user instead of the own-user
			// layout.
			mineUserLine2Layout.setVisibility(View.GONE);
			otherUserLine2Layout.setVisibility(View.VISIBLE);

			mineUserLine2Layout2.setVisibility(View.GONE);
			otherUserLine2Layout2.setVisibility(View.VISIBLE);

			attention_count_tv = (TextView) headView
					.findViewById(R.id.attention_count_tv);
			fans_count_tv = (TextView) headView
					.findViewById(R.id.fans_count_tv);
			attention_count_tv2 = (TextView) headView2
					.findViewById(R.id.attention_count_tv);
			// Tapping the follow count opens GuanzhuActivity for userId, with the logged-in user
			// passed as watcherId.
			attention_count_tv2.setOnClickListener(new View.OnClickListener() { // 跳转活动

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											MyProducePageActivity.this,
											GuanzhuActivity.class);
									intent.putExtra("userId", userId);
									intent.putExtra("watcherId",
											AppContent.LOGIN_USER_INFO.id);
									startActivity(intent);
								}
							});

			fans_count_tv2 = (TextView) headView2
					.findViewById(R.id.fans_count_tv);
			// Tapping the fan count opens ShouSiActivity with the same two extras.
			fans_count_tv2.setOnClickListener(new View.OnClickListener() { // 跳转活动

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											MyProducePageActivity.this,
											ShouSiActivity.class);
									intent.putExtra("userId", userId);
									intent.putExtra("watcherId",
											AppContent.LOGIN_USER_INFO.id);
									startActivity(intent);
								}
							});

			// The labels next to the counts open the same two screens as the numbers.
			TextView guangzhu_tv = (TextView) headView2
					.findViewById(R.id.other_user_attention_tv);
			guangzhu_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyProducePageActivity.this,
							GuanzhuActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("watcherId", AppContent.LOGIN_USER_INFO.id);
					startActivity(intent);
				}
			});

			TextView shousi_tv = (TextView) headView2
					.findViewById(R.id.other_user_fans_tv);
			shousi_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyProducePageActivity.this,
							ShouSiActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("watcherId", AppContent.LOGIN_USER_INFO.id);
					startActivity(intent);
				}
			});

		}

		// The back button only finishes this activity; the static lists in AppContent are left as
		// they are.
		Button btn = (Button) this.findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyProducePageActivity.this.finish();
			}
		});

		selfSaleAndMakeBottomLayout = (RelativeLayout) this
				.findViewById(R.id.produce_list_layout);
		myCollectionBottomLayout = (RelativeLayout) this
				.findViewById(R.id.produce_list_layout_2);

		// In this branch the tab bars and both grids are built, and the collection layout is
		// hidden.
		if (pageType.equals("SelfMakeAndSale")) {

			selfSaleAndMakeBottomLayout.setVisibility(View.VISIBLE);
			myCollectionBottomLayout.setVisibility(View.GONE);

			// Each tab widget is looked up in all three places under the same id, because both
			// headers reuse the ids of the activity layout.
			produceSelfMakeTagBtn = (RelativeLayout) this
					.findViewById(R.id.produce_self_make_tag_btn_layout);
			produceSelfMakeTagIv = (ImageView) this
					.findViewById(R.id.produce_self_make_tag_iv);
			produceSelfMakeTagTv = (TextView) this
					.findViewById(R.id.produce_self_make_count_tv);
			produceSelfMakeTagBtn2 = (RelativeLayout) headView
					.findViewById(R.id.produce_self_make_tag_btn_layout);
			produceSelfMakeTagIv2 = (ImageView) headView
					.findViewById(R.id.produce_self_make_tag_iv);
			produceSelfMakeTagTv2 = (TextView) headView
					.findViewById(R.id.produce_self_make_count_tv);
			produceSelfMakeTagBtn3 = (RelativeLayout) headView2
					.findViewById(R.id.produce_self_make_tag_btn_layout);
			produceSelfMakeTagIv3 = (ImageView) headView2
					.findViewById(R.id.produce_self_make_tag_iv);
			produceSelfMakeTagTv3 = (TextView) headView2
					.findViewById(R.id.produce_self_make_count_tv);
			// Selecting make uses the left-selected backgrounds, the make icon in state 1 and red
			// text. The sale tab gets the opposite state, and then the two grids swap visibility.
			produceSelfMakeTagBtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							// The switch is refused with a toast until a make response has
							// arrived, so an empty grid is never shown.
							if (initSelfMakeFinished) {
								produceSelfMakeTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
								produceSelfSaleTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

								produceSelfMakeTagIv
										.setBackgroundResource(R.drawable.self_make_top_tag_1);
								produceSelfSaleTagIv
										.setBackgroundResource(R.drawable.self_sale_top_tag_0);

								produceSelfMakeTagTv
										.setTextColor(getResources().getColor(
												R.color.red));
								produceSelfSaleTagTv
										.setTextColor(getResources().getColor(
												R.color.text_black));

								produceSelfMakeTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
								produceSelfSaleTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

								produceSelfMakeTagIv2
										.setBackgroundResource(R.drawable.self_make_top_tag_1);
								produceSelfSaleTagIv2
										.setBackgroundResource(R.drawable.self_sale_top_tag_0);

								produceSelfMakeTagTv2
										.setTextColor(getResources().getColor(
												R.color.red));
								produceSelfSaleTagTv2
										.setTextColor(getResources().getColor(
												R.color.text_black));

								produceSelfMakeTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
								produceSelfSaleTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

								produceSelfMakeTagIv3
										.setBackgroundResource(R.drawable.self_make_top_tag_1);
								produceSelfSaleTagIv3
										.setBackgroundResource(R.drawable.self_sale_top_tag_0);

								produceSelfMakeTagTv3
										.setTextColor(getResources().getColor(
												R.color.red));
								produceSelfSaleTagTv3
										.setTextColor(getResources().getColor(
												R.color.text_black));

								selfSaleGridView.setVisibility(View.GONE);
								selfMakeGridView.setVisibility(View.VISIBLE);

							} else {
								Toast.makeText(MyProducePageActivity.this,
										"正在努力加载...", 1000).show();
							}

						}
					});
			// The headView copy runs the same switch as the activity copy and checks the same
			// flag.
			produceSelfMakeTagBtn2
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (initSelfMakeFinished) {
								produceSelfMakeTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
								produceSelfSaleTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

								produceSelfMakeTagIv2
										.setBackgroundResource(R.drawable.self_make_top_tag_1);
								produceSelfSaleTagIv2
										.setBackgroundResource(R.drawable.self_sale_top_tag_0);

								produceSelfMakeTagTv2
										.setTextColor(getResources().getColor(
												R.color.red));
								produceSelfSaleTagTv2
										.setTextColor(getResources().getColor(
												R.color.text_black));

								produceSelfMakeTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
								produceSelfSaleTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

								produceSelfMakeTagIv
										.setBackgroundResource(R.drawable.self_make_top_tag_1);
								produceSelfSaleTagIv
										.setBackgroundResource(R.drawable.self_sale_top_tag_0);

								produceSelfMakeTagTv
										.setTextColor(getResources().getColor(
												R.color.red));
								produceSelfSaleTagTv
										.setTextColor(getResources().getColor(
												R.color.text_black));

								produceSelfMakeTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
								produceSelfSaleTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

								produceSelfMakeTagIv3
										.setBackgroundResource(R.drawable.self_make_top_tag_1);
								produceSelfSaleTagIv3
										.setBackgroundResource(R.drawable.self_sale_top_tag_0);

								produceSelfMakeTagTv3
										.setTextColor(getResources().getColor(
												R.color.red));
								produceSelfSaleTagTv3
										.setTextColor(getResources().getColor(
												R.color.text_black));

								selfSaleGridView.setVisibility(View.GONE);
								selfMakeGridView.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(MyProducePageActivity.this,
										"正在努力加载...", 1000).show();
							}
						}
					});
			// The headView2 copy performs the switch without checking initSelfMakeFinished.
			produceSelfMakeTagBtn3
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							produceSelfMakeTagBtn
									.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
							produceSelfSaleTagBtn
									.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

							produceSelfMakeTagIv
									.setBackgroundResource(R.drawable.self_make_top_tag_1);
							produceSelfSaleTagIv
									.setBackgroundResource(R.drawable.self_sale_top_tag_0);

							produceSelfMakeTagTv.setTextColor(getResources()
									.getColor(R.color.red));
							produceSelfSaleTagTv.setTextColor(getResources()
									.getColor(R.color.text_black));

							produceSelfMakeTagBtn2
									.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
							produceSelfSaleTagBtn2
									.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

							produceSelfMakeTagIv2
									.setBackgroundResource(R.drawable.self_make_top_tag_1);
							produceSelfSaleTagIv2
									.setBackgroundResource(R.drawable.self_sale_top_tag_0);

							produceSelfMakeTagTv2.setTextColor(getResources()
									.getColor(R.color.red));
							produceSelfSaleTagTv2.setTextColor(getResources()
									.getColor(R.color.text_black));

							produceSelfMakeTagBtn3
									.setBackgroundResource(R.drawable.top_switch_2_left_selected_left);
							produceSelfSaleTagBtn3
									.setBackgroundResource(R.drawable.top_switch_2_left_selected_right);

							produceSelfMakeTagIv3
									.setBackgroundResource(R.drawable.self_make_top_tag_1);
							produceSelfSaleTagIv3
									.setBackgroundResource(R.drawable.self_sale_top_tag_0);

							produceSelfMakeTagTv3.setTextColor(getResources()
									.getColor(R.color.red));
							produceSelfSaleTagTv3.setTextColor(getResources()
									.getColor(R.color.text_black));

							selfSaleGridView.setVisibility(View.GONE);
							selfMakeGridView.setVisibility(View.VISIBLE);
						}
					});

			// The sale widgets are looked up after the make listeners were attached; this works
			// because the listeners read the fields only when clicked.
			produceSelfSaleTagBtn = (RelativeLayout) this
					.findViewById(R.id.produce_self_sale_tag_btn_layout);
			produceSelfSaleTagIv = (ImageView) MyProducePageActivity.this
					.findViewById(R.id.produce_self_sale_tag_iv);
			produceSelfSaleTagTv = (TextView) MyProducePageActivity.this
					.findViewById(R.id.produce_self_sale_count_tv);
			produceSelfSaleTagBtn2 = (RelativeLayout) headView
					.findViewById(R.id.produce_self_sale_tag_btn_layout);
			produceSelfSaleTagIv2 = (ImageView) headView
					.findViewById(R.id.produce_self_sale_tag_iv);
			produceSelfSaleTagTv2 = (TextView) headView
					.findViewById(R.id.produce_self_sale_count_tv);
			produceSelfSaleTagBtn3 = (RelativeLayout) headView2
					.findViewById(R.id.produce_self_sale_tag_btn_layout);
			produceSelfSaleTagIv3 = (ImageView) headView2
					.findViewById(R.id.produce_self_sale_tag_iv);
			produceSelfSaleTagTv3 = (TextView) headView2
					.findViewById(R.id.produce_self_sale_count_tv);
			// Selecting sale uses the right-selected backgrounds, the sale icon in state 1 and red
			// sale text on all three copies, then shows the sale grid.
			produceSelfSaleTagBtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							if (initSelfSaleFinished) {
								produceSelfMakeTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
								produceSelfSaleTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

								produceSelfMakeTagIv
										.setBackgroundResource(R.drawable.self_make_top_tag_0);
								produceSelfSaleTagIv
										.setBackgroundResource(R.drawable.self_sale_top_tag_1);

								produceSelfMakeTagTv
										.setTextColor(getResources().getColor(
												R.color.text_black));
								produceSelfSaleTagTv
										.setTextColor(getResources().getColor(
												R.color.red));

								produceSelfMakeTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
								produceSelfSaleTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

								produceSelfMakeTagIv2
										.setBackgroundResource(R.drawable.self_make_top_tag_0);
								produceSelfSaleTagIv2
										.setBackgroundResource(R.drawable.self_sale_top_tag_1);

								produceSelfMakeTagTv2
										.setTextColor(getResources().getColor(
												R.color.text_black));
								produceSelfSaleTagTv2
										.setTextColor(getResources().getColor(
												R.color.red));

								produceSelfMakeTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
								produceSelfSaleTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

								produceSelfMakeTagIv3
										.setBackgroundResource(R.drawable.self_make_top_tag_0);
								produceSelfSaleTagIv3
										.setBackgroundResource(R.drawable.self_sale_top_tag_1);

								produceSelfMakeTagTv3
										.setTextColor(getResources().getColor(
												R.color.text_black));
								produceSelfSaleTagTv3
										.setTextColor(getResources().getColor(
												R.color.red));

								selfMakeGridView.setVisibility(View.GONE);
								selfSaleGridView.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(MyProducePageActivity.this,
										"正在努力加载...", 1000).show();
							}

						}
					});
			produceSelfSaleTagBtn2
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (initSelfSaleFinished) {
								produceSelfMakeTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
								produceSelfSaleTagBtn2
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

								produceSelfMakeTagIv2
										.setBackgroundResource(R.drawable.self_make_top_tag_0);
								produceSelfSaleTagIv2
										.setBackgroundResource(R.drawable.self_sale_top_tag_1);

								produceSelfMakeTagTv2
										.setTextColor(getResources().getColor(
												R.color.text_black));
								produceSelfSaleTagTv2
										.setTextColor(getResources().getColor(
												R.color.red));

								produceSelfMakeTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
								produceSelfSaleTagBtn
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

								produceSelfMakeTagIv
										.setBackgroundResource(R.drawable.self_make_top_tag_0);
								produceSelfSaleTagIv
										.setBackgroundResource(R.drawable.self_sale_top_tag_1);

								produceSelfMakeTagTv
										.setTextColor(getResources().getColor(
												R.color.text_black));
								produceSelfSaleTagTv
										.setTextColor(getResources().getColor(
												R.color.red));

								produceSelfMakeTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
								produceSelfSaleTagBtn3
										.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

								produceSelfMakeTagIv3
										.setBackgroundResource(R.drawable.self_make_top_tag_0);
								produceSelfSaleTagIv3
										.setBackgroundResource(R.drawable.self_sale_top_tag_1);

								produceSelfMakeTagTv3
										.setTextColor(getResources().getColor(
												R.color.text_black));
								produceSelfSaleTagTv3
										.setTextColor(getResources().getColor(
												R.color.red));

								selfMakeGridView.setVisibility(View.GONE);
								selfSaleGridView.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(MyProducePageActivity.this,
										"正在努力加载...", 1000).show();
							}
						}
					});
			// In headView2 the sale switch is attached to the count text, not to its button
			// layout, and it skips the loading check.
			produceSelfSaleTagTv3
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							produceSelfMakeTagBtn
									.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
							produceSelfSaleTagBtn
									.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

							produceSelfMakeTagIv
									.setBackgroundResource(R.drawable.self_make_top_tag_0);
							produceSelfSaleTagIv
									.setBackgroundResource(R.drawable.self_sale_top_tag_1);

							produceSelfMakeTagTv.setTextColor(getResources()
									.getColor(R.color.text_black));
							produceSelfSaleTagTv.setTextColor(getResources()
									.getColor(R.color.red));

							produceSelfMakeTagBtn2
									.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
							produceSelfSaleTagBtn2
									.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

							produceSelfMakeTagIv2
									.setBackgroundResource(R.drawable.self_make_top_tag_0);
							produceSelfSaleTagIv2
									.setBackgroundResource(R.drawable.self_sale_top_tag_1);

							produceSelfMakeTagTv2.setTextColor(getResources()
									.getColor(R.color.text_black));
							produceSelfSaleTagTv2.setTextColor(getResources()
									.getColor(R.color.red));

							produceSelfMakeTagBtn3
									.setBackgroundResource(R.drawable.top_switch_2_right_selected_left);
							produceSelfSaleTagBtn3
									.setBackgroundResource(R.drawable.top_switch_2_right_selected_right);

							produceSelfMakeTagIv3
									.setBackgroundResource(R.drawable.self_make_top_tag_0);
							produceSelfSaleTagIv3
									.setBackgroundResource(R.drawable.self_sale_top_tag_1);

							produceSelfMakeTagTv3.setTextColor(getResources()
									.getColor(R.color.text_black));
							produceSelfSaleTagTv3.setTextColor(getResources()
									.getColor(R.color.red));

							selfMakeGridView.setVisibility(View.GONE);
							selfSaleGridView.setVisibility(View.VISIBLE);
						}
					});

			// The grid views are assigned after the tab listeners that use them; a tab click
			// before this point cannot happen, because initViews runs inside onCreate.
			selfMakeGridView = (PullToRefreshListView) this
					.findViewById(R.id.my_self_make_produce_grid_view);
			ILoadingLayout startLabels = selfMakeGridView
					.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新");
			startLabels.setRefreshingLabel("释放立即刷新...");
			startLabels.setReleaseLabel("正在刷新...");
			// Pulling is switched off, so the refresh listener below only runs if pulling is
			// enabled again.
			selfMakeGridView.setPullToRefreshEnabled(false);
			selfMakeGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							Log.e("TAG", "onPullDownToRefresh");
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Both pull handlers on this grid use the sale counter and
							// getAllUserSaleProduce with PRODUCE_PAGE_SIZE.
							curSelfSaleProducePageNum = 0;
							AppContent.CLIENT.getAllUserSaleProduce(
									curSelfSaleProducePageNum,
									PRODUCE_PAGE_SIZE);

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The counter is incremented before the request, so after the first
							// page, pull-up asks for page 1.
							curSelfSaleProducePageNum++;

							AppContent.CLIENT.getAllUserSaleProduce(
									curSelfSaleProducePageNum,
									PRODUCE_PAGE_SIZE);

							Log.e("TAG", "onPullUpToRefresh");
						}
					});

			// showIsSale is called only on the make adapter.
			selfMakeAdapter = new UserProducePageSelfMakeGridViewAdapter(
					MyProducePageActivity.this, "my_produce_page");
			selfMakeAdapter.showIsSale();
			selfMakeGridView.setAdapter(selfMakeAdapter);
			selfMakeGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int pos, long arg3) {

							// Items are identified by the ProduceBean stored as the row view's
							// tag, not by position; rows without one are ignored.
							ProduceBean produce = (ProduceBean) v.getTag();
							if (produce != null) {
								// The detail screen gets the item through AppContent statics; only
								// the list position goes through the intent.
								AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
								AppContent.CUR_SELECTED_LAYER_BIT = selfMakeAdapter
										.getBit(produce.pictureUrl);
								Intent it = new Intent(
										MyProducePageActivity.this,
										SelfSaleDetailPageActivity.class);
								// pos is the ListView position, which counts any header views,
								// such as headView2 when saletag is 1.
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
			// headView2 is attached as the sale list header only when othersale is 1, so the
			// profile header scrolls with the sale list.
			if (saletag == 1) {
				selfSaleGridView.getRefreshableView().addHeaderView(headView2);
			}

			selfSaleGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							Log.e("TAG", "onPullDownToRefresh");
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							curSelfSaleProducePageNum = 0;
							AppContent.CLIENT.getAllUserSaleProduce(
									curSelfSaleProducePageNum,
									PRODUCE_PAGE_SIZE);

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							curSelfSaleProducePageNum++;

							AppContent.CLIENT.getAllUserSaleProduce(
									curSelfSaleProducePageNum,
									PRODUCE_PAGE_SIZE);

							Log.e("TAG", "onPullUpToRefresh");
						}
					});

			selfSaleAdapter = new UserProducePageSelfSaleGridViewAdapter(
					MyProducePageActivity.this, "my_produce_page");
			selfSaleGridView.setAdapter(selfSaleAdapter);
			selfSaleGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int pos, long arg3) {

							ProduceBean produce = (ProduceBean) v.getTag();
							if (produce != null) {
								AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
								AppContent.CUR_SELECTED_LAYER_BIT = selfSaleAdapter
										.getBit(produce.pictureUrl);
								Intent it = new Intent(
										MyProducePageActivity.this,
										SelfSaleDetailPageActivity.class);
								it.putExtra("curSelectedPos", pos);
								startActivity(it);
							}
						}
					});

			// The sale grid starts hidden; onCreate makes it visible again right after this method
			// returns.
			selfSaleGridView.setVisibility(View.GONE);

		} else if (pageType.equals("MyCollectionProduce")) {
			// The collection branch shows only the second list layout and never assigns the sale
			// or make tab widgets.
			myCollectionBottomLayout.setVisibility(View.VISIBLE);
			selfSaleAndMakeBottomLayout.setVisibility(View.GONE);

			produceClassifyTagLayout2.setVisibility(View.GONE);

			myCollectionProduceGridView = (PullToRefreshListView) this
					.findViewById(R.id.my_collection_produce_grid_view);
			ILoadingLayout startLabels = myCollectionProduceGridView
					.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新");
			startLabels.setRefreshingLabel("释放立即刷新...");
			startLabels.setReleaseLabel("正在刷新...");
			myCollectionProduceGridView.setPullToRefreshEnabled(false);
			myCollectionProduceGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							Log.e("TAG", "onPullDownToRefresh");
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// The collection counter is reset or incremented, but
							// getCollectedProduce is called without arguments, so the counter is
							// not passed to it.
							curMyCollectionProducePageNum = 0;

							AppContent.CLIENT.getCollectedProduce();

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							curMyCollectionProducePageNum++;

							AppContent.CLIENT.getCollectedProduce();
							Log.e("TAG", "onPullUpToRefresh");
						}
					});

			// Built with the activity and the my_produce_page key, like the other two adapters.
			myCollectionProduceAdapter = new UserProducePageMyCollectionGridViewAdapter(
					this, "my_produce_page");
			myCollectionProduceGridView.setAdapter(myCollectionProduceAdapter);
			myCollectionProduceGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int pos, long arg3) {

							ProduceBean produce = (ProduceBean) v.getTag();
							if (produce != null) {
								AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = produce;
								AppContent.CUR_SELECTED_LAYER_BIT = myCollectionProduceAdapter
										.getBit(produce.pictureUrl);
								Intent it = new Intent(
										MyProducePageActivity.this,
										SelfSaleDetailPageActivity.class);
								it.putExtra("curSelectedPos", pos);
								startActivity(it);
							}

						}
					});

		}
		// The follow button lives in headView2 in both branches.
		payAttentionBtn = (Button) headView2.findViewById(R.id.pay_attention_btn);
	}

	/**
	 * Reports each QQ share outcome as a toast; an error toast includes the SDK message.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(MyProducePageActivity.this, "onCancel: ", 1000)
					.show();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(MyProducePageActivity.this, "onComplete: ", 1000)
					.show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(MyProducePageActivity.this,
					"onError: " + e.errorMessage, 1000).show();
		}
	};

	/**
	 * Stores the QQ auth and Tencent instances in AppContent; doShareToQQ does nothing until
	 * M_TENCENT has been set this way.
	 */
	private void initQQ() {
		// 申请到的appId
		String mAppid = "YOUR_QQ_APP_ID";

		AppContent.M_QQ_AUTH = QQAuth.createInstance(mAppid,
				this.getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance(mAppid, this);
	}

	/**
	 * The share is posted rather than run directly, so callers may use any thread.
	 */
	private void doShareToQQ(final Bundle params) {
		// QQ分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				// A null instance means initQQ has not run, and the share is skipped without a
				// message.
				if (null != AppContent.M_TENCENT) {
					AppContent.M_TENCENT.shareToQQ(MyProducePageActivity.this,
							params, qqShareListener);
				}

			}
		});
	}

	/**
	 * Fetches profile data for userid as seen by watchid on a new thread and sends it to
	 * coverurlHandler as a Bundle. Any exception or a non-200 status means no message is sent, so
	 * the header keeps its previous text.
	 */
	public void getpersonInfo(final String userid, final String watchid) {

		new Thread() {
			public void run() {
				JSONArray jsonArr;
				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl
						+ "personCenter2" + "&userId=" + userid + "&watcherId="
						+ watchid;

				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());

						JSONObject jObj = new JSONObject(strResult);
						// 解析data;
						String dataStr = jObj.getString("data");
						// 获取data数组
						jsonArr = new JSONArray(dataStr);
						// These locals shadow the fields of the same names; the fields are set
						// only later, on the main thread, in coverurlHandler.
						String coverurl = null;
						String nick = null;
						String sex = null;
						String headurl = null;
						// Each entry overwrites the values of the one before, so the last entry
						// wins. With two entries the Bundle carries the second one, and with none
						// it carries nulls.
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonArr.get(i);

							coverurl = jsonObj.getString("coverurl");

							// getString throws JSONException when a key is missing, which skips
							// the message entirely.
							desc = jsonObj.getString("desc");
							
							nick = jsonObj.getString("nick");
							sex = jsonObj.getString("sex");
							headurl = jsonObj.getString("headurl");

							Log.i("wahehe", "coverurl == " + coverurl);

						}
						// The Bundle carries all five values across the thread boundary for the
						// handler.
						Bundle bundle = new Bundle();
						bundle.putString("coverurl", coverurl);
						bundle.putString("desc", desc);
						bundle.putString("nick", nick);
						bundle.putString("sex", sex);
						bundle.putString("headurl", headurl);
						

						Message msg = coverurlHandler.obtainMessage(0, bundle);
						coverurlHandler.sendMessage(msg);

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

	/**
	 * Runs on the main thread for message 0. It fills headView2 with the name, gender, photo,
	 * description and cover from the Bundle or the selected produce bean.
	 */
	private Handler coverurlHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = (Bundle) msg.obj;
				final String coverurl = bundle.getString("coverurl");
				String desc = bundle.getString("desc");
				// Storing the values in the fields makes the latest profile available to the rest
				// of the activity.
				nick = bundle.getString("nick");
				sex = bundle.getString("sex");
				headurl = bundle.getString("headurl");
				// When temp is 1, the profile response supplies name, gender and photo; otherwise
				// they come from AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.
				if (temp == 1) {
					tv2.setText(nick);
					// For profile data, sex 0 selects the female icon, and every other value, null
					// included, selects the male one.
					if ("0".equals(sex)) {
						genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
					} else {
						genderIv2.setImageResource(R.drawable.user_center_user_gender_male_bg);
					}
					String url = "http://files.example:8080/SSH/FileDownload.action?filename="
							+ headurl;
					ImageLoaderUtil.loadImage(url, userPhoto2);
				} else {

					tv2.setText(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
					// For the bean, gender 1 selects male and anything else selects female; a null
					// gender would throw here.
					if (AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.gender
							.equals("1")) {
						genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
					} else {
						genderIv2.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
					}
					String url = "http://files.example:8080/SSH/FileDownload.action?filename="
							+ AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl;
					ImageLoaderUtil.loadImage(url, userPhoto2);
				}

				// Only an exact empty string shows the placeholder; a null desc falls through and
				// is appended as the text null.
				if ("".equals(desc)) {
					desr.setText("简介：暂无");

				} else {
					desr.setText("简介：" + desc);

				}

				// A null or empty cover name leaves the cover background unchanged.
				if (coverurl != null && !coverurl.equals("")) {
					File userCoverFile = new File("/sdcard/ZiZuoZiShou/pics/"
							+ imageUtil.getLocalFileName(coverurl));
					Log.i("wahehe", "路径：" + "/sdcard/ZiZuoZiShou/pics/"
							+ imageUtil.getLocalFileName(coverurl) + "");

					// The cover is first looked up under the local pictures directory, using the
					// file name derived by imageUtil; a cached file is decoded and shown without
					// any download.
					if (userCoverFile.exists()) {
						Log.i("wahehe", "存在");
						Bitmap userCoverBit = BitmapFactory
								.decodeFile(userCoverFile.getAbsolutePath());
						Log.i("wahehe", "userCoverBit ==  " + userCoverBit);
						userInfoLayout2.setBackgroundDrawable(new BitmapDrawable(
								userCoverBit));
					} else {
						// Without a cached file, the download is handed to imageUtil together with
						// the target layout and userCoverHandler, which applies the image once it
						// is saved.
						imageUtil.saveImgFileSingle(coverurl,
								"/sdcard/ZiZuoZiShou/pics/", userInfoLayout2,
								userCoverHandler, 500, -1);
					}
				}

				break;

			}
		}
	};

	/**
	 * Handles only message 5; the holder gives the downloaded file name and the layout to paint.
	 */
	private Handler userCoverHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				// The bitmap is decoded from the same path the cache check uses, and it is also
				// kept in AppContent.USER_COVER_BIT.
				AppContent.USER_COVER_BIT = BitmapFactory
						.decodeFile("/sdcard/ZiZuoZiShou/pics/"
								+ imageUtil
										.getLocalFileName(holder.fileName));

				// The layout comes from the holder, not from a field, so the handler paints
				// whatever layout the download was started for.
				OriginRatioLayout layout = (OriginRatioLayout) holder.obj;
				layout.setBackgroundDrawable(new BitmapDrawable(
						AppContent.USER_COVER_BIT));
				break;
			}
		}
	};

}
