/*
 * Fills one lv_city_item row per DepartCityData, showing its findname value in the single
 * tv_lv_city text view.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.DepartCityData;

import java.util.List;

public class GkxCityAdapter extends BaseAdapter<DepartCityData> {
    public GkxCityAdapter(Context context, List<DepartCityData> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        DepartCityData item = getItem(position);
        holder.setText(R.id.tv_lv_city,item.getFindname());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.lv_city_item;
    }
}
