// Stand-in for the Alipay SDK's PayTask: no Alipay app or server here, so every payment ends unpaid ("6001", user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests (same package under src/test) to make payments succeed; no production code sets it. */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    private static String status() {
        return paid ? "9000" : "6001";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status());
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }

    /** The order info carried in an Alipay H5 pay page address (its query), or "" for other pages. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String query = uri.getEncodedQuery();
        return host != null && host.endsWith("alipay.com") && query != null ? query : "";
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel(status(), "");
    }
}
