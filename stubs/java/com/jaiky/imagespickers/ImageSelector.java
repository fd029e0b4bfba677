// Stand-in for the ImageSelector (Jaiky fork) entry point: opens the picker screen for a result.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class)
                .putExtra("multi", config.multiSelect)
                .putExtra("max", config.maxSize)
                .putStringArrayListExtra("paths", config.pathList);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
