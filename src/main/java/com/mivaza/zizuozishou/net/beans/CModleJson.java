/*
 * Serializable group of templates: public fields only, with its templates listed in childs.
 */
package com.mivaza.zizuozishou.net.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 模板的一个分类（图标），childs为其下的模板
 */
public class CModleJson implements Serializable {
    public String pictureUrlType;
    public String pictureUrlType2;
    public String position;
    public String name;
    public List<ClassificationModle> childs;
}
