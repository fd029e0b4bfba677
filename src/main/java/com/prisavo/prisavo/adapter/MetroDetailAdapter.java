/*
 * Shows each Site of the metro station list as a row of the metrodetail_item layout, filling in
 * only its name.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.Site;

import java.util.List;

//地铁站列表
public class MetroDetailAdapter extends BaseAdapter<Site>{
    public MetroDetailAdapter(Context context, List<Site> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        Site metroData = getItem(position);
        // A null item skips binding, so a recycled row keeps the name it showed before.
        if (metroData != null) {
            holder.setText(R.id.metrodetail_name,metroData.getName());
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.metrodetail_item;
    }
}
