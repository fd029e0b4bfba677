/*
 * Lays out goods two per row: row p shows item 2p on the left and item 2p+1 on the right, so
 * getItemCount counts rows rather than items. Each cell keeps its goods number as a view tag and,
 * on click, opens GoodsDetailsActivity with that number under "goodsNo" through the hosting
 * GoodsListActivity.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.mall.GoodsDetailsActivity;
import com.prisavo.prisavo.activity.mall.GoodsListActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.GoodsListItemData;
import com.prisavo.prisavo.helper.LogUtil;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter<GoodsListItemData> {


    public GoodsListAdapter(Context context, List<GoodsListItemData> data) {
        super(context, data);
    }

    // 每行显示两个商品，另外多出一行
    @Override
    public int getItemCount() {
        int count = getData().size();
        // An empty list still reports one row.
        if (count == 0) {
            return 1;
        } else {
            // count/2 + count%2 rounds up to the number of item rows, and one more row is added;
            // e.g. 5 items give 2 + 1 + 1 = 4 rows, and 4 items give 2 + 0 + 1 = 3.
            return count / 2 + count % 2 + 1;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        int pos = position * 2;
        GoodsListItemData leftEntity = getItem(pos);
        holder.setImageUrl(R.id.goods_base_item_left_image, leftEntity.getAttach_path());
        holder.setText(R.id.goods_base_item_left_name, leftEntity.getGoods_name());
        holder.setText(R.id.goods_base_item_left_price, String.valueOf(leftEntity.getSell_price()));
        holder.setText(R.id.goods_base_item_left_num, String.valueOf(leftEntity.getCount()));
        // The goods number is read back from the tag inside the click handler, so the handler
        // always uses the item last bound to this cell.
        holder.getView(R.id.goods_base_item_left).setTag(leftEntity.getGoods_no());
        holder.getView(R.id.goods_base_item_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logError("GoodList", (String) v.getTag());
                // The adapter's context must be a GoodsListActivity, since the click casts it to
                // open the details screen.
                Bundle bundle = new Bundle();
                bundle.putString("goodsNo", (String) v.getTag());
                ((GoodsListActivity) context).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        });

        GoodsListItemData rightEntity = getItem(pos + 1);
        if (rightEntity != null) {
            holder.getView(R.id.goods_base_item_right).setVisibility(View.VISIBLE);
            holder.setImageUrl(R.id.goods_base_item_right_image, rightEntity.getAttach_path());
            holder.setText(R.id.goods_base_item_right_name, rightEntity.getGoods_name());
            holder.setText(R.id.goods_base_item_right_price, String.valueOf(rightEntity.getSell_price()));
            holder.setText(R.id.goods_base_item_right_num, String.valueOf(rightEntity.getCount()));
            holder.getView(R.id.goods_base_item_right).setTag(rightEntity.getGoods_no());
            holder.getView(R.id.goods_base_item_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logError("GoodList", (String) v.getTag());
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsNo", (String) v.getTag());
                    ((GoodsListActivity) context).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the right cell's space, so the left cell holds its
            // place; e.g. with 5 items, row 2 shows only item 4.
            holder.getView(R.id.goods_base_item_right).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.goods_base_item;
    }


}
