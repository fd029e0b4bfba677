/*
 * Lets the user add a passenger or edit an existing one, depending on the "type" extra. initViews
 * reads the extras, and for types 2 and 3 it fills the form and keeps service_no. savePerson
 * validates the three fields, registers a callback on the presenter, then sends either an add or
 * an update request. On success the entered values go into a UserPersonData that is returned with
 * RESULT_OK and the action type, and the screen closes.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderLoadPresenter;

/**
 * 添加/修改人员信息
 * 1-添加, 2-修改, 3-修改并显示保险
 */
public class PersonAddActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @BindView(R.id.ll_insurance)
    protected LinearLayout ll_insurance;

    @BindView(R.id.et_name)
    protected EditText et_name;
    @BindView(R.id.et_idcard)
    protected EditText et_idcard;
    @BindView(R.id.et_mobile)
    protected EditText et_mobile;

    /**
     * Identifier of the person being edited; set only for types 2 and 3 and null when adding.
     */
    private String serviceNo;
    /**
     * Stays 1 (add) when the activity starts with no extras. If extras exist without "type",
     * getInt yields 0, which matches no branch in savePerson, so no request is sent.
     */
    private int actionType = 1;

    public OrderLoadPresenter dataManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        dataManager = new OrderLoadPresenter(this);
        Bundle arguments = getIntent().getExtras();
        // Without extras the screen stays in add mode with an empty form.
        if(arguments == null){
            return;
        }
        actionType = arguments.getInt("type");
        if(actionType == 2 || actionType == 3) { //修改
            tv_title.setText("修改乘车人");
            serviceNo = arguments.getString("service_no");
            et_name.setText(arguments.getString("name"));
            et_idcard.setText(arguments.getString("idcard"));
            et_mobile.setText(arguments.getString("mobile"));
            // Type 3 is the only mode that shows the insurance section.
            if(actionType == 3){
                ll_insurance.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.bt_save)
    public void clickSave(){
        savePerson();
    }


    public void savePerson(){
        // Returns before any request when a field fails; validateInput has already shown the
        // message and focused that field.
        if (!validateInput())
            return;
        String name = et_name.getText().toString();
        String idCard = et_idcard.getText().toString();
        String mobile = et_mobile.getText().toString();

        // The callback is registered before the request call so the response is delivered to it.
        dataManager.setCallback(new ResultCallback(){
            @Override
            public void notifySuccess(ApiResponse response) {
                ToastUtils.showShort(getApplicationContext(), response.getMsg());
                // The result is rebuilt from the current form fields with serviceNo unchanged, so
                // a newly added person carries a null service number.
                UserPersonData userPersonData = new UserPersonData();
                userPersonData.setService_no(serviceNo);
                userPersonData.setName(et_name.getText().toString());
                userPersonData.setIdcard(et_idcard.getText().toString());
                userPersonData.setMobile(et_mobile.getText().toString());
                Intent intent = new Intent();
                // The action type is returned alongside the person.
                intent.putExtra("type", actionType);
                intent.putExtra("person", userPersonData);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failure may arrive without a response, and then no toast is shown.
                if (response != null) {
                    ToastUtils.showShort(getApplicationContext(), response.getMsg());
                }
            }
        });

        // Type 1 sends the user token with name, ID card and mobile; types 2 and 3 also pass
        // serviceNo.
        if(actionType == 1){
            dataManager.loadOrderPayment(BaseApplication.getInstance().getToken(), name,
                    idCard, mobile);
        }
        else if (actionType == 2 || actionType == 3){
            dataManager.loadOrderShipping(BaseApplication.getInstance().getToken(), serviceNo, name,
                    idCard, mobile);
        }
    }


    /**
     * Checks name, then ID card, then mobile, and stops at the first failure so only one message
     * shows at a time.
     */
    public boolean validateInput(){
        String name = et_name.getText().toString();
        String idCard = et_idcard.getText().toString();
        String mobile = et_mobile.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请填写真实姓名");
            et_name.requestFocus();
            return false;
        }
        // Only the length is checked and it must be exactly 18, so a 17-character entry is
        // rejected while the characters themselves are not checked.
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
            ToastUtils.showShort(this, "请填写正确的身份证号码");
            et_idcard.requestFocus();
            return false;
        }
        // The mobile number must be exactly 11 characters, and an empty value fails the same test.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            ToastUtils.showShort(this, "请填写正确的手机号");
            et_mobile.requestFocus();
            return false;
        }
        return true;
    }

    @OnClick(R.id.customized_back)
    public void onClickBack(){
        this.finish();
    }
}
