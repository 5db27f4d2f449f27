// Stand-in for the QQ SDK's UiError: the error fields the app reads.
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
	public String errorDetail;
}
