/*
 * Shows a city picker for either the departure side (type 1) or the destination side (type 2) of a
 * ticket search, reading the side from the launching Intent. A hot-city list and a search list
 * share one container. Typing in the city field switches between the two lists and passes the
 * current text to the search list on every change. The public return methods hand the chosen city,
 * station or pair back to the caller as an OK result and close the screen. A touch outside the
 * focused city field hides the soft keyboard.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.helper.LogUtil;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {
    /**
     * The text in this field decides which list is visible, and the same text is the search key.
     */
    @BindView(R.id.et_city)
    public EditText et_city;

    /**
     * Built with the current type, so type must already be read from the Intent when initFragments
     * runs. It is the list visible while the field is empty.
     */
    private HotCityFragment hotCityFragment;
    /**
     * Created once in initFragments. It receives every search key, including the empty string.
     */
    private CitySeachFragment citySearchFragment;
    private FragmentManager fragmentManager;

    //1 出发城市 2 目的城市
    public int type = 1;

    //传入出发城市对象
    public DepartCityData departCityData;

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @Override
    protected void initViews() {
        super.initViews();
        //获取type类型
        type = getIntent().getIntExtra("type", 1);

        initFragments();

        addSearchWatcher();

        // Only destination mode reads departCityData. In departure mode the field stays null.
        if (type == 2) {
            departCityData = (DepartCityData) getIntent().getSerializableExtra("departCityData");
            tv_title.setText("目的城市");
        }
    }

    /**
     * 初始化Fragments
     */
    public void initFragments() {
        fragmentManager = getSupportFragmentManager();
        citySearchFragment = CitySeachFragment.newInstance();
        hotCityFragment = HotCityFragment.newInstance(type);

        // Both lists are added to fm_list in one transaction with the search list hidden. The hot
        // list shows first, and the show methods normally only toggle visibility afterwards.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fm_list, hotCityFragment);
        transaction.add(R.id.fm_list, citySearchFragment);
        transaction.hide(citySearchFragment);
        transaction.commit();
    }

    /**
     * 添加查询监听
     */
    public void addSearchWatcher() {
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.logInfoWithTag(simpleName, "beforeTextChanged---" + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text, even one space, shows the search list. Deleting back to
                // empty restores the hot list. searchCity runs in both cases.
                LogUtil.logInfoWithTag(simpleName, "onTextChanged---" + charSequence.toString());
                //输入框为空显示热门城市
                if (charSequence.length() > 0) {
                    showSearchFragment();
                } else {
                    showHotFragment();
                }

                //搜索
                searchCity(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.logInfoWithTag(simpleName, "afterTextChanged---" + editable.toString());
            }
        });
    }

    /**
     * 搜索页面
     */
    private void showSearchFragment() {
        // The add branch runs only if the fragment is not attached. After initFragments has
        // committed, the show branch is the usual path.
        if (!citySearchFragment.isAdded()) {
            LogUtil.logInfoWithTag(simpleName, "addFragment");
            fragmentManager.beginTransaction().hide(hotCityFragment).add(R.id.fm_list, citySearchFragment).commit();
        } else {
            LogUtil.logInfoWithTag(simpleName, "ShowFragment");
            fragmentManager.beginTransaction().hide(hotCityFragment).show(citySearchFragment).commit();
        }
    }

    /**
     * 热门城市
     */
    private void showHotFragment() {
        // Mirrors showSearchFragment with the roles swapped. The hot list is normally already
        // added, so it is only shown again.
        if (!hotCityFragment.isAdded()) {
            LogUtil.logInfoWithTag(simpleName, "addFragment");
            fragmentManager.beginTransaction().hide(citySearchFragment).add(R.id.fm_list, hotCityFragment).commit();
        } else {
            LogUtil.logInfoWithTag(simpleName, "ShowFragment");
            fragmentManager.beginTransaction().hide(citySearchFragment).show(hotCityFragment).commit();
        }
    }

    /**
     * 返回 出发城市
     */
    public void returnDepartCity(DepartCityData data) {
        // The chosen departure city goes back under the key "departCityData", and the caller sees
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("departCityData", data);
        this.setResult(RESULT_OK, intent);

        this.finish();
    }

    /**
     * 返回 目的城市
     */
    public void returnReachStations(ReachStationsData data) {
        // The destination goes back under "reachStationsData", the key the caller reads for this
        // case.
        Intent intent = new Intent();
        intent.putExtra("reachStationsData", data);
        this.setResult(RESULT_OK, intent);

        this.finish();
    }

    /**
     * 返回城市对
     */
    public void returnCityPair(DepartCityData departCityData, ReachStationsData reachStationsData) {
        // Puts both keys in one result, so the caller gets departure and destination together.
        Intent intent = new Intent();
        intent.putExtra("departCityData", departCityData);
        intent.putExtra("reachStationsData", reachStationsData);
        this.setResult(RESULT_OK, intent);

        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Leaves without setResult, so the caller receives RESULT_CANCELED and no city data.
        closeActivity();
    }

    @OnClick(R.id.customized_back)
    public void onClickBack() {
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    /**
     * 搜索
     *
     * @param key 关键字
     */
    public void searchCity(String key) {
        LogUtil.logInfoWithTag(simpleName, "onSeach---" + key);
        // citySearchFragment exists from initFragments onward, so this call is valid once
        // initViews has run.
        citySearchFragment.search(key);
    }

    /**
     * 点击关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN. The event is still dispatched normally
        // afterwards, so the tapped view also gets the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window did not consume fall through to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    public boolean isTouchOutside(View view, MotionEvent event) {
        // If nothing has focus or the focused view is not an EditText, the method returns false
        // and the keyboard is left alone.
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left
                    + view.getWidth(), bootom = top + view.getHeight();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: a field at (20,100) sized 300x50 contains x 21..319 and y 101..149, so a
            // touch at (200,170) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bootom) {// 点击文本框内
                return false;
            } else {// 不是在点击文本框内
                return true;
            }
        }
        return false;
    }
}
