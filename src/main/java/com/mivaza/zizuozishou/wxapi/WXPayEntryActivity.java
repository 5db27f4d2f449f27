/*
 * Receives the WeChat payment result and acts on it. onCreate and onNewIntent pass each incoming
 * intent to the IWXAPI, which calls back onResp. On success, with the settlement screen still
 * open, it deletes the paid cart items, clears the shared selection list and shows a PayDialog
 * over that screen at 80% of its display width. In every other case it only shows a toast. The
 * activity finishes itself after every response, with no transition animation.
 */
package com.mivaza.zizuozishou.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SettleAccountsCenterPageActivity;
import com.mivaza.zizuozishou.customdialog.PayDialog;
import com.mivaza.zizuozishou.utils.AppContent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, PayDialog.PayDialogOnClickListener {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private Display display;
	private WindowManager.LayoutParams lp;
	private PayDialog payDialog;
	private WindowManager windowManager;
	private AlertDialog stepBackDialog;
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_pay_result_activity);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launching
		// one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Payment succeeded but the settlement screen is gone or finishing, so there is no window
		// to host the dialog; the cart is left untouched.
		if (resp.errCode == 0 && (SettleAccountsCenterPageActivity.intance == null || SettleAccountsCenterPageActivity.intance.isFinishing())) {
			Toast.makeText(this, "支付成功!", 2000).show();
		} else if (resp.errCode == 0) {// 支付成功
			// 清除已支付的产品
			AppContent.DB_MANAGER.deleteShoppingCarList(AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST);
			// Cleared only after the delete call, which takes this list as its argument.
			AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.clear();
			// 支付成功后弹出dialog
			payDialog = new PayDialog(SettleAccountsCenterPageActivity.intance);
			putWindowPosition();
			payDialog.show();
			setDialogWidth();
		} else { // 支付失败
			Toast.makeText(this, "支付失败!", 2000).show();
		}
		// Runs in all three branches; the dialog is owned by the settlement activity, so it is not
		// closed along with this one.
		finish();
		overridePendingTransition(0, 0);
	}

	// 向window中放置dialog的位置
	private void putWindowPosition() {
		payDialog.getWindow().setGravity(Gravity.CENTER);
	}

	// 设置dialog宽度
	private void setDialogWidth() {
		windowManager = SettleAccountsCenterPageActivity.intance.getWindowManager();
		display = windowManager.getDefaultDisplay();
		lp = payDialog.getWindow().getAttributes();
		// A display 1080 px wide gives a dialog width of 864 px.
		lp.width = (int) (display.getWidth() * 0.8);
		payDialog.getWindow().setAttributes(lp);
	}

	// dialog点击事件
	@Override
	public void getDialogData(String mColor) {

	}

}
