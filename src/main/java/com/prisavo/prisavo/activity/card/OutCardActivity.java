/*
 * Shows two tabs of cards, each backed by a fragment in a ViewPager whose titles come from
 * tabTitles in the same order as the fragment list. The bind button routes by account state: login
 * first, then real-name authentication, and only after both the card reading screen. Both the
 * on-screen back button and the system back key open MainActivity and close this screen.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.activity.user.RealNameAuthenticationActivity;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OutCardActivity extends BaseActivity {

    @BindView(R.id.outcard_tablayout)
    protected TabLayout mTabLayout;

    @BindView(R.id.outcard_viewpager)
    protected ViewPager mTabViewPager;

    private OutCardOutFragment outFragment;
    private OutCardOtherFragment otherFragment;

    /**
     * Entry i titles fragment i in setupTabs, so adding a tab means adding a title and a fragment
     * at matching positions.
     */
    private String tabTitles[] = new String[] {
            "我的卡",
            "代充值卡"
    };


    @Override
    protected void initViews() {
        super.initViews();
        setupTabs();
    }

    @OnClick(R.id.outcard_back)
    public void onClickBack() {
        openActivity(MainActivity.class);
        finish();
    }

    @OnClick(R.id.outcard_binding)
    public void onClicBind() {
        if (!BaseApplication.getInstance().isLogin()) {
            openActivity(NewLoginActivity.class);
        } else if(!BaseApplication.getInstance().isAuthenticated()) {
            openActivity(RealNameAuthenticationActivity.class);
        } else {
            openActivity(ReadCardActivity.class);
        }
    }

    private void setupTabs() {
        List<BaseFragment> frags = new ArrayList<>();
        outFragment = new OutCardOutFragment();
        otherFragment = new OutCardOtherFragment();
        frags.add(outFragment);
        frags.add(otherFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, frags);
        mTabViewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab layout builds its tabs from the adapter's titles.
        mTabLayout.setupWithViewPager(mTabViewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.outcard_activity;
    }
}
