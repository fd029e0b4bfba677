// Stand-in for NetEase Qiyu's Unicorn customer-service SDK: keeps the options; the chat service is not reachable, so no chat screen opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;

    public static void init(Context context, String appKey, YSFOptions opts, UnicornImageLoader imageLoader) {
        options = opts;
    }

    public static void updateOptions(YSFOptions opts) {
        options = opts;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
