/*
 * Shows the welcome screen while a chain of requests runs, then opens the next screen. Startup
 * loads promotion data first. If a saved token exists, it then fetches the profile, a balance list
 * and a notice list, each step setting the next callback on the shared presenter. Every branch,
 * success or failure, ends in launchAfterDelay, which navigates once at least a second has passed
 * since start. A login failure with state 210 drops the saved token and the push alias.
 */
package com.prisavo.prisavo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.ReadCardActivity;
import com.prisavo.prisavo.activity.order.MessageCenterActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.List;

public class WelcomeActivity extends Activity {
    private static String logTag = "WelcomeActivity";
    /**
     * navigate opens card reading for CARD and the main screen for MAIN or any other value. The
     * field starts as MAIN.
     */
    private LaunchTarget launchTarget = LaunchTarget.MAIN;

    /**
     * Set in onCreate before any request, as the starting point for the minimum display time.
     */
    private long startTime;
    Handler handler = new Handler();
    /**
     * launchAfterDelay posts this when less than a second has passed. onDestroy removes it so a
     * destroyed welcome screen does not navigate.
     */
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            navigate();
        }
    };

    private CardPresenter2 apiClient;

    public enum LaunchTarget {
        MAIN,
        CARD,
        OHTHER
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        apiClient = new CardPresenter2(this);
        startTime = System.currentTimeMillis();
        fetchPromotion();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    private void autoLogin(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String token = sharedPreferences.getString("token", "");
        // An empty or missing token skips the login requests and goes straight to the delayed
        // launch.
        if (token.equals("")) {
            launchAfterDelay();
        } else {
            loginWithToken(token);
        }
    }

    private void fetchPromotion(){
        apiClient.loadQuota();
        // Both outcomes continue to autoLogin, so a failed promotion request does not block
        // startup.
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse success) {
                // With no data, the application's promotion entry is left as it was. An empty list
                // likewise sets nothing.
                if (success.getData() != null) {
                    ListResponse<HuoDongData> responseData = (ListResponse<HuoDongData>) success.getData();
                    List<HuoDongData> huodongList = responseData.getList();
                    // only the first entry is used
                    for(HuoDongData d : huodongList){
                        BaseApplication.getInstance().activityData = d;
                        break;
                    }

                }
                autoLogin();
            }

            @Override
            public void notifyFailure(ApiResponse failure) {
                autoLogin();
            }
        });
    }

    private void loginWithToken(String token) {
        // From here on, callbacks are set on this new presenter.
        apiClient = new CardPresenter2(this);
        apiClient.fetchProfile(token);
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse success) {
                // The profile is stored first because the push alias below is read back from the
                // application's user data.
                BaseApplication.getInstance().setUserData((UserData) success.getData());
                loadUserInfo();
                String alias = BaseApplication.getInstance().getUserData().getUser_no();
                JPushInterface.setAlias(WelcomeActivity.this, 1, alias);
            }

            @Override
            public void notifyFailure(ApiResponse failure) {
                if (failure != null) {
                    LogUtil.logError(logTag, failure.getMsg());
                    // State 210 clears the saved token and push alias, so the next start skips
                    // auto-login. Any failure, even a null one, still goes on to the delayed
                    // launch.
                    if (failure.getState() == 210) {
                        JPushInterface.deleteAlias(WelcomeActivity.this, 1);
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("token");
                        editor.commit();
                    }
                }
                launchAfterDelay();
            }
        });
    }

    public void loadUserInfo() {
        apiClient.fetchBalance(BaseApplication.getInstance().getToken());
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse success) {
                if (success.getData() != null) {
                    ListResponse responseData = (ListResponse) success.getData();
                    if (responseData != null && responseData.getList() != null) {
                        // The entries are appended, so any already in the application's card list
                        // stay.
                        BaseApplication.getInstance().getCardList().addAll(responseData.getList());
                    }
                }
                loadCardList();
            }

            @Override
            public void notifyFailure(ApiResponse failure) {
                loadCardList();
            }
        });
    }

    public void loadCardList() {
        apiClient.fetchNotice(BaseApplication.getInstance().getToken());
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse success) {
                if (success.getData() != null) {
                    ListResponse responseData = (ListResponse) success.getData();
                    if (responseData != null && responseData.getList() != null) {
                        BaseApplication.getInstance().getCachedCardList().addAll(responseData.getList());
                    }
                }
                // This is the last step of the logged-in chain; both outcomes lead to the delayed
                // launch.
                launchAfterDelay();
            }

            @Override
            public void notifyFailure(ApiResponse failure) {
                launchAfterDelay();
            }
        });
    }

    private void goToMain() {
        openActivity(MainActivity.class);
        // A push opened while the app was not running names its screen: 88 toll result, 89 entry notice.
        int where = getIntent().getIntExtra("where", 0);
        // A value of 88 opens QrCodePaySuccessActivity and 89 opens MessageCenterActivity, each
        // over the main screen and with this intent's extras passed on. A value of 0 or any other
        // opens only the main screen.
        if (where == 88 || where == 89) {
            openActivity(where == 88 ? QrCodePaySuccessActivity.class : MessageCenterActivity.class, getIntent().getExtras());
        }
        finish();
    }

    private void goToReadCard(){

        Bundle bundle = new Bundle();
        // ReadCardActivity receives type 4 and the nfc flag as extras.
        bundle.putInt("type",4);
        bundle.putBoolean("nfc", true);
        openActivity(ReadCardActivity.class,bundle);
        finish();
    }

    // keeps the welcome screen visible for at least one second
    private void launchAfterDelay() {
        // If the activity is already finishing, nothing is opened.
        if (isFinishing()) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        // For example, requests done 300 ms after start post launchRunnable with a 700 ms delay.
        // Requests done after 1500 ms navigate at once.
        if (duration >= 1000) {
            navigate();
        } else {
            handler.postDelayed(launchRunnable, 1000 - duration);
        }
    }

    private void navigate(){
        switch (launchTarget){
            case MAIN:
                goToMain();
                break;
            case CARD:
                goToReadCard();
                break;
            default:
                goToMain();
                break;
        }
    }

    public void openActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void openActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle's extras are added to the intent, so the opened screen reads them from its
        // own intent.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
