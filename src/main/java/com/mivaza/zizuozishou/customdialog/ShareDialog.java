/*
 * Presents a share sheet whose buttons each share through a service or copy a fixed link to the
 * clipboard, then cancel the dialog. onCreate wires every button once. The two QQ buttons create
 * the shared Tencent and QQAuth instances in AppContent only on first use, and report results
 * through qqShareListener as toasts. The Weibo button builds a new API object on each tap. The two
 * appDoShareWX buttons differ only by the argument 0 or 1. The host context must implement
 * CustomDialogOnClickListener, and the QQ buttons also cast it to Activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.weibo.WBShareUtil;

public class ShareDialog extends Dialog  {

	private CustomDialogOnClickListener m_listener;
	private Context context;
	private TextView tv1,tv_cancle;
	
	//新浪微博sdk
	private IWeiboShareAPI  mWeiboShareAPI ;
	
	public ShareDialog(Context context) {	
		// Applies the MyDialogStyle theme to the dialog.
		super(context,R.style.MyDialogStyle);
		
		this.context = context;	
		// Construction throws a RuntimeException unless the context implements
		// CustomDialogOnClickListener.
		if(context instanceof CustomDialogOnClickListener){
			m_listener = (CustomDialogOnClickListener) context;
		}else {
			throw new RuntimeException("customDialog exception");
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(true);
		//分享朋友圈
		shareCircleOfFriends();
		//分享微信好友
		shareWXFriends();
		shareSinaWeiBo();
		shareQQqzone();						//分享QQ空间
		shareQQFriends();	
		/**复制网址到剪切板*/
		copyUil();
		cancleShare();
	}
	/**
	 * 取消分享
	 */
	private void cancleShare(){
		Button dismiss_layout = (Button) findViewById(R.id.dismiss_layout);
		dismiss_layout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// cancel() runs any OnCancelListener before dismissing, unlike a plain dismiss().
				ShareDialog.this.cancel();
			}
		});
	}
	
	private void copyUil() {
		Button copy_btn = (Button) findViewById(R.id.copy_btn);
		copy_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// The clipboard service comes from the host context, which stays valid after the
				// dialog closes.
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				//使用默认地址复制链接
				Uri copyUri = Uri.parse("http://share.example/SSH/share3.jsp");
				// Wraps the fixed link as a URI clip labelled "URL". The content resolver lets the
				// clipboard resolve MIME types for content URIs.
				ClipData clipUri = ClipData.newUri(context.getContentResolver(), "URL", copyUri);
				//保存到剪切板
				cmb.setPrimaryClip(clipUri);
				TranslateAnimation tAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
        tAnim.setDuration(300);
        tAnim.setAnimationListener( new Animation.AnimationListener() {       
                    @Override
                    public void onAnimationStart(Animation animation) {}    
                    @Override
                    public void onAnimationRepeat(Animation animation) {}     
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    	
                    }
            });
		// The dialog closes right after the link is placed on the clipboard.
		cancel();
				
			}
		});
	}

	private void shareQQFriends() {
		Button qqshare = (Button) findViewById(R.id.qq_share_btn);
		qqshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// Creates the shared instances only while AppContent.M_TENCENT is null, so
					// later taps and later dialogs reuse them.
					if(AppContent.M_TENCENT == null){
						initQQ();
					}
					// The context is cast to Activity here, so a host that is not an Activity
					// throws ClassCastException. The string "qq" or "qqzone" selects the share
					// target.
					AppContent.doshareQQAPP((Activity)context,qqShareListener,"qq");
					cancel();
			}
		});		
	}
	private void shareQQqzone() {
		Button qq_share_zone = (Button) findViewById(R.id.qq_share_zone);
		qq_share_zone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses the same lazy setup as the QQ friends button; whichever button is tapped
				// first creates the shared instances.
				if(AppContent.M_TENCENT == null){
						initQQ();
					}
					//分享
					AppContent.doshareQQAPP((Activity)context, qqShareListener, "qqzone");
					cancel();
			}
		});	
	}
	/**
	 * 初始化腾讯QQ
	 */
	private void initQQ() {
		// QQAuth is built from the application context, and Tencent from the dialog's host
		// context.
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID",context);
	}
	/**
	 * 分享到新浪微博
	 */
	private void shareSinaWeiBo(){
		Button wb_share_btn = (Button) findViewById(R.id.wb_share_btn);
		wb_share_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A new Weibo API object is created on every tap and stored in the field before
				// WBShareUtil uses it.
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
				//分享到微博
				WBShareUtil.shareToWeiBoAPP(mWeiboShareAPI, context);
				cancel();
			}
		});
	}
	/**
	 * 分享到微信好友
	 */
	private void shareWXFriends() {
		Button wxshare = (Button) findViewById(R.id.wx_share_btn);
		wxshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Argument 0 selects the friends share, and the sibling button passes 1.
				AppContent.appDoShareWX(0);
				cancel();
			}
		});
	}
	/**
	 * 分享到微信朋友圈
	 */
	private void shareCircleOfFriends() {
		Button wxshareFriend = (Button) findViewById(R.id.wx_share_frinds);
		wxshareFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Argument 1 selects the moments share, as opposed to 0 in shareWXFriends.
				AppContent.appDoShareWX(1);
				cancel();
			}
		});
	}
	

	/**
	 * Results arrive after the dialog has already been cancelled. The toasts use the stored host
	 * context, so they can still appear.
	 */
	IUiListener qqShareListener = new IUiListener() {  
	    @Override  
	    public void onCancel() {  
	    	Toast.makeText(context, "onCancel: ", Toast.LENGTH_SHORT).show();
	    }  
	    @Override  
	    public void onComplete(Object response) {  
	    	Toast.makeText(context, "onComplete: ", Toast.LENGTH_SHORT).show();
	    }  
	    @Override  
	    public void onError(UiError e) {  
	    	Toast.makeText(context, "onError: " + e.errorMessage, Toast.LENGTH_SHORT).show();
	    }  
	};
	
	/**
	 * Implemented by the host context. The constructor enforces this, although no button in this
	 * dialog calls it.
	 */
	public interface CustomDialogOnClickListener {
		void getDialogData(String data);
	}
}
