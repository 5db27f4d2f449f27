// Stand-in for the Alipay SDK's PayTask (Alipay payment is not served here): pay answers unpaid
// (resultStatus 6001, cancelled), unless a test has set paidResult first; then that, once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** For tests: the answer of the next pay, e.g. "resultStatus={9000};memo={};result={}" (used once). */
	public static String paidResult;

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		String result = paidResult;
		paidResult = null;
		return result != null ? result : "resultStatus={6001};memo={};result={}";
	}
}
