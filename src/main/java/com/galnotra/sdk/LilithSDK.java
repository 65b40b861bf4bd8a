/*
 * Acts as the single app-facing entry point of an SDK embedded in a host app, forwarding login,
 * payment, reporting, sharing, browser, verification and customer-service calls to SDKRuntime,
 * ReportCenter and managers looked up by index. Startup runs init, which stops early outside the
 * main process and then calls onCreate, the runtime's onCreate and loadProxy; loadProxy installs
 * the crash handler, registers two non-exported receivers and starts the reporting and service
 * modules. initSDKConfig then stores region, publisher, environment id, locale and the init
 * callback. The host activity feeds its lifecycle through the report* methods, which update the
 * stored activity references, report to ReportCenter and notify observers with event 101 plus a
 * stage code. Teardown through unInit or quitMainProcess unregisters the receivers and releases
 * the reporting resources.
 */
package com.galnotra.sdk;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.SDKBrowserActivity;
import com.galnotra.sdk.base.activity.SDKFullScreenBrowserActivity;
import com.galnotra.sdk.base.jni.JniBridge;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.base.model.ExportApplicationInfo;
import com.galnotra.sdk.base.model.LLHConfiguration;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.UserInfo;
import com.galnotra.sdk.base.model.VipInfo;
import com.galnotra.sdk.base.receiver.OutSideBroadCaseReceiver;
import com.galnotra.sdk.base.receiver.SDKBroadCastReceiver;
import com.galnotra.sdk.common.callback.ParkInitCallback;
import com.galnotra.sdk.common.constant.AreaCodeType;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.PublisherType;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.logalihelper.helper.LogConfigSettingHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A subclass can take over the shared instance by being requested through getInstance(Class), so
 * every override here applies to the object that getInstance() returns afterwards.
 */
public class LilithSDK extends AbstractLilithSDK implements CustomerServiceInterface {
    public static final String TAG = "LilithSDK";
    /**
     * The shared instance that getInstance sets; it is replaced whenever a class that it is not
     * assignable to is requested.
     */
    public static LilithSDK instance;
    /**
     * Created in loadProxy with the same observer list that this class notifies, and unregistered
     * in onMainProcessDestroy.
     */
    public SDKBroadCastReceiver broadcastReceiver;
    /**
     * Reset on every reportResume, so it points at the most recently resumed activity; the soft
     * reference lets the garbage collector reclaim that activity under memory pressure.
     */
    public SoftReference<Activity> activityReference;
    /**
     * A strong reference to the last activity passed to reportOnCreate; it stays null until the
     * host reports its first activity.
     */
    public Activity activity = null;
    /**
     * 人机验证状态
     **/
    public boolean captchaState = false;
    /**
     * Empty until initSDKConfig copies the environment id from the configuration.
     */
    public String parkEnvId = "";
    /**
     * The same list is handed to SDKBroadCastReceiver in loadProxy, so observers added or removed
     * here also affect what that receiver notifies.
     */
    public final ObserverList<SDKObserver> observers = new ObserverList<>();
    /**
     * Filled only by setInitConfig, which merges entries into it; getInitConfig returns a copy and
     * never this object.
     */
    public final Bundle initConfig = new Bundle();
    /**
     * 是否展示自定义页面
     */
    public boolean showCustomDialog = false;
    /**
     * Set by init before any startup work runs; when it is true, init skips initAbuseManager.
     */
    public boolean withoutUI = false;
    public ParkInitCallback parkInitCallback;
    /**
     * Stays at the abroad value until initSDKConfig overwrites it with the configuration's area
     * code type.
     */
    public AreaCodeType areaCodeType = AreaCodeType.TYPE_ABROAD;
    public PublisherType publisherType = PublisherType.TYPE_LILITH;
    /**
     * Holds the handler that was installed before loadProxy replaced it, so crashes can be passed
     * on after they are logged here.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private OutSideBroadCaseReceiver outsideReceiver;
    /**
     * Logs the SDK version and a crash record for every uncaught exception, then hands the same
     * thread and throwable to the earlier handler so the host's own crash handling still runs.
     */
    public final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            LLog.d(TAG, "sdk_version:" + AppUtils.getSDKVersionName(getContext()));
            log(t, e);
            // When no handler was installed before loadProxy, the crash is only logged here and
            // nothing is chained.
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(t, e);
            }
        }
    };
    /**
     * One report center lives for the whole lifetime of the instance; lifecycle, deep-link and
     * custom-event reporting in this class all go through it.
     */
    public final ReportCenter reportCenter = new ReportCenter();

    /**
     * Builds the intent for the in-app browser activity; url always goes into "extra_url", while
     * title and orientation are added only when they carry a value.
     */
    private void startSdkBrowser(Activity activity, String url, String title, int orientation) {
        LLog.reportTraceLog("LilithSDK", "startUrlBySDK: url = " + url + "=title=" + title + "=orientation=" + orientation);
        Intent intent = new Intent(activity, SDKBrowserActivity.class);
        intent.putExtra("extra_url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("extra_title", title);
        }
        // -1 means no orientation was requested, so no extra is added; startBrowserActivity's
        // three-argument overload passes -1.
        if (orientation != -1) {
            intent.putExtra("extra_orientation", orientation);
        }
        // NEW_TASK together with CLEAR_TOP starts the browser in a task and, if an instance of it
        // is already on that task, brings it to the top while clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Returns the shared instance typed as this base class, creating one when none exists yet.
     */
    public static LilithSDK getInstance() {
        return LilithSDK.getInstance(LilithSDK.class);
    }

    /**
     * Returns null for a null class. Otherwise it reflectively creates an instance of cls when
     * there is no instance yet or the current one is not assignable to cls. Example: after a
     * subclass has been requested, getInstance() keeps returning that subclass object, because the
     * subclass is assignable to this base class.
     */
    @SuppressWarnings("unchecked")
    public static <T extends LilithSDK> T getInstance(Class<T> cls) {
        if (cls == null) {
            return null;
        }

        // The check runs again inside the lock so two threads that both saw a missing instance do
        // not each construct one; the lock is the Class object that was passed in.
        if (instance == null || !cls.isAssignableFrom(instance.getClass())) {
            synchronized (cls) {
                if (instance == null || !cls.isAssignableFrom(instance.getClass())) {
                    try {
                        // setAccessible lets a subclass with a private no-argument constructor
                        // still be created here.
                        Constructor<T> declaredConstructor = cls.getDeclaredConstructor();
                        declaredConstructor.setAccessible(true);
                        instance = declaredConstructor.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return (T) instance;
    }

    /**
     * Wires up main-process services: crash handling, the two broadcast receivers, the report
     * center and customer service, then the JNI bridge through setUp. init calls this after
     * SDKRuntime.onCreate.
     */
    public void loadProxy(Context context) {
        LLog.d(TAG, "onMainProcessCreate: ");
        // The previous handler must be captured before the new one is installed; otherwise
        // uncaughtExceptionHandler would chain to itself.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        broadcastReceiver = new SDKBroadCastReceiver(observers);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.BroadcastConstants.getRequiredAction(context));
        // Both receivers are registered as not exported, so only broadcasts sent from within this
        // app reach them; the actions come from Constants and depend on the context.
        ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        outsideReceiver = new OutSideBroadCaseReceiver();
        IntentFilter outsideFilter = new IntentFilter();
        outsideFilter.addAction(Constants.BroadcastConstants.getRequiredOutsideAction(context));
        ContextCompat.registerReceiver(context, outsideReceiver, outsideFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The report center starts before customer service and before setUp creates the JNI
        // bridge; initTikTok runs after the bridge exists.
        reportCenter.initBaiduOnCreate(context);
        reportCenter.initAppsFlyer(context);
        SDKRuntime.getInstance().initCustomerService(getContext());
        setUp();
        SDKRuntime.getInstance().initTikTok();
    }

    /**
     * 对外提供的注册观察者的方法
     *
     * @param sdkObserver 观察者
     */
    public void addSDKObserver(SDKObserver sdkObserver) {
        LLog.d(TAG, "addSDKObserver: ");
        observers.addObserver(sdkObserver);
    }

    /**
     * Registers the observer together with the handler the caller supplies; ObserverList decides
     * how that handler is used.
     */
    public void addSDKObserver(SDKObserver sdkObserver, Handler handler) {
        LLog.d(TAG, "addSDKObserver2: ");
        observers.addObserverWithHandler(sdkObserver, handler);
    }

    /**
     * 好评
     */
    public void appReviewerGooglePlay(Activity activity) {
        LLog.reportTraceLog("LilithSDK", "appReviewerGooglePlay:");
        // A fresh ManagerCenter is built and all of its managers are created on each call,
        // separate from the manager center held by SDKRuntime.
        ManagerCenter registry = new ManagerCenter();
        registry.createAllManagers();

        // Index 15 may be absent, in which case the review request is silently skipped.
        BaseManager appReviewerManager = registry.getManager(15);
        if (appReviewerManager != null) {
            appReviewerManager.invoke("appReviewer", activity);
        }
    }

    /**
     * 初始化一些主进程需要初始化的
     */
    public void setUp() {
        SDKRuntime.getInstance().createJniBridge();
    }

    /**
     * 关闭SDK
     */
    public void closeSDKUI() {
        LLog.d(TAG, "closeSDKUI: ");
        try {
            // Any failure while finishing the recorded activities is printed and does not
            // propagate to the caller.
            SDKRuntime.getInstance().getActivityRecord().finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知服务端消耗内购商品
     *
     * @param piSkuNames
     * @param piGoodOrderNo
     */
    public void consumeGoods(String[] piSkuNames, String[] piGoodOrderNo) {
        LLog.d(TAG, "consumeGoods: skus " + Arrays.toString(piSkuNames));
        // Both arrays must be non-null and non-empty; otherwise the call does nothing. The two
        // arrays are forwarded as a pair to the manager at index 1.
        if (piSkuNames != null && piSkuNames.length > 0 && piGoodOrderNo != null && piGoodOrderNo.length > 0) {
            try {
                BaseManager googlePlayManager = SDKRuntime.getInstance().getManager(1);
                if (googlePlayManager != null) {
                    googlePlayManager.invoke("consumePurchased", piSkuNames, piGoodOrderNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases what loadProxy set up. Both unregister calls and reportCenter.onDestroy run only
     * when a context exists and the main receiver was registered, so calling this before loadProxy
     * does nothing.
     */
    public void onMainProcessDestroy() {
        LLog.d(TAG, "onMainProcessDestroy: ");
        Context context = getContext();
        if (context != null && broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            // The outside receiver is unregistered only inside this branch, meaning only when the
            // main receiver was also registered.
            if (outsideReceiver != null) {
                context.unregisterReceiver(outsideReceiver);
            }
            reportCenter.onDestroy();
        }
    }

    /**
     * 对外提供的删除存档方法
     */
    @Override
    public void deleteCustomData() {
        LLog.d(TAG, "saveRecord: ");
        SDKRuntime.getInstance().deleteCustomData();
    }

    /**
     * 生成二维码
     */
    @Override
    public void generateQRCode(int width, int height) {
        LLog.reportTraceLog("LilithSDK", "generateQRCode: width = " + width + ", height = " + height);
        try {
            ShareLinkHelper.INSTANCE.fetchShareQrCode(SDKRuntime.getInstance().getApplicationContext(), width, height, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the activity stored by reportOnCreate, or null when no activity has been reported
     * yet.
     */
    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        return null;
    }

    /**
     * 获取Activity的软引用
     *
     * @return Activity软引用
     */
    public SoftReference<Activity> getActivityReference() {
        // May be null before the first reportResume, and get() may return null after the activity
        // has been reclaimed.
        return activityReference;
    }

    /**
     * 查询appId
     */
    @Override
    public String getAppId() {
        LLog.d(TAG, "getAppId: ");
        return SDKRuntime.getInstance().getConfigParmsInfo().getAppId();
    }

    /**
     * 获取当前的地区
     *
     * @return 地区类型
     */
    public AreaCodeType getAreaCodeType() {
        return areaCodeType;
    }

    /**
     * 获取当前人机验证的状态
     *
     * @return true:成功，false:失败
     */
    public boolean getCaptchaState() {
        LLog.d(TAG, "getCaptchaState: ");
        return captchaState;
    }

    /**
     * 客服代理类
     *
     * @return 客服代理
     */
    public CustomerServiceProxy getCustomerServiceProxy() {
        LLog.d(TAG, "getCustomerServiceProxy: ");
        return SDKRuntime.getInstance().getCustomerServiceProxy();
    }

    @Deprecated
    public void getDeviceScore() {
    }

    /**
     * 收集设备的信息
     *
     * @param context  context
     * @param callback 收集完成后的回调
     */
    public void getExportApplicationInfo(final Context context, ExportApplicationInfo.Callback callback) {
        LLog.d(TAG, "getExportApplicationInfo");
        // ExportApplicationInfo is built on an executor thread, and the callback is invoked on
        // that same worker thread, not on the main thread.
        ThreadManager.getExecutor().execute(() -> {
            ExportApplicationInfo exportApplicationInfo = new ExportApplicationInfo(context);
            callback.onResponse(exportApplicationInfo);
        });
    }

    /**
     * 获取强更的包地址
     *
     * @param url 服务端返回的强更包地址
     */
    public String getForceUpdateUrl(String url) {
        return ForceUpdateHelper.getForceUpdateUrl(url);
    }

    /**
     * 获取当前的产品
     *
     * @return 产品id
     */
    @Override
    public String getGameId() {
        LLog.d(TAG, "getGameId: ");
        return SDKRuntime.getInstance().getConfigParmsInfo().getGameId();
    }

    /**
     * 获取主工程通知过来的初始化配置
     *
     * @return 初始化配置副本
     */
    public Bundle getInitConfig() {
        LLog.d(TAG, "getInitConfig: ");
        // A new Bundle receives all mappings, so callers can add or remove keys without changing
        // the stored configuration.
        Bundle bundle = new Bundle();
        bundle.putAll(initConfig);
        return bundle;
    }

    /**
     * 获取LAB tracker信息
     *
     * @param tag tag
     * @param callback 回调方法
     */
    @Override
    public void getLABParams(String tag, String environment, String callback) {
        LLog.d(TAG, "getLABParams: ");
        SDKRuntime.getInstance().getLABParams(tag, environment, callback);
    }

    /**
     * 获取当前的点击跳转的超链接
     *
     * @return 获取启动的超链接
     */
    public String getLaunchUrl() {
        LLog.d(TAG, "getLaunchUrl: ");
        // Returns null when the report center holds no deep-link URI.
        Uri launchUri = reportCenter.getDeepLinkUri();
        return launchUri != null ? launchUri.toString() : null;
    }

    /**
     * 获取lab 绑定的id
     *
     * @return lab id
     */
    public String getLilithBindAccount() {
        // An empty string is returned whenever the current-user lookup or the runtime call throws.
        try {
            User user = queryCurrentUser();
            return SDKRuntime.getInstance().getLilithBindAccount(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取日志会话id
     *
     * @return 日志会话id
     */
    public String getLogSessionId() {
        LLog.d(TAG, "getLogSessionId: ");
        try {
            return LogConfigSettingHelper.getInstance().getLogSessionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 拿到Manager配置
     *
     * @return manager center
     */
    public MainManagerCenter getMainManagerCenter() {
        LLog.d(TAG, "getMainManagerCenter: ");
        // Each call returns a new, unshared MainManagerCenter.
        return new MainManagerCenter();
    }

    public void getMobileScore() {
        LLog.reportTraceLog(TAG, "getMobileScore: ");
        SDKRuntime.getInstance().getMobileScore();
    }

    /**
     * 按自定义的缓存时间获取设备评分
     *
     * @param parms
     */
    public void getMobileScoreByDefineCachedTime(int parms) {
        LLog.reportTraceLog(TAG, "getMobileScoreByDefineCachedTime:  " + parms);
        SDKRuntime.getInstance().getMobileScoreByDefineCachedTime(parms);
    }

    public String getParkEnvId() {
        return parkEnvId;
    }

    /**
     * 返回初始化的回调
     *
     * @return 初始化后的回调方法
     */
    public ParkInitCallback getParkInitCallback() {
        LLog.d(TAG, "getParkInitCallback: ");
        return parkInitCallback;
    }

    /**
     * 获取当前的平台
     */
    public PublisherType getPublisherType() {
        return publisherType;
    }

    public ReportCenter getReportCenter() {
        return reportCenter;
    }

    /**
     * 获取未处理的订单
     *
     * @return 未处理订单
     */
    @SuppressWarnings("unchecked")
    public List<String> getUnHandledTransactions() {
        LLog.d(TAG, "getUnHandledTransactions: ");
        try {
            // Collects the unhandled transactions of every pay manager into one list; the result
            // is an empty list when no manager reports any.
            List<String> unconsumed = new ArrayList<>();
            List<BaseManager> googlePayManagers = SDKRuntime.getInstance().getManagerCenter().getPayManagers();
            Object getUnHandledTransactions;
            for (BaseManager googlePayManager : googlePayManagers) {
                if (googlePayManager != null) {
                    getUnHandledTransactions = googlePayManager.invoke("getUnHandledTransactions");
                    // A manager whose invoke returns anything other than a List contributes
                    // nothing.
                    if (getUnHandledTransactions instanceof List) {
                        unconsumed.addAll((List<String>) getUnHandledTransactions);
                    }
                }
            }
            return unconsumed;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null, as opposed to an empty list, signals that the lookup threw.
        return null;
    }

    /**
     * 初始化，app 启动正中，需要执行
     *
     * @param application 当前sdk 的Application
     */
    public final void init(Application application) {
        // Delegates with isWithoutUI set to false, so the abuse manager is initialized.
        init(application, false);
    }

    /**
     * 初始化，app 启动正中，需要执行
     *
     * @param application 当前sdk 的Application
     */
    public final void init(Application application, boolean isWithoutUI) {
        LLog.d(TAG, "init: isWithoutUI = " + isWithoutUI);
        // Returns without any setup when application is null.
        if (application == null) {
            LLog.d(TAG, "application is null");
            return;
        }
        try {
            String mainProcessId = application.getPackageName();
            // Only the process whose name equals the package name continues; a secondary process
            // such as "pkg:remote" returns here, so receivers and handlers are not registered
            // twice.
            if (!application.getApplicationInfo().processName.equals(mainProcessId)) {
                LLog.d(TAG, "init return, because park sdk init only in main process");
                return;
            }
        } catch (Exception e) {
            // When the process check itself throws, the exception is printed and initialization
            // continues as though this were the main process.
            e.printStackTrace();
        }

        // withoutUI is stored before onCreate and loadProxy run, so any code they reach through
        // isWithoutUIVersion already sees the final value.
        this.withoutUI = isWithoutUI;
        onCreate(application);
        SDKRuntime.getInstance().onCreate(application);
        loadProxy(application);
        // With the no-UI flag set, initAbuseManager is skipped.
        if (!this.withoutUI) {
            SDKRuntime.getInstance().initAbuseManager();
        }

        // Cloud-game objects are created only when the runtime reports a cloud-game environment,
        // after all other startup steps.
        if (SDKRuntime.getInstance().isCloudGame()) {
            SDKRuntime.getInstance().initCloudGameObject();
        }
    }

    /**
     * 数据初始化
     *
     * @param sdkConfiguration sdk配置
     * @param callback         初始化过程的回调方法
     */
    public final void initSDKConfig(LLHConfiguration sdkConfiguration, ParkInitCallback callback) {
        // A null configuration sends a fixed error code, as a string, to the callback and leaves
        // all stored settings unchanged.
        if (sdkConfiguration == null) {
            LLog.e(TAG, "initSDKConfig, configuration is null");
            String errorCode = String.valueOf(30990004);
            callback.initFail(errorCode);
            return;
        }
        LLog.d(TAG, "initSDKConfig: AreaCodeType = " + sdkConfiguration.getAreaCodeType());
        LLog.d(TAG, "initSDKConfig: PublisherType = " + sdkConfiguration.getPublisherType());
        LLog.d(TAG, "initSDKConfig: EnvID = " + sdkConfiguration.getEnvId());
        LLog.d(TAG, "initSDKConfig: Local = " + sdkConfiguration.getLocale());
        // The callback, environment id, area and publisher are all replaced on every call, so a
        // second initSDKConfig overrides the first.
        parkInitCallback = callback;
        parkEnvId = sdkConfiguration.getEnvId();
        areaCodeType = sdkConfiguration.getAreaCodeType();
        publisherType = sdkConfiguration.getPublisherType();
        // The locale is applied only when the configuration supplies one; otherwise the previous
        // locale stays.
        if (sdkConfiguration.getLocale() != null) {
            setLocale(sdkConfiguration.getLocale());
        }
        // The runtime receives the environment id only after the fields above have been set.
        SDKRuntime.getInstance().initParkWayConfigInfo(sdkConfiguration.getEnvId());
    }

    public void initSDKReportCenter() {
        LLog.d(TAG, "initSDKReportCenter");
        SDKRuntime.getInstance().initReportCenter();
    }

    /**
     * 查询是否可以自动登录
     *
     * @return true，可以登录，false，不可以登录
     */
    @Override
    public boolean isAutoLoginSupported() {
        // Any exception from the runtime is reported as false, the same result as an explicit
        // refusal.
        try {
            boolean result = SDKRuntime.getInstance().isAutoLoginSupported();
            LLog.reportTraceLog(TAG, "isAutoLoginSupported" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询当前是否是新注册用户
     */
    @Override
    public boolean isCurrentUserNewReg() {
        try {
            boolean result = SDKRuntime.getInstance().isCurrentUserNewReg();
            LLog.reportTraceLog(TAG, "isCurrentUserNewReg:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当前是否打开了Debug模式
     */
    @Override
    public boolean isDebugMode() {
        return SDKRuntime.getInstance().isDebug();
    }

    /**
     * 是否为国外版本
     */
    @Override
    public boolean isForeign() {
        return SDKRuntime.getInstance().isForeign();
    }

    /**
     * 查询是否处于登录状态
     *
     * @return true，已经登录，false，未登录
     */
    public boolean isLogin() {
        return SDKRuntime.getInstance().isLogin();
    }

    /**
     * 是否展示自定义页面
     */
    public boolean isShowCustomDialog() {
        return showCustomDialog;
    }

    /**
     * 是否为无 UI 版本
     */
    public boolean isWithoutUIVersion() {
        return withoutUI;
    }

    /**
     * 对外提供的读取存档的方法
     */
    @Override
    public void loadCustomData() {
        LLog.d(TAG, "loadRecord: ");
        SDKRuntime.getInstance().loadCustomData();
    }

    /**
     * Calls with an empty tag or empty content are dropped without logging anything.
     */
    public void log(String tag, String content, Map<String, String> msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            SDKRuntime.getInstance().log(tag, content, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日志输出
     *
     * @param t 线程
     * @param e 异常
     */
    public void log(Thread t, Throwable e) {
        // A null throwable produces no crash record.
        if (e == null) {
            return;
        }
        // With a null thread the record still goes out, with id 0 and an empty name.
        long threadId = 0;
        String threadName = "";
        if (t != null) {
            threadId = t.getId();
            threadName = t.getName();
        }
        Bundle bundle = new Bundle();
        // Only the throwable's toString, its class and message, is put under "ex"; the stack trace
        // is not included.
        bundle.putString("ex", e.toString());
        try {
            SDKRuntime.getInstance().logCrash(threadId, threadName, bundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean logout() {
        LLog.reportTraceLog("LilithSDK", "clearAutoLogin");
        try {
            // true means the runtime's logout returned without throwing; any exception is turned
            // into false.
            SDKRuntime.getInstance().logout();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public void notifySDKObservers(Object payload) {
        LLog.d(TAG, "notifySDKObservers: ");
        observers.notifyObservers(payload);
    }

    /**
     * 处理onActivityResult()方法
     *
     * @param activity    在park容器内部的Activity
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LLog.d(TAG, "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Forwards the request code, result code and data, packed in an Object array, together
        // with the activity's class name through the runtime's observer notification.
        SDKRuntime.getInstance().notifyObservers(100, activity.getClass().getName(), 7, new Object[]{requestCode, resultCode, data});
    }

    /**
     * 打开VIP模式
     *
     * @param open true 临时认定是vip，false：临时认定不是vip
     */
    @Override
    public void openVipMode(boolean open) {
        LLog.d(TAG, "openVipMode: open = " + open);
        try {
            // The manager at index 0 is cast to UserManager; a missing manager or a failed cast
            // ends in the catch, and the VIP flag is set only when VIP info exists.
            UserManager pay = (UserManager) SDKRuntime.getInstance().getManager(0);
            VipInfo vipInfo = pay.getVipInfo();
            if (vipInfo != null) {
                vipInfo.setClientEnableVip(open);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The trace report sits in its own try so the mode change is reported even when the
        // manager step above failed.
        try {
            reportTraceLog("vip_mode_o", "state=" + open);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 对外提供查询当前用户的方法
     *
     * @return 当前用户数据
     */
    @Override
    public User queryCurrentUser() {
        LLog.d(TAG, "queryCurrentUser: ");
        return SDKRuntime.getInstance().queryCurrentUser();
    }

    /**
     * 查询当前用户id数据
     *
     * @return 当前用户数据
     */
    @Override
    public UserInfo queryCurrentUserInfo() {
        LLog.d(TAG, "queryCurrentUserInfo: ");
        return SDKRuntime.getInstance().queryCurrentUserInfo();
    }

    /**
     * 获取lilithid
     */
    public String queryLilithId() {
        // Returns an empty string when no user is logged in.
        User user = queryCurrentUser();
        String lilithId = "";
        if (user != null) {
            lilithId = user.userInfo.getLilithId();
        }
        LLog.d(TAG, "queryLilithId: " + lilithId);
        return lilithId;
    }

    /**
     * 获取lilithtoken
     */
    public String queryLilithToken() {
        User user = queryCurrentUser();
        String lilithToken = "";
        if (user != null) {
            lilithToken = user.userInfo.getLilithToken();
        }
        // token 不输出到日志
        LLog.d(TAG, "queryLilithToken: " + (TextUtils.isEmpty(lilithToken) ? "empty" : "***"));
        return lilithToken;
    }

    /**
     * sdk退出时，关闭所有的进程
     */
    public void quitGameAllProcess() {
        // Delegates directly to quitMainProcess.
        quitMainProcess();
    }

    public void quitMainProcess() {
        // Receivers are unregistered and SDK activities finished before the exit is scheduled.
        onMainProcessDestroy();
        closeSDKUI();
        // System.exit runs on the UI handler 300 ms later, so this method returns before the
        // process ends.
        ThreadManager.getUIHandler().postDelayed(() -> System.exit(0), 300);
    }

    /**
     * 刷新未处理订单信息
     */
    public void refreshUnHandledPurchase() {
        LLog.reportTraceLog(TAG, "refreshUnHandledPurchase");
        try {
            // Asks the manager at index 1 to reset its worker; nothing happens when that manager
            // is absent, and exceptions are only printed.
            BaseManager googlePlayManager = SDKRuntime.getInstance().getManager(1);
            if (googlePlayManager != null) {
                googlePlayManager.invoke("resetWorker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销注册者
     *
     * @param sdkObserver 观察者
     */
    public void removeSDKObserver(SDKObserver sdkObserver) {
        LLog.d(TAG, "removeSDKObserver: ");
        observers.removeObserver(sdkObserver);
    }

    /**
     * 对外提供的上报接口
     *
     * @param name 事件名
     * @param json 事件内容，需要是json的格式
     */
    @Override
    public boolean report(int interfaceType, String name, String withCallback, String... json) {
        LLog.d(TAG, "custom call report: type " + interfaceType + ", name = " + name);
        try {
            // true means the report was handed to the report center without throwing, not that it
            // has been delivered.
            reportCenter.reportAsync(interfaceType, name, withCallback, json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 对外提供的上报接口
     *
     * @param name 事件名
     * @param json 事件内容，需要是json的格式
     */
    @Override
    public boolean report(String name, String withCallback, String... json) {
        LLog.reportTraceLog(TAG, "custom call report: name = " + name);
        try {
            // Same contract as the typed overload above, but through reportEvent, which takes no
            // interface type.
            reportCenter.reportEvent(name, withCallback, json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 上报账号信息
     *
     * @param id        账号 ID
     * @param type      账号类型
     * @param domain    账号所属域名
     * @param extraInfo 其它信息
     */
    @SuppressWarnings("unchecked")
    public void reportAccountTraceLog(String id, String type, String domain, Map<String, String> extraInfo) {
        try {
            // A HashMap or null is passed as is; any other Map is copied into a HashMap.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(() ->
                    SDKRuntime.getInstance().getReporterCenter().reportAccountTrace(id, type, domain,
                            (extraInfo == null || extraInfo instanceof HashMap) ? (HashMap<String, String>) extraInfo : new HashMap<>(extraInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报开始登录SDK的日志
     */
    public boolean reportBeginLogin(int loginMethod, String loginType) {
        LLog.d(TAG, "reportBeginLogin: loginType = " + loginMethod + ", loginId = " + loginType);
        try {
            // The report is queued on the short-task executor, so the caller's thread does no
            // reporting work; the fixed first argument is passed as is.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().beginLoginReport(12, loginMethod, loginType));
            // true once the task has been queued; a failure inside the queued task does not change
            // this result.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上报登录结束的日志
     *
     * @param loginMethod 登录的类型
     * @param loginType   登录的辅助字段
     * @param errMsg      登录的返回信息
     * @param success     是否首次登录
     */
    public boolean reportEndLogin(int loginMethod, String loginType, String errMsg, boolean success) {
        LLog.d(TAG, "reportEndLogin: loginType = " + loginMethod + ", loginId = " + loginType + ", isFirstLogin = " + success);
        try {
            // Queued like reportBeginLogin, with the error message and success flag forwarded
            // unchanged.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().endLoginReport(12, loginMethod, loginType, errMsg, success));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上报extraId
     *
     * @param extraId  参数
     * @param callback 回调
     */
    @Override
    public void reportExtraId(final String extraId, final ExtraIdCallback callback) {
        LLog.reportTraceLog(TAG, "reportExtraId:" + extraId);
        try {
            // Errors from the runtime are printed, and the callback gets no notice from this
            // method.
            SDKRuntime.getInstance().reportExtraId(extraId, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 针对开发的日志上报接口
     *
     * @param tag  日志的tag
     * @param json 日志内容
     * @param type 日志的类型
     */
    @Override
    public boolean reportGameDebugEvent(String tag, String json, int type) {
        LLog.d(TAG, "reportGameDebugEvent: tag = " + tag);
        try {
            // Tag, JSON and type are captured by the lambda and reported later on the short-task
            // executor.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().reportGameDebugLog(tag, json, type));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 异步立即上报数据
     *
     * @param eventName
     * @param json
     */
    @Override
    public boolean reportJsonToLilithImmediate(String eventName, String json) {
        LLog.d(TAG, "reportJsonToLilithImmediate: eventName = " + eventName);
        try {
            // Reports through the reporter center with the fixed type 13, the same value
            // reportToLilithImmediate passes to report.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().report(13, eventName, json));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理按键抬起
     *
     * @param keyCode 按键码
     * @param event   按键事件
     */
    @Override
    public void reportKeyUpEvent(Activity activity, int keyCode, KeyEvent event) {
        // Adds nothing to the inherited key-up handling.
        super.reportKeyUpEvent(activity, keyCode, event);
    }

    /**
     * 对外透传onCreate()方法
     *
     * @param activity 在SDK容器内的activity
     */
    @Override
    public void reportOnCreate(Activity activity) {
        LLog.d(TAG, "reportOnCreate: ");
        // Delegates with isRegister set to true.
        reportOnCreate(activity, true);
    }

    @Override
    public void reportOnCreate(Activity activity, boolean isRegister) {
        LLog.d(TAG, "reportOnCreate:");
        try {
            // The parent's onCreate handling runs before the activity is stored and tracked; a
            // failure in any of these three steps skips the rest of that group but not the JNI and
            // report steps below.
            super.reportOnCreate(activity);
            this.activity = activity;
            ActivityTracker.INSTANCE.initAppsFlyerOnActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only a NullPointerException is caught here; any other exception from the JNI bridge
            // reaches the caller.
            JniBridge.onActivityCreated(activity);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        try {
            // The created-activity report and the observer notice with stage 0 run on the
            // short-task executor, so observers hear about creation off the calling thread.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(() -> {
                reportCenter.reportActivityCreated(activity);
                SDKRuntime.getInstance().notifyObservers(101, 0);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对外透传onNewIntent()方法
     *
     * @param activity 在SDK容器内的activity
     */
    @Override
    public void reportOnNewIntent(Activity activity, Intent intent) {
        LLog.d(TAG, "reportOnNewIntent: ");
        super.reportOnNewIntent(activity, intent);
        Bundle bundle = new Bundle();
        if (activity != null) {
            bundle.putParcelable("intent", activity.getIntent());
        }
        // Passes the new intent and activity on to the report center after the parent class has
        // handled them.
        reportCenter.reportActivityNewIntent(activity, intent);
    }

    @Override
    public void reportPause(Activity activity) {
        super.reportPause(activity);
        try {
            // The report center records the pause on the calling thread.
            reportCenter.reportPause(activity);
            // The stage-3 notice is posted to the main looper, so observers receive it on the main
            // thread after this method returns.
            new Handler(Looper.getMainLooper()).post(() -> SDKRuntime.getInstance().notifyObservers(101, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报支付失败的日志
     */
    public boolean reportPayFailed() {
        LLog.d(TAG, "reportPayFailed: ");
        try {
            // Queued on the short-task executor with the fixed type 12; the three payment reports
            // below differ only in the reporter method they call.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().reportPayFailed(12));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上报支付成功的日志
     *
     * @return 是否上报成功
     */
    public boolean reportPaySuccess() {
        LLog.d(TAG, "reportPaySuccess: ");
        try {
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().reportPaySuccess(12));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上报支付前的日志
     */
    public boolean reportPrePay() {
        LLog.d(TAG, "reportPrePay: ");
        try {
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
                    .execute(() -> SDKRuntime.getInstance().getReporterCenter().reportPrePay(12));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void reportResume(Activity activity) {
        super.reportResume(activity);
        try {
            // Each resume replaces the soft reference, so getActivityReference follows the
            // foreground activity.
            activityReference = new SoftReference<>(activity);
            reportCenter.reportResume(activity);
            // Like reportPause, the stage-2 notice is posted to the main thread instead of running
            // immediately.
            new Handler(Looper.getMainLooper()).post(() -> SDKRuntime.getInstance().notifyObservers(101, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报角色信息
     *
     * @param reportObj 角色信息:RoleInfo
     * @param type      上报类型
     */
    @Override
    public void reportRoleInfo(Activity activity, int type, RoleInfo reportObj) {
        LLog.reportTraceLog("LilithSDK", "reportRoleInfo: " + reportObj);
        // The bundle carries "intent" only with a non-null activity and "roleInfo" only with a
        // non-null RoleInfo, so the runtime must allow either key to be absent.
        Bundle bundle = new Bundle();
        if (activity != null) {
            bundle.putParcelable("intent", activity.getIntent());
        }
        if (reportObj != null) {
            bundle.putSerializable("roleInfo", reportObj);
        }
        try {
            SDKRuntime.getInstance().reportRoleInfo(type, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportStart(Activity activity) {
        super.reportStart(activity);
        try {
            // Unlike pause and resume, the stage-1 start notice runs directly on the calling
            // thread.
            SDKRuntime.getInstance().notifyObservers(101, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportStop(Activity activity) {
        super.reportStop(activity);
        Bundle bundle = new Bundle();
        if (activity != null) {
            bundle.putParcelable("intent", activity.getIntent());
        }
        try {
            // The stage-4 stop notice also runs directly on the calling thread.
            SDKRuntime.getInstance().notifyObservers(101, 4);
            LLog.reportTraceDebugLog("reportStop", "..onStop..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即上报数据
     *
     * @param eventName
     * @param value
     */
    @Override
    public boolean reportToLilithImmediate(String eventName, String... value) {
        LLog.d(TAG, "reportToLilithImmediate: eventName = " + eventName);
        // Goes through report with interface type 13 and the literal "immediate" as the
        // withCallback argument.
        return report(13, eventName, "immediate", value);
    }

    /**
     * 上报log
     *
     * @param tag     事件点
     * @param funCode 方法名
     * @param content 内容
     */
    public void reportTraceLog(final String tag, final int funCode, final String content) {
        try {
            // Runs on the short-task executor and always passes true as the last reporter
            // argument.
            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    SDKRuntime.getInstance().getReporterCenter().reportTraceLog(tag, funCode, content, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报log
     *
     * @param tag     事件点
     * @param content 内容
     */
    public void reportTraceLog(String tag, String content) {
        // Uses function code 0 when the caller gives none.
        reportTraceLog(tag, 0, content);
    }

    /**
     * 对外提供的上报接口
     *
     * @param name
     * @param withCallback
     * @param currency
     * @param revenue
     * @param json
     */
    @Override
    public boolean reportWithRevenue(int interfaceType, String name, String withCallback, String currency, double revenue, String... json) {
        LLog.d(TAG, "reportWithRevenue: name = " + name + ", currency = " + currency + ", revenue = " + revenue + ", type = " + interfaceType);
        try {
            // As with report, true only means the revenue event was handed to the report center
            // without throwing.
            reportCenter.reportRevenueAsync(interfaceType, name, withCallback, currency, revenue, json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 对外提供的上报接口
     *
     * @param name
     * @param withCallback
     * @param currency
     * @param revenue
     * @param json
     */
    @Override
    public boolean reportWithRevenue(String name, String withCallback, String currency, double revenue, String... json) {
        LLog.reportTraceLog(TAG, "reportWithRevenue: name = " + name + ", currency = " + currency + ", revenue = " + revenue);
        try {
            // The overload without an interface type goes through reportRevenueEvent.
            reportCenter.reportRevenueEvent(name, withCallback, currency, revenue, json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 对外提供的存档的方法
     *
     * @param data 存档数组
     */
    @Override
    public void saveCustomData(Map<String, String> data) {
        LLog.d(TAG, "saveRecord: ");
        // The map goes to the runtime as given; this method neither copies nor checks it.
        SDKRuntime.getInstance().saveCustomData(data);
    }

    /**
     * 设置audit
     *
     * @param audit 是否在审核阶段
     */
    @Override
    public void setAudit(boolean audit) {
        LLog.reportTraceLog(TAG, "setAudit:" + audit);
        try {
            SDKRuntime.getInstance().setAudit(audit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置人机验证状态
     *
     * @param state true:成功，false:失败
     */
    public void setCaptchaState(boolean state) {
        LLog.d(TAG, "setCaptchaState: " + state);
        // While this is true, startVerifyService skips the verification flow.
        captchaState = state;
    }

    @Override
    public void setCustomerServiceDebug(boolean isDebug) {
        SDKRuntime.getInstance().setCustomerServiceDebug(isDebug);
    }

    /**
     * 游戏侧通知过来的初始化配置
     *
     * @param newConfig 配置
     */
    @Deprecated
    public void setInitConfig(Bundle newConfig) {
        LLog.d(TAG, "setInitConfig: ");
        // A null bundle is ignored, so the runtime is not notified.
        if (newConfig == null) {
            return;
        }
        // The runtime sees the new values before they are merged here; keys already in initConfig
        // are overwritten by those in newConfig.
        SDKRuntime.getInstance().onNewOuterConfig(newConfig);
        initConfig.putAll(newConfig);
    }

    @Override
    public void setLocale(Locale locale) {
        LLog.reportTraceLog(TAG, "setLocale: " + locale);
        // The parent class receives every locale, null included.
        super.setLocale(locale);
        // Only a non-null locale reaches the runtime, as its language and country codes.
        if (locale != null) {
            LLog.d("lilith", locale.getLanguage() + "--" + locale.getCountry());
            SDKRuntime.getInstance().setLocale(locale.getLanguage(), locale.getCountry());
        }
    }

    public void setOrientation(int orientation) {
        LLog.reportTraceLog(TAG, "setOrientation: " + orientation);
        SDKRuntime.getInstance().setOrientation(orientation);
    }

    /**
     * 设置初始化成功后的回调方法
     *
     * @param parkInitCallback 初始化成功后的回调
     */

    public void setParkInitCallback(ParkInitCallback parkInitCallback) {
        LLog.d(TAG, "setParkInitCallback: ");
        this.parkInitCallback = parkInitCallback;
    }

    /**
     * 当游戏侧在调用支付接口时可调用该接口设置订单回调的地址
     *
     * @param url the notifyUrl of payment
     */
    @Override
    public void setPayNotifyUrl(String url) {
        // An empty URL is ignored, so an earlier notify URL stays in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL is stored on the manager at index 0 under "notify_url".
        UserManager payManager = (UserManager) SDKRuntime.getInstance().getManager(0);
        payManager.putExtra("notify_url", url);
    }

    /**
     * 设置是否展示自定义页面
     */
    public void setShowCustomDialog(boolean showCustomDialog) {
        this.showCustomDialog = showCustomDialog;
    }

    @Override
    public void setUpCustomerService(String serverLanguage, CustomerServiceInterface.CustomerServiceListener callbackListener) {
        SDKRuntime.getInstance().setUpCustomerService(serverLanguage, callbackListener);
    }

    /**
     * 调用系统分享
     *
     * @param context
     * @param type     分享类型
     * @param intent   消息内容
     * @param mediaUrl 文件地址
     */
    @Override
    public void share(Activity context, int type, String intent, String mediaUrl) {
        // Returns without sharing when there is no activity to start the chooser from.
        if (context == null) {
            LLog.re(TAG, "activity is null");
            return;
        }
        // The file is checked only through exists(), which decides together with the text what
        // gets attached.
        File imageFile = new File(mediaUrl);
        // Gives up when there is neither text nor an existing file to share.
        if (TextUtils.isEmpty(intent) && !imageFile.exists()) {
            LLog.re(TAG, "text and filePath all null");
            return;
        }
        LLog.reportTraceLog(TAG, "share type = " + type + ",text = " + intent + ", path = " + mediaUrl);
        try {
            String action = Intent.ACTION_SEND;
            Intent sendIntent = new Intent(action);
            // Type 12 sends plain text, 10 an image and 13 a video; any other type leaves the MIME
            // type unset.
            if (type == 12) {
                sendIntent.setType("text/plain");
            } else if (type == 10) {
                sendIntent.setType("image/*");
            } else if (type == 13) {
                sendIntent.setType("video/*");
            }
            // The content URI is built for every type except text. The authority is the package
            // name plus ".lilith_file_provider" and must match a provider in the manifest. An
            // IllegalArgumentException from getUriForFile lands in the catch below and no chooser
            // opens.
            Uri imageUri = type == 12 ? null : FileProvider.getUriForFile(context, context.getPackageName() + ".lilith_file_provider", new File(mediaUrl));
            // Images and videos share one branch. Example: type 10 with empty text and an existing
            // file attaches only the stream; nonempty text with a missing file only logs and
            // attaches nothing.
            switch (type) {
                case 13:
                case 10:
                    if (TextUtils.isEmpty(intent) && imageFile.exists()) {
                        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    } else if (!TextUtils.isEmpty(intent) && !imageFile.exists()) {
                        LLog.e(TAG, "share: url empty");
                    } else {
                        // The earlier guard already rejected empty text with a missing file, so
                        // reaching this point means text and an existing file are both present,
                        // and both get attached.
                        if (TextUtils.isEmpty(intent) || !imageFile.exists()) {
                            return;
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, intent);
                    }
                    break;
                // Text sharing requires nonempty text; otherwise it returns before any chooser
                // opens.
                case 12:
                    if (TextUtils.isEmpty(intent)) {
                        LLog.e(TAG, "share: text empty");
                        return;
                    }
                    sendIntent.putExtra(Intent.EXTRA_TEXT, intent);
                    break;
            }

            // The chooser lets the user pick a target app instead of the first app that matches.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share to");

            // Each app that resolves the chooser intent is granted read and write access to the
            // content URI, so the chosen target can open the file; text shares carry no URI and
            // get no grants.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (imageUri != null) {
                    context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            // Every failure, including a URI that cannot be built, ends in the catch, and no
            // chooser is shown.
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开客服页面
     *
     * @param url
     */
    @Override
    public void showCustomerServicePage(String url) {
        SDKRuntime.getInstance().showCustomerServicePage(url);
    }

    public void startBrowserActivity(Activity activity, String url, String title) {
        LLog.reportTraceLog(TAG, "startBrowserActivity: url = " + url + ", title = " + title);
        // -1 leaves the orientation extra unset in the in-app browser.
        startBrowserActivity(activity, url, title, -1);
    }

    /**
     * 打开浏览器
     *
     * @param activity
     * @param url
     * @param title
     * @param orientation
     */
    public void startBrowserActivity(Activity activity, String url, String title, int orientation) {
        LLog.reportTraceLog(TAG, "startBrowserActivity: url = " + url);
        // Requires a nonempty URL and an activity; otherwise only an error is logged and nothing
        // opens.
        if (!(TextUtils.isEmpty(url) || activity == null)) {
            // When the device reports this system feature, the URL goes to an external viewer
            // instead of the in-app browser.
            Boolean includesFeature = activity.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
            if (includesFeature) {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // The external view intent is started only when some activity can handle it.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    // Falls back to the in-app browser and returns early, so this path skips the
                    // trace report below.
                    startSdkBrowser(activity, url, title, orientation);
                    LLog.e("startBrowserActivity", "activity.getPackageManager == null");
                    return;
                }
            } else {
                startSdkBrowser(activity, url, title, orientation);
            }
            // Reported after either the external viewer or the in-app browser has been started.
            reportTraceLog("brow_acty_s", "url=" + url + "," + "title=" + title + "," + "ori=" + orientation);
        } else {
            LLog.e("startBrowserActivity", "url=null");
        }

    }

    /**
     * 打开全屏浏览器
     *
     * @param activity
     * @param url
     * @param orientation
     */
    public void startFullScreenBrowserActivity(Activity activity, String url, int orientation) {
        LLog.reportTraceLog(TAG, "startFullScreenBrowserActivity: url = " + url);
        // Shows the header and passes an empty title.
        startFullScreenBrowserActivity(activity, url, orientation, false, "");
    }

    /**
     * 打开全屏浏览器
     *
     * @param activity
     * @param url
     * @param orientation
     */
    public void startFullScreenBrowserActivity(Activity activity, String url, int orientation, boolean isHideHeader, String title) {
        LLog.reportTraceLog(TAG, "startFullScreenBrowserActivity: url = " + url);
        // Unlike startBrowserActivity, there is no check on url or activity here, and every extra,
        // orientation included, is always set.
        Intent intent = new Intent(activity, SDKFullScreenBrowserActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_orientation", orientation);
        intent.putExtra("is_hide_header", isHideHeader);
        intent.putExtra("extra_title", title);
        activity.startActivity(intent);
    }

    /**
     * 扫码登录
     */
    @Override
    public void startScanLogin(Activity activity) {
        // A null activity ends the call without any work.
        if (activity == null) {
            return;
        }

        // Scan login stops here when the scan feature flag is off.
        if (!FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_SHOW_SCAN)) {
            LLog.re(TAG, "login_scan is valid");
            return;
        }
        // Foreign builds first check whether the user is a guest; other builds go to the scan
        // permission check.
        if (LilithSDK.getInstance().isForeign()) {
            SDKRuntime.getInstance().checkUserIsGuest(activity);
        } else {
            SDKRuntime.getInstance().checkScanPermission(activity);
        }
    }

    /**
     * 开启人机验证服务
     *
     * @param activity    activity上下文
     * @param serviceType 服务类型
     * @param mail        扩展信息
     * @param notifyUrl   验证完成回调
     * @param flag        验证完成返回的标识
     */
    @Override
    public void startVerifyService(Activity activity, String serviceType, String mail, String notifyUrl, String flag) {
        LLog.d(TAG, "startVerifyService: serviceType = " + serviceType + ", notifyUrl = " + notifyUrl + ", flag = " + flag);
        // When captcha has already passed, verification is skipped and observers get a fixed
        // result payload carrying the caller's flag right away.
        if (captchaState) {
            observers.notifyObservers(new Object[]{1005, false, "", flag, 100, ""});
        } else {
            VerifyServiceManager.getInstance().startVerify(activity, serviceType, mail, notifyUrl, flag, true, null);
        }
        // The trace report runs on both paths, with all four inputs joined into one
        // comma-separated string.
        reportTraceLog("ver_service_s", "service_type=" + serviceType + "," + "ext=" + mail + "," + "notify_url=" + notifyUrl + "," + "flag=" + flag);

    }

    /**
     * 初始化后的销毁方法
     */
    public final void unInit() {
        // Runs the inherited init2, then shuts down the runtime, then releases the receivers and
        // report center through onMainProcessDestroy.
        init2();
        SDKRuntime.getInstance().onDestroy();
        onMainProcessDestroy();
    }


}
