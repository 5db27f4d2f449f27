/*
 * Runs the self-sell tab screen: a pull-to-refresh product list whose header holds an
 * auto-advancing banner pager, with tabs for recommended, latest and ranked products and week,
 * month and total ranking filters. Tab, filter and pull handlers set curShowProduceType and
 * curShowProducePageNum, then ask the shared AppContent.CLIENT for a page. The response callbacks
 * clear the shared AppContent.INDEX_PAGE_CUR_PRODUCE_LIST when page 0 arrives, append the page,
 * and post to selfGridViewHandler, which redraws the list and stops the pull spinner on the main
 * thread. getBunner fetches banner URLs on a worker thread and hands them to bunnerHandler, which
 * builds the pager and its dot row. curShowProduceType is static, so onCreate reopens whichever
 * tab was last shown.
 */
package com.mivaza.zizuozishou.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.AddFriendPageActivity;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.activities.SearchFriendPageActivity;
import com.mivaza.zizuozishou.adapter.IndexPageSelfSellGridViewAdapter;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.adapter.ViewPagerAdapter;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageLoaderUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.NewviewpagerView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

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
 * Implements OnPageChangeListener so that mViewpager, the banner pager, can move the dot highlight
 * each time a page is selected.
 */
public class ZiShouTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	/**
	 * topTitleBar is shown or hidden by the list's scroll listener, based on how close the title
	 * bar inside the list header has come to titleLayout on screen.
	 */
	private RelativeLayout titleLayout,topTitleBar;
	private PullToRefreshListView selfSellListView;
	private View selfSellHeader;
	/**
	 * Filled from color resources in initSelfSaleLayout; the "red" value is read from
	 * R.color.orange1, the same resource as textColorOrigen.
	 */
	private int selfSaleTitleTextRedColor,selfSaleTitleTextWhiteColor,selfSaleTitleTextBlackColor;
	private int textColorOrigen;
	private int textColorBlack;
	private Button latestProduceTvBtn,recommendProduceTvBtn,rankProduceTvBtn,addFriendBtnInSelfSale,week_rank,
			month_rank,total_layout,latestProduceTvBtn1,recommendProduceTvBtn1,rankProduceTvBtn1;
	private IndexPageSelfSellGridViewAdapter selfSellAdapter;
	private Button searchBtn,change_preview_proudce;
	private LinearLayout rank_layout;
	/**
	 * Holds "w", "m" or "s" once a ranking filter is chosen. While it is null, the rank tab falls
	 * back to the week ranking.
	 */
	private String selectRank;
	/**
	 * Page size passed with every product request made by this screen.
	 */
	public static final int PRODUCE_PAGE_SIZE = 10;
	/**
	 * Zero-based page index. Tab switches and pull-down reset it to 0 so the response clears the
	 * list; pull-up increments it so the response appends.
	 */
	public int curShowProducePageNum = 0;
	/**
	 * The pull handlers map "recommend", "latest", "rank", "week" and "month" to their requests
	 * and send anything else to the total ranking. Static, so the value outlives this activity
	 * instance.
	 */
	public static String curShowProduceType = "recommend";
	private Context mContext;
	private int width;
	private int newWidth;
	private int padding;
	private int colorWhite;
	private ViewPager vp, mViewpager;
	private ArrayList<ImageView> list;
    private Handler mHandler = new Handler();
	public static int num = 300;
	/**
	 * Interval in milliseconds (3 s) at which mRunnable re-posts itself.
	 */
	private final long delay= 3 * 1000;
	private final int AUTO = 0;
	/**
	 * Re-posts itself on mHandler every delay ms, then bumps NewviewpagerView.num and sends the
	 * new value to viewHandler as the message code.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(mRunnable, delay);
			NewviewpagerView.num++;
			viewHandler.sendEmptyMessage(NewviewpagerView.num);
		}
	};
	/**
	 * Treats the message code as a page index and moves vp to that page.
	 */
	private final Handler viewHandler = new Handler(){
		public void handleMessage(Message msg) {
			vp.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	private ViewPagerAdapter mViewPagerAdp;
	/**
	 * Two rows, each holding one ImageView per banner URL; both rows load the same URLs and are
	 * passed together to ViewPagerAdapter.
	 */
	private ImageView[][] mImageViews;
	/**
	 * One dot per banner URL, in the same order as mImageRes.
	 */
	private ImageView[] mDots;
	private LinearLayout layoutDots;
	View.OnClickListener latestProduceListner;
	
	private ImageUtil imageUtil;
	/**
	 * Each product response posts message 0 after it has updated the shared list. Handling it here
	 * runs notifyDataSetChanged and onRefreshComplete on the main thread, which also ends a
	 * pull-down or pull-up spinner.
	 */
	private Handler selfGridViewHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				selfSellAdapter.notifyDataSetChanged();
				selfSellListView.onRefreshComplete();
				break;
			}
		}
		
	};
	/**
	 * Receives the Bundle built on getBunner's worker thread. Both lists are filled in one loop,
	 * so index i of "picUrl" and index i of "targetUrlS" describe the same banner.
	 */
	private Handler bunnerHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(msg != null){
				Bundle data = msg.getData();
				ArrayList<String> targetUrlS = data.getStringArrayList("targetUrlS");
				ArrayList<String> array = data.getStringArrayList("picUrl");
				Log.i("jjj", "picUrl = "+array);
				initBunnerData1(array,targetUrlS);
			}
		}
	};
	/**
	 * Code 5 carries a SaveImageHolder: the file is decoded from the banner folder under the name
	 * imageUtil.getLocalFileName gives for holder.fileName, then shown in the ImageView held in
	 * holder.obj.
	 */
	private Handler savebunnerHandle = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:	
				Log.i("jjj", "保存成功！");
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				ImageView iv = (ImageView)holder.obj;
				Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/banner/"+imageUtil.getLocalFileName(holder.fileName));
				iv.setImageBitmap(bit);
				break;

			}
		};
	};
	@Override
	public void responseGetWeekMonthData(BaseBean bb){
		super.responseGetRecommendUserSaleProduce(bb);
		if(bb.contentBeanList != null){
			if(bb.pageNum == 0){
				AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
				selfSellAdapter.refreshList();
			}
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(bb.contentBeanList);
			selfGridViewHandler.sendEmptyMessage(0);
		}
	}
@Override
public void responseGetRecommendUserSaleProduce(BaseBean bb) {
	super.responseGetRecommendUserSaleProduce(bb);
	Log.i("zishouY", "responseGetRecommendUserSaleProduce");
	if(bb.contentBeanList!=null){
		Log.i("zishouY", "responseGetRecommendUserSaleProduce");
		if(bb.pageNum == 0){
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
			selfSellAdapter.refreshList();
		}
		for(ContentBean cb : bb.contentBeanList){
			ProduceBean pb = (ProduceBean)cb;
		}
		Log.i("zishouY", "返回的集合 = "+bb.contentBeanList);
		AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(bb.contentBeanList);
		selfGridViewHandler.sendEmptyMessage(0);		
	}
}
@Override
public void responseGetAllProduce(BaseBean bb) {
	super.responseGetAllProduce(bb);
	Log.i("zishouY", "responseGetAllProduce");
	if(bb.contentBeanList!=null){
		if(bb.pageNum == 0){
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
			selfSellAdapter.refreshList();
		}
		for(ContentBean cb : bb.contentBeanList){
			ProduceBean pb = (ProduceBean)cb;
			System.out.println("NICK:"+pb.nick);
		}
		AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(bb.contentBeanList);
		selfGridViewHandler.sendEmptyMessage(0);
	}
	
}
@Override
public void responseGetProduceByPraiseCount(BaseBean bb) {
	super.responseGetProduceByPraiseCount(bb);
	Log.i("zishouY", "responseGetProduceByPraiseCount");
	if(bb.contentBeanList!=null){
		if(bb.pageNum == 0){
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
			selfSellAdapter.refreshList();
		}
		for(ContentBean cb : bb.contentBeanList){
			ProduceBean pb = (ProduceBean)cb;
			System.out.println("NICK1:"+pb.nick);
		}
		AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(bb.contentBeanList);
		selfGridViewHandler.sendEmptyMessage(0);
	}
	
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_index_zishou_fragment);
		AppParams.init(getWindowManager(),this);
		imageUtil = new ImageUtil();
		/*广告*/
		getBunner();
		if (AppContent.CLIENT == null) {
			AppContent.CLIENT = new ZiZuoZiCeHttpClient(clientHandler);
		}
		// Asks for the first recommend page only when the switch below does not restore the latest
		// tab or a ranking period, which send their own request.
		if(!curShowProduceType.equals("latest") && !curShowProduceType.equals("week")
				&& !curShowProduceType.equals("month") && !curShowProduceType.equals("all")){
			AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
		}
		// Must run before the tab switch below, because every init*Data method writes to views and
		// colors that this call looks up.
		initSelfSaleLayout();
		/*注册微信*/
		AppContent.M_WX_API = WXAPIFactory.createWXAPI(ZiShouTabActivity.this, "YOUR_WX_APP_ID", true);
		// Creates and registers the WX API object, which is stored in AppContent.M_WX_API for
		// other screens to use.
		AppContent.M_WX_API.registerApp("YOUR_WX_APP_ID");
		
		// Restores the tab named by the static curShowProduceType. Each branch recolours the tab
		// controls and requests page 0 of that source.
		if(curShowProduceType.equals("latest")){
			initLasterData();
		}else if(curShowProduceType.equals("recommend")){
			initRecommendData();
		}else if(curShowProduceType.equals("rank")){
			initRankData();
		}else if(curShowProduceType.equals("week")){
			initWeekData();
		}else if(curShowProduceType.equals("month")){
			initMonthData();
		}else if(curShowProduceType.equals("all")){
			initRankAllData();
		}
	}
	@Override
	protected void onStart() {
		// AppContent.LATEST_TAG is a one-shot flag: it is cleared before the reload, so the latest
		// list is fetched once for each time it is set, not on every onStart.
		super.onStart();
		if(AppContent.LATEST_TAG){
			AppContent.LATEST_TAG = false;
			initLasterData();
		}
	}
	private View zuishou_view1,zuishou_view2,zuishou_view3,zuishou_view4,zuishou_view5,zuishou_view6;
	/**
	 * Same recolouring as recommenListener, but it always requests page 0, even when the type is
	 * already "recommend".
	 */
	private void initRecommendData(){
		rank_layout.setVisibility(View.GONE);
		recommendProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
		latestProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
		rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
		recommendProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
		latestProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
		rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
		zuishou_view1.setBackgroundColor(selfSaleTitleTextRedColor);
		zuishou_view2.setBackgroundColor(colorWhite);
		zuishou_view3.setBackgroundColor(colorWhite);
		zuishou_view4.setBackgroundColor(selfSaleTitleTextRedColor);
		zuishou_view5.setBackgroundColor(colorWhite);
		zuishou_view6.setBackgroundColor(colorWhite);
		curShowProduceType = "recommend";
		curShowProducePageNum = 0;
		AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
	}
	/**
	 * Selects the latest tab: the ranking row is hidden, the latest buttons and underlines are
	 * highlighted, and page 0 of all users' produce is requested.
	 */
	private void initLasterData(){
		rank_layout.setVisibility(View.GONE);
		recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
		latestProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
		rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
		recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
		latestProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
		rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
		zuishou_view1.setBackgroundColor(colorWhite);
		zuishou_view2.setBackgroundColor(selfSaleTitleTextRedColor);
		zuishou_view3.setBackgroundColor(colorWhite);
		zuishou_view4.setBackgroundColor(colorWhite);
		zuishou_view5.setBackgroundColor(selfSaleTitleTextRedColor);
		zuishou_view6.setBackgroundColor(colorWhite);
		curShowProduceType = "latest";
		curShowProducePageNum = 0;
		AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
	}
	/**
	 * Shows the ranking row and reloads the last chosen filter. For example, with selectRank null
	 * and type "latest", the else branch picks "w": type becomes "week" and page 0 of the week
	 * ranking is requested. The week, month and total buttons are not recoloured here.
	 */
	private void initRankData(){
		rank_layout.setVisibility(View.VISIBLE);
		recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
		latestProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
		rankProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
		recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
		latestProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
		rankProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
		zuishou_view1.setBackgroundColor(colorWhite);
		zuishou_view2.setBackgroundColor(colorWhite);
		zuishou_view3.setBackgroundColor(selfSaleTitleTextRedColor);
		zuishou_view4.setBackgroundColor(colorWhite);
		zuishou_view5.setBackgroundColor(colorWhite);
		zuishou_view6.setBackgroundColor(selfSaleTitleTextRedColor);
		if("w".equals(selectRank)){
			selectRank = "w";
			curShowProduceType = "week";
			curShowProducePageNum = 0;
			AppContent.CLIENT.getMonthWeekAndAllData("w",curShowProducePageNum, PRODUCE_PAGE_SIZE);	
		}else if("m".equals(selectRank)){
			selectRank = "m";
			curShowProduceType = "month";
			curShowProducePageNum = 0;
			AppContent.CLIENT.getMonthWeekAndAllData("m",curShowProducePageNum, PRODUCE_PAGE_SIZE);	
		}else if("s".equals(selectRank)){
			selectRank = "s";
			curShowProduceType = "all";
			curShowProducePageNum = 0;
			AppContent.CLIENT.getMonthWeekAndAllData("s",curShowProducePageNum, PRODUCE_PAGE_SIZE);	
		}else{
			if(!curShowProduceType.equals("rank")){
				selectRank = "w";
				curShowProduceType = "week";
				curShowProducePageNum = 0;
				AppContent.CLIENT.getMonthWeekAndAllData("w",curShowProducePageNum, PRODUCE_PAGE_SIZE);
			}
		}
	}
	/**
	 * Highlights the week button, unhighlights month and total, and requests page 0 of the "w"
	 * ranking. initMonthData and initRankAllData do the same for "m" and "s".
	 */
	private void initWeekData(){
		week_rank.setTextColor(textColorOrigen);
		week_rank.setBackgroundResource(R.drawable.rang_bg_select);
    	month_rank.setTextColor(textColorBlack);
    	month_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
    	total_layout.setTextColor(textColorBlack);
    	total_layout.setBackgroundResource(R.drawable.rang_bg_unselect);
    	selectRank = "w";
    	curShowProduceType = "week";
    	curShowProducePageNum = 0;
    	AppContent.CLIENT.getMonthWeekAndAllData("w",curShowProducePageNum, PRODUCE_PAGE_SIZE);
	}
	private void initMonthData(){
		week_rank.setTextColor(textColorBlack);
		week_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
    	month_rank.setTextColor(textColorOrigen);
    	month_rank.setBackgroundResource(R.drawable.rang_bg_select);
    	total_layout.setTextColor(textColorBlack);
    	total_layout.setBackgroundResource(R.drawable.rang_bg_unselect);
    	selectRank = "m";
    	curShowProduceType = "month";
    	curShowProducePageNum = 0;
    	AppContent.CLIENT.getMonthWeekAndAllData("m",curShowProducePageNum, PRODUCE_PAGE_SIZE);
	}
	private void initRankAllData(){
		week_rank.setTextColor(textColorBlack);
		week_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
    	month_rank.setTextColor(textColorBlack);
    	month_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
    	total_layout.setTextColor(textColorOrigen);
    	total_layout.setBackgroundResource(R.drawable.rang_bg_select);
    	selectRank = "s";
    	curShowProduceType = "all";
    	curShowProducePageNum = 0;
    	AppContent.CLIENT.getMonthWeekAndAllData("s",curShowProducePageNum, PRODUCE_PAGE_SIZE);
	}

	/**
	 * Banner image URLs. addAll appends, so each call to initBunnerData1 adds to the URLs already
	 * held here.
	 */
	private ArrayList<String> mImageRes = new ArrayList<String>();
	/**
	 * Overrides dispatchMessage rather than handleMessage. Message 0 advances the pager by one
	 * page and re-posts itself 3 s later, forming a loop that runs until onDestroy removes it.
	 */
	private Handler mHandler1 = new Handler(){
			public void dispatchMessage(android.os.Message msg) {
				switch(msg.what){
				case 0:
					// 实现自动轮播
					int index = mViewpager.getCurrentItem();
					mViewpager.setCurrentItem(++index);
					mHandler1.sendEmptyMessageDelayed(0, 3 * 1000);
					break;
				}
			}
	};
	/**
	 * mContext must be set before initViewPager and initDots, which build their ImageViews with
	 * it. Dot size and gap scale from a 1080 px reference: with a 720 px screen, ratio 0.666667
	 * gives newWidth (int)(0.666667*33)=22 and padding (int)(0.666667*15)=10.
	 */
	private void initBunnerData1(ArrayList<String> getlist,ArrayList<String> tagerurls) {
		mContext = this;
		mImageRes.addAll(getlist);
		width = getResources().getDisplayMetrics().widthPixels;
		newWidth = (int) (divideWidth(width, 1080, 6) * 33);
		padding = (int) (divideWidth(width, 1080, 6) * 15);
		initViewPager(tagerurls);
		initDots();
		mViewpager.setOnPageChangeListener(this);
	}
	/**
	 * Each int goes through Double.toString (720 becomes "720.0") into a BigDecimal. The quotient
	 * is kept to retainValue decimals, rounding half up, so divideWidth(720, 1080, 6) returns
	 * 0.666667.
	 */
	public  double divideWidth(int screenWidth, int picWidth, int retainValue) {

		BigDecimal screenBD = new BigDecimal(Double.toString(screenWidth));
		BigDecimal picBD = new BigDecimal(Double.toString(picWidth));

		return screenBD.divide(picBD, retainValue,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	/**
	 * Adds one newWidth-square dot per banner URL to layoutDots, with padding on the sides and top
	 * and three times padding below. Only the first dot starts highlighted, and the length check
	 * skips that step when there are no URLs.
	 */
	private void initDots() {
		mDots = new ImageView[mImageRes.size()];
		for (int i = 0; i < mImageRes.size(); i++) {
			ImageView iv = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, newWidth);

			lp.leftMargin = padding;
			lp.rightMargin = padding;

			lp.topMargin = padding;
			lp.bottomMargin = padding * 3;

			iv.setLayoutParams(lp);

			iv.setImageResource(R.drawable.new_npoint);

			layoutDots.addView(iv);

			mDots[i] = iv;

		}
		if (mDots.length > 0) {
			mDots[0].setImageResource(R.drawable.new_point);
		}
	}
	@SuppressLint("NewApi")
	private void initViewPager(ArrayList<String> tagerurls) {
		mImageViews = new ImageView[2][];
		mImageViews[0] = new ImageView[mImageRes.size()];
		mImageViews[1] = new ImageView[mImageRes.size()];

		for (int i = 0; i < mImageViews.length; i++) {
			for (int j = 0; j < mImageViews[i].length; j++) {
				ImageView iv = new ImageView(mContext);
				ImageLoaderUtil.loadImage(mImageRes.get(j), iv);
				mImageViews[i][j]=iv;
			}
		}
		mViewPagerAdp = new ViewPagerAdapter(this, mImageViews,mImageRes,tagerurls);
		mViewpager.setAdapter(mViewPagerAdp);
		mViewpager.setCurrentItem(mImageRes.size() * 50);
		mHandler1.sendEmptyMessageDelayed(0, 3 * 1000);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Maps the ever-growing pager position back to an image index: with 4 images, position 203
		// lights dot 3.
		setCurrentDot(arg0 % mImageRes.size());
	}

	/**
	 * Highlights only the dot at currentPosition and resets every other dot to the unselected
	 * image.
	 */
	private void setCurrentDot(int currentPosition) {
		// 根据轮播的索引值，切换相对应的点标记
		for (int i = 0; i < mDots.length; i++) {
			if (i == currentPosition) {
				mDots[i].setImageResource(R.drawable.new_point);
			} else {
				mDots[i].setImageResource(R.drawable.new_npoint);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-advance message so mHandler1 stops re-posting itself once the
		// activity is gone.
		mHandler1.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Looks up the title, tab and ranking views, builds the list header, and wires all click,
	 * scroll and pull listeners. Each tab has two buttons (plain and "1" suffix) that share one
	 * listener and are recoloured together. Underlines 1-3 and 4-6 mark the recommended, latest
	 * and rank tabs in the two sets.
	 */
	private void initSelfSaleLayout() {
		textColorOrigen = getResources().getColor(R.color.orange1);
		textColorBlack = getResources().getColor(R.color.black);
		addFriendBtnInSelfSale = (Button) findViewById(R.id.zishou_add_friend_intitle_btn_1);
		// Opens the add-friend page only when AppContent.LOGIN_USER_INFO is set; otherwise it
		// opens the login page. The search button below follows the same rule.
		addFriendBtnInSelfSale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(AppContent.LOGIN_USER_INFO!=null){
					startActivity(new Intent(ZiShouTabActivity.this, AddFriendPageActivity.class));
				}else{
					startActivity(new Intent(ZiShouTabActivity.this, LoginPageActivity.class));
				}
			}
		});
		searchBtn = (Button) findViewById(R.id.zishou_search_user_intitle_btn);
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppContent.LOGIN_USER_INFO!=null){
						startActivity(new Intent(ZiShouTabActivity.this, SearchFriendPageActivity.class));
				}else{
					startActivity(new Intent(ZiShouTabActivity.this, LoginPageActivity.class));
				}
				
			}
		});
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		topTitleBar = (RelativeLayout) findViewById(R.id.topTitleBar);
		// Inflated with no parent, so the banner pager, the dot row and the in-list title bar are
		// found inside this header view rather than in the activity layout.
		selfSellHeader = LayoutInflater.from(this).inflate(R.layout.self_sell_header, null);
		
		mViewpager=(ViewPager) selfSellHeader.findViewById(R.id.viewPager1);
		layoutDots = (LinearLayout) selfSellHeader.findViewById(R.id.dotLayout);
		final View titleBarInList = selfSellHeader.findViewById(R.id.self_sell_second_title_layout);
		selfSellListView = (PullToRefreshListView) findViewById(R.id.self_sell_grid_view);
	    // Sets the pull-down labels only; the true/false arguments select the start (pull-down)
	    // loading layout and not the end one.
	    ILoadingLayout startLabels = selfSellListView.getLoadingLayoutProxy(true, false); 
	    startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示  
	      startLabels.setRefreshingLabel("正在刷新...");// 刷新时  
	      startLabels.setReleaseLabel("释放立即刷新...");// 下来达到一定距离时，显示的提示  
		// The header is added before setAdapter is called further down, which older ListView
		// versions require.
		selfSellListView.getRefreshableView().addHeaderView(selfSellHeader);
		selfSellListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Compares the screen y of the title bar inside the list with that of titleLayout.
				// With titleLayout at y=50 and 100 px tall, an in-list bar at y=300 gives gap 250
				// and hides topTitleBar; scrolled up to y=120, the gap is 70 and topTitleBar is
				// shown.
				int[] locs = new int[2];
				titleLayout.getLocationOnScreen(locs);
				int[] locs1 = new int[2];
				titleBarInList.getLocationOnScreen(locs1);
				
				int gap = locs1[1] - locs[1];
				
				if(gap>titleLayout.getHeight()){
					topTitleBar.setVisibility(View.GONE);
				}else{
					topTitleBar.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		// These colors are read when the tab listeners run, not when they are created, so setting
		// them after the listeners are created is enough.
		selfSaleTitleTextRedColor = getResources().getColor(R.color.orange1);
		selfSaleTitleTextWhiteColor = getResources().getColor(R.color.white);
		selfSaleTitleTextBlackColor = getResources().getColor(R.color.text_black);
		colorWhite = getResources().getColor(R.color.white);
		// Always recolours the tab controls, but only requests page 0 when the type actually
		// changes, so tapping the active tab reloads nothing.
		final OnClickListener recommenListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				rank_layout.setVisibility(View.GONE);
				recommendProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
				latestProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				recommendProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
				latestProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				zuishou_view1.setBackgroundColor(selfSaleTitleTextRedColor);
				zuishou_view2.setBackgroundColor(colorWhite);
				zuishou_view3.setBackgroundColor(colorWhite);
				zuishou_view4.setBackgroundColor(selfSaleTitleTextRedColor);
				zuishou_view5.setBackgroundColor(colorWhite);
				zuishou_view6.setBackgroundColor(colorWhite);
				if(!curShowProduceType.equals("recommend")){
					curShowProduceType = "recommend";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
			}
		};
		// Kept in a field. Like recommenListener, it requests page 0 of all users' produce only
		// when the type is not already "latest".
		latestProduceListner = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rank_layout.setVisibility(View.GONE);
				recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
				rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
				rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				zuishou_view1.setBackgroundColor(colorWhite);
				zuishou_view2.setBackgroundColor(selfSaleTitleTextRedColor);
				zuishou_view3.setBackgroundColor(colorWhite);
				zuishou_view4.setBackgroundColor(colorWhite);
				zuishou_view5.setBackgroundColor(selfSaleTitleTextRedColor);
				zuishou_view6.setBackgroundColor(colorWhite);
				if(!curShowProduceType.equals("latest")){
					curShowProduceType = "latest";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
			}
		};
		// The listeners above read these fields only when clicked, so finding the views after
		// creating the listeners is fine.
		zuishou_view1 = findViewById(R.id.zuishou_view1);
		zuishou_view2 = findViewById(R.id.zuishou_view2);
		zuishou_view3 = findViewById(R.id.zuishou_view3);
		zuishou_view4 = findViewById(R.id.zuishou_view4);
		zuishou_view5 = findViewById(R.id.zuishou_view5);
		zuishou_view6 = findViewById(R.id.zuishou_view6);
		recommendProduceTvBtn= (Button) findViewById(R.id.recommend_produce_tv_btn);
		recommendProduceTvBtn1= (Button) findViewById(R.id.recommend_produce_tv_btn1);
		recommendProduceTvBtn.setOnClickListener(recommenListener);
		recommendProduceTvBtn1.setOnClickListener(recommenListener);
		latestProduceTvBtn = (Button) findViewById(R.id.latest_produce_tv_btn);
		latestProduceTvBtn.setOnClickListener(latestProduceListner);
		latestProduceTvBtn1 = (Button) findViewById(R.id.latest_produce_tv_btn1);
		latestProduceTvBtn1.setOnClickListener(latestProduceListner);
		// Same branches as initRankData. When selectRank is already set, this listener re-requests
		// page 0 on every tap, even if the same filter is already shown.
		final OnClickListener rankProduceListner = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rank_layout.setVisibility(View.VISIBLE);
				recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
				recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
				zuishou_view1.setBackgroundColor(colorWhite);
				zuishou_view2.setBackgroundColor(colorWhite);
				zuishou_view3.setBackgroundColor(selfSaleTitleTextRedColor);
				zuishou_view4.setBackgroundColor(colorWhite);
				zuishou_view5.setBackgroundColor(colorWhite);
				zuishou_view6.setBackgroundColor(selfSaleTitleTextRedColor);
				if("w".equals(selectRank)){
					selectRank = "w";
					curShowProduceType = "week";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getMonthWeekAndAllData("w",curShowProducePageNum, PRODUCE_PAGE_SIZE);	
				}else if("m".equals(selectRank)){
					selectRank = "m";
					curShowProduceType = "month";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getMonthWeekAndAllData("m",curShowProducePageNum, PRODUCE_PAGE_SIZE);	
				}else if("s".equals(selectRank)){
					selectRank = "s";
					curShowProduceType = "all";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getMonthWeekAndAllData("s",curShowProducePageNum, PRODUCE_PAGE_SIZE);	
				}else{
					if(!curShowProduceType.equals("rank")){
						selectRank = "w";
						curShowProduceType = "week";
						curShowProducePageNum = 0;
						AppContent.CLIENT.getMonthWeekAndAllData("w",curShowProducePageNum, PRODUCE_PAGE_SIZE);
					}
				}
			}
		};
		rank_layout = (LinearLayout) findViewById(R.id.ranking_layout);
		rankProduceTvBtn = (Button) findViewById(R.id.rank_produce_tv_btn);
		rankProduceTvBtn.setOnClickListener(rankProduceListner);
		rankProduceTvBtn1 = (Button) findViewById(R.id.rank_produce_tv_btn1);
		rankProduceTvBtn1.setOnClickListener(rankProduceListner);
		// BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
		selfSellListView.setMode(Mode.BOTH);
		selfSellListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉
                
                Log.e("TAG", "onPullDownToRefresh");
                // Formats the current time as an abbreviated date and time, shown as the
                // last-updated label.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting to 0 makes the matching response clear the shared list before
                // refilling it.
                curShowProducePageNum = 0;
        		System.out.println("curShowProduceType"+curShowProduceType);
        		if(curShowProduceType.equals("recommend")){
        			AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);	
        		}else if(curShowProduceType.equals("latest")){
        			AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);	
        		}else if(curShowProduceType.equals("rank")){
        			AppContent.CLIENT.getGetProduceByPraiseCount(curShowProducePageNum, PRODUCE_PAGE_SIZE);	
        		}else if(curShowProduceType.equals("week")){
        			AppContent.CLIENT.getMonthWeekAndAllData("w", curShowProducePageNum, PRODUCE_PAGE_SIZE);
        		}else if(curShowProduceType.equals("month")){
        			AppContent.CLIENT.getMonthWeekAndAllData("m", curShowProducePageNum, PRODUCE_PAGE_SIZE);
        		}else{
        			AppContent.CLIENT.getMonthWeekAndAllData("s", curShowProducePageNum, PRODUCE_PAGE_SIZE);
        		}
			}
	
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request, so after page 0 the first pull-up asks for page
				// 1 and its response appends to the list.
				curShowProducePageNum++;
				if(curShowProduceType.equals("recommend")){
					AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);	
				}else if(curShowProduceType.equals("latest")){
					AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);	
				}else if(curShowProduceType.equals("rank")){
					AppContent.CLIENT.getGetProduceByPraiseCount(curShowProducePageNum, PRODUCE_PAGE_SIZE);	
				}else if(curShowProduceType.equals("week")){
        			AppContent.CLIENT.getMonthWeekAndAllData("w", curShowProducePageNum, PRODUCE_PAGE_SIZE);
        		}else if(curShowProduceType.equals("month")){
        			AppContent.CLIENT.getMonthWeekAndAllData("m", curShowProducePageNum, PRODUCE_PAGE_SIZE);
        		}else{
        			AppContent.CLIENT.getMonthWeekAndAllData("s", curShowProducePageNum, PRODUCE_PAGE_SIZE);
        		}
                Log.e("TAG", "onPullUpToRefresh");
			}
			
			
		});
		// Starts with layout value 2. change_preview_proudce swaps between adapters built with 2
		// and with 1.
		selfSellAdapter = new IndexPageSelfSellGridViewAdapter(ZiShouTabActivity.this, "praise",2);
		selfSellListView.setAdapter(selfSellAdapter);
		change_preview_proudce = (Button) findViewById(R.id.change_preview_proudce);
		// The tag must be a Boolean before the first click, because the listener unboxes it.
		change_preview_proudce.setTag(true);
		change_preview_proudce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With tag true, the else branch runs: the button gets the self_change1 background
				// and the list gets a value-1 adapter. The tag then flips to false, so the next
				// click restores the value-2 adapter. A new adapter is built and set on each
				// click.
				Boolean selected = (Boolean)v.getTag();
				if(!selected){
					Log.i("showp", "false");
					change_preview_proudce.setBackgroundResource(R.drawable.change_self);
					selfSellAdapter.notifyDataSetChanged();
					selfSellListView.onRefreshComplete();
					selfSellAdapter = new IndexPageSelfSellGridViewAdapter(ZiShouTabActivity.this, "praise",2);
					selfSellListView.setAdapter(selfSellAdapter);
				}else{
					Log.i("showp", "true");
					change_preview_proudce.setBackgroundResource(R.drawable.self_change1);
					selfSellAdapter.notifyDataSetChanged();
					selfSellListView.onRefreshComplete();
					selfSellAdapter = new IndexPageSelfSellGridViewAdapter(ZiShouTabActivity.this, "praise",1);
					selfSellListView.setAdapter(selfSellAdapter);
				}
				
				v.setTag(!selected);
			}
		});
		
		//排行榜
		week_rank = (Button) findViewById(R.id.week_rank);
		// The week filter starts highlighted, matching the "w" fallback used when selectRank is
		// still null.
		week_rank.setTextColor(textColorOrigen);
		week_rank.setBackgroundResource(R.drawable.rang_bg_select);
		month_rank = (Button) findViewById(R.id.month_rank);
		total_layout = (Button) findViewById(R.id.total_rank);
		// Each of the three filter buttons recolours all three and requests page 0 only when its
		// own type is not already showing. Each also writes the matching selectRank, so the rank
		// tab can restore the filter later.
		week_rank.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				week_rank.setTextColor(textColorOrigen);
				week_rank.setBackgroundResource(R.drawable.rang_bg_select);
		    	month_rank.setTextColor(textColorBlack);
		    	month_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
		    	total_layout.setTextColor(textColorBlack);
		    	total_layout.setBackgroundResource(R.drawable.rang_bg_unselect);
		    	if(!curShowProduceType.equals("week")){
		        	selectRank = "w";
		        	curShowProduceType = "week";
		        	curShowProducePageNum = 0;
		        	AppContent.CLIENT.getMonthWeekAndAllData("w",curShowProducePageNum, PRODUCE_PAGE_SIZE);
		    	}
			}
		});
		month_rank.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				week_rank.setTextColor(textColorBlack);
				week_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
		    	month_rank.setTextColor(textColorOrigen);
		    	month_rank.setBackgroundResource(R.drawable.rang_bg_select);
		    	total_layout.setTextColor(textColorBlack);
		    	total_layout.setBackgroundResource(R.drawable.rang_bg_unselect);
		    	if(!curShowProduceType.equals("month")){
		        	selectRank = "m";
		        	curShowProduceType = "month";
		        	curShowProducePageNum = 0;
		        	AppContent.CLIENT.getMonthWeekAndAllData("m",curShowProducePageNum, PRODUCE_PAGE_SIZE);
		    	}
			}
		});
		total_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				week_rank.setTextColor(textColorBlack);
				week_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
		    	month_rank.setTextColor(textColorBlack);
		    	month_rank.setBackgroundResource(R.drawable.rang_bg_unselect);
		    	total_layout.setTextColor(textColorOrigen);
		    	total_layout.setBackgroundResource(R.drawable.rang_bg_select);
		    	if(!curShowProduceType.equals("all")){
		        	selectRank = "s";
		        	curShowProduceType = "all";
		        	curShowProducePageNum = 0;
		        	AppContent.CLIENT.getMonthWeekAndAllData("s",curShowProducePageNum, PRODUCE_PAGE_SIZE);
		    	}
			}
		});
	}
	
	/**
	 * 获取bunner广告图片
	 */
	public void getBunner() {
		// Runs the HTTP GET for BaseDataUrl plus "getSquareBanner" on a new thread so the network
		// call stays off the main thread. The body must be a JSON object whose "data" array holds
		// objects with "picUrl" and "targetUrl".
		new Thread() {
			public void run() {
				final String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+"getSquareBanner";
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);
				Log.i("jjj", "访问地址==="+urlStr);
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					// Only a 200 response is parsed. Any other status posts nothing, so the banner
					// is never built.
					if(httpResponse.getStatusLine().getStatusCode()==200){
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						JSONObject jsonobj = new JSONObject(strResult);
						Log.i("jjj", "strResult="+strResult);
						// A missing "data" key, a missing "picUrl" or "targetUrl", or a body that
						// is not JSON throws JSONException, which the catch below handles.
						JSONArray jsonArray = (JSONArray)jsonobj.get("data");
						ArrayList<String> bList = new ArrayList<String>();
						ArrayList<String> targetUrlS = new ArrayList<String>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj  = (JSONObject)jsonArray.get(i);
							String picUrl = jsonObj.getString("picUrl");
							bList.add(picUrl);
							
							String targetUrl = jsonObj.getString("targetUrl");
							targetUrlS.add(targetUrl);
						}
						Log.i("targetUrlS", "解析：picUrl=="+targetUrlS.size());
						// The lists travel in a Bundle to bunnerHandler, because the pager and
						// dots may only be built on the main thread.
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putStringArrayList("targetUrlS", targetUrlS);
						data.putStringArrayList("picUrl", bList);
						msg.setData(data);
						bunnerHandler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					// Failures are only logged and no message is sent, so the banner area stays
					// empty for this activity instance.
					Log.i("jjj", "ClientProtocolException=="+e);
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("jjj", "IOException=="+e);
					e.printStackTrace();
				} catch (JSONException e) {
					Log.i("jjj", "JSONException=="+e);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Builds one ImageView per URL in list. If the file already exists in the banner folder it is
	 * decoded at once; otherwise imageUtil saves it there and savebunnerHandle fills the view
	 * afterwards.
	 */
	public void initBunnerData(ArrayList<String> getlist,ViewPager viewPager,Handler handler,Runnable mRunnable ,String targetUrl) {
		list = new ArrayList<ImageView>();
		for (int i = 0; i < getlist.size(); i++) {
			ImageView iv = new ImageView(ZiShouTabActivity.this);
			String picUrl = getlist.get(i);
			// The local file name is the last "/" segment of the URL, so a URL ending in
			// "a/b/c.jpg" maps to "c.jpg".
			String bannerImgNameStr=picUrl.split("/")[picUrl.split("/").length-1];
			Log.i("jjj", "bannerImgNameStr"+bannerImgNameStr);
			File regionFile = new File("/sdcard/ZiZuoZiShou/pics/banner/"+bannerImgNameStr);
			if (regionFile.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				Log.i("jjj", "bit="+bit+"   bunner图片==="+regionFile.getAbsolutePath());
				iv.setImageBitmap(bit);
			}else{
				Log.i("jjj", "保存图片picUrl==="+picUrl);
				imageUtil.saveImgFileSingle(bannerImgNameStr,"/sdcard/ZiZuoZiShou/pics/banner/", iv, savebunnerHandle, -1, -1);
			}
			list.add(iv);
		}
		if (getlist.size() != 1) {
			for (int i = 0; i < getlist.size(); i++) {
				View point = new View(ZiShouTabActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(23, 23);
				if (i != 0) {
					lp.leftMargin = 20;
				}
				point.setLayoutParams(lp);
				point.setBackgroundResource(R.drawable.new_selector_point);
				if (i == 0) {
					point.setEnabled(true);
				} else {
					point.setEnabled(false);

				}
			}
		}

		// One target URL is shared by every page. With more than one image, the pager starts at
		// item 300 so it can be swiped both ways. mRunnable is first posted 2 s later on the given
		// handler.
		viewPager.setAdapter(new MyAdapter(targetUrl));
		if (list.size() > 1) {
			viewPager.setCurrentItem(300);
		}
		handler.postDelayed(mRunnable, 2000);
	}

	/**
	 * With more than one image, getCount reports Integer.MAX_VALUE and positions wrap by modulo:
	 * with 3 images, position 300 shows image 0. With one image or none, the real size is used.
	 */
	class MyAdapter extends PagerAdapter {
		private String tagUrl;
		public MyAdapter(String tagUrl) {
			this.tagUrl=tagUrl;
		}
		@Override
		public int getCount() {
			return list.size()>1?Integer.MAX_VALUE:list.size(); // 返回页卡的数量
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		/**
		 * Pages are not removed here. instantiateItem re-adds the shared ImageView for a position,
		 * and any exception from that add is caught and ignored, so the item is still returned.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
		}
		@Override
		public Object instantiateItem(View arg0, int arg1) // 这个方法用来实例化页卡
		{
			try {
				((ViewPager) arg0).addView(list.get(arg1 % list.size()), 0);
				list.get(arg1 % list.size()).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A click opens tagUrl with a VIEW intent only when it is longer than 5
						// characters, so an empty or very short target does nothing.
						if (tagUrl.length()>5) {
						    String url = tagUrl;
							Intent intent2 = new Intent("android.intent.action.VIEW");
						    intent2.setData(Uri.parse(url));
							startActivity(intent2);
						}
					}
				});
			} catch (Exception e) {
			}
			return list.size()>1?list.get(arg1 % list.size()):list.get(0);
		}
	}
	/**
	 * Time of the previous back press. Starting at 0 makes the first press always fall outside the
	 * 2 s window.
	 */
	long timefirst = 0;
	long timesecond = 0;
	boolean  isKeyBack = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				timesecond = System.currentTimeMillis();
				if(timesecond-timefirst<2000){
					// 清空缓存图片
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.clearMemoryCache();// 清除内存缓存
					imageLoader.clearDiskCache(); // 清除本地缓存
					// 停止应用
					System.exit(0);
				}else{
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
					timefirst = timesecond;
				}
			}
		} else {
			// Every key other than back goes to the default handling, and its result is returned.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
