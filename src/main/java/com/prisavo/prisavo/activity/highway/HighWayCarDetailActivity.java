/*
 * Shows the details of one bound vehicle and lets the user unbind it. initViews reads a CarData
 * object from the launching intent, then fills the plate and text views, loads the car photo and
 * picks a plate background from the number color. The delete button opens a confirmation dialog
 * whose confirm action sends an unbind request through CardPresenter2 with the login token and the
 * car's number. The carData field is the state that both the display and the unbind request read.
 */
package com.prisavo.prisavo.activity.highway;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.BitmapUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

public class HighWayCarDetailActivity extends BaseActivity {
    private CardPresenter2 presenter;

    @BindView(R.id.carplate)
    protected TextView carplate;
    @BindView(R.id.car_number)
    protected TextView car_number;
    @BindView(R.id.car_color)
    protected TextView car_color;
    @BindView(R.id.car_type)
    protected TextView car_type;
    @BindView(R.id.car)
    protected ImageView carPhoto;
    @BindView(R.id.tv_check)
    protected TextView tv_check;

    /**
     * Set only by loadIntentData from the "car" extra. It stays null when the intent carries no
     * extras, in which case loadCarInfo fills nothing.
     */
    private CarData carData = null;

    @Override
    protected void initViews() {
        super.initViews();

        presenter = new CardPresenter2(this);

        // Order matters: loadCarInfo reads carData, so the intent must be parsed first.
        loadIntentData();
        loadCarInfo();

    }

    private void loadIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                carData = (CarData) bundle.getSerializable("car");
                // The constant is on the left of equals, so a null is_check value falls into the
                // else branch and hides the check label.
                if ("1".equals(carData.getIs_check())) {
                    tv_check.setVisibility(View.VISIBLE);
                } else {
                    tv_check.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadCarInfo() {
        if(carData != null) {
            // load the car photo as a bitmap at its original size
            Glide.with(this)
                    .load("http://mall.example:2080/malls/" + carData.getCar_photo())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        // The override receives the loaded bitmap. Its width and height are read
                        // only for the two debug log lines, and the image shown is the result of
                        // BitmapUtil.rotateIfPortrait, not the raw download.
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation animation) {
                            //The image resource width.
                            int w = resource.getWidth();
                            //image resource height
                            int h = resource.getHeight();

                            Log.d("", "width " + w);
                            Log.d("", "height " + h);

                            Bitmap bitmap = BitmapUtil.rotateIfPortrait(resource);
                            carPhoto.setImageBitmap(bitmap);
                        }
                    });

            //车牌号，车牌颜色是背景图
            carplate.setText(carData.getNumber());
            // The same plate number goes into both carplate and car_number; carplate differs only
            // in the background chosen below.
            car_number.setText(carData.getNumber());
            car_color.setText(carData.getCar_color());
            car_type.setText(carData.getCar_type());
            // Each case accepts either a color name or a four-digit code, and both spellings
            // select the same plate background. A value that matches no case leaves the layout's
            // default background and text color.
            switch (carData.getNumber_color()) {
                case "蓝色":
                case "0000":
                    carplate.setBackgroundResource(R.mipmap.plate_number_blue_sel);
                    break;
                case "黄色":
                case "0001":
                    carplate.setBackgroundResource(R.mipmap.plate_number_yellow_sel);
                    break;
                case "黑色":
                case "0002":
                    carplate.setBackgroundResource(R.mipmap.plate_number_black_sel);
                    break;
                case "白色":
                case "0003":
                    // Only the white plate changes the text color, to R.color.text_black; every
                    // other case keeps the layout's text color.
                    carplate.setTextColor(getResources().getColor(R.color.text_black));
                    carplate.setBackgroundResource(R.mipmap.plate_number_white_sel);
                    break;
                case "绿色":
                case "0004":
                    carplate.setBackgroundResource(R.mipmap.plate_number_green_sel);
                    break;
                case "黄绿双拼色":
                case "0005":
                    carplate.setBackgroundResource(R.mipmap.plate_number_yellowgreen_sel);
                    break;
            }
        }

    }

    @OnClick(R.id.cardetail_back)
    public void OnClickBack() {
        finish();
    }

    @OnClick(R.id.cardetail_delete)
    public void OnClickDelete() {
        showUnbindDialog();
    }

    /**
     * The confirm action does nothing unless the user is logged in, so for a logged-out user the
     * dialog closes with no request sent. When logged in, it requests the unbind with the session
     * token and carData's car_no, and registers a callback that reports the result in a toast.
     */
    private void showUnbindDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, "是否解绑该车辆?", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (BaseApplication.getInstance().isLogin()) {
                    presenter.unbindDevice(BaseApplication.getInstance().getToken(), carData.getCar_no());
                    presenter.setCallback(new ResultCallback() {
                        @Override
                        public void notifySuccess(ApiResponse response) {
                            ToastUtils.showLong(HighWayCarDetailActivity.this, "解绑成功");
                            // The screen finishes only on success; a failed unbind keeps it open.
                            finish();
                        }

                        @Override
                        public void notifyFailure(ApiResponse response) {
                            // A null response gets a fixed network-failure message; otherwise the
                            // server's own message is shown.
                            if (response != null) {
                                ToastUtils.showLong(HighWayCarDetailActivity.this, response.getMsg());
                            } else {
                                ToastUtils.showLong(HighWayCarDetailActivity.this, "解绑失败，请检查网络");
                            }
                        }
                    });
                }
            }

            // onDismiss is empty, so cancelling just closes the dialog.
            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_car_detail;
    }
}
