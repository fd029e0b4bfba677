// Stand-in for the ImageSelector (Jaiky fork) ImageLoader: the app's thumbnail loader, handed over in the config.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
