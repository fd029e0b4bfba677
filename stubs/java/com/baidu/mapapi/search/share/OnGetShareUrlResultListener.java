// Stand-in for Baidu Search SDK's OnGetShareUrlResultListener.
package com.baidu.mapapi.search.share;

public interface OnGetShareUrlResultListener {
    void onGetLocationShareUrlResult(ShareUrlResult result);

    void onGetPoiDetailShareUrlResult(ShareUrlResult result);

    void onGetRouteShareUrlResult(ShareUrlResult result);
}
