/*
 * Takes a photo from the camera preview, sends it for OCR and hands a successful result to the
 * rest of the app before closing. Tapping the shutter shows a loading dialog and asks the
 * CameraSurfaceView to capture. The captured bitmap comes back on the main thread as a
 * BitmapHolder event; it is then Base64-encoded and uploaded, and the callback parses the reply
 * with Gson. The activity is subscribed only between onStart and onStop, so a capture that
 * finishes while it is stopped is not received here.
 */
package com.prisavo.prisavo.activity.highway;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.model.BitmapHolder;
import com.prisavo.prisavo.widget.CameraSurfaceView;
import com.prisavo.prisavo.youtu.TecentHttpUtil;
import com.prisavo.prisavo.youtu.sign.Constant;
import com.prisavo.prisavo.youtu.sign.DiverlicenseocrResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高速识别身份证拍照
 */

public class HighWayIDCardCameraActivity extends BaseActivity {
    @BindView(R.id.highway_idcardcamera_activity_cameraSurfaceView)
    protected CameraSurfaceView mCameraSurfaceView;

    @Override
    protected void initViews() {
        super.initViews();
    }

    //拍照图片
    @OnClick(R.id.highway_idcardcamera_activity_takePic)
    public void onClickTakePic() {
        // The loading dialog stays up until the upload callback dismisses it in Succ or in error.
        showLoading("识别中……");
        mCameraSurfaceView.takePhoto();
    }

    /*
     * 接收拍照图片
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSomethingElse(BitmapHolder event) {
        String str = Base64Util.encode(event.bitmap);
        // The encoded image goes to the OCR endpoint chosen by Constant.Driverlicenseocr, and the
        // outcome comes back through the SimpleCallBack below.
        TecentHttpUtil.uploadIdCard(Constant.Driverlicenseocr, str, "0", new TecentHttpUtil.SimpleCallBack() {

            @Override
            public void Succ(String result) {

                // If Gson yields null, only the loading dialog is dismissed; the screen stays open
                // and shows no message.
                DiverlicenseocrResult respons = new Gson().fromJson(result, DiverlicenseocrResult.class);
                dismissLoading();
                if (respons != null) {
                    if (respons.getErrorcode() == 0) {//成功
                        // The captured bitmap is attached to the parsed result, so it travels in
                        // the posted event.
                        respons.setBitmap(event.bitmap);//设置识别身份证图片
                        ToastUtils.showShort(HighWayIDCardCameraActivity.this, "识别成功");
                        EventBusUtil.postOcrResultEvent(respons);//通知优图结果
                        finish();
                    } else {
                        // On any non-zero code the server's own message is toasted first, followed
                        // by a second toast chosen by the code. For example, -5109 shows the
                        // server text and then 照片模糊, while an unlisted code falls through to the
                        // generic retry text.
                        ToastUtils.showLong(HighWayIDCardCameraActivity.this, respons.getErrormsg());
                        switch (respons.getErrorcode()) {
                            case -5109://模糊
                                ToastUtils.showLong(HighWayIDCardCameraActivity.this, "照片模糊");
                                break;
                            case -5103:
                            case -9016:
                            case -9011:
                            case -9002:
                            case -5207:
                                ToastUtils.showLong(HighWayIDCardCameraActivity.this, "识别失败");
                                break;
                            case -7005:
                                ToastUtils.showLong(HighWayIDCardCameraActivity.this, "确保扫描证件图像清晰");
                                break;
                            case -7006://flashlight
                                ToastUtils.showLong(HighWayIDCardCameraActivity.this, "请避开灯光直射在证件表面");
                                break;
                            default:
                                ToastUtils.showLong(HighWayIDCardCameraActivity.this, "识别失败，请稍后重试");
                                break;
                        }
                    }
                }
            }

            @Override
            public void error() {
                dismissLoading();
                ToastUtils.showLong(HighWayIDCardCameraActivity.this, "网络错误，请重试");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.highway_idcardcamera_activity;
    }

}
