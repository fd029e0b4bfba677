/*
 * Photographs an identity card, sends the image for OCR, and on success opens real-name
 * authentication with the parsed result. A tap shows a loading dialog and asks the camera view to
 * take a photo. The bitmap comes back as a BitmapHolder event, which is delivered only while the
 * activity is registered on the default EventBus, between onStart and onStop. The handler
 * Base64-encodes the bitmap and uploads it, and every callback outcome dismisses the loading
 * dialog before showing a toast.
 */
package com.prisavo.prisavo.activity.user;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.model.BitmapHolder;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.widget.CameraSurfaceView;
import com.prisavo.prisavo.youtu.TecentHttpUtil;
import com.prisavo.prisavo.youtu.sign.Constant;
import com.prisavo.prisavo.youtu.sign.IdentifyResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IDCardCameraActivity extends BaseActivity {

    @BindView(R.id.idcardcamera_activity_cameraSurfaceView)
    protected CameraSurfaceView mCameraSurfaceView;

    private CardPresenter2 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.idcardcamera_activity;
    }


    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);
    }

    @OnClick(R.id.idcardcamera_activity_takePic)
    public void onClickTakePic() {
        showLoading("识别中……");
        mCameraSurfaceView.takePhoto();
    }


    /**
     * The loading dialog shown in onClickTakePic stays up until one of the callbacks below
     * dismisses it.
     */
    @Subscribe
    public void handleSomethingElse(BitmapHolder bitmapHolder) {

        TecentHttpUtil.uploadIdCard(Constant.Idcardocr , Base64Util.encode(bitmapHolder.bitmap) , "0", new TecentHttpUtil.SimpleCallBack() {
            @Override
            public void Succ(String data) {

                // The JSON is parsed before the dialog is dismissed. A null result, which Gson
                // returns for empty input, falls through to the network error toast below.
                IdentifyResult identifyResult =  new Gson().fromJson(data, IdentifyResult.class);

                dismissLoading();

                if (identifyResult != null){
                    // An errorcode of 0 means success. The whole result goes into the bundle as a
                    // Serializable under "data" for RealNameAuthenticationActivity.
                    if( identifyResult.getErrorcode() == 0 ){
                        ToastUtils.showLong(IDCardCameraActivity.this,"识别成功");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", identifyResult);

                        openActivityWithBundle(RealNameAuthenticationActivity.class, bundle);

                    }else{
                        // On failure the server's own message is shown first, then a second toast
                        // with a hint chosen by the code. Codes outside -7001 to -7006 get a
                        // generic retry hint.
                        ToastUtils.showLong(IDCardCameraActivity.this,identifyResult.getErrormsg());

                        switch (identifyResult.getErrorcode()){
                            case -7001:
                                ToastUtils.showLong(IDCardCameraActivity.this,"未检测到身份证，请对准边框(请避免拍摄时倾角和旋转角过大、摄像头)");
                                break;
                            case -7002:
                                ToastUtils.showLong(IDCardCameraActivity.this,"请使用第二代身份证件进行扫描");
                                break;
                            case -7003:
                                ToastUtils.showLong(IDCardCameraActivity.this,"不是身份证正面照片(请使用带证件照的一面进行扫描)");
                                break;
                            case -7004:
                                ToastUtils.showLong(IDCardCameraActivity.this,"不是身份证反面照片(请使用身份证反面进行扫描)");
                                break;
                            case -7005:
                                ToastUtils.showLong(IDCardCameraActivity.this,"确保扫描证件图像清晰");
                                break;
                            case -7006:
                                ToastUtils.showLong(IDCardCameraActivity.this,"请避开灯光直射在证件表面");
                                break;
                            default:
                                ToastUtils.showLong(IDCardCameraActivity.this,"识别失败，请稍后重试");
                                break;
                        }

                    }
                }else{
                    ToastUtils.showLong(IDCardCameraActivity.this,"网络错误，请重试");
                }

            }

            @Override
            public void error() {
                dismissLoading();
                ToastUtils.showLong(IDCardCameraActivity.this,"网络错误，请重试");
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
        // Unregistering before super.onStop stops delivery as soon as the screen leaves view, so a
        // photo event posted after that reaches no handler here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
