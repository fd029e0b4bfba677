/*
 * Shows product comment rows with a round avatar, nickname, date, text, the chosen colour and an
 * optional image grid. The image field is one comma-separated string that is split into the URL
 * list handed to NineGridTestLayout.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.GoodsCommentData;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.widget.NineGridTestLayout;

import java.util.Arrays;
import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter<GoodsCommentData> {
    public GoodsCommentAdapter(Context context, List<GoodsCommentData> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        GoodsCommentData itemData = getData().get(position);
        ImageLoaderUtils.loadCircleImage(holder.getImageView(R.id.user_img_avator), itemData.getUser_photo(), true, 400, 400);
        holder.setText(R.id.tv_name, itemData.getNick_name());
        holder.setText(R.id.tv_time, itemData.getBbs_date());
        holder.setText(R.id.tv_text, itemData.getBbs_text());
        holder.setText(R.id.tv_type, "颜色分类：" + itemData.getColor());
        NineGridTestLayout layout = (NineGridTestLayout) holder.getView(R.id.mNineGridTestLayout);
        // When there are no images the grid is hidden, so a recycled row does not show the previous
        // row's images.
        if (!TextUtils.isEmpty(itemData.getBbs_img())) {
            //图片集合
            String strArray[] = itemData.getBbs_img().split(",");
            layout.setSpacing(10);
            layout.setVisibility(View.VISIBLE);
            // Arrays.asList wraps the split array as a fixed-size list, so the grid gets the URLs
            // in the order they appear in the string.
            layout.setUrlList(Arrays.asList(strArray));
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_goods_commnet_layout;
    }
}
