/*
 * One preset text item on a garment template. It has the same text fields as NewWord, but its id
 * is a string and it has no model id.
 */
package com.mivaza.zizuozishou.net.beans;

import java.io.Serializable;

/**
 * 服饰样本寄存的文字信息对象。
 * 
 *
 */
public class ThemeModelInnerTextBean extends ContentBean implements Serializable{
    public String id;
    public String beginpoSition;
    public String beginpoSitionY;
    public String color;
    public String text;
    public String textSize;
    public String family;
    
}
