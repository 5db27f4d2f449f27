/*
 * Profile shared by buyers, designers and suppliers, combining account, contact, social and role
 * fields.
 */
package com.mivaza.zizuozishou.net.beans;

/**
 * 用户基本信息，主买家，设计师，供应商都是同一个结构，只是商家的部分字段无用
 * 
 *
 */
public class UserInfo extends ContentBean {

    public String mail;
    public String id;
    public String nick;
    public String headurl;
    public String coverurl;//背景图
    /**
     * There are two separate follow flags; no shown code keeps isConcerner and concerner in step,
     * and toString prints only concerner.
     */
    public boolean isConcerner;//是否被设计师关注
    public boolean concerner;//是否被设计师关注
    public String name;
    public String tel;
    public String sex;
    public String addr;
    public String weibo;
    public String password;
    /**
     * userRoleId, departmentId and state are ints here, while SearchUserContentBean keeps them as
     * strings.
     */
    public int userRoleId;
    public String weixin;
    public String rr;
    public String bank;
    public int departmentId;
    public String qq;
    public int state;//状态
    public String desc;

    /**
     * Debug string of most fields; it leaves out coverurl, isConcerner and desc.
     */
    @Override
    public String toString() {
        return "UserInfo [mail=" + mail + ", sex=" + sex + ", concerner="
                + concerner + ", tel=" + tel + ", state=" + state + ", addr="
                + addr + ", headurl=" + headurl + ", password=" + password
                + ", id=" + id + ", userRoleId=" + userRoleId + ", weixin="
                + weixin + ", nick=" + nick + ", name=" + name + ", rr=" + rr
                + ", bank=" + bank + ", departmentId=" + departmentId + ", qq="
                + qq + ", weibo=" + weibo + "]";
    }
    
    
}
