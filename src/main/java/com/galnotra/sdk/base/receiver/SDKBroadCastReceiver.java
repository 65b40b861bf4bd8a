/*
 * Turns internal SDK broadcasts into observer notifications for the game side. onReceive accepts
 * only intents whose action equals the context's required action and switches on the integer
 * "type" extra. For most types it packs selected extras into an Object array whose first element
 * is the type and hands it to the shared ObserverList. Observers must know each type's array
 * layout, since some types send differently sized arrays on their success and failure paths. Other
 * types act on the SDK directly instead: quitting processes, setting captcha state, showing an
 * account-abuse dialog, or storing bind flags and the current uid in SharedPreferences.
 */
package com.galnotra.sdk.base.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnotra.sdk.BaseManager;
import com.galnotra.sdk.ComponentCenter;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.ObserverList;
import com.galnotra.sdk.base.model.MobileScoreInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.UserInfo;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKBroadCastReceiver extends BroadcastReceiver {

	public static final String  TAG= "SDKBroadCastReceiver";
	/**
	 * Set once by the constructor and used by every notifying case, so it must not be null.
	 */
	public ObserverList callback;

	public SDKBroadCastReceiver(ObserverList observerList){
		callback = observerList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = Constants.BroadcastConstants.getRequiredAction(context);
		if(action != null && action.equals(intent.getAction())){
			// A missing type becomes -1 and falls through to default, so the broadcast is ignored.
			int type = intent.getIntExtra("type",-1);
			LLog.d(TAG,"onReceive type = "+type);
			switch (type){
				case 0:
				{
					// Absent success is reported as false.
					callback.notifyObservers(new Object[]{type,intent.getBooleanExtra("success",false)});
					break;
				}
				case 2:
				{
					// Type 2 quits without notifying observers.
					LilithSDK.getInstance().quitGameAllProcess();
					break;
				}
				case 3:
				{
					// The failure path is taken only when a success extra is present and false; an
					// intent with no success extra at all is treated as a success. Failure sends
					// four elements, success sends five: type, uid, token, login_type and IP.
					if(intent.hasExtra("success") && !intent.getBooleanExtra("success", false)) {
						callback.notifyObservers(new Object[]{type,false,intent.getSerializableExtra("login_type"),intent.getIntExtra("", -1)});
					}
					else {
						// The IP element falls back to "" when there is no current user info or
						// its IP is empty, so it is never null.
						String userIP = "";
						UserInfo userInfo = LilithSDK.getInstance().queryCurrentUserInfo();
						if(userInfo != null && !TextUtils.isEmpty(userInfo.getIp())){
							userIP = userInfo.getIp();
						}
						callback.notifyObservers(new Object[]{type
								,intent.getLongExtra("uid",0)
								,intent.getStringExtra("token")
								,intent.getSerializableExtra("login_type")
								,userIP
						});
						// Runs after observers are notified and stores the SDK's current user's
						// app uid, not the uid extra from this intent.
						cacheCurrentUid(context);
					}
					break;
				}
				case 4:
				{
					// Unlike types 3 and 6, type 4 always sends a single five-element layout with
					// success in second place.
					callback.notifyObservers(new Object[]{type
							,intent.getBooleanExtra("success",false)
							,intent.getLongExtra("uid",0)
							,intent.getStringExtra("token")
							,intent.getSerializableExtra("login_type")
					});
					break;
				}
				case 6:
					// Same success/failure split as type 3, but the success array has no IP
					// element and no uid is cached.
					if(intent.hasExtra("success") && !intent.getBooleanExtra("success", false)) {
						callback.notifyObservers(new Object[]{type, false, intent.getSerializableExtra("login_type"),intent.getIntExtra("", -1)});
					}
					else {
						callback.notifyObservers(new Object[]{type
								,intent.getLongExtra("uid",0)
								,intent.getStringExtra("token")
								,intent.getSerializableExtra("login_type")
						});
					}
					break;

				case 8:
				case 9:
				case 16:
				{
					// These types carry no payload beyond the type itself.
					callback.notifyObservers(new Object[]{type});
					break;
				}
				case 23:
				{
					callback.notifyObservers(new Object[]{type});
					// Observers receive the notification before the quit is started.
					LilithSDK.getInstance().quitGameAllProcess();
					break;
				}
				case 7:
				{
					// A type 7 broadcast without a region extra produces no notification.
					if(intent.hasExtra("region")){
						callback.notifyObservers(new Object[]{type,intent.getStringExtra("region")});
					}
					break;
				}
				case 5:
				{
					// Defaults when extras are absent: success false, price 0, quantity 1.
					callback.notifyObservers(new Object[]{type
							,intent.getBooleanExtra("success",false)
							,intent.getIntExtra("price",0)
							,intent.getStringExtra("item_id")
							,intent.getSerializableExtra("pay_type")
							,intent.getIntExtra("",-1)
							,intent.getIntExtra("quantity",1)
					});
					// The report uses the same success value that was sent as the second array
					// element.
					if(intent.getBooleanExtra("success",false)) {
						LilithSDK.getInstance().reportPaySuccess();
					} else {
						LilithSDK.getInstance().reportPayFailed();
					}
					break;
				}

				case 15:
				{
					String name = intent.getStringExtra("name");
					String account = intent.getStringExtra("account");
					callback.notifyObservers(new Object[]{type,name,account});
					break;
				}

				case 17:
				{
					String phoneNum = intent.getStringExtra("phone_num");
					callback.notifyObservers(new Object[]{type,phoneNum});
					break;
				}

				case 19:
				case 20:
				{
					// The sku array is null when the extra is absent.
					callback.notifyObservers(new Object[]{type,intent.getStringArrayExtra("goods_skus")});
					break;
				}

				case 12:
				{
					// Failure sends four elements ending with err_msg; success sends only two.
					if (!intent.getBooleanExtra("success", false)) {
						callback.notifyObservers(new Object[]{type, intent.getBooleanExtra("success", false), intent.getIntExtra("", 0), intent.getStringExtra("err_msg")});
					} else {
						callback.notifyObservers(new Object[]{type, intent.getBooleanExtra("success", true)});
					}
					break;
				}

				case 11:
				{
					callback.notifyObservers(new Object[]{type, intent.getIntExtra("price", 0)});
					break;
				}

				case 1006:{
					String deviceScore = intent.getStringExtra("device_score");
					// Observers hear of the score only when it is non-empty, but the trace log is
					// always written; an absent score logs "deviceScore=null".
					if(!TextUtils.isEmpty(deviceScore)){
						callback.notifyObservers(new Object[]{type,intent.getBooleanExtra("success",false),deviceScore});
					}
					LilithSDK.getInstance().reportTraceLog("dec_soc_g","deviceScore="+deviceScore);
					break;
				}
				case 35: {
					int count = intent.getIntExtra("count", 0);
					callback.notifyObservers(new Object[]{type, count});
					break;
				}

				case 41:
				{
					String token = intent.getStringExtra("token");
					String app_id = intent.getStringExtra("application_id");
					String user_id = intent.getStringExtra("user_id");
					String graph_domain = intent.getStringExtra("graph_domain");
					// Here login_type is read as an int, whereas types 3, 4 and 6 read it as a
					// Serializable.
					int loginType = intent.getIntExtra("login_type",-1);
					boolean isSuccess = intent.getBooleanExtra("success",false);
					callback.notifyObservers(new Object[]{type,loginType,isSuccess,token,app_id,user_id,graph_domain});
					break;
				}
				case 40:
				{
					// Type 40 quits only the main process, unlike types 2 and 23, which quit all
					// processes.
					LilithSDK.getInstance().quitMainProcess();
					break;
				}
				case 30:
				{
					callback.notifyObservers(new Object[]{type});
					break;
				}
				case 42:
				case 50:
				{
					callback.notifyObservers(new Object[]{type});
					break;
				}
				case 25:
				{
					boolean isSuccess  = intent.getBooleanExtra("success", false);
					String qrCodeInsidePath = "";
					// The path is read only on success; on failure observers get "".
					if (isSuccess) {
						qrCodeInsidePath = intent.getStringExtra("qrcode_inside_path");
					}
					callback.notifyObservers(new Object[]{type, isSuccess, qrCodeInsidePath});
					break;
				}
				case 24:{
					String uuid = intent.getStringExtra("uid");
					callback.notifyObservers(new Object[]{type,uuid});
					break;
				}
				// Type 29 only persists bind flags and notifies no one.
				case 29:
					saveBindInfo(intent);
					break;
				case 47:
					// The cast to a raw List can throw; when it does, the exception is printed and
					// no notification is sent for this broadcast.
					try {
						boolean isSuccess = intent.getBooleanExtra("success", false);
						int errorCode = intent.getIntExtra("", -1);
						List thirdPartyUserInfoList = (List) intent.getSerializableExtra("third_userinfo_list");
						callback.notifyObservers(new Object[]{type,isSuccess, errorCode, thirdPartyUserInfoList});
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;


				case 44:{
					boolean isSuccess = intent.getBooleanExtra("success", false);
					int resultMsg = intent.getIntExtra("",0);
					String errorMsg = intent.getStringExtra("err_msg");

					callback.notifyObservers(new Object[]{type,isSuccess, resultMsg,errorMsg});
					break;
				}
				case 45:{
					boolean isSuccess = intent.getBooleanExtra("success", false);
					int resultMsg = intent.getIntExtra("",0);
					String errorMsg = intent.getStringExtra("err_msg");
					callback.notifyObservers(new Object[]{type,isSuccess, resultMsg,errorMsg});
					break;
				}
				case 46:{ //检查手机分回调
					// Null when the extra is absent; a value of another class would throw
					// ClassCastException here.
					MobileScoreInfo mobileScoreInfo = (MobileScoreInfo) intent.getSerializableExtra("mobile_score");
					callback.notifyObservers(new Object[]{type,intent.getBooleanExtra("success", false),mobileScoreInfo});
					break;

				}

				case 48: {
					boolean isSuccess = intent.getBooleanExtra("success", false);
					int resultMsg = intent.getIntExtra("", 0);
					String uuid = intent.getStringExtra("uuid");
					callback.notifyObservers(new Object[]{type, isSuccess, resultMsg,uuid});
					break;
				}

				case 49:
				{
					// Same dialog path as types 26 to 28.
					boolean isVietnam = intent.getBooleanExtra("is_vietnam", false);
					showAbuseDialog(type,isVietnam);
					break;
				}

				case 51:
				case 53:{
					try {
						int resultMsg = intent.getIntExtra("",0);
						callback.notifyObservers(new Object[]{type,resultMsg});
					} catch (Exception e) {
						e.printStackTrace();
						// On an exception observers still receive a two-element array, with -101
						// as the result.
						callback.notifyObservers(new Object[]{type,-101});
					}
					break;
				}

				case 52:{
					int resultMsg = intent.getIntExtra("", 0);
					try {
						// Unchecked cast; if it throws, observers still get a three-element array
						// with an empty map, so the layout stays the same.
						Map<String, String> userInfoMapFromOverSeas = (Map<String, String>) intent.getSerializableExtra("custom_data_map");
						callback.notifyObservers(new Object[]{type,  resultMsg,userInfoMapFromOverSeas});
					} catch (Exception e) {
						e.printStackTrace();
						callback.notifyObservers(new Object[]{type,  resultMsg, new HashMap<String, String>()});
						LLog.re("GameUserInfoHandler","broadcast receiver exception "+e);
					}
					break;
				}

				case 32:{
					boolean isSuccess = intent.getBooleanExtra("success", false);
					// An absent, empty or literal "null" token becomes "", and the result is
					// normalized the same way.
					String token = intent.hasExtra("token")?intent.getStringExtra("token"):"";
					token = (TextUtils.isEmpty(token) || "null".equals(token)) ?"":token;
					String result = intent.hasExtra("notify_result")?intent.getStringExtra("notify_result"):"";
					result = (TextUtils.isEmpty(result) || "null".equals(result)) ?"":result;
					String captchaFlag = intent.hasExtra("flag")?intent.getStringExtra("flag"):"";
					// 携带的flag为空时不回传结果
					if(intent.hasExtra("flag") && (TextUtils.isEmpty(captchaFlag) || "null".equals(captchaFlag))){
						result = "";
					}
					int errorCode = intent.hasExtra("error_code")?intent.getIntExtra("error_code",0):0;
					callback.notifyObservers(new Object[]{type,isSuccess, token,result,errorCode,captchaFlag});
					break;
				}

				case 33: {
					boolean isStart = intent.getBooleanExtra("success", false);
					// This state controls OutSideBroadCaseReceiver's type 1004: while true,
					// verification requests are answered with a failure broadcast.
					LilithSDK.getInstance().setCaptchaState(isStart);
					break;
				}
				case 26:
				case 27:
				case 28:{
					showAbuseDialog(type,intent.getBooleanExtra("is_vietnam", false));
					break;
				}
				case 54:{
					try {
						boolean isSuccess = intent.getBooleanExtra("success", false);
						int resultMsg = intent.getIntExtra("", 0);
						String resultMessage = intent.getStringExtra("err_msg");
						String labData = intent.getStringExtra("lab_data");
						callback.notifyObservers(new Object[]{type, isSuccess, resultMsg,resultMessage,labData});
					} catch (Exception e) {
						e.printStackTrace();
						// The fallback keeps the five-element layout so observers can read it the
						// same way.
						callback.notifyObservers(new Object[]{type, false, 10990205,"broadcast exception",""});
					}
					break;
				}
				default:
					break;
			}
		}
	}



	@Deprecated
	private void ignoreIntent(Intent intent) {

	}

	/**
	 * 展示账号异常弹窗
	 * @param type 回调类型
	 * @param isVietnam 是否是越南厂商
	 */
	private void showAbuseDialog(int type,boolean isVietnam){
		// Looks up manager 4 for Vietnam and 3 otherwise, then calls its "showDialog" by name with
		// the activity and type. Nothing is shown when either the manager or the activity is null.
		Activity activity = LilithSDK.getInstance().getActivity();
		ComponentCenter managerCenter = LilithSDK.getInstance().getMainManagerCenter();
		LLog.d(TAG,"abuseShowDialog: "+(isVietnam?"vietnam":"domestic"));
		BaseManager manager = (BaseManager) managerCenter.getManager(isVietnam ? 4 : 3);
		if(manager != null && activity != null){
			manager.invoke("showDialog",activity,type);
		}
	}

	/**
	 * 保存绑定信息
	 * @param intent sdk内部广播传递信息
	 */
	private void saveBindInfo(Intent intent){
		// Without an activity reference the flags are not saved; any exception while saving is
		// printed and swallowed.
		if(LilithSDK.getInstance().getActivityReference() == null) return;
		try {
			// Defaults when extras are absent: isGuest and isDomestic true, isIdentified and
			// isBindMobile false.
			boolean isGuest = intent.getBooleanExtra("isGuest",true);
			boolean isIdentified = intent.getBooleanExtra("isIdentified",false);
			boolean isBindMobile = intent.getBooleanExtra("isBindMobile",false);
			boolean isDomestic = intent.getBooleanExtra("isDomestic",true);
			SharedPreferences preferences = LilithSDK.getInstance().getActivityReference().get().getSharedPreferences("com.galnotra.lilithsdk.user_bind_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();

			editor.putBoolean("isGuest", isGuest);
			editor.putBoolean("isIdentified", isIdentified);
			editor.putBoolean("isBindMobile", isBindMobile);
			editor.putBoolean("isDomestic", isDomestic);
			// apply() writes to disk asynchronously, so the flags are visible in memory at once.
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 缓存当前用户的uid
	 * @param context 上下文
	 */
	private void cacheCurrentUid(Context context){
		// Nothing is cached when there is no current user.
		User currentUser = LilithSDK.getInstance().queryCurrentUser();
		if(currentUser != null){
			String uidStr = String.valueOf(currentUser.getAppUid());
			saveAppUid(context,uidStr);
		}
	}

	/**
	 * 保存uid
	 * @param context 上下文
	 * @param uid 用户uid
	 */
	private void saveAppUid(Context context,String uid){
		// Both keys are overwritten on every success, so only the latest app id and uid are kept.
		SharedPreferences preferences = context.getSharedPreferences("lilithchat_sdk.prefs",context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("llc_app_id",LilithSDK.getInstance().getAppId());
		editor.putString("llc_app_uid",uid);
		editor.apply();
	}


}
