/*
 * Shows the workspace screen: a profile header that switches between a logged-in and a logged-out
 * look, plus menu rows that open other screens. onCreate binds the views, fills shared slots in
 * AppContent (database manager, HTTP client, WeChat API) and, when a stored username and password
 * exist, asks the client for the user's details. The reply arrives in responseGetUserInfo, which
 * stores the UserInfo in AppContent.LOGIN_USER_INFO and fills the header. onResume repaints the
 * header from that shared object on every return and starts a background fetch of two counts. It
 * loads the avatar and cover from files under /sdcard/ZiZuoZiShou/pics and has ImageUtil download
 * any that are missing, with the results coming back through handlers.
 */
package com.mivaza.zizuozishou.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.AddFriendPageActivity;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.activities.MyAccountPageActivity;
import com.mivaza.zizuozishou.activities.MyOrderListPageActivityTC;
import com.mivaza.zizuozishou.activities.SettingPageActivity;
import com.mivaza.zizuozishou.activities.ShoppingCarPageActivity;
import com.mivaza.zizuozishou.activities.ShowReceiveAddressList;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.customdialog.WorkspaceAppShareDialog;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.newactivity.GuanzhuActivity;
import com.mivaza.zizuozishou.newactivity.MyCollectionActivity;
import com.mivaza.zizuozishou.newactivity.MyMessages;
import com.mivaza.zizuozishou.newactivity.MyProductActivity;
import com.mivaza.zizuozishou.newactivity.NewBeginGuideActivity;
import com.mivaza.zizuozishou.newactivity.NewWBWebViewActivity;
import com.mivaza.zizuozishou.newactivity.ShouSiActivity;
import com.mivaza.zizuozishou.sql.DBManager;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.OriginRatioLayout;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 工作空间
 */
public class WorkSpaceTabActivity extends BaseActivity implements WorkspaceAppShareDialog.WorkspaceAppShareDialogOnClickListener {
    private TextView userNameNotLoginTv;
    private TextView userNameTv;
    private TextView userDescTv;
    private TextView guan_zhu;
    private TextView shou_si;
    private TextView guanzhu_tv;
    private TextView shousi_tv;

    private ImageView userNameQrIv;
    private ImageView other_user_gender_iv;
    private ImageView other_user_divider_1;

    private ImageView workspace_user_photo_iv_not_login;
    private CircleImageView userPhotoImageView;
    private OriginRatioLayout user_info_layout;

    private RelativeLayout shareLayout;
    private RelativeLayout shareWhiteLayout;
    private RelativeLayout other_user_line_2_layout;
    private LinearLayout new_person_guide;
    private LinearLayout share_soft;
    private LinearLayout official_weibo;

    private LinearLayout official_weixin;

    private ImageView share_imageView;

    private Display display;
    private WindowManager windowManager;
    private WindowManager.LayoutParams lp;

    private ImageUtil imageUtil;

    /**
     * Receives what == 5 once ImageUtil.saveImgFileSingle has saved an avatar. msg.obj is a
     * SaveImageHolder carrying the saved file name and the target view. The file is decoded from
     * the user_photo folder, kept in the shared AppContent.USER_PHOTO_BIT, and set on the
     * CircleImageView from the holder. Any other what value is ignored.
     */
    private Handler userPhotoHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 5:
                SaveImageHolder holder = (SaveImageHolder) msg.obj;
                AppContent.USER_PHOTO_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
                        + imageUtil.getLocalFileName(holder.fileName) );
                CircleImageView iv = (CircleImageView) holder.obj;
                iv.setImageBitmap(AppContent.USER_PHOTO_BIT);
                break;
            }
        }
    };
    
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views, which getguanzhu's worker thread must not do. It takes arg1 and arg2 and
	 * ignores what. For example, arg1 = 12 and arg2 = 3 show "12" in attention_count_tv and "3" in
	 * fans_count_tv.
	 */
	Handler gzHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			int wgzcount = msg.arg1;
			int gzwcount = msg.arg2;
			guan_zhu.setText(wgzcount + "");
			shou_si.setText(gzwcount + "");
        }
	};

    private Button addFriendBtnInStudio;

    /**
     * Filled in onCreate from SharedUtil. A non-empty username and password trigger the automatic
     * user-info request, and they also decide whether an error reply is shown as a toast.
     */
    private String sharedUsername;
    private String sharedPassword;

    /**
     * Works like userPhotoHandler but for the cover image. It decodes from the pics folder root
     * rather than user_photo, and sets the bitmap as the background of the OriginRatioLayout
     * carried in the holder, keeping a copy in AppContent.USER_COVER_BIT.
     */
    private Handler userCoverHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 5:
                SaveImageHolder holder = (SaveImageHolder) msg.obj;
                AppContent.USER_COVER_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/"
                        + imageUtil.getLocalFileName(holder.fileName) );
                OriginRatioLayout layout = (OriginRatioLayout) holder.obj;
                layout.setBackgroundDrawable(new BitmapDrawable(AppContent.USER_COVER_BIT));
                break;
            }
        }
    };

    @Override
    public void responseGetUserInfo(BaseBean baseBean) {
        super.responseGetUserInfo(baseBean);
        ContentBean contentBean = baseBean.contentBean;
        if (contentBean != null) {
            if (contentBean instanceof UserInfo) {
                AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
                userNameTv.setVisibility(View.VISIBLE);
                userDescTv.setVisibility(View.VISIBLE);
                other_user_divider_1.setVisibility(View.VISIBLE);
                other_user_gender_iv.setVisibility(View.VISIBLE);
                // Only the exact string "1" selects the male background; every other value, "0"
                // and "" included, selects the female one.
                if(AppContent.LOGIN_USER_INFO.sex.equals("1")){
                    other_user_gender_iv.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
                }else{
                    other_user_gender_iv.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
                }
                other_user_line_2_layout.setVisibility(View.VISIBLE);
                userPhotoImageView.setVisibility(View.VISIBLE);
                addFriendBtnInStudio.setVisibility(View.VISIBLE);
                share_imageView.setVisibility(View.VISIBLE);
                // Only the part before the first dot of coverurl is used as the local name seed.
                // For example, "cover/77.jpg" becomes "cover/77" before getLocalFileName maps it
                // into the pics folder.
                if (AppContent.LOGIN_USER_INFO.coverurl != null)
                    user_info_layout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
                            .decodeFile("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(AppContent.LOGIN_USER_INFO.coverurl.split("\\.")[0]))));
                userNameTv.setText(AppContent.LOGIN_USER_INFO.nick);
                userDescTv.setText("简介:" + AppContent.LOGIN_USER_INFO.desc);
                userNameNotLoginTv.setVisibility(View.GONE);

                String headUrl = "";
                // The dot is escaped because split takes a regex. For example, "head/5.png" gives
                // "head/5", and a url without a dot is used whole, so the download below and the
                // local file name share the same seed.
                if (AppContent.LOGIN_USER_INFO.headurl.contains(".")) {
                    headUrl = AppContent.LOGIN_USER_INFO.headurl.split("\\.")[0];
                } else {
                    headUrl = AppContent.LOGIN_USER_INFO.headurl;
                }
                final File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
                        + imageUtil.getLocalFileName(headUrl));
                // A cached file is decoded right away. Otherwise the download runs and
                // userPhotoHandler sets the image later, so the avatar can appear after the rest
                // of the header.
                if (selfSaleProduceUserPhotoFile.exists()) {
                    Bitmap userPhotoBit = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
                    userPhotoImageView.setImageBitmap(userPhotoBit);
                } else {
                    imageUtil.saveImgFileSingle(headUrl, "/sdcard/ZiZuoZiShou/pics/user_photo/", userPhotoImageView,
                            userPhotoHandler, 80, -1);
                }
            } else {
                if (!sharedUsername.equals("") && !sharedPassword.equals("")) {
                    ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
                    Toast.makeText(this, errMsg.errMsg, 1000).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_index_workspace_fragment);
        initView();
        initLisener();
        AppParams.init(getWindowManager(), this);
        AppContent.DB_MANAGER = new DBManager(WorkSpaceTabActivity.this);
        imageUtil = new ImageUtil();
        initWorkSpaceLayout();
        sharedUsername = SharedUtil.getShareData(this, "username");
        sharedPassword = SharedUtil.getShareData(this, "password");
        // A client is created only when AppContent has none, so one made earlier by another screen
        // is reused; clientHandler comes from BaseActivity.
        if (AppContent.CLIENT == null)
            AppContent.CLIENT = new ZiZuoZiCeHttpClient(clientHandler);
        // The same id string is given to createWXAPI and registerApp, and the API object is kept
        // in AppContent for other screens to use.
        AppContent.M_WX_API = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        AppContent.M_WX_API.registerApp("WX_APP_ID_PLACEHOLDER");
        // Both stored values must be non-null and non-empty. Otherwise no request is sent, and the
        // header stays logged out unless LOGIN_USER_INFO was set elsewhere before onResume.
        if (sharedUsername != null && !sharedUsername.equals("") && sharedPassword != null && !sharedPassword.equals("")) {
            Log.i("hahaha", "请求拿用户信息");
            AppContent.CLIENT.getUserDetailInfo(sharedUsername, sharedPassword);
        }
    }

	/**
	 * Fetches the two counts shown in the header on a new thread for each call; onResume calls it
	 * on every return. The URL is BaseDataUrl + "personCenter" followed by "&userId=" and the
	 * user's id. Only an HTTP 200 reply whose JSON has success == 0 updates the counts. Any other
	 * status or success value, a network error, or missing JSON keys leaves the shown numbers
	 * unchanged, and exceptions are only printed.
	 */
	private void getguanzhu() {
		new Thread() {
			public void run() {
				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "personCenter";

				// LOGIN_USER_INFO is read when the thread runs, not when getguanzhu is called.
				urlStr = urlStr + "&userId=" + AppContent.LOGIN_USER_INFO.id;

				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);

				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						JSONObject js = new JSONObject(strResult);
						int success = js.getInt("success");
						if (success == 0) {
							JSONObject jsonObj = js.getJSONObject("data");
							int wgzcount = jsonObj.getInt("wgzcount");
							int gzwcount=jsonObj.getInt("gzwcount");
							
							// The two ints travel in arg1 and arg2, so no object is allocated. The
							// what value 0 is not checked by gzHandler.
							Message msg = gzHandler.obtainMessage(0, wgzcount, gzwcount);
							gzHandler.sendMessage(msg);
						} 
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Binds the four menu rows and the two count/label pairs that initLisener wires up next.
	 */
	private void initView() {
		new_person_guide = (LinearLayout) findViewById(R.id.new_person_guide);
		share_soft = (LinearLayout) findViewById(R.id.share_soft);
		official_weibo = (LinearLayout) findViewById(R.id.official_weibo);
		official_weixin = (LinearLayout) findViewById(R.id.official_weixin);
		guan_zhu = (TextView) findViewById(R.id.attention_count_tv);
		shou_si = (TextView) findViewById(R.id.fans_count_tv);
		guanzhu_tv = (TextView) findViewById(R.id.other_user_attention_tv);
		shousi_tv = (TextView) findViewById(R.id.other_user_fans_tv);
	}

	/**
	 * Both the count number and its label open the same list screen. userId and watcherId are both
	 * the logged-in user's id, read at click time.
	 */
	private void initLisener() {

		guan_zhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WorkSpaceTabActivity.this,
						GuanzhuActivity.class);
				intent.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
				intent.putExtra("watcherId", AppContent.LOGIN_USER_INFO.id);
				startActivity(intent);
			}
		});

		shou_si.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WorkSpaceTabActivity.this,
						ShouSiActivity.class);
				intent.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
				intent.putExtra("watcherId", AppContent.LOGIN_USER_INFO.id);
				startActivity(intent);
			}
		});

		guanzhu_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WorkSpaceTabActivity.this,
						GuanzhuActivity.class);
				intent.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
				intent.putExtra("watcherId", AppContent.LOGIN_USER_INFO.id);
				startActivity(intent);
			}
		});

		shousi_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WorkSpaceTabActivity.this,
						ShouSiActivity.class);
				intent.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
				intent.putExtra("watcherId", AppContent.LOGIN_USER_INFO.id);
				startActivity(intent);
			}
		});

		new_person_guide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(WorkSpaceTabActivity.this,NewBeginGuideActivity.class));			
			}
		});
		
		share_soft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String url = "http://www.share-host.example:8080/SSH/selfsaleshare/pages/share/app/index.html";
				// The app-wide share passes an empty id, while the studio share button passes the
				// user's id. Gravity is set before show() and the width after it, and both helpers
				// read the dialog field assigned here.
				dialog = new WorkspaceAppShareDialog(WorkSpaceTabActivity.this, url, "");
				putWindowPosition();
				dialog.show();
				setDialogWidth();
			}
		});
		
		official_weibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(WorkSpaceTabActivity.this,NewWBWebViewActivity.class));
			}
		});
		
		official_weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				alertDialog = new AlertDialog.Builder(WorkSpaceTabActivity.this).setMessage("复制微信号：demo_official_account 成功！跳转到微信关注我们吧！")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	String wxText = "demo_official_account" ;
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
						ClipData clipUri = ClipData.newPlainText("GZ", wxText);
						cmb.setPrimaryClip(clipUri);
						
						String wxurl = "weixin://dl/officialaccounts" ;
						final Intent intent = new Intent(Intent.ACTION_VIEW); 
						if (intent != null) { 
						intent.setData(Uri.parse(wxurl));    
						try {
						startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						}
                    }
                })
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	alertDialog.dismiss();
                    }
                })
                .create();
				alertDialog.show();
			}
		});
		
	}

    /**
     * Binds the header views and sets the menu row listeners. Most rows check LOGIN_USER_INFO at
     * click time and open LoginPageActivity while it is null. Settings and add-friend open
     * directly, and onResume hides the add-friend button while logged out.
     */
    public void initWorkSpaceLayout() {
        user_info_layout = (OriginRatioLayout) findViewById(R.id.user_info_layout);

        userNameNotLoginTv = (TextView) findViewById(R.id.workspace_user_name_not_login_tv);
        userNameTv = (TextView) findViewById(R.id.workspace_user_name_tv);
        userDescTv = (TextView) findViewById(R.id.workspace_user_desc_tv);
        userPhotoImageView = (CircleImageView) findViewById(R.id.workspace_user_photo_iv);
        workspace_user_photo_iv_not_login = (ImageView) findViewById(R.id.workspace_user_photo_iv_not_login);
        userNameQrIv = (ImageView) findViewById(R.id.workspace_index_page_qr_code_tag_iv);
        other_user_gender_iv = (ImageView) findViewById(R.id.other_user_gender_iv);
        other_user_line_2_layout = (RelativeLayout) findViewById(R.id.other_user_line_2_layout);
        other_user_divider_1 = (ImageView) findViewById(R.id.other_user_divider_1);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        shareWhiteLayout = (RelativeLayout) findViewById(R.id.share_white_layout);

        // 设置头像层的点击事件
        RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.workspace_user_photo_layout);
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The avatar area does something only while logged out, when it leads to the login
            	// screen; when logged in, the click does nothing here.
            	if (AppContent.LOGIN_USER_INFO == null) {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 设置“我的账户”层的点击事件
        LinearLayout workspace_my_account_layout = (LinearLayout) findViewById(R.id.workspace_my_account_layout);
        workspace_my_account_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							MyAccountPageActivity.class));
				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 我的作品
        LinearLayout workspace_user_production_layout = (LinearLayout) findViewById(R.id.workspace_user_production_layout);
        workspace_user_production_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if (AppContent.LOGIN_USER_INFO != null) {
					Intent it = new Intent(WorkSpaceTabActivity.this,
							MyProductActivity.class);
					it.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
					// The PageType string and userId go to MyProductActivity together. The
					// collection row below sends "MyCollectionProduce" instead.
					it.putExtra("PageType", "SelfMakeAndSale");
					startActivity(it);
				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}

            }
        });

        // 我的消息
        LinearLayout workspace_user_news_layout = (LinearLayout) findViewById(R.id.workspace_user_news_layout);
        workspace_user_news_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							MyMessages.class));
				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 我的收藏
        LinearLayout workspace_user_collection_layout = (LinearLayout) findViewById(R.id.workspace_user_collection_layout);
        workspace_user_collection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if (AppContent.LOGIN_USER_INFO != null) {
					Intent it = new Intent(WorkSpaceTabActivity.this,
							MyCollectionActivity.class);
					it.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
					it.putExtra("PageType", "MyCollectionProduce");
					startActivity(it);
				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 我买到的
        LinearLayout workspace_user_purchased_layout = (LinearLayout) findViewById(R.id.workspace_user_purchased_layout);
        workspace_user_purchased_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							MyOrderListPageActivityTC.class));
				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 我卖出的
        LinearLayout workspace_user_sold_layout = (LinearLayout) findViewById(R.id.workspace_user_sold_layout);
        workspace_user_sold_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				if (AppContent.LOGIN_USER_INFO != null) {

					startActivity(new Intent(WorkSpaceTabActivity.this,
							ShowReceiveAddressList.class));

				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 购物车
        LinearLayout workspace_user_shopping_car_layout = (LinearLayout) findViewById(R.id.workspace_user_shopping_car_layout);
        workspace_user_shopping_car_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							ShoppingCarPageActivity.class));
				} else {
					startActivity(new Intent(WorkSpaceTabActivity.this,
							LoginPageActivity.class));
				}
            }
        });

        // 设置
        LinearLayout workspace_user_setting_layout = (LinearLayout) findViewById(R.id.workspace_user_setting_layout);
        workspace_user_setting_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(WorkSpaceTabActivity.this, SettingPageActivity.class));
            }
        });

        addFriendBtnInStudio = (Button) findViewById(R.id.workspace_add_friend_intitle_btn_2);
        addFriendBtnInStudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(WorkSpaceTabActivity.this, AddFriendPageActivity.class));
            }
        });

        share_imageView = (ImageView) findViewById(R.id.share_imageView);
        share_imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String url = "http://www.share-host.example:8080/SSH/selfsaleshare/pages/share/studio/index.html";
        		// The user's id goes into the share dialog. This button is only made visible in
        		// the logged-in paths of responseGetUserInfo and onResume.
        		dialog = new WorkspaceAppShareDialog(WorkSpaceTabActivity.this, url, AppContent.LOGIN_USER_INFO.id);
        		putWindowPosition();
        		dialog.show();
        		setDialogWidth();
            }
        });
    }
	/**
	 * Stretches the dialog to the full display width in pixels, so together with bottom gravity it
	 * spans the screen edge to edge. For example, a 1080-pixel-wide display gives lp.width = 1080.
	 * It must be called after dialog is assigned, because it reads that field.
	 */
	private void setDialogWidth() {
		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();

		lp = dialog.getWindow().getAttributes();

		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);

	}
	
	/**
	 * Anchors the share dialog's window to the bottom of the screen.
	 */
	private void putWindowPosition() {
		dialog.getWindow().setGravity(Gravity.BOTTOM);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        if (AppContent.LOGIN_USER_INFO != null) {
			getguanzhu();
            String coverUrl = "";
            // The dot is stripped exactly as in responseGetUserInfo, so both paths look for the
            // same local cover file.
            if (AppContent.LOGIN_USER_INFO.coverurl.contains(".")) {
                coverUrl = AppContent.LOGIN_USER_INFO.coverurl.split("\\.")[0];
            } else {
                coverUrl = AppContent.LOGIN_USER_INFO.coverurl;
            }
            // 设置背景图
            if (!coverUrl.equals("")) {
            	final File userCoverFile = new File("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(coverUrl));
            	if (userCoverFile.exists()) {
            		Log.i("jjj", "背景图");
            		Bitmap userCoverBit = BitmapFactory.decodeFile(userCoverFile.getAbsolutePath());
            		user_info_layout.setBackgroundDrawable(new BitmapDrawable(userCoverBit));
            	}else {
            		// Downloads into the pics folder, and userCoverHandler sets the background
            		// once the file is saved.
            		imageUtil.saveImgFileSingle(coverUrl, "/sdcard/ZiZuoZiShou/pics/", user_info_layout, userCoverHandler, 500,
							-1);
            	}
            }
            
            userNameNotLoginTv.setVisibility(View.GONE);
            other_user_gender_iv.setVisibility(View.VISIBLE);
            if(AppContent.LOGIN_USER_INFO.sex.equals("1")){
                other_user_gender_iv.setBackgroundResource(R.drawable.user_center_user_gender_male_bg);
            }else{
                other_user_gender_iv.setBackgroundResource(R.drawable.user_center_user_gender_female_bg);
            }
            userNameTv.setVisibility(View.VISIBLE);
            other_user_line_2_layout.setVisibility(View.VISIBLE);
            other_user_divider_1.setVisibility(View.VISIBLE);
            userPhotoImageView.setVisibility(View.VISIBLE);
            workspace_user_photo_iv_not_login.setVisibility(View.GONE);
            userDescTv.setVisibility(View.VISIBLE);
            userNameTv.setText(AppContent.LOGIN_USER_INFO.nick);
            userDescTv.setText("简介:" + AppContent.LOGIN_USER_INFO.desc);
            addFriendBtnInStudio.setVisibility(View.VISIBLE);
            share_imageView.setVisibility(View.VISIBLE);
            
            // An empty headurl swaps the circle avatar for the placeholder image, overriding the
            // visibility set a few lines above.
            if (!AppContent.LOGIN_USER_INFO.headurl.equals("")) {
                userPhotoImageView.setVisibility(View.VISIBLE);
                workspace_user_photo_iv_not_login.setVisibility(View.GONE);
            } else {
                userPhotoImageView.setVisibility(View.GONE);
                workspace_user_photo_iv_not_login.setVisibility(View.VISIBLE);
            }
            // Runs after the block above and sets the background again. A non-empty cover decodes
            // the local file, and an empty one uses the bundled default cover.
            if (AppContent.LOGIN_USER_INFO.coverurl != null) {
                if (!AppContent.LOGIN_USER_INFO.coverurl.equals(""))
                    user_info_layout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
                            .decodeFile("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(coverUrl))));
                else
                    user_info_layout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                            R.drawable.user_center_default_cover_bg)));
            }

            // Here the whole headurl, suffix included, goes into getLocalFileName, unlike the
            // dot-stripped value used in responseGetUserInfo.
            final File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
                    + imageUtil.getLocalFileName(AppContent.LOGIN_USER_INFO.headurl));
            if (selfSaleProduceUserPhotoFile.exists()) {
                AppContent.USER_PHOTO_BIT = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
                userPhotoImageView.setImageBitmap(AppContent.USER_PHOTO_BIT);
                userPhotoImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String path = selfSaleProduceUserPhotoFile.getAbsolutePath();
	    		    	File file = new File(path);
	    		    	//用文件URL初始化一个新的Intent:intent
	    		    	Intent it = new Intent(Intent.ACTION_VIEW);
	    		    	//设置待查看文件URL
	    		    	Uri mUri = Uri.parse("file://" + file.getPath());
	    		    	it.setDataAndType(mUri, "image/*");
	    		    	startActivity(it);
				    	overridePendingTransition(0, 0);
					}
				});
            } else {
                imageUtil.saveImgFileSingle(AppContent.LOGIN_USER_INFO.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/",
                        userPhotoImageView, userPhotoHandler, 500, -1);
            }
            Log.i("hahaha", "登录！！！");
        } else {
            // Logged-out look: profile texts, gender icon and second line are hidden, and the
            // not-logged-in name and placeholder avatar are shown over the default cover.
            // Add-friend and share are hidden, since their handlers are meant for a logged-in
            // user.
            Log.i("V", "未登录！");
            userNameQrIv.setVisibility(View.GONE);
            userNameTv.setVisibility(View.GONE);
            other_user_divider_1.setVisibility(View.GONE);
            other_user_line_2_layout.setVisibility(View.GONE);
            other_user_gender_iv.setVisibility(View.GONE);
            userDescTv.setVisibility(View.GONE);
            userNameNotLoginTv.setVisibility(View.VISIBLE);
            userPhotoImageView.setVisibility(View.GONE);
            workspace_user_photo_iv_not_login.setVisibility(View.VISIBLE);
            user_info_layout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                    R.drawable.user_center_default_cover_bg)));
            addFriendBtnInStudio.setVisibility(View.GONE);
            share_imageView.setVisibility(View.GONE);
        }
    }
	/**
	 * Holds the time of the last back press that showed the toast. It starts at 0, so the first
	 * press always shows the toast, because the current time minus 0 is far above 2000.
	 */
	long timefirst = 0;
	long timesecond = 0;
	boolean isKeyBack=false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 连点退出程序
		if (keyCode != 4) {
			return super.onKeyDown(keyCode, event);
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				timesecond = System.currentTimeMillis();
				if (timesecond - timefirst < 2000) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.clearMemoryCache();
					imageLoader.clearDiskCache();
					// Both ImageLoader caches are cleared first, and System.exit then ends the
					// whole process, not just this activity.
					System.exit(0);
				} else {
					Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_LONG).show();
					timefirst = timesecond;
				}
			}
			return true;
		}
	}
	/**
	 * Shared by both share buttons and replaced on each click; setDialogWidth and
	 * putWindowPosition act on whatever it holds.
	 */
	private WorkspaceAppShareDialog dialog;
	private AlertDialog alertDialog;

	@Override
	public void getDialogData(String data) {
	}

}
