/*
 * Shows the result of a card recharge and routes the user onward. initViews reads orderNo, cardNo
 * and money from the launch extras and builds the hint text from them. The NFC and Bluetooth
 * buttons forward those three values under the same keys to the write screens, and the other
 * buttons go to MainActivity or BranchActivity.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.BranchActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.base.BaseActivity;

public class RechargeCardStatusActivity extends BaseActivity {

  /**
   * Filled only from the launch extras. With no extras, orderNo and cardNo stay null and money
   * stays 0.0.
   */
  private String orderNo;
  private String cardNo;
  private double money;
  @BindView(R.id.rechardcardresultstatus_hint) protected TextView hint;

  @Override protected void initViews() {
    super.initViews();
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        orderNo = bundle.getString("orderNo");
        cardNo = bundle.getString("cardNo");
        money = bundle.getDouble("money");
      }
    }
    showHint();
  }

  /**
   * The double is concatenated in its Java form, so a money of 50 shows as 50.0 and a missing
   * cardNo shows as null.
   */
  private void showHint() {
    hint.setText(money
        + "元已充值至您的桂民卡"
        + cardNo
        + "账号，写卡后才可以使用，请尽快完成写卡");
  }

  @OnClick(R.id.rechardcardresultstatus_home) public void onClickHome() {
    Bundle bundle = new Bundle();
    bundle.putString("page", "main_page");
    openActivity(MainActivity.class);
  }

  @OnClick(R.id.rechardcardresultstatus_next) public void onClickNext() {
    Bundle bundle = new Bundle();
    bundle.putString("page", "order_page");
    openActivityWithBundle(MainActivity.class, bundle);
  }

  @OnClick(R.id.rechardcardresultstatus_nfc) public void onClickNFC() {
    Bundle bundle = new Bundle();
    bundle.putString("orderNo", orderNo);
    bundle.putString("cardNo", cardNo);
    bundle.putDouble("money", money);
    openActivityWithBundle(NFCWriteActivity.class, bundle);
  }

  @OnClick(R.id.rechardcardresultstatus_bluetooth) public void onClickBluetooth() {
    Bundle bundle = new Bundle();
    bundle.putString("orderNo", orderNo);
    bundle.putString("cardNo", cardNo);
    bundle.putDouble("money", money);
    openActivityWithBundle(BluetoothWriteActivity.class, bundle);
  }

  @OnClick(R.id.rechardcardresultstatus_localhost) public void onCliclocalhost() {
    openActivity(BranchActivity.class);
  }

  /**
   * Back acts like the next button: it opens MainActivity with page set to order_page instead of
   * just closing this screen.
   */
  @Override public void onBackPressed() {
    onClickNext();
  }

  @Override public int getLayoutId() {
    return R.layout.rechardcardresultstatus_activity;
  }
}
