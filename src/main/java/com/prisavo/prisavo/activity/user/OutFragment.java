package com.prisavo.prisavo.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.OutCardActivity;
import com.prisavo.prisavo.activity.carticket.UserPersonActivity;
import com.prisavo.prisavo.activity.highway.HighWayVehicleManagementActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.order.MessageCenterActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.NewsData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.network.UserPresenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 * 个人center
 *
 */
public class OutFragment extends BaseFragment {
    @BindView(R.id.user_tv_qianbao_belance)
    protected TextView tv_qianbao_belance;
    @BindView(R.id.user_rl_person_header)
    protected RelativeLayout rl_person_header;
    @BindView(R.id.user_rl_person_header_login)
    protected RelativeLayout rl_person_header_login;
    @BindView(R.id.user_tv_nickname)
    protected TextView out_fragment_nickname;
    @BindView(R.id.user_tv_phonenumber)
    protected TextView out_fragment_phonenumber;
    /**
     * 消息通知
     */
    @BindView(R.id.user_rl_notify_massage)
    protected RelativeLayout layout_notify_massage;
    @BindView(R.id.tv_notify_massage_tip)
    protected TextView tv_notify_massage_tip;
    /**
     * 头像
     */
    @BindView(R.id.user_img_avator)
    protected ImageView headPic;
    @BindView(R.id.user_tv_cardnunmber)
    protected TextView tvCardnunmber;
    @BindView(R.id.user_tv_month)
    protected TextView text_month;

    @BindView(R.id.user_tv_day)
    protected TextView text_day;
    /**
     * 实名flag
     */
    @BindView(R.id.user_tv_isAuth)
    protected TextView tvIsAuth;

    @BindView(R.id.user_ll_usual_person)
    protected LinearLayout out_fragment_usual_person;
    @BindView(R.id.user_v_usual_car_view)
    protected View out_fragment_usual_car_view;
    @BindView(R.id.user_ll_usual_car)
    protected LinearLayout out_fragment_usual_car;
    protected MainActivity mainActivity;
    protected boolean userVisible;
    private UserPresenter userRequest;
    /**
     * The month is formatted with the English locale, so it shows an abbreviation such as "Jan"
     * whatever the device language.
     */
    DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
    Calendar calendar = Calendar.getInstance();
    /**
     * The day is read once when the fragment object is built, so a fragment kept alive past
     * midnight keeps showing the earlier day.
     */
    int today = calendar.get(Calendar.DAY_OF_MONTH);
    private String balance;

    @Override
    public int getLayoutId() {
        return R.layout.out_fragment_main;
    }

    CardPresenter2 apiService = null;
    @Override
    public void initViews() {
        super.initViews();
        out_fragment_usual_person.setVisibility(View.VISIBLE);
        mainActivity = (MainActivity) getActivity();
        apiService=new CardPresenter2(getActivity());
        userRequest = new UserPresenter(getActivity());
        text_month.setText(monthFormat.format(new Date()));
        text_day.setText(today + "");
    }

    private void showUserInfo(UserData data) {
        out_fragment_phonenumber.setText(data.getMobile());
        // Only a null nickname falls back to "用户" plus the mobile number; an empty nickname is
        // shown as it is.
        if (data.getNick_name() == null) {
            out_fragment_nickname.setText("用户" + data.getMobile());
        } else {
            out_fragment_nickname.setText(data.getNick_name());
        }
        // getAuth_flag() must not be null here; any value other than "未认证" counts as real-name
        // verified.
        if (data.getAuth_flag().equals("未认证")) {
            tvIsAuth.setText("未实名用户");
        } else {
            tvIsAuth.setText("实名用户");
        }
        if (BaseApplication.getInstance().isCmm()) {
            out_fragment_usual_car.setVisibility(View.VISIBLE);
            out_fragment_usual_car_view.setVisibility(View.VISIBLE);
        } else {
            out_fragment_usual_car.setVisibility(View.GONE);
            out_fragment_usual_car_view.setVisibility(View.GONE);
        }


        float belance = data.getAccount_balance();
        // Rounds to two decimals for display, e.g. 12.345f gives "12.35"; the rounded value is
        // also written back into the shared user data.
        balance = String.format(Locale.US, "%.2f", belance);
        // Float.valueOf parses the formatted string; Locale.US keeps the dot it needs.
        BaseApplication.getInstance().getUserData().setAccount_balance(Float.valueOf(balance));
        LogUtil.logDebug(balance + "元");
        tv_qianbao_belance.setText(balance);
        ImageLoaderUtils.loadCircleImage(headPic, data.getUser_photo(), true, 400, 400);
    }

    /**
     * Every time the fragment becomes visible the user state is reloaded, and onResume forces this
     * path as well, so a resume also triggers the network calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            refreshUserState();
        } else {
            userVisible = false;
        }
    }

    /**
     * With no user data the header switches to the login prompt and the counters reset to "0";
     * otherwise the profile, card list, notices and unread count are fetched one after another.
     */
    protected void refreshUserState() {
        if (BaseApplication.getInstance().getUserData() == null) {
            // The header views may not be bound yet when this runs from setUserVisibleHint before
            // initViews, hence the null check.
            if (null != rl_person_header) {
                rl_person_header.setVisibility(View.GONE);
                rl_person_header_login.setVisibility(View.VISIBLE);
                tv_qianbao_belance.setText("0");
            tvCardnunmber.setText("0");
            }
            // These views are used outside the null check, so this branch assumes the views are
            // already bound.
            out_fragment_usual_car_view.setVisibility(View.GONE);
            out_fragment_usual_car.setVisibility(View.GONE);
        } else {
            // userRequest and apiService are created in initViews, so this branch needs initViews
            // to have run first.
            userRequest.loadInfo(BaseApplication.getInstance().getToken());
            if (null != rl_person_header) {
                rl_person_header_login.setVisibility(View.GONE);
                rl_person_header.setVisibility(View.VISIBLE);
            }
            if (BaseApplication.getInstance().isLogin()) {
                apiService.fetchProfile(BaseApplication.getInstance().getUserData().getToken());
                // The callback is set after the request is started, and each later step replaces
                // it on the same presenter, so the requests must run strictly one after another.
                apiService.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse response) {
                        // The response data replaces the shared user data before it is shown, so
                        // showUserInfo reads the new profile.
                        BaseApplication.getInstance().setUserData((UserData) response.getData());
                        showUserInfo(BaseApplication.getInstance().getUserData());
                        loadCards();
                        BaseApplication.updateAppSetData();

                    }

                    @Override
                    public void notifyFailure(ApiResponse response) {
                        // A failed profile fetch still moves on to load the cards, so the rest of
                        // the chain runs either way.
                        loadCards();
                    }
                });

            }
        }

    }

    @OnClick(R.id.out_fragment_set)
    public void onClickSet() {
        ((MainActivity) getActivity()).openActivity(SetActvity.class);
    }

    @OnClick(R.id.my_purse)
    public void onClickMypurse() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // Passes the balance string last formatted by showUserInfo, which is null if the
            // profile has not loaded yet.
            bundle.putString("qianbaoBalance", balance);
            ((MainActivity) getActivity()).openActivityWithBundle(MyPurseActivity.class, bundle);
        }
    }

    //消息中心
    @OnClick(R.id.user_rl_notify_massage)
    public void onRightClickMassage() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            MessageCenterActivity.start(getActivity());
        }
    }

    @OnClick(R.id.out_fragment_outcards)
    public void onClickOutCard() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            ((MainActivity) getActivity()).openActivity(OutCardActivity.class);
        }
    }

    @OnClick(R.id.user_rl_person_header)
    public void onClickUser() {
        ((MainActivity) getActivity()).openActivityForResult(UserInfoActivity.class, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError("OutFragment", "onResume");
        setUserVisibleHint(true);
    }

    @OnClick(R.id.user_rl_person_header_login)
    public void onClickUserLogin() {
        ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);


    }

    @OnClick(R.id.out_fragment_usual_address)
    public void onClickAddress() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            MyAddressActivity.start(getActivity());
        }
    }

    @OnClick(R.id.user_ll_usual_car)
    public void onClickUsualCar() {
        ((MainActivity) getActivity()).startActivityIfLoggedIn(HighWayVehicleManagementActivity.class);
    }


    @OnClick(R.id.out_fragment_service_online)
    public void onClickServiceOnline() {
        new ConfirmDialog(getActivity(), "拨打电话：0000-0000000",
                "取消",
                new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:0000-0000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).show();


    }

    @OnClick(R.id.out_fragment_problem)
    public void onClickProblem() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        ((MainActivity) getActivity()).openActivityWithBundle(CommonProblemActivity.class, bundle);
    }

    @OnClick(R.id.out_fragment_cooperate)
    public void onClickServiceCooperate() {
        ((MainActivity) getActivity()).openActivity(CooperateActivity.class);
    }

    @OnClick(R.id.out_fragment_bigcustomer)
    public void onClickBigCustomer() {
        ((MainActivity) getActivity()).openActivity(CustomizedActivity.class);
    }

    @OnClick(R.id.out_fragment_aboutus)
    public void onClickAboutUs() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "view/web/page/about_app.html");
        bundle.putString("title", "关于我们");
        ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
    }

    /**
     * Step two of the chain; the success and failure paths both go on to loadNewsList.
     */
    public void loadCards() {
        if (((MainActivity) getActivity()).isLogin()) {
            apiService.fetchBalance(BaseApplication.getInstance().getToken());
            apiService.setCallback(new ResultCallback() {

                @Override
                public void notifySuccess(ApiResponse response) {
                    if (response.getData() != null) {
                        if (((ListResponse) response.getData()).getList() != null) {
                            // The shared card list is cleared and refilled only when the server
                            // returns a list, and on failure the previous cards stay.
                            BaseApplication.getInstance().getCardList().clear();
                            BaseApplication.getInstance().getCardList().addAll(((ListResponse) response.getData()).getList());
                            tvCardnunmber.setText(String.valueOf(BaseApplication.getInstance().getCardList().size()));
                        }
                    }
                    loadNewsList();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    loadNewsList();
                }
            });

        }
    }

    /**
     * Step three of the chain; the unread tip is refreshed unless the response succeeds with no
     * data.
     */
    private void loadNewsList() {
        if (((MainActivity) getActivity()).isLogin()) {
            apiService.fetchNotice(BaseApplication.getInstance().getToken());
            apiService.setCallback(new ResultCallback() {

                @Override
                public void notifySuccess(ApiResponse response) {
                    if (response.getData() != null) {
                        if (((ListResponse) response.getData()).getList() != null) {
                            BaseApplication.getInstance().getCachedCardList().clear();
                            BaseApplication.getInstance().getCachedCardList().addAll(((ListResponse) response.getData()).getList());
                        }

                        updateUnreadTip();
                    }
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    updateUnreadTip();
                }
            });

        }
    }

    /**
     * Last step of the chain: it queries with "0" and "99" and counts the entries whose status is
     * "未读".
     */
    private void updateUnreadTip() {
        apiService.queryLog(BaseApplication.getInstance().getToken(), "0","99" );
        apiService.setCallback(new ResultCallback() {

            @Override
            public void notifySuccess(ApiResponse response) {
                // The success path assumes the data is a ListResponse and not null.
                ListResponse listResponse = (ListResponse) response.getData();

                if (listResponse.getList() != null) {
                    for (NewsData message : (List<NewsData>) listResponse.getList()) {

                    }
                    int notRead = 0;
                    for (int i = 0; i < listResponse.getList().size(); i++) {
                        if ("未读".equals(((NewsData) listResponse.getList().get(i)).getStatus())) {
                            notRead++;
                        }
                    }
                    // The tip is shown as a dot only; the count itself is never displayed.
                    if (notRead == 0) {
                        tv_notify_massage_tip.setVisibility(View.GONE);
                    } else {
                        tv_notify_massage_tip.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                  // When the query fails the tip is hidden, so no unread marker is shown.
                  tv_notify_massage_tip.setVisibility(View.GONE);
            }
        });
    }
    @OnClick(R.id.user_ll_usual_person)
    public void openPerson() {
        ((MainActivity) getActivity()).startActivityIfLoggedIn(UserPersonActivity.class);
    }
}
