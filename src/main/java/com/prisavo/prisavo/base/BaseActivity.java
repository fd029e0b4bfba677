/*
 * Supplies the shared lifecycle and helpers for the app's activities. onCreate applies the base
 * theme, inflates the layout the subclass returns from getLayoutId, then runs initViews, which
 * binds views with ButterKnife and adds the activity to BaseApplication's activity list so they
 * can later be finished together. onDestroy takes it off that list again. onResume and onPause
 * report foreground time to StatService. The remaining methods build explicit Intents for
 * navigation, reuse one lazily created progress dialog, check login through BaseApplication, and
 * turn ApiResponse results into toasts.
 */
package com.prisavo.prisavo.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.tencent.stat.StatService;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog = null;
    public String simpleName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // below are created with it rather than with the manifest theme.
        setTheme(R.style.BaseAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initViews runs after setContentView so ButterKnife can find the inflated views; a
        // subclass that overrides it must call super to keep the binding and the activity-list
        // registration.
        initViews();
        LogUtil.logError("BaseActivity", "you were opened " + getClass().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //基于前后台的时长统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //基于前后台的时长统计
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks the activity's window, so it
        // is dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
    }

    protected void initViews() {
        ButterKnife.bind(this); //xml 属性值绑定到代码
        simpleName = getClass().getSimpleName();
        //添加本地列表
        if (!"com.prisavo.prisavo.activity.home.MainActivity".equals(getClass().getCanonicalName())) {
            BaseApplication.getInstance().addActivity(this);
        }
    }

    /**
     * 已登录时打开目标页面，否则跳转登录页
     */
    public void startActivityIfLoggedIn(Class cls) {
        if (BaseApplication.getInstance().isLogin()) {
            openActivity(cls);
        } else {
            openActivity(NewLoginActivity.class);
        }
    }

    public void openActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void openActivityWithBundle(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResultWithBundle(Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The dialog is created on first use and reused afterwards. The default message set at
     * creation is replaced at once by msg, and setCancelable(true) lets the back key close it.
     */
    public void showLoading(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.idcard_load));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            // cancel also dismisses the dialog. Calling this before any showLoading does nothing
            // because the dialog is still null.
            progressDialog.cancel();
        }
    }

    /**
     * Same test as isLogin, but it also shows a not-logged-in toast, so a caller can simply return
     * when it gets false.
     */
    public boolean checkLogin() {
        if (BaseApplication.getInstance().isLogin()) {
            return true;
        } else {
            ToastUtils.showShort(this, "你暂未登录，请先登录");
            return false;
        }
    }

    public boolean isLogin() {
        if (BaseApplication.getInstance().isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * State 210 is the code this app treats as a session ended on another device. In that case the
     * user is told, the login page opens and true is returned so the caller skips its normal
     * handling. A null response or any other state returns false.
     */
    public boolean handleKickedOut(ApiResponse response) {
        if (response != null && response.getState() == 210) {
            ToastUtils.showShort(this, "你的账号已经在其他设备登录，请重新登录");
            openActivity(NewLoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * A null response means no usable reply arrived, so a generic network-error toast is shown;
     * otherwise the server's own message is shown.
     */
    public void showApiError(ApiResponse response) {
        if (response != null) {
            ToastUtils.showShort(this, response.getMsg());
        } else {
            ToastUtils.showShort(this, "网络异常，请检查网络再重试");
        }
    }

    public void showApiFailure(ApiResponse response) {
        if (response != null) {
            ToastUtils.showShort(this, response.getMsg());
        } else {
            ToastUtils.showShort(this, "网络异常，请检查网络再重试");
        }
    }

    /**
     * Layout resource that onCreate inflates as the content view.
     */
    public abstract int getLayoutId();

    public BaseActivity getSelf() {
        return this;
    }
}
