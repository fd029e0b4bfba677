/*
 * Screen where a user changes their password. Each tap on confirm reads the old, new and repeated
 * passwords and checks them. If every check passes, it sends the session token with the old and
 * new password through CardPresenter2. A success response shows a toast and closes the screen, and
 * a failure shows a toast and leaves it open.
 */
package com.prisavo.prisavo.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

/**
 * 修改密码
 */

public class PasswordChangeActivity extends BaseActivity {

    /**
     * 旧密码
     */
    @BindView(R.id.passwordchange_activity_old)
    protected EditText oldPwdEditText;
    /**
     * 新密码
     */
    @BindView(R.id.passwordchange_activity_new)
    protected EditText newPwdEditText;
    /**
     * 确认密码
     */
    @BindView(R.id.passwordchange_activity_newagain)
    protected EditText newPwdAgainEditText;

    /**
     * Snapshots of the three inputs, refreshed on every confirm tap.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Created in initViews. Until then it is null, so onClickEdit depends on initViews having run
     * first.
     */
    private CardPresenter2 apiService = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_passwordchange;
    }

    @Override
    protected void initViews() {
        super.initViews();
        apiService=new CardPresenter2(this);
    }

    @OnClick(2131297122)
    public void onClickBack() {
        finish();
    }

    /**
     * 确认修改
     */
    @OnClick(R.id.passwordchange_activity_confirm)
    public void onClickEdit() {
        // Only the first empty field gets the empty error. The length and match checks run
        // whatever happened before and can move focus. Example: old "", new "abc", confirm "abc"
        // flags the old field, then the length check flags the new field, so focus lands there.
        boolean cancel = false;
        View focusView = null;
        oldPassword = oldPwdEditText.getText().toString();
        newPassword = newPwdEditText.getText().toString();
        confirmPassword = newPwdAgainEditText.getText().toString();
        if (oldPassword.isEmpty()) {
            oldPwdEditText.setError("请输入密码");
            focusView = oldPwdEditText;
            cancel = true;
        } else if (newPassword.isEmpty()) {
            newPwdEditText.setError("请输入密码");
            focusView = newPwdEditText;
            cancel = true;
        } else if (confirmPassword.isEmpty()) {
            newPwdAgainEditText.setError("请输入密码");
            focusView = newPwdAgainEditText;
            cancel = true;
        }

        // Counts characters: "12345" (5) is rejected and "123456" (6) passes.
        if (newPassword.length() < 6) {
            newPwdEditText.setError("新密码不能小于6位");
            focusView = newPwdEditText;
            cancel = true;
        }
        // Exact, case-sensitive comparison. The mismatch error is placed on the new-password
        // field, not on the confirmation field.
        if (!(newPassword.equals(confirmPassword))) {
            newPwdEditText.setError("两次输入密码不一致");
            focusView = newPwdEditText;
            cancel = true;
        }
        // Every branch that sets cancel also sets focusView, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The confirmation text is not sent; it only served the match check above.
            apiService.fetchCardStatus(BaseApplication.getInstance().getToken(),oldPassword,newPassword);
            apiService.setCallback(new ResultCallback() {

                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showShort(PasswordChangeActivity.this,"密码修改成功");
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    // The same message is shown whatever the failure response contains.
                    ToastUtils.showShort(PasswordChangeActivity.this,"请检查网络");
                }
            });

        }
    }
}
