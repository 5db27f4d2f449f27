/*
 * One material category; childs starts as an empty list, so it is non-null unless reassigned.
 */
package com.mivaza.zizuozishou.net.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材库的一个分类，childs为其下的素材
 */
public class MaterialsJson {
    public int id; //素材ID
    public String name;
    public List<MaterialView> childs = new ArrayList<MaterialView>();//针对层集合
    public String pictureUrl;
    public String pictureUrl2;
    public int pId;//父id
}
