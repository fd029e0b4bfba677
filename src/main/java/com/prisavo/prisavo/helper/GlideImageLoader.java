/*
 * Serves UnicornImageLoader's asynchronous loadImage by running the uri through the chain that
 * starts at Glide.with. It hands the resulting Bitmap, or the exception, to the given
 * ImageLoaderListener through the anonymous target's two callbacks.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // the constructor is not held by this loader.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A zero or negative size in either dimension replaces both with Integer.MIN_VALUE before
        // they reach the anonymous target's constructor.
        if (width <= 0 || height <= 0) {
            width = height = Integer.MIN_VALUE;
        }

        Glide.with(context)
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The listener is optional; when it is null, the loaded bitmap or the
                        // error is simply dropped.
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                    }
                });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
