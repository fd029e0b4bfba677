/*
 * Shows order list items in a recycler. onCreateViewHolder picks a layout from the view type: an
 * order row, a no-data placeholder or a footer. convert fills the fields every order has, then
 * branches on dd_type to set icons, labels and which bus views are visible. setStatusColor writes
 * the status text and colors it by matching it against fixed status strings. The list is raw, so
 * every data item must be an OrderListItemData for the casts in convert to succeed.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.helper.LogUtil;

import java.util.List;

public class OrderFormAdapter extends BaseAdapter {
    public OrderFormAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BaseViewHolder holder;
        View view = null;
        // View type values are ordinals of the ViewType enum inherited from BaseAdapter. The
        // footer holder is also stored in the inherited footViewHolder field, and any unmatched
        // type returns null.
        if (viewType == ViewType.DATA.ordinal()) {
            view = inflater.inflate(getItemLayoutId(viewType), parent, false);
            holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == ViewType.NO_DATA.ordinal()) {
            // This inflates the same order_nodata layout that getNoDataLayoutId returns.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_nodata, parent, false);
            holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == ViewType.FOOT.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot, parent, false);
            holder = new BaseViewHolder(view);
            footViewHolder = holder;
            return footViewHolder;
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        // The unchecked cast throws ClassCastException if the raw list holds anything other than
        // OrderListItemData.
        final OrderListItemData itemData = (OrderListItemData) getItem(position);
        // A null or empty order_dak becomes "", so the courier text is always overwritten with a
        // string.
        String kuaidi = "";
        if (!TextUtils.isEmpty(itemData.getOrder_dak())) {
            kuaidi = itemData.getOrder_dak();
        }
        // String concatenation shows the charge in its default Java string form, without fixed
        // decimals.
        String money = itemData.getCharge() + "";
        String dd_type = itemData.getDd_type();
        holder.setText(R.id.orderform_item_type, itemData.getTree_name());
        holder.setText(R.id.orderform_item_name, itemData.getGoods_name());
        holder.setText(R.id.orderform_item_time, itemData.getCreate_time());
        holder.setText(R.id.orderform_item_num, itemData.getAmount() + "");
        // setStatusColor calls equals on the status, so the status must be non-null.
        setStatusColor(holder, itemData.getStatus());
        holder.setText(R.id.orderform_item_kuaidi, kuaidi);
        holder.setText(R.id.orderform_item_money, money);

        // Rows are recycled, so each branch sets visibility itself; the empty-type branch hides
        // the bus and title views like the goods branch.
        if (TextUtils.isEmpty(dd_type)) {
            LogUtil.logError("marlow", "TextUtils.isEmpty(dd_type)");
            holder.getView(R.id.tb_order_bus_start).setVisibility(View.GONE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.GONE);
            holder.getView(R.id.tb_order_bus_end).setVisibility(View.GONE);
            holder.setImageUrl(R.id.orderform_item_icon, itemData.getType_icon());
            holder.setImageUrl(R.id.orderform_item_iamge, itemData.getAttach_path());
        } else if (dd_type.equals("goods")) {
            holder.getView(R.id.tb_order_bus_start).setVisibility(View.GONE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.GONE);
            holder.getView(R.id.tb_order_bus_end).setVisibility(View.GONE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.GONE);
            holder.setImageUrl(R.id.orderform_item_icon, itemData.getType_icon());
            holder.setImageUrl(R.id.orderform_item_iamge, itemData.getAttach_path());
        } else if (dd_type.equals("card")) {
            holder.getView(R.id.tb_order_bus_start).setVisibility(View.GONE);
            holder.getView(R.id.tb_order_bus_end).setVisibility(View.GONE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_card_charge_title, "充值卡号：");
            holder.setImageRes(R.id.orderform_item_icon, R.mipmap.ic_card_ordera4);
            holder.setImageRes(R.id.orderform_item_iamge, R.mipmap.ic_card_czdd);
        } else if (dd_type.equals("carticket")) {
            holder.getView(R.id.tb_order_bus_start).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.tb_order_bus_end).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_card_charge_title, itemData.getDepartorgname());
            holder.setText(R.id.orderform_item_name, itemData.getReachstationname());
            holder.setText(R.id.orderform_item_kuaidi, itemData.getVehicletype());
            holder.setImageRes(R.id.orderform_item_icon, R.mipmap.ic_order_bus);
            holder.setImageRes(R.id.orderform_item_iamge, R.mipmap.ic_order_bus2);
        } else if (dd_type.equals("thruway")) {
            holder.getView(R.id.tb_order_bus_start).setVisibility(View.GONE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.GONE);
            holder.getView(R.id.tb_order_bus_end).setVisibility(View.GONE);
            holder.getView(R.id.tv_card_charge_title).setVisibility(View.GONE);
            holder.setImageRes(R.id.orderform_item_icon, R.mipmap.icon_highway_top);
            holder.setImageRes(R.id.orderform_item_iamge, R.mipmap.icon_highway);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.base_orderform_fragment_item;
    }

    @Override
    public int getNoDataLayoutId(int viewType) {
        return R.layout.order_nodata;
    }

    /**
     * The text is set first, then its color is chosen by exact match on the status. For example,
     * "待支付" gets order_daizhifu, and every unmatched status, completed ones included, falls
     * through to order_daiyiwancheng.
     */
    private void setStatusColor(BaseViewHolder holder, final String status) {
        holder.setText(R.id.orderform_item_stats, status);
        TextView tv = holder.getTextView(R.id.orderform_item_stats);
        if (status.equals("待支付")) {
            tv.setTextColor(context.getResources().getColor(R.color.order_daizhifu));
        } else if (status.equals("待发货")) {
            tv.setTextColor(context.getResources().getColor(R.color.order_daifahuo));
        } else if (status.equals("待收货")) {
            tv.setTextColor(context.getResources().getColor(R.color.order_daishouhuo));
        } else if (status.equals("待评价")) {
            tv.setTextColor(context.getResources().getColor(R.color.order_daipingjia));
        } else if (status.equals("待写卡")) {
            tv.setTextColor(context.getResources().getColor(R.color.order_daixieka));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.order_daiyiwancheng));
        }
    }
}
