// Stand-in for Qiyu's StatusBarNotificationConfig (message notification settings).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
