package com.mivaza.zizuozishou.net.beans;

/**
 * 结果基类，此类为一个标记，不作数据记录，目的是为了区分BaseBean（请求结果封装类）的contentBeanList中
 * putBean的类型，即内容对象的类型（一般为后台返回的json结果中data对应的对象）。
 */
public class ContentBean {

  
}
