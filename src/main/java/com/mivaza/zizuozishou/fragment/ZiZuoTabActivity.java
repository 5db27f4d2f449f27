/*
 * Runs the home tab: each time it resumes it loads the recommended products over Volley and shows
 * them in a FancyCoverFlow carousel. Before building images, getHomeRecommend inserts two blank
 * entries at indices 6 and 15, and every later step treats those two indices as special.
 * getBitmapList builds the garment template images and getclothesBitlist builds the product
 * artwork, reading cached files or starting downloads whose results `handler` appends later. The
 * adapter is set right away when some artwork exists, and set again by `handler` once the artwork
 * list reaches 20 entries. The activity also shares AppContent static state (CLIENT,
 * LOGIN_USER_INFO, DB_MANAGER) with other screens, uses it to check for a newer app version and to
 * restore the saved login, and exits the app on a double back press.
 */
package com.mivaza.zizuozishou.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.newactivity.NewBeginGuideActivity;
import com.mivaza.zizuozishou.newactivity.NewSelfMakeMaterialActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionChosePictureActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;
import com.mivaza.zizuozishou.sql.DBManager;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.JsonUtil;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ZiZuoTabActivity extends BaseActivity{
	
			/**
			 * Set to true in onStart only when a logged-in user is already cached in
			 * AppContent.LOGIN_USER_INFO.
			 */
			private boolean               	     isLogin               = false;
			private Button        		 		 startMakeBtn          ;//开始创意
			
			/**
			 * Created in onCreate, carries the login and home-recommendation requests, and is
			 * stopped in onDestroy.
			 */
			private RequestQueue                 mRequestQueue;
			/**
			 * Kept as a field so the negative button's listener can dismiss the same dialog it
			 * belongs to.
			 */
			private AlertDialog                  changeVersionAlertDialog;//请求版本
			private FancyCoverFlow 				 fancyCoverFlow;//动画展示
			private ImageUtil 					 imageUtil;
		    /**
		     * Template bitmaps built by getBitmapList. They are assigned in getHomeRecommend
		     * before any download starts, so `handler` always finds them set when a download
		     * finishes.
		     */
		    ArrayList<Bitmap> bitlist;
		    /**
		     * Recommendation entries, including the two blank placeholders at 6 and 15; the
		     * carousel click listener indexes into this list by position.
		     */
		    private ArrayList<ContentBean> list;
		    private ArrayList<ContentBean>		getContent;	
		    /**
		     * Only acts when the response carries a list; page 0 clears the shared
		     * AppContent.INDEX_PAGE_CUR_PRODUCE_LIST, and other pages are only logged.
		     */
		    @Override
		    public void responseGetRecommendUserSaleProduce(BaseBean baseBean)
		    {
		        super.responseGetRecommendUserSaleProduce(baseBean);
		        Log.i("zishouY", "responseGetRecommendUserSaleProduce");
		        
		        if (baseBean.contentBeanList != null)
		        {
		            Log.i("zishouY", "responseGetRecommendUserSaleProduce");

		            if (baseBean.pageNum == 0)
		            {
		                AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
		            }

		            Log.i("zizuoY", "返回的集合 = "+ baseBean.contentBeanList);

		       
		        }
		    	
		    }
		    
		    /**
		     * Compares the server's versionCode with AppParams.curAppVersionCode, which onResume
		     * fills first. For example, online 12 against current 11 shows the dialog, while an
		     * equal or lower code does nothing. This runs on every resume, so a declined update is
		     * offered again.
		     */
		    @Override
		    public void responseGetNewVersionInfo(BaseBean baseBean)
		    {
		        super.responseGetNewVersionInfo(baseBean);

		        if (baseBean.contentBean instanceof ContentBean)
		        {
		        	int onLineVersionCode=baseBean.versionCode;
		        	Log.e("hhh","........"+onLineVersionCode+"/////////"+AppParams.curAppVersionCode);
		        	if(onLineVersionCode>AppParams.curAppVersionCode)//线上的大于当前版本号
		        	{
		        		changeVersionAlertDialog = new AlertDialog.Builder(ZiZuoTabActivity.this)
		                .setIcon(android.R.drawable.ic_dialog_alert)
		                .setTitle("发现新版本,确认更新?")
		                .setPositiveButton("确认", new DialogInterface.OnClickListener()
		                {
		                    @Override
		                    public void onClick(DialogInterface dialog, int whichButton)
		                    {
		                    	// Confirming blanks the stored "cur_version" value, then asks the
		                    	// shared client for the download address, which arrives in
		                    	// responseGetVersionUrl.
		                    	HashMap<String, String> saveMap = new HashMap<String, String>();
		                        saveMap.put("cur_version", "");
		                        SharedUtil.saveSharedData(ZiZuoTabActivity.this, saveMap);
		                        AppContent.CLIENT.getNewVersionUrl();

		                    }
		                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
		                {
		                    @Override
		                    public void onClick(DialogInterface dialog,
		                            int whichButton)
		                    {
		                        changeVersionAlertDialog.dismiss();
		                    }
		                }).create();

		                changeVersionAlertDialog.show();}
		        
		        }
		    }
		    @Override
		    public void responseGetVersionUrl(BaseBean baseBean)
		    {
		        super.responseGetVersionUrl(baseBean);

		        if (baseBean.contentBean instanceof ContentBean)
		        {
		        	  Uri uri = Uri.parse("http://"+baseBean.jsonStr);
		              Log.i("ddddd========","http://"+baseBean.jsonStr);
		              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        	startActivity(intent);
		        
		        }
		    }
		    

		    /**
		     * Caches the returned user only when the content is a UserInfo; any other content type
		     * leaves the cached login untouched.
		     */
		    @Override
		    public void responseGetUserInfo(BaseBean baseBean)
		    {
		        super.responseGetUserInfo(baseBean);

		        ContentBean contentBean = baseBean.contentBean;

		        if (contentBean != null && contentBean instanceof UserInfo)
		        {

		            AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
		        }
		    }
		    
			/**
			 * Order matters here: the layout must be set before findViewById and initConverFlow
			 * run. The shared client is created only if no other screen created one, and is bound
			 * to clientHandler so that the response callbacks above are reached.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.new_index_zizuo_fragment);
				System.out.println("=========自作==========");
				
				  if (AppContent.CLIENT == null)
			        {
			            AppContent.CLIENT = new ZiZuoZiCeHttpClient(clientHandler);
			        }
				  
				  mRequestQueue = Volley.newRequestQueue(ZiZuoTabActivity.this);
				  
				// 新建数据库管理类对象
			        AppContent.DB_MANAGER = new DBManager(this);
				 
				 startMakeBtn                              = (Button) findViewById(R.id.zizuo_index_page_self_make_start_make_bg_btn);
			     imageUtil                                 = new ImageUtil();
			     initConverFlow();//展示动画
			     // Registers this app's handle with the WX API and stores it in AppContent for
			     // other screens to use.
			     AppContent.M_WX_API                       = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
			     AppContent.M_WX_API.registerApp("YOUR_WX_APP_ID");//注册App
			     
			}
			@Override
			protected void onDestroy()
			{
				super.onDestroy();
				// Stops the queue so pending login or recommendation requests don't call back into
				// a destroyed activity.
				mRequestQueue.stop();
			}
			/**
			 * With no cached user, logs in again in the background using the credentials saved in
			 * shared preferences. A successful reply fills LOGIN_USER_INFO, so the next onStart
			 * takes the else branch.
			 */
			@Override
			protected void onStart()
			{
				super.onStart();

				if (AppContent.LOGIN_USER_INFO == null)
				{
					String username = SharedUtil.getShareData(ZiZuoTabActivity.this, "username");
					String password = SharedUtil.getShareData(ZiZuoTabActivity.this, "password");

					// Builds the server action URL by appending the action name and the name and
					// password query parameters to BaseDataUrl.
					String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "getUserByName" + "&name=" + username + "&password=" + password;

					StringRequest mStringRequest = new StringRequest(
							urlStr, new Response.Listener<String>()
							{
								@Override
								public void onResponse(String response)
								{
									//获取json格式响应结果,将其装换为bean
									BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response, ZiZuoZiCeHttpClient.RESPONSE_GET_USER_INFO);

									//获取b用户的完整信息
									ContentBean contentBean = baseBean.contentBean;

									// A reply that does not parse into UserInfo leaves the user
									// logged out; nothing else is retried.
									if(contentBean != null && contentBean instanceof UserInfo)
									{
										AppContent.LOGIN_USER_INFO = (UserInfo)baseBean.contentBean;
									}
								}
							}, new Response.ErrorListener()
							{

								@Override
								public void onErrorResponse(VolleyError error)
								{
									Toast.makeText(ZiZuoTabActivity.this, "", Toast.LENGTH_SHORT).show();
								}
							});
					mRequestQueue.add(mStringRequest);

				} 
				else
				{
					// The button changes to its logged-in background only here, so a login that
					// finishes through the async request above is shown on the next onStart.
					isLogin        = true;                 
					startMakeBtn.setBackgroundResource(R.drawable.start_make_yes);
			
				}
			}
			
			/**
			 * 初始化开始创意的背景按钮
			 */
			public void initSelfMakeLayout()
			{
				// Attached in onResume. Each tap resets the static ClothesUtil choice to front,
				// white, male and "txu", clears both material lists and the stored bottom bitmaps,
				// and then opens the make flow. This means a new design never inherits an earlier
				// one's selections.
				startMakeBtn.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						ClothesUtil.mClothesFace                    = "front";
						ClothesUtil.mClothesColor                   = "white";
					
						ClothesUtil.mClothesGender                  = "male";
						ClothesUtil.mClothesStyle                   = "txu";

						NewSelfMakeMaterialActivity.saveUserChoesSuCaiList.clear();
						NewSelfMakeMaterialActivity.saveUserChoesSuCaiListBack.clear();
						MyApplication myApplication = (MyApplication) getApplication();
						myApplication.setmBottomBitmap(null);
						myApplication.setmBottomBitmapBack(null);
						
						ZiZuoTabActivity.this.startActivity(new Intent(ZiZuoTabActivity.this, NewVersionStartMakeActivity.class));
					}
				});
			}
		/**
		 * 初始化动画
		 * 
		 */
			private void initConverFlow() {
				// Unselected items stay fully opaque but lose all saturation and shrink to half
				// size, and the negative spacing of 130dp makes neighbours overlap.
				fancyCoverFlow = (FancyCoverFlow) ZiZuoTabActivity.this.findViewById(R.id.fancyCoverFlow);
				fancyCoverFlow.setUnselectedAlpha(1.0f);//未选为1
				fancyCoverFlow.setUnselectedSaturation(0.0f);
				fancyCoverFlow.setUnselectedScale(0.5f);//未选刻度0.5
				fancyCoverFlow.setSpacing(-DensityUtil.dip2px(130));//间距
				fancyCoverFlow.setMaxRotation(45);//旋转45度
				fancyCoverFlow.setScaleDownGravity(0.5f);
				// MAX_VALUE lets the rotation and scaling effect reach every item, however far it
				// is from the centre.
				fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
				fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		          
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						
		                // Worked cases: position 3 stores list entry 3 as the selected ProduceBean
		                // and opens the detail page; position 15 fails the first test and passes
		                // the second, so it opens the guide; position 6 fails both, so tapping the
		                // news slot does nothing.
		                if (position != 6 && position != 15)
		                {
		                	 AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = (ProduceBean) list.get(position);
		                   Intent it = new Intent(ZiZuoTabActivity.this, SelfSaleDetailPageActivity.class);
		                    ZiZuoTabActivity.this.startActivity(it);
		                }
		                else if (position != 6)
		                {
								Intent it = new Intent(ZiZuoTabActivity.this, NewBeginGuideActivity.class);
							    ZiZuoTabActivity.this.startActivity(it);
							
						}
					}
					
		        });
			}

			    /**
			     * Binds two parallel bitmap lists by position. The count comes from produceList,
			     * so clothesList needs at least as many entries or getCoverFlowItem fails at
			     * clothesList.get(i).
			     */
			    private static class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {
			       private ArrayList<Bitmap>  produceList = new ArrayList<Bitmap>();
			       private ArrayList<Bitmap>  clothesList = new ArrayList<Bitmap>();
			       public ViewGroupExampleAdapter(ArrayList<Bitmap> producelist,ArrayList<Bitmap> clotheslist)
				    {
				    	// Keeps the caller's list references, replacing the empty lists created by
				    	// the field initialisers.
				    	produceList = producelist;
				    	clothesList = clotheslist;
				    }
				        @Override
				        public int getCount() {
				            return produceList.size();
				        }
				        @Override
				        public Bitmap getItem(int i) {
				        	 
				            return produceList.get(i);
				        }

				        @Override
				        public long getItemId(int i) {
				            return i;
				        }

				        @Override
				        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
				            // Reuses a recycled CustomViewGroup when the carousel offers one;
				            // otherwise it creates a new one that fills the item slot.
				            CustomViewGroup customViewGroup = null;

				            if (reuseableView != null) {
				                customViewGroup = (CustomViewGroup) reuseableView;
				            } else {
				                customViewGroup = new CustomViewGroup(viewGroup.getContext());
				                customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				            }
				              // Each bind restarts a 2-second fade of the button from 0 to 0.8
				              // alpha; fill-after keeps it at 0.8 afterwards.
				              AlphaAnimation alpha = new AlphaAnimation(0.0f, 0.8f);
				              alpha.setDuration(2000);
				              alpha.setFillAfter(true);
				    		  customViewGroup.getButton().setAnimation(alpha);
				           
				            customViewGroup.getImageView().setImageBitmap(getItem(i));
				            customViewGroup.getclothesBit().setImageBitmap(clothesList.get(i));
				            // Positions 0, 1, 6 and 15 drop the try button's background. Slot 6
				            // keeps the button visible but disabled, while 0, 1 and 15 hide it
				            // entirely.
				            if(i==6)
				            {
				            	 customViewGroup.getButton().setBackgroundResource(0);
				            	 customViewGroup.getButton().setEnabled(false);	
				            }
				            if(i==15){
				            	 customViewGroup.getButton().setBackgroundResource(0);
				            	 customViewGroup.getButton().setEnabled(true);	
				            	 customViewGroup.getButton().setVisibility(View.GONE);
				            }
				            if(i==0){
				            	 customViewGroup.getButton().setBackgroundResource(0);
				            	 customViewGroup.getButton().setEnabled(false);	
				            	 customViewGroup.getButton().setVisibility(View.GONE);
				            }
				            if(i==1){
				            	 customViewGroup.getButton().setBackgroundResource(0);
				            	 customViewGroup.getButton().setEnabled(false);	
				            	 customViewGroup.getButton().setVisibility(View.GONE);
				            }
				            return customViewGroup;
				        }
				    }

				    /**
				     * One carousel card, built in code. The white panel (290x360dp), template
				     * image (325x415dp), artwork (150x200dp) and try button (150x150dp) are all
				     * centred horizontally. Because they are added in that order, later views draw
				     * on top, which places the artwork over the garment template.
				     */
				    static class CustomViewGroup extends RelativeLayout {
				        private ImageView              imageView;
				        private ImageView			   clothesBit;
				        private Button 		 		   button;
				        private RelativeLayout         backgroundImageview;
				        private CustomViewGroup(final Context context) {
				            super(context);
				            this.imageView = new ImageView(context);
				            this.clothesBit = new ImageView(context);
				            this.button = new Button(context);
				            this.backgroundImageview = new RelativeLayout(context);
				            
				            RelativeLayout.LayoutParams layoutParamsb = new RelativeLayout.LayoutParams(DensityUtil.dip2px(150), DensityUtil.dip2px(150));
				            layoutParamsb.topMargin = DensityUtil.dip2px(115);
				            button.setBackgroundResource(R.drawable.user_try);
				            layoutParamsb.addRule(RelativeLayout.CENTER_HORIZONTAL);
				            button.setLayoutParams(layoutParamsb);
				            
				            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(290), DensityUtil.dip2px(360));
				            backgroundParams.topMargin = DensityUtil.dip2px(50);
				            backgroundParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				            backgroundImageview.setLayoutParams(backgroundParams);
				            backgroundImageview.setBackgroundColor(Color.WHITE);
				            
				            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(325), DensityUtil.dip2px(415));
				            layoutParams.topMargin = DensityUtil.dip2px(20);
				            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				            imageView.setLayoutParams(layoutParams);
				            imageView.setAdjustViewBounds(false);
				            
				            RelativeLayout.LayoutParams Clothesparams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(150), DensityUtil.dip2px(200));
				            Clothesparams.topMargin = DensityUtil.dip2px(110);
				            Clothesparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				            clothesBit.setLayoutParams(Clothesparams);
				            
				            addView(backgroundImageview);
				            addView(imageView);
				            addView(clothesBit);
				            // Whether the try button appears is decided once, when the card is
				            // created, from the login state at that moment; recycled cards keep
				            // that choice.
				            if(AppContent.LOGIN_USER_INFO == null){
				            addView(button);
				            }
				            button.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Opens the picture chooser with the card's own context, so
									// the caller's context must be able to start activities.
									Intent i = new Intent(context, NewVersionChosePictureActivity.class);
									  context.startActivity(i);
								}
							});
				        }
				    	private ImageView getImageView() {
				            return imageView;
				        }
				    	private ImageView getclothesBit() {
				            return clothesBit;
				        }
				    	private Button getButton(){
				    		return button;
				    	}
				    
				    }
				    
				    /**
					 * 获得产品图片集合
					 * @param list存放数据的集合
					 * @return
					 */
				    public ArrayList<Bitmap> getBitmapList(ArrayList<ContentBean> list) {
				    	// Produces one template bitmap per entry: the news image at 6, the guide
				    	// image at 15, and a garment template for each product. The explicit
				    	// add(6, ...) and add(15, ...) calls only work if every earlier index
				    	// appended exactly one bitmap; a product that matches none of the three
				    	// branches below appends nothing.
				    	ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
					  for(int i=0;i<list.size();i++){
						if(i==6){
				    	   Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.news);
				    	   bitmapList.add(6, bitmap1);
						}else if(i==15){
						Bitmap  bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.begin_guide5);
				    	   bitmapList.add(15, bitmap);
						}else{
				    	   ProduceBean produceBean = (ProduceBean) list.get(i);
			
				    	    String sex=null;  
				    	    
				    	    // A gender of "1" maps to male; any other value maps to female.
				    	    if (produceBean.gender.equals("1")){      
				    	    	  sex="male";
				    	      }else{
				    	    	  sex="female";
				    	      }
				    	    
				    	    // moldId arrives as a string; a value that isn't numeric makes
				    	    // Integer.valueOf throw NumberFormatException.
				    	    int moldId = Integer.valueOf(produceBean.moldId);
				    	  
				    	   
				    	    String style = NewNavigationBar.getStyleById(moldId);
				    	  
				    	    
				    	    	// Back-only case: the front picture URL is missing, empty or just
				    	    	// ".png" while a back URL is present, so the back template is
				    	    	// shown.
				    	    	if((produceBean.pictureUrl == ".png"&&produceBean.pictureUrlBack!=null)
				    	    			||(".png".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))
				    	    			||("".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))
				    	    			||(produceBean.pictureUrl==null&&produceBean.pictureUrlBack!=null)){//背面有
					    	    			
				    	    		Bitmap bitmap = NewNavigationBar.getClothBmp("back", sex, produceBean.color, style );
				    	    		 bitmapList.add(bitmap);
				    	    	}else if((produceBean.pictureUrl!=null&&produceBean.pictureUrlBack==null)//正面有
				    	    			||(produceBean.pictureUrl!=null&&!produceBean.pictureUrl.equals("")&&produceBean.pictureUrlBack.equals(""))){
							    	    			
				    	    		// Front-only case: front URL present with the back URL null or
				    	    		// empty.
				    	    		Bitmap bitmap = NewNavigationBar.getClothBmp("front", sex, produceBean.color, style );
				    	    		 bitmapList.add(bitmap);
				    	    	}else if((produceBean.pictureUrl!=null&&produceBean.pictureUrlBack!=null)//全有
				    	    			||(produceBean.pictureUrl!=null&&!produceBean.pictureUrl.equals("")&&!produceBean.pictureUrlBack.equals(""))){
							    	    			
				    	    		// When both sides have pictures, the front template is used,
				    	    		// matching the front artwork chosen in getclothesBitlist.
				    	    		Bitmap bitmap = NewNavigationBar.getClothBmp("front", sex, produceBean.color, style );
				    	    		 bitmapList.add(bitmap);
				    	    	}

				    	   
						}
					  }
					  return bitmapList;
				    }
				    
				    
				    //获取衣服图片集合
				    public ArrayList<Bitmap> getclothesBitlist(ArrayList<ContentBean> list) {
				    	// Builds the artwork list with the same branch tests as getBitmapList.
				    	// Cached files under the self_sale folder are decoded at once; missing
				    	// files are downloaded, and `handler` appends them later. The returned
				    	// list can therefore be shorter than the entry list, and it keeps growing
				    	// after this method returns.
				    	ArrayList<Bitmap> clothesList = new ArrayList<Bitmap>();
					  for(int i=0;i<list.size();i++){
						if(i==6){
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.color.transparent);
				    	   		 clothesList.add(bitmap);
						}else if(i==15){
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.color.transparent);
				    	   		 clothesList.add(bitmap);
						}else{
				    	   ProduceBean produceBean = (ProduceBean) list.get(i);
				    	    if((produceBean.pictureUrl==".png"&&produceBean.pictureUrlBack!=null)
					    			||(".png".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))
					    			||("".equals(produceBean.pictureUrl)&&produceBean.pictureUrlBack!=null&&!produceBean.pictureUrlBack.equals(""))
					    			||(produceBean.pictureUrl==null&&produceBean.pictureUrlBack!=null)){
				    	    	// The cache file name comes from imageUtil.getLocalFileName, so
				    	    	// the lookup here and the decode in `handler` find the same file.
				    	    	File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrlBack));
								
								if (regionFile.exists())
								{
									 Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
									 clothesList.add(bit);
									
									 
								}
								else
								{					
									
									// Hands the list itself to the downloader, so the finished
									// bitmap is appended to this same list through message 5.
									imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/",
											  clothesList, handler, 168, -1);
									
								}
				    	    }else if((produceBean.pictureUrl!=null&&produceBean.pictureUrlBack==null)
				    	    			||(produceBean.pictureUrl!=null&&!produceBean.pictureUrl.equals("")&&produceBean.pictureUrlBack.equals(""))){
				    	    	File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrl));
								
								if (regionFile.exists())
								{
									 Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
									 clothesList.add(bit);
				    	    		
									 
								}
								else
								{					
									
									imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/",
											  clothesList, handler, 168, -1);
									
								}
				    	    	
				    	    }else if((produceBean.pictureUrl!=null&&produceBean.pictureUrlBack!=null)
				    	    			||(produceBean.pictureUrl!=null&&!produceBean.pictureUrl.equals("")&&!produceBean.pictureUrlBack.equals(""))){
				    	    	// Both sides exist: the front file provides the artwork, and the
				    	    	// back file is only fetched so that it is cached.
				    	    	File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrl));
				    	    	File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"+imageUtil.getLocalFileName(produceBean.pictureUrlBack));
								
								if (regionFile.exists())
								{
									 Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
									 clothesList.add(bit);
								}
								else
								{					
									
									// The trailing true marks this download as the front image, so
									// `handler` decodes it and appends it to the list.
									imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/",
											  clothesList, handler, 168, -1,true);
									
								}
								if (regionFile1.exists())
								{
									Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
				    	    		
									 
								}
								else
								{					
									
									// The trailing false means `handler` does not append this
									// download, which keeps one artwork entry per product.
									imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/",
											  clothesList, handler, 168, -1,false);
									
								}
				    	    	
				    	    }
						}
					  }
					  return clothesList;
				    }
				    
				    /**
				     * Receives download results; because the activity is created on the UI thread,
				     * it runs there and can set the carousel adapter directly.
				     */
				    private Handler handler = new Handler()
				    {
				        @Override
				        public void handleMessage(Message msg)
				        {
				            switch (msg.what)
				            {
				                // 图片下载完成
				                case 5:

				                {
				                	 Log.i("zizuozuo", "111111111111111111111");
				                	 SaveImageHolder holder = (SaveImageHolder) msg.obj;
				                	 ArrayList<Bitmap> List = (ArrayList<Bitmap>) holder.obj;
				                	 // Only downloads flagged with clothType true are decoded and
				                	 // appended; other downloads just leave the file in the cache.
				                	 if(holder.clothType == true){
				                	 Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"
												+ imageUtil.getLocalFileName(holder.fileName));
				                	 List.add(bit);
				                	 }
				                	if(bitlist.size()!=0){
				                	// Rebuilds the carousel once the artwork list reaches 20
				                	// entries, which is 18 server products plus the two
				                	// placeholders. For example, if 5 product images were cached,
				                	// the list starts at 7 (5 plus 2 placeholders), the adapter is
				                	// set once in getHomeRecommend, and it is replaced when the
				                	// 13th download lands.
				                	if(List.size()==20){
				    					fancyCoverFlow.setAdapter(new ViewGroupExampleAdapter(bitlist,List
											));
				                	}
				                	}
				                }
				                    break;

				                default:
				                    break;
				            }
				        }
				    };
				    // 设置back两次退出事件
				    long             timefirst         = 0;
				    /**
				     * Time of the current back press, compared with timefirst (which starts at 0,
				     * so the first press always shows the toast).
				     */
				    long             timesecond        = 0;  
				    boolean             isKeyBack           = false;
				    /**
				     * Consumes every back press so the activity isn't finished by default; all
				     * other keys go to the superclass.
				     */
				    @Override
				  public boolean onKeyDown(int keyCode, KeyEvent event) {


				  boolean ret = true;

				  if(keyCode==KeyEvent.KEYCODE_BACK)
				  {
				    if(keyCode==KeyEvent.KEYCODE_BACK)
				    {

				    	timesecond = System.currentTimeMillis();
			    	   // Worked case: a press at 10000 ms shows the toast and records 10000. A
			    	   // press at 11500 ms is within 2000 ms, so it clears the image caches and
			    	   // ends the process. A press at 12500 ms instead shows the toast again and
			    	   // records the new time.
			    	   if (timesecond - timefirst < 2000) {
			    	         ImageLoader imageLoader         = ImageLoader.getInstance();
		                     imageLoader.clearMemoryCache(); 
		                     imageLoader.clearDiskCache();
			    	   System.exit(0);
				        	} else {
			    	 Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			    	 timefirst = timesecond;
				 }

				    }

				  }else
				  ret =super.onKeyDown(keyCode, event);

				  return ret;

				  }
				  
			/**
	         * 生命周期相关
	         */
	        @Override
	        protected void onResume()
	        {
	            // Runs every time the screen returns. The current version is read before the
	            // online version is requested, so responseGetNewVersionInfo has both values, and
	            // the carousel data is fetched again.
	            super.onResume();
	            initSelfMakeLayout();
	            AppParams.getVersion(this);
		       	 if (AppContent.CLIENT == null)
			        {
			            AppContent.CLIENT = new ZiZuoZiCeHttpClient(clientHandler);
			        }
		        AppContent.CLIENT.getNewVersionInfo();//获取应用版本信息
	            getHomeRecommend();
	        }
	        /**
	         * Fetches the recommendations. A reply with fewer than 18 entries leaves the carousel
	         * unchanged, and request errors are ignored.
	         */
	        public void getHomeRecommend()
		    {
		        String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "getHomeRecommend";

		        StringRequest mStringRequest = new StringRequest(urlStr,
		                new Response.Listener<String>()
		                {
		                    @Override
		                    public void onResponse(String response)
		                    {
		                        BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response, ZiZuoZiCeHttpClient.RESPONSE_GET_HOME_RECOMMEND);
		                             list = baseBean.contentBeanList;
		           				
		                        if(list.size()>=18){
		                  				     
		            				ContentBean contentBean1 = new ContentBean();
		            				ContentBean contentBean2 = new ContentBean();
		            				 // The blank entry goes in at 6 first, so the insert at 15
		            				 // counts the shifted positions. Server entries 0-5 stay put,
		            				 // 6-13 move to 7-14, and 14-17 move to 16-19.
		            				 list.add(6, contentBean1);
		            				 list.add(15, contentBean2);
		            				  // Built before getclothesBitlist starts any downloads, so
		            				  // `handler` sees a filled bitlist.
		            				  bitlist = getBitmapList(list);
		            				 ArrayList<Bitmap> clotheslist = getclothesBitlist(list);
		                           // Sets the carousel now only if some artwork was already
		                           // available; otherwise `handler` sets it once downloads reach
		                           // 20.
		                           if(clotheslist.size()!=0){
		                		    fancyCoverFlow.setAdapter(new ViewGroupExampleAdapter(bitlist,clotheslist));}
		           			       
		                        }
		                    }
		                }, new Response.ErrorListener()
		                {
		                    @Override
		                    public void onErrorResponse(VolleyError error)
		                    {
		                    	
		                    }
		                });
		        // 添加请求
		        mRequestQueue.add(mStringRequest);
		    }
			    }
