/*
 * Binds each BranchData entry to one branch_item row, filling five text fields and choosing the
 * background of the type label from the type string. The base adapter calls convert for each
 * position and getItemLayoutId for the row layout.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.BranchData;

import java.util.List;

public class BranchAdapter extends BaseAdapter<BranchData> {

    public BranchAdapter(Context context, List<BranchData> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        BranchData item = getItem(position);

        holder.setText(R.id.branch_name,item.getServ_name());
        holder.setText(R.id.branch_business,item.getServ_range());
        holder.setText(R.id.branch_phonenumber,item.getServ_phone());
        holder.setText(R.id.branch_address,item.getServ_addr());
        holder.setText(R.id.branch_type,item.getServ_type());

        // The type label gets one of four backgrounds: three exact type strings map to
        // branch_bg_2, branch_bg_3 and branch_bg_4, and any other value falls back to branch_bg_1.
        TextView typeText = holder.getTextView(R.id.branch_type);
        String type =item.getServ_type();
        if(type.equals("代理点")){
            typeText.setBackgroundResource(R.drawable.branch_bg_2);
        }else if(type.equals("自助机")){
            typeText.setBackgroundResource(R.drawable.branch_bg_3);
        }else if(type.equals("拉卡拉")){
            typeText.setBackgroundResource(R.drawable.branch_bg_4);
        }else{
            typeText.setBackgroundResource(R.drawable.branch_bg_1);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.branch_item;
    }

}
