/*
 * Lets the user pick between two payment methods and, on confirmation, asks the shared client for
 * a server-side order of that kind. The server's reply comes back through response callbacks
 * overridden from BaseActivity. For "wx", the reply's fields fill the reused PayReq, which is sent
 * through the IWXAPI. For "alipay", the reply becomes a quoted key=value order string that is
 * RSA-signed with the private key from the reply and handed to PayTask on a worker thread. The
 * PayTask result is posted to payHandler, which shows a toast. payMethod is the shared state: the
 * selection listeners write it and the confirm listener reads it.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.AlipayOrderContentBean;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.PaymentFormParameters;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentMethodPageActivity extends BaseActivity {

	private Button wxPaymentSelectedBtn;
	private Button alipayPaymentSelectedBtn;
	private Button bankPaymentSelectedBtn;
	/**
	 * Defaults to "wx", so pressing confirm without touching either option requests a WeChat
	 * order.
	 */
	private String payMethod = "wx";
	private String orderId;
	private String totalPrice;

	/**
	 * Created with this activity as context at field initialisation; the app id is registered just
	 * before each send in sendPayReq.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * One request object reused for every WeChat payment: genPayReq overwrites the fields it sets,
	 * and sendPayReq adds the sign and sends it.
	 */
	private PayReq req = new PayReq();

	/**
	 * Tag on the message the Alipay worker thread posts to payHandler.
	 */
	private static final int PAY_RESPONSE = 99;

	@Override
	public void responseGetAlipayOrderById(BaseBean baseBean) {
		super.responseGetAlipayOrderById(baseBean);
		if(baseBean.contentBean instanceof AlipayOrderContentBean) {
			AlipayOrderContentBean alipayOrder = (AlipayOrderContentBean)baseBean.contentBean;
			payByAlipay(alipayOrder);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method_page_activity);
		// The launching intent must carry extras holding "OrderId" and "TotalPrice"; if getExtras
		// returns null, the getString calls throw.
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		totalPrice = bundle.getString("TotalPrice");
		initViews();
	}

	public void initViews() {
		wxPaymentSelectedBtn = (Button)findViewById(R.id.wx_payment_selected_btn);
		alipayPaymentSelectedBtn = (Button)findViewById(R.id.alipay_payment_selected_btn);

		// The button and the row of each method do the same thing: set payMethod and swap the two
		// drawables so that only the chosen method shows as selected.
		wxPaymentSelectedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = "wx";
				wxPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
				alipayPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
			}
		});

		alipayPaymentSelectedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = "alipay";
				wxPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
				alipayPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
			}
		});

		RelativeLayout rlLayout = (RelativeLayout)findViewById(R.id.wx_payment_method_layout);
		rlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = "wx";
				wxPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
				alipayPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
			}
		});

		rlLayout = (RelativeLayout)findViewById(R.id.alipay_payment_method_layout);
		rlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = "alipay";
				wxPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
				alipayPaymentSelectedBtn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
			}
		});

		Button confirmOrderAndPayBtn = (Button)findViewById(R.id.confirm_order_and_pay_btn);
		confirmOrderAndPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm only requests the order; payment itself begins later, when the reply
				// reaches responseCreateWxOrderForm or responseGetAlipayOrderById. The Alipay
				// request sends only orderId; its total_fee comes from this activity's totalPrice
				// in getOrderInfo.
				if(payMethod.equals("wx")) {
					AppContent.CLIENT.getWXOrderById(orderId, totalPrice);
				} else if(payMethod.equals("alipay")) {
					AppContent.CLIENT.getAlipayOrderById(orderId);
				} else if(payMethod.equals("bank")) {

				}
			}
		});

		Button backBtn = (Button)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void responseCreateWxOrderForm(BaseBean baseBean) {
		super.responseCreateWxOrderForm(baseBean);
		if(baseBean.contentBean != null && baseBean.contentBean instanceof PaymentFormParameters) {
			PaymentFormParameters  paymentFormParameters = (PaymentFormParameters)baseBean.contentBean;
			genPayReq(paymentFormParameters.wxPartnerid, paymentFormParameters.wxPrepayid, paymentFormParameters.wxPackage, paymentFormParameters.noncestr, paymentFormParameters.timestamp);
			sendPayReq(paymentFormParameters.sign);
		}
	}

	private void genPayReq(String partnerId, String prepayId, String packageVal, String nonceStr, String timeStamp) {
		req.appId = "WX_APP_ID_PLACEHOLDER";
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.packageValue = packageVal;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		Log.e("orion",signParams.toString());
	}

	//发送请求
	private void sendPayReq(String sign) {
		System.out.println("__________________WX________________"+sign);
		req.sign = sign;
		// Registering the app id with the API object before sendReq is repeated on every payment.
		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
		msgApi.sendReq(req);
	}

	/**
	 * Signs the order string with alipayOrder.privatKey and URL-encodes the signature; if UTF-8
	 * encoding fails, the raw signature is kept. The signature and sign type are then appended, so
	 * an order 'partner="P"&...' becomes '...&sign="<encoded>"&sign_type="RSA"'. PayTask.pay
	 * blocks, so it runs on a new thread.
	 */
	public void payByAlipay(AlipayOrderContentBean alipayOrder) {
		String orderInfo = getOrderInfo(alipayOrder);
		System.out.println(orderInfo);
		String sign=signWidthCurPrivate(orderInfo,alipayOrder.privatKey);
		try {
			sign=URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo+"&sign=\""+sign+"\"&"+getSignType();

		System.out.println("payInfocuowu : " + payInfo);
		Log.i("pay","payInfocuowu"+payInfo);
		Runnable	payRunnable=new Runnable()
		{
			@Override
			public void run()
			{
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PaymentMethodPageActivity.this);
				// 调用支付接口
				String result = alipay.pay(payInfo);
				Log.i("pay", "获取支付结果=="+result);
				// The result returns through payHandler so that the toast is shown on the main
				// thread rather than on the worker thread.
				Message		msg = new Message();
				msg.what = PAY_RESPONSE;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread=new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created during activity construction on the main thread, so its messages are handled on the
	 * main looper.
	 */
	private Handler payHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
				case PAY_RESPONSE:
					String resultStr=(String) msg.obj;
					//判断是否支付成功
					if (resultStr.substring(14, 18).equals("6001")) {
						Toast.makeText(PaymentMethodPageActivity.this, "支付失败!",
								1000).show();
					} else {
						Toast.makeText(PaymentMethodPageActivity.this, "支付成功!",
								1000).show();
					}
					System.out.println(resultStr);
					break;

				default:
					break;
			}
		};
	};

	public String getSignType(){
		return "sign_type=\"RSA\"";
	}

    /**
     * Joins key="value" pairs with &. Given partner "P", seller "S", tradeNo "T" and totalPrice
     * "0.01", the string starts
     * 'partner="P"&seller_id="S"&out_trade_no="T"&subject=...&total_fee="0.01"'. The signature
     * covers exactly this text, so any change to field order or quoting changes what gets signed.
     */
    public String getOrderInfo(AlipayOrderContentBean alipayOrder) {
        String orderInfo = "partner=" + "\"" +alipayOrder.partner + "\"";
        orderInfo += "&seller_id=" + "\"" +alipayOrder.seller + "\"";
        orderInfo += "&out_trade_no=" + "\"" +alipayOrder.tradeNo + "\"";
        orderInfo += "&subject=" + "\"自做自售" + "\"";
        orderInfo += "&body=" + "\"自做自售" + "\"";
        orderInfo += "&total_fee=" + "\"" +totalPrice+ "\"";
        orderInfo +="&notify_url=\"http://pay.example:8080/SSH/alipay/notify_url.jsp\"";// 回调路径
        // 接口名称
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型
        orderInfo += "&payment_type=\"1\"";
        // 参数编码
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后跳转的页面路径
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * Signs with the key passed in; the payment path uses this one, while sign(String) signs with
     * AppContent.RSA_PRIVATE instead.
     */
    public String signWidthCurPrivate(String content, String privateKey) {
        return SignUtils.sign(content, privateKey);

    }

	public String sign(String content) {
		return SignUtils.sign(content, AppContent.RSA_PRIVATE);
	}

}
