/*
 * Shows the user's orders in four lists — awaiting payment, awaiting delivery, awaiting receipt
 * and finished — with one list visible at a time, chosen by four tab text views. onCreate sends
 * four requests through the shared client for statuses 0, 1, 4 and 5, all sharing one lock object.
 * Each status has its own response callback, which builds an adapter tagged "1" to "4" and
 * attaches it to its list. The tab click handlers recolor all four tabs and show only the matching
 * list.
 */
package com.mivaza.zizuozishou.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.MyOrderListPageOrderListAdapter;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.utils.AppContent;

public class MyOrderListPageActivity extends BaseActivity {
	private TextView waitingForPaymentTvBtn;
	private TextView waitingForDeliveryTvBtn;
	private TextView waitingForReceiveTvBtn;
	private TextView tradeFinishedTvBtn;
	
	private ListView waitingForPaymentLv;
	private ListView waitingForDeliveryLv;
	private ListView waitingForReceiveLv;
	private ListView tradeFinishedLv;
	
	private MyOrderListPageOrderListAdapter waitingForPaymentLvAdapter;
	private MyOrderListPageOrderListAdapter waitingForDeliveryLvAdapter;
	private MyOrderListPageOrderListAdapter waitingForReceiveLvAdapter;
	private MyOrderListPageOrderListAdapter tradeFinishedLvAdapter;
	
	private int titleTextRedColor;
	private int titleTextBlackColor;
	
	
	/**
	 * Status 0 fills the awaiting-payment list with adapter tag "1". A null or empty list leaves
	 * the ListView with whatever adapter it already had, which is none on first load.
	 */
	@Override
	public void responseGetMyOrderListByStatus0(BaseBean baseBean) {
		super.responseGetMyOrderListByStatus0(baseBean);
		if(baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0){
			waitingForPaymentLvAdapter = new MyOrderListPageOrderListAdapter(this, baseBean.contentBeanList, "1");
			waitingForPaymentLv.setAdapter(waitingForPaymentLvAdapter);
		}
	}
	
	/**
	 * Status 1 maps to the awaiting-delivery list with adapter tag "2"; same empty-list rule as
	 * above.
	 */
	@Override
	public void responseGetMyOrderListByStatus1(BaseBean baseBean) {
		super.responseGetMyOrderListByStatus1(baseBean);
		if(baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0){
			waitingForDeliveryLvAdapter = new MyOrderListPageOrderListAdapter(this, baseBean.contentBeanList, "2");
			waitingForDeliveryLv.setAdapter(waitingForDeliveryLvAdapter);
		}
	}
	
	/**
	 * Status 4 maps to the awaiting-receipt list with adapter tag "3", so status numbers and
	 * adapter tags do not line up one to one.
	 */
	@Override
	public void responseGetMyOrderListByStatus4(BaseBean baseBean) {
		super.responseGetMyOrderListByStatus4(baseBean);
		if(baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0){
			waitingForReceiveLvAdapter = new MyOrderListPageOrderListAdapter(this, baseBean.contentBeanList, "3");
			waitingForReceiveLv.setAdapter(waitingForReceiveLvAdapter);
		}
	}
	
	/**
	 * Status 5 maps to the finished list with adapter tag "4".
	 */
	@Override
	public void responseGetMyOrderListByStatus5(BaseBean baseBean) {
		super.responseGetMyOrderListByStatus5(baseBean);
		if(baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0){
			tradeFinishedLvAdapter = new MyOrderListPageOrderListAdapter(this, baseBean.contentBeanList, "4");
			tradeFinishedLv.setAdapter(tradeFinishedLvAdapter);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_order_list_page_activity);
		this.initViews();
		
		// One lock object is passed to all four requests.
		Object lockObj = new Object();
		// Each reply goes to its own callback, which touches only its own list, so the order in
		// which replies arrive does not affect the result.
		AppContent.CLIENT.getMyOrderListByStatus(0, lockObj);
		AppContent.CLIENT.getMyOrderListByStatus(1, lockObj);
		AppContent.CLIENT.getMyOrderListByStatus(4, lockObj);
		AppContent.CLIENT.getMyOrderListByStatus(5, lockObj);
	}
	
	public void initViews() {
		this.titleTextRedColor = this.getResources().getColor(R.color.self_sale_index_page_red_title_text_color);
		this.titleTextBlackColor = this.getResources().getColor(R.color.text_black);
		
		this.waitingForPaymentLv = (ListView) this.findViewById(R.id.waiting_for_payment_lv);
		this.waitingForDeliveryLv = (ListView) this.findViewById(R.id.waiting_for_delivery_lv);
		this.waitingForReceiveLv = (ListView) this.findViewById(R.id.waiting_for_receive_lv);
		this.tradeFinishedLv = (ListView) this.findViewById(R.id.trade_finished_lv);
		
		this.waitingForPaymentTvBtn = (TextView) this.findViewById(R.id.to_be_paid_tv_btn);
		this.waitingForDeliveryTvBtn = (TextView) this.findViewById(R.id.to_be_shipped_tv_btn);
		this.waitingForReceiveTvBtn = (TextView) this.findViewById(R.id.to_be_received_tv_btn);
		this.tradeFinishedTvBtn = (TextView) this.findViewById(R.id.trading_finished_tv_btn);
		
		// Each tab handler sets the colors of all four tabs and the visibility of all four lists.
		// The result therefore never depends on the previous selection: the chosen tab becomes
		// white on red and the others black on transparent. Adding a tab means updating every
		// handler.
		this.waitingForPaymentTvBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				waitingForPaymentTvBtn.setTextColor(Color.WHITE);
				waitingForPaymentTvBtn.setBackgroundColor(Color.RED);
				waitingForDeliveryTvBtn.setTextColor(Color.BLACK);
				waitingForDeliveryTvBtn.setBackgroundColor(Color.TRANSPARENT);
				waitingForReceiveTvBtn.setTextColor(Color.BLACK);
				waitingForReceiveTvBtn.setBackgroundColor(Color.TRANSPARENT);
				tradeFinishedTvBtn.setTextColor(Color.BLACK);
				tradeFinishedTvBtn.setBackgroundColor(Color.TRANSPARENT);
				
				// GONE, rather than INVISIBLE, keeps hidden lists from taking layout space, so
				// exactly one list fills the area.
				waitingForPaymentLv.setVisibility(View.VISIBLE);
				waitingForDeliveryLv.setVisibility(View.GONE);
				waitingForReceiveLv.setVisibility(View.GONE);
				tradeFinishedLv.setVisibility(View.GONE);
			}
		});
		
		// Same pattern as the payment tab, selecting the awaiting-delivery list.
		this.waitingForDeliveryTvBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				waitingForPaymentTvBtn.setTextColor(Color.BLACK);
				waitingForPaymentTvBtn.setBackgroundColor(Color.TRANSPARENT);
				waitingForDeliveryTvBtn.setTextColor(Color.WHITE);
				waitingForDeliveryTvBtn.setBackgroundColor(Color.RED);
				waitingForReceiveTvBtn.setTextColor(Color.BLACK);
				waitingForReceiveTvBtn.setBackgroundColor(Color.TRANSPARENT);
				tradeFinishedTvBtn.setTextColor(Color.BLACK);
				tradeFinishedTvBtn.setBackgroundColor(Color.TRANSPARENT);
				
				waitingForPaymentLv.setVisibility(View.GONE);
				waitingForDeliveryLv.setVisibility(View.VISIBLE);
				waitingForReceiveLv.setVisibility(View.GONE);
				tradeFinishedLv.setVisibility(View.GONE);
			}
		});
		
		// Same pattern, selecting the awaiting-receipt list.
		this.waitingForReceiveTvBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				waitingForPaymentTvBtn.setTextColor(Color.BLACK);
				waitingForPaymentTvBtn.setBackgroundColor(Color.TRANSPARENT);
				waitingForDeliveryTvBtn.setTextColor(Color.BLACK);
				waitingForDeliveryTvBtn.setBackgroundColor(Color.TRANSPARENT);
				waitingForReceiveTvBtn.setTextColor(Color.WHITE);
				waitingForReceiveTvBtn.setBackgroundColor(Color.RED);
				tradeFinishedTvBtn.setTextColor(Color.BLACK);
				tradeFinishedTvBtn.setBackgroundColor(Color.TRANSPARENT);
				
				waitingForPaymentLv.setVisibility(View.GONE);
				waitingForDeliveryLv.setVisibility(View.GONE);
				waitingForReceiveLv.setVisibility(View.VISIBLE);
				tradeFinishedLv.setVisibility(View.GONE);
			}
		});
		
		// Same pattern, selecting the finished list.
		this.tradeFinishedTvBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				waitingForPaymentTvBtn.setTextColor(Color.BLACK);
				waitingForPaymentTvBtn.setBackgroundColor(Color.TRANSPARENT);
				waitingForDeliveryTvBtn.setTextColor(Color.BLACK);
				waitingForDeliveryTvBtn.setBackgroundColor(Color.TRANSPARENT);
				waitingForReceiveTvBtn.setTextColor(Color.BLACK);
				waitingForReceiveTvBtn.setBackgroundColor(Color.TRANSPARENT);
				tradeFinishedTvBtn.setTextColor(Color.WHITE);
				tradeFinishedTvBtn.setBackgroundColor(Color.RED);
				
				waitingForPaymentLv.setVisibility(View.GONE);
				waitingForDeliveryLv.setVisibility(View.GONE);
				waitingForReceiveLv.setVisibility(View.GONE);
				tradeFinishedLv.setVisibility(View.VISIBLE);
			}
		});
		
		// Back closes this page without returning a result.
		Button backBtn = (Button)this.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MyOrderListPageActivity.this.finish();
			}
		});
	}
	
	
}
