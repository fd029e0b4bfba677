/*
 * Shows the signed-in user's profile from the app-wide user data and lets the user replace the
 * avatar. Profile text is re-read from that shared data on every resume. Taps on certification,
 * birthday and gender lead to real-name authentication. The avatar path runs from a chooser dialog
 * to openPhotoSource with code 4 (gallery) or 3 (camera); a missing permission goes to
 * MPermissions, whose result returns through the annotated grant and denied methods. CameraHelper
 * opens the picker, onActivityResult decodes the picture, and uploadHeadPic scales and
 * Base64-encodes it, sends it through photoUploader, and writes the returned path back into the
 * shared user data.
 */
package com.prisavo.prisavo.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.bean.UserPhotoData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.BitmapUtil;
import com.prisavo.prisavo.helper.CameraHelper;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.FileNotFoundException;

/**
 * 编辑个人资料界面
 */
public class UserInfoActivity extends BaseActivity {
    //用户昵称项
    @BindView(R.id.nickname)
    protected TextView myNickName;
    //生日项
    @BindView(R.id.birthday)
    protected TextView myBirthday;
    //性别项
    @BindView(R.id.gender)
    protected TextView mySex;
    //手机号码项
    @BindView(R.id.telephone)
    protected TextView myTelephone;
    //实名认证项
    @BindView(R.id.certification)
    protected TextView myCertification;
    //电子邮箱项
    @BindView(R.id.email)
    protected TextView myEmail;
    //用户头像
    @BindView(R.id.headpic)
    protected ImageView myHeadPic;
    //头像栏
    @BindView(R.id.my_head)
    protected LinearLayout myHead;

    /**
     * Created in initViews and replaced by nothing later, so uploadHeadPic depends on initViews
     * having run; its result callback is set again on every upload.
     */
    CardPresenter2 photoUploader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        photoUploader = new CardPresenter2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than once in onCreate means changes made to the shared user data
        // while another screen was in front, such as a new nick name or authentication state,
        // appear when the user returns.
        loadUserInfo();
        // Runs on every resume, so CameraHelper is bound to this activity before any tap can reach
        // openCamera or openGallery.
        CameraHelper.init(this);

    }

    /**
     * If the shared user data is null, every row keeps whatever text it already had.
     */
    private void loadUserInfo() {
        UserData userData = BaseApplication.getInstance().getUserData();

        if (userData != null) {

            myNickName.setText(userData.getNick_name());
            myTelephone.setText(userData.getMobile());
            myCertification.setText(userData.getAuth_flag());

            // Only the exact flag text "未认证" hides birthday and gender behind a prompt; any other
            // flag value shows the stored values.
            if (BaseApplication.getInstance().getUserData().getAuth_flag().equals("未认证")) {
                myBirthday.setText("请实名认证");
            } else {
                myBirthday.setText(userData.getBirth_day());
            }

            if (BaseApplication.getInstance().getUserData().getAuth_flag().equals("未认证")) {
                mySex.setText("请实名认证");
            } else {
                mySex.setText(userData.getUser_sex());
            }

            LogUtil.logDebugWithTag("------------------", userData.toString());
            // The avatar is loaded as a circle at 800 by 800 here, while a fresh upload reloads it
            // at 120 by 120.
            ImageLoaderUtils.loadCircleImage(myHeadPic, userData.getUser_photo(), true, 800, 800);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.bt_back)
    public void onClickBack() {
        this.finish();
    }

    /**
     * 实名认证
     */
    @OnClick(R.id.my_certification)
    public void onClickAuth() {
        // Three outcomes: check passed and not authenticated opens authentication; check passed
        // and already authenticated does nothing; check not passed shows a long toast asking the
        // user to contact support.
        if (BaseApplication.getInstance().isCheckPassed()) {
            if (!BaseApplication.getInstance().isAuthenticated()) {

                openActivity(RealNameAuthenticationActivity.class);
            }
        } else {
            ToastUtils.showLong(UserInfoActivity.this, "实名认证审核失败，请联系客服！");
        }
    }

    /**
     * 生日
     */
    @OnClick(R.id.my_birthday)
    public void onClickBirthday() {

        // Same rule as the certification row, matching loadUserInfo, which shows a prompt instead
        // of birthday and gender until authenticated.
        if (BaseApplication.getInstance().isCheckPassed()) {
            if (!BaseApplication.getInstance().isAuthenticated()) {

                openActivity(RealNameAuthenticationActivity.class);
            }

        } else {
            ToastUtils.showLong(UserInfoActivity.this, "实名认证审核失败，请联系客服！");
        }

    }

    /**
     * 性别
     */
    @OnClick(R.id.my_gender)
    public void onClickGender() {
        if (BaseApplication.getInstance().isCheckPassed()) {
            if (!BaseApplication.getInstance().isAuthenticated()) {

                openActivity(RealNameAuthenticationActivity.class);
            }
        } else {
            ToastUtils.showLong(UserInfoActivity.this, "实名认证审核失败，请联系客服！");
        }

    }

    @OnClick(R.id.my_nickname)
    public void onClickNickName() {
        // Unlike the other rows, nick name editing has no authentication condition.
        openActivity(NickNameActivity.class);
    }

    //设置头像
    @OnClick(R.id.my_head)
    public void onClickHeadPic() {
        showChoosePicDialog(myHead);
    }

    /**
     * 更新头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results skip the upload entirely but still reach the super call below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri selectedImage;

                    // A gallery pick carries the chosen image as the intent's data URI.
                    selectedImage = data.getData();
                    if (null != selectedImage) {
                        try {
                            /**
                             * 上传头像
                             */
                            Bitmap img = BitmapUtil.decode(getContentResolver(), selectedImage);
                            // The full-size decoded bitmap is passed on; scaling happens in
                            // uploadHeadPic. If the stream cannot be opened, the trace is printed
                            // and nothing is uploaded or shown to the user.
                            uploadHeadPic(img);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:

                    Bitmap bm = null;
                    // A camera result is read from the URI CameraHelper holds, not from the
                    // returned intent, so a null URI means no upload.
                    if (null != CameraHelper.getImageUri()) {
                        try {
                            bm = BitmapUtil.decode(getContentResolver(), CameraHelper.getImageUri());
                            uploadHeadPic(bm);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }

        // Called after local handling so the base class still sees every result, including ones
        // with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 创建修改头像对话框
     */
    public void showChoosePicDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        // Item index 0 maps to request code 4 (gallery) and index 1 to code 3 (camera); these are
        // permission request codes, separate from the 0 and 1 that onActivityResult expects.
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openPhotoSource(4);
                        break;
                    case 1:
                        openPhotoSource(3);
                        break;

                }
            }
        });
        builder.create().show();
    }

    /**
     * Each case opens its picker at once when the checked permissions are already granted;
     * otherwise it asks MPermissions with the same code, and the matching grant handler opens the
     * picker later.
     */
    private void openPhotoSource(int requestCode) {
        switch (requestCode) {
            case 3:
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {

                    MPermissions.requestPermissions(this, 3,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE);
                } else {
                    CameraHelper.openCamera();
                }
                break;
            case 4:
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    MPermissions.requestPermissions(this, 4,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    CameraHelper.openGallery();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions uses the request code to call the @PermissionGrant or @PermissionDenied
        // method below through the generated proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The grant handlers repeat the action that was waiting on permission, so the user does not
     * have to tap again.
     */
    @PermissionGrant(3)
    public void onCameraGranted() {
        CameraHelper.openCamera();
    }

    @PermissionGrant(4)
    public void onStorageGranted() {
        CameraHelper.openGallery();
    }

    @PermissionDenied(3)
    public void onCameraDenied() {
        // Denial only shows a short toast; nothing retries the request.
        ToastUtils.showShort(getApplicationContext(), "您已关闭摄像头权限，请打开后重试");
    }

    @PermissionDenied(4)
    public void onStorageDenied() {
        ToastUtils.showShort(getApplicationContext(), "您已关闭读写手机权限，请打开后重试");
    }

    /**
     * 上传头像
     */
    private void uploadHeadPic(Bitmap bitmap) {

        // The bitmap is scaled with 300 by 300 bounds before encoding, so even a large photo is
        // sent as a small payload.
        String img = Base64Util.encode(BitmapUtil.compressToScaledBitmap(bitmap,
                300.0F, 300.0F));
        LogUtil.logDebug(img);
        // When encoding yields null, nothing is sent and the user gets no message.
        if (img != null) {
            photoUploader.transferFunds(BaseApplication.getInstance().getToken(), img, "jpg");
            photoUploader.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse apiResponse) {
                    UserPhotoData data = (UserPhotoData) apiResponse.getData();
                    // Writing the new path into the shared user data keeps it for the next
                    // loadUserInfo, and the image view is reloaded straight away so the change
                    // shows without a resume.
                    BaseApplication.getInstance().getUserData().setUser_photo(data.getImagePath());
                    ToastUtils.showShort(getApplicationContext(), apiResponse.getMsg());
                    ImageLoaderUtils.loadCircleImage(myHeadPic, data.getImagePath(), true, 120, 120);
                }

                @Override
                public void notifyFailure(ApiResponse apiResponse) {
                    // The failure callback can deliver a null response, in which case a generic
                    // failure message is shown.
                    if (apiResponse != null) {
                        ToastUtils.showShort(UserInfoActivity.this, apiResponse.getMsg());
                    } else {
                        ToastUtils.showShort(UserInfoActivity.this, "失败");
                    }

                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

}
