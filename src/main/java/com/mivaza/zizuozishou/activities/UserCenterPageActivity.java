/*
 * Shows and edits the logged-in user's profile (avatar, cover image, nickname, gender, intro and
 * shipping address), all read from the shared AppContent.LOGIN_USER_INFO. Images are first looked
 * up in a cache folder under /sdcard/ZiZuoZiShou/pics and fetched through ImageUtil only when the
 * file is missing; two handlers then decode the saved file onto the right view. Picking a new
 * image starts a gallery or camera activity, uploads the result, and uploadImageFinish passes the
 * returned name to fixUserInfo, after which responseFixUserInfo refreshes the views from the
 * returned UserInfo. Text fields are edited in ChangeUserInfoActivity through its static saveTag
 * and saveVal fields, which onStart reads on return to send the change.
 */
package com.mivaza.zizuozishou.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.OriginRatioLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class UserCenterPageActivity extends BaseActivity {

    /**
     * Panel offering the gallery and camera options; tapping the avatar or the cover shows it, and
     * tapping any option or the panel itself hides it again.
     */
    private RelativeLayout chooseUserPhotoLayout;

    private EditText dialogEt;
    private LinearLayout dialogEtLayout;
    private RadioGroup dialogRadioGroup;

    /**
     * Built on the first tap of the address row and reused after that, so later openings show the
     * same items and keep the same selection listener.
     */
    private AlertDialog.Builder shippingAddressInputDialogBuilder;
    private AlertDialog nameInputDialogBuilder;
    private AlertDialog genderInputDialogBuilder;
    private AlertDialog passwordInputDialogBuilder;
    private AlertDialog userIntroInputDialogBuilder;
    private AlertDialog mailInputDialogBuilder;

    /**
     * Shown before a gallery upload and before a nickname update; dismissed by both response
     * callbacks.
     */
    private ProgressDialog progressDialog;

    /**
     * Index picked in the address dialog; -1 means nothing picked yet. It is not reset between
     * openings because the builder is reused.
     */
    private int whichSelection = -1;

    private CircleImageView cIv;
    private OriginRatioLayout userCoverLayout;
    private ImageUtil imageUtil;

    private TextView nickNameTv, genderTv, userIntroTv, addressTv;

    /**
     * Read again from shared data on each tap of the change-password row; an empty value in either
     * one blocks the password screen.
     */
    private String sharedUsername, sharedPassword;

    /**
     * Set in onStart when a password change is sent, and written to shared data only after a
     * non-error response, so the stored password stays the old one if the server answers with
     * ErrMsg.
     */
    private String newPassword;

    private ArrayList<ReceiveAddress> addressList;
    /**
     * Parallel to addressList (three addresses give an array of length three); stays null when the
     * database has no address, which the address click handler checks.
     */
    private String[] addressStrArr;

    @Override
    public void responseUpdatePassword(BaseBean baseBean) {
        super.responseUpdatePassword(baseBean);

        // An ErrMsg result leaves the stored password untouched; any other non-null content saves
        // newPassword under the "password" key.
        ContentBean contentBean = baseBean.contentBean;

        if (contentBean != null) {

            if (contentBean instanceof ErrMsg) {
                ErrMsg errMsg = (ErrMsg) baseBean.contentBean;

            } else {

                // Guards against overwriting the stored password with null or an empty string.
                if (newPassword != null && !newPassword.equals("")) {
                    HashMap<String, String> saveMap = new HashMap<String, String>();
                    saveMap.put("password", newPassword);

                    SharedUtil.saveSharedData(this, saveMap);
                }
            }
        }


        // Runs whatever the content was, including null, so the spinner never stays on screen
        // after a response.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void responseFixUserInfo(BaseBean baseBean) {
        super.responseFixUserInfo(baseBean);

        ContentBean contentBean = baseBean.contentBean;

        if (contentBean != null) {

            // Replacing the shared login info lets every screen that reads
            // AppContent.LOGIN_USER_INFO see the updated profile.
            if (contentBean instanceof UserInfo) {
                AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;

                // choosePicType stays "" until the avatar or cover is tapped, so after a text-only
                // edit neither image branch runs and only the labels below are refreshed.
                if (choosePicType.equals("UserPhoto")) {
                    String headUrl;
                    // Drops the extension by keeping only the text before the first dot: "abc.png"
                    // gives "abc", and "a.b.png" gives "a".
                    if (AppContent.LOGIN_USER_INFO.headurl.contains(".")) {
                        headUrl = AppContent.LOGIN_USER_INFO.headurl.split("\\.")[0];
                    } else {
                        headUrl = AppContent.LOGIN_USER_INFO.headurl;
                    }

                    // Avatars are cached in the user_photo subfolder, while covers (below) go in
                    // the pics folder itself; the handlers read from the same folders.
                    File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(headUrl));

                    if (selfSaleProduceUserPhotoFile.exists()) {
                        Bitmap userPhotoBit = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
                        cIv.setImageBitmap(userPhotoBit);
                    } else {
                        // On a cache miss the download is handed to ImageUtil together with
                        // userPhotoHandler, which sets the image once the file is saved.
                        imageUtil.saveImgFileSingle(headUrl, "/sdcard/ZiZuoZiShou/pics/user_photo/", cIv, userPhotoHandler, 500, -1);
                    }

                } else if (choosePicType.equals("UserCover")) {
                    String coverUrl;
                    if (AppContent.LOGIN_USER_INFO.coverurl.contains(".")) {
                        coverUrl = AppContent.LOGIN_USER_INFO.coverurl.split("\\.")[0];
                    } else {
                        coverUrl = AppContent.LOGIN_USER_INFO.coverurl;
                    }
                    File selfSaleProduceUserCoverFile = new File("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(coverUrl));

                    if (selfSaleProduceUserCoverFile.exists()) {
                        Bitmap userCoverBit = BitmapFactory.decodeFile(selfSaleProduceUserCoverFile.getAbsolutePath());
                        userCoverLayout.setBackgroundDrawable(new BitmapDrawable(userCoverBit));
                    } else {
                        imageUtil.saveImgFileSingle(coverUrl, "/sdcard/ZiZuoZiShou/pics/", userCoverLayout, userCoverHandler, 500, -1);
                    }
                }

                nickNameTv.setText(AppContent.LOGIN_USER_INFO.nick);
                userIntroTv.setText(AppContent.LOGIN_USER_INFO.desc);
                // Sex "1" shows the male label; every other value, including empty, shows the
                // female label.
                if (AppContent.LOGIN_USER_INFO.sex.equals("1")) {
                    genderTv.setText("男");
                } else {
                    genderTv.setText("女");
                }

            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void uploadImageFinish(String responseStr) {
        super.uploadImageFinish(responseStr);

        // The upload response is expected to carry the stored image name before its first
        // underscore.
        System.out.println("RESPONSE STR : " + responseStr);

        // Sends nothing when no user is logged in or when choosePicType is neither value.
        if (AppContent.LOGIN_USER_INFO != null) {

            if (choosePicType.equals("UserPhoto")) {
                // The avatar name goes in the seventh argument of fixUserInfo and the cover name
                // in the eighth; "abc_xyz" sends "abc".
                AppContent.CLIENT.fixUserInfo(AppContent.LOGIN_USER_INFO.id, null, null, null, null, null, responseStr.split("_")[0], null);
            } else if (choosePicType.equals("UserCover")) {
                AppContent.CLIENT.fixUserInfo(AppContent.LOGIN_USER_INFO.id, null, null, null, null, null, null, responseStr.split("_")[0]);
            }

        }

    }

    /**
     * Handles only message 5, whose obj must be a SaveImageHolder carrying the file name and the
     * target CircleImageView; other codes are ignored.
     */
    private Handler userPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    Log.e("nnn", "aaaaaaaaaaaaaaaaaaaaaa");
                    SaveImageHolder holder = (SaveImageHolder) msg.obj;
                    Log.e("jjj", "fasd");
                    // The decoded bitmap is also kept in AppContent.USER_PHOTO_BIT so other
                    // screens can reuse it; the folder must match the one passed to
                    // saveImgFileSingle.
                    AppContent.USER_PHOTO_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(holder.fileName));
                    CircleImageView iv = (CircleImageView) holder.obj;
                    iv.setImageBitmap(AppContent.USER_PHOTO_BIT);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Same flow as userPhotoHandler, but for the cover: it reads from the pics folder, stores
     * AppContent.USER_COVER_BIT and sets it as the layout background.
     */
    private Handler userCoverHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    SaveImageHolder holder = (SaveImageHolder) msg.obj;
                    AppContent.USER_COVER_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(holder.fileName));
                    OriginRatioLayout layout = (OriginRatioLayout) holder.obj;
                    layout.setBackgroundDrawable(new BitmapDrawable(AppContent.USER_COVER_BIT));

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_center_page_activity);

        imageUtil = new ImageUtil();

        // Must run before the image loading below, because it assigns cIv and userCoverLayout,
        // which the loading code writes to.
        initViews();

        String headUrl;

        // Requires a logged-in user with a non-null headurl; a null LOGIN_USER_INFO or headurl
        // throws here.
        if (AppContent.LOGIN_USER_INFO.headurl.contains(".")) {
            headUrl = AppContent.LOGIN_USER_INFO.headurl.split("\\.")[0];
        } else {
            headUrl = AppContent.LOGIN_USER_INFO.headurl;
        }

        File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(headUrl));
        Log.i("5p", "selfSaleProduceUserPhotoFile ==  " + "/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(headUrl));
        if (selfSaleProduceUserPhotoFile.exists()) {
            Drawable.createFromPath(selfSaleProduceUserPhotoFile.getAbsolutePath());
            Bitmap userPhotoBit = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
            cIv.setImageBitmap(userPhotoBit);
        } else {
            imageUtil.saveImgFileSingle(headUrl, "/sdcard/ZiZuoZiShou/pics/user_photo/", cIv, userPhotoHandler, 500, -1);
        }


        String coverUrl;
        if (AppContent.LOGIN_USER_INFO.coverurl.contains(".")) {
            coverUrl = AppContent.LOGIN_USER_INFO.coverurl.split("\\.")[0];
        } else {
            coverUrl = AppContent.LOGIN_USER_INFO.coverurl;
        }

        // An empty cover URL skips the cover entirely, so the layout keeps its default background;
        // the avatar has no such check.
        if (!coverUrl.equals("")) {
            File userCoverFile = new File("/sdcard/ZiZuoZiShou/pics/" + imageUtil.getLocalFileName(coverUrl));

            if (userCoverFile.exists()) {
                Log.i("jjj", "背景图");
                Bitmap userCoverBit = BitmapFactory.decodeFile(userCoverFile.getAbsolutePath());
                userCoverLayout.setBackgroundDrawable(new BitmapDrawable(userCoverBit));
            } else {
                imageUtil.saveImgFileSingle(coverUrl, "/sdcard/ZiZuoZiShou/pics/", userCoverLayout, userCoverHandler, 500, -1);
            }
        }
    }


    /**
     * Holds "", "UserPhoto" or "UserCover"; set when a tap opens the picker and read later when
     * the upload result and the profile response arrive.
     */
    private String choosePicType = "";

    public void initViews() {

        chooseUserPhotoLayout = (RelativeLayout) findViewById(R.id.choose_user_photo_layout);
        chooseUserPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("ttt", "1111111111111111111");
                chooseUserPhotoLayout.setVisibility(View.GONE);
            }
        });

        dialogEt = new EditText(this);

        dialogEtLayout = new LinearLayout(this);
        dialogEtLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        EditText originalPasswordEt = new EditText(this);
        originalPasswordEt.setHint("原密码");
        originalPasswordEt.setLayoutParams(firstParams);
        EditText newPasswordEt = new EditText(this);
        newPasswordEt.setHint("新密码");
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        newPasswordEt.setLayoutParams(secondParams);

        dialogEtLayout.addView(originalPasswordEt);
        dialogEtLayout.addView(newPasswordEt);

        TextView chooseLocalUserPhotoTv = (TextView) findViewById(R.id.choose_local_user_photo);
        chooseLocalUserPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("ttt", "2222222222222222222222");

                // The view id doubles as the request code so onActivityResult can tell a gallery
                // result from a camera result.
                startPickLocaleImage(UserCenterPageActivity.this, R.id.choose_local_user_photo);

                chooseUserPhotoLayout.setVisibility(View.GONE);
            }
        });

        TextView chooseTakePicUserPhotoTv = (TextView) findViewById(R.id.choose_take_pic_user_photo);
        chooseTakePicUserPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("ttt", "33333333333333333333");
                // Without an output URI the camera returns only a small thumbnail in the "data"
                // extra, which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, R.id.choose_take_pic_user_photo);
                chooseUserPhotoLayout.setVisibility(View.GONE);
            }
        });

        cIv = (CircleImageView) findViewById(R.id.user_photo_iv);
        cIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the target before the picker opens, since the result arrives later
                // through onActivityResult and the upload callbacks.
                choosePicType = "UserPhoto";

                chooseUserPhotoLayout.setVisibility(View.VISIBLE);

            }
        });

        userCoverLayout = (OriginRatioLayout) findViewById(R.id.user_cover_layout);
        userCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("ttt", "55555555555555555555");
                choosePicType = "UserCover";

                chooseUserPhotoLayout.setVisibility(View.VISIBLE);
            }
        });



        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        nickNameTv = (TextView) findViewById(R.id.nickname_tv);
        nickNameTv.setText(AppContent.LOGIN_USER_INFO.nick);

        genderTv = (TextView) findViewById(R.id.gender_tv);


        userIntroTv = (TextView) findViewById(R.id.intro_tv);
        userIntroTv.setText(AppContent.LOGIN_USER_INFO.desc);

        // addressTv is looked up only when at least one address exists; the dialog that writes to
        // it can open only when addressStrArr is non-empty, so it is assigned by then.
        addressList = AppContent.DB_MANAGER.queryReceiveAddressList();
        if (addressList.size() > 0) {
            String firstAddressStr = addressList.get(0).addressStr;
            addressTv = (TextView) findViewById(R.id.shipping_address_tv);
            addressTv.setText(firstAddressStr);

            // Only the display strings are kept for the single-choice dialog; the first address is
            // shown by default.
            addressStrArr = new String[addressList.size()];

            for (int i = 0; i < addressList.size(); i++) {
                addressStrArr[i] = addressList.get(i).addressStr;
            }
        }

        RelativeLayout nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // saveTag tells onStart which field was edited when this screen becomes visible
                // again, and which fixUserInfo argument receives saveVal1.
                ChangeUserInfoActivity.saveTag = "nick";
                startActivity(new Intent(UserCenterPageActivity.this, ChangeUserInfoActivity.class));
            }
        });

        RelativeLayout genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ChangeUserInfoActivity.saveTag = "gender";

                startActivity(new Intent(UserCenterPageActivity.this, ChangeUserInfoActivity.class));
            }
        });

        RelativeLayout introLayout = (RelativeLayout) findViewById(R.id.intro_layout);
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ChangeUserInfoActivity.saveTag = "desc";
                startActivity(new Intent(UserCenterPageActivity.this, ChangeUserInfoActivity.class));
            }
        });

        RelativeLayout myAccountLayout = (RelativeLayout) findViewById(R.id.my_account_layout);
        myAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(UserCenterPageActivity.this, MyAccountPageActivity.class));
            }
        });

        RelativeLayout shippingAddressLayout = (RelativeLayout) findViewById(R.id.shipping_address_layout);
        shippingAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the picker only when addresses exist; otherwise the user is told to
                    // add one in settings.
                    if (addressStrArr != null && addressStrArr.length > 0) {

                        if (shippingAddressInputDialogBuilder == null) {

                            shippingAddressInputDialogBuilder = new AlertDialog.Builder(UserCenterPageActivity.this);
                            shippingAddressInputDialogBuilder.setTitle("请选择地址");
                            shippingAddressInputDialogBuilder.setSingleChoiceItems(addressStrArr, -1, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only records the choice; the label changes when the positive
                                    // button is pressed.
                                    whichSelection = which;
                                }
                            });
                            shippingAddressInputDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Nothing picked yet: keep the current address
                                    if (whichSelection >= 0 && whichSelection < addressStrArr.length) {
                                        addressTv.setText(addressStrArr[whichSelection]);
                                    }
                                }
                            });
                            shippingAddressInputDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            shippingAddressInputDialogBuilder.show();
                        } else {
                            shippingAddressInputDialogBuilder.show();
                        }

                    } else {
                        Toast.makeText(UserCenterPageActivity.this, "请先在设置页面添加收货地址", 1000).show();
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the dialog shows the same
                    // add-an-address message.
                    Toast.makeText(UserCenterPageActivity.this, "请先在设置页面添加收货地址", 1000).show();
                }
            }
        });


        RelativeLayout changePasswordLayout = (RelativeLayout) findViewById(R.id.change_password_layout);
        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is set before the credential check, but onStart sends a password change
                // only when both saveVal1 and saveVal2 are non-null.
                ChangeUserInfoActivity.saveTag = "modiPass";

                // An account that logged in with a stored username and password has both values in
                // shared data.
                sharedUsername = SharedUtil.getShareData(UserCenterPageActivity.this, "username");
                sharedPassword = SharedUtil.getShareData(UserCenterPageActivity.this, "password");

                Log.i("bangdingding", "手机 = " + sharedUsername);

                // Accounts without a stored username/password come from third-party login
                if (sharedUsername.equals("") || sharedPassword.equals("")) {

                    Toast.makeText(UserCenterPageActivity.this, "第三方登录不能修改密码!", Toast.LENGTH_SHORT).show();
                } else {

                    startActivity(new Intent(UserCenterPageActivity.this, ChangeUserInfoActivity.class));
                }
            }

        });




        RelativeLayout myQrCodeLayout = (RelativeLayout) findViewById(R.id.my_qr_code_layout);
        myQrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(UserCenterPageActivity.this, "功能即将开放,敬请期待", 1000).show();
            }
        });

    }


    /**
     * On API levels at or above TencentUtil.Build_VERSION_KITKAT it uses the open-document action,
     * otherwise get-content; both accept only openable images, and the second argument is passed
     * on as the request code.
     */
    private static final void startPickLocaleImage(Activity activity, int resultCode) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (android.os.Build.VERSION.SDK_INT >= TencentUtil.Build_VERSION_KITKAT) {
            intent.setAction(TencentUtil.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "本地图片"), resultCode);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick normally returns no data, which the null checks below skip.
        switch (requestCode) {
            case R.id.choose_local_user_photo:

                if (data != null && data.getData() != null) {

                    // This spinner is dismissed in responseFixUserInfo once the uploaded image has
                    // been saved to the profile.
                    progressDialog = ProgressDialog.show(this, " ", " 加载中,请稍候 ... ", true);

                    Uri uri = data.getData();
                    // Resolves the content URI to a file path so ImageUtil can upload the file and
                    // the preview can be decoded from it.
                    String addPicAlbumPath = TencentUtil.getPath(this, uri);
                    Log.e("ttt", "..................." + addPicAlbumPath);

                    // Each upload gets a random UUID name with a .jpg suffix; uploadImageFinish
                    // later receives the server's response for it.
                    imageUtil.uploadFile(UUID.randomUUID() + ".jpg", addPicAlbumPath);

                    // The picked image is shown at once as a preview, before the upload and the
                    // profile update finish.
                    Drawable d = Drawable.createFromPath(addPicAlbumPath);
                    Bitmap bitmap = BitmapFactory.decodeFile(addPicAlbumPath);

                    if (choosePicType.equals("UserCover")) {
                        userCoverLayout.setBackgroundDrawable(d);
                    }
                    if (choosePicType.equals("UserPhoto")) {
                        cIv.setImageBitmap(bitmap);
                    }

                }

                break;
            case R.id.choose_take_pic_user_photo:

                // The camera thumbnail bitmap is uploaded directly; unlike the gallery path, this
                // one shows no spinner and no preview.
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    Log.e("ttt", "---------------" + bundle);
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    Log.e("ttt", "++++++++++++++++++++" + bundle.get("data"));
                    imageUtil.uploadFile(bitmap, UUID.randomUUID() + ".jpg", "");
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // saveTag is null until one of the edit rows has been tapped, so the first start sends
        // nothing.
        if (ChangeUserInfoActivity.saveTag != null) {
            if (ChangeUserInfoActivity.saveTag.equals("nick")) {
                // Only the nickname update shows a spinner; gender and intro changes are sent
                // without one.
                progressDialog = ProgressDialog.show(this, " ", " 请稍候 ... ", true);
                AppContent.CLIENT.fixUserInfo(AppContent.LOGIN_USER_INFO.id, ChangeUserInfoActivity.saveVal1, null, null, null, null, null, null);
            } else if (ChangeUserInfoActivity.saveTag.equals("gender")) {
                AppContent.CLIENT.fixUserInfo(AppContent.LOGIN_USER_INFO.id, null, ChangeUserInfoActivity.saveVal1, null, null, null, null, null);
            } else if (ChangeUserInfoActivity.saveTag.equals("desc")) {
                AppContent.CLIENT.fixUserInfo(AppContent.LOGIN_USER_INFO.id, null, null, ChangeUserInfoActivity.saveVal1, null, null, null, null);
            } else if (ChangeUserInfoActivity.saveTag.equals("modiPass")) {
                if (ChangeUserInfoActivity.saveVal1 != null && ChangeUserInfoActivity.saveVal2 != null) {
                    // Remembered so that responseUpdatePassword can store the new password once
                    // the server accepts it.
                    newPassword = ChangeUserInfoActivity.saveVal2;
                    AppContent.CLIENT.updatePassword(ChangeUserInfoActivity.saveVal1, ChangeUserInfoActivity.saveVal2);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the gender label each time the screen comes back, using the current value in
        // the shared login info.
        if (AppContent.LOGIN_USER_INFO.sex.equals("1")) {
            genderTv.setText("男");
        } else {
            genderTv.setText("女");
        }

    }
}
