/*
 * Shows the result screen after a car-ticket purchase, reading the order number from the launching
 * intent and keeping it for the next step. On start it checks a promotion period held on the
 * shared application object. When the current time falls inside that period, it shows the
 * promotion block and hides the back-to-home link. From here the user can share a webpage, go on
 * to the order details with the saved order number, or return to the main page; the system back
 * key also goes on to the order details.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.helper.ShareUtil;
import com.prisavo.prisavo.helper.DateUtil;

public class CarticketStatusActivity extends BaseActivity {
    @BindView(R.id.carticketresultstatus_ll)
    protected LinearLayout carticketresultstatus_ll;
    @BindView(R.id.carticketresultstatus_back)
    protected TextView carticketresultstatus_back;
    /**
     * Stays null when the intent or its extras lack "orderNo"; it is passed on unchanged to the
     * details screen.
     */
    private String orderNo;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                orderNo = bundle.getString("orderNo");
            }
        }
        showStatusByDate();
    }

    private void showStatusByDate() {
        HuoDongData activityData = BaseApplication.getInstance().activityData;
        if (activityData != null) {
            long effTimeMillis = DateUtil.parseTimeMillis(activityData.getEff_date());
            long expTimeMillis = DateUtil.parseTimeMillis(activityData.getExp_date());
            long nowTime = System.currentTimeMillis();
            // Both ends of the period are inclusive; with no activity data, the layout keeps its
            // default visibility.
            if (nowTime >= effTimeMillis && nowTime <= expTimeMillis) {
                carticketresultstatus_ll.setVisibility(View.VISIBLE);
                carticketresultstatus_back.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.carticketresultstatus_shade)
    public void onClickHome() {
        ShareUtil.shareWebpage(getSelf(), 1, "桂民出行购车票最高送33元红包！还能抽彩电等大奖！", "桂民出行三月三活动", "http://share.example:2080/malls/weixin_demo/share");
    }

    @OnClick(R.id.carticketresultstatus_next)
    public void onClickNext() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        openActivityWithBundle(CarTicketOrderDetailsActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.carticketresultstatus_back)
    public void onClickBack() {
        Bundle bundle = new Bundle();
        bundle.putString("page", "main_page");
        openActivityWithBundle(MainActivity.class, bundle);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the order details instead of the previous screen, and the finish() inside
        // onClickNext removes this result screen.
        onClickNext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.carticketresultstatus_activity;
    }
}
