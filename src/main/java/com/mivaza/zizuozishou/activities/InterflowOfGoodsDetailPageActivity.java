/*
 * Shows the tracking entries for an order. The "OrderId" extra is displayed and sent to JuheData
 * as the tracking number with a fixed company code. The success callback parses result.list into
 * InterflowOfGoodsBean items and reports through the handler: message 0 binds the list adapter and
 * message 1 shows a failure toast. Pending requests for this activity are cancelled in onDestroy.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.thinkland.sdk.android.DataCallBack;
import com.thinkland.sdk.android.JuheData;
import com.thinkland.sdk.android.Parameters;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.InterflowOfGoodsLvAdapter;
import com.mivaza.zizuozishou.net.beans.InterflowOfGoodsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流详情页面
 */
public class InterflowOfGoodsDetailPageActivity extends BaseActivity {
	private JSONObject interflowInfoJObj;
	private JSONArray interflowListJArr;

	private TextView interflowCodeTv; // 快递号
	private ListView interflowListView; // 物流列表 

	private InterflowOfGoodsLvAdapter interflowOfGoodsLvAdapter;
	
	/**
	 * Filled by the request callback and then handed to the adapter, so the adapter is only built
	 * after message 0 says the list is complete. Entries are appended and never cleared, which is
	 * consistent with one request per onCreate.
	 */
	private ArrayList<InterflowOfGoodsBean> interflowArrayList = new ArrayList<InterflowOfGoodsBean>();

	// handle 信息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 物流信息加载成功
				addViewToInterflow();
				break;
			case 1: // 物流信息解析失败
				Toast.makeText(InterflowOfGoodsDetailPageActivity.this, "物流信息加载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interflow_of_goods_detail_page_activity);
		Bundle bundle = this.getIntent().getExtras();
		// Assumes the starting intent carries extras. A null bundle would throw here.
		String curOrderId = bundle.getString("OrderId"); // 订单的 curOrderId

		interflowListView = (ListView) findViewById(R.id.interflow_lv);
		interflowCodeTv = (TextView) findViewById(R.id.interflow_code_tv_val);

		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The order id itself is used as the tracking number, together with the fixed company code
		// "sf".
		getInterflowOfGoods(curOrderId, "sf");
	}
	
	public void addViewToInterflow(){
		// A new adapter is made over the shared list each time message 0 arrives.
		interflowOfGoodsLvAdapter = new InterflowOfGoodsLvAdapter(this, interflowArrayList);
		interflowListView.setAdapter(interflowOfGoodsLvAdapter);
	}

	/**
	 * 获取订单快递详情
	 * 
	 * @param interflowCode
	 *            快递号
	 * @param company
	 *            公司
	 */
	public void getInterflowOfGoods(String interflowCode, String company) {
		interflowCodeTv.setText(interflowCode);
		Parameters params = new Parameters();
		params.add("dtype", "json");
		params.add("no", interflowCode);
		params.add("com", company);

		JuheData.executeWithAPI(this, 43, "http://v.juhe.cn/exp/index",
				"get", params, new DataCallBack() {

					@Override
					public void onSuccess(int statusCode, String responseString) {
						System.out.println(responseString);
						// Expects a JSON object with result.list, an array of objects that each
						// have datetime, remark and zone. A missing key or wrong type throws and
						// sends message 1, but entries already added stay in the list.
						try {
							JSONObject jObj = new JSONObject(responseString);
							JSONObject resultJObj = (JSONObject) jObj
									.get("result");
							JSONArray jArr = (JSONArray) resultJObj.get("list");
							for (int i = 0; i < jArr.length(); i++) {
								JSONObject itemJsonObj = (JSONObject) jArr
										.get(i);
								InterflowOfGoodsBean interflowOfGoodsBean = new InterflowOfGoodsBean();
								interflowOfGoodsBean.datetime = itemJsonObj.getString("datetime");
								interflowOfGoodsBean.remark = itemJsonObj.getString("remark");
								interflowOfGoodsBean.zone = itemJsonObj.getString("zone");
								interflowArrayList.add(interflowOfGoodsBean);
							}
							handler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}

					}

					// On a failed request no message is sent, so the list stays empty and no toast
					// appears.
					@Override
					public void onFailure(int statusCode,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending JuheData requests tied to this activity, so their callbacks do not run
		// after the screen is gone.
		JuheData.cancelRequests(this);
	}
}
