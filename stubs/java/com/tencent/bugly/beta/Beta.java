// Stands in for Tencent Bugly's Beta (upgrade and hot-fix): keeps the switches; there are no patches to fetch or apply.
package com.tencent.bugly.beta;

public class Beta {

    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
    public static boolean tinkerInstalled;

    public static void installTinker() {
        tinkerInstalled = true;
    }
}
