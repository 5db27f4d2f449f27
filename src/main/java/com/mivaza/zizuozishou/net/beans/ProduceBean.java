/*
 * Product record for design lists. It carries design details, sale and praise counts, several
 * picture URLs with _s variants, designer info, and search and paging fields. The class is
 * Serializable, but the bitmap is transient and is left out of serialization.
 */
package com.mivaza.zizuozishou.net.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 我的设计 我点赞的 最新 等请求到的一个饰品对象
 * 
 *
 */
public class ProduceBean extends ContentBean implements Serializable{
    public String sSearch;
    public String id;
    public String moldId;
    public String size;
    public String color;
    /**
     * Counts such as praisecount and salecount are strings, so they must be parsed before any
     * numeric comparison.
     */
    public String praisecount;
    public String salecount;
    public String ispraise;//0：否，1：是
    public String desc; //作品描述
    public String gender;//性别；
    public String price;//单价
    public String flag; //标记，T恤，卫衣衫。
    public String iColumns;
    public String sColumns;
    /**
     * Starts as an empty string rather than null, as do corftype and isFavourite; the other fields
     * start null.
     */
    public String isModel=""; //标记服饰的主题或情感。
    public String desinerId;
    public String userId;
    public String pictureUrl; //图片路径
    public String iDisplayStart;
    public String iEcho;
    public String iSortCol_0;
    public String sSortDir_0;
    public String iDisplayLength;
    public String isSale; //标记，0：热图，1：买赠 2.抢购 3不合格
    public String title;
    public String content;
    public String matsId;
    public String createTime;
    public String matsPrice;
    public String pictureUrlLeft;
    public String pictureUrlRight;
    public String pictureUrlBack;
    public String nick;
    public String percent;
    public String headurl;
    public String reason;//不合格
    public String corftype="";
    public String isFavourite="";
    public String pictureUrlLeft_s;
    public String pictureUrlRight_s;
    public String pictureUrlBack_s;
    public String pictureUrl_s;
    public String state;
    public String stickerId;
    
    public String isView;//标记，0：收藏，1：已收藏
    
    /**
     * Transient: Java serialization skips this field, so a deserialized copy has a null bitmap.
     */
    public transient Bitmap bitmap;

    /**
     * Builds a debug string of most fields. It leaves out title, content, matsId, matsPrice,
     * percent, isModel, corftype and isFavourite, and it prints the bitmap through the bitmap's
     * own toString.
     */
    @Override
    public String toString() {
        return "ProduceBean [iSortCol_0=" + iSortCol_0 + ", isSale=" + isSale
                + ", desc=" + desc + ", stickerId=" + stickerId + ", reason="
                + reason + ", sSearch=" + sSearch + ", state=" + state
                + ", headurl=" + headurl
                +", iEcho=" + iEcho + ", id=" + id + ", desinerId=" + desinerId
                + ", pictureUrlBack_s=" + pictureUrlBack_s + ", userId="
                + userId + ", sColumns=" + sColumns + ", iColumns=" + iColumns
                + ", gender=" + gender + ", pictureUrlBack=" + pictureUrlBack
                + ", salecount=" + salecount + ", pictureUrlLeft_s="
                + pictureUrlLeft_s + ", moldId=" + moldId
                + ", pictureUrlRight_s=" + pictureUrlRight_s + ", isView="
                + isView + ", pictureUrlRight=" + pictureUrlRight
                + ", pictureUrl_s=" + pictureUrl_s + ", ispraise=" + ispraise
                + ", createTime=" + createTime + ", size=" + size + ", flag="
                + flag + ", price=" + price + ", sSortDir_0=" + sSortDir_0
                + ", pictureUrl=" + pictureUrl + ", nick=" + nick + ", color="
                + color + ", iDisplayStart=" + iDisplayStart + ", praisecount="
                + praisecount + ", iDisplayLength=" + iDisplayLength
                + ", pictureUrlLeft=" + pictureUrlLeft + ", bitmap=" + bitmap
                + "]";
    }

    
    
}
