// Stand-in for the WeChat SDK's WXMediaMessage: the shared message.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public IMediaObject mediaObject;
	public Bitmap thumb;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the Bitmap; the SDK compresses it into thumbData.
	 */
	public void setThumbImage(Bitmap bitmap) {
		thumb = bitmap;
	}
}
