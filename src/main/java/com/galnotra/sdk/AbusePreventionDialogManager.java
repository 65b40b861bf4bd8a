/*
 * Turns abuse-prevention codes into dialogs or navigation. handleAction unpacks a "showDialog"
 * request into an Activity and an integer code, and showAbuseDialog maps each known code to a
 * notice dialog, a quit dialog or the guest-timeout path; unknown codes do nothing. Dialogs are
 * built in runnables posted to a UI handler, with one tracked instance per kind, and every handled
 * code also sends a page_heartbeat trace log. Target activities are loaded by class name.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

public class AbusePreventionDialogManager extends BaseManager {
	public static final String TAG = "AbusePreventionDialogManager";

	/**
	 * Each field holds the last dialog of its kind, so a new request of the same kind first
	 * dismisses the one still showing before replacing it.
	 */
	public CommonDialog2 quitDialog = null;
	public CommonDialog2 noticeDialog = null;

	public static final String IDENTIFY_ACTIVITY_CLASS = "com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity";
	public static final String SWITCH_ACTIVITY_CLASS = "com.galnotra.sdk.special.uiless.domestic.UILessDomesticSwitchActivity";

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public Object handleAction(String action, Object... args) {
		// Expects args[0] as an Activity and args[1] as an Integer; a bad cast or a one-argument
		// call throws inside the try, is printed, and falls through to the base handler, as any
		// other action does.
		if("showDialog".equals(action)){
			try {
				if(args.length > 0) {
					showAbuseDialog((Activity) args[0], (int) args[1]);
					return null;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return super.handleAction(action, args);
	}

	public void showAbuseDialog(Activity activity, int sdkError) {
		switch (sdkError) {
			case 49:
				showNoticeDialog(activity, R.string.lilith_sdk_abuse_prevention_notice_children_notice, "ChildrenNotice");
				break;
			case 27:
				showQuitDialog(activity, R.string.lilith_sdk_abuse_prevention_notice_children_timeout, "ChildrenTimeout");
				break;
			case 28:
				showQuitDialog(activity, R.string.lilith_sdk_abuse_prevention_notice_children_notlogin_thistime, "ChildrenForbiddenTime");
				break;
			case 26:
				handleGuestTimeout(activity);
				break;
			default:
				break;
		}
	}

	private void handleGuestTimeout(Activity activity) {
		//判断是否授权过
		if (LilithSDK.getInstance().queryCurrentUserInfo() != null) {
			//已授权，进行身份升级
			startActivityByName(activity, IDENTIFY_ACTIVITY_CLASS, 100001);
		}
		// Sent whether or not user info exists and the identify activity was opened.
		LilithSDK.getInstance().reportTraceLog("page_heartbeat", "type=GuestTimeout");
	}

	private void showNoticeDialog(final Activity activity, final int msgId, final String reportInfo) {
		ThreadManager.getUIHandler().post(() -> {
			if (activity != null) {
				String msg = activity.getString(msgId);

				if (noticeDialog != null && noticeDialog.isShowing()) {
					noticeDialog.dismiss();
				}
				noticeDialog = new CommonDialog2(activity)
						.setContentText(msg)
						.setDismissButton().show();
			}
		});
		// Runs on the calling thread as soon as the dialog is queued, so the log goes out before
		// the dialog appears, and even when the activity is null.
		LilithSDK.getInstance().reportTraceLog("page_heartbeat", "type=" + reportInfo);
	}

	private void showQuitDialog(final Activity activity, final int msgId, final String reportInfo) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (activity != null) {
				String msg = activity.getString(msgId);

				if (quitDialog != null && quitDialog.isShowing()) {
					quitDialog.dismiss();
				}
				quitDialog = new CommonDialog2(activity)
						.setContentText(msg)
						.setCancelable(false)
						.setConfirmButton(activity.getString(R.string.lilith_sdk_quit_confirm), dialog -> {
							if (dialog != null) {
								dialog.dismiss();
							}
							// In a cloud game the process is not quit; instead a game_action/exit
							// event goes through the cloud-game proxy 500 ms later on the main
							// thread, and with no proxy nothing further happens.
							if (SDKRuntime.getInstance().isCloudGame()) {
								LLog.d("CloudGame", "exit game for cloudgame");
								Map<String, String> eventData = new HashMap<>();
								eventData.put("type", "game_action");
								eventData.put("action", "exit");
								ResultHandler nlEventCB = SDKRuntime.getInstance().getNLCloudGameProxy();
								if (nlEventCB != null) {
									Handler mHander = new Handler(Looper.getMainLooper());
									mHander.postDelayed(() -> nlEventCB.onResult(eventData), 500);
								}
							} else {
								LilithSDK.getInstance().quitMainProcess();
							}
						})
						.setCancelButton(activity.getString(R.string.lilith_sdk_go_switch), dialog -> {
							if (dialog != null) {
								dialog.dismiss();
							}
							startActivityByName(activity, SWITCH_ACTIVITY_CLASS, 100002);
						})
						.show();
			}
		});
		LilithSDK.getInstance().reportTraceLog("page_heartbeat", "type=" + reportInfo);
	}

	private void startActivityByName(Activity activity, String className, int requestCode) {
		if (activity == null) {
			LLog.re(TAG, "AbusePreventionDialogManager activity is null");
			return;
		}
		@SuppressWarnings("rawtypes")  Class clazz = null;
		try {
			// The activity class is resolved at run time; if it can't be loaded the error is
			// printed and no activity starts.
			clazz = Class.forName(className);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(clazz != null) {
			activity.startActivity(new Intent(activity, clazz));
		}
	}

}
