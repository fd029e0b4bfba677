package com.prisavo.prisavo.activity.home;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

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
  }

  @Override
  public int getLayoutId() {
    return R.layout.fukuanma_activity;
  }
}
