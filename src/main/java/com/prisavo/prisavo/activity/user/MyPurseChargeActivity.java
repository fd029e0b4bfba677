/*
 * Takes a wallet charge amount and picks the next screen. A nonzero amount goes to
 * SelectPursePayTypeActivity as a double "money" extra, and a separate button opens a fixed web
 * pay page and closes this one. DecimalInputFilter limits the input, and touch dispatch hides the
 * keyboard when a tap lands outside the focused EditText.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.DecimalInputFilter;

/**
 * 出行钱包充值
 */

public class MyPurseChargeActivity extends BaseActivity {

    @BindView(R.id.out_purse_charge_edittext)
    protected EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse_charge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        DecimalInputFilter filter = new DecimalInputFilter();
        // setFilters replaces the whole filter array, so any filters declared in the layout are
        // dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    @OnClick(R.id.selectpursepaytype_zhinengyun)
    public void onClickZhiNengYun() {
        // Opens the fixed page with the ZhiNengYun flag, then finishes so back does not return
        // here.
        String zhinengyunurl = "http://pay.example/weixin/ykt/yidongpay.html?tdsourcetag=s_pcqq_aiomsg";
        Bundle bundle = new Bundle();
        bundle.putString("url", zhinengyunurl);
        bundle.putBoolean("ZhiNengYun", true);
        openActivityWithBundle(WebMainActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.out_purse_charge_back)
    public void OnClickBack() {
        finish();
    }

    @OnClick(R.id.out_purse_charge_edit)
    public void OnClickCommit() {
        String money = editText.getText().toString();
        if (TextUtils.isEmpty(money)) {
            editText.setError("请输入金额");
            return;
        }
        // Values from -0.0001 to 0.00001 count as zero, so "0" or "0.000005" is rejected and
        // "0.01" passes. Double.valueOf throws on text it cannot parse.
        double amount = Double.valueOf(money);
        if (amount >= -0.0001 && amount <= 0.00001) { //double类型不能和0比较
            editText.setError("金额不能为零");
        } else {
            Bundle bundle = new Bundle();
            bundle.putDouble("money", amount);
            openActivityWithBundle(SelectPursePayTypeActivity.class, bundle);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks for an outside tap before normal dispatch; other actions go to
        // the window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else {
            return onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; edges count as outside. For example, a 200x50 view at (20,100) covers x 21–219 and y
     * 101–149, so a tap at (10,120) is outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
}
