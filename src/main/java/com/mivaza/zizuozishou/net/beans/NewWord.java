/*
 * A text item a designer places on a garment: position, color, text, size and font family, tied to
 * a model id. Every field is public and also exposed through plain getters and setters. The class
 * is Serializable, and all its fields are int or String, so an instance serializes whole.
 */
package com.mivaza.zizuozishou.net.beans;

import java.io.Serializable;

/**
 * 设计师将要添加的文字
 * 
 *
 */
public class NewWord implements Serializable{
    public int id;
    /**
     * The X and Y start positions are strings, so callers must parse them before doing any numeric
     * layout.
     */
    public String beginpoSition;
    public String beginpoSitionY;
    public String color;
    public String text;
    public String textSize;
    public String family;
    public String modleid;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getBeginpoSition() {
        return beginpoSition;
    }
    public void setBeginpoSition(String beginpoSition) {
        this.beginpoSition = beginpoSition;
    }
    public String getBeginpoSitionY() {
        return beginpoSitionY;
    }
    public void setBeginpoSitionY(String beginpoSitionY) {
        this.beginpoSitionY = beginpoSitionY;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getTextSize() {
        return textSize;
    }
    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }
    public String getFamily() {
        return family;
    }
    public void setFamily(String family) {
        this.family = family;
    }
    public String getModleid() {
        return modleid;
    }
    public void setModleid(String modleid) {
        this.modleid = modleid;
    }
    
    
    
}
