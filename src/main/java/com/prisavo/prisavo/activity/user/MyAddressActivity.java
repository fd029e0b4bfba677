/*
 * Lists the user's saved delivery addresses and, when opened for a result, returns the chosen one
 * to the caller. start opens the screen in plain browse mode and startForResult opens it in choose
 * mode. The mode travels as the "whichPageEnter" extra, which initTitle turns into pageEnter and
 * the title text. The adapter shares the addresses list object, so each reload in onResume refills
 * that list in place and only needs notifyDataSetChanged. Both the back button and the system back
 * key go through onClickBack, which in choose mode sets the result before finishing.
 */
package com.prisavo.prisavo.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.AddressListAdapter;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.AddressData;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.listView_address)
    protected ListView addressListView;

    @BindView(R.id.address_shortof)
    protected RelativeLayout address_shortof;

    @BindView(R.id.tv_title_name)
    protected TextView tv_title_name;


    /**
     * This is the same list instance handed to the adapter in initList. It is cleared and refilled
     * rather than replaced so the adapter keeps seeing it.
     */
    private List<AddressData> addresses;
    private AddressListAdapter addressAdapter;


    CardPresenter2 presenter = null;

    public int pageEnter = 0; //页面进入方式  0：默认进入方式  1：选择地址并返回结果

    public int addressPosition = -1;// 选中地址的位置，-1 表示未指定


    @Override
    public int getLayoutId() {
        return R.layout.activity_myaddress;
    }

    /**
     * 默认进入方式
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyAddressActivity.class);
        // A non-Activity context has no task of its own to start in, so NEW_TASK is needed there.
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("whichPageEnter", 0);
        context.startActivity(starter);
    }

    /**
     * 选择地址，带数据返回
     */
    public static void startForResult(Context context, int requestCode, int mAddressPosition) {
        Intent starter = new Intent(context, MyAddressActivity.class);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("whichPageEnter", 1);
        starter.putExtra("addressPosition", mAddressPosition);
        starter.putExtra("requestCode", requestCode);

        ((Activity) context).startActivityForResult(starter, requestCode);
    }


    @Override
    protected void initViews() {
        super.initViews();

        presenter = new CardPresenter2(this);

        initTitle();    //标题
        initList();

    }
    private void initTitle() {
        pageEnter = getIntent().getIntExtra("whichPageEnter", 0);// 页面进入方式参数

        if (pageEnter == 1) {
            addressPosition = getIntent().getIntExtra("addressPosition", -1);

            tv_title_name.setText(getResources().getString(R.string.buyorder_goods_send_address_choose));
        }else {
            tv_title_name.setText(getResources().getString(R.string.out_usualaddress_name));
        }

    }

    private void initList() {
        addresses = new ArrayList<>();
        addressAdapter = new AddressListAdapter(this);
        addressAdapter.setData(addresses);
        addressListView.setAdapter(addressAdapter);

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.logError("111","111");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume loads the list on first display and reloads it after returning from
        // AddressAddActivity.
        loadAddresses();
    }

    @OnClick(R.id.bt_back)
    public void onClickBack() {

        if (pageEnter == 1) {
            Intent backIntent = new Intent();
            if (addressPosition == -1){
                // When no position was given on entry, the adapter's current selection is used.
                addressPosition = addressAdapter.selectedPosition;
            }
            AddressData addressData = null;
            // Only a non-negative position picks an entry. With addressPosition 2, the third
            // address is returned under "data"; if the position is still -1, the result carries -1
            // and a null address.
            if (addressPosition != -1 && addressPosition >= 0 && addressPosition < addresses.size()){
                addressData = addresses.get(addressPosition);
            }
            backIntent.putExtra("addressPosition", addressPosition);
            backIntent.putExtra("data", addressData);
            setResult(RESULT_OK, backIntent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Sending the system back key here means choose mode always sets RESULT_OK, even when
        // nothing was picked.
        onClickBack();
    }

    @OnClick(R.id.address_add)
    public void onClickAdd() {
        openActivity(AddressAddActivity.class);
    }

    private void loadAddresses() {
        presenter.queryAccount(BaseApplication.getInstance().getToken());

        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {

                // A null data payload leaves the list and visibility unchanged. Otherwise the list
                // is replaced, and the empty-state layout is shown instead of the ListView when no
                // address came back.
                if (apiResponse.getData() != null) {

                    ListResponse mlistResponse = (ListResponse) apiResponse.getData();

                    addresses.clear();
                    addresses.addAll(mlistResponse.getList());

                    if (addresses.size() == 0) {
                        addressListView.setVisibility(View.GONE);
                        address_shortof.setVisibility(View.VISIBLE);
                    }else {
                        address_shortof.setVisibility(View.GONE);
                        addressListView.setVisibility(View.VISIBLE);
                    }
                    addressAdapter.notifyDataSetChanged();

                }

            }

            // A failure leaves the list as it was and shows no message to the user.
            @Override
            public void notifyFailure(ApiResponse apiResponse) {

            }
        });


    }

}
