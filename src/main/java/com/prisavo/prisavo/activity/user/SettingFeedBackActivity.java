/*
 * Collects feedback text and submits it through CardPresenter2.fetchCardDetail, closing the screen
 * on success and asking for a retry on failure. Text of three characters or fewer is refused with
 * a toast instead of being sent. dispatchTouchEvent hides the soft keyboard when a touch starts
 * outside the focused EditText, using isTouchOutsideEditText for the bounds test.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

/**
 * 意见反馈界面
 */
public class SettingFeedBackActivity extends BaseActivity {
    /**
     * Created in initViews; onClickEdit needs it to be set.
     */
    private CardPresenter2 remoteApi=null;

    @BindView(R.id.feedback_activity_editText)
    protected EditText editText;

    /**
     * Only forwards to BaseActivity; no state is restored here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        remoteApi=new CardPresenter2(this);
    }

    @OnClick(R.id.feedback_activity_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.feedback_activity_edit)
    public void onClickEdit(){
        String content=editText.getText().toString();
        // Length counts every character with no trimming: "abcd" is sent, "abc" or four spaces
        // minus one are refused.
        if (content.length()>3){
            remoteApi.fetchCardDetail(content);
            // A new callback is set on each submit, and each tap that passes the length check
            // sends another request.
            remoteApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showLong(SettingFeedBackActivity.this,"感谢您的宝贵意见");
                    // The screen closes only after the server reports success; on failure the text
                    // stays for a retry.
                    finish();
                }
                @Override
                public void notifyFailure(ApiResponse response) {
                    ToastUtils.showShort(SettingFeedBackActivity.this,"提交失败，请重试");
                }
            });

        }else {
            ToastUtils.showShort(SettingFeedBackActivity.this,"多说点吧");
        }
    }

    //点击输入框外时 隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling runs only on ACTION_DOWN; the event then continues through normal
        // dispatch so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    // v is non-null here because isTouchOutsideEditText returns false for a null
                    // view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window consumes the event, the activity's own onTouchEvent decides.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its on-screen box.
     * Example: an EditText at (40,200) sized 600x120 covers x 40–640 and y 200–320, so a touch at
     * (700,250) returns true. The comparisons are strict, so a touch exactly on an edge counts as
     * outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom));

        }
        // A null or non-EditText focus returns false, leaving the keyboard as it is.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }
}
