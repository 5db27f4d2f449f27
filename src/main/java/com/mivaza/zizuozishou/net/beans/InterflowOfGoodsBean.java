/*
 * One logistics tracking entry with its location, time and remark, all as strings.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 物流单的某一次信息
 * 
 *
 */
public class InterflowOfGoodsBean {

    public String zone;
    public String datetime;
    public String remark;
}
