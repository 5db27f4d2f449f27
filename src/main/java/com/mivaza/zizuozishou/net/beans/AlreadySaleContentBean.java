/*
 * Response content for one sold garment; its counts, prices and sales totals are all held as
 * strings.
 */
package com.mivaza.zizuozishou.net.beans;

public class AlreadySaleContentBean extends ContentBean {
    //已卖出的服饰
    public String id;
    public String pictureUrl;
    public String moldId;
    public String sex;
    public String malecount;
    public String femalecount;
    public String price;//卖出
    public String color;
    public String salecount;//卖出数量
    public String sumprice;//销售额
    public String dsec;
}
