/*
 * A form for adding a delivery address: receiver name, phone, an area chosen from a
 * province/city/county picker, and a detail line. Saving checks the fields in order and marks the
 * first failing one with an error. When all pass, it sends the values through
 * CardPresenter2.addCard, together with the comma-joined area string recorded by the picker. On
 * success it shows a toast and closes; on failure it shows the server's message if there is one.
 */
package com.prisavo.prisavo.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.AddressPicker;

public class AddressAddActivity extends BaseActivity {
    @BindView(R.id.address_detail)
    protected EditText adr_address;
    @BindView(R.id.address_pickd)
    protected TextView adr_pickd;
    @BindView(R.id.address_pick)
    protected LinearLayout adr_pick;
    @BindView(R.id.address_telephone)
    protected EditText adr_telephone;
    @BindView(R.id.address_receiver)
    protected EditText adr_receiver;

    /**
     * Written only in the picker callback, as comma-separated names such as "A,B" or "A,B,C". The
     * text shown in adr_pickd is the same names joined with no separator.
     */
    private String areaText;

    CardPresenter2 addressApi = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addressadd;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter is created here, before any save click can call submitAddress.
        addressApi = new CardPresenter2(this);
    }

    @OnClick(R.id.bt_back)
    public void onClickBack(){
        finish();
    }
    //地址选择器
    @OnClick(R.id.address_pick)
    public void onClickAddressPick(){
        onAddressPicker(adr_pick);
    }
    //地址保存
    @OnClick(R.id.out_fragment_addressadd_save)
    public void onClickAddressAdd(){
        // The checks run top to bottom and stop at the first failure, so only one field shows an
        // error at a time.
        if(adr_receiver.getText().toString().isEmpty()){
            adr_receiver.setError("收货人不能为空!");
            return;
        }else if(adr_telephone.getText().toString().isEmpty()){
            adr_telephone.setError("联系电话不能为空!");
            return;
        }else if(adr_pickd.getText().toString().isEmpty()) {
            adr_pickd.setError("详细地址不能为空!");
            return;
        }else if(adr_address.getText().toString().isEmpty()) {
            adr_address.setError("详细地址不能为空!");
            return;
        }
        else if(adr_telephone.getText().toString().length()!=11){
            adr_telephone.setError("输入不合法");
            return;
        }
        submitAddress();
    }

    /**
     * 向服务器提交新的收货地址。
     */
    protected void submitAddress(){
        String person = adr_receiver.getText().toString();
        String phone = adr_telephone.getText().toString();
        String detail = adr_address.getText().toString();

        // The area argument sent to the server is areaText as recorded by the picker, not the text
        // shown on screen.
        StringBuffer sb = new StringBuffer(areaText);
        Log.d("123", "sendAddressInfo: "+sb.toString());
        addressApi.addCard(BaseApplication.getInstance().getToken(), person, phone, sb.toString(), detail);
        addressApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ToastUtils.showLong(AddressAddActivity.this, "添加成功");
                finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // No toast appears when the response is null or its message is empty.
                String msg = response == null ? null : response.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(AddressAddActivity.this, msg);
                }
            }
        });
    }

    public void onAddressPicker(View v) {
        AddressPicker picker = new AddressPicker(this);
        // The county column is kept, and the dialog cannot be dismissed by cancelling.
        picker.setHideCounty(false);
        picker.setCancelable(false);

        picker.setOnAddressPickListener(new AddressPicker.AreaPickListener() {

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // With no county, areaText has two parts; otherwise it has three.
                if (county == null) {
                    adr_pickd.setText(province.getAreaName() + city.getAreaName());
                    areaText = province.getAreaName() + ","
                            + city.getAreaName();
                } else {
                    adr_pickd.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    areaText = province.getAreaName() + ","
                            + city.getAreaName() + ","
                            + county.getAreaName();
                }
            }

            @Override
            public void onInitFailed() {
                // The application context is used for this toast rather than the activity.
                Toast.makeText(AddressAddActivity.this.getApplicationContext(), "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        });

        picker.execute("广西", "南宁", "青秀");
    }
}
