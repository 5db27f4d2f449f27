/*
 * Garment template with two picture URLs, an order number and its preset text items, which are
 * Serializable too.
 */
package com.mivaza.zizuozishou.net.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服饰样本
 * 
 *
 */
public class ThemeModelBean extends ContentBean implements Serializable{

    public String id;
    public String name;
    public String pictureUrl;//背面
    public String pictureUrl2;
    public ArrayList<ThemeModelInnerTextBean> innerTextList;
    public String orderNo;
    
}
