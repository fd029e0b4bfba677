/*
 * Turns push broadcasts from the JPush SDK into screen launches. onReceive logs each action and,
 * for a delivered or tapped notification, passes its extras to handleNotification. That method
 * logs them, parses the extras JSON and asks getAppStatus whether the app is in front. In front,
 * handleMessage opens the payment screen or the message center directly. In the background only a
 * tap acts, and openWelcomeForMessage routes through WelcomeActivity with a "where" code; all data
 * travels in Bundles and the class keeps no state.
 */
package com.prisavo.prisavo.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.json.core.JsonObject;
import com.json.core.JsonUtils;
import com.prisavo.prisavo.activity.home.QrCodePaySuccessActivity;
import com.prisavo.prisavo.activity.home.WelcomeActivity;
import com.prisavo.prisavo.activity.order.MessageCenterActivity;

import java.util.List;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JIGUANG-Example", "onReceive - Action : " + intent.getAction());
		// Cases for the other JPush actions are listed only to fall through to the empty default,
		// so registration, custom messages and connection changes are ignored.
		switch (intent.getAction()) {
			case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
				//通知
				handleNotification(context, bundle, 1);
				break;
			case JPushInterface.ACTION_NOTIFICATION_OPENED:
			{
				//打开通知
				// Opening any notification also starts the message center; it is started before
				// handleNotification so that a screen started there ends up on top.
				final Intent notiIntent = new Intent(context, MessageCenterActivity.class);
				notiIntent.putExtras(bundle);
				notiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(notiIntent);
				handleNotification(context, bundle, 2);
				break;
			}
			case "cn.jpush.android.intent.REGISTRATION":
			case "cn.jpush.android.intent.MESSAGE_RECEIVED":
			case "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION":
			case "cn.jpush.android.intent.CONNECTION":
			default:
				break;
		}
	}

	/**
	 * Reads the standard JPush extras, then chooses a route by app state: state 1 (foreground)
	 * handles both arrival and tap, state 0 (background) acts only on a tap, and state -1 matches
	 * neither case, so nothing opens.
	 */
	private static void handleNotification(Context context, Bundle bundle, int fromWhere) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// getInt yields 0 when the id is absent, so the log line always carries a number.
		int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(title))
			sb.append("title-"+title);
		if (!TextUtils.isEmpty(msg))
			sb.append("content-"+msg);
		if (!TextUtils.isEmpty(extraJson))
			sb.append("extras-"+extraJson);
		sb.append("notificationId-" + notifactionId);
		sb.append("file-" + msgId);
		Log.i("JIGUANG-Example", "通知内容：" + sb.toString());
		// The extras string holds the business fields (type, tag, plate and so on); when it yields
		// no object, only the log line above is produced.
		JsonObject extraObject = JsonUtils.parseObject(extraJson);
		if(extraObject != null) {
			switch (getAppStatus(context)) {
				case 0: //后台
					// A notification that merely arrived while the app is in the background stays
					// in the tray until the user taps it.
					if(fromWhere == 2){
						openWelcomeForMessage(context,extraObject,fromWhere,notifactionId);
					}
					break;
				case 1:
					//前台
					handleMessage(context,extraObject,fromWhere,notifactionId);
					break;
			}
		}
	}

	/**
	 * Returns 1 when a task whose base activity belongs to this package is running and the app's
	 * process has foreground importance, 0 otherwise, and -1 when the package's uid cannot be read.
	 */
	private static int getAppStatus(Context context) {
		// 应用已安装时，再判断是否在运行的任务中
		int uid = getAppUid(context, "com.prisavo.prisavo");
		// getAppUid returns -1 when the package cannot be found, so only a positive uid leads on
		// to the task check.
		if (uid > 0) {
			return isAppInForeground(context, "com.prisavo.prisavo")?1:0;
		}
		return -1;
	}

	/**
	 * Example: a foreground arrival whose type is 高速通行扣款 removes that tray notification and opens
	 * QrCodePaySuccessActivity with the seven payment fields. Any other type, or a 系统消息 with a
	 * different tag, opens nothing.
	 */
	private static void handleMessage(Context context, JsonObject obj,
	                                  int fromWhere, int notificationId ){
		Bundle bundle = new Bundle();
		String type = obj.getString("type");
		if (type != null){
			if (type.equals("高速通行扣款")){
				Intent intent = new Intent(context,QrCodePaySuccessActivity.class);
				bundle.putString("tag",obj.getString("tag"));
				bundle.putString("payItem",obj.getString("payItem"));
				bundle.putString("plateNo",obj.getString("plateNo"));
				bundle.putString("PayFee",obj.getString("PayFee"));
				bundle.putString("ets",obj.getString("ets"));
				bundle.putString("exit",obj.getString("exit"));
				bundle.putString("payTime",obj.getString("payTime"));
				intent.putExtras(bundle);
				// Only on arrival is the tray entry removed here, because the screen opens without
				// the user tapping the notification.
				if (fromWhere == 1) {
					JPushInterface.clearNotificationById(context, notificationId);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (type.equals("系统消息")){
				String tag = obj.getString("tag");
				// tag may be absent from a "系统消息" payload, so the comparison is made on the
				// constant.
				if ("高速入口通知".equals(tag)){
					Intent intent = new Intent(context, MessageCenterActivity.class);
					bundle.putString("plateNo",obj.getString("plateNo"));
					bundle.putString("ets",obj.getString("ets"));
					intent.putExtras(bundle);
					if (fromWhere == 1) {
						JPushInterface.clearNotificationById(context, notificationId);
					}
					// The message center shows the plate and entry dialog over itself, since a
					// dialog needs an activity window and the screen below is covered.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Builds the same payloads as handleMessage but sends them to WelcomeActivity, with where 88
	 * for the payment case and 89 for the entry notice. The Intent and its flags are set up once,
	 * before the type is checked, and shared by both cases.
	 */
	private static void openWelcomeForMessage(Context context, JsonObject obj,
											  int fromWhere, int notificationId ){
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		String type = obj.getString("type");
		if (type != null){
			if (type.equals("高速通行扣款")){
				bundle.putInt("where",88);
				bundle.putString("tag",obj.getString("tag"));
				bundle.putString("payItem",obj.getString("payItem"));
				bundle.putString("plateNo",obj.getString("plateNo"));
				bundle.putString("PayFee",obj.getString("PayFee"));
				bundle.putString("ets",obj.getString("ets"));
				bundle.putString("exit",obj.getString("exit"));
				bundle.putString("payTime",obj.getString("payTime"));
				intent.putExtras(bundle);
				if (fromWhere == 1) {
					JPushInterface.clearNotificationById(context, notificationId);
				}
				context.startActivity(intent);
			} else if (type.equals("系统消息")){
				String tag = obj.getString("tag");
				if ("高速入口通知".equals(tag)){
					bundle.putInt("where",89);
					bundle.putString("plateNo",obj.getString("plateNo"));
					bundle.putString("ets",obj.getString("ets"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		}
	}

	public static boolean isAppInForeground(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A task of this package counts as foreground only while the app's process has foreground
		// importance; a task left in the background does not.
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(100);
		// Only the first task whose base activity belongs to the package is checked; the loop
		// returns on that match, and no match yields false.
		if (appProcesses.size() > 0) {
			for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
				if (appProcess.baseActivity.getPackageName().equals(packageName))  {
					ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
					// getMyMemoryState fills in the state of the calling process, so the result
					// reflects this process's importance rather than anything about the matched
					// task.
					ActivityManager.getMyMemoryState(state);
					return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;

	}

	public static int getAppUid(Context context, String packageName) {
		try {
			// A missing package makes getApplicationInfo throw NameNotFoundException, which the
			// catch turns into -1.
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
			if (applicationInfo != null) {
				return applicationInfo.uid;
			}
			//applicationInfo为null时，正常情况不走到这里
			return -1;
		} catch (Exception e) {
			//包名对应的app不存在时，抛异常，会走到这里
			return -1;
		}
	}
}
