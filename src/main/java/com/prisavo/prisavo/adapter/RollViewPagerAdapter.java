/*
 * Supplies looping banner pages for a RollPagerView, one full-size ImageView per URL loaded
 * through ImageLoaderUtils, and a single built-in banner image when the URL list is empty.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class RollViewPagerAdapter extends LoopPagerAdapter {

    private Context context;
    private List<String> imageUrls;

    public RollViewPagerAdapter(RollPagerView viewPager, Context context,
                                List<String> imageUrls) {
        super(viewPager);

        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built for each page and stretched with FIT_XY to fill the container.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if(imageUrls.size() == 0){
            view.setImageResource(R.mipmap.banner);
        } else {
            ImageLoaderUtils.loadImage(view, imageUrls.get(position));
        }

        return view;
    }

    @Override
    public int getRealCount() {
        // Reports 1 for an empty list so the pager still has a page, which getView fills with the
        // placeholder; e.g. 0 URLs give one banner page, 3 URLs give three pages.
        return imageUrls.size() == 0 ? 1 : imageUrls.size();
    }
}
