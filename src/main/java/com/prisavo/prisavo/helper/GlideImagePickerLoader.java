/*
 * Implements com.jaiky.imagespickers.ImageLoader by sending path through the chain that starts at
 * Glide.with(context) into imageView, passing R.drawable.global_img_default along the way.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisavo.prisavo.R;

//配置器
public class GlideImagePickerLoader implements com.jaiky.imagespickers.ImageLoader {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
    	 Glide.with(context).load(path).placeholder(R.drawable.global_img_default).centerCrop().into(imageView);
    }

}
