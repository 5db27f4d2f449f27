/*
 * Mutable data holder for one user entry. It has profile text (id, name, nick, desc, registTime),
 * image URLs (headurl, coverurl), a push token and a concerner flag. It also has integer and
 * string fields named like paging, sorting and search settings (iDisplayStart, iDisplayLength,
 * iSortCol, sSortDir_0, sSearch, iEcho, iColumns, sColumns, searcherId). Each private field has a
 * plain getter and setter with no checks or conversion, and toString prints them all in
 * declaration order.
 */
package com.mivaza.zizuozishou.beans;

public class GuanZhuAndShousi {
	/**
	 * Unset fields keep Java defaults: false for concerner, 0 for the ints and null for the
	 * strings.
	 */
	private boolean concerner;
    private String coverurl;
    private String desc;
    private String headurl;
    /**
     * The accessor names keep the lowercase prefix letter, e.g. getiColumns and setsSortDir_0, so
     * callers must use these exact spellings.
     */
    private int iColumns;
    private int iDisplayLength;
    private int iDisplayStart;
    private int iEcho;
    private int iSortCol;
    private String id;
    private String name;
    private String nick;
    private String pushtoken;
    /**
     * registTime is kept as a String, and no parsing or format check happens here.
     */
    private String registTime;
    private String sColumns;
    private String sSearch;
    private String sSortDir_0;
    /**
     * searcherId is a separate field from id, and no setter links the two.
     */
    private String searcherId;
    
    public boolean isConcerner() {
		return concerner;
	}


	public void setConcerner(boolean concerner) {
		this.concerner = concerner;
	}


	public String getCoverurl() {
		return coverurl;
	}


	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}


	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public String getHeadurl() {
		return headurl;
	}


	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}


	public int getiColumns() {
		return iColumns;
	}


	public void setiColumns(int iColumns) {
		this.iColumns = iColumns;
	}


	public int getiDisplayLength() {
		return iDisplayLength;
	}


	public void setiDisplayLength(int iDisplayLength) {
		this.iDisplayLength = iDisplayLength;
	}


	public int getiDisplayStart() {
		return iDisplayStart;
	}


	public void setiDisplayStart(int iDisplayStart) {
		this.iDisplayStart = iDisplayStart;
	}


	public int getiEcho() {
		return iEcho;
	}


	public void setiEcho(int iEcho) {
		this.iEcho = iEcho;
	}


	public int getiSortCol() {
		return iSortCol;
	}


	public void setiSortCol(int iSortCol) {
		this.iSortCol = iSortCol;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getNick() {
		return nick;
	}


	public void setNick(String nick) {
		this.nick = nick;
	}


	public String getPushtoken() {
		return pushtoken;
	}


	public void setPushtoken(String pushtoken) {
		this.pushtoken = pushtoken;
	}


	public String getRegistTime() {
		return registTime;
	}


	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}


	public String getsColumns() {
		return sColumns;
	}


	public void setsColumns(String sColumns) {
		this.sColumns = sColumns;
	}


	public String getsSearch() {
		return sSearch;
	}


	public void setsSearch(String sSearch) {
		this.sSearch = sSearch;
	}


	public String getsSortDir_0() {
		return sSortDir_0;
	}


	public void setsSortDir_0(String sSortDir_0) {
		this.sSortDir_0 = sSortDir_0;
	}


	public String getSearcherId() {
		return searcherId;
	}


	public void setSearcherId(String searcherId) {
		this.searcherId = searcherId;
	}




    @Override
	public String toString() {
		// The label reads GuanZhu, not the class name. Null strings appear as the text null, so a
		// fresh object prints id=null and iEcho=0.
		return "GuanZhu [concerner=" + concerner + ", coverurl=" + coverurl
				+ ", desc=" + desc + ", headurl=" + headurl + ", iColumns="
				+ iColumns + ", iDisplayLength=" + iDisplayLength
				+ ", iDisplayStart=" + iDisplayStart + ", iEcho=" + iEcho
				+ ", iSortCol=" + iSortCol + ", id=" + id + ", name=" + name
				+ ", nick=" + nick + ", pushtoken=" + pushtoken
				+ ", registTime=" + registTime + ", sColumns=" + sColumns
				+ ", sSearch=" + sSearch + ", sSortDir_0=" + sSortDir_0
				+ ", searcherId=" + searcherId + "]";
	}

}
