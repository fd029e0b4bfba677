package com.prisavo.prisavo.helper;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Start-up registration of the outside SDKs that BaseApplication does not set up itself: the
 * WeChat OpenSDK, which the share helpers (ShareUtil, WxShareUtils) need registered under the app id.
 */
public class SdkInitializer {

    public static void init(Context context, boolean isDebug) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WxShareUtils.APP_ID, true);
        boolean registered = api.registerApp(WxShareUtils.APP_ID);
        if (isDebug) {
            LogUtil.logDebug("WeChat SDK registered: " + registered);
        }
    }
}
