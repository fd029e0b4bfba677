/*
 * Shows one vehicle's photo and plate number and lets the user choose personal or company
 * verification for highway travel. In initViews, the intent's "bundle" extra is read, and its
 * nested "item2bundle" supplies the Base64 car photo, the plate text and a plate colour code.
 * OnClickPersonal finishes with result 110 when the user is already authenticated, and otherwise
 * opens real-name authentication. OnClickCompany forwards the same outer bundle that initViews
 * stored in bundleExtras.
 */
package com.prisavo.prisavo.activity.highway;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.RealNameAuthenticationActivity;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.network.CardPresenter2;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 高速通行证件验证并绑定
 */

public class HighWayValidationBindingActivity extends BaseActivity {

    private CardPresenter2 presenter;
    @BindView(R.id.highway_img_car_photo)
    protected ImageView imgCarPhoto;

    @BindView(R.id.highway_tv_carplate)
    protected TextView tvCarplate;

    private Bundle bundleExtras;
    private Bundle itemBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_validation_binding;
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);

        // getIntent().getExtras() must be non-null here. If the "bundle" entry is missing, the
        // photo and plate views stay at their layout defaults.
        bundleExtras = getIntent().getExtras().getBundle("bundle");

        if (bundleExtras != null) {
            itemBundle = bundleExtras.getBundle("item2bundle");


            // "carPhotoResult" holds the photo as a Base64 string, which Base64Util turns back
            // into a Bitmap.
            Bitmap bmpPhoto = Base64Util.toBitmap(itemBundle.getString("carPhotoResult"));
            imgCarPhoto.setImageBitmap(bmpPhoto);

            tvCarplate.setText(itemBundle.getString("plateNum"));

            // Each listed colour code picks a plate background image, and an unlisted code keeps
            // the layout's default background. Only "0003" also sets the text to black, because it
            // is the only case given a white plate image.
            switch (itemBundle.getString("plateNumColor")) {
                case "0000":
                    tvCarplate.setBackgroundResource(R.mipmap.plate_number_blue_sel);
                    break;
                case "0001":
                    tvCarplate.setBackgroundResource(R.mipmap.plate_number_yellow_sel);
                    break;
                case "0002":
                    tvCarplate.setBackgroundResource(R.mipmap.plate_number_black_sel);
                    break;
                case "0003":
                    tvCarplate.setTextColor(getResources().getColor(R.color.text_black));
                    tvCarplate.setBackgroundResource(R.mipmap.plate_number_white_sel);
                    break;
                case "0005":
                    tvCarplate.setBackgroundResource(R.mipmap.plate_number_yellowgreen_sel);
                    break;
                case "0004":
                    tvCarplate.setBackgroundResource(R.mipmap.plate_number_green_sel);
                    break;
            }
        }
    }

    @OnClick(R.id.highway_ll_back)
    public void OnClickBack() {
        finish();
    }

    /**
     * 个人认证
     */
    @OnClick(R.id.highway_ll_personal)
    public void OnClickPersonal() {
        if (BaseApplication.getInstance().isAuthenticated()) {
            // The "itemVB" event is posted before the result is set and the activity finishes.
            // EventBus subscribers therefore receive it even though the caller sees only result
            // code 110.
            EventBus.getDefault().post("itemVB");
            setResult(110);
            finish();

        } else
            openActivity(RealNameAuthenticationActivity.class);
    }

    /**
     * 单位认证
     */
    @OnClick(R.id.highway_ll_company)
    public void OnClickCompany() {
        // The screen passes on the whole outer bundle, not only item2bundle, so the company screen
        // gets the same extras this activity received.
        openActivityWithBundle(HighWayCompanyVerificationActivity.class, bundleExtras);
    }
}
