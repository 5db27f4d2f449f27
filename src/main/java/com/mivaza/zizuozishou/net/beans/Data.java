/*
 * Empty marker subtype of ContentBean, used only as a content type tag.
 */
package com.mivaza.zizuozishou.net.beans;

public class Data extends ContentBean {
    /**
     * 此类不做数据记录，只作为BaseBean（请求结果封装类）中内容对象的类型标记。
     */
}
