/*
 * Keeps the current garment selection and pricing flags in static fields shared across screens. It
 * also computes material totals, material id strings and the final garment price as text.
 */
package com.mivaza.zizuozishou.utils;

import com.mivaza.zizuozishou.net.beans.MaterialView;

import java.text.DecimalFormat;
import java.util.List;

public class ClothesUtil {
	public static String mClothesFace = "front";
	public static String mClothesGender  = "male";
	public static String mClothesColor = "white";
	public static String mClothesStyle = "txu";
	
	public static String USER_MAKE_PRICE;//总价格
	
	public static int USER_MAKE_PRICE_TAG = 0;

	private static DecimalFormat decimalFormat;
	
	public static String UserMakeTag="";//标识是否是用户自定义

	public static  String USER_FIRST_MAKE_GEWALA="";//选择格瓦拉
	
	public static String CLICK_FALSE_BTN="";
	
	public static  int changeSize=0; //衣服缩放比例
	
	public static  int changeSizePic=0; //图片缩放比例
	
	
	/**
	 * 得到选中的box里状态的id 价格总和
	 */
	public static int getSuCaitotal(List<MaterialView> mvList){
		// Adds each material's price, so an empty list gives 0.
		int totalprice=0;
		
		for(int i=0;i<mvList.size();i++){
			MaterialView materialView=mvList.get(i);
			totalprice=totalprice+materialView.price;
		}
		return totalprice;
	}
	
	/**
	 * 得到选中的box里状态的id，以"|"分隔
	 */
	public static String getSuCaiID(List<MaterialView> mvList){
		
		String id="";
		for(int i=0;i<mvList.size();i++){
			MaterialView materialView=mvList.get(i);
			id=id+materialView.id+"|";
		}
		
		// The trailing "|" is dropped; an empty list gives "". For ids
		// 3 and 7 the result is "3|7".
		if(id.length()>0) id=id.substring(0, id.length()-1);

		return id;
	}


	
	/**
	 * 得到商品的价格
	 * @return
	 */
	public static String getClothesTotalPrice(String strClotheType,String strClotheStyle,String suCaitatol,
			String pChoosePrice,int pic_ChooseId,String clotheColor){

		String price ="89";
		decimalFormat=new DecimalFormat("0");
		int clotheType = 0;//类型为"2"时加价20
		int resultSuCaitatol=0;
		int resultPercent=0;
		
		// Both numeric strings must parse as integers, otherwise parseInt throws
		// NumberFormatException.
		resultSuCaitatol=Integer.parseInt(suCaitatol);
		resultPercent=Integer.parseInt(pChoosePrice);
		
		if (strClotheType.equals("2")) {
			clotheType=20;
		}
		
	    // Style checks come before the color check, so a special style's price wins whatever the
	    // color. Only other styles reach the white/black/gray branch.
	    if (strClotheStyle.equals("beixin")) {
			price  = "89";
	    }else if (strClotheStyle.equals("children")) {
			price  = "99";
	    }else if (strClotheStyle.equals("weiyi")) {
			price  = "139";
	    }else if (strClotheStyle.equals("maoshan")) {
			price  = "199";
	    }else if (strClotheStyle.equals("kaishan")) {
			price  = "199";
	    }else if (clotheColor.equals("white")||clotheColor.equals("black")||clotheColor.equals("gray")) {
	    	if (pic_ChooseId==1) {
	    		price  = "59";
	    	}else{
	    		price  = "99";
	    	}
	    }else{
	    	price  = "99";  
	    }
	    // The percentage markup uses integer division. For example, base 59 with pChoosePrice "10"
	    // gives 590/100 = 5; adding 59, 20 for type "2" and materials "30" gives "114".
	    return decimalFormat.format(((Integer.parseInt(price)*resultPercent)/100)+Integer.parseInt(price)+clotheType+resultSuCaitatol);
	}

	
}
