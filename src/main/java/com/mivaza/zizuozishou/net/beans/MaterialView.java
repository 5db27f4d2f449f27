/*
 * One selectable pattern option mapped from a material library item, including its designer and
 * price. pId links it to a parent entry.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 用于图案选项展示，每个选项MaterialView对应一个素材库中的一个素材对象
 */
public class MaterialView {
    public int id;//素材ID
    public String title;
    public String content;
    public String pictureUrl;
    public String designerName;
    public String designerHeadUrl;
    public String drId;
    public String userId;
    /**
     * Price is an int here, while the product and order beans keep price as a string.
     */
    public int price;
    public int pId;//父id


    @Override
    public String toString() {
        return "MaterialView [id=" + id + ", title=" + title + ", content="
                + content + ", pictureUrl=" + pictureUrl + ", designerName=" + designerName + ", designerHeadUrl="
                + designerHeadUrl + ", drId=" + drId + ", userId=" + userId + ", price=" + price + ", pId=" + pId + "]";
    }

    
    
}
