/*
 * Banner entry holding an image URL, a tap target and the decoded bitmap; toString leaves out the
 * bitmap.
 */
package com.mivaza.zizuozishou.net.beans;

import android.graphics.Bitmap;

public class BannerPicBean extends ContentBean{
    
    public String picUrl;
    public String targetUrl;//跳转的url
    
    public Bitmap picBit;
    
    @Override
    public String toString() {
        return "BannerPicBean [picUrl=" + picUrl + ", targetUrl=" + targetUrl
                + "]";
    }
}
