/*
 * Final step of a vehicle submission that also needs a company verification photo. The previous
 * screen passes all vehicle fields in a nested bundle under "item2bundle". Here the user picks a
 * picture, which is scaled, Base64-encoded and held in photoPath, and commit sends the bundle's
 * fields plus that string through CardPresenter2.updateFullForm. A successful response shows its
 * message; when that message is the exact success text, it also opens the success screen with the
 * plate number and car photo before this screen finishes.
 */
package com.prisavo.prisavo.activity.highway;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.BitmapUtil;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.picker.ImagePickerService;
import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;

public class HighWayCompanyVerificationActivity extends BaseActivity {
    /**
     * Despite the name, this holds the Base64 text of the scaled photo, not a file path. It is
     * empty until a photo is picked, which is what commit checks.
     */
    private String photoPath;
    private CardPresenter2 presenter;
    private Bundle extraBundle;
    private Bundle itemBundle;

    @BindView(R.id.highway_img_photo)
    protected ImageView highway_img_photo;

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);

        // Requires the launching intent to carry extras with a bundle under "item2bundle"; commit
        // reads every submitted field from it.
        itemBundle = getIntent().getExtras().getBundle("item2bundle");
        Bundle extras = this.extraBundle;
    }

    @OnClick(R.id.highway_img_photo)
    public void onClickImg(){
        pickPhoto();
    }

    @OnClick(R.id.highway_ll_back)
    public void onClickBack(){
        finish();
    }

    private void pickPhoto(){
        // open the gallery through the image picker and decode the chosen photo
        new com.qingmei2.rximagepicker.core.RxImagePicker.Builder()
                .with(this)
                .build()
                .create(ImagePickerService.class)
                .pickImages()
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        this.handleResult((Result) o);
                    }

                    public void handleResult(Result result) throws Exception {
                        Uri uri = result.getUri();
                        // A null Uri is ignored, leaving any earlier photo and photoPath
                        // unchanged.
                        if (uri != null) {
                            // Decodes the full-size image. A Uri that cannot be opened throws
                            // FileNotFoundException, which is caught and leaves the photo
                            // unset.
                            try {
                                Bitmap bitmap = BitmapUtil.decode(getContentResolver(), uri);
                                setPhoto(bitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }));
    }

    private void setPhoto(Bitmap bitmap){
        // Only a copy scaled with the bounds 300 by 400 is encoded for upload, while the preview
        // shows the full bitmap.
        String result = Base64Util.encode(BitmapUtil.compressToScaledBitmap(bitmap, 300.0F, 400.0F));
        LogUtil.logDebug(result);
        highway_img_photo.setImageBitmap(bitmap);
        photoPath = result;
    }

    @OnClick(R.id.high_way_addcar_car_ok)
    public void onClickCommit(){
        commit();
    }
    private void commit(){
        // Without a chosen photo nothing is sent and only a hint is shown.
        if(TextUtils.isEmpty(photoPath)){
            ToastUtils.showHint(this, "公司营业执照不能为空！");
        }else{
            LogUtil.logError("plateNum",itemBundle.getString("plateNum"));
            LogUtil.logError("plateNumColor",itemBundle.getString("plateNumColor"));
            LogUtil.logError("carPhotoResult",itemBundle.getString("carPhotoResult"));
            LogUtil.logError("carColor",itemBundle.getString("carColor"));
            LogUtil.logError("carType",itemBundle.getString("carType"));
            LogUtil.logError("tvCarUser",itemBundle.getString("tvCarUser"));
            LogUtil.logError("tvCarNumber",itemBundle.getString("tvCarNumber"));
            LogUtil.logError("frontPphotoResult",itemBundle.getString("frontPphotoResult"));
            LogUtil.logError("secondPhotoResult",itemBundle.getString("secondPhotoResult"));
                LogUtil.logError("photoResult",itemBundle.getString("photoResult"));

            // Argument order matters: the token, then the first nine logged keys in the same
            // order, then the isNew value, then the encoded photo. photoResult is logged but not
            // sent.
            presenter.updateFullForm(BaseApplication.getInstance().getToken(),itemBundle.getString("plateNum"),itemBundle.getString("plateNumColor"),itemBundle.getString("carPhotoResult"),
                                     itemBundle.getString("carColor"),itemBundle.getString("carType"),itemBundle.getString("tvCarUser"),
                                     itemBundle.getString("tvCarNumber"),itemBundle.getString("frontPphotoResult"),itemBundle.getString("secondPhotoResult"),
                                     itemBundle.getString("isNew"),photoPath);

            presenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showShort(HighWayCompanyVerificationActivity.this, response.getMsg());
                    // Only this exact message text opens the success screen. Any other success
                    // message just closes this screen, since finish runs in both cases.
                    if("提交审核成功".equals(response.getMsg())){
                        Bundle bundle = new Bundle();
                        bundle.putString("plateNum",itemBundle.getString("plateNum"));
                        bundle.putString("carPhotoResult",itemBundle.getString("carPhotoResult"));
                        openActivityWithBundle(HighWayCompanyVerificationSuccessActivity.class,bundle);
                    }
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    ToastUtils.showShort(HighWayCompanyVerificationActivity.this, response.getMsg());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_company_verification;
    }
}
