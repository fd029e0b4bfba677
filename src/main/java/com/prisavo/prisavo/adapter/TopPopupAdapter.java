/*
 * Shows a list of strings in a RecyclerView popup and reports a tap on an item's text, by its
 * layout position, to an OnPopupItemClickListener. Each holder gets the adapter's listener right
 * after creation, and a static flag set by the latest constructor picks which of two row layouts
 * new holders inflate.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavo.prisavo.R;

import java.util.ArrayList;

/**
 * 顶部弹出列表适配器
 */
public class TopPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The style is static, so every instance shares the last style passed in; creating a new
     * adapter changes how older ones behave.
     */
    private OnPopupItemClickListener listener;
    private static boolean radiusStyle;
    private ArrayList<String> items;

    public TopPopupAdapter(Context context, OnPopupItemClickListener listener, ArrayList<String> items, boolean isRadiusStyle) {
        this.context = context;
        this.listener = listener;
        this.radiusStyle = isRadiusStyle;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = MyViewHolder.create(parent, context);
        // The listener is assigned after the holder's constructor has set the click handler; this
        // works because the handler reads the field only when a click happens.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private OnPopupItemClickListener listener;

        public MyViewHolder(Context context, View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.popup_tv);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's place in the current layout, so the
                    // listener receives the index into items as laid out at the moment of the tap.
                    int position = getLayoutPosition();
                    listener.onItemClick(position);
                }
            });
        }

        private static MyViewHolder create(ViewGroup parent, Context context) {

            View view;
            // The flag is read when the holder is made, so a holder keeps its layout if the flag
            // later changes; true inflates top_popup_item and false inflates
            // top_popup_item_radius.
            if (radiusStyle) {
                view = LayoutInflater.from(context).inflate(R.layout.top_popup_item, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.top_popup_item_radius, parent, false);
            }
            if (view != null) {
                return new MyViewHolder(context, view);
            }
            return null;
        }
    }


    /**
     * Receives the tapped row's position, an index into the items list given to the adapter.
     */
    public interface OnPopupItemClickListener {
        void onItemClick(int position);
    }
}
