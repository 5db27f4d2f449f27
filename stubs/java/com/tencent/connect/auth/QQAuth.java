// Stand-in for the QQ SDK's QQAuth (QQ sign-in): login answers onCancel, unless a test has set
// signInOpenId first; then it answers onComplete({"openid": that id}) once and the token carries it.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.tauth.IUiListener;

public class QQAuth {
	/** For tests: the QQ identity the next login hands back (used once). */
	public static String signInOpenId;

	private String openId;

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return false;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		openId = signInOpenId;
		signInOpenId = null;
		if (openId == null) {
			listener.onCancel();
			return 0;
		}
		try {
			listener.onComplete(new JSONObject().put("openid", openId));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return 0;
	}

	public void logout(Context context) {
		openId = null;
	}

	public QQToken getQQToken() {
		return new QQToken(openId);
	}
}
