/*
 * Binds a list of AddressData rows to the usual_address layout for MyAddressActivity, showing
 * name, phone and a full address made from the district field followed by the street field. Each
 * row has an edit area that opens AddressEditActivity with the row's fields in a Bundle, and a
 * checkbox that marks the default address. defaultPosition and selectedPosition are shared state:
 * getView sets them from the row with a non-empty flag, and the checkbox handler moves them.
 * Depending on the activity's pageEnter, a checked row is either handed back through the activity
 * result with code 101 or passed to setDefaultAddress.
 */
package com.prisavo.prisavo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.AddressEditActivity;
import com.prisavo.prisavo.activity.user.MyAddressActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AddressData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址列表适配器
 */
public class AddressListAdapter extends BaseAdapter {
    /**
     * setData swaps this reference without notifying, so the list redraws only after
     * notifyDataSetChanged is called.
     */
    public List<AddressData> addressList = new ArrayList<>();

    public LayoutInflater inflater;
    public MyAddressActivity activity = null;

    /**
     * Index of the row whose flag is non-empty; the checkbox handler clears the flag at this index
     * before moving it, so it must stay within addressList.
     */
    public int defaultPosition = 0;                        //默认地址索引
    /**
     * -1 until a default row is bound or a checkbox is checked; every write shown sets it to the
     * same value as defaultPosition.
     */
    public int selectedPosition = -1;

    private CardPresenter2 store;


    public AddressListAdapter(MyAddressActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        store = new CardPresenter2(activity);
    }

    public void setData(List<AddressData> addressList) {
        this.addressList = addressList;
    }

    /**
     * 获取item条目总数
     */
    @Override
    public int getCount() {
        return addressList.size();
    }


    @Override
    public Object getItem(int arg0) {
        // Returns no item; getView and its listeners read addressList directly by index instead.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // The district field is comma-separated and is joined with the separators dropped, e.g.
        // "A,B,C" becomes "ABC", which is then placed before the street address.
        String districts = addressList.get(position).getDak_no();
        if (!TextUtils.isEmpty(districts)) {
            String[] ds = districts.split(",");
            districts = "";
            for (int i = 0; i < ds.length; i++) {
                districts += ds[i];
            }
        }

        AddressViewHolder holder = null;
        if (null == view) {
            holder = new AddressViewHolder();
            view = inflater.inflate(R.layout.usual_address, null);

            holder.editLayout = (LinearLayout) view.findViewById(R.id.address_edit);
            holder.nameView = (TextView) view.findViewById(R.id.address_name);
            holder.phoneView = (TextView) view.findViewById(R.id.address_telephone);
            holder.addressView = (TextView) view.findViewById(R.id.address_adr);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.list_item);
            view.setTag(holder);
        } else {
            holder = (AddressViewHolder) view.getTag();
        }

        holder.nameView.setText(addressList.get(position).getDak_name());
        holder.phoneView.setText(addressList.get(position).getDak_phone());
        holder.addressView.setText(districts + addressList.get(position).getDak_addr());

        // The position goes into the view's tag so the listener, attached on each bind to a
        // possibly recycled view, reads the row the view is currently showing.
        holder.editLayout.setTag(position);
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();

                Bundle configBundle = new Bundle();
                String name = addressList.get(index).getDak_name();
                String telephone = addressList.get(index).getDak_phone();
                String address = addressList.get(index).getDak_addr();
                String addressno = addressList.get(index).getAddr_no();
                // Same join as at the top of getView; the joined value goes under one key and the
                // raw comma-separated value under another.
                String districts = addressList.get(index).getDak_no();
                if (!TextUtils.isEmpty(districts)) {
                    String[] ds = districts.split(",");
                    districts = "";
                    for (int i = 0; i < ds.length; i++) {
                        districts += ds[i];
                    }
                }

                configBundle.putString("name", name);
                configBundle.putString("telephone", telephone);
                configBundle.putString("address", address);
                configBundle.putString("addressno", addressno);
                configBundle.putString("Addrdistrict", districts);
                configBundle.putString("address,", addressList.get(index).getDak_no());
                // The edit screen is told to show its delete button only when the activity's
                // pageEnter is 0.
                configBundle.putBoolean("isShowDeleteButton", activity.pageEnter == 0);
                Intent intent = new Intent();
                intent.setClass(activity, AddressEditActivity.class);
                intent.putExtras(configBundle);
                activity.startActivity(intent);

            }
        });

        // A non-empty flag marks the default row, and binding that row records it in both indexes;
        // getDak_flag must not return null here.
        if (addressList.get(position).getDak_flag().isEmpty()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
            defaultPosition = position;
            selectedPosition = position;
        }

        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // isChecked already reflects the click, so true means the user has just checked
                // this box.
                boolean bln = ((CheckBox) v).isChecked();
                if (bln) {

                    // The old default's flag is cleared before the index moves, so only one row
                    // keeps the flag; the rebind at the end then unchecks the old row.
                    addressList.get(defaultPosition).setDak_flag("");
                    defaultPosition = index;
                    selectedPosition = index;
                    addressList.get(defaultPosition).setDak_flag("默认");
                    LogUtil.logError("111", "111");

                    // With pageEnter 1 the chosen row goes back to the opener in the result Intent
                    // under "data" with code 101 and the activity closes; otherwise the change
                    // goes through setDefaultAddress.
                    if (activity.pageEnter == 1) {
                        Intent intent = new Intent();
                        AddressData data = addressList.get(index);
                        intent.putExtra("data", data);
                        activity.setResult(101, intent);
                        activity.finish();
                    } else {
                        setDefaultAddress(addressList.get(index).getAddr_no());
                    }
                } else if (activity.pageEnter == 1) {
                    Intent intent = new Intent();
                    AddressData data = addressList.get(index);
                    intent.putExtra("data", data);
                    activity.setResult(101, intent);
                    activity.finish();
                }

                // Rebinds every row so the checkboxes match the flags just changed.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public class AddressViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public LinearLayout editLayout;
        public LinearLayout itemLayout;
        public CheckBox checkBox;
    }

    /**
     * Passes the user's token and the address number to the presenter's unbindCard, then sets a
     * callback that shows a short toast on success and a long one on failure.
     */
    private void setDefaultAddress(String addressno) {
        store.unbindCard(BaseApplication.getInstance().getToken(), addressno);
        store.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse data) {
                ToastUtils.showShort(activity, "设置默认地址成功");
            }

            @Override
            public void notifyFailure(ApiResponse errorData) {
                ToastUtils.showLong(activity, "检查网络");
            }
        });
    }
}
