/*
 * Listens for broadcasts on the outside action configured for the context and acts on their
 * integer "type" extra. One type starts account binding on the SDK's current activity. Another
 * starts a verification flow, or answers at once with a failure broadcast when the SDK reports a
 * captcha already in progress.
 */
package com.galnotra.sdk.base.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnotra.sdk.VerifyServiceManager;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.lang.ref.SoftReference;

public class OutSideBroadCaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is looked up from the context on every call; a null action means no broadcast
		// is handled.
		final String action = Constants.BroadcastConstants.getRequiredOutsideAction(context);
		if(action != null && action.equals(intent.getAction())){
			// A missing type defaults to -1, which matches no case, so such broadcasts are
			// ignored.
			int type = intent.getIntExtra("type",-1);
			LLog.d("OutSideBroadCaseReceiver","onReceive type = "+type);
			SoftReference<Activity> activitySoftReference = LilithSDK.getInstance().getActivityReference();
			switch (type){
				case 1000:
					if(activitySoftReference != null){
						LilithSDK.getInstance().startBindAccount(activitySoftReference.get());
					}
					break;
				case 1004:
					// Without the verify_service_type extra the request is dropped silently; the
					// other three extras may be null.
					if(activitySoftReference != null && intent.hasExtra("verify_service_type")){
						String verify_service_type = intent.getStringExtra("verify_service_type");
						String notify_url = intent.getStringExtra("notify_url");
						String ctx = intent.getStringExtra("context");
						String captcha_flag = intent.getStringExtra("flag");
						// This state is set by SDKBroadCastReceiver's type 33 handler; while it is
						// true, a new verification request is refused instead of started.
						if(LilithSDK.getInstance().getCaptchaState()){
							sendCaptchaFailure(context,captcha_flag);
						}else{
							VerifyServiceManager.getInstance().startVerify(activitySoftReference.get(),verify_service_type,ctx,notify_url,captcha_flag,true,null);
						}
					}
					break;
			}
		}
	}

	/**
	 * 发送验证码失败广播
	 * @param context  上下文
	 */
	private void sendCaptchaFailure(Context context,String captchaFlag){
		// The reply goes out on the same outside action, so this receiver gets it back too, but
		// type 1005 has no case here and is ignored.
		Intent intent = new Intent(Constants.BroadcastConstants.getRequiredOutsideAction(context));
		intent.putExtra("type",1005);
		intent.putExtra("success",false);
		intent.putExtra("token","");
		intent.putExtra("notify_result","");
		intent.putExtra("error_code",100);
		intent.putExtra("flag",captchaFlag);
		context.sendBroadcast(intent);
	}
}
