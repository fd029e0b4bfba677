/*
 * Login screen that shows two tabbed fragments, ordinary login and SMS login, in a ViewPager. It
 * also hides the soft keyboard when the user touches outside the focused text field. initViews
 * reads the optional launch bundle and then builds the tabs. Touch handling sees every event
 * before the window does.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_activity_tablayout)
    protected TabLayout mTabLayout;

    @BindView(R.id.login_activity_viewpager)
    protected ViewPager mTabViewPager;

    private String[] titles = new String[]{"普通登录","短信登录"};

    private CommonLoginFragment commonLoginFragment = new CommonLoginFragment();

    private SMSLoginFragment smsLoginFragment = new SMSLoginFragment();

    /**
     * Read from the int "where" in the launch intent's "bundle" extra; it stays 0 when the intent
     * or the bundle is absent.
     */
    private int where;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();

        readIntent();

        initTabs();
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (null != bundle) {
                where = bundle.getInt("where");
            }
        }
    }

    @OnClick(R.id.login_activity_back)
    public void onClickBack() {
        finish();
    }

    private void initTabs() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(commonLoginFragment);
        fragments.add(smsLoginFragment);

        // Titles and fragments are paired by index, so the first tab shows commonLoginFragment and
        // the second shows smsLoginFragment.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mTabViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mTabViewPager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 0 equals MotionEvent.ACTION_DOWN, so the keyboard check runs once per gesture, at its
        // first touch.
        final int KeyDown = 0;
        if (ev.getAction() == KeyDown) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // Other actions go straight to the window, and fall back to the activity's onTouchEvent
        // when no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {

            return true;
        }

        return onTouchEvent(ev);
    }

    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {

        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};

            view.getLocationInWindow(location);
            int left = location[0];

            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // Bounds are strict. For an EditText at left 100, top 200, width 300 and height 80, a
            // touch at (150, 250) is inside and returns false, while (100, 250) on the edge counts
            // as outside. A focused view that is not an EditText, or no focused view, returns
            // false and the keyboard stays.
            return !((motionEvent.getX() > left) && (motionEvent.getX() < right) && (motionEvent.getY() > top) && (motionEvent.getY() < bottom));
        }
        return false;
    }

}
