/*
 * Screen for editing or deleting one saved delivery address, prefilled from the launching intent's
 * extras. loadExtras fills the fields, creates the shared service and sets the delete row's
 * visibility. Save runs onClickAddressEdit's checks, then saveAddress sends the request. Delete
 * asks for confirmation, then runs deleteAddress. Both register a callback on the same service
 * that shows a toast and closes the screen on success. The area picker writes a display label into
 * adr_pickd and a comma-joined value into pickedArea, which saveAddress prefers over the area
 * string from the extras.
 */
package com.prisavo.prisavo.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

/**
 * 编辑地址
 */
public class AddressEditActivity extends BaseActivity {


    @BindView(R.id.address_pickd)
    protected TextView adr_pickd;

    @BindView(R.id.address_receiver)
    protected EditText adr_receiver;

    @BindView(R.id.address_telephone)
    protected EditText adr_telephone;

    @BindView(R.id.address_detail)
    protected EditText adr_address;

    @BindView(R.id.address_pick)
    protected LinearLayout adr_pick;

    @BindView(R.id.address_delete)
    protected LinearLayout address_delete;



    /**
     * Read from the "isShowDeleteButton" extra, defaulting to true, so the delete row shows unless
     * the caller passes false.
     */
    private boolean showDeleteButton;

    /**
     * Area string sent as the area argument of modifyCard; overwritten by pickedArea when the user
     * has picked an area.
     */
    private String address ;

    /**
     * Server-side number of the address being edited; used by both delete and save, and an empty
     * value stops deletion before any request.
     */
    private String addressNo;


    /**
     * 接口操作的service
     */

    CardPresenter2 service = null;

    /**
     * 选择区域返回参数
     */
    private String pickedArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views are bound before initViews runs its body, so the extras can be written straight
        // into the bound fields here.
        loadExtras();
    }

    /**
     * 加载数据(编辑地址传入的值)
     */
    private void loadExtras() {
        // The service is created here and nowhere else, so deleteAddress and saveAddress only work
        // after initViews has run.
        service = new CardPresenter2(this);
        final Bundle extras = getIntent().getExtras();
        // Without extras, every field stays empty, addressNo stays null and the delete row keeps
        // its layout visibility.
        if (extras != null) {
            String name = extras.getString("name", "");
            adr_receiver.setText(name);

            String telephone = extras.getString("telephone", "");
            adr_telephone.setText(telephone);

            String address = extras.getString("address", "");
            adr_address.setText(address);

            // adr_pickd shows the area label, and save refuses to proceed while this label is
            // empty.
            String addressLabe = extras.getString("Addrdistrict", "");
            adr_pickd.setText(addressLabe);

            this.address = extras.getString("address,", "");

            this.addressNo = extras.getString("addressno", "");

            // Missing key gives true; only an explicit false hides the delete row, with GONE so it
            // takes no space.
            showDeleteButton = extras.getBoolean("isShowDeleteButton", true);
            if (!showDeleteButton) {
                address_delete.setVisibility(View.GONE);
            } else {
                address_delete.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * 返回按钮监听事件
     */
    @OnClick(R.id.bt_back)
     public void onClickBack(){
        finish();
    }

    /**
     * 地址监听事件
     */
    @OnClick(R.id.address_pick)
    public void onClickAddressPick(){
        onAddressPicker(adr_pick);
    }


    /**
     * 删除常用地址
     */
    @OnClick(R.id.address_delete)
    public void onClickAddressDelete(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除常用地址");
        builder.setMessage("您确定删除该常用地址吗");

        // Only the positive button leads to deleteAddress; the request is not sent until the user
        // confirms.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress();
            }
        });

        // The negative listener has an empty body, so the button only closes the dialog.
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {

        // TextUtils.isEmpty covers both null and "", so an address opened without an "addressno"
        // extra goes straight to the failure toast.
        if (!TextUtils.isEmpty(addressNo)) {
            // Passes the stored login token and addressNo; the result comes back through the
            // callback registered on the shared service.
            service.activateCard(BaseApplication.getInstance().getToken(), addressNo);
            service.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse apiResponse) {
                    ToastUtils.showLong(AddressEditActivity.this, "删除成功");
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse apiResponse) {
                    ToastUtils.showShort(AddressEditActivity.this, "删除失败,请重试");
                }
            });

        } else {
            ToastUtils.showShort(AddressEditActivity.this, "选择地址为空删除失败,请重试");
        }

    }

    /**
     * 编辑地址监听事件
     */
    @OnClick(R.id.out_fragment_addressedit_save)
    public void onClickAddressEdit(){


        // Checks run in a fixed order and stop at the first failure, so only one field shows an
        // error at a time.
        if (adr_receiver.getText().toString().isEmpty()){
            adr_receiver.setError("收货人不能为空!");
            return;
        }
        if (adr_telephone.getText().toString().isEmpty()){
            adr_telephone.setError("联系电话不能为空!");
            return;
        }
        // An area is required: the label is empty until the extras or the picker fill it.
        if (adr_pickd.getText().toString().isEmpty()){
            adr_pickd.setError("详细地址不能为空!");
            return;
        }

        if (adr_address.getText().toString().isEmpty()){
            adr_address.setError("详细地址不能为空!");
            return;
        }

        // Length only, counted after the empty check: "1380013800" (10 digits) is rejected, while
        // any 11 characters pass.
        if (adr_telephone.getText().toString().length()!=11){
            adr_telephone.setError("输入不合法");
            return;
        }

        saveAddress();
    }

    /**
     * 保存地址
     */
    protected void saveAddress() {

        String name = adr_receiver.getText().toString();
        String phone = adr_telephone.getText().toString();
        String addressdetail = adr_address.getText().toString();


        // A fresh pick wins over the area from the extras; with no pick, the original address
        // string is sent unchanged.
        if (!TextUtils.isEmpty(pickedArea)) {
            address = pickedArea;
        }
        // Sends the token, addressNo, the three field values and the chosen area in one call; the
        // callback below handles the reply.
        service.modifyCard(BaseApplication.getInstance().getToken(), addressNo, name, phone, address, addressdetail);
        service.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                ToastUtils.showLong(AddressEditActivity.this, "编辑成功");
                finish();
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                // A null response gets a generic "check network" toast; otherwise the server's
                // message is shown as is.
                if (apiResponse!=null) {
                    ToastUtils.showLong(AddressEditActivity.this, apiResponse.getMsg());
                }else{
                    ToastUtils.showLong(AddressEditActivity.this, "检查网络");
                }
            }
        });

    }




    /**
     * 选择城市
     */
    public void onAddressPicker(View view) {
        AddressPicker picker = new AddressPicker(this);
        // Both flags are set to false, yet onPicked still handles a result with or without a
        // district.
        picker.setShowCity(false);
        picker.setShowDistrict(false);
        picker.setAreaPickListener(new AddressPicker.AreaPickListener() {
            @Override
            public void onPicked(Province province, City city, County district) {
                // The label joins names without a separator, while pickedArea joins them with
                // commas. For province A and city B, the label is "AB" and pickedArea is "A,B";
                // with district C they become "ABC" and "A,B,C".
                if (district == null) {
                    adr_pickd.setText(province.getAreaName() + city.getAreaName());
                    pickedArea = province.getAreaName() + "," + city.getAreaName();
                } else {
                    adr_pickd.setText(province.getAreaName() + city.getAreaName() + district.getAreaName());
                    pickedArea = province.getAreaName() + "," + city.getAreaName() + "," + district.getAreaName();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getApplicationContext(), "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the picker, passing three fixed area names as its arguments.
        picker.execute("广西","南宁","青秀");
    }


    @Override
    public int getLayoutId() {
        // Layout inflated by BaseActivity; it must contain every view id bound above.
        return R.layout.activity_addressedit;
    }
}
