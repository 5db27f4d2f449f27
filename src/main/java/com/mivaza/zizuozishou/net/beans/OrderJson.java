/*
 * Order request body with the buyer's contact and shipping details and a list of garments, each
 * described by the nested Clothing class.
 */
package com.mivaza.zizuozishou.net.beans;

import java.util.List;

/**
 * 订单申请对应json
 * 
 *
 */
public class OrderJson {
    public String userCde;
    public String name;
    public String phone;
    public String address;
    public String logistics;
    public List<Clothing> c;
    
    /**
     * Static nested class, so items can be created without an enclosing OrderJson instance.
     */
    public static class Clothing{
        public String produceid;
        public String moldId;
        public String price;
        public String size;
        public String color;
        public String corftype;
        public String gender;
        public String pictrueurl;
        public String pictrueurlback;
        
    }
    
}
