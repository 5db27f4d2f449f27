// Stand-in for the Juhe SDK's DataCallBack: the answers of a Juhe data request.
package com.thinkland.sdk.android;

public interface DataCallBack {
	void onSuccess(int statusCode, String responseString);

	void onFailure(int statusCode, String responseString, Throwable throwable);

	void onFinish();
}
