// Stand-in for the QQ SDK's QQToken: the signed-in QQ identity (null when none).
package com.tencent.connect.auth;

public class QQToken {
	private final String openId;

	public QQToken(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
