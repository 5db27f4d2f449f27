/*
 * One buyer garment order with front and back pictures, product options, price and quantity,
 * shipping number and state; every field is a string, so totals need parsing first.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 主买家服饰订单
 * 
 *
 */
public class UserOrderBean extends ContentBean {
    public String orderNo;  //订单号
    public String id;       //ID
    public String pictureurl; //图片地址
    public String pictureurlBack; //图片地址反面
    public String color;    
    public String price;    //单价
    public String size;
    public String gender;
    public String produceId;
    public String sendno;   //运单号
    public String state;    //状态
    public String goodsnum; //购买数量
    public String desc;    //服饰名称
    public String desiner; //设计师名称
    public String logistics;
    public String moldId;
}
