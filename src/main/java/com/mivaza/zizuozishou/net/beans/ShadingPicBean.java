/*
 * Pairs a work id with one picture URL.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 合作
 * 
 *
 */
public class ShadingPicBean  extends ContentBean{
    public String tpictureUrl;
    public String id;//作品ID
}
