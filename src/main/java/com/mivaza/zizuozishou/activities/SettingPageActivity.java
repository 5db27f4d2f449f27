/*
 * Settings screen: onStart calls initViews each time, which wires the rows to other pages, dialogs
 * and shared client requests. The logout button shows only while AppContent.LOGIN_USER_INFO is
 * set. The version check is a chain of callbacks. The check-version row asks AppContent.CLIENT for
 * version info. responseGetNewVersionInfo compares the returned code and offers an update.
 * Confirming requests a download address, and responseGetVersionUrl opens such an address in a
 * browser. The three dialog fields hold the dialog most recently built, so each cancel button can
 * dismiss it.
 */
package com.mivaza.zizuozishou.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.newactivity.NewAccountSaleAndMange;
import com.mivaza.zizuozishou.newactivity.NewWBWebViewActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.CleanLocalDataManager;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.util.HashMap;

/**
 * 系统设置页面
 * 
 * 
 */
public class SettingPageActivity extends BaseActivity {
	private AlertDialog alertDialog;
	private AlertDialog deleteLocalInfoDialog;
	private AlertDialog changeVersionAlertDialog;
	private Button logoutBTN;
	
	@Override
	public void responseGetVersionUrl(BaseBean baseBean) {
		super.responseGetVersionUrl(baseBean);
		if(baseBean.contentBean instanceof ContentBean)
		{
			Uri uri = Uri.parse("http://"+baseBean.jsonStr);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	@Override
	public void responseGetNewVersionInfo(BaseBean baseBean) {
		super.responseGetNewVersionInfo(baseBean);
		if(baseBean.contentBean instanceof ContentBean)
		{
			int onLineVersionCode = baseBean.versionCode ;
			// A newer build exists only when the server code is strictly greater. With an online
			// code of 12 and a current code of 11 the dialog appears; with 11 and 11 the
			// up-to-date toast shows.
			if(onLineVersionCode>AppParams.curAppVersionCode)
			{
				changeVersionAlertDialog =new AlertDialog.Builder(SettingPageActivity.this).setIcon(
		        		android.R.drawable.ic_dialog_alert).setTitle("发现新版本,确认更新?")
		        		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		        			public void onClick(DialogInterface dialog, int whichButton) {
		        				HashMap<String,String> saveMap= new HashMap<String, String>() ;
		        				// The stored "cur_version" entry is blanked before the download
		        				// address is requested.
		        				saveMap.put("cur_version", "") ;
		        				SharedUtil.saveSharedData(SettingPageActivity.this,saveMap) ;
		        				AppContent.CLIENT.getNewVersionUrl() ;
		        			}
		        		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
		        			public void onClick(
		        					DialogInterface dialog, int whichButton) {
		        				changeVersionAlertDialog.dismiss();
		        			}
		        		}).create() ; 
				
				changeVersionAlertDialog.show();
			}else
			{
				Toast.makeText(SettingPageActivity.this, "已是最新版本", 1000*1).show();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page_activity);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Views are set up in onStart, not onCreate, so the logout button's visibility is re-read
		// from the login state each time the page returns, for example after coming back from
		// LoginPageActivity. Listeners are re-attached on each start.
		initViews();
	}

	public void initViews() {
		logoutBTN = (Button) findViewById(R.id.logout_btn) ;
		if(AppContent.LOGIN_USER_INFO ==null)
		{ 
			logoutBTN.setVisibility(View.GONE);
		}else
		{
			logoutBTN.setVisibility(View.VISIBLE);
		}
		Button backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) { 
				finish();
			}
		}); 
		Button soundSwitcherBtn = (Button) findViewById(R.id.sound_switcher_btn);
		// The tag holds the current on/off state and starts as true the first time initViews runs.
		// Each click flips it and picks the matching background. The state lives only in the view
		// tag.
		if (soundSwitcherBtn.getTag() == null) {
			soundSwitcherBtn.setTag(true);
		}
		soundSwitcherBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The tag is flipped first and the new value picks the background. From the
				// initial true, the first click stores false and shows the off background.
				Boolean b = (Boolean)v.getTag() ;
				b = !b ;
				if(b)
				{
					v.setBackgroundResource(R.drawable.turn_on_btn_bg);
				}else
				{
					v.setBackgroundResource(R.drawable.turn_off_btn_bg);
				}
				v.setTag(b);
			}
			
		});
		logoutBTN.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Confirming logout blanks four stored entries, clears the in-memory user, shows a
				// toast and finishes. finish does not stop the handler, so the login-type flags
				// below are still reset afterwards.
				deleteLocalInfoDialog =new AlertDialog.Builder(SettingPageActivity.this).setIcon(
		        		android.R.drawable.ic_dialog_alert).setTitle("确认注销?")
		        		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		        			public void onClick(DialogInterface dialog, int whichButton) {
		        				HashMap<String,String> saveMap= new HashMap<String, String>() ;
		        				saveMap.put("ZiZuoZiShou", "") ;
		        				saveMap.put("username", "") ;
		        				saveMap.put("password", "") ;
		        				saveMap.put("theme_model_str", "") ;
		        				AppContent.LOGIN_USER_INFO = null;
		        				SharedUtil.saveSharedData(SettingPageActivity.this, saveMap);
								Toast.makeText(SettingPageActivity.this, "操作成功", 1000*1).show();
								finish();
								// Each of the three LoginPageActivity flags is reset to 0 only
								// when it equals 1. Any other value is left as it is.
								if(LoginPageActivity.QQ_LONGIN_TAG ==1)
								{
									LoginPageActivity.QQ_LONGIN_TAG = 0 ;
								}
								if(LoginPageActivity.WB_LONGIN_TAG ==1)
								{
									LoginPageActivity.WB_LONGIN_TAG = 0 ;
								}
								if(LoginPageActivity.WX_LONGIN_TAG ==1 )
								{
									LoginPageActivity.WX_LONGIN_TAG = 0 ;
								}
		        			}
		        		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
		        			public void onClick(
		        					DialogInterface dialog, int whichButton) {
		        				deleteLocalInfoDialog.dismiss();
		        			}
		        		}).create() ; 
				deleteLocalInfoDialog.show();
			}
		});

		RelativeLayout userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);
		userInfoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a logged-in user, this row and the account rows below open
				// LoginPageActivity instead of their target page.
				if(AppContent.LOGIN_USER_INFO !=null)
				{
					startActivity(new Intent(SettingPageActivity.this, UserCenterPageActivity.class)); 
				}else
				{
					startActivity(new Intent(SettingPageActivity.this, LoginPageActivity.class)); 
				}
			}
		});
		RelativeLayout accountAndSecurityLayout = (RelativeLayout) findViewById(R.id.account_and_security_layout);
		accountAndSecurityLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if(AppContent.LOGIN_USER_INFO !=null)
				{
					startActivity(new Intent(SettingPageActivity.this, ShowReceiveAddressList.class)); 
				}else
				{
					startActivity(new Intent(SettingPageActivity.this, LoginPageActivity.class)); 
				}
			}
		});
		RelativeLayout aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
		aboutUsLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(SettingPageActivity.this, AboutUsPageActivity.class)); 
			}
		});	
		
		RelativeLayout releaseCacheLayout = (RelativeLayout) findViewById(R.id.release_cache_layout);
		releaseCacheLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// alertDialog is shared by the cache dialog and the account-copy dialog. Each
				// cancel button dismisses whichever dialog was last stored in it.
				alertDialog =new AlertDialog.Builder(SettingPageActivity.this).setIcon(
		        		android.R.drawable.ic_dialog_alert).setTitle("确认清除缓存?")
		        		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		        			public void onClick(DialogInterface dialog, int whichButton) {
		        				// Clears application data, passing ImageUtil.FLODER_ARR as the
		        				// folder set to clean.
		        				CleanLocalDataManager.cleanApplicationData(SettingPageActivity.this, ImageUtil.FLODER_ARR) ;
		        			}
		        		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
		        			public void onClick(
		        					DialogInterface dialog, int whichButton) {
		        				alertDialog.dismiss();
		        			}
		        		}).create() ; 
				alertDialog.show();
			}
		});	
		
		RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(SettingPageActivity.this, FeedBackPageActivity.class)); 
			}
		});	
		RelativeLayout checkVersionLayout = (RelativeLayout) findViewById(R.id.check_version_layout);
		checkVersionLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Only sends the request. The result is handled in responseGetNewVersionInfo.
				AppContent.CLIENT.getNewVersionInfo() ;
			}
		});	
		RelativeLayout weibo_layout = (RelativeLayout) findViewById(R.id.weibo_layout);
		weibo_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(SettingPageActivity.this, NewWBWebViewActivity.class)); 
			}
		});
		RelativeLayout weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
		weixin_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				alertDialog =new AlertDialog.Builder(SettingPageActivity.this).setMessage("复制微信号：exampleaccount 成功！跳转到微信关注我们吧！")
		        		.setPositiveButton("确认",new DialogInterface.OnClickListener() {
		        			public void onClick(
		        					DialogInterface dialog, int whichButton) {
		        				// Confirming copies the account name to the clipboard first, so it
		        				// is available even if no app can open the deep link below.
		        				String wxText = "exampleaccount";
		        				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		        				ClipData clipUri = ClipData.newPlainText("GZ", wxText);
		        				cmb.setPrimaryClip(clipUri);
		        				String wxurl = "weixin://dl/officialaccounts";
		        				Intent intent = new Intent(Intent.ACTION_VIEW);
		        				if (intent != null) {
		        					intent.setData(Uri.parse(wxurl));
		        					// If no installed app handles the link,
		        					// ActivityNotFoundException is caught and printed. The page
		        					// stays open and only the clipboard copy takes effect.
		        					try {
		        						startActivity(intent);
		        					} catch (ActivityNotFoundException e) {
		        						e.printStackTrace();
		        					}
		        				}
		        			}
		        		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
		        			public void onClick(
		        					DialogInterface dialog, int whichButton) {
		        				alertDialog.dismiss();
		        			}
		        		}).create() ;
				
				alertDialog.show();
			}
		});
		RelativeLayout account_sale_layout = (RelativeLayout)findViewById(R.id.account_sale_layout);
		account_sale_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				if(AppContent.LOGIN_USER_INFO !=null)
				{
					startActivity(new Intent(SettingPageActivity.this, NewAccountSaleAndMange.class)); 
				}else
				{
					startActivity(new Intent(SettingPageActivity.this, LoginPageActivity.class)); 
				}
			} 
		});
	}

}
