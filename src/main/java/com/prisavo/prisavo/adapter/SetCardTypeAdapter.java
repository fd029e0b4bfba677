/*
 * Fills each select_card_type_item row with the image resource of its CardGoodsTypeListItemData,
 * through the shared BaseAdapter and BaseViewHolder.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.CardGoodsTypeListItemData;

import java.util.List;

public class SetCardTypeAdapter extends BaseAdapter<CardGoodsTypeListItemData> {

    public SetCardTypeAdapter(Context context, List<CardGoodsTypeListItemData> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int position) {
        // Every row uses the same layout whatever its position.
        return R.layout.select_card_type_item;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position) {
        CardGoodsTypeListItemData itemData = getItem(position);
        viewHolder.setImageRes(R.id.select_card_type_item_bg, itemData.getImage());
    }
}
