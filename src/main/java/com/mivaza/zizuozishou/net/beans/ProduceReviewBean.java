/*
 * One product review with the reviewer's id, avatar, nickname and the review text.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 产品一个的评论信息
 * 
 *
 */
public class ProduceReviewBean extends ContentBean{


    public String produceId;
    public String userId;
    public String headUrl;
    public String nick;
    public String content;
    
}
