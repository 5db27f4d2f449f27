// Stand-in for the QQ SDK's IUiListener (QQ is not served here): the three answers of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
