/*
 * Shows the same share-sheet layout for one ProduceBean. For WeChat, Weibo, QQ and Qzone it hands
 * the bean itself to ShareContent, so the shared content is built there rather than from a link.
 * The constructor requires a host context that implements ZiShouDialogOnClickListener. onCreate
 * inflates the layout and wires each button, and every handler closes the dialog after it acts.
 * The QQ handlers reuse the static Tencent client in AppContent, which initQQ creates on first
 * need. The copy button puts one fixed URL on the clipboard whatever the bean holds.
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
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ShareContent;

public class ZiShouShareDialog extends Dialog {
	
	private Context context;
	private ProduceBean produceBean;
	private IWeiboShareAPI mWeiboShareAPI;

	public interface ZiShouDialogOnClickListener {
		public void getZiShouDialogData(String data);
	}
	private ZiShouDialogOnClickListener m_listener;
	
	/**
	 * Throws a RuntimeException when the context does not implement ZiShouDialogOnClickListener.
	 * The bean is stored as given and is read only when a share button is tapped.
	 */
	public ZiShouShareDialog(Context context,ProduceBean produceBean) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.produceBean = produceBean;
		if (context instanceof ZiShouDialogOnClickListener) {
			m_listener = (ZiShouDialogOnClickListener) context;
		} else {
			throw new RuntimeException("customDialog exception");
		}
	}
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // The setup calls below look up their buttons with findViewById, so the layout must be set
        // first.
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
	 * cancel() also triggers any OnCancelListener set by the caller before the dialog is
	 * dismissed.
	 */
	private void cancleShare() {
		Button dismiss_layout = (Button) findViewById(R.id.dismiss_layout);
		dismiss_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZiShouShareDialog.this.cancel();
			}
		});
	}
	
	private void copyUil() {
		Button copy_btn = (Button) findViewById(R.id.copy_btn);
		copy_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies a constant URI labelled "URL" to the clipboard whatever the bean
				// contains. It then closes the dialog without showing a toast.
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
				ZiShouShareDialog.this.cancel();
			}
		});
	}
	
	private void shareQQFriends() {
		Button qqshare = (Button) findViewById(R.id.qq_share_btn);
		qqshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Creates the shared static Tencent client only if no earlier tap, in this dialog
				// or another one, has already done so. The cast requires the host context to be an
				// Activity.
				if(AppContent.M_TENCENT==null) initQQ();
				ShareContent.ShareQQZiShou((Activity) context, qqShareListener,produceBean,"qq");
				ZiShouShareDialog.this.cancel();
			}
		});
	}
	
	private void shareQQqzone() {
		Button qq_share_zone = (Button) findViewById(R.id.qq_share_zone);
		qq_share_zone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppContent.M_TENCENT==null) initQQ();
				// Identical to the QQ friend handler except for the "qqzone" target string.
				ShareContent.ShareQQZiShou((Activity) context, qqShareListener, produceBean,"qqzone");
				ZiShouShareDialog.this.cancel();
			}
		});
	}
	
	/**
	 * Stores a new QQAuth built on the application context and a Tencent instance built on the
	 * dialog's context, both under one app id, in the static AppContent fields.
	 */
	private void initQQ() {
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",
				ZiShouShareDialog.this.context.getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", ZiShouShareDialog.this.context);
	}
	
	/**
	 * Shared by both QQ buttons; the outcome of each share is reported only as a toast on the
	 * stored context.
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
				// Builds a new Weibo API object on each tap; ShareWBZiShou receives it together
				// with the bean and the context.
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_SINA_APP_KEY");
				ShareContent.ShareWBZiShou(mWeiboShareAPI, produceBean, context);
				ZiShouShareDialog.this.cancel();
			}
		});
	}
	
	
	
	private void shareWXFriends() {
		Button wxshare = (Button) findViewById(R.id.wx_share_btn);
		wxshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ShareWXZiShou takes only the bean and an integer, with no context. This button
				// passes 0 and the wx_share_frinds button passes 1, which is the only difference
				// between them.
				ShareContent.ShareWXZiShou(produceBean, 0);
				ZiShouShareDialog.this.cancel();
			}
		});
	}

	private void shareCircleOfFriends() {
		Button wxshareFriend = (Button) findViewById(R.id.wx_share_frinds);
		wxshareFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContent.ShareWXZiShou(produceBean,1);
				ZiShouShareDialog.this.cancel();
			}
		});
	}
	
}
