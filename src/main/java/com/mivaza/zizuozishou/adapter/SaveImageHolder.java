/*
 * Carries an image job's data through Message.obj: a target object, the cloud file name and local
 * path, plus classification model and word lists.
 */
package com.mivaza.zizuozishou.adapter;

import com.mivaza.zizuozishou.net.beans.ClassificationModle;
import com.mivaza.zizuozishou.net.beans.NewWord;

import java.util.List;
import java.util.Map;

public class SaveImageHolder {

	//随消息回传的对象
	public Object obj;
	public Boolean clothType=true;
	//云端存储的文件名
	public String fileName;
	//文件下载到本地的路径
	public String localFilePath;
	
	public List<ClassificationModle> modellist;
	public Map<Integer,List<NewWord>> wordsList;
	
}
