/*
 * Fills each row of the metro_item layout with one metro search result: its name, its price and a
 * station range.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.MetroData;

import java.util.List;

//地铁搜索列表
public class MetroAdapter extends BaseAdapter<MetroData>{
    public MetroAdapter(Context context, List<MetroData> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        MetroData metroData = getItem(position);
        if (metroData != null) {
              holder.setText(R.id.metro_name,metroData.getName());
              holder.setText(R.id.metro_price,metroData.getMoney());
              // The range joins getStr1 and getStr2 with a hyphen, e.g. "A" and "B" show as "A-B".
              // A null item skips binding, so a recycled row keeps its old text.
              holder.setText(R.id.metro_station,metroData.getStr1()+"-"+metroData.getStr2());
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.metro_item;
    }
}
