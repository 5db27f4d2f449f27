/*
 * Shows the logged-in user's balance and withdrawal account, and lets them withdraw. onCreate asks
 * the shared client for account info; responseGetMyAccountInfo caches the reply in
 * AppContent.LOGIN_USER_ACCOUNT and fills the two text views. The confirm button parses the amount
 * and requires at least 50, a logged-in user and a cached account. withdrawmoney then builds a
 * request URL and sends it through a Volley queue that is created on first use and stopped in
 * onDestroy. setdata reads the JSON reply and, on success, puts the returned balance in the
 * balance view.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.MyAccountContentBean;
import com.mivaza.zizuozishou.utils.AppContent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountPageActivity extends BaseActivity {
	private TextView balanceTvVal;
	private TextView accountingTvVal;
	private EditText withdrawEtVal;
	/**
	 * Created lazily on the first withdrawal; stopped and cleared in onDestroy so no pending
	 * request outlives the activity.
	 */
	private RequestQueue mRequestQueue;
	
	@Override
	public void responseGetMyAccountInfo(BaseBean baseBean) {
		super.responseGetMyAccountInfo(baseBean);
		if(baseBean.contentBean != null) {
			if(baseBean.contentBean instanceof MyAccountContentBean) {
				// Cached globally because the confirm check and the withdrawal URL both read the
				// account from AppContent.
				AppContent.LOGIN_USER_ACCOUNT = (MyAccountContentBean)baseBean.contentBean;
				balanceTvVal.setText(AppContent.LOGIN_USER_ACCOUNT.balance);
				accountingTvVal.setText(AppContent.LOGIN_USER_ACCOUNT.accounting);
			} else {
				// Any content that is not a MyAccountContentBean is treated as an ErrMsg.
				ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(this, errMsg.errMsg, 1000).show();
			}
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_account_page_activity);
		this.initViews();
		AppContent.CLIENT.getMyAccountInfo();
	}
	
	@Override
	protected void onDestroy() {
		if(mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue = null;
		}
		super.onDestroy();
	}
	
	public void initViews() {
		this.balanceTvVal = (TextView)this.findViewById(R.id.balance_tv_val);
		this.accountingTvVal = (TextView)this.findViewById(R.id.alipay_tv_val);
		this.withdrawEtVal = (EditText) this.findViewById(R.id.withdrawls_et_val);
		this.withdrawEtVal.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		Button backBtn = (Button)this.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				IndexPageActivity.showPageTag = "2";
				MyAccountPageActivity.this.finish();
			}
		});
		
		Button confirmBtn = (Button)this.findViewById(R.id.withdrawls_confirm_btn);
		confirmBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String strMoney = MyAccountPageActivity.this.withdrawEtVal.getText().toString();
				try{
					// Float.valueOf throws NumberFormatException for empty or non-numeric text,
					// which the catch below turns into a format toast. "49.9" fails the minimum;
					// "50" passes.
					Float floatMoney = Float.valueOf(strMoney);
					if(floatMoney >= 50){
						// Login is checked before the bound account, so a logged-out user is sent
						// to login even when no account is cached.
						if(AppContent.LOGIN_USER_INFO == null) {
							MyAccountPageActivity.this.startActivity(new Intent(MyAccountPageActivity.this, LoginPageActivity.class));
						} else if(AppContent.LOGIN_USER_ACCOUNT == null) {
							Toast.makeText(MyAccountPageActivity.this, "请先绑定提现账号", 1000).show();
						} else {
							MyAccountPageActivity.this.withdrawmoney(floatMoney);
						}
					} else {
						Toast.makeText(MyAccountPageActivity.this, "最少为50元", Toast.LENGTH_SHORT).show();
					}
				} catch(NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(MyAccountPageActivity.this, "输入格式不正确", 1000).show();
				}
				
			}
			
		});
		
		Button addAccountBtn = (Button)this.findViewById(R.id.add_withdraw_account_ib);
		addAccountBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MyAccountPageActivity.this.startActivity(new Intent(MyAccountPageActivity.this, BindWithDrawAccountPageActivity.class));
			}
		});
	}
	protected void withdrawmoney(Float floatMoney) {
		// Values are concatenated into the URL as they are; the amount uses Float's string form,
		// so an input of 50 is sent as "50.0".
		String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "withdraw" 
				+ "&accounting="+ AppContent.LOGIN_USER_ACCOUNT.accounting
				+ "&money=" + floatMoney
				+ "&userId="+ AppContent.LOGIN_USER_INFO.id;
		if(mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		// This constructor issues a GET, and Volley delivers both listeners on the main thread, so
		// setdata can update views directly.
		StringRequest mStringRequest  =new StringRequest(urlStr  , new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MyAccountPageActivity.this.setdata(response);
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(MyAccountPageActivity.this, "提现失败", 1000).show();
			}
		});
		mRequestQueue.add(mStringRequest);
	}
	/**
	 * The reply must hold an int "success"; 0 means "data" carries the new balance text, and any
	 * other value means "errMsg" carries the message. A missing key or malformed JSON throws
	 * JSONException, which is only printed, so the user sees no toast.
	 */
	protected void setdata(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			int success = jsonObject.getInt("success");
			if(success==0){
				String moneyCount = jsonObject.getString("data");
				balanceTvVal.setText(moneyCount);
				Toast.makeText(this, "提现成功", Toast.LENGTH_SHORT).show();
			}else {
				String errdata = jsonObject.getString("errMsg");
				Toast.makeText(this, errdata, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
