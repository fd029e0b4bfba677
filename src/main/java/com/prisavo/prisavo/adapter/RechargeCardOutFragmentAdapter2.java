/*
 * Pages of recharge cards for a ViewPager, built on RecyclingPagerAdapter, which passes in a
 * scrapped view when it has one. getView fills each page with the card image and card number for
 * its position.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.helper.ImageLoaderUtils;

import java.util.List;

public class RechargeCardOutFragmentAdapter2 extends RecyclingPagerAdapter {

    private Context context;

    /**
     * The list is kept by reference, so getCount follows later changes to it, and
     * notifyDataSetChanged is needed for the pager to see them.
     */
    private List<CardListData> cards;

    public RechargeCardOutFragmentAdapter2(Context context, List<CardListData> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // A reused view skips inflation. Inflating with a null parent requires the context to be a
        // BaseActivity.
        if (convertView==null){
            convertView = ((BaseActivity)context).getLayoutInflater().inflate(R.layout.rechargecard_fargment_item,null);
        }
        // The page's view is tagged with its position, overwriting any tag left from the position
        // it was recycled from.
        convertView.setTag(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.rechargecard_fargment_item_image);
        TextView cardText = (TextView) convertView.findViewById(R.id.rechargecard_fargment_item_card);
        ImageLoaderUtils.loadImage(imageView,cards.get(position).getPic_url());
        cardText.setText(cards.get(position).getCard_no());

        return convertView;
    }

    @Override
    public int getCount() {
        return cards.size();
    }
}
