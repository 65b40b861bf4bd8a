/*
 * Gives the game one entry point for account, payment, sharing and lifecycle features, mostly by
 * forwarding calls to a region-specific proxy object chosen at startup. onCreate stores the
 * Application and then loads that proxy by reflection, picking the abroad or domestic
 * implementation from a boolean config flag, so it must run before any forwarded call can have an
 * effect. Each method that talks to the proxy reads the shared proxy field once into a local,
 * skips the call when it is null, and often writes a trace log entry describing the request
 * afterwards. With no proxy, the delegating void calls do nothing, boolean queries return false
 * and getFirebaseToken returns an empty string. setLocale works on the application's resources
 * directly and does not need the proxy.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.galnotra.sdk.base.model.EnvInfo;
import com.galnotra.sdk.base.model.WBSuperGroupObject;
import com.galnotra.sdk.base.model.WBWebObject;
import com.galnotra.sdk.common.callback.DeviceQueryCallback;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract because subclasses must supply getAppId and getGameId; the methods below supply the
 * SdkApiStub behaviour by delegation, so a subclass needs only those two plus any overrides it
 * chooses.
 */
public abstract class AbstractLilithSDK extends SdkApiStub {

    /**
     * Tag passed to every LLog.w, LLog.e and LLog.d call in this class; the reportTraceLog calls
     * take their own event names instead.
     */
    public static final String TAG = "AbstractLilithSDK";
    /**
     * Set by loadProxy before the proxy class is even looked up, so it reflects the config flag
     * even when proxy creation later fails; it stays false until onCreate runs with a non-null
     * Application. Being public, it can be changed directly, but that does not reload the proxy.
     */
    public boolean foreign = false;

    /**
     * Public and also settable through setApplication; getContext and therefore setLocale depend
     * on it, so both yield nothing or do nothing while it is null.
     */
    public Application application;

    /**
     * Region-specific implementation that the delegating methods forward to. It is null until
     * loadProxy succeeds, and it is public, so assigning it directly also changes where every
     * later call goes.
     */
    public LilithSDKProxy proxy;

    @Override
    public abstract String getAppId();

    public abstract String getGameId();

    /**
     * Hands out the application context, not the Application object itself; null before onCreate
     * or setApplication has supplied an Application.
     */
    public Context getContext() {
        Application app = getApplication();
        if (app != null) {
            return app.getApplicationContext();
        }
        return null;
    }

    private void loadProxy(Context context) {
        // Without a context the config flag cannot be read, so neither foreign nor proxy is
        // touched and any earlier proxy stays in place.
        if (context == null) {
            return;
        }
        String className;
        // Reads the boolean config entry with false as the default, so a missing entry selects the
        // domestic implementation class.
        foreign = AppUtils.getConfigValue(context, "lilith_sdk_is_foreign", false);
        if (foreign) {
            className = "com.galnotra.sdk.abroad.LilithSDKAbroadProxy";
        } else {
            className = "com.galnotra.sdk.domestic.LilithSDKDomesticProxy";
        }

        // 反射创建代理对象
        try {
            Class father = SdkApiStub.class;
            // Class.forName throws when the chosen implementation is not packaged in the app; the
            // catch below logs that and leaves proxy unchanged.
            Class proxyStub = Class.forName(className);

            // Instantiates only classes that extend SdkApiStub. The cast below targets
            // LilithSDKProxy, and a ClassCastException from a class that is an SdkApiStub but not
            // a LilithSDKProxy is caught by the same handler.
            if (father.isAssignableFrom(proxyStub)) {
                // newInstance needs an accessible no-argument constructor; any Exception it or the
                // constructor throws ends in the catch, so proxy is only assigned after a
                // complete, successful construction.
                Object sdkProxyObj = proxyStub.newInstance();
                proxy = (LilithSDKProxy) sdkProxyObj;
            }
        } catch (Exception e) {
            // Failure is only logged as a warning; the SDK keeps running and every later
            // delegating call silently skips the proxy.
            LLog.w(TAG, "onProxyCreate:", e);
        }
    }

    public boolean isForeign() {
        return foreign;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Only stores the reference; unlike onCreate it neither reads the config flag nor loads the
     * proxy, so proxy-backed features stay inactive if this is the only setup call.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /** 初始化SDK时调用 */
    public void onCreate(Application application) {
        // A null Application is ignored, leaving any earlier application, foreign flag and proxy
        // in place.
        if (application == null) {
            return;
        }
        this.application = application;
        // The field is assigned first so the Application is stored even if proxy loading fails;
        // calling onCreate again re-reads the flag and replaces the proxy whenever loading
        // succeeds.
        loadProxy(application);
    }

    /** 报告 activity.onResume */
    @Override
    public void reportResume(Activity activity) {
        // Reading the field once into a local means the null check and the forwarded call see the
        // same object even if the field is reassigned in between; the methods below repeat this
        // pattern.
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportResume(activity);
        }
    }

    /** 报告 activity.onCreate */
    @Override
    public void reportOnCreate(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportOnCreate(activity);
        }
    }

    /**
     * @param isLaunchActivity 是否是 LaunchActivity，不影响上报
     */
    @Override
    public void reportOnCreate(Activity activity, boolean isLaunchActivity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportOnCreate(activity);
        }
    }

    /** 报告 activity.onStart */
    @Override
    public void reportStart(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportStart(activity);
        }
    }

    /** 报告 activity.onPause */
    @Override
    public void reportPause(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportPause(activity);
        }
    }

    /** 报告 activity.onNewIntent */
    @Override
    public void reportOnNewIntent(Activity activity, Intent intent) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportOnNewIntent(activity, intent);
        }
    }

    /** 报告 activity.onStop */
    @Override
    public void reportStop(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportStop(activity);
        }
    }

    @Override
    public void reportKeyUpEvent(Activity activity, int keyCode, KeyEvent event) {
        // Key code and event are passed on unchanged; because the method returns void, nothing
        // here reports whether the key was consumed.
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.reportKeyUpEvent(activity, keyCode, event);
        }
    }

    public void init2() {
        setUp();
    }

    private void setUp() {
    }

    /** 登录界面 */
    @Override
    public void startLogin(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startLogin(activity);
            // The trace entry is written after the proxy call returns and only when a proxy
            // exists, so an attempt made without a proxy leaves no trace; most trace calls below
            // follow the same rule.
            LLog.reportTraceLog("startLogin");
        }
    }

    /**
     * 显示会员中心或账号中心页面
     *
     * @param activity
     */
    @Override
    public void showPersonalInfo(Activity activity, EnvInfo envInfo) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.showPersonalInfo(activity, envInfo);
        }
    }

    /**
     * 启动协议页面
     *
     * @param activity
     */
    @Override
    @Deprecated
    public void startProtocolView(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startProtocolView(activity);
        }
    }

    /** 启动协议页面V2,带确认功能 */
    @Override
    public void startProtocolViewV2Confirm(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startProtocolViewV2Confirm(activity);
            // Logged under the protocol category with an empty detail, after the confirm view has
            // been requested from the proxy.
            LLog.reportTraceLog("pro_view_2_confirm_s", "protocol", "");
        }
    }

    /** 已废弃，只记录日志 */
    @Override
    @Deprecated
    public void startProtocolViewV2Ok(Activity activity) {
        // Never consults the proxy, so the error log and the trace entry are written whether or
        // not a proxy was loaded, and no view is shown.
        LLog.e(TAG, "startProtocolViewV2Ok is Deprecated");
        LLog.reportTraceLog("pro_view_2_confirm_s", "protocol", "startProtocolViewV2Ok is Deprecated");
    }

    /** 游戏登录录入发送公用方法 */
    @Override
    public void startLogin(Activity activity, LoginType type) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // No trace entry is written here, unlike the one-argument startLogin.
            proxy.startLogin(activity, type);
        }
    }

    /** 游戏登录录入发送公用方法 */
    @Override
    public void startLogin(Activity activity, int loginType) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Takes the login type as a raw int; no conversion to LoginType or range check happens
            // here, the value goes straight to the proxy.
            proxy.startLogin(activity, loginType);
        }
    }

    /**
     * 游戏启动支付
     *
     * @param activity activity
     * @param itemID payItemID
     * @param payContext 支付透传字段
     */
    @Override
    public void startPay(Activity activity, String itemID, String payContext) {
        // Passes null extInfo, so the four-argument overload, including its trace entry, runs
        // exactly as if the caller had no extra info.
        this.startPay(activity, itemID, payContext, null);
    }

    /**
     * 游戏启动支付
     *
     * @param activity activity
     * @param itemID payItemID
     * @param payContext 支付透传字段
     * @param extInfo
     */
    @Override
    public void startPay(Activity activity, String itemID, String payContext, String extInfo) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // The pay request is handed to the proxy before any logging, so a problem in the trace
            // below cannot stop the purchase flow.
            proxy.startPay(activity, itemID, payContext, extInfo);
            // The try covers only building and sending the trace, so a failure there is logged at
            // debug level and never propagates to the caller.
            try {
                // Fields are joined with no separator and null or empty values become the literal
                // text null; for itemID gem_100 and an empty payContext the entry reads
                // payItemID=gem_100payContext=null. extInfo is not recorded.
                LLog.reportTraceLog("pay_inapp_v5", "pay", new StringBuffer()
                        .append("payItemID=").append(TextUtils.isEmpty(itemID) ? "null" : itemID)
                        .append("payContext=").append(TextUtils.isEmpty(payContext) ? "null" : payContext)
                        .toString());
            } catch (Exception e) {
                LLog.d(TAG, "start pay fail", e);
            }
        }
    }

    /**
     * 游戏启动订阅支付
     *
     * @param activity activity
     * @param itemID payItemID
     * @param payContext 支付透传字段
     */
    @Override
    public void startPaySubscription(Activity activity, String itemID, String payContext) {
        // Passes null extInfo, so the four-argument subscription overload handles both forms.
        startPaySubscription(activity, itemID, payContext, null);
    }

    /**
     * 游戏启动订阅支付
     *
     * @param activity activity
     * @param itemID payItemID
     * @param payContext 支付透传字段
     */
    @Override
    public void startPaySubscription(Activity activity, String itemID, String payContext, String extInfo) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startPaySubscription(activity, itemID, payContext, extInfo);
            try {
                // Same format as the one-time purchase trace under the subscription event name;
                // itemID null and payContext ctx give payItemID=nullpayContext=ctx.
                LLog.reportTraceLog("pay_sub_v5", "pay", new StringBuffer()
                        .append("payItemID=").append(TextUtils.isEmpty(itemID) ? "null" : itemID)
                        .append("payContext=").append(TextUtils.isEmpty(payContext) ? "null" : payContext)
                        .toString());
            } catch (Exception e) {
                LLog.d(TAG, "startPaySubscription fail", e);
            }
        }
    }

    @Override
    public void startPay(Activity activity,
                         int mode,
                         String productId,
                         String productType,
                         String extra) {

    }

    @Override
    public void startPay(Activity activity,
                         int mode,
                         String productId,
                         String productType,
                         String extra,
                         String pageSrc,
                         String pageName) {

    }

    @Override
    public void startPay(Activity activity,
                         int mode,
                         String productId,
                         String productType,
                         String extra,
                         String pageSrc,
                         String pageName,
                         String orderExtra) {

    }

    @Override
    public void switchOrLinkAccount(Activity activity) {

    }

    @Override
    public void acquireThirdPartyUserInfo(LoginType loginType, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // The result, if any, comes back through the callback; with no proxy the callback is
            // never invoked, so a caller waiting on it gets no answer. The same holds for every
            // callback-taking method below.
            proxy.acquireThirdPartyUserInfo(loginType, callback);
        }
    }

    @Override
    @Deprecated
    public void bindLogin(Activity activity, LoginType type) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.bindLogin(activity, type);
        }
    }

    @Override
    public void showSwitchAccount(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.showSwitchAccount(activity);
        }
    }

    @Override
    public void showCaptcha(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.showCaptcha(activity);
        }
    }

    /**
     * 切换账号
     *
     * @param activity
     * @param loginType 账号绑定类型
     */
    @Override
    @Deprecated
    public void startSwitchAccount(Activity activity, LoginType loginType) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startSwitchAccount(activity, loginType);
            // The LoginType is concatenated into the detail, so a null type is recorded as
            // login_type=null.
            LLog.reportTraceLog("acc_s", "switch", "login_type=" + loginType);
        }
    }

    /** 切换账号 */
    @Override
    @Deprecated
    public void startSwitchAccount(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startSwitchAccount(activity);
            // Records the acc_s event with an empty detail after the proxy call.
            LLog.reportTraceLog("acc_s", "bind", "");
        }
    }

    /**
     * 绑定账号账号
     *
     * @param activity
     */
    @Override
    @Deprecated
    public void startBindAccount(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startBindAccount(activity);
            // Records the acc_b event with an empty detail after the bind request reaches the
            // proxy.
            LLog.reportTraceLog("acc_b", "bind", "");
        }
    }

    /**
     * 绑定手机号码
     *
     * @param activity
     */
    @Override
    public void startBindPhone(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startBindPhone(activity);
        }
    }

    /**
     * 删除用户数据
     */
    @Override
    public void deleteCustomData() {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.deleteCustomData();
        }
    }

    /**
     * 获取用户数据
     */
    @Override
    public void loadCustomData() {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.loadCustomData();
        }
    }

    /**
     * 保存 key-value 用户数据
     */
    @Override
    public void saveCustomData(Map<String, String> map) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // The map is forwarded as given; this class neither checks it for null nor reads its
            // entries.
            proxy.saveCustomData(map);
        }
    }

    @Override
    public void setPayNotifyUrl(String url) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.setPayNotifyUrl(url);
            // The notify URL is forwarded first and then written verbatim into the trace detail.
            LLog.reportTraceLog("pay_n_f_url_set", "pay", "notify_url=" + url);
        }
    }

    @Override
    public void initWeibo(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.initWeibo(activity);
        }
    }

    @Override
    public void weiboShareText(Activity activity, String text, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboShareText(activity, text, callback);
        }
    }

    @Override
    public void getLABParams(String orderId,
                             String adId,
                             String bankCode) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // No callback is passed and nothing is returned, so this method itself gives the
            // caller no result.
            proxy.getLABParams(orderId, adId, bankCode);

        }
    }

    @Override
    public void weiboShareSuperGroup(Activity activity, WBSuperGroupObject superGroupObject, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboShareSuperGroup(activity, superGroupObject, callback);
        }
    }

    @Override
    public void weiboShareVideo(Activity activity, String path, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboShareVideo(activity, path, callback);
        }
    }

    @Override
    public void weiboSharePhoto(Activity activity, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboSharePhoto(activity, callback);
        }
    }

    @Override
    public void weiboSharePhoto(Activity activity, String path, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboSharePhoto(activity, path, callback);
        }
    }

    @Override
    public void weiboShareMultiImage(Activity activity, ArrayList<String> paths, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboShareMultiImage(activity, paths, callback);
        }
    }

    @Override
    public void weiboShareUrl(Activity activity, WBWebObject wbWebObject, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.weiboShareUrl(activity, wbWebObject, callback);
        }
    }

    @Override
    public void weiboShareDefault(Activity activity, String text,
                                  String textObjMediaId, String textObjMediaPath, WBWebObject wbWebObject,
                                  WBSuperGroupObject superGroupObject, ArrayList<String> groupImages, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // All seven content arguments and the callback are forwarded in their declared order;
            // none is checked or defaulted here.
            proxy.weiboShareDefault(activity, text, textObjMediaId, textObjMediaPath,
                    wbWebObject, superGroupObject, groupImages, callback);
        }
    }

    @Override
    public void initOAid(Context context, InitCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.initOAid(context, callback);
        }
    }

    @Override
    public boolean isWechatInstalled() {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // false covers both an uninstalled app and a missing proxy; the return value cannot
            // tell the two cases apart.
            return proxy.isWechatInstalled();
        }
        return false;
    }

    @Override
    public boolean isQQInstalled() {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Same rule as isWechatInstalled: false also when no proxy is loaded.
            return proxy.isQQInstalled();
        }
        return false;
    }

    /**
     * 微信分享文本
     */
    @Override
    public void wechatShareText(Activity activity,
                                String text,
                                String imgPath,
                                String wechatShareText,
                                int wxScene) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // This overload takes imgPath before wechatShareText, while the six-argument overload
            // takes them the other way round; callers must match the order of the overload they
            // use.
            proxy.wechatShareText(activity, text, imgPath, wechatShareText, wxScene);
            LLog.reportTraceLog("share_wechat_text", "title=" + text + ",desc=" + imgPath + ",type=" + wxScene);
        }
    }

    /**
     * 微信分享文本
     */
    @Override
    public void wechatShareText(Activity activity,
                                String text,
                                String wechatShareText,
                                String imgPath,
                                int wxScene,
                                ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Arguments reach the proxy in this overload's own order: text, wechatShareText,
            // imgPath, then scene and callback.
            proxy.wechatShareText(activity, text, wechatShareText, imgPath, wxScene, callback);
            LLog.reportTraceLog("share_we_text", "title=" + text + ",desc=" + wechatShareText + ",type=" + wxScene);
        }
    }

    /**
     * 微信分享图片
     */
    @Override
    public void wechatSharePhoto(Activity activity, int wxScene) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.wechatSharePhoto(activity, wxScene);
            // Trace uses the two-argument form of reportTraceLog, with only the scene value as
            // detail.
            LLog.reportTraceLog("share_wechat_photo", "type=" + wxScene);
        }
    }

    /**
     * 微信分享图片
     */
    @Override
    public void wechatSharePhoto(Activity activity, int wxScene, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.wechatSharePhoto(activity, wxScene, callback);
            // Same event name as the callback-less overload, but with the share category added.
            LLog.reportTraceLog("share_wechat_photo", "share", "type=" + wxScene);
        }
    }

    /**
     * 微信分享图片
     *
     * @param filePath 图片路径
     */
    @Override
    public void wechatSharePhoto(Activity activity, int wxScene, String filePath) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.wechatSharePhoto(activity, wxScene, filePath);
            // The file path is included in the trace detail together with the scene value.
            LLog.reportTraceLog("share_wechat_photo", "type=" + wxScene + ",file_path=" + filePath);
        }
    }

    /**
     * 微信分享图片
     *
     * @param filePath 图片路径
     */
    @Override
    public void wechatSharePhoto(Activity activity, int wxScene, String filePath, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Unlike the other wechatSharePhoto overloads, this one writes no trace entry.
            proxy.wechatSharePhoto(activity, wxScene, filePath, callback);
        }
    }

    /**
     * 微信分享URL
     */
    @Override
    public void wechatShareUrl(Activity activity,
                               String url,
                               String imgPath,
                               String text,
                               int wxScene) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.wechatShareUrl(activity, url, imgPath, text, wxScene);
            // url, imgPath, text and wxScene are forwarded in the declared order; the trace
            // records all four.
            LLog.reportTraceLog("share_wechat_url", "title=" + url + ",desc=" + imgPath + ",url=" + text + ",type=" + wxScene);
        }
    }

    /**
     * 微信分享URL
     */
    @Override
    public void wechatShareUrl(Activity activity,
                               String url,
                               String imgPath,
                               String text,
                               int wxScene,
                               String extra) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // extra is passed to the proxy but is not part of the trace detail.
            proxy.wechatShareUrl(activity, url, imgPath, text, wxScene, extra);
            LLog.reportTraceLog("share_wechat_url", "title=" + url + ",desc=" + imgPath + ",url=" + text + ",type=" + wxScene);
        }
    }

    /**
     * 微信分享URL
     */
    @Override
    public void wechatShareUrl(Activity activity,
                               String url,
                               String text,
                               String imgPath,
                               int wxScene,
                               ExtraIdCallback callback,
                               String callbackUrl) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.wechatShareUrl(activity, url, text, imgPath, wxScene, callback, null);
            LLog.reportTraceLog("share_we_url", "share", "title=" + url + ",desc=" + text + ",url=" + imgPath + ",type=" + wxScene);
        }
    }

    /**
     * 微信分享视频
     */
    @Override
    public void wechatShareVideo(Activity activity,
                                 String title,
                                 String videoUrl,
                                 String imgPath,
                                 int wxScene) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Title, video URL, image path and scene are all forwarded and recorded in the trace.
            proxy.wechatShareVideo(activity, title, videoUrl, imgPath, wxScene);
            LLog.reportTraceLog("share_wechat_video", "title=" + title + ",desc=" + videoUrl + ",video_url=" + imgPath + ",type=" + wxScene);
        }
    }

    /**
     * 微信分享视频
     */
    @Override
    public void wechatShareVideo(Activity activity,
                                 String title,
                                 String videoUrl,
                                 String imgPath,
                                 int wxScene,
                                 ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.wechatShareVideo(activity, title, videoUrl, imgPath, wxScene, callback);
            // Callback variant: logged under share_we_vid with the share category, unlike
            // share_wechat_video above.
            LLog.reportTraceLog("share_we_vid", "share", "title=" + title + ",desc=" + videoUrl + ",video_url=" + imgPath + ",type=" + wxScene);
        }
    }

    /**
     * QQ空间分享
     */
    @Override
    public void qqShareQZONE(final Activity activity, final String title, final String summary, final String url, final ArrayList<String> imagPath, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.qqShareQZONE(activity, title, summary, url, imagPath, callback);
            // The image path list is forwarded but left out of the trace detail.
            LLog.reportTraceLog("share_qq_qz", "share", "title=" + title + ",summary=" + summary + ",url=" + url);
        }
    }

    /**
     * QQ分享图片
     */
    @Override
    public void qqSharePhoto(final Activity activity, String imagPath, String appName, int externalStorageType, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.qqSharePhoto(activity, imagPath, appName, externalStorageType, callback);
            // The externalStorageType int is forwarded unchanged and appears in the trace as
            // ext_int.
            LLog.reportTraceLog("share_qq_pho", "share", "back_appName=" + appName + ",ext_int=" + externalStorageType + ",url=" + imagPath);
        }
    }

    /**
     * QQ分享图片Default
     */
    @Override
    public void qqShareDefault(final Activity activity,
                               final String targetUrl,
                               final String title,
                               final String summary,
                               final String imagUrl,
                               final String appName,
                               final int externalStorageType,
                               ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // All eight arguments are forwarded in their declared order before the trace entry is
            // written.
            proxy.qqShareDefault(activity, targetUrl, title, summary, imagUrl, appName, externalStorageType, callback);
            LLog.reportTraceLog("share_qq_def", "share", "target_url=" + targetUrl + ",title=" + "" + ",summary=" + summary + ",image_url=" + imagUrl + ",back_app_name=" + appName + ",ext_int=" + externalStorageType);
        }
    }


    /**
     * QQ分享APP图片
     */
    @Override
    public void qqShareApp(Activity activity, String title, String url, String imagPath,
                           String appName, int externalStorageType, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Title, URL, image path, app name and storage type go to the proxy unchanged before
            // the trace entry is written.
            proxy.qqShareApp(activity, title, url, imagPath, appName, externalStorageType, callback);
            LLog.reportTraceLog("share_qq_app", "share", "title=" + title + "back_app_name=" + appName + ",ext_int=" + externalStorageType + ",url=" + imagPath + ",summary=" + url);
        }
    }

    /**
     * facebookSharePhoto
     */
    @Override
    public void facebookSharePhoto(final Activity activity,
                                   final String text,
                                   final String filePath,
                                   ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // The five facebookSharePhoto overloads each forward to the proxy overload with the
            // same arguments and write no trace entry.
            proxy.facebookSharePhoto(activity, text, filePath, callback);
        }
    }

    /**
     * facebookSharePhoto
     */
    @Override
    public void facebookSharePhoto(final Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookSharePhoto(activity);
        }
    }

    /**
     * facebookSharePhoto
     */
    @Override
    public void facebookSharePhoto(final Activity activity, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookSharePhoto(activity, callback);
        }
    }

    /**
     * facebookSharePhoto
     */
    @Override
    public void facebookSharePhoto(final Activity activity, String sharePhotoText) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookSharePhoto(activity, sharePhotoText);
        }
    }

    /**
     * facebookSharePhoto
     */
    @Override
    public void facebookSharePhoto(final Activity activity, String sharePhotoText, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookSharePhoto(activity, sharePhotoText, callback);
        }
    }

    /**
     * facebookShareVideo
     */
    @Override
    public void facebookShareVideo(final Activity activity, String videoPath, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookShareVideo(activity, videoPath, callback);
        }
    }

    @Override
    public void facebookLike(Activity activity, String url) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Both facebookLike overloads and facebookLikeWithBrowser pass the URL through
            // unchanged; none writes a trace entry.
            proxy.facebookLike(activity, url);
        }
    }

    @Override
    public void facebookLike(Activity activity, String url, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookLike(activity, url, callback);
        }
    }

    @Override
    public void facebookLikeWithBrowser(Activity activity, String url) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookLikeWithBrowser(activity, url);
        }
    }

    @Override
    public void facebookQueryFriends(Activity activity, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookQueryFriends(activity, callback);
        }
    }


    /**
     * facebookShareLink
     */
    @Override
    public void facebookShareLink(
            final Activity activity,
            final String title,
            final String text,
            final String url,
            final String backImgPath,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // This overload adds a callback; the five-argument form below forwards without one.
            proxy.facebookShareLink(activity, title, text, url, backImgPath, callback);
        }
    }

    /**
     * facebookShareLink
     */
    @Override
    public void facebookShareLink(
            final Activity activity,
            final String title,
            final String text,
            final String imgUrl,
            final String backImgPath) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookShareLink(activity, title, text, imgUrl, backImgPath);
        }
    }

    /**
     * facebookGameRequest请求
     *
     * @param activity
     * @param objTitle 标题
     * @param objMsg 内容标题
     * @param sharePhotoText 内容
     * @param recipient 接收人范围
     */
    @Override
    public void facebookGameRequest(
            Activity activity,
            String objTitle,
            String objMsg,
            String sharePhotoText,
            String fbObjTitle,
            int recipient,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // The recipient int is forwarded as is; no range or value check happens here.
            proxy.facebookGameRequest(activity, objTitle, objMsg, sharePhotoText, fbObjTitle, recipient, callback);

        }
    }

    /**
     * facebookPullGameRequests 接受GameRequests请求
     */
    @Override
    public void facebookPullGameRequests(
            String sourceId,
            int recipient,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // sourceId and recipient go to the proxy unchanged; results arrive only through the
            // callback.
            proxy.facebookPullGameRequests(sourceId, recipient, callback);

        }
    }

    /**
     * @param appLinkUrl app跳转链接
     */
    @Override
    public void facebookAppInvite(
            final Activity activity,
            final String appLinkUrl,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.facebookAppInvite(activity, appLinkUrl, callback);

        }
    }

    /**
     * twitterShareText
     */
    @Override
    public void twitterShareText(
            final Activity activity,
            final String text,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.twitterShareText(activity, text, callback);
        }
    }

    /**
     * twitterShareVideo
     */
    @Override
    public void twitterShareVideo(
            final Activity activity,
            final String videoPath,
            final String text,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.twitterShareVideo(activity, videoPath, text, callback);
        }
    }


    /**
     * twitterSharePhoto
     */
    @Override
    public void twitterSharePhoto(
            final Activity activity,
            final String photoPath,
            final String text,
            ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.twitterSharePhoto(activity, photoPath, text, callback);
        }
    }


    /**
     * 分享
     */
    @Override
    public void share(Activity activity, int type, String text, String jsonCallback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // jsonCallback is handed over as a plain string; this class neither parses nor
            // validates it, and the type int is forwarded unchanged.
            proxy.share(activity, type, text, jsonCallback);
        }
    }

    /**
     * DiscordShare
     */
    @Override
    public void discordShare(final Activity activity,
                             final int type,
                             final String filePath,
                             final String text,
                             ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // type selects the share kind inside the proxy; this class does not check it against
            // filePath or text.
            proxy.discordShare(activity, type, filePath, text, callback);
        }
    }


    /**
     * instagramShare
     */
    @Override
    public void instagramShare(final Activity activity,
                               final int type,
                               final String filePath,
                               ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.instagramShare(activity, type, filePath, callback);
        }
    }

    /**
     * 分享内容到instagram Stories
     */
    @Override
    public void instagramShareToStories(Activity activity,
                                        String videoFilePath,
                                        String contentUrl,
                                        ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.instagramShareToStories(activity, videoFilePath, contentUrl, callback);
        }
    }

    /**
     * 设置用户语言
     */
    public void setLocale(Locale locale) {
        // A null locale, a missing context, or null resources or configuration each end the call
        // early without changing anything.
        if(locale == null) {
            return;
        }
        // Needs an Application but not a proxy, so this works even when proxy loading failed, as
        // long as onCreate or setApplication ran first.
        Context context = getContext();
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }

        // API level 24 and above set the locale through setLocale plus a one-entry LocaleList
        // holding only the new locale; older levels only have the public locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
        } else {
            configuration.locale = locale;
        }
        // Applies the edited configuration to the application context's Resources, reusing the
        // current display metrics.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    /**
     * 获取用户信息
     */
    @Override
    public void queryThirdPartUserInfo() {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.queryThirdPartUserInfo();
        }
    }

    @Override
    public boolean joinQQGroup(Activity activity, String key) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // false is returned both when the proxy reports failure and when no proxy is loaded.
            return proxy.joinQQGroup(activity, key);
        }
        return false;
    }

    @Override
    public void startSendEmailCode(Activity activity, String email) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Records acc_e with an empty detail, so the email address is not written to the
            // trace.
            proxy.startSendEmailCode(activity, email);
            LLog.reportTraceLog("acc_e", "bind", "");
        }
    }

    @Override
    public void startBindEmail(Activity activity, String email, String pwd) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Same acc_e trace as startSendEmailCode; the password and email go only to the proxy,
            // never into the trace detail.
            proxy.startBindEmail(activity, email, pwd);
            LLog.reportTraceLog("acc_e", "bind", "");
        }
    }

    @Override
    public void getThirdPartyToken(Activity activity, LoginType thirdParty) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.getThirdPartyToken(activity, thirdParty);
        }
    }

    @Override
    public void getFacebookToken(Activity activity) {
        // Routed through this object's own getThirdPartyToken, so a subclass overriding that
        // method also changes what this one does.
        getThirdPartyToken(activity, LoginType.TYPE_FACEBOOK_LOGIN);
    }

    @Override
    public void setGoogleGoodInfo(String productId,
                                  boolean isPersonalizedOffer,
                                  String notifyUrl) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.setGoogleGoodInfo(productId, isPersonalizedOffer, notifyUrl);
            try {
                // Same no-separator format as the pay traces; productId p1, true and a null URL
                // give productId=p1isOfferPersonalized=truenotify_url=null.
                LLog.reportTraceLog("pay_set_google_info_v5", "pay", new StringBuffer()
                        .append("productId=").append(TextUtils.isEmpty(productId) ? "null" : productId)
                        .append("isOfferPersonalized=").append(isPersonalizedOffer)
                        .append("notify_url=").append(TextUtils.isEmpty(notifyUrl) ? "null" : notifyUrl)
                        .toString());
            } catch (Exception e) {
                LLog.d(TAG, "setGoogleGoodInfo fail", e);
            }
        }


    }

    @Override
    public String getFirebaseToken() {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Returns an empty string instead of null when there is no proxy, so callers need no
            // null check but cannot tell a missing proxy from an empty token.
            return proxy.getFirebaseToken();
        }
        return "";
    }

    @Override
    public void startPayWithDB(int paymode, String paycode, String extras,
                               final ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // No trace entry is written for this payment path, unlike startPay.
            proxy.startPayWithDB(paymode, paycode, extras, callback);
        }
    }

    @Override
    public void startIdCertification (Activity activity){
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.startIdCertification(activity);
            // Logged under the IdCertification category with an empty detail after the proxy call.
            LLog.reportTraceLog("id_start", "IdCertification", "");
        }
    }

    @Override
    public void showThirdShareInfo (Activity activity){
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.showThirdShareInfo(activity);
        }
    }

    @Override
    public void queryDeviceIdIsRegister (DeviceQueryCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // The callback is forwarded untouched; without a proxy it is never called.
            proxy.queryDeviceIdIsRegister(callback);
        }
    }

    @Override
    public void querySkuItemDetails(String[] productlist, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.querySkuItemDetails(productlist, callback);
            try {
                List<String> skus = null;
                if (productlist != null) {
                    // Arrays.asList wraps the array so its size and printed form can feed the
                    // trace; a null array keeps skus null.
                    skus = Arrays.asList(productlist);
                }
                // For productlist {a, b} the entry reads skuType=inapp count=2 productIds=[a, b];
                // for a null array it reads skuType=inapp count=0 productIds=null.
                LLog.reportTraceLog("query_sku_detail_v5", "pay", new StringBuffer().append("skuType=").append("inapp ").append("count=").append(skus == null ? "0" : skus.size()).append(" productIds=").append(skus == null ? "null" : skus).toString());
            } catch (Exception e) {
                LLog.d(TAG, "start querySkuItemDetails fail", e);
            }

        }
    }

    @Override
    public void querySkuItemDetailsSub(String[] productlist, ExtraIdCallback callback) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.querySkuItemDetailsSub(productlist, callback);
            try {
                List<String> skus = null;
                if (productlist != null) {
                    skus = Arrays.asList(productlist);
                }
                // Subscription variant of the same trace; a null array yields count=0 followed by
                // two spaces and productIds=null, since the zero text already ends in a space.
                LLog.reportTraceLog("query_sku_detail_sub_v5", "pay", new StringBuffer().append("skuType=").append("subs ").append("count=").append(skus == null ? "0 " : skus.size()).append(" productIds=").append(skus == null ? "null" : skus).toString());
            } catch (Exception e) {
                LLog.d(TAG, "start querySkuItemDetailsSub fail", e);
            }
        }

    }

    @Override
    public void startBindEmailUseSDK(Activity activity) {
        LilithSDKProxy proxy = this.proxy;
        if (proxy != null) {
            // Unlike startBindEmail, no address or password is supplied here and no trace entry is
            // written.
            proxy.startBindEmailUseSDK(activity);
        }

    }
}
