/*
 * Shows the highway account screen: a wallet balance that can be masked, a snapping carousel of
 * the user's cars, and buttons that open recharge, trade detail, QR code, range and FAQ screens.
 * initViews shows the cached balance and builds the carousel over the shared cars list. onResume
 * reloads the balance and the car list from the server whenever the user is logged in, and
 * reapplies the mask setting. The mask setting is stored as the "isCbMoney" boolean in the default
 * SharedPreferences and defaults to shown. The adapter calls back into onCheckedClick to turn a
 * car's auto-pay on or off, which then reloads the list.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.CommonProblemActivity;
import com.prisavo.prisavo.activity.user.MyPurseChargeActivity;
import com.prisavo.prisavo.activity.user.MyPurseTradeActivity;
import com.prisavo.prisavo.activity.user.pay.OpenSecretPaymentBindcarActivity;
import com.prisavo.prisavo.adapter.HighWayCarAdapter2;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.BalanceQueryBean;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.network.UserPresenter;
import com.prisavo.prisavo.widget.ClipViewPager;
import com.prisavo.prisavo.widget.ScalePageTransformer;
import com.leochuan.ScaleLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HighWayActivity extends BaseActivity implements HighWayCarAdapter2.OnCarSwitchListener {
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.highway_viewPager)
    protected ClipViewPager viewPager;
    @BindView(R.id.highway_viewPagerLayout)
    protected LinearLayout viewPagerLayout;
    @BindView(R.id.highway_tv_money)
    protected TextView tvMoney;
    @BindView(R.id.highway_cb_hide)
    protected CheckBox highway_cb_hide;

    private CarouselLayoutManager carLayoutManager;
    private HighWayCarAdapter2 carAdapter;
    private CardPresenter2 carPresenter;
    private UserPresenter balancePresenter;

    /**
     * The adapter is built over this same list object, so every update clears and refills it in
     * place and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing stale data.
     */
    public List<CarData> cars = new ArrayList<>();

    private int selectedIndex = 0;
    private boolean needRefresh = true;
    /**
     * Balance formatted to two decimals; it is put in tvMoney only while the checkbox is checked.
     * initViews and a successful queryBalance overwrite it.
     */
    private String balanceText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way;
    }

    @Override
    protected void initViews() {
        super.initViews();
        balancePresenter=new UserPresenter(this);
        carPresenter = new CardPresenter2(this);

        // Rounds the cached balance to two decimals (for example 7.5 becomes "7.50") and writes
        // the rounded value back, so the cached user data matches what is displayed.
        balanceText = String.format(Locale.US, "%.2f", BaseApplication.getInstance().getUserData().getAccount_balance());
        LogUtil.logError("dorin","余额 ="+balanceText);
        BaseApplication.getInstance().getUserData().setAccount_balance(Float.valueOf(balanceText));
        tvMoney.setText(balanceText);
        setupCarousel();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSelf());
        // The default is true, so the balance is visible until the user unchecks the box once.
        boolean isCbFlag = preferences.getBoolean("isCbMoney", true);
        highway_cb_hide.setChecked(isCbFlag);
        tvMoney.setText(isCbFlag?balanceText:"****");
        // The checkbox state is set before the listener is attached, so this initial setChecked
        // does not trigger a preference write.
        setupCheckBox();//设置余额显示checkbox点击监听器
    }

    //设置余额显示checkbox点击监听器
    private void setupCheckBox() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSelf());
        boolean isCbFlag = preferences.getBoolean("isCbMoney", true);
        highway_cb_hide.setChecked(isCbFlag);
        highway_cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // commit writes synchronously, so onResume and setupCheckBox read the new value on
                // their next read.
                PreferenceManager.getDefaultSharedPreferences(HighWayActivity.this.getSelf())
                        .edit()
                        .putBoolean("isCbMoney",isChecked)
                        .commit();
                if(isChecked){
                    tvMoney.setText(balanceText);

                }else{
                    tvMoney.setText("****");

                }
            }
        });

    }

    @OnClick(R.id.highway_ll_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.highway_btn_recharge)
    public void Recharge() {
        startActivityIfLoggedIn(MyPurseChargeActivity.class);
    }

    @OnClick(R.id.highway_btn_tradedetail)
        public void tradeDetail(){
        startActivityIfLoggedIn(MyPurseTradeActivity.class);
    }

    @OnClick(R.id.highway_ll_qrcode)
    public void onClickQRCode() {
        startActivityIfLoggedIn(GaoSuTongXingActivity.class);
    }

    @OnClick(R.id.highway_tv_range)
    public void onClickRange() {
        openActivity(HighWayRangeActivity.class);
    }

    @OnClick(R.id.highway_tv_roblem)
    public void onClickCommonProblem() {
        Bundle bundle = new Bundle();
        // Passes type 2 to CommonProblemActivity; the car flow passes type 1 to a different
        // screen.
        bundle.putInt("type", 2);
        openActivityWithBundle(CommonProblemActivity.class, bundle);
    }

    /**
     * The adapter shares the cars list, and this activity is set as the target for row switch
     * clicks. The RecyclerView is laid out by a ScaleLayoutManager built with 10.
     */
    private void setupCarousel() {
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        carAdapter = new HighWayCarAdapter2(cars);
        carAdapter.setSwitchListener(this);
        setSelectedIndex(0);
        carLayoutManager = new CarouselLayoutManager(0, false);
        carLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        carLayoutManager.setMaxVisibleItems(1);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new ScaleLayoutManager(this, 10));
        mRecyclerView.setAdapter(carAdapter);
        // With nested scrolling off, flings on the carousel are not passed on to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // After a scroll or fling, the snap helper brings the nearest card to rest in the centre.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    private void setSelectedIndex(int index) {
        // While the list is empty the index stays at its previous value. At setup time the list is
        // still empty, so it stays 0.
        if (cars.isEmpty()) return;
        selectedIndex = index;
    }

    // 查询余额
    private void queryBalance(){
        // The request is sent before setCallback runs. The handler that answers is whichever one
        // is set on balancePresenter when the response arrives.
        balancePresenter.loadInfo(BaseApplication.getInstance().getToken());
        balancePresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse data) {
                if (data != null) {
                    BalanceQueryBean balanceQueryBean = (BalanceQueryBean) data.getData();
                    // The server sends the balance as a string. It is parsed and re-formatted, so
                    // for example "100" becomes "100.00".
                    double aDouble = Double.parseDouble(balanceQueryBean.getAccount_balance());
                    balanceText = String.format(Locale.US, "%.2f", aDouble);
                    LogUtil.logError("dorin","余额 ="+balanceText);
                    if(!TextUtils.isEmpty(balanceText)){
                        BaseApplication.getInstance().getUserData().setAccount_balance(Float.valueOf(balanceText));
                        // The current checkbox state, not the preference, decides whether the new
                        // balance is shown or masked.
                        if(highway_cb_hide.isChecked()){
                            tvMoney.setText(balanceText);
                        }else{
                            tvMoney.setText("****");
                        }
                    }
                }
            }

            @Override
            public void notifyFailure(ApiResponse data) {

            }
        });
    }

    // 查询车辆
    public void loadCarList(boolean refresh) {
        if (!BaseApplication.getInstance().isLogin()) {
            return;
        }
        carPresenter.fetchCardInfo(BaseApplication.getInstance().getToken(), refresh);
        carPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse data) {
                ListResponse listResponse = (ListResponse) data.getData();
                cars.clear();
                cars.addAll(listResponse.getList());
                // Adds one more CarData whose number is "ojbk" after the server's cars. Two cars
                // from the server therefore give three adapter items.
                CarData c= new CarData();
                c.setNumber("ojbk");
                cars.add(c);

                carAdapter.notifyDataSetChanged();

            }

            @Override
            public void notifyFailure(ApiResponse data) {
                if (data != null) {
                    ToastUtils.showLong(HighWayActivity.this, data.getMsg());
                } else {
                    ToastUtils.showLong(HighWayActivity.this, "添加失败");
                }
            }
        });
    }

    /**
     * When no_passwd_by_autopay is "0", opens OpenSecretPaymentBindcarActivity with type 1 and
     * request code 2, and nothing is submitted. Otherwise it submits carNo and switchF.
     */
    public void applyAutoPay(String carNo, String switchF) {
        if (!BaseApplication.getInstance().isLogin()) {
            return;
        }
        if ("0".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_autopay())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            openActivityForResultWithBundle(OpenSecretPaymentBindcarActivity.class, bundle, 2);
        } else {
            carPresenter.submitApplication(BaseApplication.getInstance().getToken(), carNo, switchF);
            carPresenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    ListResponse listResponse = (ListResponse) data.getData();
                    // A null or empty response leaves the current list alone. Unlike loadCarList,
                    // no trailing item is appended to the returned list.
                    if (listResponse == null || listResponse.getList().isEmpty()) {
                        return;
                    }
                    cars.clear();
                    cars.addAll(listResponse.getList());
                    carAdapter.notifyDataSetChanged();

                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    if (data != null) {
                        ToastUtils.showLong(HighWayActivity.this, data.getMsg());
                    } else {
                        ToastUtils.showLong(HighWayActivity.this, "设置失败");
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 clears needRefresh; other result codes leave it unchanged.
        if (resultCode == 1) {
            needRefresh = false;
        }
    }

    /**
     * Runs every time the screen returns to the foreground, for example after recharge or payment
     * setup, so the balance and cars are reloaded then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.getInstance().isLogin()) {
            queryBalance();
            loadCarList(true);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSelf());
            boolean isCbFlag1 = preferences.getBoolean("isCbMoney", true);
            // The change listener is already attached here. If the stored value differs from the
            // box, this fires onCheckedChanged, which writes the same value back and updates
            // tvMoney.
            highway_cb_hide.setChecked(isCbFlag1);
            // This shows the balanceText already held. The queryBalance started above replaces it
            // later, when its response arrives.
            tvMoney.setText(isCbFlag1?balanceText:"****");

        }
    }


    /**
     * Uses the same gate as applyAutoPay. position indexes cars directly, so it must match the
     * adapter's position. The switch value sent is "1" when the car's auto_pay equals "关闭",
     * otherwise "0".
     */
    @Override
    public void onCheckedClick(View v, final int position) {
        if (!BaseApplication.getInstance().isLogin()) {
            return;
        }
        if ("0".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_autopay())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            openActivityForResultWithBundle(OpenSecretPaymentBindcarActivity.class, bundle, 2);
        } else {
            carPresenter.submitApplication(BaseApplication.getInstance().getToken(), cars.get(position).getCar_no(), cars.get(position).getAuto_pay().equals("关闭") ? "1" : "0");
            carPresenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    ListResponse listResponse = (ListResponse) data.getData();
                    // The response list is not used. The whole list is fetched again through
                    // loadCarList, which also re-appends the trailing item and sets its own
                    // callback on carPresenter.
                    loadCarList(true);
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    if (data != null) {
                        ToastUtils.showLong(HighWayActivity.this, data.getMsg());
                    } else {
                        ToastUtils.showLong(HighWayActivity.this, "设置失败");
                    }
                }
            });
        }
    }
}
