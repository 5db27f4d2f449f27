// Stand-in for the Weibo SDK's WeiboMultiMessage: the shared message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public WebpageObject mediaObject;
}
