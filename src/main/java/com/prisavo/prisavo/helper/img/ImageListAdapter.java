/*
 * Binds each string in the list to one inflated image row by handing the row's ImageView and the
 * string to ImageLoaderUtils.loadImage. onCreateViewHolder and onBindViewHolder only forward to
 * the public newItemHolder and bindImage, which take this adapter's own ViewHolder type. The list
 * is held by reference, not copied, and must be non-null.
 */
package com.prisavo.prisavo.helper.img;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.helper.ImageLoaderUtils;

import java.util.List;

/**
 * 连续显示图片的列表适配器
 *
 */

public class ImageListAdapter extends RecyclerView.Adapter {

    protected Context context;
    private LayoutInflater inflater;
    private List<String> items;

    public ImageListAdapter(Context context, List<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newItemHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder newItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newItemHolder is the only place holders for this adapter are
        // created.
        bindImage((ViewHolder) holder, position);
    }

    public void bindImage(@NonNull ViewHolder holder, int position) {

        // Rows are recycled, so every bind must set the image for the new position; position
        // indexes items directly.
        ImageLoaderUtils.loadImage(holder.imageView, items.get(position).toString());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; it caches the
     * R.id.img view, looked up once at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
