/*
 * Application singleton that starts the third-party SDKs and holds process-wide state.
 * attachBaseContext installs MultiDex and Tinker before onCreate runs. onCreate stores the static
 * instance and context, reads the debug flag and passes it to the logging, push, SDK and Bugly
 * setup. The class keeps the logged-in user's data, whose presence defines isLogin, two card
 * lists, six amount tiers collected into tierAmounts, and a static list of open activities that
 * BaseActivity adds to and removes from.
 */
package com.prisavo.prisavo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.helper.AppVersionUtils;
import com.prisavo.prisavo.helper.GlideImageLoader;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.SdkInitializer;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static BaseApplication instance;
    private static Context appContext;

    private UserData userData = null;

    public HuoDongData activityData = null;

    /**
     * Static and shared process-wide; it holds each activity registered in BaseActivity.initViews
     * until that activity's onDestroy.
     */
    public static List<Activity> activities = new ArrayList<>();

    private List<CardListData> cardList = new ArrayList<>();

    private List<CardListData> cachedCardList = new ArrayList<>();

    // 金额档次
    private double tier1Amount = 20;
    private double tier2Amount = 50;
    private double tier3Amount = 100;
    private double tier4Amount = 200;
    private double tier5Amount = 500;
    private double tier6Amount = 800;

    /**
     * Filled in onCreate in ascending order: 20, 50, 100, 200, 500, 800. It is empty until then.
     */
    private List<Double> tierAmounts = new ArrayList<>();


    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 遍历所有Activity并finish掉
    public void finishAllActivities() {
        try {
            // An exception thrown inside the loop ends it and is only printed, not rethrown.
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first so that getInstance works for any code the initialisers below
        // call.
        instance = this;
        appContext = getApplicationContext();
        AppVersionUtils.initDebugFlag(this);
        // The debug flag is computed once by initDebugFlag and then passed to each SDK's debug
        // setting.
        boolean isDebug = AppVersionUtils.isDebug();
        initLog(isDebug);
        initJPush(isDebug);
        initXUtils();
        initSdk(isDebug);
        initBugly(isDebug);
        initOthers();

        //初始化zxing
        ZXingLibrary.initDisplayOpinion(this);

        tierAmounts.add(tier1Amount);
        tierAmounts.add(tier2Amount);
        tierAmounts.add(tier3Amount);
        tierAmounts.add(tier4Amount);
        tierAmounts.add(tier5Amount);
        tierAmounts.add(tier6Amount);

        // Starts the customer-service SDK with default options plus a status-bar notification
        // config, and uses Glide to load its images.
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", createYsfOptions(), new GlideImageLoader(this));
    }

    // Bugly 热更新配置及初始化
    private void initBugly(boolean isDebug) {
        // Hotfix patches are enabled, downloaded and applied automatically, and the user is not
        // prompted to restart.
        Beta.enableHotfix = true;

        Beta.canAutoDownloadPatch = true;

        Beta.canNotifyUserRestart = false;

        Beta.canAutoPatch = true;

        Bugly.setIsDevelopmentDevice(getApplicationContext(), true);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", isDebug);
    }

    private YSFOptions createYsfOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    private void initLog(boolean isDebug) {
        LogUtil.setDebugMode(isDebug);
    }

    private void initJPush(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(this);

        BasicPushNotificationBuilder mBuilder = new BasicPushNotificationBuilder(this);
        mBuilder.statusBarDrawable = R.mipmap.logo;
        // Registers the builder under id 0 so push notifications use the app logo as their
        // status-bar icon.
        JPushInterface.setPushNotificationBuilder(0, mBuilder);
    }

    private void initXUtils() {
        x.Ext.init(this);
    }

    private void initSdk(boolean isDebug) {
        SdkInitializer.init(this, isDebug);
    }

    private void initOthers() {
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Requires a logged-in user. It reads the mobile number from userData and stores it in
     * AppSetData, both as the PHONE field and through setData.
     */
    public static void updateAppSetData() {
        getInstance().getUserData();
        AppSetData.PHONE = getInstance().getUserData().getMobile();

        AppSetData.setData(getInstance().getUserData().getMobile());
    }

    public List<CardListData> getCardList() {
        return cardList;
    }

    public List<CardListData> getCachedCardList() {
        return cachedCardList;
    }

    /**
     * Login state is only whether userData is set; ResponseHandler sets it to null when a session
     * ends.
     */
    public boolean isLogin() {

        if (userData != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the server's status text. Callers must be logged in first because userData is
     * dereferenced directly.
     */
    public boolean isAuthenticated() {
        if (userData.getAuth_flag().equals("已认证")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the exact not-passed text returns false; any other status counts as passed.
     */
    public boolean isCheckPassed() {
        if (userData.getCheck_status().equals("未通过")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike the two checks above, this one allows a logged-out state and returns false for it.
     */
    public boolean isCmm() {
        if (userData == null)
            return false;
        if (userData.getCmm() == 1)
            return true;
        else
            return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files load, and
        // Tinker is installed at the same early point so patches can apply.
        MultiDex.install(this);
        Beta.installTinker();
    }

    /**
     * Precondition: a user is logged in, because userData is dereferenced directly.
     */
    public String getToken() {
        return userData.getToken();
    }

    public double getTier1Amount() {
        return tier1Amount;
    }

    public double getTier2Amount() {
        return tier2Amount;
    }

    public double getTier3Amount() {
        return tier3Amount;
    }

    public double getTier4Amount() {
        return tier4Amount;
    }

    public double getTier5Amount() {
        return tier5Amount;
    }

    public double getTier6Amount() {
        return tier6Amount;
    }

    public List<Double> getTierAmounts() {
        return tierAmounts;
    }

}
