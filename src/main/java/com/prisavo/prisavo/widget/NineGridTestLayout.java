/*
 * Grid of images that shows every URL and loads each through ImageLoaderUtils. A tap opens
 * ImageListActivity with the full URL list under "imgList" and the tapped position under "index".
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.img.ImageListActivity;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean shouldDisplay(RatioImageView imageView, String url, int position) {
        //你可以在这里根据图片的url决定是否显示这张图

        return true;
    }

    @Override
    protected void loadImage(RatioImageView imageView, String url) {
        ImageLoaderUtils.loadImage(imageView, url);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> list) {
        Intent intent = new Intent(getContext(), ImageListActivity.class);

        // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
        intent.putStringArrayListExtra("imgList", (ArrayList)list);
        intent.putExtra("index", i);
        getContext().startActivity(intent);
    }
}
