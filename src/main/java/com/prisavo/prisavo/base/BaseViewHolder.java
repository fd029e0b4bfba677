/*
 * RecyclerView holder that finds child views by id, caches each one per holder in a SparseArray,
 * and adds helpers for setting text and images on those views.
 */
package com.prisavo.prisavo.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavo.prisavo.helper.ImageLoaderUtils;

public class BaseViewHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The first lookup for an id runs findViewById and caches the result; later calls reuse it.
     * The cast to T is unchecked, so asking for the wrong view type fails where the result is
     * used.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T)view;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public void setText(int viewId, String text) {
        TextView view  = getTextView(viewId);
        view.setText(text);
    }

    public void setTextRes(int viewId, int resId) {
        TextView view = getTextView(viewId);
        // Shows the string resource the id points to.
        view.setText(resId);
    }

    /**
     * Image loading is delegated to ImageLoaderUtils.
     */
    public void setImageUrl(int viewId, String imageUrl) {
        ImageLoaderUtils.loadImage(getImageView(viewId), imageUrl);
    }

    public void setImageRes(int viewId, int imageId) {
        getImageView(viewId).setImageResource(imageId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public View getView(int viewId) {
        return findView(viewId);
    }
}
