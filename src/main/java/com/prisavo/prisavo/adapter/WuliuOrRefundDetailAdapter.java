/*
 * Draws a timeline of ExpressInfoListData entries in a RecyclerView, each row holding a status
 * text, an optional time, and a connecting line and dot. refundType decides whether times are
 * shown, and each row's position decides which timeline pieces are hidden at the two ends.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.ExpressInfoListData;

import java.util.List;

/**
 * 物流或退款详情列表适配器
 */
public class WuliuOrRefundDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ExpressInfoListData> expressList;
    private int refundType;  //1物流，2退款

    public WuliuOrRefundDetailAdapter(Context context, List<ExpressInfoListData> list,int refundType) {
        this.context = context;
        this.expressList = list;
        this.refundType = refundType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyViewHolder.create(parent, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ExpressInfoListData bean = expressList.get(position);

        // A null or empty status is shown as an empty string.
        String message  = TextUtils.isEmpty(bean.getStatus()) ? "" : bean.getStatus();
        // Only type 1 shows the time, again with null turned into an empty string; type 2 and any
        // other value hide it with GONE so it takes no space. Visibility is set on every bind
        // because holders are reused across rows.
        if(refundType == 1){
            myViewHolder.statusView.setText(message);

            myViewHolder.timeView.setVisibility(View.VISIBLE);
            String timeStr = TextUtils.isEmpty(bean.getTime()) ? "" : bean.getTime();
            myViewHolder.timeView.setText(timeStr);
        } else if(refundType == 2){
            myViewHolder.statusView.setText(message);
            myViewHolder.timeView.setVisibility(View.GONE);
        } else {
            myViewHolder.statusView.setText(message);
            myViewHolder.timeView.setVisibility(View.GONE);
        }

        // The last row hides its line and the first hides its dot, using INVISIBLE so the row
        // keeps its layout; with three entries, row 0 has a line but no dot, row 1 has both, row 2
        // has a dot but no line, and a single entry hides both.
        if(position == (expressList.size() - 1)){
            myViewHolder.lineView.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.lineView.setVisibility(View.VISIBLE);
        }

        if(position == 0){
            myViewHolder.dotView.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.dotView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return expressList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;
        private TextView timeView;
        private View lineView;
        private View dotView;

        public MyViewHolder(Context context, View itemView) {
            super(itemView);

            statusView = (TextView) itemView.findViewById(R.id.tv_info);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            lineView = itemView.findViewById(R.id.view_line_show_green);
            dotView = itemView.findViewById(R.id.view_line_show_green_top);

        }

        private static MyViewHolder create(ViewGroup parent, Context context) {
            // Inflates with the parent for layout params but without attaching, since RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_wuliu_or_refund_info, parent, false);
            if (view != null) {
                MyViewHolder myViewHolder = new MyViewHolder(context, view);

                return myViewHolder;
            }
            return null;
        }
    }
}
