/*
 * Shows the logged-in user's user number as a QR code, drawn once when the window first gains
 * focus, and a back button closes the screen.
 */
package com.prisavo.prisavo.activity.home;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.helper.qrcode.QrCodeEncoder;

public class BusActivity extends BaseActivity {
    /**
     * Cleared after the first focus gain, so returning to this screen does not draw the code
     * again.
     */
    private boolean firstFocus = true;
    @BindView(R.id.erweima_image)
    protected ImageView imageView;


    @OnClick(R.id.bt_back)
    public void OnClickBack() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the first focus the layout has been measured, so the image view already has its final
        // size when the code is drawn.
        if (hasFocus && firstFocus) {
            initQrCode();

            firstFocus = false;
        }
    }

    private void initQrCode() {
        // When no one is logged in nothing is drawn. Because firstFocus is still cleared, drawing
        // is not retried on later focus changes.
        if (BaseApplication.getInstance().isLogin()) {
            QrCodeEncoder.showIn(imageView, BaseApplication.getInstance().getUserData().getUser_no());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity;
    }
}
