/*
 * Shows the logged-in user's collected items in a pull-to-refresh list backed by the shared static
 * list AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST. Results arrive either through the
 * Volley path in setCollectonData or through the responseGetCollectedProduce override. Both clear
 * the list for page 0, append the page's items and post message 0, which refreshes the adapter and
 * ends the refresh indicator. The first load happens in onStart through Volley, while pull
 * gestures request pages through AppContent.CLIENT.getCollectedProduce1.
 */
package com.mivaza.zizuozishou.newactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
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
import com.mivaza.zizuozishou.adapter.MyCollectAdapter;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.JsonUtil;

public class MyCollectionActivity extends BaseActivity {
	private PullToRefreshListView my_collection_product_pullto;
	/**
	 * 收藏的意向供给
	 */
	private MyCollectAdapter collectionAdapter;
	/**
	 * Page index: reset to 0 on each onStart and pull-down, and raised by 1 on each pull-up.
	 */
	private int curCollectionPageNum = 0;
	private TextView back_tv;
	public static final int PRODUCE_PAGE_SIZE = 10;
	private RequestQueue mRequestQueue;
	private String userId;
	private String pageType;

	@Override
	public void responseGetCollectedProduce(BaseBean baseBean) {
		super.responseGetCollectedProduce(baseBean);
		// Page 0 replaces the list and later pages append. For example, page 0 with 20 items
		// leaves 20 entries, and page 1 with 20 more makes 40.
		if (baseBean.contentBeanList != null
				&& baseBean.contentBeanList.size() >= 0) {
			if (baseBean.pageNum == 0) {
				AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.clear();
				collectionAdapter.refreshList();
			}
			AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST
					.addAll(baseBean.contentBeanList);
		}
		// Posted even when contentBeanList is null, so the refresh indicator still stops. The
		// handler is created on the main thread, so the adapter update runs there.
		collectedProduceGridViewHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_activiy);
		initView();

	}
	private void initCollectionData(int pageNum){
		// Requests data only when PageType is "MyCollectionProduce" and userId equals the
		// logged-in user's id; otherwise no request is made.
		if (pageType.equals("MyCollectionProduce")&&userId.equals(AppContent.LOGIN_USER_INFO.id)){
			// The URL asks for 20 items per page at the given page number.
			String url=ZiZuoZiCeHttpClient.BaseDataUrl+"getFavorite"+"&userId="+AppContent.LOGIN_USER_INFO.id+"&pageSize=20"+"&page="+pageNum;
			StringRequest mStringRequest=new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					setCollectonData(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
			mRequestQueue.add(mStringRequest);
		}
	}
	//收藏数据
	private void setCollectonData(String response) {
		// Sets the global COLLECTION_TAG on each response, before parsing.
		AppContent.COLLECTION_TAG =true;
		BaseBean baseBean=JsonUtil.jsonStrToBaseBean(response,ZiZuoZiCeHttpClient.RESPONSE_GET_COLLECTED_PRODUCE);
		if (baseBean.contentBeanList != null
				&& baseBean.contentBeanList.size() >= 0) {
			if (baseBean.pageNum == 0) {
				AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.clear();
				collectionAdapter.refreshList();
			}
			AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST
					.addAll(baseBean.contentBeanList);
		}
		collectedProduceGridViewHandler.sendEmptyMessage(0);
	}

	private void initListener() {

		back_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCollectionActivity.this.finish();
			}
		});

	}

	@SuppressLint("HandlerLeak")
	private Handler collectedProduceGridViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("baseBean", "collectedProduceGridViewHandler");
				collectionAdapter.notifyDataSetChanged();
				my_collection_product_pullto.onRefreshComplete();
				break;

			}
		}
	};
	private void initView() {
		back_tv=(TextView)findViewById(R.id.back_tv);
		my_collection_product_pullto=(PullToRefreshListView)findViewById(R.id.my_collection_product);
		collectionAdapter=new MyCollectAdapter(this, "my_produce_page");
		//获取其他页面传过来的数据
		Bundle bundle=getIntent().getExtras();
		userId=(String) bundle.get("userId");
		pageType=bundle.getString("PageType");
		// One Volley queue per activity, stopped in onDestroy.
		mRequestQueue= Volley.newRequestQueue(this);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the queue's dispatch before teardown so queued requests stop being processed.
		mRequestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    // onStart runs every time the screen becomes visible again, so returning here reloads page
	    // 0 and sets the listeners and adapter again.
	    curCollectionPageNum = 0;
	    initCollectionData(curCollectionPageNum);
	    initListener();
	    //收藏
		ILoadingLayout startLabels2 = my_collection_product_pullto.getLoadingLayoutProxy(true, false);
		startLabels2.setPullLabel("下拉刷新");
		startLabels2.setRefreshingLabel("正在刷新...");
		startLabels2.setReleaseLabel("释放立即刷新...");
		my_collection_product_pullto.setPullToRefreshEnabled(true);
		// BOTH enables pull-down (reload from page 0) and pull-up (next page).
		my_collection_product_pullto.setMode(PullToRefreshBase.Mode.BOTH);
		my_collection_product_pullto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				curCollectionPageNum = 0;
				AppContent.CLIENT.getCollectedProduce1(curCollectionPageNum);
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// After the initial load, the first pull-up asks for page 1 and the next for page
				// 2; a pull-down goes back to 0.
				curCollectionPageNum += 1;
				AppContent.CLIENT.getCollectedProduce1(curCollectionPageNum);
				
			}
		});
		
		
		// Configures the adapter before it is attached to the list.
		collectionAdapter.showIsSale();
		my_collection_product_pullto.setAdapter(collectionAdapter);
		
		
	}
	

}
