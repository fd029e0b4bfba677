package com.prisavo.prisavo.helper;

import android.content.Context;

/**
 * Web page share of the bus-ticket screens; the same WeChat share as WxShareUtils.
 */
public class ShareUtil {

    public static void shareWebpage(Context context, int scene, String title, String description, String url) {
        WxShareUtils.shareWebpage(context, scene, title, description, url);
    }
}
