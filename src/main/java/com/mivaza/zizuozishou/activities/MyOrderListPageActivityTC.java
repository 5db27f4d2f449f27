/*
 * Shows the user's orders in four tabbed lists: awaiting payment, awaiting shipment, awaiting
 * receipt and finished. onCreate binds the views, wires the tab and back listeners, then requests
 * orders of statuses 0, 1, 4 and 5 from AppContent.CLIENT. The four response overrides each wrap a
 * non-empty contentBeanList in a MyOrderListPageOrderListAdapter and attach it to one ListView.
 * Tapping a tab recolours all four labels and underline views and leaves only that tab's list
 * visible.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.MyOrderListPageOrderListAdapter;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.utils.AppContent;

/**
 * Each tab owns a label, an underline view, a ListView and an adapter field, always handled in the
 * same order: payment, delivery, receive, finished.
 */
public class MyOrderListPageActivityTC extends BaseActivity {

    private ListView waitingForPaymentLv;//待支付
    private ListView waitingForDeliveryLv;//待发货
    private ListView waitingForReceiveLv;//待收货
    private ListView tradeFinishedLv;//交易完成

    private TextView waitingForPaymentTvBtn;
    private TextView waitingForDeliveryTvBtn;
    private TextView waitingForReceiveTvBtn;
    private TextView tradeFinishedTvBtn;

    /**
     * Colours are read once in initViews: orange marks the selected tab's label and underline,
     * black the other labels, white the other underlines.
     */
    private int blackColor;
    private int orangeColor;
    private int whiteColor;

    /**
     * Underline strips under the four tabs, in label order, so view1 belongs to the payment tab
     * and view4 to the finished tab.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Each adapter is rebuilt from scratch whenever its response brings a non-empty list; an
     * earlier adapter is simply dropped.
     */
    private MyOrderListPageOrderListAdapter waitingForPaymentLvAdapter;
    private MyOrderListPageOrderListAdapter waitingForDeliveryLvAdapter;
    private MyOrderListPageOrderListAdapter waitingForReceiveLvAdapter;
    private MyOrderListPageOrderListAdapter tradeFinishedLvAdapter;

    @Override
    public void responseGetMyOrderListByStatus0(BaseBean baseBean) {
        // super runs first so BaseActivity's handling of the response happens before the list is
        // touched.
        super.responseGetMyOrderListByStatus0(baseBean);
        // A null or empty list creates no adapter, so the ListView keeps whatever adapter it had,
        // which is none on first load, and shows nothing. The third adapter argument differs per
        // list, "1" here up to "4" for the finished list.
        if (baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
            //设置适配器
            waitingForPaymentLvAdapter = new MyOrderListPageOrderListAdapter(MyOrderListPageActivityTC.this,
                    baseBean.contentBeanList, "1");
            waitingForPaymentLv.setAdapter(waitingForPaymentLvAdapter);
        }
    }

    @Override
    public void responseGetMyOrderListByStatus1(BaseBean baseBean) {
        // Same pattern as the payment handler, filling the delivery list and tagging its adapter
        // "2".
        super.responseGetMyOrderListByStatus1(baseBean);
        if (baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
            //设置适配器
            waitingForDeliveryLvAdapter = new MyOrderListPageOrderListAdapter(MyOrderListPageActivityTC.this,
                    baseBean.contentBeanList, "2");
            waitingForDeliveryLv.setAdapter(waitingForDeliveryLvAdapter);
        }
    }

    @Override
    public void responseGetMyOrderListByStatus4(BaseBean baseBean) {
        // Same pattern, filling the receive list; its name carries status 4 while its adapter tag
        // is "3", so method names, statuses and tags do not share numbers.
        super.responseGetMyOrderListByStatus4(baseBean);
        if (baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
            //设置适配器
            waitingForReceiveLvAdapter = new MyOrderListPageOrderListAdapter(MyOrderListPageActivityTC.this,
                    baseBean.contentBeanList, "3");
            waitingForReceiveLv.setAdapter(waitingForReceiveLvAdapter);
        }
    }

    @Override
    public void responseGetMyOrderListByStatus5(BaseBean baseBean) {
        // Same pattern, filling the finished list with adapter tag "4"; the request for this data
        // uses status 5.
        super.responseGetMyOrderListByStatus5(baseBean);
        if (baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
            //设置适配器
            tradeFinishedLvAdapter = new MyOrderListPageOrderListAdapter(MyOrderListPageActivityTC.this,
                    baseBean.contentBeanList, "4");
            tradeFinishedLv.setAdapter(tradeFinishedLvAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_list_page_activity_tc);
        // initViews must run before initListener and before the requests, because both the
        // listeners and the response methods dereference the fields it fills.
        initViews();
        initListener();

        //订单状态0：待支付，4：待收货，5：交易完成，1：待发货
        Object lockObj = new Object();
        // One lockObj instance is passed to all four requests. Statuses go 0, 1, 4, 5, matching
        // the status comment above, so 2 and 3 are never requested here.
        AppContent.CLIENT.getMyOrderListByStatus(0, lockObj);
        AppContent.CLIENT.getMyOrderListByStatus(1, lockObj);
        AppContent.CLIENT.getMyOrderListByStatus(4, lockObj);
        AppContent.CLIENT.getMyOrderListByStatus(5, lockObj);
    }

    /**
     * Only looks up colours and views; it sets no visibility, so which list shows first comes from
     * the layout.
     */
    public void initViews() {
        blackColor = getResources().getColor(R.color.text_black);
        orangeColor = getResources().getColor(R.color.orange1);
        whiteColor = getResources().getColor(R.color.white);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);

        waitingForPaymentLv = (ListView) findViewById(R.id.waiting_for_payment_lv);
        waitingForDeliveryLv = (ListView) findViewById(R.id.waiting_for_delivery_lv);
        waitingForReceiveLv = (ListView) findViewById(R.id.waiting_for_receive_lv);
        tradeFinishedLv = (ListView) findViewById(R.id.trade_finished_lv);

        waitingForPaymentTvBtn = (TextView) findViewById(R.id.to_be_paid_tv_btn);
        waitingForDeliveryTvBtn = (TextView) findViewById(R.id.to_be_shipped_tv_btn);
        waitingForReceiveTvBtn = (TextView) findViewById(R.id.to_be_received_tv_btn);
        tradeFinishedTvBtn = (TextView) findViewById(R.id.trading_finished_tv_btn);
    }

    /**
     * Each tab listener writes the full state of all four tabs rather than toggling one, so
     * clicking an already selected tab changes nothing and the tabs cannot end up with two
     * selected.
     */
    private void initListener() {
        waitingForPaymentTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked label turns orange and the other three black; the underline and list
                // visibility below follow the same one-of-four choice.
                waitingForPaymentTvBtn.setTextColor(orangeColor);
                waitingForDeliveryTvBtn.setTextColor(blackColor);
                waitingForReceiveTvBtn.setTextColor(blackColor);
                tradeFinishedTvBtn.setTextColor(blackColor);
                view1.setBackgroundColor(orangeColor);
                view2.setBackgroundColor(whiteColor);
                view3.setBackgroundColor(whiteColor);
                view4.setBackgroundColor(whiteColor);
                // GONE rather than INVISIBLE, so the hidden lists take no layout space and the
                // visible one fills the area.
                waitingForPaymentLv.setVisibility(View.VISIBLE);
                waitingForDeliveryLv.setVisibility(View.GONE);
                waitingForReceiveLv.setVisibility(View.GONE);
                tradeFinishedLv.setVisibility(View.GONE);
            }
        });
        waitingForDeliveryTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingForPaymentTvBtn.setTextColor(blackColor);
                waitingForDeliveryTvBtn.setTextColor(orangeColor);
                waitingForReceiveTvBtn.setTextColor(blackColor);
                tradeFinishedTvBtn.setTextColor(blackColor);
                view1.setBackgroundColor(whiteColor);
                view2.setBackgroundColor(orangeColor);
                view3.setBackgroundColor(whiteColor);
                view4.setBackgroundColor(whiteColor);
                waitingForPaymentLv.setVisibility(View.GONE);
                waitingForDeliveryLv.setVisibility(View.VISIBLE);
                waitingForReceiveLv.setVisibility(View.GONE);
                tradeFinishedLv.setVisibility(View.GONE);
            }
        });
        waitingForReceiveTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingForPaymentTvBtn.setTextColor(blackColor);
                waitingForDeliveryTvBtn.setTextColor(blackColor);
                waitingForReceiveTvBtn.setTextColor(orangeColor);
                tradeFinishedTvBtn.setTextColor(blackColor);
                view1.setBackgroundColor(whiteColor);
                view2.setBackgroundColor(whiteColor);
                view3.setBackgroundColor(orangeColor);
                view4.setBackgroundColor(whiteColor);
                waitingForPaymentLv.setVisibility(View.GONE);
                waitingForDeliveryLv.setVisibility(View.GONE);
                waitingForReceiveLv.setVisibility(View.VISIBLE);
                tradeFinishedLv.setVisibility(View.GONE);
            }
        });
        tradeFinishedTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingForPaymentTvBtn.setTextColor(blackColor);
                waitingForDeliveryTvBtn.setTextColor(blackColor);
                waitingForReceiveTvBtn.setTextColor(blackColor);
                tradeFinishedTvBtn.setTextColor(orangeColor);
                view1.setBackgroundColor(whiteColor);
                view2.setBackgroundColor(whiteColor);
                view3.setBackgroundColor(whiteColor);
                view4.setBackgroundColor(orangeColor);
                waitingForPaymentLv.setVisibility(View.GONE);
                waitingForDeliveryLv.setVisibility(View.GONE);
                waitingForReceiveLv.setVisibility(View.GONE);
                tradeFinishedLv.setVisibility(View.VISIBLE);
            }
        });

        //返回页面
        TextView btTV = (TextView) findViewById(R.id.back_btn);
        // The back label only calls finish(), closing this screen with no other cleanup.
        btTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
}
