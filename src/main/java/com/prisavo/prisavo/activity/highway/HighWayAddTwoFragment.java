/*
 * This is the second step of adding a car. The user supplies three photos: the front and second
 * pages of the vehicle licence and the car itself. The front page is sent to an OCR service to
 * prefill the number and owner fields, and then everything is submitted together with the car data
 * from the first step. A tap on an image sets photoType, and the dialog picks gallery or camera. A
 * permission check runs, possibly finishing through the permission callbacks, and the image comes
 * back in onActivityResult. handlePhoto then stores it as Base64 in the slot chosen by photoType,
 * and submit results are posted as a Bundle on the default EventBus.
 */
package com.prisavo.prisavo.activity.highway;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.BitmapUtil;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.youtu.TecentHttpUtil;
import com.prisavo.prisavo.youtu.sign.Constant;
import com.prisavo.prisavo.youtu.sign.DiverlicenseocrResult;
import com.google.gson.Gson;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class HighWayAddTwoFragment extends BaseFragment {
    /**
     * Car data from the first step, read from the "key" argument in initViews. submit reads it,
     * and postResultEvent writes the results back into it before posting.
     */
    private Bundle carInfo;
    @BindView(R.id.highway_two_img_front_photo)
    protected ImageView imgFrontPphoto;     // 行驶证正页
    @BindView(R.id.highway_two_img_second_photo)
    protected ImageView imgSecondPhoto;     // 行驶证副页
    @BindView(R.id.highway_two_img_car_photo)
    protected ImageView imgCarPhoto;        // 车辆照片
    @BindView(R.id.highway_two_et_car_number)
    protected EditText tvCarNumber;         // 识别代号
    @BindView(R.id.highway_two_et_car_user)
    protected EditText tvCarUser;           // 所有人

    /**
     * Which slot the next photo fills: 0 is the front page, 1 the second page, 2 the car photo. It
     * is set before the dialog opens and read again in handlePhoto once the picker returns, so a
     * new tap in between changes which slot gets the image.
     */
    private int photoType = 0;    // 相片类型

    /**
     * Created in initViews; submit relies on it, so initViews must run first.
     */
    CardPresenter2 submitter = null;

    @Override
    public void initViews() {
        super.initViews();
        submitter = new CardPresenter2(getActivity());
        carInfo = getArguments().getBundle("key");
    }

    // 点击行驶证正页
    @OnClick(R.id.highway_two_img_front_photo)
    public void OnClickFrontPhoto() {
        photoType = 0;
        showPhotoDialog();
    }

    // 点击行驶证副页
    @OnClick(R.id.highway_two_img_second_photo)
    public void OnClickSecondPhoto() {
        photoType = 1;
        showPhotoDialog();
    }

    // 点击车辆图标
    @OnClick(R.id.highway_two_img_car_photo)
    public void OnClickCarPhoto() {
        photoType = 2;
        showPhotoDialog();
    }

    // 点击完成按钮
    @OnClick(R.id.high_way_addcar_car_ok)
    public void OnClickCarOk(){
        // 未登录 拦截
        if (!BaseApplication.getInstance().isLogin()) {
            // A user who is not logged in gets no message; the tap is simply dropped.
            return;
        }
        // 行驶证照片不为空
        if (TextUtils.isEmpty(frontPhotoResult)) {
            ToastUtils.showShort(getActivity(),"行驶证正页照片不能为空!");
            return;
        }
        // 输入框非空校验
        if (TextUtils.isEmpty(tvCarNumber.getText().toString()) || "请拍照识别或手动输入".equals(tvCarNumber.getText().toString())
                || tvCarUser.getText().toString() == null || TextUtils.isEmpty(tvCarUser.getText().toString())
                || "请拍照识别或手动输入".equals(tvCarUser.getText().toString())
                || tvCarUser.getText().toString() == null) {
            // The message blames the number field when it is empty or still shows the prompt text;
            // otherwise the owner field is named.
            ToastUtils.showShort(getActivity(),TextUtils.isEmpty(tvCarNumber.getText().toString())
                    || "请拍照识别或手动输入".equals(tvCarNumber.getText().toString())
                    || tvCarUser.getText().toString() == null ? "车牌识别号不能为空!" : "所有人不能为空!");
            return;
        }
        // 判断行驶证副页照片,车辆照片是否为空
        if (TextUtils.isEmpty(secondPhotoResult)) {
            ToastUtils.showShort(getActivity(),"行驶证副页照片不能为空!");
            return;
        }
        if (TextUtils.isEmpty(carPhotoResult)) {
            ToastUtils.showShort(getActivity(),"行驶证车辆照片不能为空!");
            return;
        }
        // 验证通过
        submit(0);
    }

    /**
     * Sends the whole form. mode is passed as a string (0 becomes "0"), and only mode 0 shows and
     * later dismisses the loading dialog of the hosting HighWayAddCarActivity. The callback is
     * attached after submitFullForm is called, so it only sees results delivered after that call
     * returns.
     */
    public void submit(final int mode) {
        if (mode == 0){
            ((HighWayAddCarActivity) getActivity()).showLoading("提交中");
        }
        // 调用接口,提交
        submitter.submitFullForm(
                BaseApplication.getInstance().getToken(),
                carInfo.getString("plateNum"),
                carInfo.getString("plateNumColor"),
                carPhotoResult,
                carInfo.getString("carColor"),
                carInfo.getString("carType"),
                tvCarUser.getText().toString(),
                tvCarNumber.getText().toString(),
                frontPhotoResult,
                secondPhotoResult,
                carInfo.getString("isNew"),
                mode + ""
        );
        LogUtil.logDebug("---------------------- "+carInfo.getString("plateNum"));
        submitter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (mode == 0){
                    ((HighWayAddCarActivity) getActivity()).dismissLoading();
                }
                // Both success and server-reported failure end here with the response's state and
                // message.
                postResultEvent(response.getState(),response.getMsg());

            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (mode == 0){
                    ((HighWayAddCarActivity) getActivity()).dismissLoading();
                }
                // A null response means there was no server reply: only a network toast is shown
                // and no event is posted.
                if (response != null) {
                    ToastUtils.showLong(getActivity(),response.getMsg());
                    postResultEvent(response.getState(),response.getMsg());
                }else {
                    ToastUtils.showLong(getActivity(),"绑定失败,请检查网络是否正常");
                }

            }
        });
    }

    /**
     * Writes the entered values, the three Base64 photos and the response state and message into
     * carInfo itself. It then posts carInfo under "item2bundle", tagged with "item" = "item2".
     * Because carInfo is changed in place, a later submit still carries these extra keys.
     */
    private void postResultEvent(int state, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("item", "item2");
        carInfo.putString("plateNum", carInfo.getString("plateNum"));
        carInfo.putInt("state",state);
        carInfo.putString("msg",msg);
        carInfo.putString("tvCarUser",tvCarUser.getText().toString());
        carInfo.putString("tvCarNumber",tvCarNumber.getText().toString());
        carInfo.putString("carPhotoResult",carPhotoResult);
        carInfo.putString("frontPphotoResult",frontPhotoResult);
        carInfo.putString("secondPhotoResult",secondPhotoResult);
        bundle.putBundle("item2bundle", carInfo);
        EventBus.getDefault().post(bundle);
    }

    /**
     * Titles the dialog from photoType. Choice 0 (local photo) goes through request code 4 to the
     * gallery, and choice 1 (camera) through code 3; these are the codes the permission callbacks
     * below use.
     */
    public void showPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (photoType == 1) {
            builder.setTitle("设置行驶证副页照片");
        } else if (photoType == 2) {
            builder.setTitle("设置行驶证车辆照片");
        } else if (photoType == 0) {
            builder.setTitle("设置行驶证正页照片");
        }
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        checkPermissionsAndOpen(4);
                        break;
                    case 1:
                        checkPermissionsAndOpen(3);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Base64 strings of the stored photos. Each stays null until its photo is handled, which is
     * what OnClickCarOk checks for.
     */
    private String frontPhotoResult;       // 正页照片
    private String secondPhotoResult;      // 副页照片
    private String carPhotoResult;         // 车辆照片

    /**
     * Scales the picked bitmap with 400 by 300 as the bounds, then stores it by photoType. The
     * front page is encoded before being turned grey, so the stored copy keeps its colour while
     * OCR gets the greyscale one. The car photo is rotated when in portrait before it is shown and
     * encoded. Any exception is only logged.
     */
    private void handlePhoto(Bitmap temp) {
        try {
            Bitmap bitmap = BitmapUtil.compressToScaledBitmap(temp, 400.0F, 300.0F);
            if (photoType == 0) {
                imgFrontPphoto.setImageBitmap(bitmap);
                frontPhotoResult = Base64Util.encode(bitmap);
                bitmap = BitmapUtil.toGrayscale(bitmap);
                recognizeLicense(bitmap);
            } else if (photoType == 1) {
                imgSecondPhoto.setImageBitmap(bitmap);
                secondPhotoResult = Base64Util.encode(bitmap);
            } else if (photoType == 2) {
                bitmap = BitmapUtil.rotateIfPortrait(bitmap);
                imgCarPhoto.setImageBitmap(bitmap);
                carPhotoResult = Base64Util.encode(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("图片", e.getMessage());
        }
    }

    /**
     * Shows a loading dialog, uploads the Base64 image with "0" as the third argument, and parses
     * the JSON reply into DiverlicenseocrResult. A non-zero error code shows the service's message
     * and then a second hint chosen by code: for example, -7006 gives the glare hint and any
     * unlisted code the generic retry hint.
     */
    private void recognizeLicense(Bitmap bitmap) {
        ((HighWayAddCarActivity) getActivity()).showLoading("识别中···");
        // 获取数据流base64编码
        String imageBase64;
        imageBase64 = Base64Util.encode(bitmap);
        TecentHttpUtil.uploadIdCard(Constant.Driverlicenseocr, imageBase64, "0", new TecentHttpUtil.SimpleCallBack() {
            @Override
            public void Succ(String response) {
                Gson gson = new Gson();
                DiverlicenseocrResult diverlicenseocrResult = gson.fromJson(response, DiverlicenseocrResult.class);
                ((HighWayAddCarActivity) getActivity()).dismissLoading();
                // A null parse result only dismisses the loading dialog; nothing else is shown.
                if (diverlicenseocrResult != null) {
                    if (diverlicenseocrResult.getErrorcode()!= 0){
                        ToastUtils.showLong(getActivity(),diverlicenseocrResult.getErrormsg());
                        switch (diverlicenseocrResult.getErrorcode()){
                            case -7005:
                                ToastUtils.showLong(getActivity(),"确保扫描证件图像清晰");
                                break;
                            case -7006:
                                ToastUtils.showLong(getActivity(),"请避开灯光直射在证件表面");
                                break;
                            case -9002:
                            case -9011:
                            case -9016:
                            case -5207:
                            case -5103:
                                ToastUtils.showLong(getActivity(),"识别失败");
                                break;
                            case -5109:
                                ToastUtils.showLong(getActivity(), "照片模糊");
                                break;
                            default:
                                ToastUtils.showLong(getActivity(), "识别失败，请稍后重试或手动输入");
                                break;
                        }
                    } else {
                        ToastUtils.showShort(getActivity(),"识别成功");
                        // An item fills a field when its name is a suffix of one of the listed
                        // labels. Because of the loop, a later matching item overwrites an earlier
                        // one.
                        for (DiverlicenseocrResult.ItemsBean itemsBean:diverlicenseocrResult.getItems()){
                            if ("识别代码".endsWith(itemsBean.getItem()) || "识别代号".endsWith(itemsBean.getItem())){
                                tvCarNumber.setText(itemsBean.getItemstring());
                            }
                            if ("所有人".endsWith(itemsBean.getItem())){
                                tvCarUser.setText(itemsBean.getItemstring());
                            }
                        }
                    }
                }
            }

            @Override
            public void error() {
                ((HighWayAddCarActivity) getActivity()).dismissLoading();
                ToastUtils.showLong(getActivity(), "识别失败，请重试或手动输入");
            }
        });
    }

    /**
     * Static, so one capture URI is shared by every instance of the fragment. openCamera sets it
     * before launching, and result code 1 reads it back, because the camera writes the picture to
     * this URI instead of returning it in the result intent.
     */
    protected static Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the camera started by openCamera and code 0 the gallery started by
        // openGallery. Cancelled results are ignored, and the superclass is still called for every
        // result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (photoUri != null) {
                        try {
                            Bitmap bitmap = BitmapUtil.decode(getActivity().getContentResolver(), photoUri);
                            handlePhoto(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 0:
                    // The gallery returns the chosen image's URI in the result intent.
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            Bitmap bitmap = BitmapUtil.decode(getActivity().getContentResolver(), uri);
                            handlePhoto(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查是否拥有，否则申请后打开
     */
    private void checkPermissionsAndOpen(int type) {
        // 根据type分步授权
        switch (type) {
            // The camera path needs the camera, write-storage and phone-state permissions. If any
            // one is missing, all three are requested under code 3, and the camera then opens from
            // onCameraPermissionGranted instead of here.
            case 3:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    MPermissions.requestPermissions(this, 3, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                } else {
                    openCamera();
                }
                break;
            case 4:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    MPermissions.requestPermissions(this, 4, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    openGallery();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which dispatches to the @PermissionGrant or
        // @PermissionDenied method for the request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(3)
    public void onCameraPermissionGranted() {
        openCamera();
    }

    @PermissionGrant(4)
    public void onStoragePermissionGranted() {
        openGallery();
    }

    @PermissionDenied(3)
    public void onCameraPermissionDenied() {
        ToastUtils.showShort(getActivity().getApplicationContext(), "您已关闭摄像头权限，请打开后重试");
    }

    @PermissionDenied(4)
    public void onStoragePermissionDenied() {
        ToastUtils.showShort(getActivity().getApplicationContext(), "您已关闭读写手机权限，请打开后重试");
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chosen image comes back in onActivityResult under code 0.
        startActivityForResult(intent, 0);
    }

    /**
     * Recreates an empty image.jpg in the external cache for the camera to write into, so each
     * capture replaces the one before. From Android N on, a FileProvider content URI is used
     * because file URIs cannot be handed to another app there; earlier versions use a plain file
     * URI. The result comes back under code 1.
     */
    private void openCamera() {
        Intent intent = new Intent();
        File file = new File(getContext().getExternalCacheDir(), "image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(
                    getActivity(),
                    "com.prisavo.prisavo.fileprovider",
                    file);
        } else {
            try {
                photoUri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Wraps the step-one car data under "key", the name initViews reads it back from.
     */
    public static HighWayAddTwoFragment newInstance(Bundle bundle) {
        Bundle args;
        args = new Bundle();
        args.putBundle("key", bundle);
        HighWayAddTwoFragment fragment = new HighWayAddTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_high_way_add_two;
    }
}
