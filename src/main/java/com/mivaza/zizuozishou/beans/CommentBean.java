/*
 * Holds one message record as plain strings. With only getters, values get in solely through
 * reflection-based parsing, and flags or times such as isread and createTime stay as text for
 * callers to read.
 */
package com.mivaza.zizuozishou.beans;

/**
 * 消息（评论或点赞）, built by Gson: field names are the JSON keys. Unset fields read null.
 */
public class CommentBean {
	private String produceurl;
	/**
	 * Kept as text, not a boolean, so callers compare it as a string.
	 */
	private String isread;
	private String headurl;
	private String nick;
	private String createTime;
	private String moldid;
	private String gender;
	private String color;
	private String content;
	private String produceId;
	private String userId;
	private String desinerId;

	public String getProduceurl() {
		return produceurl;
	}

	public String getIsread() {
		return isread;
	}

	public String getHeadurl() {
		return headurl;
	}

	public String getNick() {
		return nick;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMoldid() {
		return moldid;
	}

	public String getGender() {
		return gender;
	}

	public String getColor() {
		return color;
	}

	public String getContent() {
		return content;
	}

	public String getProduceId() {
		return produceId;
	}

	public String getUserId() {
		return userId;
	}

	public String getDesinerId() {
		return desinerId;
	}
}
