/*
 * Lists InformationItemData entries in three layouts, chosen by how many of the three picture
 * fields are non-empty, plus a no-data row and a footer. getItemViewType decides each row's type
 * from the data. onCreateViewHolder inflates the matching layout and also keeps the footer holder
 * in footViewHolder. bindDataItem attaches the click handler and calls convert only for the three
 * content types. convert repeats the picture count, so it fills the same view ids that the
 * inflated layout contains.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.InformationItemData;
import com.prisavo.prisavo.helper.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter {
    public InfoListAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Each constant's ordinal is the view-type number: getItemViewType returns it and
     * onCreateViewHolder compares against it.
     */
    private enum ItemType {
        NO_PIC, ONE_PIC, THREE_PIC, NO_DATA, FOOT
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes every position the no-data row; this is checked before the footer
        // test.
        if (getData().size() == 0) {
            return ItemType.NO_DATA.ordinal();
        } else if (position + 1 == getItemCount()) {
            return ItemType.FOOT.ordinal();
        } else {
            InformationItemData info = (InformationItemData) getData().get(position);
            List<String> pics = new ArrayList<>();
            if (!TextUtils.isEmpty(info.getBbs_pic())) {
                pics.add(info.getBbs_pic());
            }
            if (!TextUtils.isEmpty(info.getBbs_pic2())) {
                pics.add(info.getBbs_pic2());
            }
            if (!TextUtils.isEmpty(info.getBbs_pic3())) {
                pics.add(info.getBbs_pic3());
            }
            // Null and empty strings are skipped, so the count is the number of filled fields: 0
            // gives NO_PIC, 1 or 2 give ONE_PIC, and 3 gives THREE_PIC. For example, with only
            // bbs_pic2 and bbs_pic3 set the count is 2, which gives ONE_PIC.
            if (pics.size() == 0) {
                return ItemType.NO_PIC.ordinal();
            } else if (pics.size() < 3) {
                return ItemType.ONE_PIC.ordinal();
            } else {
                return ItemType.THREE_PIC.ordinal();
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(context);
        View view = null;
        // Each type inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the view itself.
        if (viewType == ItemType.NO_PIC.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .info_item1, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == ItemType.ONE_PIC.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .info_item2, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == ItemType.THREE_PIC.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .info_item3, parent, false);
            return new BaseViewHolder(view);
        } else if (ItemType.NO_DATA.ordinal() == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_nodata, parent, false);
            return new BaseViewHolder(view);
        } else if (ItemType.FOOT.ordinal() == viewType) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_foot, parent, false);
            // The footer holder is stored in the inherited footViewHolder field and also returned.
            return footViewHolder = new BaseViewHolder(foot);
        }
        // A view type outside the five ordinals yields no holder.
        return null;
    }

    @Override
    public void bindDataItem(BaseViewHolder holder, final int position) {
        // Only content rows get a click handler and data; no-data and footer rows are left as
        // inflated.
        if (getItemViewType(position) == ItemType.NO_PIC.ordinal() || getItemViewType(position)
                == ItemType.ONE_PIC.ordinal() ||
                getItemViewType(position) == ItemType.THREE_PIC.ordinal()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks, with the position captured at bind.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            convert(holder, position);
        }
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position) {
        InformationItemData info = (InformationItemData) getItem(position);
        List<String> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(info.getBbs_pic())) {
            pics.add(info.getBbs_pic());
        }
        if (!TextUtils.isEmpty(info.getBbs_pic2())) {
            pics.add(info.getBbs_pic2());
        }
        if (!TextUtils.isEmpty(info.getBbs_pic3())) {
            pics.add(info.getBbs_pic3());
        }
        // Uses the same counting as getItemViewType, so this branch matches the layout inflated
        // for the row. In the example with only bbs_pic2 and bbs_pic3 set, pics.get(0) is
        // bbs_pic2, and only it is loaded into info_pic.
        if (pics.size() == 0) {
            viewHolder.setText(R.id.info_title, info.getBbs_title());
            viewHolder.setText(R.id.info_time, info.getBbs_time());
        } else if (pics.size() < 3) {
            viewHolder.setText(R.id.info_title2, info.getBbs_title());
            viewHolder.setText(R.id.info_time2, info.getBbs_time());
            ImageView img = ((ImageView) viewHolder.findView(R.id.info_pic));
            ImageLoaderUtils.loadImage(img, pics.get(0));
        } else {
            viewHolder.setText(R.id.info_title3, info.getBbs_title());
            viewHolder.setText(R.id.info_time3, info.getBbs_time());
            ImageView img0 = ((ImageView) viewHolder.findView(R.id.info_pic1));
            ImageView img1 = ((ImageView) viewHolder.findView(R.id.info_pic2));
            ImageView img2 = ((ImageView) viewHolder.findView(R.id.info_pic3));
            ImageLoaderUtils.loadImage(img0, pics.get(0));
            ImageLoaderUtils.loadImage(img1, pics.get(1));
            ImageLoaderUtils.loadImage(img2, pics.get(2));
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // onCreateViewHolder above inflates by view type itself and never calls this.
        return R.layout.info_item1;
    }
}
