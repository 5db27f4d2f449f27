/*
 * Designer profile returned in follow lists, with a follow flag. The fields prefixed with s and i
 * carry search, paging and sort parameters.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 设计师信息，粉丝查看设计师，他的是否关注标记为ture，当设计师查看自堉的
 * 粉丝时是false。
 *
 */
public class ConcernerUserBean extends ContentBean {

    public String headurl;
    public String id;
    public String name;
    public String nick;
    public String desc;
    public String pushtoken;//极光推送的设计师id
    public String coverurl;//背景化
    public String searcherId;//查询者ID；
    public boolean concerner;//被查询者已关注，
    
    public String sSearch;
    public String iColumns;      
    public String iDisplayStart; 
    public String iDisplayLength;
    /**
     * The sort column index is an int here, while the other paging fields are strings.
     */
    public int iSortCol_0;      
    public String sSortDir_0;  
    public String iEcho;              
    public String sColumns;

  
}
