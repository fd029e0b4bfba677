/*
 * Hosts the app's five main tabs in a view pager paired with a tab layout, and handles startup
 * tasks. These are asking for missing permissions, checking the server for a newer app version,
 * and showing a promotion dialog while an activity is within its date range. Tab changes keep the
 * home fragment's view flipper running only on the first tab, and they send users without user
 * data to login when the order tab opens. Intents delivered to the running activity can select a
 * tab through the "page" extra, and pressing back twice within two seconds ends the process. The
 * five fragments, the tab titles and the order in initTabs must stay aligned by index.
 */
package com.prisavo.prisavo.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.carticket.CarTicketFragment;
import com.prisavo.prisavo.activity.order.OrderFormFragment;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.activity.user.OutFragment;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.AppInfoData;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.TicketInfoDialog;
import com.prisavo.prisavo.helper.AppVersionUtils;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Index of the selected page, updated by the page-change listener and read in onPause and
     * onResume.
     */
    private int currentPage = 0;

    /**
     * Position of the order tab in the fragment list; both page selection and the "order_page"
     * intent use it.
     */
    private int orderPageIndex = 3;


    private String[] tabTitles = new String[]{"首页", "汽车票", "发现", "订单", "我的"};


    @BindView(R.id.tab_main_vp)
    protected NoScrollViewPager mTabViewPager;

    @BindView(R.id.tab_main_tl)
    public TabLayout mTabLayout;

    @BindView(R.id.home_swipe)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Fragments are created with the activity and reused for its lifetime; their order in
     * initViewPager sets the tab positions.
     */
    private HomeFragment homeFragment = new HomeFragment();

    private CarTicketFragment carTicketFragment = new CarTicketFragment();

    private FindFragment findFragment = new FindFragment();

    private OrderFormFragment orderFormFragment = new OrderFormFragment();

    private OutFragment outFragment = new OutFragment();

    private CardPresenter2 dataService = null;

    private PackageManager packageManager;

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    TicketInfoDialog promoDialog;


    @Override
    protected void initViews() {
        super.initViews();
        checkPermissions();

        orderPageIndex = 3;
        tabTitles = new String[]{"首页", "汽车票", "发现", "订单", "我的"};

        dataService = new CardPresenter2(this);
        packageManager = getApplicationContext().getPackageManager();

        // The swipe layout is kept disabled; its listener only disables it again if a refresh is
        // ever triggered.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setEnabled(false);
            }
        });
        initViewPager();

        checkAppVersion();

        showPromoIfNeeded();

        if (BaseApplication.getInstance().isLogin())
        {
            Log.d(simpleName, "" + BaseApplication.getInstance().getToken());
        }
    }

    /**
     * Shows the promotion dialog only when activity data exists, the current time lies between its
     * effective and expiry times inclusive, and the "shouTongZhi" preference is not yet set.
     */
    private void showPromoIfNeeded() {
        HuoDongData activityData = BaseApplication.getInstance().activityData;
        if (activityData != null)
        {
            long effTimeMillis = DateUtil.parseTimeMillis(activityData.getEff_date());
            long expTimeMillis = DateUtil.parseTimeMillis(activityData.getExp_date());
            long currentTimeMillis = System.currentTimeMillis();

            if (currentTimeMillis >= effTimeMillis && currentTimeMillis <= expTimeMillis)
            {
                // 已开始,未结束时,显示对话框
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                if (!preferences.getBoolean("shouTongZhi", false))
                {
                    // The first button closes the dialog and stores "shouTongZhi" so it stays
                    // hidden from then on. The second button only closes it and selects tab 1, so
                    // the dialog appears again on a later start.
                    promoDialog = new TicketInfoDialog(MainActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promoDialog.dismiss();
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
                            editor.putBoolean("shouTongZhi", true);
                            editor.commit();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promoDialog.dismiss();
                            mTabLayout.getTabAt(1).select();
                        }
                    });

                    promoDialog.show();
                }
            }
        }
    }

    private void initViewPager() {
        List<BaseFragment> fragmentList = new ArrayList<>();

        fragmentList.add(this.homeFragment);
        fragmentList.add(this.carTicketFragment);
        fragmentList.add(this.findFragment);
        fragmentList.add(this.orderFormFragment);
        fragmentList.add(this.outFragment);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabTitles,
                fragmentList);

        mTabViewPager.setAdapter(tabPagerAdapter);
        // With a limit of the tab count minus one (4), all five fragments stay alive while
        // switching tabs, so none is rebuilt when the user returns to it.
        mTabViewPager.setOffscreenPageLimit(tabTitles.length - 1);

        // Tabs are added after the adapter is set; the two listeners below then keep the pager and
        // the tab layout in sync in both directions.
        initTabs();

        mTabViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                if(position == 0) {
                    // The flipper is started only on the home page and stopped on every other
                    // page; the null checks cover a fragment whose views are not bound yet.
                    if(homeFragment != null && homeFragment.mViewFlipper != null && !homeFragment.mViewFlipper.isFlipping()) {
                        homeFragment.mViewFlipper.startFlipping();
                    }
                }
                else {
                    if(homeFragment != null && homeFragment.mViewFlipper != null && homeFragment.mViewFlipper.isFlipping()) {
                        homeFragment.mViewFlipper.stopFlipping();
                    }
                }
                if (position == orderPageIndex) {
                    // Missing user data counts as logged out, so login opens and the order list is
                    // refreshed.
                    if (BaseApplication.getInstance().getUserData() == null) {
                        navigateToLogin();
                        orderFormFragment.refreshAll();
                    }
                }
            }
        });
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mTabViewPager));

    }

    private void initTabs() {
        addTab(R.drawable.selector_tab_home, R.string.tab_home);
        addTab(R.drawable.selector_tab_car, R.string.tab_ticket);
        addTab(R.drawable.selector_tab_find, R.string.tab_find);
        addTab(R.drawable.selector_tab_order_form, R.string.tab_orderform);
        addTab(R.drawable.selector_tab_out, R.string.tab_out);
    }

    /**
     * Each tab gets a custom view inflated from tab_indicator with its icon and title; tabs are
     * appended, so the call order defines their positions.
     */
    private void addTab(int iconId, int titleId) {

        LayoutInflater inflater = getLayoutInflater();
        TabLayout.Tab tab = mTabLayout.newTab();

        View tabView = inflater.inflate(R.layout.tab_indicator, null);
        ImageView iconView = (ImageView)tabView.findViewById(R.id.icon_tab);
        iconView.setImageResource(iconId);
        TextView textView = (TextView)tabView.findViewById(R.id.txt_indicator);
        textView.setText(titleId);
        tab.setCustomView(tabView);
        mTabLayout.addTab(tab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches checkPermissions. onPermissionsGranted runs only if every
        // requested permission was granted, and not at all for an empty result.
        if (requestCode == 0 &&
                grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            this.onPermissionsGranted();
        }
    }

    public void onPermissionsGranted() {

    }

    /**
     * Requests, in one call with code 0, only the permissions from the list that are not granted
     * yet; nothing is requested when all are granted.
     */
    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();

        String[] permissionArr = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.VIBRATE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        for (String permission : permissionArr) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 0);
        }
    }

    public void navigateToLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("where",1);
        openActivityWithBundle(NewLoginActivity.class, bundle);
    }

    private void checkAppVersion() {
        // The callback is set right after the request starts. A response with no data, or with a
        // version code not above this build's, is ignored.
        dataService.loadDefault();
        dataService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                AppInfoData data = (AppInfoData)apiResponse.getData();
                if (data != null) {
                    // Example: installed version 5 and server code 6 prompt an update; force 1
                    // makes it a forced update, and any other value makes it optional.
                    if (MainActivity.this.getVersionCode() < data.getCode()) {
                        if (data.getForce() == 1) {
                            new AppVersionUtils(MainActivity.this).checkUpdate(data, true, false);
                        }
                        else {
                            new AppVersionUtils(MainActivity.this).checkUpdate(data, false, false);
                        }
                    }
                }
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {

            }
        });
    }


    public int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        // Returns -1 when package info cannot be read, so any server code of 0 or more then counts
        // as newer.
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    public PackageInfo getPackageInfo() {
        try {
            String packageName = getApplicationContext().getPackageName();
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 处理双击退出事件
     */
    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();

        // Example: presses at 10000 ms and 11500 ms are 1500 apart, not over 2000, so the second
        // press exits. A gap of 2500 only shows the hint again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            //提示
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();

        } else {

            //退出
            finish();
            // System.exit ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Selects a tab from the "page" extra: "main_page" selects 0, "order_page" selects
     * orderPageIndex and "carticket" selects 1. Unknown values, a missing extra or no extras do
     * nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String page = intent.getExtras().getString("page");
        if (page == null) {
            return;
        }
        if (page.equals("main_page")) {
            mTabLayout.getTabAt(0).select();
        }
        else if (page.equals("order_page")) {
            mTabLayout.getTabAt(orderPageIndex).select();
        }
        else if (page.equals("carticket")) {
            mTabLayout.getTabAt(1).select(); // 1是汽车票下标
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the home flipper only when page 1 is current; onResume restarts it under
        // the same condition.
        if (currentPage == 1) {
            if (this.homeFragment != null && this.homeFragment.mViewFlipper != null) {
                if (homeFragment.mViewFlipper.isFlipping()) {
                    homeFragment.mViewFlipper.stopFlipping();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (currentPage == 1) {

            if(currentPage == 1 && this.homeFragment != null && this.homeFragment.mViewFlipper != null) {
                if (!homeFragment.mViewFlipper.isFlipping()) {
                    homeFragment.mViewFlipper.startFlipping();
                }
            }
        }
    }
}
