/*
 * Account balance response, with amounts held as strings.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 账户总金额
 * 
 *
 */
public class MyAccountContentBean  extends ContentBean{

    public String balance;//总金额
    public String accounting;//将要结算的金额
    public String realname;//当前有效的账户名称，否则需要每次做的时候都要填写。
}
