/*
 * Lets the user change their nickname. After a non-empty entry, onClickEdit sends it with the
 * session token through CardPresenter2.queryStatus. On success, it updates the cached user data in
 * BaseApplication and closes the screen.
 */
package com.prisavo.prisavo.activity.user;

import android.os.Bundle;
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

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.nickname_activity_editText)
    protected EditText editText;

    CardPresenter2 userApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Created here so it is ready before any save tap.
        userApi = new CardPresenter2(this);
    }

    @OnClick(R.id.nickname_activity_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 保存点击事件
     */
    @OnClick(R.id.nickname_activity_edit)
    public void onClickEdit() {
        final String nickName = editText.getText().toString();

        // Only an empty string is rejected; whitespace-only text is still sent.
        if(nickName.isEmpty()){
            ToastUtils.showShort(this,"不能为空哦!");

        }else{
            // Sends the current token along with the new nickname.
            userApi.queryStatus(BaseApplication.getInstance().getToken(),nickName);
            userApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showLong(NickNameActivity.this,response.getMsg());
                    // The local copy is updated only after the server reports success, so a
                    // failure leaves the cached nickname unchanged.
                    BaseApplication.getInstance().getUserData().setNick_name(nickName);
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    ToastUtils.showShort(NickNameActivity.this,response.getMsg());
                }
            });
        }
    }

}
