/*
 * Common wrapper for a server reply. It holds the raw JSON, the status and version, and the parsed
 * content as a single bean, a bean list or material categories.
 */
package com.mivaza.zizuozishou.net.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求结果基类，回复结果都会暂存于这里
 */
public class BaseBean {

    public String jsonStr;

    public int success;//请求结果

    public int versionCode;//服务器接口版本号

    public int pageLocalResponseType;//用于记录页面响应内容的类型

    public ArrayList<ContentBean> contentBeanList;//按照请求的结果记录为列表
    
    public ContentBean contentBean;//按照请求的结果记录java对象
    
    public List<MaterialsJson> materialsJsons;
    
    public int pageNum;
}
