/*
 * Builds one WeChat share request per call, carrying the page URL, title and description. It
 * checks first that the WeChat app is installed and sends nothing if it is not. SdkInitializer
 * registers APP_ID at start-up.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page through the WeChat app: scene 0 to a chat, 1 to the moments timeline.
 */
public class WxShareUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void shareWebpage(Context context, int scene, String title, String description, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // With no WeChat app, a short toast is shown instead and no request is built.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects the timeline; 0 and any other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
