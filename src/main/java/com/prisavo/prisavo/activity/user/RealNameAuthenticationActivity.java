/*
 * Runs identity verification with a real-name check. The camera view asks for permissions and then
 * opens IDCardCameraActivity. A recognition result arrives through onNewIntent, which fills the
 * name and ID fields, shows the card photo and unlocks editing. On OK, the trimmed input is
 * validated and shown for confirmation, and then submitAuth sends it to CardPresenter2 together
 * with the recognized details. A successful submission marks the user as verified and closes the
 * screen. Request code 2 connects openCamera, onRequestPermissionsResult and the generated
 * permission proxy.
 */
package com.prisavo.prisavo.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.IdCardValidator;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.youtu.sign.IdentifyResult;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

public class RealNameAuthenticationActivity extends BaseActivity {

    @BindView(R.id.realnameauthentication_camera)
    ImageView idCard;
    @BindView(R.id.realnameauthentication_name)
    EditText nameEditText;
    @BindView(R.id.realnameauthentication_idcard)
    EditText idcardEditText;
    /**
     * Created in initViews; both the submission and its callback go through this instance.
     */
    private CardPresenter2 verifier;
    /**
     * Null until onNewIntent receives a recognition result; submitAuth reads its image, nation,
     * sex, birth and address.
     */
    private IdentifyResult identifyResult;

    @Override
    protected void initViews() {
        super.initViews();
        verifier = new CardPresenter2(this);
        // Fields start out locked, so the user must scan a card before editing the recognized
        // values.
        setInputEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.realnameauthentication_actibity;
    }

    @OnClick(R.id.realnameauthentication_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.realnameauthentication_camera)
    public void onClickCamera() {
        openCamera();
    }

    @OnClick(R.id.realnameauthentication_onclick)
    public void onClickOK() {
        // Both values are trimmed, so an entry made only of spaces counts as empty in checkInput.
        String name = nameEditText.getText().toString().trim();
        String idcard = idcardEditText.getText().toString().trim();
        if (checkInput(name, idcard)) {
            showConfirmDialog(name, idcard);
        }
    }

    /**
     * The message lists name and then ID number, each as a label, a tab and the value, followed by
     * a blank line and the confirmation prompt.
     */
    private void showConfirmDialog(String name, String idcard) {
        StringBuilder msg = new StringBuilder();
        msg.append(getString(R.string.realnameauthentication_name))
                .append('\t').append(name).append('\n');
        msg.append(getString(R.string.realnameauthentication_shenfenzheng))
                .append('\t').append(idcard).append('\n');
        msg.append('\n').append(getString(R.string.realnameauthentication_confirm_dlg_msg));

        new AlertDialog.Builder(this).setTitle(R.string.realnameauthentication_confirm_dlg_title).setMessage(msg)
                .setPositiveButton(R.string.realnameauthentication_confirm_dlg_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading("资料提交中");
                        // submitAuth reads the fields again at this point, so the values sent are
                        // the ones that were just confirmed.
                        submitAuth();
                    }
                }).setNegativeButton(R.string.realnameauthentication_confirm_dlg_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling makes the fields editable again so the user can correct them.
                setInputEnabled(true);
            }
        }).show();
    }

    /**
     * 校验输入
     */
    private boolean checkInput(String name, String idcard) {
        // Checks run in this order and stop at the first failure: empty name, empty ID, ID shorter
        // than 18 characters, then IdCardValidator. For example, a 17-character ID fails at the
        // length check with the character error message, while a 19-character ID passes that check
        // and is left for the validator.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, getString(R.string.realnameauthentication_err_name_len));
            return false;
        }
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showShort(this, getString(R.string.realnameauthentication_err_idcard_len));
            return false;
        }
        // 简单判断身份证长度
        if (idcard.length() < 18) {
            ToastUtils.showShort(this, getString(R.string.realnameauthentication_err_idcard_char));
            return false;
        }
        // 真实身份校验
        if (!IdCardValidator.isValidIdCard(idcard)) {
            ToastUtils.showShort(this, getString(R.string.realnameauthentication_err_idcard_char));
            return false;
        }
        return true;
    }


    /**
     * 打开相机认证页面,先检查相机权限
     */
    private void openCamera() {
        // Below Android M no runtime check is made and the camera screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //检查定位权限是否被授权
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED){
                //申请权限
                if (ContextCompat.checkSelfPermission(getSelf(),Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getSelf()
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        !=  PackageManager.PERMISSION_GRANTED ||  ContextCompat.checkSelfPermission(getSelf()
                        , Manifest.permission.READ_PHONE_STATE)
                        !=  PackageManager.PERMISSION_GRANTED) {
                    // When location is not granted, the request always includes coarse location;
                    // camera, storage and phone-state permissions are added only if any of them is
                    // also missing.
                    MPermissions.requestPermissions(this, 2, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE ,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    MPermissions.requestPermissions(this, 2, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            } else {
                if (ContextCompat.checkSelfPermission(getSelf(),Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getSelf()
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        !=  PackageManager.PERMISSION_GRANTED ||  ContextCompat.checkSelfPermission(getSelf()
                        , Manifest.permission.READ_PHONE_STATE)
                        !=  PackageManager.PERMISSION_GRANTED) {//检查是否有相机权限，
                    // Location is already granted here, so only the three camera-related
                    // permissions are requested. The grant callback then opens the camera screen.
                    MPermissions.requestPermissions(this, 2, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                } else {// 如果有相机权限，可以直接打开相机
                    openActivity(IDCardCameraActivity.class);
                }
            }
        } else {
            openActivity(IDCardCameraActivity.class);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // MPermissions gets the result first and sends request code 2 to the proxy's grant or
        // denied method.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, paramArrayOfInt);
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
    }

    @PermissionGrant(2)
    public void onCameraPermissionGranted() {
        // 获取权限成功，打开相机界面
        openActivity(IDCardCameraActivity.class);
    }

    @PermissionDenied(2)
    public void onCameraPermissionDenied() {
        ToastUtils.showShort(getApplicationContext(), "您已关闭摄像头权限，请打开后重试");
    }

    /**
     * Name and ID number come from the input fields as confirmed; the other values come from
     * identifyResult as set in onNewIntent. The front image is
     * sent as the Base64 string it arrived in, tagged "jpg".
     */
    private void submitAuth() {
        // 提交实名认证信息
        verifier.submitCardDetails(BaseApplication.getInstance().getToken(), identifyResult.getFrontimage(), "jpg",
                nameEditText.getText().toString().trim(), identifyResult.getNation(),
                idcardEditText.getText().toString().trim(),
                identifyResult.getSex(), identifyResult.getBirth(),identifyResult.getAddress());
        // The callback closes the loading dialog that the confirm button opened, whatever the
        // outcome.
        verifier.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // 提交成功
                dismissLoading();
                // Updates the cached user data in memory so that other screens see the verified
                // state without reloading.
                BaseApplication.getInstance().getUserData().setAuth_flag("已认证");
                ToastUtils.showLong(RealNameAuthenticationActivity.this, "认证成功");
                finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // 提交失败
                dismissLoading();
                // A null response gets a generic error message instead of the server's message.
                if(response != null){
                    ToastUtils.showLong(RealNameAuthenticationActivity.this, response.getMsg());
                }else{
                    ToastUtils.showLong(RealNameAuthenticationActivity.this, "提交异常");
                }
            }
        });
    }

    /**
     * 点击输入框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked for an outside touch. Every other action goes to the window
        // and then falls back to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            // isTouchOutside returns false when nothing has focus, so getWindowToken is never
            // called on a null view.
            if (isTouchOutside(currentFocus, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when view is an EditText and the touch lies outside its on-screen
     * rectangle; the comparisons are strict, so a touch exactly on an edge counts as outside. For
     * example, an EditText at (40, 200) that is 600 by 100 covers x 40 to 640 and y 200 to 300: a
     * touch at (100, 250) gives false and one at (100, 350) gives true.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !((event.getX() > ((float) left)) && (event.getX() < ((float) right)) && (event.getY() > ((float) top)) && (event.getY() < ((float) bottom)));
        }
        return false;
    }


    /**
     * 接收识别结果并填入姓名、身份证号和证件照片
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // The result is read from the "data" extra; any other intent leaves the fields and
                // the stored result as they were.
                identifyResult = (IdentifyResult) b.getSerializable("data");
                if (identifyResult != null) {
                    nameEditText.setText(identifyResult.getName());
                    idcardEditText.setText(identifyResult.getId());

                    // The front image arrives as a Base64 string; the same string is later sent
                    // unchanged in submitAuth.
                    Bitmap bitmap = Base64Util.toBitmap(identifyResult.getFrontimage());
                    idCard.setImageBitmap(bitmap);
                    setInputEnabled(true);
                }
            }
        }
    }

    /**
     * 设置姓名/身份证输入框输入状态
     */
    private void setInputEnabled(boolean enabled) {
        // Focusability is the only lock: the text stays visible but cannot be focused while
        // editing is disabled.
        idcardEditText.setFocusable(enabled);
        idcardEditText.setFocusableInTouchMode(enabled);
        nameEditText.setFocusable(enabled);
        nameEditText.setFocusableInTouchMode(enabled);

        // Focus goes to the name field, and the cursor is placed after any existing text so the
        // user can keep typing.
        nameEditText.requestFocus();
        if(!TextUtils.isEmpty(nameEditText.getText())){
            nameEditText.setSelection(nameEditText.getText().length());
        }
    }

}
