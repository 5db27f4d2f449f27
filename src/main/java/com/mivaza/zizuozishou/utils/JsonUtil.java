/*
 * Turns the JSON text of each server response into the app's bean objects, choosing the shape by
 * the integer response type the caller passes in. jsonStrToBaseBean is the entry point: it checks
 * the "success" flag, handles several types inline, and hands the "data" payload to
 * dataToContentBean or dataToContentBeanList, which both funnel each JSON object through
 * jObjToContentBean's per-type field mapping. Grouped order responses are flattened through
 * dataToOrderBeanList, one bean per item. Parsing reads the static flags AppContent.COLLECTION_TAG
 * and AppContent.SUCAI_TAG, so their values at call time change which fields are filled. Failures
 * surface as a null BaseBean, an ErrMsg bean, or a shortened list, depending on where they happen.
 */
package com.mivaza.zizuozishou.utils;

import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_ADD_COLLECTED_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_ADD_PRAISE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_ADD_REVIEW_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_3_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_3_USER_WB;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_3_USER_WX;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_USER_PHONE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_WITH_DRAW_ACCOUNT;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_CANCEL_ORDER_BY_ORDER_ID;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_CREATE_ALIPAY_ORDER_FORM;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_CREATE_WX_ORDER_FORM;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_FIX_USER_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_FORGET_PASSWORD;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_ALIPAY_ORDER_BY_ID;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_ALL_USER_SALE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_ALREADY_SALE_PRODUCT;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_BANNER_PIC;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_COLLECTED_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_CONCERNERS;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_HOME_RECOMMEND;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MODEL_LIST;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ACCOUNT_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_CONCERNERS;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_NEW_VERSION_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_PERSON_CENTER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_REVIEW_LIST;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SELF_MAKE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SELF_SALE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SHADING_LIST;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SUCAI_PIC;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_USER_BY_QQ;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_USER_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_VERSION_URL;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_WEEK_MONTH_DATA;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_NORMAL_SEND_SHORT_MESSAGE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_QQ_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_RR_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_SINA_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_WEIXIN_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_SEARCH_USER_BY_NAME;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_SEND_SHORT_MESSAGE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_UPDATE_PASSWORD;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_UPDATE_PRODUCE_SALE_STATUS;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_UPLOAD_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_USER_BY_SINA;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_USER_BY_WEIXIN;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.SEND_FEEDBACK_RESPONSE;

import android.util.Log;

import com.mivaza.zizuozishou.net.beans.AlipayOrderContentBean;
import com.mivaza.zizuozishou.net.beans.AlreadySaleContentBean;
import com.mivaza.zizuozishou.net.beans.BannerPicBean;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ConcernerUserBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.MaterialView;
import com.mivaza.zizuozishou.net.beans.MaterialsJson;
import com.mivaza.zizuozishou.net.beans.MyAccountContentBean;
import com.mivaza.zizuozishou.net.beans.PaymentFormParameters;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.ProduceReviewBean;
import com.mivaza.zizuozishou.net.beans.SearchUserContentBean;
import com.mivaza.zizuozishou.net.beans.ShadingPicBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelInnerTextBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.net.beans.UserOrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Returns a BaseBean whose contentBean, contentBeanList, jsonStr, pageNum, versionCode or
	 * materialsJsons are filled according to type, or null when anything in the try block throws
	 * (malformed JSON, a missing required key, a wrong value kind, a non-numeric versionCode). The
	 * caller must pass the RESPONSE_* constant that matches the request, because the same text
	 * parsed under another type takes another branch and usually fails on missing keys.
	 */
	public static BaseBean jsonStrToBaseBean(String jsonStr,int type){
		// payment responses carry a private key and user responses a password, so their body is not logged
		String logStr = (type==RESPONSE_GET_ALIPAY_ORDER_BY_ID||type==RESPONSE_CREATE_ALIPAY_ORDER_FORM||type==RESPONSE_CREATE_WX_ORDER_FORM) ? "<payment response>" : (type==RESPONSE_GET_USER_INFO||type==RESPONSE_GET_USER_BY_QQ||type==RESPONSE_USER_BY_WEIXIN||type==RESPONSE_USER_BY_SINA||type==RESPONSE_FIX_USER_INFO||type==RESPONSE_SEARCH_USER_BY_NAME) ? "<user response>" : jsonStr;
		// The replacement only changes what is printed; the full jsonStr is still parsed below.
		System.out.println("ResponseJsonStr==="+logStr);
		Log.i("bbb","ResponseJsonStr==="+logStr);
		JSONObject jObj;
		BaseBean baseBean=null;
		try {
			// The body must be a JSON object; an array or plain text throws here and the method
			// returns null.
			jObj = new JSONObject(jsonStr);
			baseBean = new BaseBean();
			// These three types and the payment types below skip the "success" check entirely: the
			// whole body, not a "data" field, is parsed by dataToContentBean, baseBean.success is
			// never set, and an error body is not turned into an ErrMsg.
			if(type==RESPONSE_ADD_REVIEW_PRODUCE||type==RESPONSE_ADD_PRAISE_PRODUCE||type==RESPONSE_ADD_COLLECTED_PRODUCE){
				baseBean.jsonStr = jsonStr;
				baseBean.contentBean = dataToContentBean(baseBean.jsonStr,type);
			}else if(type==RESPONSE_CREATE_ALIPAY_ORDER_FORM||type==RESPONSE_CREATE_WX_ORDER_FORM){//支付订单
				baseBean.jsonStr = jsonStr;
				baseBean.contentBean = dataToContentBean(baseBean.jsonStr,type);
			}else if(type==RESPONSE_GET_ALIPAY_ORDER_BY_ID){
				baseBean.jsonStr = jsonStr;
				baseBean.contentBean = dataToContentBean(baseBean.jsonStr,type);
			}else{
				// getInt throws if "success" is missing, so such a body yields null rather than a
				// bean; 0 selects the success branches and any other value leads to the errMsg
				// branch.
				baseBean.success = jObj.getInt("success");
				if(baseBean.success==0){
					// For these acknowledgement-only types an empty ContentBean is the whole
					// result; callers tell success from failure by whether contentBean is an
					// ErrMsg.
					if(type==RESPONSE_BIND_3_USER||type==RESPONSE_BIND_3_USER_WB||type==RESPONSE_BIND_3_USER_WX||type==RESPONSE_BIND_USER_PHONE||type==RESPONSE_FORGET_PASSWORD){
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_SEND_SHORT_MESSAGE){
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_NORMAL_SEND_SHORT_MESSAGE){
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_REGIST_USER){
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_UPLOAD_PRODUCE){
						// For uploads jsonStr carries the new produceId instead of the raw body,
						// so callers read the id from there.
						baseBean.jsonStr = jObj.getString("produceId");
						Log.i("ProduceBean", "HAHAHAHAHAH"+jObj.toString());
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_CANCEL_ORDER_BY_ORDER_ID){
						baseBean.contentBean = new ContentBean();
					}else if(type==SEND_FEEDBACK_RESPONSE){
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_GET_VERSION_URL){
						// Here jsonStr holds the "data" string rather than the whole response.
						baseBean.jsonStr = jObj.getString("data");
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_GET_NEW_VERSION_INFO){
						baseBean.jsonStr = jObj.getString("data");
						// optJSONObject returns null when "versionInfo" is missing, and the next
						// line then throws, so the whole result becomes null. The version code is
						// read with getString and converted with Integer.valueOf: "12" becomes 12,
						// while "1.2" throws NumberFormatException and also yields null.
						JSONObject vesionJo = jObj.optJSONObject("versionInfo");
						baseBean.versionCode = Integer.valueOf(vesionJo.getString("versionCode"));
						baseBean.contentBean = new ContentBean();
						Log.i("banbenhao", "versionCode == "+baseBean.versionCode);
					}else if(type==RESPONSE_GET_PERSON_CENTER){
						baseBean.jsonStr = jObj.getString("data");
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_UPDATE_PASSWORD||type==RESPONSE_BIND_WITH_DRAW_ACCOUNT){
						baseBean.contentBean = new ContentBean();
					}else if(type==RESPONSE_GET_HOME_RECOMMEND){
						// Home-recommend items are parsed inline with the same optional-key and
						// override rules as the produce branch of jObjToContentBean. A missing key
						// leaves the field at its ProduceBean default, but a present key of the
						// wrong kind (for example "isSale":"yes" read by getInt) throws and drops
						// the whole response.
						ArrayList<ContentBean>pBeans = new ArrayList<ContentBean>();
						String data = jObj.getString("data");
						JSONArray arr = new JSONArray(data);
						for(int i=0;i<arr.length();i++){
							// The cast assumes each array element is an object; a number or string
							// here throws ClassCastException, which the outer catch turns into a
							// null result.
							JSONObject jj = (JSONObject) arr.get(i);
							ProduceBean produceBean = new ProduceBean();
							if(jj.has("iSortCol_0")){
								produceBean.iSortCol_0 = jj.getString("iSortCol_0");
							}
							if(jj.has("isSale")){
								// Integer keys are read with getInt and turned into strings, so 1
								// becomes "1"; org.json's getInt also accepts a numeric string
								// such as "1", and a decimal like 1.5 is truncated to "1".
								produceBean.isSale = jj.getInt("isSale")+"";
							}
							if(jj.has("desc")){
								produceBean.desc = jj.getString("desc");
							}
							if(jj.has("sSearch")){
								produceBean.sSearch = jj.getString("sSearch");
							}
							if(jj.has("state")){
								produceBean.state = jj.getInt("state")+"";
							}
							if(jj.has("headurl")){
								produceBean.headurl = jj.getString("headurl");
							}
							if(jj.has("iEcho")){
								produceBean.iEcho = jj.getInt("iEcho")+"";
							}
							if(jj.has("id")){
								produceBean.id = jj.getString("id");
							}
							// With AppContent.COLLECTION_TAG set, a "produceId" key replaces the
							// "id" read just above, so the bean's id comes from produceId; with
							// the flag clear the "produceId" key is ignored.
							if(jj.has("produceId")){
								if(AppContent.COLLECTION_TAG){
									produceBean.id = jj.getString("produceId");
								}
							}
							if(jj.has("desinerId")){
								produceBean.desinerId = jj.getString("desinerId");
							}
							if(jj.has("pictureUrlBack_s")){
								produceBean.pictureUrlBack_s = jj.getString("pictureUrlBack_s");
							}
							if(jj.has("userId")){
								produceBean.userId = jj.getString("userId");
							}
							if(jj.has("sColumns")){
								produceBean.sColumns = jj.getString("sColumns");
							}
							if(jj.has("iColumns")){
								produceBean.iColumns = jj.getInt("iColumns")+"";
							}
							if(jj.has("gender")){
								produceBean.gender = jj.getString("gender");
							}
							if(jj.has("pictureUrlBack")){
								produceBean.pictureUrlBack = jj.getString("pictureUrlBack");
							}
							if(jj.has("salecount")){
								produceBean.salecount = jj.getString("salecount");
							}
							if(jj.has("pictureUrlLeft_s")){
								produceBean.pictureUrlLeft_s = jj.getString("pictureUrlLeft_s");
							}
							if(jj.has("moldId")){
								produceBean.moldId = jj.getInt("moldId")+"";
							}
							// Checked after "moldId", so when both spellings are present the
							// lowercase "moldid" wins; it is read with getString, so a non-numeric
							// value does not throw here as it would above.
							if(jj.has("moldid")){
								produceBean.moldId = jj.getString("moldid")+"";
							}

							if(jj.has("pictureUrlRight_s")){
								produceBean.pictureUrlRight_s = jj.getString("pictureUrlRight_s");
							}
							if(jj.has("isView")){
								produceBean.isView = jj.getInt("isView")+"";
							}
							if(jj.has("pictureUrlRight")){
								produceBean.pictureUrlRight = jj.getString("pictureUrlRight");
							}
							if(jj.has("pictureUrl_s")){
								produceBean.pictureUrl_s = jj.getString("pictureUrl_s");
							}
							if(jj.has("ispraise")){
								produceBean.ispraise = jj.getString("ispraise");
							}
							if(jj.has("creatTime")){
								// The server key "creatTime" is stored in the bean field
								// createTime.
								produceBean.createTime = jj.getString("creatTime");
							}
							if(jj.has("size")){
								produceBean.size = jj.getString("size");
							}
							if(jj.has("flag")){
								produceBean.flag = jj.getInt("flag")+"";
							}
							if(jj.has("price")){
								produceBean.price = jj.getString("price");
							}
							if(jj.has("sSortDir_0")){
								produceBean.sSortDir_0 = jj.getString("sSortDir_0");
							}
							if(jj.has("pictureUrl")){
								// ".png" is appended to the stored URL, so "a/b" becomes
								// "a/b.png"; "produceurl", checked next, overrides it with the
								// same suffix.
								produceBean.pictureUrl = jj.getString("pictureUrl")+".png";
							}
							if(jj.has("produceurl")){
								produceBean.pictureUrl = jj.getString("produceurl")+".png";
							}
							if(jj.has("produceurlback")){
								// "produceurlback" overrides "pictureUrlBack" and, unlike the
								// front picture, gets no ".png" suffix.
								produceBean.pictureUrlBack = jj.getString("produceurlback");
							}
							if(jj.has("nick")){
								produceBean.nick = jj.getString("nick");
							}
							if(jj.has("color")){
								produceBean.color = jj.getString("color");
							}
							if(jj.has("iDisplayStart")){
								produceBean.iDisplayStart = jj.getInt("iDisplayStart")+"";
							}
							if(jj.has("praisecount")){
								produceBean.praisecount = jj.getString("praisecount");
							}
							// "pc" feeds the same praisecount field and, being read later, wins
							// when both keys are present.
							if(jj.has("pc")){
								produceBean.praisecount = jj.getString("pc");
							}
							if(jj.has("iDisplayLength")){
								produceBean.iDisplayLength = jj.getInt("iDisplayLength")+"";
							}
							if(jj.has("pictureUrlLeft")){
								produceBean.pictureUrlLeft = jj.getString("pictureUrlLeft");
							}
							if(jj.has("isModel")){
								produceBean.isModel = jj.getString("isModel");
							}
							// Likewise "isModle", read later, overrides "isModel" in the same
							// field.
							if(jj.has("isModle")){
								produceBean.isModel = jj.getString("isModle");
							}
							if(jj.has("isFavourite")){
								produceBean.isFavourite = jj.getString("isFavourite");
							}
							if(jj.has("title")){
								produceBean.title = jj.getString("title");
							}
							if(jj.has("content")){
								produceBean.content = jj.getString("content");
							}
							if(jj.has("matsId")){
								produceBean.matsId = jj.getString("matsId");
							}
							if(jj.has("matsPrice")){
								produceBean.matsPrice = jj.getString("matsPrice");
							}
							if(jj.has("percent")){
								produceBean.percent = jj.getString("percent");
							}

							pBeans.add(produceBean);
						}
						// The list is set even when "data" is an empty array, so callers get an
						// empty list rather than null for an empty page.
						baseBean.contentBeanList = pBeans;
					}else if(type==RESPONSE_UPDATE_PRODUCE_SALE_STATUS){

						baseBean.contentBean = new ContentBean();
					}else{
						// Each order object carries its own header fields plus a "c" array of
						// items; the header values are copied onto every item bean. For example
						// two orders with 3 and 1 items give a flat list of 4 beans, the first
						// three sharing the first order's orderNo, state, sendno and logistics.
						// All five keys are required: a missing one throws and the method returns
						// null.
						if(type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5){
							ArrayList<ContentBean> totalContentBeanList = new ArrayList<ContentBean>();
							String dataStr = jObj.getString("data");
						
							JSONArray jsonArr = new JSONArray(dataStr);
							for(int i=0;i<jsonArr.length();i++){
								JSONObject jsonObj = (JSONObject) jsonArr.get(i);
								String orderNo=jsonObj.getString("orderNo");
								String state=jsonObj.getString("state");
								String sendNo=jsonObj.getString("sendno");
								String logistics=jsonObj.getString("logistics");
								String subJsonStr = jsonObj.getString("c");
								// dataToOrderBeanList swallows its own JSONException, so a
								// malformed item in "c" shortens the list instead of failing the
								// response.
								totalContentBeanList.addAll(dataToOrderBeanList(subJsonStr,type,orderNo,state,sendNo,logistics));
							}
							baseBean.contentBeanList = totalContentBeanList;
						}else if(type==RESPONSE_GET_SUCAI_PIC){
							// A fresh BaseBean replaces baseBean at the end of this branch, so the
							// success value read above is not carried into the result; only
							// contentBean and materialsJsons are set on it.
							BaseBean baBean = new BaseBean();
							JSONObject jsonobj = new JSONObject(jsonStr);
							// The cast assumes "data" is a JSON array; any other value throws
							// ClassCastException and the response becomes null.
							JSONArray jsonArray = (JSONArray) jsonobj.get("data");
							List<MaterialsJson> materialsList = new ArrayList<MaterialsJson>();
							for(int i=0;i<jsonArray.length();i++){
								MaterialsJson material = new MaterialsJson();
								JSONObject json = (JSONObject) jsonArray.get(i);
								material.id = json.getInt("id");
								material.name = json.getString("name");
								material.pId = json.getInt("pId");
								material.pictureUrl = json.getString("pictureUrl");
								material.pictureUrl2 = json.getString("pictureUrl2");
								Log.i("getSucaiPic", "pictureUrl = "+material.pictureUrl);
								Log.i("getSucaiPic", "pictureUrl2 = "+material.pictureUrl2);
								material.childs = new ArrayList<MaterialView>();
								JSONArray childs = new JSONArray(json.getString("childs"));
								
								// A null SUCAI_TAG throws here and the response becomes null. The
								// "free" mode reads only the basic child fields; any other value
								// also requires designerName, designerHeadUrl, userId and an
								// integer price on every child, and a child missing one of them
								// fails the whole response.
								if(AppContent.SUCAI_TAG.equals("free")){
									for(int j=0;j<childs.length();j++){
										JSONObject jsob = (JSONObject) childs.get(j);
										MaterialView materialView =new MaterialView();
										materialView.id = jsob.getInt("id");
										materialView.title = jsob.getString("title");
										materialView.content = jsob.getString("content");
										materialView.pictureUrl = jsob.getString("pictureUrl");
										materialView.pId = jsob.getInt("pId");
										
										material.childs.add(materialView);
									}
								}else{
									for(int j=0;j<childs.length();j++){									
										JSONObject jsob = (JSONObject) childs.get(j);
										MaterialView materialView =new MaterialView();
										materialView.id = jsob.getInt("id");
										materialView.title = jsob.getString("title");
										materialView.content = jsob.getString("content");
										materialView.pictureUrl = jsob.getString("pictureUrl");
										materialView.designerName = jsob.getString("designerName");
										materialView.designerHeadUrl = jsob.getString("designerHeadUrl");
										materialView.userId = jsob.getString("userId");
										// price is the only integer among the child fields; a
										// non-numeric value throws JSONException and fails the
										// response.
										materialView.price = jsob.getInt("price");
										materialView.pId = jsob.getInt("pId");
										
										material.childs.add(materialView);
									}
								}
								
								materialsList.add(material);
								// These two are reassigned on each pass of the outer loop with the
								// same list object, so the final bean sees all categories; with an
								// empty "data" array neither is set and the returned bean holds
								// only BaseBean defaults.
								baBean.contentBean = new ContentBean();
								baBean.materialsJsons = materialsList;
							}
							baseBean = baBean;
						}else {
							
							
							// Every remaining type requires a "data" key; its text becomes jsonStr
							// and is parsed again by the helpers below.
							baseBean.jsonStr = jObj.getString("data");
							
							// A response carrying both "totalPage" and "pageNum" is treated as a
							// paged list whatever its type, so pageNum is recorded and "data"
							// parsed as an array; without both keys the type decides between list
							// and single-object parsing.
							if(jObj.has("totalPage")&&jObj.has("pageNum")){
								baseBean.pageNum = jObj.getInt("pageNum");
								baseBean.contentBeanList = dataToContentBeanList(baseBean.jsonStr,type);
							}else{
								// Without paging keys these list types still expect an array in
								// "data", each element mapped by jObjToContentBean.
								if(type==RESPONSE_GET_MODEL_LIST){
									baseBean.contentBeanList = dataToContentBeanList(baseBean.jsonStr,type);
								}else if(type==RESPONSE_GET_REVIEW_LIST){
									baseBean.contentBeanList = dataToContentBeanList(baseBean.jsonStr,type);
								}else if(type==RESPONSE_GET_SHADING_LIST){
									baseBean.contentBeanList = dataToContentBeanList(baseBean.jsonStr,type);
								}else if(type==RESPONSE_GET_BANNER_PIC){
									baseBean.contentBeanList = dataToContentBeanList(baseBean.jsonStr,type);
								}else if(type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5){
									baseBean.contentBeanList = new ArrayList<ContentBean>();
								}else{
									// Single-object types end up here; for a type that
									// jObjToContentBean does not handle, the resulting contentBean
									// is null.
									baseBean.contentBean = dataToContentBean(baseBean.jsonStr,type);
								}
							}
						}
						
					}
				}else{
					// A non-zero success needs an "errMsg" key; without it getString throws and
					// the caller receives null instead of an ErrMsg.
					ErrMsg errMsg = new ErrMsg();
					errMsg.errMsg = jObj.getString("errMsg");
					baseBean.contentBean = errMsg;
				}			
			}
		} catch (Exception e) {
			// Every failure in the try block, not only JSONException, lands here, so null is the
			// signal of a parse failure and callers must check for it.
			e.printStackTrace();
			baseBean = null;
		}
		return baseBean;
	}
	
	/**
	 * Builds one UserOrderBean per element of the item array jsonStr, copying the order-level
	 * orderNo, state, sendNo and logistics passed by jsonStrToBaseBean onto each; type takes no
	 * part in the mapping. The item keys use spellings such as "produceid", "desinerId",
	 * "pictrueurl" and "pictrueurlback", which differ from the keys the order branch of
	 * jObjToContentBean reads, so the two mappings are not interchangeable.
	 */
	public static ArrayList<ContentBean> dataToOrderBeanList(String jsonStr,int type,String orderNo,String state,String  sendNo,String  logistics ){
		ArrayList<ContentBean> beanList = new ArrayList<ContentBean>();
		try {
			JSONArray jArr = new JSONArray(jsonStr);
			for(int i=0;i<jArr.length();i++){
				JSONObject jObj = (JSONObject)jArr.get(i);
				UserOrderBean userOrderBean = new UserOrderBean();
				userOrderBean.moldId=jObj.getString("moldId");
				userOrderBean.desc=jObj.getString("desc");
				userOrderBean.desiner=jObj.getString("desinerId");
				userOrderBean.state = state;			
				userOrderBean.produceId=jObj.getString("produceid");
				userOrderBean.size=jObj.getString("size");
				userOrderBean.orderNo = orderNo;
				userOrderBean.price = jObj.getString("price");
				userOrderBean.color = jObj.getString("color");
				// goodsnum is not read from the item; every bean built here gets "1".
				userOrderBean.goodsnum = "1";
				userOrderBean.gender = jObj.getString("gender");
				userOrderBean.sendno = sendNo;
				userOrderBean.pictureurl = jObj.getString("pictrueurl");
				userOrderBean.pictureurlBack = jObj.getString("pictrueurlback");
				userOrderBean.logistics = logistics;
				beanList.add(userOrderBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanList;
	}
	
	/**
	 * Parses jsonStr as a JSON array and maps each element through jObjToContentBean with the same
	 * type. On a JSONException, including text that is not an array, it returns the beans built
	 * before the failure, possibly an empty list; it does not return null, though elements may be
	 * null when the type has no mapping branch.
	 */
	public static ArrayList<ContentBean> dataToContentBeanList(String jsonStr,int type){
		ArrayList<ContentBean> beanList = new ArrayList<ContentBean>();
		try {
			JSONArray jArr = new JSONArray(jsonStr);
			for(int i=0;i<jArr.length();i++){
				JSONObject jObj = (JSONObject)jArr.get(i);
				beanList.add(jObjToContentBean(jObj,type));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanList;
	}
	
	/**
	 * Parses jsonStr as one JSON object and maps it by type. On any failure it retries
	 * jObjToContentBean with a null object: for a type with no mapping branch that returns null,
	 * while for a mapped type the first field read throws NullPointerException, which the inner
	 * catch (JSONException only) does not stop, so it reaches the caller and jsonStrToBaseBean
	 * turns it into a null result.
	 */
	public static ContentBean dataToContentBean(String jsonStr,int type){
		ContentBean bean = null;
		JSONObject jObj;
		try {
			jObj = new JSONObject(jsonStr);
			bean = jObjToContentBean(jObj,type);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				bean = jObjToContentBean(null,type);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		return bean;
	}
	
	
	/**
	 * Maps one JSON object to the ContentBean subclass for type, or returns null when no branch
	 * matches. Most branches use getString, getInt or getBoolean, so a missing key throws
	 * JSONException to the caller; the produce and payment-form branches check each key with has
	 * first, and the model branch defaults pictureUrl2 to "".
	 */
	public static ContentBean jObjToContentBean(JSONObject jObj,int type) throws JSONException{
		ContentBean bean = null;
		// The full user record is required: any of these twenty keys missing fails the parse.
		if(type==RESPONSE_GET_USER_INFO||type==RESPONSE_GET_USER_BY_QQ||type==RESPONSE_USER_BY_WEIXIN||type==RESPONSE_FIX_USER_INFO||type==RESPONSE_USER_BY_SINA){
			System.out.println("######RESPONSE_FIX_USER_INFO######");
			bean = new UserInfo();
			UserInfo userInfo = (UserInfo) bean;
			userInfo.mail = jObj.getString("mail");
			userInfo.sex = jObj.getString("sex");
			userInfo.desc = jObj.getString("desc");		
			// org.json's getBoolean accepts true/false or the strings "true"/"false"; any other
			// value throws.
			userInfo.concerner=jObj.getBoolean("concerner");					
			userInfo.tel=jObj.getString("tel");
			userInfo.state=jObj.getInt("state");
			userInfo.addr=jObj.getString("addr");
			userInfo.headurl = jObj.getString("headurl");
			userInfo.password=jObj.getString("password");
			userInfo.id = jObj.getString("id");
			userInfo.userRoleId=jObj.getInt("userRoleId");
			userInfo.weixin=jObj.getString("weixin");
			userInfo.nick=jObj.getString("nick");
			userInfo.name=jObj.getString("name");
			userInfo.rr=jObj.getString("rr");
			userInfo.bank=jObj.getString("bank");
			userInfo.departmentId=jObj.getInt("departmentId");
			userInfo.qq=jObj.getString("qq");
			userInfo.weibo=jObj.getString("weibo");
			userInfo.coverurl=jObj.getString("coverurl");

			System.out.println("######fffRESPONSE_FIX_USER_INFOfff######");
		}else if(type==RESPONSE_REGIST_QQ_USER||type==RESPONSE_REGIST_WEIXIN_USER||type==RESPONSE_REGIST_SINA_USER||type==RESPONSE_REGIST_RR_USER){

			// For the third-party registration types only the id is taken, from the object's
			// "data" key.
			bean = new UserInfo();
			JSONObject jsonObject=new JSONObject();
			UserInfo userInfo = (UserInfo) bean;
			userInfo.id = jObj.getString("data");

			String string = jObj.getString("data");
			Log.i("zhuce", "string  = "+string);

		}else if(type==RESPONSE_GET_ALL_USER_SALE_PRODUCE||type==RESPONSE_GET_SELF_SALE_PRODUCE||type==RESPONSE_GET_SELF_MAKE_PRODUCE||type==RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE||type==RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT||type==RESPONSE_GET_COLLECTED_PRODUCE||type==RESPONSE_GET_WEEK_MONTH_DATA){
			// Every produce key is optional, with the same override order as the home-recommend
			// parsing in jsonStrToBaseBean: "produceId" replaces "id" only while
			// AppContent.COLLECTION_TAG is set, and "moldid", "produceurl", "produceurlback", "pc"
			// and "isModle" each win over the key read before them.
			bean = new ProduceBean();
			ProduceBean produceBean = (ProduceBean)bean;
			if(jObj.has("iSortCol_0")){
				produceBean.iSortCol_0 = jObj.getString("iSortCol_0");
			}
			if(jObj.has("isSale")){
				produceBean.isSale = jObj.getInt("isSale")+"";
			}
			if(jObj.has("desc")){
				produceBean.desc = jObj.getString("desc");
			}
			if(jObj.has("sSearch")){
				produceBean.sSearch = jObj.getString("sSearch");
			}
			if(jObj.has("state")){
				produceBean.state = jObj.getInt("state")+"";
			}
			if(jObj.has("headurl")){
				produceBean.headurl = jObj.getString("headurl");
			}
			if(jObj.has("iEcho")){
				produceBean.iEcho = jObj.getInt("iEcho")+"";
			}
			if(jObj.has("id")){
				produceBean.id = jObj.getString("id");
			}
			if(jObj.has("produceId")){
				if(AppContent.COLLECTION_TAG){
					produceBean.id = jObj.getString("produceId");
				}
			}
			if(jObj.has("desinerId")){
				produceBean.desinerId = jObj.getString("desinerId");
			}
			if(jObj.has("pictureUrlBack_s")){
				produceBean.pictureUrlBack_s = jObj.getString("pictureUrlBack_s");
			}
			if(jObj.has("userId")){
				produceBean.userId = jObj.getString("userId");
			}
			if(jObj.has("sColumns")){
				produceBean.sColumns = jObj.getString("sColumns");
			}
			if(jObj.has("iColumns")){
				produceBean.iColumns = jObj.getInt("iColumns")+"";
			}
			if(jObj.has("gender")){
				produceBean.gender = jObj.getString("gender");
			}
			if(jObj.has("pictureUrlBack")){
				produceBean.pictureUrlBack = jObj.getString("pictureUrlBack");
			}
			if(jObj.has("salecount")){
				produceBean.salecount = jObj.getString("salecount");
			}
			if(jObj.has("pictureUrlLeft_s")){
				produceBean.pictureUrlLeft_s = jObj.getString("pictureUrlLeft_s");
			}
			if(jObj.has("moldId")){
				produceBean.moldId = jObj.getInt("moldId")+"";
			}
			if(jObj.has("moldid")){
				produceBean.moldId = jObj.getString("moldid")+"";
			}

			if(jObj.has("pictureUrlRight_s")){
				produceBean.pictureUrlRight_s = jObj.getString("pictureUrlRight_s");
			}
			if(jObj.has("isView")){
				produceBean.isView = jObj.getInt("isView")+"";
			}
			if(jObj.has("pictureUrlRight")){
				produceBean.pictureUrlRight = jObj.getString("pictureUrlRight");
			}
			if(jObj.has("pictureUrl_s")){
				produceBean.pictureUrl_s = jObj.getString("pictureUrl_s");
			}
			if(jObj.has("ispraise")){
				produceBean.ispraise = jObj.getString("ispraise");
			}
			if(jObj.has("creatTime")){
				produceBean.createTime = jObj.getString("creatTime");
			}
			if(jObj.has("size")){
				produceBean.size = jObj.getString("size");
			}
			if(jObj.has("flag")){
				produceBean.flag = jObj.getInt("flag")+"";
			}
			if(jObj.has("price")){
				produceBean.price = jObj.getString("price");
			}
			if(jObj.has("sSortDir_0")){
				produceBean.sSortDir_0 = jObj.getString("sSortDir_0");
			}
			if(jObj.has("pictureUrl")){
				produceBean.pictureUrl = jObj.getString("pictureUrl")+".png";
			}
			if(jObj.has("produceurl")){
				produceBean.pictureUrl = jObj.getString("produceurl")+".png";
			}
			if(jObj.has("produceurlback")){
				produceBean.pictureUrlBack = jObj.getString("produceurlback");
			}
			if(jObj.has("nick")){
				produceBean.nick = jObj.getString("nick");
			}
			if(jObj.has("color")){
				produceBean.color = jObj.getString("color");
			}
			if(jObj.has("iDisplayStart")){
				produceBean.iDisplayStart = jObj.getInt("iDisplayStart")+"";
			}
			if(jObj.has("praisecount")){
				produceBean.praisecount = jObj.getString("praisecount");
			}
			if(jObj.has("pc")){
				produceBean.praisecount = jObj.getString("pc");
			}
			if(jObj.has("iDisplayLength")){
				produceBean.iDisplayLength = jObj.getInt("iDisplayLength")+"";
			}
			if(jObj.has("pictureUrlLeft")){
				produceBean.pictureUrlLeft = jObj.getString("pictureUrlLeft");
			}
			if(jObj.has("isModel")){
				produceBean.isModel = jObj.getString("isModel");
			}
			if(jObj.has("isModle")){
				produceBean.isModel = jObj.getString("isModle");
			}
			if(jObj.has("isFavourite")){
				produceBean.isFavourite = jObj.getString("isFavourite");
			}
			if(jObj.has("title")){
				produceBean.title = jObj.getString("title");
			}
			if(jObj.has("content")){
				produceBean.content = jObj.getString("content");
			}
			if(jObj.has("matsId")){
				produceBean.matsId = jObj.getString("matsId");
			}
			if(jObj.has("matsPrice")){
				produceBean.matsPrice = jObj.getString("matsPrice");
			}
			if(jObj.has("percent")){
				produceBean.percent = jObj.getString("percent");
			}
		}else if(type==RESPONSE_GET_PERSON_CENTER) {
			bean = new UserInfo();
			UserInfo info = (UserInfo) bean;
			info.id = jObj.getString("id");
			info.headurl = jObj.getString("headurl");
			info.nick = jObj.getString("nick");
			info.userRoleId = jObj.getInt("userRoleId");
			info.departmentId = jObj.getInt("departmentId");
			info.isConcerner = jObj.getBoolean("isConcerner");
			info.coverurl = jObj.getString("coverurl");
			info.desc = jObj.getString("desc");
		}else if(type==RESPONSE_GET_SHADING_LIST){
			bean = new ShadingPicBean();
			ShadingPicBean shadingPicBean = (ShadingPicBean) bean;
			shadingPicBean.id = jObj.getString("id");
			shadingPicBean.tpictureUrl = jObj.getString("tpictureUrl");
		}else if(type==RESPONSE_GET_MODEL_LIST){
			// Each model also carries a "w" array of text entries with positions, color, size and
			// family; its items go into innerTextList and all seven of their keys are required.
			bean =new  ThemeModelBean();
			ThemeModelBean bean2= (ThemeModelBean) bean;
			bean2.id = jObj.getString("id") ;
			bean2.name = jObj.getString("name") ;
			bean2.pictureUrl = jObj.getString("pictureUrl") ;
			// optString keeps models that lack a second picture: the field becomes "" instead of
			// the parse failing.
			bean2.pictureUrl2 = jObj.optString("pictureUrl2", "");
			bean2.orderNo = jObj.getString("orderNo") ;
			bean2.innerTextList = new ArrayList<ThemeModelInnerTextBean>();
			JSONArray innerTextStrArr = new JSONArray( jObj.getString("w") );
			for(int i=0;i<innerTextStrArr.length();i++){
				JSONObject innerTextJsonObj = (JSONObject)innerTextStrArr.get(i);
				ThemeModelInnerTextBean innerTextBean = new ThemeModelInnerTextBean();
				innerTextBean.id = innerTextJsonObj.getString("id");
				innerTextBean.beginpoSition = innerTextJsonObj.getString("beginpoSition");
				innerTextBean.beginpoSitionY = innerTextJsonObj.getString("beginpoSitionY");
				innerTextBean.color = innerTextJsonObj.getString("color");
				innerTextBean.text = innerTextJsonObj.getString("text");
				innerTextBean.textSize = innerTextJsonObj.getString("textSize");
				innerTextBean.family = innerTextJsonObj.getString("family");
				bean2.innerTextList.add(innerTextBean);
			}
			bean = bean2;
		}else if(type==RESPONSE_GET_REVIEW_LIST){
			bean = new ProduceReviewBean();
			ProduceReviewBean reviewBean = (ProduceReviewBean)bean;
			reviewBean.userId = jObj.getString("userId");
			reviewBean.produceId = jObj.getString("produceId");
			reviewBean.content = jObj.getString("content");
			reviewBean.headUrl = jObj.getString("headurl");
			reviewBean.nick = jObj.getString("nick");
		}else if(type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4||type==RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5){
			bean = new UserOrderBean();
			UserOrderBean userOrderBean = (UserOrderBean)bean;
			userOrderBean.moldId=jObj.getString("moldId");
			userOrderBean.desc=jObj.getString("desc");
			userOrderBean.desiner=jObj.getString("desiner");
			userOrderBean.state = jObj.getString("state");			
			userOrderBean.produceId=jObj.getString("produceId");
			userOrderBean.size=jObj.getString("size");
			userOrderBean.id = jObj.getString("id");
			userOrderBean.orderNo = jObj.getString("orderNo");
			userOrderBean.price = jObj.getString("price");
			userOrderBean.color = jObj.getString("color");
			userOrderBean.goodsnum = jObj.getString("goodsnum");
			userOrderBean.gender = jObj.getString("gender");
			userOrderBean.sendno = jObj.getString("sendno");
			userOrderBean.pictureurl = jObj.getString("pictureurl");
			userOrderBean.pictureurlBack = jObj.getString("pictureurlback");
			userOrderBean.logistics = jObj.getString("logistics");
			
		}else if(type==RESPONSE_GET_BANNER_PIC){
			bean = new BannerPicBean();
			BannerPicBean bannerPicBean = (BannerPicBean)bean;
			bannerPicBean.picUrl = jObj.getString("picUrl");
			bannerPicBean.targetUrl = jObj.getString("targetUrl");
		}else if(type==RESPONSE_GET_ALIPAY_ORDER_BY_ID){
			bean = new AlipayOrderContentBean();
			AlipayOrderContentBean alipayOrderBean = (AlipayOrderContentBean)bean;
			alipayOrderBean.notifyURL = jObj.getString("notifyURL");
			alipayOrderBean.partner = jObj.getString("partner");
			alipayOrderBean.privatKey = jObj.getString("privatKey");
			alipayOrderBean.seller = jObj.getString("seller");
			alipayOrderBean.tradeNo = jObj.getString("tradeNo");	
		}else if(type==RESPONSE_CREATE_ALIPAY_ORDER_FORM||type==RESPONSE_CREATE_WX_ORDER_FORM){
			System.out.println("CREATE WX OBJ!!!");
			// One bean type serves both payment providers: Alipay fields and WeChat fields are
			// each filled only when present, so the caller must read the group that matches the
			// request it made.
			bean = new PaymentFormParameters();
			PaymentFormParameters parameters = (PaymentFormParameters)bean;
			//alipay
			if(jObj.has("notifyURL")){
				parameters.notifyURL = jObj.getString("notifyURL");
			}
			if(jObj.has("partner")){
				parameters.partner = jObj.getString("partner");
			}
			if(jObj.has("privatKey")){
				parameters.privatKey = jObj.getString("privatKey");
			}
			if(jObj.has("seller")){
				parameters.seller = jObj.getString("seller");
			}
			if(jObj.has("tradeNo")){
				parameters.tradeNo = jObj.getString("tradeNo");
			}
			
			//wx
			if(jObj.has("appid")){
				parameters.appid = jObj.getString("appid");
			}
			if(jObj.has("noncestr")){
				parameters.noncestr = jObj.getString("noncestr");
			}
			// "package" is a Java keyword, so the value goes into the field wxPackage.
			if(jObj.has("package")){
				parameters.wxPackage = jObj.getString("package");
			}
			if(jObj.has("partnerid")){
				parameters.wxPartnerid = jObj.getString("partnerid");
			}
			if(jObj.has("prepayid")){
				parameters.wxPrepayid = jObj.getString("prepayid");
			}
			if(jObj.has("retcode")){
				parameters.retcode = jObj.getString("retcode");
			}
			if(jObj.has("retmsg")){
				parameters.retmsg = jObj.getString("retmsg");
			}
			if(jObj.has("sign")){
				parameters.sign = jObj.getString("sign");
			}
			if(jObj.has("timestamp")){
				parameters.timestamp = jObj.getString("timestamp");
			}
		}else if(type==RESPONSE_GET_MY_ACCOUNT_INFO){
			// Three required keys, all kept as strings, balance included.
			bean = new MyAccountContentBean();
			MyAccountContentBean myAccountContentBean = (MyAccountContentBean)bean;
			myAccountContentBean.accounting=jObj.getString("accounting");
			myAccountContentBean.balance=jObj.getString("balance");
			myAccountContentBean.realname=jObj.getString("realname");
		}else if(type==RESPONSE_SEARCH_USER_BY_NAME){
			// Every key here is read with getString, including ones like userRoleId and
			// iDisplayStart, so Android's org.json coerces numeric values to their text; concerner
			// alone is read as a boolean.
			bean = new SearchUserContentBean();
			SearchUserContentBean searchBean = (SearchUserContentBean)bean;
			searchBean.iSortCol_0=jObj.getString("iSortCol_0");
			searchBean.sex=jObj.getString("sex");
			searchBean.sSearch=jObj.getString("sSearch");
			searchBean.tel=jObj.getString("tel");
			searchBean.state=jObj.getString("state");
			searchBean.addr=jObj.getString("addr");
			searchBean.password=jObj.getString("password");
			searchBean.headurl=jObj.getString("headurl");
			searchBean.iEcho=jObj.getString("iEcho");
			searchBean.id=jObj.getString("id");
			searchBean.userRoleId=jObj.getString("userRoleId");
			searchBean.weixin=jObj.getString("weixin");
			searchBean.searcherId=jObj.getString("searcherId");
			searchBean.name=jObj.getString("name");
			searchBean.sColumns=jObj.getString("sColumns");
			searchBean.iColumns=jObj.getString("iColumns");
			searchBean.bank=jObj.getString("bank");
			searchBean.qq=jObj.getString("qq");
			searchBean.mail=jObj.getString("mail");
			searchBean.concerner=jObj.getBoolean("concerner");
			searchBean.pushtoken=jObj.getString("pushtoken");
			searchBean.sSortDir_0=jObj.getString("sSortDir_0");
			searchBean.nick=jObj.getString("nick");
			searchBean.iDisplayStart=jObj.getString("iDisplayStart");
			searchBean.rr=jObj.getString("rr");
			searchBean.departmentId=jObj.getString("departmentId");
			searchBean.iDisplayLength=jObj.getString("iDisplayLength");
			searchBean.weibo=jObj.getString("weibo");
			
		}else if(type==RESPONSE_GET_ALREADY_SALE_PRODUCT){
			// Per-product sales summary; the server key "dsec" goes into the field of the same
			// name, and all eleven keys are required.
			bean = new AlreadySaleContentBean();
			AlreadySaleContentBean alreadySaleContentBean = (AlreadySaleContentBean)bean;
			alreadySaleContentBean.id=jObj.getString("id");
			alreadySaleContentBean.moldId=jObj.getString("moldId");
			alreadySaleContentBean.femalecount=jObj.getString("femalecount");
			alreadySaleContentBean.dsec=jObj.getString("dsec");
			alreadySaleContentBean.sex=jObj.getString("sex");
			alreadySaleContentBean.price=jObj.getString("price");
			alreadySaleContentBean.sumprice=jObj.getString("sumprice");
			alreadySaleContentBean.pictureUrl=jObj.getString("pictureUrl");
			alreadySaleContentBean.color=jObj.getString("color");
			alreadySaleContentBean.malecount=jObj.getString("malecount");
			alreadySaleContentBean.salecount=jObj.getString("salecount");
		}else if(type==RESPONSE_GET_CONCERNERS||type==RESPONSE_GET_MY_CONCERNERS){
			// Both follower lists share this mapping; iSortCol_0 is read as an int here, while the
			// search branch above keeps it as a string.
			bean = new ConcernerUserBean();
			ConcernerUserBean concernerUserBean = (ConcernerUserBean)bean;
			concernerUserBean.iSortCol_0=jObj.getInt("iSortCol_0");
			concernerUserBean.desc=jObj.getString("desc");
			concernerUserBean.concerner=jObj.getBoolean("concerner");
			concernerUserBean.sSearch=jObj.getString("sSearch");
			concernerUserBean.pushtoken=jObj.getString("pushtoken");
			concernerUserBean.headurl=jObj.getString("headurl");
			concernerUserBean.iEcho=jObj.getString("iEcho");
			concernerUserBean.id=jObj.getString("id");
			concernerUserBean.sSortDir_0=jObj.getString("sSortDir_0");
			concernerUserBean.searcherId=jObj.getString("searcherId");
			concernerUserBean.nick=jObj.getString("nick");
			concernerUserBean.iDisplayStart=jObj.getString("iDisplayStart");
			concernerUserBean.name=jObj.getString("name");
			concernerUserBean.sColumns=jObj.getString("sColumns");
			concernerUserBean.iColumns=jObj.getString("iColumns");
			concernerUserBean.coverurl=jObj.getString("coverurl");
			concernerUserBean.iDisplayLength=jObj.getString("iDisplayLength");
		}
		// null here means type matched no branch.
		return bean;
	}

   
}
