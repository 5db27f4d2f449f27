/*
 * Shows the share sheet for a shareType and produceid pair. For WeChat, Weibo, QQ and Qzone it
 * sends them to ShareContent together with the logged-in user's id from AppContent. The
 * constructor requires a host context that implements ZiZuoDialogOnClickListener, and onCreate
 * inflates the layout and wires every button. Each handler closes the dialog afterwards. QQ and
 * Qzone taps also raise separate counters stored in the "data" preferences file and pass the new
 * value along. QQ sharing uses the static Tencent client in AppContent, which initQQ creates
 * lazily.
 */
package com.mivaza.zizuozishou.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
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

public class ZiZuoShareDialog extends Dialog {
	/**
	 * In-memory copies of the stored QQ and Qzone counters. Each handler overwrites its counter
	 * from preferences before using it, so the starting value 1 is never read.
	 */
	private int count=1;
	private int countt=1;
	private Context context;
	private String shareType;
	private String produceid;
	private IWeiboShareAPI mWeiboShareAPI;

	public interface ZiZuoDialogOnClickListener {
        public void zizuoDialog(String data) ;
	}
	private ZiZuoDialogOnClickListener m_listener ;
	
	/**
	 * Fails with a RuntimeException unless the context implements ZiZuoDialogOnClickListener.
	 * shareType and produceid are kept as given, with no null check.
	 */
	public ZiZuoShareDialog(Context context,String shareType,String produceid) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.shareType = shareType;
		this.produceid = produceid;
		if (context instanceof ZiZuoDialogOnClickListener) {
			m_listener = (ZiZuoDialogOnClickListener) context ;
		} else {
			throw new RuntimeException("customDialog exception");
		}
	}
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // The button setup calls need the inflated layout, so setContentView has to come first.
        this.setContentView(R.layout.share_dialog);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setCanceledOnTouchOutside(true);
        shareCircleOfFriends();
        shareWXFriends();
        shareSinaWeiBo();
        shareQQqzone();
        shareQQFriends();
        copyUil();
        cancleShare();
    } 
	
	
	/**
	 * cancel() runs any OnCancelListener the caller registered before it dismisses the dialog.
	 */
	private void cancleShare() {
		Button dismiss_layout = (Button) findViewById(R.id.dismiss_layout);
		dismiss_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZiZuoShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void copyUil() {
		Button copy_btn = (Button) findViewById(R.id.copy_btn);
		copy_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Places a fixed URI on the clipboard, unrelated to shareType or produceid, and
				// closes the dialog with no toast.
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				Uri copyUri = Uri.parse("http://share.example/SSH/share3.jsp");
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
				ZiZuoShareDialog.this.cancel();
			}
		});
	}
	
	private void shareQQFriends() {
		Button qqshare = (Button) findViewById(R.id.qq_share_btn);
		qqshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// persisted number of QQ shares, incremented on every share
				SharedPreferences share =context.getSharedPreferences("data", Context.MODE_PRIVATE);
				// Both branches raise the stored value (0 if the key is absent) by one and write
				// it back with commit, which saves before returning. The first share ever
				// therefore sends 1, and a stored 4 becomes 5. Nothing caps the value, so the int
				// would wrap after Integer.MAX_VALUE shares.
				count=share.getInt("count", 0);
				if(count==0){
					count=count+1;
					SharedPreferences.Editor sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					sharedata.putInt("count", count);
					sharedata.commit();
				}else{
					count=count+1;
					SharedPreferences.Editor sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					sharedata.putInt("count", count);
					sharedata.commit();
				}
				// AppContent.LOGIN_USER_INFO must already be set, because its id is read in the
				// next call. The cast there requires the host context to be an Activity.
				if(AppContent.M_TENCENT==null) initQQ();
				ShareContent.ShareQQZiZuo((Activity) context, shareType, AppContent.LOGIN_USER_INFO.id, produceid, qqShareListener,"qq",count);
				ZiZuoShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void shareQQqzone() {
		Button qq_share_zone = (Button) findViewById(R.id.qq_share_zone);
		qq_share_zone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// persisted number of Qzone shares, incremented on every share
				SharedPreferences share =context.getSharedPreferences("data", Context.MODE_PRIVATE);
				// Uses its own key "countt" in the same "data" file, so the Qzone and QQ counts
				// grow independently. After two QQ shares and one Qzone share, the stored values
				// are 2 and 1.
				countt=share.getInt("countt", 0);
				if(countt==0){
					countt=countt+1;
					SharedPreferences.Editor sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					sharedata.putInt("countt", countt);
					sharedata.commit();
				}else{
					countt=countt+1;
					SharedPreferences.Editor sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					sharedata.putInt("countt", countt);
					sharedata.commit();
				}
				if(AppContent.M_TENCENT==null) initQQ();
				// Same as the QQ handler apart from the "qqzone" target and the Qzone count.
				ShareContent.ShareQQZiZuo((Activity) context, shareType, AppContent.LOGIN_USER_INFO.id, produceid, qqShareListener,"qqzone",countt);
				ZiZuoShareDialog.this.cancel();
			}
		});
	}
	
	
	/**
	 * Fills the static AppContent fields with a QQAuth built on the application context and a
	 * Tencent instance built on this dialog's context, both under the same app id.
	 */
	private void initQQ() {
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",
				ZiZuoShareDialog.this.context.getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", ZiZuoShareDialog.this.context);
	}
	
	/**
	 * Handles the QQ SDK result for both QQ buttons and only shows a toast for each outcome.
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
	
	
	private void shareSinaWeiBo() {
		Button wb_share_btn = (Button) findViewById(R.id.wb_share_btn);
		wb_share_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new Weibo API object is made on every tap. Unlike the QQ path, no counter is
				// read, updated or passed.
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_SINA_APP_KEY");
				ShareContent.shareWBZiZuo(mWeiboShareAPI,context,shareType,AppContent.LOGIN_USER_INFO.id,produceid);
				ZiZuoShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void shareWXFriends() {
		Button wxshare = (Button) findViewById(R.id.wx_share_btn);
		wxshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two WeChat buttons differ only in this integer: 0 here, 1 in
				// shareCircleOfFriends. Neither one updates a counter.
				ShareContent.shareWXZiZuo(shareType, AppContent.LOGIN_USER_INFO.id, produceid, 0);
				ZiZuoShareDialog.this.cancel();
			}
		});
	}

	private void shareCircleOfFriends() {
		Button wxshareFriend = (Button) findViewById(R.id.wx_share_frinds);
		wxshareFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContent.shareWXZiZuo(shareType, AppContent.LOGIN_USER_INFO.id, produceid, 1);
				ZiZuoShareDialog.this.cancel();
			}
		});
	}
	
}
