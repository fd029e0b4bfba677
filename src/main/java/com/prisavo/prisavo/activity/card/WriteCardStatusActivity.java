/*
 * Shows a fixed write-card success screen and sends the user either to OutCardActivity or to
 * MainActivity's main page, finishing itself in both cases. initViews sets three fixed texts and
 * reads orderNo from the launch extras.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.network.CardPresenter;

/**
 * 写卡结果
 */

public class WriteCardStatusActivity extends BaseActivity {

  private CardPresenter cardWriter;
  /**
   * Stays empty only when the intent or its extras are null. If extras exist without the key,
   * getString returns null.
   */
  private String orderNo = "";
  @BindView(R.id.resultstatus_title_name) protected TextView titleName;
  @BindView(R.id.resultstatus_status) protected TextView status;
  @BindView(R.id.resultstatus_button) protected Button button;
  @BindView(R.id.resultstatus_next) protected TextView next;

  @Override protected void initViews() {
    super.initViews();
    cardWriter = new CardPresenter(this);
    readOrderNo();
    titleName.setText("写卡成功");
    status.setText("恭喜你，写卡成功");
    button.setText("查看我的桂民卡");
  }

  private void readOrderNo() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
          orderNo = bundle.getString("orderNo");
          Log.d("123", "write: " + orderNo);
      }
    }
  }

  /**
   * Calling finish after opening removes this screen from the back stack, so pressing back in
   * OutCardActivity does not return here.
   */
  @OnClick(R.id.resultstatus_button) public void onClickButton() {
    openActivity(OutCardActivity.class);
    this.finish();
  }

  @OnClick(R.id.resultstatus_next) public void onClickNext() {
    Bundle bundle = new Bundle();
    bundle.putString("page", "main_page");
    openActivityWithBundle(MainActivity.class, bundle);
    this.finish();
  }

  /**
   * Back goes to the main page and finishes this screen, just like the next link.
   */
  @Override public void onBackPressed() {
    onClickNext();
  }

  @Override public int getLayoutId() {
    return R.layout.resultstatus_activity;
  }
}
