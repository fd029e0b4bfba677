/*
 * Drives the ticket application screen for one bus schedule on one date: it shows trip details,
 * collects up to five passengers from other screens, optionally underwrites travel insurance and
 * submits the order. Schedule and date arrive as intent extras set by start. Passengers come back
 * through onActivityResult and are kept in passengers, each with one inflated row in ll_list.
 * updatePrice recomputes the total whenever passengers or the insurance box change; when insurance
 * is ticked it requests underwriting data that submitOrder later sends with the order.
 */
package com.prisavo.prisavo.activity.carticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.BannerActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.GKXCheckInsuranceData;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.SchedulesData;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderLoadPresenter;
import com.prisavo.prisavo.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApplyActivity extends BaseActivity {

    @BindView(R.id.tv_departtime)
    protected TextView tv_departtime;
    @BindView(R.id.tv_start)
    protected TextView tv_start;
    @BindView(R.id.tv_week)
    protected TextView tv_week;
    @BindView(R.id.tv_end)
    protected TextView tv_end;
    @BindView(R.id.tv_datetime)
    protected TextView tv_datetime;
    @BindView(R.id.tv_unitprice)
    protected TextView tv_unitprice;
    @BindView(R.id.tv_price)
    protected TextView tv_price;
    @BindView(R.id.ll_list)
    protected LinearLayout ll_list;

    @BindView(R.id.et_name)
    protected EditText et_name;
    @BindView(R.id.et_mobile)
    protected EditText et_mobile;

    @BindView(R.id.cb_insurance)
    protected CheckBox cb_insurance;

    /**
     * Selected passengers in display order, capped at five and unique by service number; this list
     * drives the rows, the price and the order request.
     */
    public List<UserPersonData> passengers = new ArrayList<>();

    public CustomDialog descriptionDialog;
    public SchedulesData schedule;
    public String checkDate;
    public double totalPrice;
    //核保信息
    public List<GKXCheckInsuranceData> insuranceList = new ArrayList<>();
    private OrderLoadPresenter apiClient;

    /**
     * Sent to saveOrder. It becomes "1" after an underwriting response with at least one entry and
     * "0" whenever updatePrice runs with the box unticked, so the first updatePrice call in
     * initViews sets it to "0".
     */
    private String insuranceFlag;
        @Override
    protected void initViews() {
        super.initViews();
        // apiClient and the intent data must exist before showTripInfo and updatePrice, which read
        // schedule and may call apiClient.
        apiClient=new OrderLoadPresenter(this);
        loadIntentData();
        initDescriptionDialog();
        showTripInfo();
        cb_insurance.setChecked(false);//默认先不选中
        updatePrice();
        // A click listener fires only on user taps, not on the setChecked calls inside
        // updatePrice, so an underwriting result never re-triggers another request.
        cb_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) view).isChecked();
                updatePrice();
            }
        });
    }

    /**
     * Launch helper; the extra keys must match the ones loadIntentData reads.
     */
    public static void start(Context context, SchedulesData schedule, String checkDate) {
        Intent starter = new Intent(context, ApplyActivity.class);
        starter.putExtra("schedulesData", schedule);
        starter.putExtra("checkDate", checkDate);
        context.startActivity(starter);
    }

    public void loadIntentData() {
        schedule = (SchedulesData) getIntent().getSerializableExtra("schedulesData");
        checkDate = getIntent().getStringExtra("checkDate");
    }

    @SuppressLint("SetTextI18n")
    public void showTripInfo() {
        // Needs non-null schedule and checkDate; DateUtil derives the weekday label from the
        // checkDate string.
        String week = DateUtil.getWeekday(checkDate);
        tv_departtime.setText(checkDate + " " + week + " " + schedule.getDeparttime() + " 发车");
        tv_start.setText(schedule.getDepartorgname());
        tv_week.setText(week);
        tv_end.setText(schedule.getReachstationname());
        tv_datetime.setText(checkDate + " " + schedule.getDeparttime());
        tv_unitprice.setText("￥" + schedule.getFullprice());
    }

    @OnClick(R.id.tv_description)
    public void description() {
        descriptionDialog.show();
    }

    @OnClick(R.id.customized_back)
    public void onClickBack() {
        this.finish();
    }

    public void initDescriptionDialog() {
        // Built once and reused. The OK listener refers to descriptionDialog itself, which is
        // already assigned by the time any click can happen.
        descriptionDialog = new CustomDialog.Builder(this)
                .setCancelable(true)
                .setView(R.layout.dialog_description)
                .setWidthDimen(R.dimen.dialog_w)
                .setStyle(R.style.Dialog)
                .addViewOnClick(R.id.dialg_ok, v -> descriptionDialog.dismiss())
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the passenger picker opened by add, which returns a checkedList; request 3
        // is the edit screen opened from a passenger row, which returns one person. A result code
        // of -1 is RESULT_OK, so a cancelled screen changes nothing.
        switch (requestCode) {
            case 1: {
                if (resultCode == -1) {
                    List<UserPersonData> checkedList = (List<UserPersonData>) data.getSerializableExtra("checkedList");
                    if (checkedList != null) {
                        addPassengers(checkedList);
                    }
                }
                break;
            }
            case 3: {
                if (resultCode == -1) {
                    UserPersonData user = (UserPersonData) data.getSerializableExtra("person");
                    if (user != null) {
                        updatePassenger(user);

                    }
                }
            }
        }
    }

    private void addPassengers(List<UserPersonData> checkedList) {
        //去重
        for (UserPersonData add : checkedList) {
            boolean contains = false;
            for (UserPersonData exist : passengers) {
                if (add.getService_no().equals(exist.getService_no())) {
                    contains = true;
                    break;
                }
            }
            if (contains == false) {
                // Example: with four passengers listed and three new ones picked, the first new
                // one is added, the second triggers the five-ticket toast and the loop stops, so
                // the third is never examined.
                if (passengers.size() < 5) {
                    passengers.add(add);
                    addPassengerView(add);

                    // The contact fields are filled only while they are empty, so the first added
                    // passenger becomes the default contact and typed values are kept.
                    String mobile = et_mobile.getText().toString();
                    String name = et_name.getText().toString();
                    if (TextUtils.isEmpty(name)) et_name.setText(add.getName());
                    if (TextUtils.isEmpty(mobile)) et_mobile.setText(add.getMobile());
                } else {
                    ToastUtils.showShort(this, "一张订单最多可购5张票！");
                    break;
                }
            }
        }
        // The price is recomputed once after the whole batch, even when nothing new was added.
        updatePrice();
    }

    public void addPassengerView(UserPersonData user) {
        // Each row's listeners capture its own user and view, so a delete or an edit acts on
        // exactly that passenger and row.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.person_lv_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
        TextView tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);

        tv_name.setText(user.getName());
        tv_idcard.setText(user.getIdcard());
        tv_mobile.setText(user.getMobile());

        ((TextView) view.findViewById(R.id.tv_delete)).setVisibility(View.GONE);
        ((FrameLayout) view.findViewById(R.id.fl_left_icon)).setVisibility(View.VISIBLE);

        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.VISIBLE);
        iv_delete.setOnClickListener(v -> {
            ConfirmDialog dialog = new ConfirmDialog(ApplyActivity.this, "确定移除此乘车人吗？", "取消", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Removing the captured object and its row together keeps passengers and
                    // ll_list in step before the price is recomputed.
                    passengers.remove(user);
                    ll_list.removeView(view);
                    updatePrice();
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        });

        LinearLayout ll_out = (LinearLayout) view.findViewById(R.id.ll_out);
        ll_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getSelf(), PersonAddActivity.class);
                Bundle bundle = new Bundle();
                // Type 3 and request code 3 route the edited person back to the case 3 branch of
                // onActivityResult.
                bundle.putInt("type", 3);
                bundle.putString("service_no", user.getService_no());
                bundle.putString("name", user.getName());
                bundle.putString("idcard", user.getIdcard());
                bundle.putString("mobile", user.getMobile());

                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        });

        ll_list.addView(view);
    }

    public void updatePassenger(UserPersonData user) {
        for (UserPersonData exist : passengers) {
            // The edited person is matched by service number, and the new values are copied into
            // the existing object so it keeps its position in the list.
            if (exist.getService_no().equals(user.getService_no())) {
                exist.setName(user.getName());
                exist.setIdcard(user.getIdcard());
                exist.setMobile(user.getMobile());
                break;
            }
        }

        // Row texts are set only when a row is inflated, so all rows are rebuilt to show the
        // edited values.
        refreshPassengerViews();
    }

    public void refreshPassengerViews() {
        ll_list.removeAllViews();
        for (UserPersonData user : passengers) {
            addPassengerView(user);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updatePrice() {
        // The base fare is the full price times the passenger count, e.g. 45.0 for three
        // passengers at 15.0.
        totalPrice = schedule.getFullprice() * passengers.size();
        if (cb_insurance.isChecked()){
            if(passengers.size()>0){
                // Service numbers are joined with commas and the trailing comma is dropped, e.g.
                // "A1,B2"; the deleteCharAt is safe because this branch needs at least one
                // passenger.
                StringBuffer index = new StringBuffer();
                for (UserPersonData person:passengers) {
                    index.append(person.getService_no()+",");
                }
                index.deleteCharAt( index.length() - 1 );
                apiClient.loadOrderRecord(BaseApplication.getInstance().getToken(),index.toString(),String.valueOf(schedule.getFullprice()),checkDate + " " + schedule.getDeparttime());
                // With the box ticked, tv_price changes only when this callback answers: success adds
                // the premium, a failure unticks the box and shows the base fare.
                apiClient.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse apiResponse) {
                        insuranceList.clear();
                        insuranceList.addAll(((ListResponse) apiResponse.getData()).getList());
                        if(insuranceList.size()>0){
                            insuranceFlag="1";
                            cb_insurance.setChecked(true);
                            // The first entry's premium is charged per passenger: with a 20.0
                            // fare, two passengers and a premium of "3", the total is 40.0 + 6.0 =
                            // 46.0.
                            GKXCheckInsuranceData data = insuranceList.get(0);
                            double premium = Double.parseDouble(data.getPremium());
                            totalPrice += premium*passengers.size();
                            tv_price.setText("￥" + totalPrice);
                        }else{
                            cb_insurance.setChecked(false);
                            updatePrice();
                            ToastUtils.showShort(ApplyActivity.this,"核保失败!");
                        }
                    }

                    @Override
                    public void notifyFailure(ApiResponse apiResponse) {
                        insuranceList.clear();
                        cb_insurance.setChecked(false);
                        updatePrice();
                        ToastUtils.showShort(ApplyActivity.this,"核保失败!请检查网络");
                    }
                });
            }else {
                // Underwriting needs passengers, so the box is unticked again.
                ToastUtils.showShort(ApplyActivity.this,"请选择乘车人!");
                cb_insurance.setChecked(false);
            }
        } else {
            Log.e(simpleName, "updatePrice: unchecked" );
            insuranceFlag="0";
            // With the box unticked, the total is just the base fare.
            totalPrice = schedule.getFullprice() * passengers.size();
            tv_price.setText("￥" + totalPrice);
        }
    }

    @OnClick(R.id.btn_buy)
    public void subOrder() {
        // Checks run in order and stop at the first failure: schedule present, at least one
        // passenger, enough seats left, a contact name, then an 11-character mobile. For example,
        // three passengers against a residual count of 2 stop with the seats toast.
        if (schedule == null) {
            ToastUtils.showShort(getApplicationContext(), "无班次信息，请重新点击购买！");
            return;
        }
        if (passengers.size() == 0) {
            ToastUtils.showShort(getApplicationContext(), "请添加乘车人！");
            return;
        }
        if (passengers.size() > schedule.getResidualnumber()) {
            ToastUtils.showLong(getApplicationContext(), "当前剩余票数不足，仅剩" + schedule.getResidualnumber() + "张");
            return;
        }

        String name = et_name.getText().toString();
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getApplicationContext(), "请填写联系人姓名！");
            return;
        }
        // Only the length is checked, so any 11 characters pass.
        if(TextUtils.isEmpty(mobile)||mobile.length()!=11){
            ToastUtils.showShort(getApplicationContext(), "请填写正确的联系人手机号！");
            return;
        }
        submitOrder();
    }

    public void submitOrder() {
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                GKXOderDetailsData orderDetails = (GKXOderDetailsData) apiResponse.getData();
                // The amount due is the total minus the discount, formatted to two decimals; e.g.
                // 46.0 - 5.5 gives "40.50", which goes with the departure time to
                // ValidatePayActivity before this screen closes.
                double price = orderDetails.getTotal_price() - orderDetails.getDiscount_price();
                ValidatePayActivity.launch(ApplyActivity.this,orderDetails, String.format(Locale.US, "%.2f", price),schedule.getDeparttime());
                ApplyActivity.this.finish();
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                if(apiResponse!=null){
                    ToastUtils.showShort(getApplicationContext(), apiResponse.getMsg());
                }
            }
        });
        // This is the same comma-joined list as in updatePrice; subOrder guarantees at least one
        // passenger, so there is always a trailing comma to remove.
        StringBuffer index = new StringBuffer();
        for (UserPersonData person:passengers) {
            index.append(person.getService_no()+",");
        }
        index.deleteCharAt( index.length() - 1 );

        // The insurance strings join the getBpIdckyw and getBpIdxlyw values from the last
        // underwriting response in list order. An empty list leaves both strings empty, and the
        // trailing comma is removed only once a buffer is longer than two characters.
        StringBuffer bpIdcBuffer = new StringBuffer();
        for (GKXCheckInsuranceData data:insuranceList) {
            if(insuranceList.isEmpty()){
                bpIdcBuffer.append("0");
            }else{
                bpIdcBuffer.append(data.getBpIdckyw()+",");
            }
        }
        if (bpIdcBuffer.length() > 2)
            bpIdcBuffer.deleteCharAt( bpIdcBuffer.length() - 1 );

        StringBuffer bpIdxBuffer = new StringBuffer();
        for (GKXCheckInsuranceData data:insuranceList) {
            if(insuranceList.isEmpty()){
                bpIdxBuffer.append("0");
            }else{
                bpIdxBuffer.append(data.getBpIdxlyw()+",");
            }
        }
        if (bpIdxBuffer.length() > 2)
            bpIdxBuffer.deleteCharAt( bpIdxBuffer.length() - 1 );

        // insuranceFlag is whatever the latest updatePrice left, so it is "1" only after an
        // underwriting response with at least one entry.
        apiClient.saveOrder(BaseApplication.getInstance().getToken(),index.toString(),
                schedule.getDepartorgcode(),schedule.getSchedulecode(),schedule.getReachstationcode(),checkDate,schedule.getSeattype(),et_mobile.getText().toString(),
                passengers.size(),"Q",schedule.getFullprice()+"",et_name.getText().toString(),schedule.getDeparttime(),schedule.getVehicletype(),
                insuranceFlag, bpIdcBuffer.toString(), bpIdxBuffer.toString());
    }

    @OnClick(R.id.tv_add_person)
    public void add() {
        // The same five-passenger cap as in addPassengers is checked before the picker opens, and
        // request code 1 matches onActivityResult.
        if (passengers.size() < 5) {
            openActivityForResult(PersonManagerActivity.class, 1);
        } else {
            ToastUtils.showShort(this, "一张订单最多可购5张票！");
        }
    }
    @OnClick(R.id.tv_casualty)
    public void onClickCasualty(){
        // Both insurance-terms links open BannerActivity with the page address under the "url"
        // key.
        Bundle bundle=new Bundle();
        bundle.putString("url","http://portal.example:2080/malls/news_web/info?id=9a3fe7415e5245e9af49b47f10cccacf");
        openActivityWithBundle(BannerActivity.class,bundle);
    }
    @OnClick(R.id.tv_baggage_insurance)
    public void onClickBaggageInsurance(){
        Bundle bundle=new Bundle();
        bundle.putString("url","http://portal.example:2080/malls/news_web/info?id=bf10deeaf55243daa444c694f26324d7");
        openActivityWithBundle(BannerActivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tic_apply;
    }

}
