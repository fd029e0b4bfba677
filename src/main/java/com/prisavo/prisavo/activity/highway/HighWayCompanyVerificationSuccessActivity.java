/*
 * Confirmation screen after a successful submission. It decodes the Base64 car photo and shows it
 * beside the plate number, both taken from the launching intent's extras.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.Base64Util;

public class HighWayCompanyVerificationSuccessActivity extends BaseActivity {

    @BindView(R.id.highway_img_car_photo)
    protected ImageView highway_img_car_photo;
    @BindView(R.id.highway_tv_carplate)
    protected TextView highway_tv_carplate;

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, both views keep their layout content.
        if(bundle != null) {
            highway_img_car_photo.setImageBitmap(Base64Util.toBitmap(bundle.getString("carPhotoResult")));
            highway_tv_carplate.setText(bundle.getString("plateNum"));
        }
    }

    /**
     * Both the back view and the commit view just close the screen.
     */
    @OnClick({R.id.highway_ll_back,R.id.highway_tv_commit})
    public void onClickBack(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_company_verification_success;
    }
}
