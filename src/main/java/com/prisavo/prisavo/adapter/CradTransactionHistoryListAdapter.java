/*
 * Shows card transaction rows with a time, a description and a signed, coloured amount chosen from
 * the entry's type.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.CradTransactionHistoryData;

import java.util.List;

public class CradTransactionHistoryListAdapter extends BaseAdapter<CradTransactionHistoryData>{

    public CradTransactionHistoryListAdapter(Context context, List<CradTransactionHistoryData> data) {
        super(context, data);
    }


    @Override
    public void convert(BaseViewHolder holder, int position) {
        CradTransactionHistoryData item = getItem(position);
        holder.setText(R.id.cradtransactionhistory_item_time, item.getTime());
        holder.setText(R.id.cradtransactionhistory_item_work, item.getWork());
        int color ;
        // Type 1 is shown in green with a plus sign; every other type value is shown in red with a
        // minus sign, e.g. type 2 with money 20 becomes "-20".
        if (item.getType() == 1 ){
            color = context.getResources().getColor(R.color.text_green);
            holder.setText(R.id.cradtransactionhistory_item_money,"+" + item.getMoney());
        }else {
            color = context.getResources().getColor(R.color.text_red);
            holder.setText(R.id.cradtransactionhistory_item_money,"-"+item.getMoney());
        }
        // The colour is set on every bind, so a recycled row never keeps the previous row's
        // colour.
        holder.getTextView(R.id.cradtransactionhistory_item_money).setTextColor(color);
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cradtransactionhistory_item;
    }

}
