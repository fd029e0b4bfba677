/*
 * Implements com.jaiky.imagespickers.f by sending path through the chain that starts at
 * g_2.b(context) into imageView, passing R.drawable.global_img_default along the way.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.prisavo.prisavo.R;

//配置器
public class GlideImagePickerLoader implements com.jaiky.imagespickers.f {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
    	 g_2.b(context).a(path).a(R.drawable.global_img_default).a().a(imageView);
    }

}
