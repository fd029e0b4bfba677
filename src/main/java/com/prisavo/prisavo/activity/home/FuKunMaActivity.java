package com.prisavo.prisavo.activity.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;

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
      pendingQrSetup = false;
      setupQrCode();
    }
  }

  private void setupQrCode() {
    if (!BaseApplication.getInstance().isLogin()) {
      return;
    }
    try {
      Bitmap bitmap = QrCodeEncoder.encodeQrBitmap(BaseApplication.getInstance().getUserData().getUser_no(), imageView.getWidth());
      imageView.setImageBitmap(bitmap);
    } catch (WriterException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fukuanma_activity;
  }
}
