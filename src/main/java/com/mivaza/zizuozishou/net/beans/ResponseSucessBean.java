package com.mivaza.zizuozishou.net.beans;

/**
 * 服务器返回无内容data的基类，无时间，无内容，只需要知道是否响应成功。
 *
 */
public class ResponseSucessBean extends ContentBean {
}
