// Stand-in for the JPush SDK's BasicPushNotificationBuilder (notification style holder).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
