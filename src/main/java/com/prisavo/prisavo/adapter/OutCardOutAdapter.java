/*
 * Lists the user's own cards as outcard_item rows. Each row shows the card image, name, number,
 * balance to two decimals and query time. The first button opens recharge and the second opens
 * transaction history, both through the hosting OutCardActivity with the same bundle keys.
 * onCreateViewHolder selects a card row, the mycard_nodata placeholder or a footer by ViewType
 * ordinal.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.CradTransactionHistoryOneActivity;
import com.prisavo.prisavo.activity.card.OutCardActivity;
import com.prisavo.prisavo.activity.card.RechargeCardOneActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.helper.ImageLoaderUtils;

import java.util.List;

public class OutCardOutAdapter extends BaseAdapter{

    public OutCardOutAdapter(Context context, List datas) {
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycard_nodata, parent, false);
            holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == ViewType.FOOT.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot, parent, false);
            holder = new BaseViewHolder(view);
            footViewHolder = holder;
            return footViewHolder;
        }
        // Any view type other than the three ViewType ordinals yields a null holder.
        return null;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        final CardListData cardListData = (CardListData) getItem(position);
        ImageLoaderUtils.loadImage(((ImageView) holder.findView(R.id.outcard_item_image)), cardListData.getPic_url());

        // A null or empty card name falls back to the fixed default card name.
        if (!TextUtils.isEmpty(cardListData.getCard_name())){
            holder.setText(R.id.outcard_item_cardname,cardListData.getCard_name());
        }else{
            holder.setText(R.id.outcard_item_cardname,"桂民卡");
        }
        holder.setText(R.id.outcard_item_cardno, "卡号：" + cardListData.getCard_no());
        // The balance is formatted to two decimals in the default locale, e.g. 3.5 shows as
        // "3.50".
        holder.setText(R.id.outcard_item_money,String.format("%.2f",cardListData.getCharge()));
        holder.setText(R.id.outcard_item_time, cardListData.getQuery_time());
        // Both buttons carry the card as their tag, so each click handler reads the card bound
        // last to this recycled row.
        holder.getView(R.id.outcard_item_button1).setTag(cardListData);
        holder.getView(R.id.outcard_item_button2).setTag(cardListData);
        // The bundle holds cardNo, type "comm" and money. The cast requires the context to be an
        // OutCardActivity.
        holder.getView(R.id.outcard_item_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardListData cardListData = (CardListData) v.getTag();
                Bundle data = new Bundle() ;
                data.putString("cardNo",cardListData.getCard_no());
                data.putString("type","comm");
                data.putDouble("money",cardListData.getCharge());
                ((OutCardActivity)context).openActivityWithBundle(RechargeCardOneActivity.class,data);
            }
        });
        // This sends the same three extras as the recharge button, but opens the transaction
        // history screen.
        holder.getView(R.id.outcard_item_button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CardListData cardListData = (CardListData) v.getTag();
                Bundle data = new Bundle() ;
                data.putString("cardNo",cardListData.getCard_no());
                data.putString("type","comm");
                data.putDouble("money",cardListData.getCharge());

                ((OutCardActivity)context).openActivityWithBundle(CradTransactionHistoryOneActivity.class,data);
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.outcard_item;
    }
}
