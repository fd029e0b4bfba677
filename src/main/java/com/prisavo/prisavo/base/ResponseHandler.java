/*
 * Routes a parsed ApiResponse to a ResultCallback according to its state: dispatchResult sends
 * state 200 to notifySuccess and every other state to notifyFailure. State 210, unless the context
 * is WelcomeActivity, is handled as an ended session. Push is stopped, the saved token and user
 * data are cleared, registered activities are finished and the login page opens, and the callback
 * is not told. setCallback must be called before any result is dispatched.
 */
package com.prisavo.prisavo.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;

public class ResponseHandler<T extends ApiResponse> {

    private Context context;
    private ResultCallback callback;

    public ResponseHandler(Context context) {
        this.context = context;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public void notifySuccess(T response) {
        callback.notifySuccess(response);
    }

    public void notifyFailure(T response) {

        try {
            // WelcomeActivity is excluded, so there a 210 reaches the callback like any other
            // failure.
            if (!"com.prisavo.prisavo.activity.home.WelcomeActivity".equals(context.getClass().getCanonicalName())) {
                if (response.getState() == 210) {
                    // 登录失效：删除极光推送别名，清除登录信息并跳转登录页

                    JPushInterface.deleteAlias(context, 1);

                    if (JPushInterface.isPushStopped(context) == false) {
                        JPushInterface.stopPush(context);
                    }
                    // The token is removed from the default SharedPreferences, then user data is
                    // cleared so that isLogin returns false.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.remove("token");
                    editor.commit();
                    BaseApplication.getInstance().setUserData((UserData) null);

                    ToastUtils.showLong(context, "您的帐号已过期或者帐号已经在其他设备登录，请重新登录!");


                    // Activities are finished before the login page is started, so the login page
                    // is not among those finished.
                    BaseApplication.getInstance().finishAllActivities();

                    Intent relogin = new Intent(context, NewLoginActivity.class);
                    context.startActivity(relogin);

                    return;
                }
            }

            callback.notifyFailure(response);
        } catch (Exception e) {
            LogUtil.logError("-", e.getMessage());
        }
    }

    public void dispatchResult(T response) {
        if (response.getState() == 200) {
            notifySuccess(response);
        } else {
            notifyFailure(response);
        }
    }

}
