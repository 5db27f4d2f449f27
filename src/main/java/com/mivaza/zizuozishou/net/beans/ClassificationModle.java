/*
 * Serializable data for one template: public fields only, with its words kept as NewWord objects.
 */
package com.mivaza.zizuozishou.net.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一个模板：pictureUrl为大图，pictureUrl2为缩略图，w为模板上的文字
 */
public class ClassificationModle implements Serializable {
    public String pictureUrl;
    public String pictureUrl2;
    public List<NewWord> w;
}
