/*
 * Shows three FAQ lists in swipeable tabs and offers a link to live customer service. initViews
 * builds the pager from three fragments whose order matches tabTitles, keeps them all in memory,
 * and opens the tab given by the intent's "type" extra. The contact button sends users who are not
 * logged in to the login screen. Logged-in users go to the Unicorn service chat, tagged with their
 * mobile number.
 */
package com.prisavo.prisavo.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    protected TabLayout tabLayout;

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    /**
     * 标题处理
     */
    private String[] tabTitles =  {"桂民卡","汽车票","高速通行"};
    /**
     * Kept as fields, but after initViews they are reached only through the local fragments list.
     */
    private CommonProblemListFragment cardFragment;
    private CommonProblemList2Fragment ticketFragment;
    private CommonProblemList3Fragment highwayFragment;
    /**
     * 默认选中的tab
     */
    private int initialTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "type" key gives tab 0.
        initialTab=getIntent().getExtras().getInt("type");

        final List<BaseFragment> fragments = new ArrayList<>();
        cardFragment=CommonProblemListFragment.newInstance();
        ticketFragment=CommonProblemList2Fragment.newInstance();
        highwayFragment=CommonProblemList3Fragment.newInstance();
        fragments.add(cardFragment);
        fragments.add(ticketFragment);
        fragments.add(highwayFragment);
        // Titles and fragments are paired by index, so the card, ticket and highway lists sit
        // under tabs 0, 1 and 2.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        //viewpager加载adapter
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        //设置viewpager保留界面不被销毁数目的界面
        tabLayout.setupWithViewPager(viewPager);

        // With the offscreen limit at fragments.size() - 1 = 2, no page is destroyed. Only
        // onPageSelected acts: it calls onResume on the newly shown fragment so it can refresh on
        // each visit.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //viewPager页面滑动监听
            }

            @Override
            public void onPageSelected(int position) {
                //viewPager页面被选择监听
                fragments.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //viewPager页面滑动状态监听
            }
        });
        //设置默认tab
        viewPager.setCurrentItem(initialTab);
    }
    /**
     * 返回按钮监听事件
     */
    @OnClick(R.id.commonproblem_back)
    public void OnClickBack(){
        finish();
    }

    /**
     * 人工客服
     */
    @OnClick(R.id.commonproblem_contact)
    public void OnClickContact(){

        // Guests are sent to NewLoginActivity instead of chat, since the consult source needs the
        // user's mobile number.
        if (!BaseApplication.getInstance().isLogin()) {

            openActivity(NewLoginActivity.class);

        } else {
            // The logged-in user's mobile number is the second ConsultSource argument.
            ConsultSource source = new ConsultSource("gxzhcx", BaseApplication.getInstance().getUserData().getMobile(), "custom information string");
            Unicorn.openServiceActivity(getSelf(), // 上下文
                    "在线客服", // 聊天窗口的标题
                    source // 咨询的来源信息
            );
        }
    }


    @Override
    public int getLayoutId() {
        // Layout must contain the tablayout, viewpager, back and contact ids bound in
        // CommonProblemActivity_ViewBinding.
        return R.layout.activity_common_problem;
    }
}
