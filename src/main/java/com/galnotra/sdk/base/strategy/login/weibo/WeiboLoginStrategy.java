/*
 * Connects the Weibo SDK to the login-strategy framework for OAuth login and for content sharing.
 * The constructor registers the app with the Weibo API and subscribes an activity-lifecycle
 * observer to the SDK runtime, so activity results reach handleActivityResult. performLogin starts
 * authorization, turns the returned token into player_id and pass entries, and reports through
 * onLoginResult, which also unsubscribes the observer. doAction either builds a multi-part share
 * message from Bundle keys or launches an image picker whose result is decoded on a worker thread
 * and shared as a single image. Share outcomes reach the caller through the callback stored by
 * doAction, via WeiboShareCallback.
 */
package com.galnotra.sdk.base.strategy.login.weibo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnotra.sdk.R;
import com.galnotra.sdk.ActivityLifecycleHandler;
import com.galnotra.sdk.BitmapUtils;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.WBSuperGroupObject;
import com.galnotra.sdk.base.model.WBWebObject;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.domestic.widget.CommonLoginButton1;
import com.galnotra.sdk.domestic.widget.CommonLoginButton2;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.SuperGroupObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.content.FileProvider;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeiboLoginStrategy extends BaseLoginStrategy {
    public static final String TAG = "WeiBoLoginStrategy";
    /**
     * Request code for the image picker; handleActivityResult matches it to decode the picked
     * image instead of passing the result to the Weibo SDK.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 2002;
    /**
     * Passed as both the width and the height bound to BitmapUtils.decodeFromIntentSized when
     * decoding a picked image.
     */
    public static final int IMAGE_MAX_SIZE = 800;
    /**
     * Stays null when the constructor gets a null activity; performLogin and doAction check it and
     * fail early.
     */
    public IWBAPI wbApi;

    /**
     * Replaced on every doAction call and read by shareBitmap and WeiboShareCallback, so only the
     * caller of the most recent action hears a share outcome.
     */
    public BaseLoginStrategy.ActionCallback callback;
    /**
     * Read from the action_target key, defaulting to 3, and only stored here.
     */
    public int actionTarget;

    /**
     * Never cleared, so entries from earlier performLogin calls remain; the same map is passed to
     * every onLoginResult call.
     */
    public final Map<String, String> params = new HashMap<String, String>();
    /**
     * True only from just before authorize until one of the auth listener callbacks or the catch
     * block resets it; handleActivityResult uses it to decide whether to forward results to
     * authorizeCallback.
     */
    public boolean shouldCallback = false;

    public WeiboLoginStrategy(Activity context, LoginType type, LoginListener listener) {
        super(context, type, listener);
        LLog.d(TAG, "WeiboLoginStrategy init " + WeiboLoginStrategy.this);

        // With a null activity nothing is registered: wbApi stays null, so performLogin reports
        // 10025203 and doAction reports -1.
        if (context != null) {
            boolean bDebugFlag = FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG);
            String appKey = SDKRuntime.getInstance().getConfigParmsInfo().getWeiboAppKey();
            String scopes = "all";
            String redirectUrl = SDKRuntime.getInstance().getConfigParmsInfo().getWeiboRedirectUrl();
            // An empty key or redirect URL only shows a toast; registration still goes ahead with
            // the empty values. scopes is the constant "all", so only the two config values can
            // trigger this.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(scopes) || TextUtils.isEmpty(redirectUrl)) {
                CommonToast.makeCommonText(context, "appkey or scope or redirectUrl is empty", Toast.LENGTH_SHORT)
                    .showAtCenter();
            }
            AuthInfo authInfo = new AuthInfo(context, appKey, redirectUrl, scopes);
            wbApi = WBAPIFactory.createWBAPI(context);
            wbApi.registerApp(context, authInfo);
            wbApi.setLoggerEnable(bDebugFlag);
            LLog.d(TAG, "activity = " + context.getClass().getName());
            // The observer is built with the activity's class name and removes itself from the
            // runtime when that activity is destroyed.
            observer = new ActivityLifecycleHandler(context.getClass().getName()) {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    SDKRuntime.getInstance().deleteObserver(observer);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Forwards every result, so both the picker result and the Weibo auth and
                    // share results are handled in one place.
                    handleActivityResult(requestCode, resultCode, data);
                }
            };
            SDKRuntime.getInstance().addObserver(observer, 1);
        }
    }

    @Override
    public View createButtonView(int isCommonBtnOrNot) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Resources res = activity.getResources();
        View resultView = null;
        switch (isCommonBtnOrNot) {
        case 0:
            resultView = new CommonLoginButton1(getActivity())
                    .setIcon(res.getDrawable(R.drawable.lilith_sdk_domestic_weibo_login_icon1))
                    .setLabel(res.getString(R.string.lilith_sdk_domestic_weibo_login));
            resultView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            break;
        case 1:
            resultView = new CommonLoginButton2(getActivity())
                    .setIcon(res.getDrawable(R.drawable.lilith_sdk_domestic_weibo_login_icon2))
                    .setLabel(res.getString(R.string.lilith_sdk_domestic_weibo_login));
            resultView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            break;
        }
        return resultView;
    }

    @Override
    public void performLogin(Map<String, String> param) {
        // A null map is allowed; existing entries are then sent unchanged.
        if (param != null) {
            params.putAll(param);
        }
        LLog.d(TAG, "weibo doPreLogin " + WeiboLoginStrategy.this);
        if (wbApi != null) {
            try {
                // Set before authorize so that an activity result arriving during authorization is
                // passed to authorizeCallback.
                shouldCallback = true;
                wbApi.authorize(getActivity(), new WbAuthListener() {
                    @Override
                    public void onComplete(final Oauth2AccessToken accessToken) {
                        if (accessToken != null) {
                            LLog.d(TAG, "weibo login onComplete " + accessToken.getScreenName()
                                    + ", uid = " + accessToken.getUid());
                            // The Weibo uid becomes player_id and the access token becomes pass;
                            // the screen name goes into extraInfo rather than params.
                            params.put("player_id", accessToken.getUid());
                            params.put("pass", accessToken.getAccessToken());
                            extraInfo.putString("user_name", accessToken.getScreenName());
                            WeiboLoginStrategy.this.onLoginResult(true, 0, params);
                            // Set only on the success path, after the result has been reported.
                            mStrategyType = 1;
                        } else {
                            // The failure codes tell the paths apart: 10025200 for a null token,
                            // 10025201 for a null error, 10025202 for an exception from authorize,
                            // 10025203 for a missing API.
                            WeiboLoginStrategy.this.onLoginResult(false, 10025200, params);
                        }
                        shouldCallback = false;
                    }

                    @Override
                    public void onError(UiError error) {
                        if (error != null) {
                            LLog.reportTraceLog(TAG, "weibo login onError " + error.errorCode +
                                    ", msg = " + error.errorMessage + ", detail = " + error.errorDetail);
                            LLog.reportThirdErrorLog("login_weibo", String.valueOf(error.errorCode),
                                    error.errorMessage + ", " + error.errorDetail);
                        }
                        // When Weibo supplies an error object its own errorCode is reported as the
                        // failure code; otherwise 10025201 is used.
                        WeiboLoginStrategy.
                                this.onLoginResult(false,
                                        error == null ? 10025201 : error.errorCode,
                                        params);
                        shouldCallback = false;
                    }

                    @Override
                    public void onCancel() {
                        LLog.reportTraceLog(TAG, "onCancel");
                        // Cancellation uses the user-canceled constant, which onLoginResult leaves
                        // out of the error message it shows.
                        WeiboLoginStrategy.this.onLoginResult(false, ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_CANCELED, params);
                        shouldCallback = false;
                    }
                });
            } catch (Exception e) {
                LLog.w(TAG, "wb authorize fail", e);
                // An exception thrown by authorize is reported synchronously, and shouldCallback
                // is cleared since no listener callback will follow.
                onLoginResult(false, 10025202, params);
                shouldCallback = false;
            }
        } else {
            onLoginResult(false, 10025203, params);
        }
    }

    @Override
    public void onLoginResult(boolean success, final int code, Map<String, String> params) {
        // The message is shown only for failures when the inherited handlePreLoginError flag is
        // set. It is posted to the main looper so the UI call runs on the main thread whatever
        // thread reports the result. For example, code 10025200 shows the third-party auth error
        // text with the Weibo name, followed by ":10025200".
        if (!success && handlePreLoginError) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity != null) {
                        String loginName = activity.getString(R.string.lilith_sdk_domestic_weibo_login_name);
                        if (code != ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_CANCELED) {
                            CommonWidgetUtils.showCommonErrorMessage(activity, code, activity.getString(
                                    R.string.lilith_sdk_domestic_err_third_party_auth, loginName) + ":" + code);
                        }
                    }
                }
            });
        }
        // The observer is removed on every result, success or failure, before the base class
        // handles the result.
        SDKRuntime.getInstance().deleteObserver(observer);
        super.onLoginResult(success, code, params);
    }


    @Override
    public void doAction(int action, Bundle params, ActionCallback callback) {
        // The callback is stored even on the early-return paths below, so later share callbacks
        // still target this caller.
        super.doAction(action, params, callback);
        LLog.d(TAG, "doAction");
        this.callback = callback;
        // A missing bundle or API fails at once with -1, and no share or picker is started.
        if (params == null || wbApi == null) {
            if (callback != null) {
                callback.onResult(false, -1, null);
            }
            return;
        }

        LLog.d(TAG, "params = " + params.toString());
        // The localized Weibo name is passed twice because the not-installed format string takes
        // it twice.
        if (!wbApi.isWBAppInstalled()) {
            Activity activity = getActivity();
            if (activity != null) {
                String name = activity.getString(R.string.lilith_sdk_domestic_weibo_login_name);
                CommonToast.makeCommonText(activity, activity.getString(
                        R.string.lilith_sdk_domestic_err_third_party_login_not_installed, name, name),
                        Toast.LENGTH_SHORT).showAtCenter();
            }
            if (this.callback != null) {
                this.callback.onResult(false, -1, null);
            }
            return;
        }

        this.actionTarget = params.getInt("action_target", 3);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        boolean canHandle = false;
        // Actions 9–13, 16 and 18 build and send a share message. Action 17 opens the picker. Any
        // other action leaves canHandle false and reports -1 below.
        switch (action) {
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 16:
        case 18:
            canHandle = handleShareMessage(weiboMessage, params);
            if (canHandle) {
                // The outcome arrives later as an activity result, which handleActivityResult
                // passes to a new WeiboShareCallback.
                wbApi.shareMessage(getActivity(), weiboMessage, true);
                LLog.d(TAG, "shareMessage start");
            }
            break;
        case 17:
            // 选择一张图片，结果在 handleActivityResult 中处理
            BitmapUtils.pickImage(getActivity(), REQUEST_CODE_PICK_IMAGE);
            // Returning here skips the failure report below; the outcome comes later from
            // shareBitmap or WeiboShareCallback.
            return;
        }
        if (!canHandle) {
            if (callback != null) {
                callback.onResult(false, -1, null);
            }
        }
    }

    /**
     * Each `|=` evaluates its right side, so every adder runs and the result is true if any of
     * them added content. For example, a bundle with only share_text returns true from
     * addTextObject and false from the rest, giving true. An exception in any adder makes the
     * whole share return false.
     */
    private boolean handleShareMessage(WeiboMultiMessage weiboMessage, Bundle params) {
        try {
            boolean success = addTextObject(weiboMessage, params);
            success |= addWebpageObject(weiboMessage, params);
            success |= addImageObject(weiboMessage, params);
            success |= addVideoObject(weiboMessage, params);
            success |= addMultiImageObject(weiboMessage, params);
            success |= addSuperGroupObject(weiboMessage, params);
            return success;
        } catch (Exception e) {
            LLog.d(TAG, "handleShareMessage fail ", e);
            return false;
        }
    }

    private void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LLog.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Picker results never reach the Weibo SDK. Decoding runs on the short-task executor so
        // the bitmap work happens off the calling thread.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils.decodeFromIntentSized(getActivity(), data, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
                    shareBitmap(bitmap);
                }
            });
            return;
        }

        if (wbApi != null) {
            LLog.d(TAG, "handleResult: shouldCallback " + shouldCallback + ", " + WeiboLoginStrategy.this);
            // authorizeCallback runs only during an authorization. doResultIntent runs for every
            // other request code, so share results are delivered whether or not a login is
            // pending.
            if (shouldCallback) {
                //auth时的处理
                wbApi.authorizeCallback(getActivity(), requestCode, resultCode, data);
            }
            //分享
            wbApi.doResultIntent(data, new WeiboShareCallback());
        }
    }

    /**
     * Runs on the executor thread after a pick. A null bitmap reports -20, the same code as a
     * share cancel. Otherwise only the image is shared, and the outcome arrives through
     * WeiboShareCallback.
     */
    private void shareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            if (callback != null) {
                callback.onResult(false,
                        -20,
                        null);
            }
        } else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            weiboMessage.imageObject = imageObject;
            wbApi.shareMessage(getActivity(), weiboMessage, true);
        }

    }

    /**
     * Maps the share outcome onto the stored callback: completion gives success with 0, cancel
     * gives -20, and error gives -1 after logging the Weibo error details.
     */
    public class WeiboShareCallback implements WbShareCallback {
        @Override
        public void onComplete() {
            LLog.d(TAG, "share onComplete");
            if (callback != null) {
                callback.onResult(true, 0, null);
            }
        }

        @Override
        public void onCancel() {
            LLog.d(TAG, "share onCancel");
            if (callback != null) {
                callback.onResult(false,
                        -20,
                        null);
            }
        }

        @Override
        public void onError(UiError error) {
            if (error != null) {
                LLog.d(TAG, "share onError " + error.errorCode +
                        ", msg = " + error.errorMessage + ", detail = " + error.errorDetail);
                LLog.reportThirdErrorLog("share_weibo", String.valueOf(error.errorCode),
                        error.errorMessage + ", " + error.errorDetail);
            }
            if (callback != null) {
                callback.onResult(false, -1, null);
            }
        }
    }

    // 文本 加 多图
    private boolean addMultiImageObject(WeiboMultiMessage weiboMessage, Bundle params) {
        // Requires the installed Weibo app to support multiple images and at least one existing
        // file in the list. Every path in the list is then turned into a Uri, not only the
        // existing ones: a list with one existing and one absent file passes the check and yields
        // two Uris.
        if (wbApi.isWBAppSupportMultipleImage()) {
            ArrayList<String> imageList = params.getStringArrayList("share_multi_image_path");
            if (!hasExistingFile(imageList)) {
                return false;
            }
            MultiImageObject multiImageObject = new MultiImageObject();
            ArrayList<Uri> imageObjectList = new ArrayList<Uri>();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    // A path that fails to convert is logged and skipped, so the remaining images
                    // are still shared.
                    Uri imageObj = Uri.fromFile(new File(imageList.get(i)));
                    imageObjectList.add(imageObj);
                } catch (Exception e) {
                    LLog.w(TAG, "fail to parse image file " + imageList.get(i), e);
                }
            }
            multiImageObject.imageList = imageObjectList;
            weiboMessage.multiImageObject = multiImageObject;
        } else {
            LLog.d(TAG, "isWBAppSupportMultipleImage false");
            return false;
        }
        return true;
    }

    // 单张图片
    private boolean addImageObject(WeiboMultiMessage weiboMessage, Bundle params) {
        // If the key is present but the path is empty, missing or a directory, this returns false
        // and no image is set.
        if (params.containsKey("share_file_path")) {
            String filePath = params.getString("share_file_path");
            LLog.d(TAG, "filePath = " + filePath);
            LLog.d(TAG, "storageDirectory = " + Environment.getExternalStorageDirectory().getPath());
            if (!isFileExists(filePath)) {
                return false;
            }
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(BitmapFactory.decodeFile(filePath));
            weiboMessage.imageObject = imageObject;
            LLog.d(TAG, "set image object");
            return true;
        }
        return false;
    }

    // 视频分享
    private boolean addVideoObject(WeiboMultiMessage weiboMessage, Bundle params) {
        if (params.containsKey("share_video_url")) {
            String path = params.getString("share_video_url");
            if (!isFileExists(path)) {
                return false;
            }
            VideoSourceObject videoSource = new VideoSourceObject();
            LLog.d(TAG, "video path = " + path);
            int version = android.os.Build.VERSION.SDK_INT;
            if (version >= 24) {
                videoSource.videoPath = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".fileprovider",
                        new File(path));
            } else {
                videoSource.videoPath = Uri.fromFile(new File(path));
            }
            weiboMessage.videoSourceObject = videoSource;
            return true;
        }
        return false;
    }

    // 文本
    private boolean addTextObject(WeiboMultiMessage weiboMessage, Bundle params) {
        // The key's presence alone counts as content, even if its value is null.
        if (params.containsKey("share_text")) {
            TextObject textObject = new TextObject();
            textObject.text = params.getString("share_text");
            LLog.d(TAG, "text = " + textObject.text);
            weiboMessage.textObject = textObject;
            return true;
        }
        return false;
    }

    // 超级话题
    private boolean addSuperGroupObject(WeiboMultiMessage weiboMessage, Bundle params) {
        // A present key returns true even when the parcelable is null; in that case no super group
        // is attached.
        if (params.containsKey("share_super_group")) {
            WBSuperGroupObject wbSupergroup = params.getParcelable("share_super_group");
            if (wbSupergroup != null) {
                SuperGroupObject superGroupObject = new SuperGroupObject();
                superGroupObject.sgName = wbSupergroup.sgName;
                superGroupObject.secName = wbSupergroup.secName;
                superGroupObject.sgExtParam = wbSupergroup.sgExtParam;
                weiboMessage.superGroupObject = superGroupObject;
            }
            return true;
        }
        return false;
    }

    // 网页
    private boolean addWebpageObject(WeiboMultiMessage message, Bundle params) {
        // Returns false if the key holds a null object. Each share gets a fresh random UUID as its
        // identify value.
        if (params.containsKey("share_web_object")) {
            WBWebObject wbWebObject = params.getParcelable("share_web_object");
            if (wbWebObject == null) {
                return false;
            }
            LLog.d(TAG, "init WebpageObject");
            ByteArrayOutputStream baos = null;
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.title = wbWebObject.getTitle();
            mediaObject.description = wbWebObject.getDescription();
            //set bitmap
            String describeImagePath = wbWebObject.getDescribeImagePath();
            // The thumbnail is optional; a missing or empty image path leaves thumbData unset
            // while the page is still shared.
            if (isFileExists(describeImagePath)) {
                LLog.d(TAG, "describeImagePath exist " + describeImagePath);
                Bitmap bmp = BitmapFactory.decodeFile(describeImagePath);
                try {
                    baos = new ByteArrayOutputStream();
                    // Compressed as JPEG at quality 85. If the file cannot be decoded, bmp is null
                    // and the exception is caught, so the page is sent without a thumbnail.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                    mediaObject.thumbData = baos.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            mediaObject.actionUrl = wbWebObject.getActionUrl();
            LLog.d(TAG, "actionUrl = " + mediaObject.actionUrl);
            mediaObject.defaultText = wbWebObject.getDefaultText();
            message.mediaObject = mediaObject;
            return true;
        }
        return false;
    }

    /**
     * Null or empty paths and directories count as absent, so callers can pass optional Bundle
     * values directly.
     */
    private boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory() || !file.exists()) {
            LLog.d(TAG, "file " + path + " not exists");
            return false;
        }
        return true;
    }

    /**
     * True when at least one path exists; a null or empty list, or a list whose paths are all
     * absent, gives false.
     */
    private boolean hasExistingFile(ArrayList<String> files) {
        if (files == null) {
            return false;
        }
        int number = 0;
        for (String path : files) {
            if (isFileExists(path)) {
                number++;
            }
        }
        return number != 0;
    }
}
