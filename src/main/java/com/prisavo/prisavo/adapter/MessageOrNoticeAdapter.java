/*
 * Binds NewsData messages into list rows that show a title, time, body text, a type icon and a
 * status-dependent marker view, and opens MessageDetailActivity with the message when the row's
 * center area is tapped.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.order.MessageDetailActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.NewsData;

import java.util.List;

public class MessageOrNoticeAdapter extends BaseAdapter<NewsData> {

    /**
     * Keeps the constructor's context for the click handler's Intent.
     */
    private Context context2;

    public MessageOrNoticeAdapter(Context context, List<NewsData> data) {
        super(context, data);
        context2 = context;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position) {
        final NewsData newsData = getData().get(position);
        TextView mTextViewInfo = (TextView) viewHolder.findView(R.id.tv_info);
        TextView mTextViewTme = (TextView) viewHolder.findView(R.id.tv_time);
        TextView mTextViewDetail = (TextView) viewHolder.findView(R.id.tv_detail);
        ImageView mImageViewIcon = (ImageView) viewHolder.findView(R.id.iv_icon_show);
        LinearLayout rootView=(LinearLayout)viewHolder.findView(R.id.ll_center);
        View view = viewHolder.findView(R.id.view);
        if (null != newsData) {
            // TextUtils.isEmpty also covers null, so a missing title or time shows as empty text.
            String info = TextUtils.isEmpty(newsData.getMsg_title()) ? "" : newsData.getMsg_title();
            mTextViewInfo.setText(info);
            String time = TextUtils.isEmpty(newsData.getCreate_time()) ? "" : newsData.getCreate_time();
            mTextViewTme.setVisibility(View.VISIBLE);
            mTextViewTme.setText(time);
            String detail = newsData.getMsg_txt();
            mTextViewDetail.setText(detail);
            // The literal sits on the left, so a null status counts as not "已读" and shows the
            // marker view.
            if ("已读".equals(newsData.getStatus())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // The three listed types get their own icons; any other type falls to
            // order_notification.
            switch (newsData.getMsg_type()) {
                case "商品订单":
                    mImageViewIcon.setImageResource(R.mipmap.icon_score_notification);
                    break;
                case "高速通行":
                    mImageViewIcon.setImageResource(R.mipmap.icon_high_notification);
                    break;
                case "系统消息":
                    mImageViewIcon.setImageResource(R.mipmap.icon_auth_notification);
                    break;
                default:
                    mImageViewIcon.setImageResource(R.mipmap.order_notification);
                    break;
            }
        }

        // The listener is attached even when newsData is null, in which case the detail screen
        // receives a null "data" extra.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context2, MessageDetailActivity.class);
                // The message goes under key "data" for MessageDetailActivity to read.
                intent.putExtra("data", newsData);
                context2.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_message_or_notice;
    }
}
