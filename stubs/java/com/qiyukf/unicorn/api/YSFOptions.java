// Stand-in for Qiyu's YSFOptions (SDK options).
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
