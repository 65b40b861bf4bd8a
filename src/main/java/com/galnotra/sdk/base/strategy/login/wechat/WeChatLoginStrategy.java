/*
 * Login-and-share strategy for WeChat, built on the WeChat Open SDK. performLogin registers
 * wxResponseListener and sends an snsapi_userinfo auth request. onAuthResp turns the returned code
 * into authParams and calls onLoginResult, which deregisters the listeners and reports upward.
 * doAction stores the callback and share fields in instance state and picks a text, link, image or
 * video share; each builds a SendMessageToWX.Req, sets its scene from actionTarget and sends it,
 * and onShareResp reports the outcome. executeAfterLogin fetches the user's nickname over HTTPS,
 * and UserInfoListener finishes its callback.
 */
package com.galnotra.sdk.base.strategy.login.wechat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.galnotra.sdk.ActivityLifecycleHandler;
import com.galnotra.sdk.BitmapUtils;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.HttpEngine;
import com.galnotra.sdk.R;
import com.galnotra.sdk.ThirdPartyInfo;
import com.galnotra.sdk.WeChatResponseListener;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.domestic.widget.CommonLoginButton1;
import com.galnotra.sdk.domestic.widget.CommonLoginButton2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginStrategy extends BaseLoginStrategy {

    public final static String TAG = "WeChatLoginStrategy";

    /**
     * Sent as the state of each auth request. It is formed from the host package name, so it
     * differs from app to app.
     */
    public static final String AUTH_STATE = SDKRuntime.getInstance().getPackageName() + ".WeChatLoginStrategy";

    /**
     * Request code passed to the image picker in shareFile and matched in the lifecycle observer's
     * onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 2001;

    /**
     * WebP quality used when compressing share thumbnails.
     */
    public static final int THUMB_QUALITY = 80;

    /**
     * Width and height bound in pixels for the share thumbnail, which WeChat takes up to 64 KB.
     */
    public static final int THUMB_SIZE = 150;

    /**
     * Width and height bound in pixels passed to the decoders for full image shares, both for
     * picked images and for file paths.
     */
    public static final int MAX_IMAGE_SIZE = 800;

    /**
     * WebP quality for the full image data that shareImage sends.
     */
    public static final int IMAGE_QUALITY = 60;

    /**
     * 授权登录需要的参数
     */
    public final Map<String, String> authParams = new HashMap<>();

    /**
     * Null when the activity was null or no WeChat app id is configured. The login and share entry
     * points check it before sending anything.
     */
    public IWXAPI wxApi;

    // 每个操作的回调结果
    public ActionCallback callback;

    // 每个分享的类型 朋友圈或对话
    public int actionTarget;

    /**
     * The share fields are overwritten on each doAction and read by the share methods, including
     * shareImage, which may run later on a worker thread.
     */
    public String shareTitle;

    public String shareDesc;

    public String shareImagePath;


    /**
     * With a null activity the constructor returns before creating wxApi or the observer. Later
     * logins then report 10025000, and doAction reports 10025002.
     */
    public WeChatLoginStrategy(Activity activity, LoginType type, LoginListener listener) {
        super(activity, type, listener);
        if (activity == null) {
            return;
        }
        String appId = SDKRuntime.getInstance().getConfigParmsInfo().getWechatAppId();
        if (!TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(activity, appId);
            wxApi.registerApp(appId);
        }

        // Lifecycle handler for the host activity. It removes itself from SDKRuntime when the
        // activity is destroyed and turns image-picker results into image shares.
        observer = new ActivityLifecycleHandler(activity.getClass().getName()) {
            @Override
            public void onDestroy() {
                SDKRuntime.getInstance().deleteObserver(observer);
            }

            @Override
            public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
                LLog.d(TAG, "onActivityResult " + requestCode + "\uff0c data = " + data);
                if (requestCode == REQUEST_PICK_IMAGE) {
                    // Decoding runs on the short-task executor, bounded by MAX_IMAGE_SIZE. A null
                    // bitmap still reaches shareImage, which reports -20.
                    SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            shareImage(BitmapUtils.decodeFromIntentSized(
                                            WeChatLoginStrategy.this.getActivity(), data, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE));
                        }
                    });
                }
            }
        };
        // Registered under key 1, while wxResponseListener is added under key 0 during
        // performLogin.
        SDKRuntime.getInstance().addObserver(observer, 1);
    }

    @Override
    public View createButtonView(int type) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Resources r = activity.getResources();
        View v = null;
        // Type 0 gives a button sized to its content, and type 1 a second style whose height fills
        // its parent. Any other type returns null.
        switch (type) {
            case 0:
                v = new CommonLoginButton1(getActivity())
                        .setIcon(r.getDrawable(
                                R.drawable.lilith_sdk_domestic_wechat_login_icon1
                        )
                        ).setLabel(r.getString(
                                R.string.lilith_sdk_domestic_wechat_login
                        ));
                v.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 1:
                v = new CommonLoginButton2(
                        getActivity()).setIcon(
                        r.getDrawable(R.drawable.lilith_sdk_domestic_wechat_login_icon2)
                ).setLabel(r.getString(R.string.lilith_sdk_domestic_wechat_login));
                v.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    public void performLogin(Map<String, String> initparams) {

        // Entries are added to authParams and never cleared here, so keys from an earlier call
        // remain unless a new value overwrites them.
        if (initparams != null) {
            authParams.putAll(initparams);
        }
        if (wxApi != null) {
            // A missing WeChat app is reported before the listener is registered, so nothing waits
            // for a reply.
            if (!wxApi.isWXAppInstalled()) {
                onLoginResult(false, ErrorConstants.ERR_LOGIN_THIRD_PARTY_NOT_INSTALLED_OR_SUPPORTED, authParams);
                return;
            }
            // 注册微信授权请求的回调
            SDKRuntime.getInstance().addObserver(wxResponseListener, 0);

            // The listener is registered before sendReq, so it is already in place when the auth
            // response arrives.
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for access to the user's profile, which
            // executeAfterLogin later reads through the user-info endpoint.
            req.scope = "snsapi_userinfo";
            req.state = AUTH_STATE;
            wxApi.sendReq(req);
        } else {
            // No API instance, because of an empty app id or a null activity, is reported with
            // code 10025000.
            onLoginResult(false, 10025000, authParams);
        }
    }

    @Override
    public void onLoginResult(final boolean succeed, final int error, final Map<String, String> params) {
        // Only failures with handlePreLoginError set show UI. The message is built in a task
        // posted to the main looper, and it is skipped if the activity has gone.
        if (!succeed && handlePreLoginError) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    String wechatName = activity.getString(R.string.lilith_sdk_domestic_wechat_login_name);
                    String errMsg;
                    switch (error) {
                        case ErrorConstants.ERR_LOGIN_THIRD_PARTY_NOT_INSTALLED_OR_SUPPORTED:
                            errMsg = activity.getString(R.string.lilith_sdk_domestic_err_third_party_login_not_installed, wechatName, wechatName);
                            break;
                        case ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_CANCELED:
                            // A user cancel ends silently, with no message shown.
                            return;
                        default:
                            // Other codes get the auth-failed text with the number appended. For
                            // example, error 10025000 shows that text followed by ":10025000".
                            errMsg = activity.getString(R.string.lilith_sdk_domestic_err_third_party_auth, wechatName) + ":" + error;
                            break;
                    }
                    CommonWidgetUtils.showCommonErrorMessage(activity, error, errMsg);
                }
            });
        }
        // Runs for every result, success or failure. After it, the lifecycle handler no longer
        // receives activity results, and each new performLogin registers wxResponseListener again.
        SDKRuntime.getInstance().deleteObserver(observer);
        SDKRuntime.getInstance().deleteObserver(wxResponseListener);
        super.onLoginResult(succeed, error, params);
    }


    @Override
    public void doAction(int action, Bundle bundle, ActionCallback callback) {
        // Stored first, so every early exit and the later onShareResp report to the caller of the
        // most recent doAction. A second doAction before WeChat replies replaces it.
        this.callback = callback;
        if (bundle == null || wxApi == null) {
            if (callback != null) {
                callback.onResult(false, 10025002, null);
            }
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            Activity activity = getActivity();
            if (activity != null) {
                String wechatName = activity.getString(R.string.lilith_sdk_domestic_wechat_login_name);
                CommonToast.makeCommonText(activity, activity.getString(R.string.lilith_sdk_domestic_err_third_party_login_not_installed, wechatName, wechatName), 0).showAtCenter();
            }
            if (this.callback != null) {
                this.callback.onResult(false, -1, null);
            }
            return;
        }

        // Target 1, the default, is a chat session and 2 is the timeline. applyScene leaves the
        // scene untouched for any other value.
        actionTarget = bundle.getInt("action_target", 1);

        shareTitle = bundle.getString("share_title");

        shareDesc = bundle.getString("share_desc");

        shareImagePath = bundle.getString("share_image_icon_path");

        // Action codes are 10 for an image file or the picker, 11 for a link, 12 for text and 13
        // for video. Any other code reports -1.
        switch (action) {
            case 11:
            case 12:
                shareTextOrUrl(action, bundle);
                break;
            case 10:
                shareFile(action, bundle);
                break;
            case 13:
                shareVideo(bundle);
                break;
            default:
                // 其它类型的分享不支持
                if (this.callback != null) {
                    this.callback.onResult(false, -1, null);
                }
        }
    }

    /**
     * 微信授权登录和分享结果的回调
     */
    public final WeChatResponseListener wxResponseListener = new WeChatResponseListener() {

        @Override
        public void onAuthResp(SendAuth.Resp authResp) {
            if (authResp != null) {
                LLog.d(TAG, "onSendAuthResp = " + authResp + ", errCode = " + authResp.errCode + ", msg = " + authResp.errStr);
                // Only ERR_OK returns early. Every other branch has already reported failure
                // through onLoginResult before it breaks.
                switch (authResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // The auth code is stored under "pass" in authParams and handed upward
                        // with the success result.
                        authParams.put("pass", authResp.code);
                        authParams.put("player_id", "wechat");
                        onLoginResult(true, 0, authParams);
                        // Set only after onLoginResult has already run for this success.
                        mStrategyType = 1;
                        return;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        onLoginResult(false, ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_AUTH_DENIED, authParams);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        onLoginResult(false, ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_CANCELED, authParams);
                        break;
                    default:
                        // Unlisted codes are passed through as the login error and also sent to
                        // the third-party error log.
                        onLoginResult(false, authResp.errCode, authParams);
                        LLog.reportThirdErrorLog("login_wechat", String.valueOf(authResp.errCode), authResp.errStr);
                        break;
                }
            }
        }

        @Override
        public void onShareResp(SendMessageToWX.Resp msgResp) {
            if (msgResp != null) {
                LLog.d(TAG, "onSendMessageToWXResp = " + msgResp + ", errCode = " + msgResp.errCode + ", msg = " + msgResp.errStr);
                // A cancel maps to -20 and a denial to -21. Other codes pass WeChat's errCode
                // through, show its errStr as a toast when present, and are logged.
                switch (msgResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (callback != null) {
                            callback.onResult(true, 0, null);
                        }
                        return;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (callback != null) {
                            callback.onResult(
                                    false, -20, null);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        if (callback != null) {
                            callback.onResult(
                                    false, -21, null);
                        }
                        break;
                    default:
                        if (msgResp.errStr != null) {
                            CommonToast.makeCommonText(getActivity(), msgResp.errStr, 0).showAtCenter();
                        }
                        if (callback != null) {
                            callback.onResult(false, msgResp.errCode, null);
                        }
                        LLog.reportThirdErrorLog("share_wechat", String.valueOf(msgResp.errCode), msgResp.errStr);
                        break;
                }
            }
        }
    };


    // 微信分享文字和链接
    private void shareTextOrUrl(int action, Bundle bundle) {
        // Action 11 needs a share_url key and action 12 a share_text key. A missing key leaves the
        // object null and reports -1 below.
        WXMediaMessage.IMediaObject weChatMediaObject = null;
        switch (action) {
            case 11:
                if (bundle.containsKey("share_url")) {
                    //链接
                    weChatMediaObject = new WXWebpageObject(bundle.getString("share_url"));
                }
                break;
            case 12:
                if (bundle.containsKey("share_text")) {
                    //文本
                    weChatMediaObject = new WXTextObject(bundle.getString("share_text"));
                }
                break;
            default:
                break;

        }
        if (weChatMediaObject != null) {
            WXMediaMessage msg = new WXMediaMessage(weChatMediaObject);

            // 标题
            if (!TextUtils.isEmpty(shareTitle)) {
                msg.title = shareTitle;
            }

            // 说明
            if (!TextUtils.isEmpty(shareDesc)) {
                msg.description = shareDesc;
            }

            // 缩略图
            if (!TextUtils.isEmpty(shareImagePath)) {
                // Sampled decode of the thumbnail file. An unreadable file only skips the
                // thumbnail and still shares.
                Bitmap bitmap = BitmapUtils.decodeSampledFile(shareImagePath, THUMB_SIZE, THUMB_SIZE);
                if (bitmap != null) {
                    LLog.d(TAG, "bitmap size = " + bitmap.getByteCount());
                    // The thumbnail is compressed to WebP at THUMB_QUALITY before being set as
                    // thumbData.
                    msg.thumbData = BitmapUtils.toWebpBytes(bitmap, THUMB_QUALITY, true);
                } else {
                    LLog.w(TAG, "bitmap size is null");
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // checkArgs validates the message before it is sent. A failed check, like a missing
            // media object, falls through to the -1 report.
            applyScene(req);
            if (wxApi != null && req.checkArgs()) {
                wxApi.sendReq(req);
                return;
            }
        }
        if (this.callback != null) {
            this.callback.onResult(false, -1, null);
        }
    }

    // 微信分享图片
    private void shareImage(Bitmap bitmap) {
        // Reached from worker threads. A null bitmap reports -20, the same code onShareResp uses
        // for a user cancel.
        if (bitmap == null) {
            if (callback != null) {
                callback.onResult(false, -20, null);
            }
            return;
        }
        // 对图片以60的质量压缩后再传给微信
        byte[] data = BitmapUtils.toWebpBytes(bitmap, IMAGE_QUALITY, true);
        if (data != null) {
            LLog.d(TAG, "Wechat share bitmap data size is " + data.length);
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = data;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;

        applyScene(req);
        if (wxApi != null && req.checkArgs()) {
            wxApi.sendReq(req);
            return;
        }
        if (this.callback != null) {
            // An image request that fails the check reports 10025001, unlike the -1 of the other
            // share types.
            this.callback.onResult(false, 10025001, null);
        }
    }

    // 分享本地视频
    private void shareVideo(Bundle bundle) {
        // Exceptions, such as getUriForFile rejecting a path the provider does not cover, are
        // printed and, like a failed check, report -1 to the callback.
        try {
            // 通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".lilith_file_provider", new File(bundle.getString("share_url")));
            LLog.d(TAG, "wx share video uri = " + uri);
            // Here share_url holds a local file path, turned into a content Uri under the package
            // name plus ".lilith_file_provider". The read grant lets the WeChat package open it.
            if (uri != null) {
                // 授权给微信访问路径
                getActivity().grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = uri.toString();

                WXMediaMessage msg = new WXMediaMessage(video);
                // Title and description are set even when they are null, unlike in shareTextOrUrl,
                // which skips empty values.
                msg.title = shareTitle;
                msg.description = shareDesc;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                applyScene(req);
                if (wxApi != null && req.checkArgs()) {
                    wxApi.sendReq(req);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.callback != null) {
            this.callback.onResult(false, -1, null);
        }
    }

    // 分享本地图片文件
    private void shareFile(int action, Bundle bundle) {
        // Only action 10 is handled, and every other action reports -1.
        switch (action) {
            case 10:
                final String filePath = bundle.getString("share_file_path");
                // With no path, the picker opens and the share continues in the observer's
                // onActivityResult under REQUEST_PICK_IMAGE. Nothing reaches the callback until
                // then.
                if (TextUtils.isEmpty(filePath)) {
                    // 没有传文件路径时，让用户选择图片
                    BitmapUtils.pickImage(getActivity(), REQUEST_PICK_IMAGE);
                } else {
                    File f = new File(filePath);
                    // A missing file or a directory reports -1 at once. A regular file is decoded
                    // on the short-task executor, bounded by MAX_IMAGE_SIZE, and then shared.
                    if (f.exists() && !f.isDirectory()) {
                        SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                shareImage(
                                        BitmapUtils.decodeSampledFile(filePath, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE)
                                );
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onResult(false, -1, null);
                        }
                    }
                }
                break;
            default:
                if (callback != null) {
                    callback.onResult(false, -1, null);
                }
                break;
        }

    }


    @Override
    public boolean executeAfterLogin(User baseUser, JSONObject jobj, AfterLoginCallback callback) {
        // Returns true only once the user-info request has been scheduled, and its outcome arrives
        // later through UserInfoListener. Returns false for a null argument or a missing wx_id or
        // wx_token.
        if (baseUser != null && jobj != null && callback != null) {
            String openid = null;
            String accessToken = null;
            try {
                // A JSONException leaves one or both values null, and the check below turns that
                // into false.
                openid = jobj.getString("wx_id");
                accessToken = jobj.getString("wx_token");
            } catch (JSONException e) {
                LLog.w(TAG, "executeAfterLogin:", e);
            }

            if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
                LLog.d(TAG, "wxId or wxToken is null");
                return false;
            }
            final ThirdPartyInfo thirdPartyInfo = new ThirdPartyInfo(baseUser.getAppUid(),
                    loginType, openid, accessToken);
            // The ThirdPartyInfo bundle travels as the listener's extras and comes back through
            // onAfterLogin.
            final Bundle extras = new Bundle();
            extras.putSerializable("ThirdPartyInfo", thirdPartyInfo);
            final Map<String, String> params = new HashMap<>();
            params.put("openid", openid);
            params.put("access_token", accessToken);
            final HttpEngine.ResponseCallback requestListener = new UserInfoListener(
                    this, extras, params, baseUser, callback);
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    // Posts openid and access_token to the WeChat user-info endpoint on port 443.
                    // If the engine returns false, onError finishes the login with null extras.
                    if (!SDKRuntime.getInstance().getHttpsEngine().postHttpAsyncWithRetry(
                            "api.weixin.qq.com", 443, "/sns/userinfo", params, null, requestListener)) {
                        requestListener.onError(-1, null, null);
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void applyScene(SendMessageToWX.Req req) {
        // A null request is ignored, so the callers' checkArgs still decides whether to send.
        if (req == null) {
            return;
        }
        switch (actionTarget) {
            case 2:
                //朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 1:
                //会话
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            default:
                break;
        }
    }
}
