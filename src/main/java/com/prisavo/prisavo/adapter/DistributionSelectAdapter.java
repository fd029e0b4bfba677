/*
 * Shows delivery options from a list of GoodsInfoBean.DakEntity in a RecyclerView, each row giving
 * a code name and a code value. A click on a row's layout is handed to the ItemClickListener from
 * the constructor along with that row's position, so the caller decides what selecting means. The
 * list is kept by reference and its size is the item count.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.GoodsInfoBean;

import java.util.List;

public class DistributionSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsInfoBean.DakEntity> items;
    private ItemClickListener listener;
    private int selectedIndex;

    /**
     * listener must be non-null before any row is clicked, because the click handler calls it
     * without a check.
     */
    public DistributionSelectAdapter(Context context, List<GoodsInfoBean.DakEntity> items, int index, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedIndex = index;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyViewHolder.create(parent,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        GoodsInfoBean.DakEntity item = items.get(position);
        // Null or empty names and values are both shown as empty text, so a recycled row never
        // keeps the previous row's strings.
        String show = TextUtils.isEmpty(item.getCode_name())?"":item.getCode_name();
        String value = TextUtils.isEmpty(item.getCode_value())?"":item.getCode_value();
        myViewHolder.showText.setText(show);
        myViewHolder.moneyText.setText(value);
        myViewHolder.distributionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView showText;
        private TextView moneyText;
        private LinearLayout distributionLayout;

        public MyViewHolder(Context context,View itemView) {
            super(itemView);
            showText = (TextView) itemView.findViewById(R.id.tv_show);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            distributionLayout = (LinearLayout) itemView.findViewById(R.id.layout_distribution);
        }

        /**
         * Inflates the row without attaching it to parent, since RecyclerView attaches it itself;
         * returns null only if inflation yields no view.
         */
        private static MyViewHolder create(ViewGroup parent,Context context) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_distribution_select, parent,false);
            if (itemView != null) {
                return new MyViewHolder(context,itemView);
            }
            return null;
        }
    }

    public interface ItemClickListener{
        public void onItemClick(int position);
    }

}
