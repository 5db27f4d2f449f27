/*
 * Plain holder pairing a contact name with a phone number string.
 */
package com.mivaza.zizuozishou.beans;

public class AddressListFriendItemBean {
	public String name;
	public String phoneNum;
}
