/*
 * Shows a QR code built from the logged-in user's number, once, the first time the window gains
 * focus, by which point the layout has run and the image view has a measured size. If no user is
 * logged in the image stays empty.
 */
package com.prisavo.prisavo.activity.home;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.helper.qrcode.QrCodeEncoder;

public class FuKunMaActivity extends BaseActivity {
  @BindView(R.id.erweima_image) protected ImageView imageView;

  private boolean pendingQrSetup;

  public FuKunMaActivity() {
    pendingQrSetup = true;
  }

  @OnClick(R.id.bt_back)
  public void OnClickBack() {
    finish();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && pendingQrSetup) {
      // Cleared before the setup runs, so later focus changes never build the code again, even
      // when the first attempt drew nothing because no one was logged in.
      pendingQrSetup = false;
      setupQrCode();
    }
  }

  private void setupQrCode() {
    if (BaseApplication.getInstance().isLogin()) {
      QrCodeEncoder.showIn(imageView, BaseApplication.getInstance().getUserData().getUser_no());
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fukuanma_activity;
  }
}
