/*
 * Implements the domestic-channel proxy. Each share method, for Weibo, WeChat and QQ alike, turns
 * its arguments into an Intent aimed at ActionHandleActivity that carries an action_type, a
 * numeric action_id and an action_bundle of share fields. A caller's ExtraIdCallback is first
 * registered with SDKRuntime, and only the returned key travels in the Intent. Other methods fetch
 * and cache the OAID through MdidSdkHelper, open the protocol, identification and personal-info
 * screens, build a privacy query fragment from the current user and role, and check whether
 * messaging apps are installed. reportStart stores the latest Activity in a soft reference that
 * getActivity reads back.
 */
package com.galnotra.sdk.domestic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.galnotra.sdk.ChannelUtil;
import com.galnotra.sdk.ExtraIdCallback;
import com.galnotra.sdk.ForceUpdateHelper;
import com.galnotra.sdk.InitCallback;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.LilithSDKProxy;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.ActionHandleActivity;
import com.galnotra.sdk.base.model.EnvInfo;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.WBSuperGroupObject;
import com.galnotra.sdk.base.model.WBWebObject;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Overrides the LilithSDKProxy hooks with domestic behaviour; the two instance fields persist
 * between calls, so one instance keeps the OAID and the last reported Activity.
 */
public class LilithSDKDomesticProxy extends LilithSDKProxy {

    // OAID from the MSA SDK, cached after the first lookup
    public String cachedOaid = null;

    /**
     * Held softly so the garbage collector can reclaim the Activity under memory pressure; only
     * reportStart sets it, and only with a non-null Activity.
     */
    public SoftReference<Activity> activityRef;

    /**
     * Common path for every weibo* method: each public variant passes its own action_id (9, 10,
     * 11, 12, 13, 16, 17 or 18) and nulls for the fields it does not use. Null or empty fields are
     * left out of the bundle rather than stored, so the receiver sees only keys that carry
     * content. With no Activity it returns before the callback is registered.
     */
    private void sendWeiboShare(Activity activity, int actionId, String shareText,
                                String imageFilePath, String videoPath, WBWebObject webObject,
                                WBSuperGroupObject superGroupObject,
                                ArrayList<String> multiImageList,
                                ExtraIdCallback callback) {
        if (activity == null) {
            return;
        }
        // Every argument is logged, including ones that are dropped below as empty.
        LLog.d("actionId = " + actionId);
        LLog.d("text = " + shareText);
        LLog.d("imagePath = " + imageFilePath);
        LLog.d("videoPath = " + videoPath);
        LLog.d("webObject = " + webObject);
        LLog.d("multiImageList = " + multiImageList);
        LLog.d("superGroupObject = " + superGroupObject);
        String actionCallbackKey = null;
        if (callback != null) {
            // A failed registration is only printed; the share still starts, and the Intent then
            // carries no callback key.
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        // An empty key covers both cases, no callback given and registration failed, so the extra
        // is omitted in both.
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        intent.putExtra("action_id", actionId);
        // action_type reuses the Weibo login-type constant; the WeChat and QQ share methods
        // likewise use their own platform's login constant.
        intent.putExtra("action_type", LoginType.TYPE_WEIBO_LOGIN);
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(shareText)) {
            data.putString("share_text", shareText);
        }
        if (!TextUtils.isEmpty(imageFilePath)) {
            data.putString("share_file_path", imageFilePath);
        }
        if (!TextUtils.isEmpty(videoPath)) {
            // The video path is stored under the share_video_url key.
            data.putString("share_video_url", videoPath);
        }
        if (webObject != null) {
            data.putParcelable("share_web_object", webObject);
        }
        // An empty list is treated like null and kept out of the bundle.
        if (multiImageList != null && !multiImageList.isEmpty()) {
            data.putStringArrayList("share_multi_image_path", multiImageList);
        }
        if (superGroupObject != null) {
            data.putParcelable("share_super_group", superGroupObject);
        }
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }

    /**
     * Returns null both before reportStart has stored an Activity and after the soft reference has
     * been cleared.
     */
    private Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    @Override
    public void initOAid(final Context context, final InitCallback callback) {
        LLog.d("msa_oaid", "initOAid");
        try {
            // Any non-null cached value, empty included, skips the lookup.
            if (cachedOaid != null) {
                callback.onResult(cachedOaid);
            } else {
                // The value comes back through the listener rather than as a return value, so
                // callers must wait for onResult.
                MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean idSupported, IdSupplier supplier) {
                        // idSupported is not consulted; a non-null supplier is read whatever the
                        // support flag says.
                        if (supplier != null) {
                            cachedOaid = supplier.getOAID();
                            // The OAID is saved through ForceUpdateHelper using the Context passed
                            // to initOAid.
                            ForceUpdateHelper.INSTANCE.saveOaid(context, cachedOaid);
                            LLog.reportTraceDebugLog("msa_oaid", "oaid =" + cachedOaid);
                        } else {
                            cachedOaid = "";
                        }
                        callback.onResult(cachedOaid);
                    }
                });
            }
        } catch (Exception e) {
            // An exception from starting the lookup, or from the callback on the cached path,
            // still ends with an empty cached value and an onResult call.
            e.printStackTrace();
            cachedOaid = "";
            callback.onResult(cachedOaid);
        }
    }

    @Override
    public void startProtocolView(Activity activity) {
        if (activity == null) {
            return;
        }
        startProtocolViewV2(activity);
    }

    /**
     * Opens ProtocolV2Activity with no extras; startProtocolView and startProtocolViewV2Confirm
     * both end here.
     */
    public void startProtocolViewV2(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProtocolV2Activity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startProtocolViewV2Confirm(Activity activity) {
        startProtocolViewV2(activity);
    }

    @Override
    public void startProtocolViewV2Ok(Activity activity) {

    }

    @Override
    public void reportStart(Activity activity) {
        if (activity != null) {
            this.activityRef = new SoftReference<Activity>(activity);
        }
    }

    @Override
    public Map<String, String> getDapInfo(Context context) {
        Map<String, String> map = ChannelUtil.getDapInfo(context);
        LLog.d("vasDolly", "getDapInfo: " + map);
        return map;
    }

    @Override
    public boolean isWechatInstalled() {
        return AppUtils.isPackageInstalled(SDKRuntime.getInstance().getApplicationContext(), "com.tencent.mm");
    }

    @Override
    public boolean isQQInstalled() {
        return AppUtils.isPackageInstalled(SDKRuntime.getInstance().getApplicationContext(), "com.tencent.mobileqq");
    }

    @Override
    public void weiboShareText(Activity activity, String text, ExtraIdCallback callback) {
        // Text-only Weibo share, sent as action_id 12.
        sendWeiboShare(activity, 12, text, null, null, null, null, null, callback);
    }

    @Override
    public void weiboSharePhoto(Activity activity, String imageFilePath, ExtraIdCallback callback) {
        // Single image by file path, sent as action_id 10.
        sendWeiboShare(activity, 10, null, imageFilePath, null, null, null, null, callback);
    }

    @Override
    public void weiboShareUrl(Activity activity, WBWebObject webObject, ExtraIdCallback callback) {
        // Web object share, sent as action_id 11 and stored as a Parcelable.
        sendWeiboShare(activity, 11, null, null, null, webObject, null, null, callback);
    }

    @Override
    public void weiboShareDefault(Activity activity, String text, String imageFilePath, String videoPath,
                                  WBWebObject webObject, WBSuperGroupObject superGroupObject,
                                  ArrayList<String> multiImageList, ExtraIdCallback callback) {
        sendWeiboShare(activity, 9, text, imageFilePath, videoPath,
                webObject, superGroupObject, multiImageList, callback);
    }

    @Override
    public void weiboShareMultiImage(Activity activity, ArrayList<String> multiImageList, ExtraIdCallback callback) {
        // Multi-image share, action_id 16; an empty list leaves the bundle empty.
        sendWeiboShare(activity, 16, null, null, null,
                null, null, multiImageList, callback);
    }

    @Override
    public void weiboShareVideo(Activity activity, String videoPath, ExtraIdCallback callback) {
        // Video share, action_id 13, with the path stored under share_video_url.
        sendWeiboShare(activity, 13, null, null, videoPath,
                null, null, null, callback);
    }

    @Override
    public void weiboSharePhoto(Activity activity, ExtraIdCallback callback) {
        // Passes action_id 17 and no content fields, so the bundle it sends is empty.
        sendWeiboShare(activity, 17, null, null, null, null, null, null, callback);
    }

    @Override
    public void weiboShareSuperGroup(Activity activity, WBSuperGroupObject superGroupObject, ExtraIdCallback callback) {
        // Super-group share, action_id 18.
        sendWeiboShare(activity, 18, null, null, null,
                null, superGroupObject, null, callback);
    }

    @Override
    public void wechatShareText(final Activity activity, String title, String description,
                                String text, int action, ExtraIdCallback callback) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        intent.putExtra("action_id", 12);
        intent.putExtra("action_type", LoginType.TYPE_WECHAT_LOGIN);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        Bundle data = new Bundle();
        data.putInt("action_target", action);
        data.putString("share_text", text);
        if (!TextUtils.isEmpty(title)) {
            data.putString("share_title", title);
        }
        if (!TextUtils.isEmpty(description)) {
            data.putString("share_desc", description);
        }
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }

    @Override
    public void wechatShareText(Activity activity, String title, String description, String text, int action) {
        wechatShareText(activity, title, description, text, action, null);
    }

    @Override
    public void wechatShareUrl(final Activity activity, String title, String description, String url, int action, ExtraIdCallback callback, String iconFilePath) {

        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        intent.putExtra("action_id", 11);
        intent.putExtra("action_type", LoginType.TYPE_WECHAT_LOGIN);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        Bundle data = new Bundle();
        data.putInt("action_target", action);
        data.putString("share_url", url);
        if (!TextUtils.isEmpty(title)) {
            data.putString("share_title", title);
        }
        if (!TextUtils.isEmpty(description)) {
            data.putString("share_desc", description);
        }
        if (!TextUtils.isEmpty(iconFilePath)) {
            data.putString("share_image_icon_path", iconFilePath);
        }
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }

    @Override
    public void wechatShareUrl(Activity activity, String title, String description,
                               String url, int action, String iconFilePath) {
        wechatShareUrl(activity, title, description, url, action, null, iconFilePath);
    }

    @Override
    public void wechatShareUrl(Activity activity, String title, String description, String url, int action) {
        wechatShareUrl(activity, title, description, url, action, null);
    }

    @Override
    public void wechatShareVideo(final Activity activity, String title, String description, String url, int action, ExtraIdCallback callback) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        intent.putExtra("action_id", 13);
        intent.putExtra("action_type", LoginType.TYPE_WECHAT_LOGIN);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        Bundle data = new Bundle();
        data.putInt("action_target", action);
        data.putString("share_url", url);
        if (!TextUtils.isEmpty(title)) {
            data.putString("share_title", title);
        }
        if (!TextUtils.isEmpty(description)) {
            data.putString("share_desc", description);
        }
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }

    @Override
    public void wechatShareVideo(Activity activity, String title, String description,
                                 String url, int action) {
        // Forwards with a null callback.
        wechatShareVideo(activity, title, description, url, action, null);
    }

    @Override
    public void wechatSharePhoto(Activity activity, int action) {
        // The three shorter wechatSharePhoto overloads fill in nulls and all end in the
        // four-argument version.
        wechatSharePhoto(activity, action, null, null);
    }

    @Override
    public void wechatSharePhoto(Activity activity, int action, ExtraIdCallback callback) {
        wechatSharePhoto(activity, action, null, callback);
    }

    @Override
    public void wechatSharePhoto(Activity activity, int action, String imageFilePath) {
        wechatSharePhoto(activity, action, imageFilePath, null);
    }

    @Override
    public void wechatSharePhoto(Activity activity, int action, String imageFilePath,
                                 ExtraIdCallback callback) {
        if (activity == null) {
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        intent.putExtra("action_id", 10);
        intent.putExtra("action_type", LoginType.TYPE_WECHAT_LOGIN);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        Bundle data = new Bundle();
        data.putInt("action_target", action);
        if (!TextUtils.isEmpty(imageFilePath)) {
            data.putString("share_file_path", imageFilePath);
        }
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }


    @Override
    public boolean joinQQGroup(Activity activity, String key) {
        if (activity == null || TextUtils.isEmpty(key)) {
            LLog.d("LilithSDKDomesticProxy", "key is null");
            return false;
        }
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("group_key", key);
            String groupId = key;
            if (params.containsKey("group_key")) {
                groupId = params.get("group_key");
            }
            Intent intent = new Intent();
            // The key is appended as-is at the end of the URI.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + groupId));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CommonToast.makeCommonText(activity, "未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Builds a query fragment in which every pair starts with "&", meant to follow an existing
     * query. For example, a logged-in user with role r1, park env 2 and app id a gives
     * &sdk_token=…&app_uid=…&role_id=r1&park_env=2&app_id=a. An exception stops the appending, and
     * whatever was built so far is returned, possibly an empty string.
     */
    public String getPrivacyCommonUrlInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Manager 0 is cast to UserManager, and the user and role are read from it. A missing
            // user or an empty role id only omits those pairs.
            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            User user = userManager.getUser();
            if (user != null) {
                stringBuffer.append("&sdk_token=");
                stringBuffer.append(user.getAppToken());
                stringBuffer.append("&app_uid=");
                stringBuffer.append(user.getAppUid());
            }
            RoleInfo roleInfo = userManager.getRoleInfo();
            if (roleInfo != null) {
                String roleId = roleInfo.getRoleId();
                if (!TextUtils.isEmpty(roleId)) {
                    stringBuffer.append("&role_id=");
                    stringBuffer.append(roleId);
                }
            }
            // park_env and app_id are appended even with no user or role, provided the earlier
            // calls did not throw.
            stringBuffer.append("&park_env=");
            stringBuffer.append(SDKRuntime.getInstance().getParkWayEnvId());
            String appId = SDKRuntime.getInstance().getConfigParmsInfo().getAppId();
            stringBuffer.append("&app_id=");
            stringBuffer.append(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    @Override
    public String getForceUpdateUrl(String url) {
        return ChannelUtil.buildUrl(url);
    }

    @Override
    public void qqShareDefault(Activity activity, String targetUrl, String title, String description, String imageUrl, String applicationName, int hiddenLike, ExtraIdCallback callback) {

        if (activity == null || TextUtils.isEmpty(targetUrl)) {
            LLog.e("qqShareDefault", "activity or targetUrl is null");
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        intent.putExtra("action_type", LoginType.TYPE_QQ_LOGIN);
        intent.putExtra("action_id", 9);
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(targetUrl)) {

            data.putString("share_url", targetUrl);
        }
        if (!TextUtils.isEmpty(title)) {
            data.putString("share_title", title);
        }
        data.putString("share_desc", description);
        data.putString("share_file_path", imageUrl);
        data.putString("back_appname", applicationName);
        data.putInt("request_ext", hiddenLike);
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }

    @Override
    public void qqSharePhoto(Activity activity, String imagePath, String appName, int hiddenLike, ExtraIdCallback callback) {
        if (activity == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        intent.putExtra("action_id", 10);
        intent.putExtra("action_type", LoginType.TYPE_QQ_LOGIN);
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(imagePath)) {
            data.putString("share_file_path", imagePath);
        }
        data.putString("share_text", appName);
        data.putInt("request_ext", hiddenLike);
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);

    }

    @Override
    public void qqShareApp(Activity activity, String title, String userName, String appId, String applicationName, int hiddenLike, ExtraIdCallback callback) {
        if (activity == null) {
            LLog.e("qqShareApp", "activity is null");
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        intent.putExtra("action_type", LoginType.TYPE_QQ_LOGIN);
        intent.putExtra("action_id", 14);
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            data.putString("share_title", title);
        }
        data.putString("share_desc", userName);
        data.putString("share_file_path", appId);
        data.putString("back_appname", applicationName);
        data.putInt("request_ext", hiddenLike);
        intent.putExtra("action_bundle", data);
        activity.startActivity(intent);
    }

    @Override
    public void qqShareQZONE(Activity activity, String title, String description, String url,
                             ArrayList<String> imgList, ExtraIdCallback callback) {
        if (activity == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            LLog.e("qqShareQZONE", "activity or title or url is null");
            return;
        }
        String actionCallbackKey = null;
        if (callback != null) {
            try {
                actionCallbackKey = SDKRuntime.getInstance().registerRemoteCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, ActionHandleActivity.class);
        if (!TextUtils.isEmpty(actionCallbackKey)) {
            intent.putExtra("action_callback_key", actionCallbackKey);
        }
        intent.putExtra("action_type", LoginType.TYPE_QQ_LOGIN);
        intent.putExtra("action_id", 15);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("share_title", title);
        }
        bundle.putString("share_desc", description);
        bundle.putString("share_url", url);
        bundle.putStringArrayList("share_arryimg", imgList);
        intent.putExtra("action_bundle", bundle);
        activity.startActivity(intent);

    }

    @Override
    public void startIdCertification(Activity activity) {
        if (activity == null) {
            return;
        }
        Class<?> cls = null;
        try {
            cls = Class.forName("com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    @Override
    public void initWeibo(Activity activity) {

        Intent intent = new Intent(activity, ActionHandleActivity.class);
        intent.putExtra("action_type", LoginType.TYPE_WEIBO_LOGIN);
        activity.startActivity(intent);
    }

    @Override
    public void showPersonalInfo(Activity activity, EnvInfo envInfo) {
        String personalInfoUrl = SDKRuntime.getInstance().getConfigParmsInfo().getPersonalInfoUrl();
        if (activity == null || TextUtils.isEmpty(personalInfoUrl)) {
            LLog.e("showPersonalInfo", "showPersonalInfo is null");
            return;
        }
        if (envInfo == null) {
            envInfo = new EnvInfo();
        }
        try {
            envInfo.setHost(SDKRuntime.getInstance().getConfigParmsInfo().getPersonalInfoUrl());
            String privacyCommonUrlInfo = getPrivacyCommonUrlInfo();
            // Trimming comes before the replacement, which runs on the whole joined string.
            String s = (envInfo.toString() + privacyCommonUrlInfo).trim();
            s = s.replace("?&", "?");
            LilithSDK.getInstance().startBrowserActivity(activity, s, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showThirdShareInfo(Activity activity) {
        if (activity == null) {
            LLog.e("showPersonalInfo", "showThirdShareInfo is null");
            return;
        }
        String personalInfoUrl = SDKRuntime.getInstance().getConfigParmsInfo().getThirdShareInfoUrl();
        LilithSDK.getInstance().startBrowserActivity(activity, personalInfoUrl, "");
    }
}
