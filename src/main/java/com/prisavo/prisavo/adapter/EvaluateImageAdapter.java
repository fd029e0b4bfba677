/*
 * Shows a grid of image URLs for an evaluation, always treating the last entry of the data list as
 * an add tile instead of an image. Image rows load their URL and show a delete button that removes
 * that entry from the adapter; the add tile shows a short debug toast when clicked.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.ToastUtils;

import java.util.List;

public class EvaluateImageAdapter extends BaseAdapter<String> {
    public EvaluateImageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        ImageView delImg = holder.getImageView(R.id.img_delete);
        ImageView showImg = holder.getImageView(R.id.imgShow);
        // The last position always shows the add tile instead of an image, with no
        // delete button.
        if (position==(getData().size()-1)){
            // Whatever the last entry holds is never loaded: with three entries, positions 0 and 1
            // show images and position 2 shows the add tile.
            showImg.setImageResource(R.mipmap.image_add_sel);
            delImg.setVisibility(View.GONE);
            showImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShortIfDebug(holder.getContext(),"功能完善中");
                }
            });
        }else{
            ImageLoaderUtils.loadImage(showImg,getData().get(position).toString());
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the holder's current position, since later rows are not rebound
                    // after a removal.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        removeItem(current);
                    }
                }
            });
            // The delete button is made visible again here because a recycled add-tile row had it
            // hidden.
            delImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_evaluate_image_layout;
    }
}
