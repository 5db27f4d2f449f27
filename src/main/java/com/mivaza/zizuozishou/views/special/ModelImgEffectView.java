package com.mivaza.zizuozishou.views.special;

/**
 * 文件：ModelImgEffectView.java
 * 类：ModelImgEffectView
 * 类描述：模特图片特效
 */
public class ModelImgEffectView {
}
