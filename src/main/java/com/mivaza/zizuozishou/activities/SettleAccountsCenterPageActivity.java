/*
 * Builds the checkout page for one or more clothing products, reads the receiver address, and
 * starts a payment through either the WeChat or the Alipay SDK. onCreate fills produceList from
 * shared AppContent state, chosen by the "FromPage" extra, and then calls initViews. initViews
 * renders one row per product, sums totalPrice and wires the confirm button, which sends an order
 * JSON to the server through AppContent.CLIENT. The server's reply comes back through the
 * responseCreateWxOrderForm or responseCreateAlipayOrderForm callback, which starts the matching
 * SDK. An Alipay result is passed back to the UI thread through payHandler, and on success the
 * cart rows are deleted and PayDialog is shown.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.SimpleLvAdapter;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.customdialog.PayDialog;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.OrderJson;
import com.mivaza.zizuozishou.net.beans.PaymentFormParameters;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.MD5;
import com.mivaza.zizuozishou.utils.SignUtils;
import com.mivaza.zizuozishou.views.special.FinishedClothView2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款账户中心页面
 */
public class SettleAccountsCenterPageActivity extends BaseActivity implements PayDialog.PayDialogOnClickListener{
	
	/**
	 * Message "what" code used by the Alipay worker thread to hand its result string to
	 * payHandler.
	 */
	private static final int PAY_RESPONSE = 99;
	
	/**
	 * 选中产品的数量
	 */
	private int produceCount = 1;
	
	/**
	 * 结算的产品列表
	 */
	private ArrayList<ProduceBean> produceList;
	
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 图像工具
	 */
	private ImageUtil imageUtil;
	
	/**
	 * 转化产品的金额的格式化类
	 */
	private DecimalFormat decimalFormat;
	
	/**
	 * 产品信息的convertView列表
	 */
	private ArrayList<View> convertViewList = new ArrayList<View>();
	
	/**
	 * 完成作品的视图的列表
	 */
	private ArrayList<FinishedClothView2> finishedClothViewList;
	
	/**
	 * 显示收获地址的布局
	 */
	private RelativeLayout showAddressLayout;
	
	/**
	 * 没有收获地址的布局
	 */
	private RelativeLayout noAddressLayout;
	
	/**
	 * 接收人姓名控件
	 */
	private TextView receivePersonTv;
	
	/**
	 * 接收人电话号码控件
	 */
	private TextView receivePersonPhoneCodeTv;
	
	/**
	 * 收货地址的控件
	 */
	private TextView receiveAddressTv;
	
	/**
	 * 收货地址列表
	 */
	private ArrayList<ReceiveAddress> receiveAddressList;
	
	/**
	 * 收货地址列表的显示控件
	 */
	private ListView receiveAddressLv;

	/**
	 * These three are filled in by setDialogWidth each time the pay dialog is sized.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams lp;
	private Display display;
	
	/**
	 * 当前选中的收获地址
	 */
	private ReceiveAddress curSelectedReceiveAddress;
	
	/**
	 * 商品的总金额
	 */
	private float totalPrice;

	/**
	 * The two radio buttons are kept mutually exclusive by hand in the click listeners set up in
	 * initViews.
	 */
	private TextView showAddressTv; 
	private RadioButton wxRadioButton;
	private RadioButton alipayRadioButton;
	
	/**
	 * 界面返回提示对话框
	 */
	private AlertDialog stepBackDialog;
	
	/**
	 * 切换收获地址列表的时候显示收获地址列表的布局
	 */
	private RelativeLayout receiveAddressRlLayout;
	
	/**
	 * 标识当前页面是否是从购物车里面选中条目跳转而来
	 */
	private boolean shoping = false;
	
	/**
	 * 下单时使用的衣服颜色
	 */
	private String clothColor;
	
	/**
	 * 选中的支付方式
	 */
	private String selectedPaymentMethod = "wx";
	
	private Map<String, String> resultunifiedorder;
	
	/**
	 * Created in a field initializer with this activity as the context; sendPayReq registers
	 * wxAppID on it before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(SettleAccountsCenterPageActivity.this, null);
	
	/**
	 * Shared request object: genPayReq fills every field except sign, and sendPayReq sets sign and
	 * sends it, so the two must be called in that order.
	 */
	private PayReq req = new PayReq();
	
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread even though payByAlipay's worker thread posts to it.
	 */
	private Handler payHandler = new Handler() {

		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				
			case PAY_RESPONSE:
				
				String resultStr = ((String) msg.obj);
				
				// Takes characters 14 to 17 of the SDK result string. The string must be at least
				// 18 characters long, or substring throws.
				resultStr = resultStr.substring(14,18);
				
				Log.i("wanzi", "resultStr == " + resultStr);
				
				// Only an exact "6001" at that position counts as failure; any other four
				// characters take the success branch.
				if(resultStr.equals("6001")){
					Toast.makeText(SettleAccountsCenterPageActivity.this, "支付失败!", 1000).show();
				}else{
					Toast.makeText(SettleAccountsCenterPageActivity.this, "支付成功!", 1000).show();
					// Removes the paid items from the shopping cart table, then empties the shared
					// selection so that no other page sees them as still selected.
					AppContent.DB_MANAGER.deleteShoppingCarList(AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST);
					AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.clear();
					// A new dialog is built for each successful payment. Gravity is set before
					// show(), and the width is set after it, on the shown window.
					payDialog = new PayDialog(SettleAccountsCenterPageActivity.this);
					putWindowPosition();
					payDialog.show();
					setDialogWidth();
				}
				break;

			default:
					
				break;
			}
			
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settle_accounts_center_page_activity);
		
		inflater = LayoutInflater.from(SettleAccountsCenterPageActivity.this);
		
		imageUtil = new ImageUtil();
		
		AppContent.PAY_ACTIVITY_LIST.add(this);
		
		// Publishes this instance through the static field so that other code can reach the
		// checkout page; it is also added to AppContent.PAY_ACTIVITY_LIST.
		intance = this;
		
		Bundle bundle = getIntent().getExtras();
		
		// "produceCount" is optional and defaults to 1. It is only used as the repeat count for
		// each product when the page was not opened from the cart.
		if(bundle.containsKey("produceCount")){
			produceCount = bundle.getInt("produceCount");
		}
		
		// The "FromPage" extra selects where the products come from. Any value other than the two
		// checked below leaves produceList empty, so no rows are rendered and the confirm button
		// sends no order.
		String fromPage = bundle.getString("FromPage");
		
		if(produceList == null){
			produceList = new ArrayList<ProduceBean>();
			/**
			 * 如果是从作品设计页面的订单页面传过来的
			 */
			if(fromPage.equals("OrderFormPageActivity")){
				produceList.clear();
				produceList.add(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN);
			}else if(fromPage.equals("ShoppingCarPageActivity")){
				shoping = true;
				produceList.clear();
				// Copies the cart selection into this page's own list, so the later clear() calls
				// on the shared list do not empty produceList.
				produceList.addAll(AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST);
				Log.i("付款账户中选择中付款的数量====>", AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.size() + "");
			}
		}
		
		// initViews iterates produceList, so it must run after the list has been filled above.
		initViews();
	}
	
	/**
	 * Sets up every view once: the payment method switches, the back and confirm buttons, one info
	 * row per product, the total, and the address section. onResume repeats the address part so
	 * that the page picks up changes made on the address pages.
	 */
	public void initViews(){
		// Pattern "0" formats numbers with no decimal places; for example, 119.8 is displayed as
		// "120".
		decimalFormat = new DecimalFormat("0");
		wxRadioButton = (RadioButton) findViewById(R.id.wei_xin_payment);
		View wxV = findViewById(R.id.wei_xin_payment);
		wxV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// selectedPaymentMethod starts as "wx", so WeChat is used unless the Alipay option
				// is tapped.
				selectedPaymentMethod = "wx";
				alipayRadioButton.setChecked(false);
				wxRadioButton.setChecked(true);
			}
		});
		
		alipayRadioButton = (RadioButton) findViewById(R.id.alipay_payment);
		View alipayV = findViewById(R.id.alipay_payment);
		alipayV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectedPaymentMethod = "alipay";
				wxRadioButton.setChecked(false);
				alipayRadioButton.setChecked(true);
			}
		});
		
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		Button btn1 = (Button) findViewById(R.id.confirm_order_and_pay_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Log.e("ooo", "1111111111111111111");
				
				// An order is only built when an address with a receiver name is selected.
				if(curSelectedReceiveAddress == null || curSelectedReceiveAddress.receivePerson == null){
					Toast.makeText(SettleAccountsCenterPageActivity.this, "请添加收获地址", 1000).show();
				}else{
					JSONArray produceJsonArr = null;
					try {
						// The JSON array is only checked for being non-empty; the request body
						// itself is built from OrderJson and Gson below.
						produceJsonArr = produceToJsonArr(produceList);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// No request is sent when no user is logged in, and no message is shown in
					// that case.
					if(produceJsonArr != null && produceJsonArr.length() > 0 && AppContent.LOGIN_USER_INFO != null){
						OrderJson oJson = new OrderJson();
						try {
							oJson.userCde = AppContent.LOGIN_USER_INFO.id;
							// The receiver name and the full address are URL-encoded as UTF-8
							// before they go into the JSON. The phone number is sent as it is.
							oJson.name = URLEncoder.encode(curSelectedReceiveAddress.receivePerson,"UTF-8");
							oJson.phone = curSelectedReceiveAddress.telephone;
							oJson.address = URLEncoder.encode(curSelectedReceiveAddress.addressStr + " " + curSelectedReceiveAddress.detailAddressStr,"UTF-8");
							oJson.logistics = "";
							String price =  "0";
							oJson.c = new ArrayList<OrderJson.Clothing>();
							for(ProduceBean produceBean : produceList){
								// From the cart, each product is repeated salecount times;
								// otherwise each product is repeated produceCount times. For
								// example, a cart item with salecount "3" adds three Clothing
								// entries.
								for(int i=0; i<(shoping ? Integer.valueOf(produceBean.salecount) : produceCount); i++){
									OrderJson.Clothing cloth = new OrderJson.Clothing();
									cloth.produceid = produceBean.id;
									cloth.moldId = produceBean.moldId;
									cloth.color = produceBean.color;
									cloth.size = produceBean.size;
									cloth.gender = produceBean.gender;
									float f = Float.valueOf(produceBean.price);
									// Casting to int drops the fraction: a price of "59.9" is sent
									// as "59".
									int intPrice = (int) f;
									cloth.price = intPrice +"";
									// replace removes every literal ".png" from the URL; for
									// example, "a/b.png" becomes "a/b".
									String ss = produceBean.pictureUrl.replace(".png", "");
									Log.i("ProduceBean", "oJson中url==" + ss);
									cloth.pictrueurl =ss ;
									String ss1 = produceBean.pictureUrlBack.replace(".png", "");
									Log.i("ProduceBean", "oJson中urlpictureUrlBack==" + ss1);
									cloth.pictrueurlback = ss1;
									cloth.corftype = produceBean.corftype;
									// After the loops, price holds the price of the last Clothing
									// added. This is the amount passed to createWxOrderForm.
									price = cloth.price;
									oJson.c.add(cloth);
								}
							}
							Gson gson = new Gson();
							// The server reply for each path arrives later in the matching
							// responseCreate...OrderForm callback below.
							if(selectedPaymentMethod.equals("alipay")){
								AppContent.CLIENT.createAlipayOrderForm(gson.toJson(oJson));
							}else if(selectedPaymentMethod.equals("wx")) {
								Log.e("wx", "微信支付");
								AppContent.CLIENT.createWxOrderForm(gson.toJson(oJson),
										URLEncoder.encode("自做自售", "UTF-8"), price);
							}
						} catch (Exception e) {
							// Any failure while building or sending the order, including an
							// encoding or number-format error, ends here and is shown as a failed
							// order.
							e.printStackTrace();
							Toast.makeText(SettleAccountsCenterPageActivity.this, "下单失败，请重试", 1000).show();
						}
					}
				}
			}
		});
		//查找到显示选中作品信息的地方，并加载数据
		LinearLayout clothInfoListLayout = (LinearLayout) findViewById(R.id.cloth_info_list_layout);
		// Each inflated row is stored in convertViewList at the same index as its product, and
		// onWindowFocusChanged relies on that pairing.
		for(ProduceBean prodBean : produceList){
			Log.i("ProduceBean", "prodBean===" + prodBean);
			View convertView = inflater.inflate(R.layout.settle_account_center_cloth_info_layout, null);
			//加载颜色
			TextView clothColorTv = (TextView) convertView.findViewById(R.id.cloth_color_tag_val);
			// clothColor ends up as the colour of the last product in the list.
			clothColor = prodBean.color;
			// Maps the English colour keys to Chinese labels. Any other key leaves the layout's
			// default text.
			if(prodBean.color.equals("white")){
				clothColorTv.setText("白色");
			}else if(prodBean.color.equals("black")){
				clothColorTv.setText("黑色");
			}else if(prodBean.color.equals("red")){
				clothColorTv.setText("红色");
			}else if(prodBean.color.equals("yellow")){
				clothColorTv.setText("黄色");
			}else if(prodBean.color.equals("green")){
				clothColorTv.setText("绿色");
			}else if(prodBean.color.equals("gray")){
				clothColorTv.setText("灰色");
			}else if(prodBean.color.equals("blue")){
				clothColorTv.setText("蓝色");
			}else if(prodBean.color.equals("cyan")){
				clothColorTv.setText("天蓝色");
			}else if(prodBean.color.equals("pink")){
				clothColorTv.setText("粉色");
			}
			//加载尺码
			TextView tv = (TextView) convertView.findViewById(R.id.cloth_size_tv);
			tv.setText(prodBean.size);
			//加载数量
			TextView tv1 = (TextView) convertView.findViewById(R.id.cloth_count_tv);
			tv1.setText(prodBean.salecount + "");
			//加载单价
			TextView tv2 = (TextView) convertView.findViewById(R.id.cloth_price_tag_tv_val);
			
			// The unit price is shown rounded to a whole number, while totalPrice keeps the
			// fraction.
			tv2.setText(decimalFormat.format(Float.valueOf(prodBean.price)));
			//添加布局
			clothInfoListLayout.addView(convertView);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llParams.topMargin = (int) (20 * AppParams.SCREEN_VERTICAL_RATIO);
			convertViewList.add(convertView);
			//累计计算订单的总金额
			totalPrice += Float.valueOf(prodBean.price) * Integer.valueOf(prodBean.salecount);
		}
		//加载订单总金额

		TextView tv = (TextView) findViewById(R.id.total_payment_val_tv);

		String priceString = decimalFormat.format(totalPrice);

		tv.setText(priceString);
		//从数据库获取收获地址列表
		receiveAddressList = AppContent.DB_MANAGER.queryReceiveAddressList();
		//设置显示收获地址的
		showAddressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		noAddressLayout = (RelativeLayout) findViewById(R.id.no_address_layout);
		// The "add address" layout is shown only when there is neither a globally selected address
		// nor any stored one.
		if(AppContent.CUR_SELECTED_RECEIVE_ADDRESS == null && receiveAddressList.size() <= 0){
			showAddressLayout.setVisibility(View.GONE);
			noAddressLayout.setVisibility(View.VISIBLE);
			Button btn2 = (Button) findViewById(R.id.add_address_img_btn);
			btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(SettleAccountsCenterPageActivity.this,AddReceiveAddressPageActivity.class));
				}
			});
		}else{
			noAddressLayout.setVisibility(View.GONE);
			showAddressLayout.setVisibility(View.VISIBLE);
			// An address chosen elsewhere and stored in AppContent takes priority over the first
			// address from the database.
			if(AppContent.CUR_SELECTED_RECEIVE_ADDRESS != null){
				curSelectedReceiveAddress = AppContent.CUR_SELECTED_RECEIVE_ADDRESS;
			}else{
				curSelectedReceiveAddress = receiveAddressList.get(0);
			}

			//初始化收获人姓名控件
			receivePersonTv = (TextView) findViewById(R.id.receive_person_tv);
			receivePersonTv.setText("收件人:"+ curSelectedReceiveAddress.receivePerson);
			//初始化收获人电话号码
			receivePersonPhoneCodeTv = (TextView) findViewById(R.id.receive_person_phone_code_tv);
			receivePersonPhoneCodeTv.setText("电话:"+ curSelectedReceiveAddress.telephone);
			//加载收获地址
			receiveAddressTv = (TextView) findViewById(R.id.receive_address_tv);
			receiveAddressTv.setText("收获地址:"+ curSelectedReceiveAddress.addressStr + " " + curSelectedReceiveAddress.detailAddressStr);

			// Tapping the address opens the address list page, tagged with this page's name so
			// that it can tell where it was opened from.
			showAddressLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(SettleAccountsCenterPageActivity.this,ShowReceiveAddressList.class);
					it.putExtra("fromPage", "SettleAccountsCenterPageActivity");
					startActivity(it);
				}
			});
			
			receiveAddressLv = (ListView) findViewById(R.id.address_list_view);

			SimpleLvAdapter adapter = new SimpleLvAdapter(SettleAccountsCenterPageActivity.this,receiveAddressList);
			
			receiveAddressLv.setAdapter(adapter);
		}
		
		receiveAddressRlLayout = (RelativeLayout) findViewById(R.id.show_address_rl_layout);
		
		// The overlay layout hides itself when tapped.
		receiveAddressRlLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				receiveAddressRlLayout.setVisibility(View.GONE);
			}
		});

	}
	
	/**
	 * 将选定的produce转化为json数组
	 * @param produceList
	 * @return
	 * @throws JSONException
	 */
	public JSONArray produceToJsonArr(ArrayList<ProduceBean> produceList) throws JSONException{
		// Builds one JSON object per product, with colour, size, gender, price, id, mold id and
		// both picture URLs with ".png" removed. A null picture URL becomes "".
		JSONArray jArr = new JSONArray();
		for(ProduceBean produce : produceList){
			JSONObject jObj = new JSONObject();
			jObj.put("color", produce.color);
			jObj.put("size", produce.size);
			jObj.put("gender", produce.gender);
			jObj.put("price", produce.price);
			jObj.put("produceid", produce.id);
			String picurl2="";
			String picurl3 = "";
			if (produce.pictureUrl != null) {
				picurl2 = produce.pictureUrl.replaceAll(".png", "");
			}
			if (produce.pictureUrlBack != null) {
				picurl3 = produce.pictureUrlBack.replaceAll(".png", "");
			}
			jObj.put("pictrueurl", picurl2);
			jObj.put("pictrueurlback", picurl3);
			jObj.put("moldId", produce.moldId);
			jArr.put(jObj);
		}
		return jArr;
	}

	/**
	 * Called with the server's reply to createWxOrderForm. The instanceof test also rejects a null
	 * contentBean, so a reply without payment parameters starts nothing.
	 */
	@Override
	public void responseCreateWxOrderForm(BaseBean baseBean){

		super.responseCreateWxOrderForm(baseBean);

		if (baseBean.contentBean != null && baseBean.contentBean instanceof PaymentFormParameters) {

			final PaymentFormParameters paymentFormParameters = (PaymentFormParameters) baseBean.contentBean;

			// genPayReq must run before sendPayReq, because sendPayReq only adds the
			// server-provided sign to the request that genPayReq filled.
			genPayReq(paymentFormParameters.wxPartnerid, paymentFormParameters.wxPrepayid,
					paymentFormParameters.wxPackage, paymentFormParameters.noncestr, paymentFormParameters.timestamp);
			sendPayReq(paymentFormParameters.sign);
		}
	}

	/**
	 * Called with the server's reply to createAlipayOrderForm. The partner, seller and key values
	 * are stored in AppContent first, because getOrderInfo and sign read them from there.
	 */
	@Override
	public void responseCreateAlipayOrderForm(final BaseBean baseBean){

		super.responseCreateAlipayOrderForm(baseBean);
		Log.i("ProduceBean","responseCreateAlipayOrderForm()");
		if (baseBean.contentBean != null && baseBean.contentBean instanceof PaymentFormParameters) {

			PaymentFormParameters paymentFormParameters = (PaymentFormParameters) baseBean.contentBean;

			AppContent.PARTNER = paymentFormParameters.partner;

			AppContent.SELLER = paymentFormParameters.seller;
			AppContent.RSA_PRIVATE = paymentFormParameters.privatKey;

			// Starts the Alipay flow with the server's trade number and notify URL.
			payByAlipay(paymentFormParameters.tradeNo,paymentFormParameters.notifyURL);
		}
	}
	
	/**
	 * Used both as the appId of the pay request and as the id registered on msgApi.
	 */
	private String wxAppID="YOUR_WX_APP_ID";


	
	/**
	 * Copies the server's prepay fields into req and collects them as name/value pairs in
	 * alphabetical key order. The pairs are only logged here; the signature actually sent comes
	 * from the server.
	 */
	private void genPayReq(String wxPartnerid,String wxPrepayid,String wxPackage,String noncestr,String timestamp) {
		req.appId = wxAppID;
		req.partnerId = wxPartnerid;//商户号
		req.prepayId = wxPrepayid;
		req.packageValue = wxPackage;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		Log.e("orion",signParams.toString());
	}

	private void sendPayReq(String sign) {
		System.out.println("__________________WX________________"+sign);
		// Sets the signature on the already filled req and sends it through the WeChat SDK.
		req.sign=sign;
		msgApi.registerApp(wxAppID);

		msgApi.sendReq(req);
	}

	
	/**
	 * Returns the MD5 digest of a random integer from 0 to 9999, written in decimal.
	 */
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	/**
	 * Seconds since the epoch; integer division drops the milliseconds, so 1234567 ms gives 1234.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	// 按参数顺序拼接并追加key，再做MD5签名
	private String genAppSign(List<NameValuePair> params,String key) {
		// For the pairs [(a,1),(b,2)] and key k, the signed text is "a=1&b=2&key=k". Its MD5
		// digest is returned in upper case.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(key);
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion",appSign);
		return appSign;
	}
	
	/**
	 * Builds the signed order string and runs the Alipay payment on a new thread. The result
	 * arrives in payHandler as a PAY_RESPONSE message.
	 */
	public void payByAlipay(String tradeNo,String notify_url) {
		// 订单
		
		String orderInfo = getOrderInfo(tradeNo,notify_url);
		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// The RSA signature is URL-encoded before it is embedded. If the encoding fails, the raw
		// signature is used.
		try {
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"+ getSignType();

		System.out.println("payInfozhenq : " + payInfo);
		
		Log.i("pay", "payInfozhenq" + payInfo);

		// PayTask.pay blocks until the payment UI finishes, so it runs off the main thread and
		// only posts its result string back.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(SettleAccountsCenterPageActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				
				Message msg = new Message();
				msg.what = PAY_RESPONSE;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended after the sign field as the last parameter of payInfo.
		return "sign_type=\"RSA\"";
	}

	 /**
	  * Joins key="value" pairs with &. total_fee is written from totalPrice by float-to-string
	  * conversion; for example, 119.8f gives "119.8" and 120f gives "120.0".
	  */
	 public String getOrderInfo(String tradeNo,String notify_url) {
		 String orderInfo = "partner=" + "\"" + AppContent.PARTNER + "\""; 
		 orderInfo += "&seller_id=" + "\"" + AppContent.SELLER + "\"";
		 
		 orderInfo += "&out_trade_no=" + "\"" + tradeNo + "\"";
		 orderInfo += "&subject=" + "\"" + "自做自售" + "\"";
		 orderInfo += "&body=" + "\"" + "自做自售" + "\""; 
		 
		 orderInfo += "&total_fee=" + "\"" + totalPrice + "\""; 
		 orderInfo += "&notify_url=" + "\"" + notify_url + "\""; 
		 orderInfo += "&service=\"mobile.securitypay.pay\"";
		 orderInfo += "&payment_type=\"1\"";
		 orderInfo += "&_input_charset=\"utf-8\"";
		 orderInfo += "&it_b_pay=\"30m\"";
		 orderInfo += "&return_url=\"m.alipay.com\"";
		 return  orderInfo;
	 }


	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs with the key that responseCreateAlipayOrderForm stored in AppContent.RSA_PRIVATE,
		// so it must run after that callback.
		return SignUtils.sign(content, AppContent.RSA_PRIVATE);
	}

	/**
	 * 当前付款页面的实例
	 */
	public static Activity intance;

	private PayDialog payDialog;

	/**
	 * Draws a cloth preview into each product row once. A null finishedClothViewList is the "not
	 * yet built" marker, so later focus changes return straight away. By the time focus changes,
	 * the rows have been laid out, so getHeight returns their real height.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(finishedClothViewList == null){
			finishedClothViewList = new ArrayList<FinishedClothView2>(); 
		}else{
			return;
		}
		for(int i=0; i<convertViewList.size(); i++){
			View convertView = convertViewList.get(i);
			// Row i belongs to produceList.get(i), because initViews added both in the same order.
			ProduceBean curSelectedProduce = produceList.get(i);
			RelativeLayout clothInfoPicLayout = (RelativeLayout) convertView.findViewById(R.id.cloth_img_layout);
			clothInfoPicLayout.removeAllViews();
			int contentHeight = clothInfoPicLayout.getHeight();
			// Keeps a 640:734 aspect ratio based on the row height; for example, a height of 367
			// gives a ratio of 0.5 and a width of 320.
			float ratio = contentHeight / 734f;
			int contentWidth = (int) (640f * ratio);
			String zishoustyle;
			// Maps moldId to the style key passed to BackGroundFeeder: "4" weiyi, "3" txu, "6"
			// maoshan, "7" kaishan, "8" children, and anything else beixin.
			if(curSelectedProduce.moldId.equals("4")){
				zishoustyle = "weiyi";
			}else if(curSelectedProduce.moldId.equals("3")){
				zishoustyle = "txu";
			}else if(curSelectedProduce.moldId.equals("6")){
				zishoustyle = "maoshan";
			}else if(curSelectedProduce.moldId.equals("7")){
				zishoustyle = "kaishan";
			}else if(curSelectedProduce.moldId.equals("8")){
				zishoustyle = "children";
			}else{
				zishoustyle = "beixin";
			}
			String zishougender;
			// A gender of "0" selects the female background; any other value selects male.
			if(curSelectedProduce.gender.equals("0")){
				zishougender = "female";
			}else{
				zishougender = "male";
			}
			Log.i("zishou","yangzi = " + zishoustyle + zishougender + curSelectedProduce.color);
			Bitmap clothBit = BackGroundFeeder.getClothBgByServerNumbers(zishougender, curSelectedProduce.color, zishoustyle,
					curSelectedProduce.pictureUrl, curSelectedProduce.pictureUrlBack);
			FinishedClothView2 finishedClothView = new FinishedClothView2(SettleAccountsCenterPageActivity.this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			finishedClothView.setLayoutParams(params);
			//完成初始化
			finishedClothView.initClothParameters();
			//用户自做自售的图案图像
			Bitmap regionBit = null;
			// With a non-empty front URL, the front design file is loaded unless the front URL is
			// only ".png" and a back URL exists, in which case the back file is loaded. Without a
			// front URL, the bean's in-memory bitmap is used.
			if (curSelectedProduce.pictureUrl != null && !curSelectedProduce.pictureUrl.equals("")) {
				if (!curSelectedProduce.pictureUrl.equals("")
						&& curSelectedProduce.pictureUrlBack.equals("")) {
					File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(curSelectedProduce.pictureUrl));
					// If a local file is missing, regionBit stays null.
					if(regionFile.exists()){
						regionBit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					}
				} else if (curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack.equals("")) {
					File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(curSelectedProduce.pictureUrlBack));
					if(regionFile.exists()){
						regionBit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					}
				} else {
					File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(curSelectedProduce.pictureUrl));
					if(regionFile.exists()){
						regionBit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					}
				}
			} else {
				regionBit = curSelectedProduce.bitmap;
			}

			//用户自己选择照片
			Bitmap userBmp = null;
			// userMakeFace chooses between the saved front.png and back.png photos. When it is
			// null, userBmp stays null.
			if(SelfMakeSaveClothPageActivity.userMakeFace != null){
				if(SelfMakeSaveClothPageActivity.userMakeFace.equals("front")){
					File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/front.png");
					if(myCaptureFile.exists()){
						userBmp = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
					}
				}else{
					File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/back.png");
					if(myCaptureFile.exists()){
						userBmp = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
					}
				}
			}

			//初始化底板bitmap和区域图像
			if(SelfMakeSaveClothPageActivity.zizuoTAG == 101){
				finishedClothView.initClothBitmap(clothBit, userBmp);
				// The tag is reset once the first preview uses the user photo, so any later rows
				// in the same pass use regionBit instead.
				SelfMakeSaveClothPageActivity.zizuoTAG = 0;
			}else{
				finishedClothView.initClothBitmap(clothBit, regionBit);
			}
			clothInfoPicLayout.addView(finishedClothView);
			// The list both holds the views and, being non-null, marks the previews as built.
			finishedClothViewList.add(finishedClothView);
		}

	
	}

	/**
	 * Runs after onCreate and again each time the user returns, for example from the add-address
	 * or address-list page. It reloads the addresses and applies the same selection rules as
	 * initViews.
	 */
	protected void onResume() {
		super.onResume();

		
		receiveAddressList = AppContent.DB_MANAGER.queryReceiveAddressList();
		Button button = (Button) findViewById(R.id.add_address_img_btn);

		Button button1 = (Button) findViewById(R.id.change_address_img_btn);

		// Same choice as in initViews: the "add address" layout is shown only when there is no
		// selected address and no stored one.
		if(AppContent.CUR_SELECTED_RECEIVE_ADDRESS == null && receiveAddressList.size() <= 0){
			showAddressLayout.setVisibility(View.GONE);
			noAddressLayout.setVisibility(View.VISIBLE);
			Button btn = (Button) findViewById(R.id.add_address_img_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(SettleAccountsCenterPageActivity.this,AddReceiveAddressPageActivity.class));
				}
			});
		}else{
			noAddressLayout.setVisibility(View.GONE);
			showAddressLayout.setVisibility(View.VISIBLE);
			// A newly chosen global address replaces the previous selection each time the page
			// resumes.
			if(AppContent.CUR_SELECTED_RECEIVE_ADDRESS != null){
				curSelectedReceiveAddress = AppContent.CUR_SELECTED_RECEIVE_ADDRESS;
			}else{
				curSelectedReceiveAddress = receiveAddressList.get(0);
			}
			//初始化收获人姓名控件
			receivePersonTv = (TextView) findViewById(R.id.receive_person_tv);
			receivePersonTv.setText("收件人:"+ curSelectedReceiveAddress.receivePerson);
			//初始化收获人电话号码
			receivePersonPhoneCodeTv = (TextView) findViewById(R.id.receive_person_phone_code_tv);
			receivePersonPhoneCodeTv.setText("电话:"+ curSelectedReceiveAddress.telephone);
			//加载收获地址
			receiveAddressTv = (TextView) findViewById(R.id.receive_address_tv);
			receiveAddressTv.setText("收获地址:"+ curSelectedReceiveAddress.addressStr + " " + curSelectedReceiveAddress.detailAddressStr);

			showAddressLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(SettleAccountsCenterPageActivity.this,ShowReceiveAddressList.class);
					it.putExtra("fromPage", "SettleAccountsCenterPageActivity");
					startActivity(it);
				}
			});
			
			receiveAddressLv = (ListView) findViewById(R.id.address_list_view);
			SimpleLvAdapter adapter = new SimpleLvAdapter(SettleAccountsCenterPageActivity.this,receiveAddressList);
			receiveAddressLv.setAdapter(adapter);
		}
	}

	@Override
	public void getDialogData(String mColor) {
	}
	/**
	 * Sets the dialog to 80 percent of the display width; for example, a 1080-pixel display gives
	 * 864. It must be called after payDialog has been created.
	 */
	private void setDialogWidth() {
		windowManager =  getWindowManager();
		display = windowManager.getDefaultDisplay();
		lp = payDialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		payDialog.getWindow().setAttributes(
				lp);
	}
	
	/**
	 * 改变对话框的位置
	 */
	private void putWindowPosition() {
		payDialog.getWindow()
				.setGravity(Gravity.CENTER);
	}

	/**
	 * Clears the shared cart selection when the page is destroyed, whether or not a payment was
	 * made.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.clear();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
