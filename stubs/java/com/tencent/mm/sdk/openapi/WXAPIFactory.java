// Stand-in for the WeChat SDK's WXAPIFactory. Its IWXAPI sends nothing (WeChat is not here; no
// answer comes back to a sign-in or a share). handleIntent hands the handler the pay answer that the
// intent carries, as WeChat does: errCode from the extra "_wxapi_baseresp_errcode", and unpaid
// (-2, cancelled) when the intent has none; only a test's own intent can carry 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
