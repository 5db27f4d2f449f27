/*
 * Shows a share sheet whose buttons send one link to WeChat (two buttons), Sina Weibo, QQ or
 * Qzone, or copy it to the clipboard, and then close the dialog. The constructor stores the link
 * and user id, and it insists that the host context implements the nested listener interface.
 * onCreate inflates the layout, appends the user id to the link as a query parameter, and passes
 * the final link to each setup method. Each setup method finds one button and attaches a click
 * handler to it. The QQ handlers share the static Tencent client held in AppContent, which initQQ
 * creates when it is first needed.
 */
package com.mivaza.zizuozishou.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ShareContent;

public class WorkspaceAppShareDialog extends Dialog {
	
	private Context context;
	private String url;
	private String userId;
	private IWeiboShareAPI mWeiboShareAPI;

	public interface WorkspaceAppShareDialogOnClickListener {
        public void getDialogData(String data) ;
	}
	private WorkspaceAppShareDialogOnClickListener m_listener ;
	
	/**
	 * Throws a RuntimeException unless the context implements
	 * WorkspaceAppShareDialogOnClickListener, so only such a host can build the dialog. The QQ
	 * buttons also cast this same context to Activity.
	 */
	public WorkspaceAppShareDialog(Context context,String url,String userId) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.url = url;
		this.userId = userId;
		if (context instanceof WorkspaceAppShareDialogOnClickListener) {
			m_listener = (WorkspaceAppShareDialogOnClickListener) context ;
		} else {
			throw new RuntimeException("customDialog exception");
		}
	}
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        this.setContentView(R.layout.share_dialog);
        // The user id is appended only when it is non-null and non-empty. This happens in
        // onCreate, before any handler captures url, so every button shares the same final link.
        // For example, url "a/b" with userId "7" becomes "a/b?userId=7". The code expects url to
        // carry no query string yet, because this always adds a '?'.
        if (null != userId && !userId.equals("")) {
        	url = url + "?userId=" + userId;
		}
        // An empty BitmapDrawable draws nothing, so only the layout's own views show inside the
        // dialog window.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setCanceledOnTouchOutside(true);
        // Each setup call looks up its button in share_dialog, so these calls must follow
        // setContentView. Before it, findViewById returns null and the setOnClickListener calls
        // would throw.
        shareCircleOfFriends(url);
        shareWXFriends(url);
        shareSinaWeiBo(url);
        shareQQqzone(url);
        shareQQFriends(url);
        copyUil(url);
        cancleShare();
    } 
	
	
	/**
	 * Uses cancel() rather than dismiss(), so any OnCancelListener the caller registered also
	 * fires before the dialog closes.
	 */
	private void cancleShare() {
		Button dismiss_layout = (Button) findViewById(R.id.dismiss_layout);
		dismiss_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void copyUil(final String url) {
		Button copy_btn = (Button) findViewById(R.id.copy_btn);
		copy_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Puts the final link on the clipboard as a URI clip labelled "URL", shows a short
				// confirmation toast, and then closes the dialog.
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				Uri copyUri = Uri.parse(url);
				ClipData clipUri = ClipData.newUri(context.getContentResolver(), "URL", copyUri);
				cmb.setPrimaryClip(clipUri); 
				TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
						0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
				tAnim.setDuration(300);
				tAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				Toast.makeText(context, "复制链接成功", Toast.LENGTH_SHORT).show();
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}
	
	
	private void shareQQFriends(final String url) {
		Button qqshare = (Button) findViewById(R.id.qq_share_btn);
		qqshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// QQ and Qzone share one static Tencent client in AppContent. initQQ runs only
				// when a tap finds that client null; later taps reuse it, including taps in other
				// dialogs that check the same field. The context is cast to Activity, so a host
				// that is not an Activity fails here with ClassCastException.
				if(AppContent.M_TENCENT==null) initQQ();
				ShareContent.shareToQQFriends((Activity) context, qqShareListener, "qq", url);
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void shareQQqzone(final String url) {
		Button qq_share_zone = (Button) findViewById(R.id.qq_share_zone);
		qq_share_zone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppContent.M_TENCENT==null) initQQ();
				// Makes the same call as the QQ friend button; only the "qqzone" target string
				// differs.
				ShareContent.shareToQQFriends((Activity) context, qqShareListener, "qqzone", url);
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}
	
	
	/**
	 * Builds the QQAuth on the application context and the Tencent instance on the dialog's
	 * context, both under the same app id. Both are stored in static AppContent fields, so they
	 * outlive this dialog.
	 */
	private void initQQ() {
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",
				WorkspaceAppShareDialog.this.context.getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", WorkspaceAppShareDialog.this.context);
	}
	
	/**
	 * Receives the QQ SDK result for both QQ buttons; each callback only shows a toast, using the
	 * context stored in this dialog.
	 */
	IUiListener qqShareListener = new IUiListener() {
		public void onError(UiError arg0) {
			Toast.makeText(context, "onError: "+arg0.errorMessage, Toast.LENGTH_SHORT).show();
		}
		public void onComplete(Object arg0) {
			Toast.makeText(context, "onComplete: ", Toast.LENGTH_SHORT).show();
		}
		public void onCancel() {
			Toast.makeText(context, "onCancel: ", Toast.LENGTH_SHORT).show();
		}
	};
	
	
	private void shareSinaWeiBo(final String url) {
		Button wb_share_btn = (Button) findViewById(R.id.wb_share_btn);
		wb_share_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Creates a new Weibo API object on every tap and keeps it in mWeiboShareAPI
				// before handing it to ShareContent with the link.
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_SINA_APP_KEY");
				ShareContent.shareToSinaWeiBo(mWeiboShareAPI, context, url);
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void shareWXFriends(final String url) {
		Button wxshare = (Button) findViewById(R.id.wx_share_btn);
		wxshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button and the wx_share_frinds button differ only in this integer: 0 here,
				// 1 in shareCircleOfFriends.
				ShareContent.shareToWeiXinFriends(context, 0, url);
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}

	private void shareCircleOfFriends(final String url) {
		Button wxshareFriend = (Button) findViewById(R.id.wx_share_frinds);
		wxshareFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContent.shareToWeiXinFriends(context, 1, url);
				WorkspaceAppShareDialog.this.cancel();
			}
		});
	}
	
}
