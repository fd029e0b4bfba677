// Stand-in for Baidu Search SDK's ShareUrlSearch: no short-link service here, so it answers with the long Baidu map marker link built from the option.
package com.baidu.mapapi.search.share;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ShareUrlSearch {
    private OnGetShareUrlResultListener listener;

    public static ShareUrlSearch newInstance() {
        return new ShareUrlSearch();
    }

    public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener listener) {
        this.listener = listener;
    }

    public void requestLocationShareUrl(LocationShareURLOption option) {
        final ShareUrlResult result = new ShareUrlResult();
        result.url = "https://api.map.baidu.com/marker?location=" + option.location.latitude + "," + option.location.longitude
                + "&title=" + Uri.encode(option.name) + "&content=" + Uri.encode(option.snippet) + "&output=html";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetLocationShareUrlResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
