/*
 * Shows a list of HighWayRangeData as single-text rows, one row per item in the adapter's data
 * list.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.HighWayRangeData;

import java.util.List;

public class HighWayRangeAdapter extends BaseAdapter<HighWayRangeData> {

    public HighWayRangeAdapter(Context context, List<HighWayRangeData> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position) {
        // The row's text comes straight from getData() at this position, so position must index
        // into that list.
        viewHolder.setText(R.id.highwayrange_item_tv, getData().get(position).getText());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.highwayrange_item;
    }
}
