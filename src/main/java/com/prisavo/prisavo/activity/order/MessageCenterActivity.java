/*
 * Shows two message lists, system messages and activity notices, in a ViewPager with a matching
 * tab bar. initViews wires the back button, builds the pager from two fragment instances created
 * with the activity, then fills the tab bar and links tab taps and page swipes in both directions.
 * The activity stays registered with the default EventBus while it exists. On a "message" or
 * "notice" String event it calls b on tab 0 or tab 1.
 */
package com.prisavo.prisavo.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.TabEntity;
import com.prisavo.prisavo.dialog.HighwayEtsDialog;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseActivity {
	protected CommonTabLayout tabLayout;
	protected ViewPager viewPager;
	@BindView(R.id.layout_detail_info_back)
	protected LinearLayout layout_detail_info_back;
	private View decorView;
	/**
	 * Created once with the activity and placed at pager index 0. Its position must match
	 * tabTitles[0] and the tab 0 used for "message" events.
	 */
	private MessageFragment messageFragment  = new MessageFragment();
	private NoticeFragment noticeFragment  = new NoticeFragment();
	/**
	 * Tab and page order follow this array. The two icon arrays below must be at least as long,
	 * because initTabLayout reads all three with the same index.
	 */
	private String[] tabTitles = new String[] { "系统消息","活动通知"};
	private int[] tabUnselectedIcons = new int[]{0,0};
	private int[] tabSelectedIcons = new int[]{0,0};
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

	public static void start(Context context) {
		Intent intent = new Intent(context, MessageCenterActivity.class);
		// Starting an activity from a context that is not an Activity, such as the application
		// context, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}
	@Override
	protected void initViews() {
		super.initViews();
		layout_detail_info_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViews4();
		// An entry-notice push hands on the plate and the entry station, shown over this screen.
		if (getIntent().getStringExtra("plateNo") != null) {
			new HighwayEtsDialog(this, getIntent().getStringExtra("plateNo"), getIntent().getStringExtra("ets")).show();
		}
	}
	private void initViews4(){
		initViewPager();
		initTabLayout();
	}

	private void initViewPager() {
		// The pager and tab bar are found through the window's decor view rather than through
		// bindings. initViewPager must run before initTabLayout, which uses both.
		decorView = getWindow().getDecorView();
		viewPager = (ViewPager) ViewFinder.findView(decorView, R.id.message_center_fragment_viewpager);
		tabLayout = (CommonTabLayout) ViewFinder.findView(decorView, R.id.tl_message_center);
		List<BaseFragment> fragments = new ArrayList<>();
		fragments.add(messageFragment);
		fragments.add(noticeFragment);

		MessageFragmentAdapter adapter = new MessageFragmentAdapter(getSupportFragmentManager(),tabTitles,fragments);
		viewPager.setAdapter(adapter);

		// The limit equals the page count of 2, so neither page is torn down when the user
		// switches between them.
		viewPager.setOffscreenPageLimit(fragments.size());
	}

	private void initTabLayout(){
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabUnselectedIcons[i]));
		}
		tabLayout.setTabData(tabEntities);
		// Called for both tabs before any listener is attached. onEven later calls b on the same
		// indexes.
		tabLayout.a(0);//首次显示消息提示
		tabLayout.a(1);


		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				viewPager.setCurrentItem(position);//点击tab  切换viewpager
			}

			@Override
			public void onTabReselect(int position) {

				LogUtil.logError("devtag","onTabReselect pos = "+position);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				tabLayout.setCurrentTab(position);//滑动viewpager 切换tab
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		viewPager.setCurrentItem(0);//初始显示第0页



	}



	private class MessageFragmentAdapter extends FragmentPagerAdapter {

		/**
		 * Pages and titles come straight from the list and array passed in. getPageTitle assumes
		 * there are at least as many titles as fragments.
		 */
		String[] titles;
		List<BaseFragment> fragments;
		public MessageFragmentAdapter(FragmentManager fm,String[] titles,List<BaseFragment> fragments) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	/**
	 * Runs on the main thread because it touches the tab bar. Any other String posted on the
	 * default bus is ignored here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEven(String message){
		if (message.equals("message")){
			tabLayout.b(0);
			LogUtil.logError("---","----message---");
		}else if (message.equals("notice")){
			tabLayout.b(1);
			LogUtil.logError("---","----notice---");
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and unregistered in onDestroy, so String events reach
		// this activity only while it exists.
		EventBus.getDefault().register(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_message_center;
	}

}
