package com.prisavo.prisavo.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.prisavo.prisavo.bean.AppInfoData;

/**
 * App version helpers: the debug flag (from the manifest's debuggable flag), the installed version,
 * and the update offer for the server's version answer (getapp_version: code, force, url).
 */
public class AppVersionUtils {

    private static boolean debug;

    private final Activity activity;

    public AppVersionUtils(Activity activity) {
        this.activity = activity;
    }

    public static void initDebugFlag(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Offers the update that the caller found (server code above the installed one). A forced
     * update cannot be dismissed: its only other choice closes the app. The dialog is the same
     * whether the user asked (manual) or the start-up check found it.
     */
    public void checkUpdate(final AppInfoData data, final boolean force, boolean manual) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(force ? "当前版本已停止使用，请更新后继续使用" : "有新版本可用，是否立即更新？")
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(data.getUrl());
                        if (force) {
                            activity.finishAffinity();
                        }
                    }
                });
        if (force) {
            builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finishAffinity();
                }
            });
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(activity, "下载地址无效");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(activity, "无法打开下载地址");
        }
    }
}
