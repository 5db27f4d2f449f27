/*
 * Response content holding the parameters used to build an Alipay payment order.
 */
package com.mivaza.zizuozishou.net.beans;

public class AlipayOrderContentBean extends ContentBean {
	
	public String partner;
    public String seller;
    public String privatKey;
    public String tradeNo;
    public String notifyURL;
}
