/*
 * Settings screen: it shows the installed version and opens the password, feedback and
 * service-agreement pages. It also checks for updates and logs out. Logged-in state is read from
 * BaseApplication's user data; when that is null the logout button is hidden and the password
 * entry opens NewLoginActivity instead. The update check compares this package's versionCode with
 * the code returned through CardPresenter2.loadDefault and passes newer data to AppVersionUtils,
 * forced when getForce() is 1. Logout clears the JPush alias and push service, the stored "token"
 * preference and the in-memory user data before switching to NewLoginActivity.
 */
package com.prisavo.prisavo.activity.user;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppInfoData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.AppVersionUtils;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

public class SetActvity extends BaseActivity {
    @BindView(R.id.set_activity_loginout)
    protected Button set_activity_loginout;
    @BindView(R.id.set_activity_updata)
    protected TextView update_textView;
    private CardPresenter2 remoteApi;
    /**
     * Set in initViews before getVersionName runs there; getPackageInfo depends on it, so the
     * assignment must stay above the label update.
     */
    private PackageManager packageManager;

    @Override
    protected void initViews() {
        super.initViews();
        remoteApi=new CardPresenter2(this);
        packageManager = getApplicationContext().getPackageManager();
        // With no user data there is nothing to log out of, so the button is removed from the
        // layout.
        if (BaseApplication.getInstance().getUserData()==null){set_activity_loginout.setVisibility(View.GONE);}
        // Shows the versionName, or nothing after the colon when the package info could not be
        // read.
        update_textView.setText("检查更新 （当前版本：" + getVersionName() + "）");
    }

    @OnClick(R.id.set_activity_back)
    public void onClickBack() {
        finish();
    }
    @OnClick(R.id.set_activity_password)
    public void onClickChangePassword() {
        if (BaseApplication.getInstance().getUserData()==null) {
            openActivity(NewLoginActivity.class);
        }else {
            Bundle bundle=new Bundle();
            // Passes type 1 for ForgetPasswordActivity to read.
            bundle.putInt("type",1);
            openActivityWithBundle(ForgetPasswordActivity.class,bundle);
        }
    }
    @OnClick(R.id.set_activity_feedback)
    public void onClickFeedback() {
        openActivity(SettingFeedBackActivity.class);
    }
    @OnClick(R.id.setting_service)
    public void onClickServiceCooperate() {
        Bundle bundle=new Bundle();
        // Relative page URL plus a title for WebMainActivity.
        bundle.putString("url","view/web/page/fwxy_app.html");
        bundle.putString("title","服务协议");
        openActivityWithBundle(WebMainActivity.class,bundle);
    }

    @OnClick(R.id.set_activity_updata)
    public void onClickUpdata() {
        checkUpdate();
    }

    @OnClick(R.id.set_activity_loginout)
    public void onClickLoginOut() {
        //退出登录请求
        CardPresenter2 presenter=new CardPresenter2(this);
        // Sends the current token via loadCardInfo; both callbacks are empty, so the local logout
        // below runs immediately and ignores the server's answer.
        presenter.loadCardInfo(BaseApplication.getInstance().getToken());
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
            }
            @Override
            public void notifyFailure(ApiResponse response) {
            }
        });
        //清楚用户登录信息
        JPushInterface.deleteAlias(this, 1);
        // Push is stopped only if it is still running.
        if(!JPushInterface.isPushStopped(this)){
            JPushInterface.stopPush(this);
        }
        // commit() writes synchronously, so the token is gone from preferences before the login
        // screen opens.
        SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
        editor.remove("token");
        editor.commit();
        // The cast selects the UserData overload of setUserData, clearing the in-memory user.
        BaseApplication.getInstance().setUserData((UserData) null);
        openActivity(NewLoginActivity.class);
        finish();
    }

     //检查更新
    private void checkUpdate() {
        // The dialog is dismissed at the start of both callbacks.
        showLoading("检查更新中……");
        remoteApi.loadDefault();
        remoteApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                dismissLoading();
                // The response data is cast to AppInfoData; if it is null, nothing is shown after
                // the dialog closes.
                AppInfoData data = (AppInfoData) response.getData();
                if (data != null) {
                    // Update only when the server code is higher: installed 12 vs. server 13 opens
                    // the updater, while 13 vs. 13 shows the up-to-date message; if package info
                    // fails, -1 makes any non-negative server code count as newer.
                    if (getVersionCode() < data.getCode()) {
                        // Only force == 1 passes true as the second argument; every other value
                        // passes false, and the third argument is true in both calls.
                        if (data.getForce() == 1){
                            new AppVersionUtils(SetActvity.this).checkUpdate(data,true,true);
                        }else {
                            new AppVersionUtils(SetActvity.this).checkUpdate(data,false,true);
                        }
                    } else {
                        ToastUtils.showShort(SetActvity.this, getString(R.string.look_update_text));
                    }
                }
            }
            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                // A failed check shows the same message as the up-to-date case.
                ToastUtils.showShort(SetActvity.this, getString(R.string.look_update_text));
            }
        });
    }

    public int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        // -1 when the package info is unavailable.
        return (packageInfo != null) ? packageInfo.versionCode : -1;
    }

    public String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        // An empty string when the package info is unavailable.
        return (packageInfo != null) ? packageInfo.versionName : "";
    }

    public PackageInfo getPackageInfo() {
        try {
            // Flags 0 ask for the basic package info only; NameNotFoundException is printed and
            // null is returned.
            return packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_activity;
    }
}
