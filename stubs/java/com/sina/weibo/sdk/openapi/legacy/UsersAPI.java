// Stand-in for the Weibo SDK's UsersAPI: show answers the signed-in user as {"id": uid}.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
	public UsersAPI(Oauth2AccessToken token) {
	}

	public void show(long uid, RequestListener listener) {
		listener.onComplete("{\"id\":\"" + uid + "\"}");
	}
}
