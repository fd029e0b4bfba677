/*
 * Lists the user's cards in the "other" card section, one outcard_item row per CardListData. The
 * balance block is hidden. The first button opens the recharge screen through the hosting
 * OutCardActivity, and the second button hands the card's name view and number to an optional
 * remark listener. onCreateViewHolder picks a card row, the mycardforother_nodata placeholder or a
 * footer by ViewType ordinal.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.OutCardActivity;
import com.prisavo.prisavo.activity.card.RechargeCardOneActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.helper.ImageLoaderUtils;

import java.util.List;

public class OutCardOtherAdapter extends BaseAdapter {

    /**
     * This stays null until setListener is called; remark clicks do nothing while it is null.
     */
    private OnRemarkClickListener listener;

    public OutCardOtherAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BaseViewHolder holder;
        View view = null;
        if (viewType == ViewType.DATA.ordinal()) {
            view = inflater.inflate(getItemLayoutId(viewType), parent, false);
            holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == ViewType.NO_DATA.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycardforother_nodata, parent, false);
            holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == ViewType.FOOT.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot, parent, false);
            holder = new BaseViewHolder(view);
            footViewHolder = holder;
            return footViewHolder;
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        // The raw list must hold only CardListData, or this cast throws.
        final CardListData cardListData = (CardListData) getItem(position);
        ImageLoaderUtils.loadImage(((ImageView) holder.findView(R.id.outcard_item_image)), cardListData.getPic_url());
        // This is captured for the remark callback so the listener can change this row's displayed
        // name in place.
        final TextView cardName = (TextView) holder.getView(R.id.outcard_item_cardname);
        // The nickname wins whenever it is non-null, even if it is empty; only a null nickname
        // falls back to the card name.
        if (cardListData.getCard_nick() == null) {
            holder.setText(R.id.outcard_item_cardname, cardListData.getCard_name());
        } else {
            holder.setText(R.id.outcard_item_cardname, cardListData.getCard_nick());
        }
        holder.setText(R.id.outcard_item_cardno, "卡号：" + cardListData.getCard_no());
        holder.getView(R.id.outcard_item_money_ll).setVisibility(View.GONE);
        holder.setText(R.id.outcard_item_button2, "修改备注");
        // The card is stored as the button's tag, and the click handler reads it back, so a
        // recycled button always acts on the card bound last.
        holder.getView(R.id.outcard_item_button1).setTag(cardListData);
        holder.getView(R.id.outcard_item_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardListData cardListData = (CardListData) v.getTag();
                Bundle data = new Bundle();
                data.putString("cardNo", cardListData.getCard_no());
                data.putDouble("money", cardListData.getCharge());
                // The bundle carries cardNo, money (the charge) and type "comm". The cast requires
                // the adapter's context to be an OutCardActivity.
                data.putString("type", "comm");
                ((OutCardActivity) context).openActivityWithBundle(RechargeCardOneActivity.class, data);
            }
        });
        holder.getView(R.id.outcard_item_button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card used here is the one captured when the row was bound, not a view tag.
                if (listener != null){
                    listener.onRemarkClick(cardName, cardListData.getCard_no());
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.outcard_item;
    }

    /**
     * Each call replaces the previous listener; passing null turns remark clicks off.
     */
    public void setListener(OnRemarkClickListener listener){
        this.listener = listener;
    }

    public interface OnRemarkClickListener{
        void onRemarkClick(TextView cardName, String cardNo);
    }
}
