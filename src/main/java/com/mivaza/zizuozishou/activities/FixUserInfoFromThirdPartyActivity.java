/*
 * Lets a user who signed in through a third party complete their profile (nickname, sex, optional
 * phone and mail, optional photo) and then closes both this screen and the login screen. Picking a
 * photo starts an upload through ImageUtil, and its reply arrives in uploadImageFinish and is kept
 * in userStr. The confirm button checks the form and sends it with AppContent.CLIENT.fixUserInfo,
 * and the reply comes back to responseFixUserInfo. If the stored login user already has a
 * password, the profile is fetched again instead, and responseGetUserInfo finishes the flow. All
 * results are shared through the global AppContent.LOGIN_USER_INFO.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.util.UUID;

/**
 * 第三方登录后完善用户信息页面
 */
public class FixUserInfoFromThirdPartyActivity extends BaseActivity {
    private CircleImageView userPhotoIv;
    private EditText nickNameEt;
    private EditText phoneNumEt;
    private EditText mailEt;
    private RadioGroup sexRadioGroup;
    /**
     * Holds "1" when the checked radio button reads "男" and "0" otherwise, and starts at "0"
     * before any choice is made.
     */
    private String sexStr = "0";
    private Button confirmBtn;

    private ImageUtil imageUtil;
    /**
     * Only written by onActivityResult, and the rest of the code here does not read it.
     */
    private String imgPath;
    /**
     * Holds the server's reply to the last photo upload and is sent as the photo argument of
     * fixUserInfo. If confirm is pressed before the reply arrives, it still holds null or an
     * earlier reply.
     */
    private String userStr;

    @Override
    public void responseGetUserInfo(BaseBean baseBean) {
        super.responseGetUserInfo(baseBean);

        // A null contentBean is ignored, and any content that is not a UserInfo is cast to ErrMsg
        // and its message shown.
        ContentBean contentBean = baseBean.contentBean;
        if (contentBean != null) {
            if (contentBean instanceof UserInfo) {        // 登录成功
                Log.e("kkk", "登录成功！！！！！");
                // The returned profile replaces the global login user, so later screens read the
                // refreshed data.
                AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;

                Toast.makeText(this, "登录成功", 1000).show();

                // The login screen is closed through its static instance, so after finish() the
                // user does not land back on login.
                if (LoginPageActivity.instance != null) {
                    LoginPageActivity.instance.finish();
                }
                finish();
            } else {   // 登录失败
                ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
                Toast.makeText(this, errMsg.errMsg, 1000).show();
            }
        }
    }

    /**
     * 完善用户信息返回
     */
    @Override
    public void responseFixUserInfo(BaseBean baseBean) {
        super.responseFixUserInfo(baseBean);
        System.out.println("responseFixUserInfo");
        ContentBean contentBean = baseBean.contentBean;
        if (contentBean != null) {
            if (contentBean instanceof UserInfo) {        // 修改成功
                // A null password marks a user without a password of their own, so the returned
                // profile is taken as is and the flow ends here. This dereferences
                // LOGIN_USER_INFO, which the confirm handler checks for null before sending.
                if (AppContent.LOGIN_USER_INFO.password == null) {
                    AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
                    Log.i("zhuce", "AppContent.LOGIN_USER_INFO ==  " + AppContent
                            .LOGIN_USER_INFO);
                    if (LoginPageActivity.instance != null) {
                        LoginPageActivity.instance.finish();
                    }
                    finish();
                } else {
                    Toast.makeText(this, "修改成功!", 1000).show();
                    // With a password, the full profile is fetched again, and responseGetUserInfo
                    // stores it and closes the screens.
                    AppContent.CLIENT.getUserDetailInfo(AppContent.LOGIN_USER_INFO.name, AppContent.LOGIN_USER_INFO.password);
                }
            } else {   // 修改失败
                ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
                Toast.makeText(this, errMsg.errMsg, 1000).show();
            }
        }
    }

    @Override
    public void uploadImageFinish(String responseStr) {
        super.uploadImageFinish(responseStr);

        Log.i("photo", "responseStr  === " + responseStr);

        // Kept so the next confirm sends this upload reply with the profile.
        userStr = responseStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_user_info_from_third_party_activity);
        imageUtil = new ImageUtil();
        userPhotoIv = (CircleImageView) findViewById(R.id.photo_iv);
        // Shows the default head image until a picked photo replaces it in onActivityResult.
        Drawable drawable = getResources().getDrawable(R.drawable.review_user_default_head);
        userPhotoIv.setImageDrawable(drawable);
        userPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPickLocaleImage(FixUserInfoFromThirdPartyActivity.this);
            }
        });
        nickNameEt = (EditText) findViewById(R.id.nick_name_et);
        phoneNumEt = (EditText) findViewById(R.id.photo_num_et);
        mailEt = (EditText) findViewById(R.id.mail_et);
        sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio_group);
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取变更后的选中项的ID
                int radioButtonId = group.getCheckedRadioButtonId();
                // 根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) findViewById(radioButtonId);

                // Sex is taken from the button label, so renaming the "男" label in the layout
                // would make every choice map to "0".
                if (((String) rb.getText()).equals("男")) {
                    sexStr = "1";
                } else {
                    sexStr = "0";
                }
            }
        });
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login user nothing is sent, because fixUserInfo needs its id.
                if (AppContent.LOGIN_USER_INFO != null) {
                    final String nickNameStr = nickNameEt.getText().toString();
                    final String phoneNumStr = phoneNumEt.getText().toString();
                    final String mailStr = mailEt.getText().toString();

                    // Checks run in a fixed order, and the first failure shows its toast and
                    // stops. The nickname is required. A phone number is optional, but if given it
                    // must be exactly 11 characters that are all digits: "13800000000" passes and
                    // "1380000000" fails. A mail address is optional, but if given it must contain
                    // both '@' and '.': "a@b" fails.
                    if (nickNameStr != null && !nickNameStr.equals("")) {
                        if (!TextUtils.isEmpty(phoneNumStr) && (!isNumeric(phoneNumStr) || phoneNumStr.length() != 11)) {
                            Log.i("photo", "222222222222222222222");
                            Toast.makeText(FixUserInfoFromThirdPartyActivity.this, "请填写正确的手机号", 1000).show();
                        } else if (!TextUtils.isEmpty(mailStr) && (!mailStr.contains("@") || !mailStr.contains("."))) {
                            Log.i("photo", "3333333333333333333");
                            Toast.makeText(FixUserInfoFromThirdPartyActivity.this, "请输入邮箱地址", 1000).show();
                        } else if (sexStr != null && !sexStr.equals("")) {
                            // Sends the user id, the form values and the upload reply. The fourth
                            // argument is always the empty string and the last is always null.
                            AppContent.CLIENT.fixUserInfo(
                                    AppContent.LOGIN_USER_INFO.id,
                                    nickNameStr,
                                    sexStr,
                                    "",
                                    phoneNumStr,
                                    mailStr,
                                    userStr,
                                    null);
                        } else {
                            Log.i("photo", "44444444444444444444");
                            Toast.makeText(FixUserInfoFromThirdPartyActivity.this, "清选择您的性别", 1000).show();
                        }
                    } else {
                        Log.i("photo", "111111111111111111111");
                        Toast.makeText(FixUserInfoFromThirdPartyActivity.this, "昵称不能为空", 1000).show();
                    }
                }
            }
        });
        Button btn = (Button) findViewById(R.id.back_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Walks the string from its last char to its first and fails on anything outside '0'..'9'
     * (codes 48 to 57), so "12a" and "-1" give false. An empty string gives true, which is why
     * callers test emptiness first.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (chr < 48 || chr > 57)
                return false;
        }
        return true;
    }

    /**
     * 选择本地图片
     */
    private static final void startPickLocaleImage(Activity activity) {
        // From the KitKat level on, the document-opening action constant from TencentUtil replaces
        // ACTION_GET_CONTENT. Older systems keep ACTION_GET_CONTENT.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= TencentUtil.Build_VERSION_KITKAT) {
            intent.setAction(TencentUtil.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 0 must match the check in onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, "本地图片"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        // Only a successful result of request 0 that carries data and a URI is handled.
        // Cancelling, or a URI that TencentUtil.getPath cannot turn into a path, leaves path null
        // and shows the toast asking for another picture.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            if (data.getData() != null) {
                Uri uri = data.getData();
                path = TencentUtil.getPath(this, uri);
            }
        }
        if (path != null) {
            imgPath = path;
            // The upload gets a random UUID name ending in ".jpg", whatever the picked file's
            // format. Its reply reaches uploadImageFinish later, while the preview below is set at
            // once from the local file.
            imageUtil.uploadFile(UUID.randomUUID() + ".jpg", path);
            Drawable drawable = Drawable.createFromPath(path);
            userPhotoIv.setImageDrawable(drawable);
        } else {
            Toast.makeText(this, "请重新选择图片", 1000).show();
        }
    }
}
