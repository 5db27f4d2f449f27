/*
 * Shows a user's products in two pull-to-refresh lists, self-made and self-sold, and switches
 * between them with two tabs. initView reads the userId and PageType extras and binds views.
 * onStart then requests both lists, sets the listeners and attaches the adapters, so all of this
 * repeats each time the screen becomes visible. Volley responses and the overrides
 * responseGetUserMakeProduce and responseGetUserSaleProduce merge a BaseBean into static lists in
 * AppContent. A Handler then notifies the matching adapter and ends the refresh animation. Data is
 * requested only when PageType is "SelfMakeAndSale" and userId equals the logged-in user's id.
 */
package com.mivaza.zizuozishou.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.adapter.MyZiZuoZiShouProductAdapter;
import com.mivaza.zizuozishou.adapter.MyZiZuoZiShouProductAdapter2;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.JsonUtil;

/**
 * 我的作品
 * 
 */
public class MyProductActivity extends BaseActivity {
	private PullToRefreshListView my_make_sale_product_pull_to_refresh;
	private MyZiZuoZiShouProductAdapter myZiZuoZiShouProductAdapter;
	private String userId, pageType;
	/**
	 * Sent as pageSize with every product request.
	 */
	public static final int PRODUCE_PAGE_SIZE = 10;
	/**
	 * Page counters: pull-down listeners reset them to 0 and pull-up listeners increment them.
	 */
	public int curSelfMakeProducePageNum = 0;
	public int curSelfSaleProducePageNum = 0;
	private TextView back_tv;// 返回按钮
	// 自售 自制单元
	private PullToRefreshListView my_make_sale_product_pull_to_refresh_zishou;
	private MyZiZuoZiShouProductAdapter2 myZiZuoZiShouProductAdapterZishou;
	private LinearLayout zizuo_product_layout;// 自制
	private LinearLayout zishuo_product_layout;// 自售
	private TextView zizuo_product_tv;// 自制
	private View zizuo_line1;
	private TextView zishuo_product_tv;// 自售
	private View zizuo_line2;
	private RequestQueue mRequestQueue;
	/**
	 * Set from the size of the latest response's list only. For example, a second page of 4 items
	 * makes the tab read "自做 4".
	 */
	private int zizhu_size;//自制作品数量
	private int zishuo_size;//自售作品数量
	private RelativeLayout zizuo_pull_layout,zishuo_pull_layout;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_product_activity);
		initView();
	}

	@Override
	protected void onDestroy() {
		// The queue is created in initView, which onCreate always calls before this can run.
		mRequestQueue.stop();
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();
		initZiZuoData();
		initZiShouData();
		initListener();
		ILoadingLayout startLabels = my_make_sale_product_pull_to_refresh
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("释放立即刷新...");// 刷新时显示的提示
		startLabels.setReleaseLabel("正在刷新...");// 释放时显示的提示

		// Pulling is disabled here, so the listener below only fires once pulling is enabled.
		my_make_sale_product_pull_to_refresh
				.setPullToRefreshEnabled(false);
		my_make_sale_product_pull_to_refresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						curSelfMakeProducePageNum = 0;
						// 自制
						AppContent.CLIENT.getSelfMakeProduce(userId, curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						curSelfMakeProducePageNum++;
						AppContent.CLIENT.getSelfMakeProduce(userId, curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
					}

				});
		myZiZuoZiShouProductAdapter.showIsSale();
		// 添加适配器
		my_make_sale_product_pull_to_refresh
				.setAdapter(myZiZuoZiShouProductAdapter);

		// 自售
		ILoadingLayout startLabels2 = my_make_sale_product_pull_to_refresh_zishou
				.getLoadingLayoutProxy(true, false);
		startLabels2.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels2.setRefreshingLabel("释放立即刷新...");// 刷新时显示的提示
		startLabels2.setReleaseLabel("正在刷新...");// 释放时显示的提示

		my_make_sale_product_pull_to_refresh_zishou
				.setPullToRefreshEnabled(false);
		my_make_sale_product_pull_to_refresh_zishou
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Page 0 matters because a response with pageNum 0 clears the shared sale
						// list before appending.
						curSelfSaleProducePageNum = 0;
						AppContent.CLIENT.getSelfSaleProduce(userId, curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull up advances the counter first, so the request asks for the next
						// page and its items are appended.
						curSelfSaleProducePageNum++;
						AppContent.CLIENT.getSelfSaleProduce(userId, curSelfSaleProducePageNum, PRODUCE_PAGE_SIZE);
					}

				});
		myZiZuoZiShouProductAdapterZishou.showIsSale();
		// 添加适配器
		my_make_sale_product_pull_to_refresh_zishou
				.setAdapter(myZiZuoZiShouProductAdapterZishou);
	}
	//获取自售数据
	private void initZiShouData() {
		//自售
		if (pageType.equals("SelfMakeAndSale")
				&& userId.equals(AppContent.LOGIN_USER_INFO.id)) {
			// The issale=0 parameter separates this request from the self-made one in
			// initZiZuoData, which calls the same endpoint without it.
			String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+"getDesinerProduceByState"+"&issale=0&userId=" + userId
					+ "&page=" + curSelfMakeProducePageNum + "&pageSize="
					+ PRODUCE_PAGE_SIZE;
			StringRequest mStringRequest = new StringRequest(urlStr,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {setZiShouData(response);
						}
					}, new Response.ErrorListener() {
						// Errors are ignored, so the list, the tab label and any running refresh
						// indicator stay as they were.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			mRequestQueue.add(mStringRequest);
		}
	}
	protected void setZiShouData(String response) {
		// If contentBeanList is null the label and list are left alone, but the handler is still
		// messaged, so the adapter is notified and the refresh ends.
		BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response,ZiZuoZiCeHttpClient.RESPONSE_GET_SELF_SALE_PRODUCE)	;
		if (baseBean.contentBeanList != null
		&& baseBean.contentBeanList.size() >= 0) {
			zishuo_size = baseBean.contentBeanList.size();
			zishuo_product_tv.setText("自售 "+zishuo_size);
		// Page 0 replaces the contents and later pages append. For example, page 0 with 10 items
		// followed by page 1 with 3 leaves 13 in the list.
		if (baseBean.pageNum == 0) {
			AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.clear();
			myZiZuoZiShouProductAdapterZishou.refreshList();
		}
		AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
				.addAll(baseBean.contentBeanList);
		}
		// The update goes through the handler bound to the main looper rather than touching the
		// adapter directly.
		selfSaleHandler.sendEmptyMessage(0);
	}
	//获取自制数据
	private void initZiZuoData() {
		//自制
		if (pageType.equals("SelfMakeAndSale")
				&& userId.equals(AppContent.LOGIN_USER_INFO.id)) {
			// Issues two requests for the same page: one through AppContent.CLIENT, and the Volley
			// request below, whose response goes to setZiZuoData.
			AppContent.CLIENT.getSelfMakeProduce(userId, curSelfMakeProducePageNum, PRODUCE_PAGE_SIZE);
			String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+"getDesinerProduceByState" + "&userId=" + userId
					+ "&page=" + curSelfMakeProducePageNum + "&pageSize="
					+ PRODUCE_PAGE_SIZE;
			StringRequest mStringRequest = new StringRequest(urlStr,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {setZiZuoData(response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			mRequestQueue.add(mStringRequest);
		}
	}
	protected void setZiZuoData(String response) {
		// Same merge as setZiShouData, applied to the self-made list, adapter and tab label.
		BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response,ZiZuoZiCeHttpClient.RESPONSE_GET_SELF_MAKE_PRODUCE)	;
		if (baseBean.contentBeanList != null
		&& baseBean.contentBeanList.size() >= 0) {
			zizhu_size = baseBean.contentBeanList.size();
			zizuo_product_tv.setText("自做 "+zizhu_size);
		if (baseBean.pageNum == 0) {
			AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.clear();
			myZiZuoZiShouProductAdapter.refreshList();
		}
		AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
				.addAll(baseBean.contentBeanList);
		}
		selfMakeGridViewHandler.sendEmptyMessage(0);
	
	}

	/**
	 * Created on the main thread as a field. Message 0 refreshes the self-made adapter and stops
	 * its pull-to-refresh animation; any other code is ignored.
	 */
	private Handler selfMakeGridViewHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				myZiZuoZiShouProductAdapter.notifyDataSetChanged();
				my_make_sale_product_pull_to_refresh.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};
	private Handler selfSaleHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				myZiZuoZiShouProductAdapterZishou.notifyDataSetChanged();
				my_make_sale_product_pull_to_refresh_zishou.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Calls super first, then applies the same clear-or-append rule as setZiZuoData but leaves the
	 * tab label text unchanged.
	 */
	public void responseGetUserMakeProduce(BaseBean baseBean) {
		super.responseGetUserMakeProduce(baseBean);
		if (baseBean.contentBeanList != null
				&& baseBean.contentBeanList.size() >= 0) {
			zizhu_size = baseBean.contentBeanList.size();
			if (baseBean.pageNum == 0) {
				AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST.clear();
				myZiZuoZiShouProductAdapter.refreshList();
			}
			AppContent.USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST
					.addAll(baseBean.contentBeanList);

		}
		selfMakeGridViewHandler.sendEmptyMessage(0);

	}

	/**
	 * Unlike the self-made variant it does not update zishuo_size.
	 */
	public void responseGetUserSaleProduce(BaseBean baseBean) {
		super.responseGetUserSaleProduce(baseBean);
		if (baseBean.contentBeanList != null
				&& baseBean.contentBeanList.size() >= 0) {
			if (baseBean.pageNum == 0) {
				AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.clear();
				myZiZuoZiShouProductAdapterZishou.refreshList();
			}
			AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST
					.addAll(baseBean.contentBeanList);
		}
		selfSaleHandler.sendEmptyMessage(0);

	}

	//设置按钮监听事件
	private void initListener() {
		//设置颜色
		final int colorOrange = getResources().getColor(R.color.orange1);
		final int colorWhite = getResources().getColor(R.color.white);
		final int colorBlack = getResources().getColor(R.color.black);
		//自制列表
		zizuo_product_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected tab gets orange text and underline, and the other gets black text
				// and a white line. The inactive list is made INVISIBLE, which keeps its layout
				// space.
				zizuo_product_tv.setTextColor(colorOrange);
				zizuo_line1.setBackgroundColor(colorOrange);
				zishuo_product_tv.setTextColor(colorBlack);
				zizuo_line2.setBackgroundColor(colorWhite);
				zizuo_pull_layout.setVisibility(View.VISIBLE);
				zishuo_pull_layout.setVisibility(View.INVISIBLE);
			}
		});
		//自售列表
		zishuo_product_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zizuo_product_tv.setTextColor(colorBlack);
				zizuo_line1.setBackgroundColor(colorWhite);
				zishuo_product_tv.setTextColor(colorOrange);
				zizuo_line2.setBackgroundColor(colorOrange);
				zizuo_pull_layout.setVisibility(View.INVISIBLE);
				zishuo_pull_layout.setVisibility(View.VISIBLE);
			}
		});
		// 返回按钮
		back_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化控件，并从Intent中获得用户的Id和页面类型
	 */
	private void initView() {
		my_make_sale_product_pull_to_refresh = (PullToRefreshListView) findViewById(R.id.my_make_make_product);
		myZiZuoZiShouProductAdapter = new MyZiZuoZiShouProductAdapter(this,
				"my_produce_page");
		//自售
		my_make_sale_product_pull_to_refresh_zishou = (PullToRefreshListView) findViewById(R.id.my_make_sale_product);
		myZiZuoZiShouProductAdapterZishou = new MyZiZuoZiShouProductAdapter2(this,
				"my_produce_page");
		
		// The caller must put userId and PageType extras in the Intent. Both are later
		// dereferenced in initZiZuoData and initZiShouData.
		Bundle bundle = getIntent().getExtras();
		userId = (String) bundle.get("userId");
		pageType = bundle.getString("PageType");
		zizuo_product_layout = (LinearLayout) findViewById(R.id.zizuo_product_layout);
		zishuo_product_layout = (LinearLayout) findViewById(R.id.zishuo_product_layout);
		zizuo_product_tv = (TextView) findViewById(R.id.zizuo_product_tv);
		zizuo_line1 =  findViewById(R.id.zizuo_line1);
		zishuo_product_tv = (TextView) findViewById(R.id.zishuo_product_tv);
		zizuo_line2 =  findViewById(R.id.zizuo_line2);
		// Created here and stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		zizuo_pull_layout = (RelativeLayout) findViewById(R.id.zizuo_pull_layout) ;
		zishuo_pull_layout = (RelativeLayout) findViewById(R.id.zishuo_pull_layout) ;
		back_tv = (TextView) findViewById(R.id.back_tv);
	}

}
