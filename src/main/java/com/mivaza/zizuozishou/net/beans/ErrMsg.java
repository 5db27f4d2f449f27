/*
 * Response content carrying a single server error message.
 */
package com.mivaza.zizuozishou.net.beans;

public class ErrMsg extends ContentBean {
    public String errMsg;
}
