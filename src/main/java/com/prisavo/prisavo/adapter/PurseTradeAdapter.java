/*
 * Shows wallet transactions as mypursetrade rows. Each row shows a recharge or spending label, a
 * signed amount colored green or red, and the completion time. completeTime is treated as epoch
 * milliseconds held in a string.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.PageData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurseTradeAdapter extends BaseAdapter<PageData> {


    public PurseTradeAdapter(Context context, List<PageData> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.mypursetrade;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        PageData data = getItem(position);
        String data1 = data.getCompleteTime();
        formatTime(data1);
        TextView textView = (TextView) holder.findView(R.id.tradeamount);

        // Only the exact value "ADD" counts as a recharge; every other direction shows as
        // spending. A null direction throws. For example, 12.5 with "ADD" shows "+12.50" in green.
        if (data.getFundDirection().equals("ADD")) {
            holder.setText(R.id.tradename, "充值");
            holder.setText(R.id.tradeamount, "+" + String.format("%.2f", data.getAmount()));
            textView.setTextColor(0xff7ccd7c);
        } else {
            holder.setText(R.id.tradename, "消费");
            holder.setText(R.id.tradeamount, "-" + String.format("%.2f", data.getAmount()));
            textView.setTextColor(0xffff0000);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Long.parseLong throws NumberFormatException if completeTime is not a plain integer
        // string of milliseconds.
        holder.setText(R.id.tradetime, format.format(new Date(Long.parseLong(data1))));

    }


    /**
     * This parses the string as epoch milliseconds and formats it with a year-month-day pattern in
     * the default time zone; a non-numeric string throws NumberFormatException.
     */
    public static String formatTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年 MM月dd日 HH:mm");
        long timestamp = Long.valueOf(time);
        String tsStr = format.format(new Date(timestamp));
        return tsStr;
    }
}
