/*
 * User record returned by a user search. It holds a follow flag that can be null, profile and
 * contact fields, and search, paging and sort parameters.
 */
package com.mivaza.zizuozishou.net.beans;

public class SearchUserContentBean  extends ContentBean{

    /**
     * This is a boxed Boolean, so it can be null when the follow state is absent, and unboxing a
     * null value throws.
     */
    public Boolean concerner;//是否已经关注
    public String headurl;
    public String state;
    public String id;
    public String name;
    public String nick;
    public String mail;
    public String tel;
    public String addr;
    public String weibo;
    public String password;
    public String sex;
    public String weixin;
    public String rr;
    public String bank;
    public String qq;
    public String pushtoken;//极光推送的设计师id
    public String searcherId;

    public String departmentId;
    public String userRoleId;
    
    public String sSearch;
    public String iColumns;
    public String iDisplayStart;
    public String iDisplayLength;
    public String iSortCol_0;      
    public String sSortDir_0;  
    public String iEcho;              
    public String sColumns;

}
