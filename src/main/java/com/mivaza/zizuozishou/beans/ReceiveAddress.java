/*
 * Serializable shipping-address record with public fields and a toString that prints all six of
 * them.
 */
package com.mivaza.zizuozishou.beans;

import java.io.Serializable;

public class ReceiveAddress implements Serializable{
	/**
	 * Starts at -1 rather than 0, so a fresh record can be told apart from id 0.
	 */
	public int id = -1;
	public String receivePerson;//收货人
	public String addressStr;//省 市 区
	public String detailAddressStr;//详细地址
	public String mailCode;//邮编
	public String telephone;//手机
	
	@Override
	public String toString() {
		return "ReceiveAddress [id=" + id + ", receivePerson=" + receivePerson
				+ ", addressStr=" + addressStr + ", detailAddressStr="
				+ detailAddressStr + ", mailCode=" + mailCode + ", telephone="
				+ telephone + "]";
	}

}
