/*
 * Holds the process-wide SDK runtime: a lazily created singleton that owns the thread, HTTP,
 * handler, manager, database, reporter, activity-record and voucher components and moves them
 * through three statuses: uncreated (0), created (1) and destroyed (2). onCreate must run first
 * with a non-null context; until then most component getters throw LilithSDKException, and threads
 * can block in waitForCreate until status becomes 1. Most public entry points fetch a manager or
 * handler by id, cast it and delegate, often on the short-task executor, and print or log failures
 * instead of rethrowing them. Optional features are loaded by class name and stay absent when
 * loading fails. Remote callbacks are kept in a map under keys built from the current time and a
 * sequence number.
 */
package com.galnotra.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.galnotra.sdk.CustomerServiceInterface;
import com.galnotra.sdk.CustomerServiceProxy;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.LilithSDKProxy;
import com.galnotra.sdk.R;
import com.galnotra.sdk.LoginRecord;
import com.galnotra.sdk.MainManagerCenter;
import com.galnotra.sdk.InitCallback;
import com.galnotra.sdk.BaseProtoHandler;
import com.galnotra.sdk.base.activity.LilithScanActivity;
import com.galnotra.sdk.base.jni.JniBridge;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.base.model.ConfigParmsInfo;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.UserInfo;
import com.galnotra.sdk.base.receiver.SDKBroadCastReceiver;
import com.galnotra.sdk.base.strategy.login.TikTokBaseStrategy;
import com.galnotra.sdk.SdkApiStub;
import com.galnotra.sdk.GameUserInfoHandler;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.exception.LilithSDKException;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.HandlerFactory;
import com.galnotra.sdk.RequestParamsBuilder;
import com.galnotra.sdk.ActivityRecord;
import com.galnotra.sdk.LabHandler;
import com.galnotra.sdk.HttpEngine;
import com.galnotra.sdk.logalihelper.AliLogTrackInteriorManager;
import com.galnotra.sdk.logalihelper.base.AliLogerInteriorCallBack;
import com.galnotra.sdk.ObserverList;
import com.galnotra.sdk.VoucherPuller;
import com.galnotra.sdk.UpdateObserver;
import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.AutoLoginUtil;
import com.galnotra.sdk.ReportCenter;
import com.galnotra.sdk.BaseManager;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.ExtraIdCallback;
import com.galnotra.sdk.IpV6Manager;
import com.galnotra.sdk.DatabaseCenter;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.MobileScoreManager;
import com.galnotra.sdk.ParkWayInitManager;
import com.galnotra.sdk.ConfigParmsMapper;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.CloudGameProxy;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKRuntime extends ConfigParmsMapper implements CustomerServiceInterface {
    /**
     * Values stored in status. Only STATUS_CREATED wakes threads waiting in waitForCreate, and
     * only STATUS_UNCREATED makes the guarded getters throw.
     */
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_DESTROYED = 2;
    public static final int STATUS_UNCREATED = 0;
    public static final String TAG = "SDKRuntime";
    /**
     * Volatile so that the unsynchronized read in getInstance sees a fully constructed runtime.
     */
    public static volatile SDKRuntime instance;
    /**
     * Each key is copied as a boolean into writableConfig by loadSwitchConfig during the first
     * onCreate.
     */
    public static final String[] switchKeys;
    public MainManagerCenter abuseManager;
    public Context applicationContext;
    public boolean audit;
    public SDKBroadCastReceiver broadCastReceiver;
    /**
     * Guards compound operations on remoteCallbacks, so the key scan and insert in
     * registerRemoteCallback cannot interleave with the removals in popRemoteCallback or
     * callbackRemote.
     */
    public final Lock callbackLock;
    public ConfigParmsInfo configParmsInfo;
    /**
     * Created from lock, so toBool and waitForCreate must hold lock while they signal or await it.
     */
    public final Condition createdCondition;
    public CloudGameProxy cloudGameProxy;
    public DatabaseCenter dbCenter;
    public HandlerFactory handlerCenter;
    public RequestParamsBuilder handlerHelper;
    public boolean login;
    public HttpEngine httpsEngine;
    public ObserverList observerCenter;
    /**
     * Changed only by onNewOuterConfig and handed out only as copies by getOuterCongfig.
     */
    public final Bundle outerConfig;
    public CustomerServiceProxy mCustomerServiceProxy;
    public String parkWayEnvId;
    public VoucherPuller pullGameVoucher;
    /**
     * Keys have the form "<millis>_<sequence>" and are produced by registerRemoteCallback. Entries
     * leave through popRemoteCallback, or after callbackRemote has invoked them.
     */
    public final Map<String, ExtraIdCallback> remoteCallbacks;
    public ReportCenter reporterCenter;
    /**
     * Volatile so that waitForCreate and the getters can read it without the lock; writes go
     * through toBool, under lock.
     */
    public volatile int status;
    public ThreadManager threadManager;
    /**
     * Filled by loadSwitchConfig. getWritableConfigInfo returns this live bundle, while
     * getReadableConfigInfo returns a copy.
     */
    public final Bundle writableConfig;
    public ManagerCenter managerCenter;
    /**
     * Set only by setLocale(Locale), so it stays null until a locale has been chosen.
     */
    public Locale gameLocale = null;
    /**
     * Guards status transitions and backs createdCondition.
     */
    public final Lock lock = new ReentrantLock();
    public final ActivityRecord activityRecord;
    
    static {
        SDKRuntime.instance = null;
        // The order of the array is the order in which loadSwitchConfig reads the keys.
        switchKeys = new String[] { "lilith_sdk_is_foreign", "lilith_sdk_switcher_pay_union", "lilith_sdk_switcher_pay_google", "lilith_sdk_switcher_pay_my_card", "lilith_sdk_switcher_pay_huawei_abroad", "lilith_sdk_switcher_pay_paypal" };
    }
    
    /**
     * Builds every component eagerly but starts none of them; each one is started in onCreate.
     * Status begins at 0, so the guarded getters throw until onCreate runs.
     */
    public SDKRuntime() {
        this.audit = false;
        this.login = false;
        this.createdCondition = this.lock.newCondition();
        this.writableConfig = new Bundle();
        this.outerConfig = new Bundle();
        this.status = 0;
        this.parkWayEnvId = "";
        this.callbackLock = new ReentrantLock();
        this.remoteCallbacks = new ConcurrentHashMap<String, ExtraIdCallback>();
        this.httpsEngine = new HttpEngine();
        this.observerCenter = new ObserverList();
        this.threadManager = new ThreadManager();
        this.handlerCenter = new HandlerFactory();
        this.managerCenter = new ManagerCenter();
        this.dbCenter = new DatabaseCenter();
        // Taken from LilithSDK's shared instance instead of being built here, so it is the same
        // report center that LilithSDK hands out.
        this.reporterCenter = LilithSDK.getInstance().getReportCenter();
        this.activityRecord = new ActivityRecord();
        this.pullGameVoucher = new VoucherPuller();
    }
    
    // Splits a remote callback key of the form "<millis>_<sequence>".
    private Pair<Long, Integer> parseRemoteCallbackKey(String key) {
        // Returns null for a null or empty key, a key with fewer than two parts, or a part that is
        // not a number. For example, "5000_3" gives (5000, 3), while "5000" or "x_3" gives null.
        final boolean empty = TextUtils.isEmpty(key);
        if (empty) {
            return null;
        }
        // Any parts after the second are ignored, so "5000_3_9" still parses as (5000, 3).
        final String[] split = key.split("_");
        if (split == null || split.length < 2) {
            return null;
        }
        try {
            return (Pair<Long, Integer>)new Pair((Object)Long.parseLong(split[0]), (Object)Integer.parseInt(split[1]));
        }
        catch (NumberFormatException ex) {
            LLog.w(SDKRuntime.TAG, "parseRemoteCallbackKey:", ex);
            return null;
        }
    }
    
    /**
     * Sets status under lock and wakes every thread blocked in waitForCreate, but only when the
     * new value is 1; setting 2 wakes no one.
     */
    private void toBool(final int status) {
        this.lock.lock();
        try {
            this.status = status;
            if (this.status == 1) {
                this.createdCondition.signalAll();
            }
        }
        finally {
            this.lock.unlock();
        }
    }
    
    /**
     * Runs on every onCreate call that has a non-null context, not only the first. It creates all
     * managers, applies the main activity's declared screen orientation when that activity can be
     * found, then passes the device default locale to switchLanguage. It must come after
     * toBool(1), because switchLanguage reaches getManager.
     */
    private void applyMainActivityConfig(final Context context) {
        this.managerCenter.createAllManagers();
        final ActivityInfo mainActivityInfo = AppUtils.getMainActivityInfo(context);
        if (mainActivityInfo != null) {
            BaseActivity.setOrientation(mainActivityInfo.screenOrientation);
        }
        this.switchLanguage(Locale.getDefault());
    }
    
    /**
     * getParkServerErrorCodeManager goes through getManager, which throws LilithSDKException while
     * status is 0, so this must run after onCreate.
     */
    private void switchLanguage(final Locale locale) {
        // The manager is looked up twice. When it is null, no event is sent.
        if (this.getParkServerErrorCodeManager() != null) {
            this.getParkServerErrorCodeManager().handleEvent("switchLanguage", this.getApplicationContext(), locale);
        }
    }
    
    /**
     * A null context leaves writableConfig untouched. Otherwise AppUtils reads each switch key
     * into the bundle, one after another.
     */
    private void loadSwitchConfig(final Context context) {
        if (context == null) {
            return;
        }
        for (final String key : SDKRuntime.switchKeys) {
            AppUtils.putBoolValueToConfig(context, this.writableConfig, key);
        }
    }
    
    /**
     * Double-checked locking. The outer check avoids taking the class lock once the instance
     * exists, and the inner check stops two threads that both saw null from each building a
     * runtime.
     */
    public static SDKRuntime getInstance() {
        if (SDKRuntime.instance == null) {
            synchronized (SDKRuntime.class) {
                if (SDKRuntime.instance == null) {
                    SDKRuntime.instance = new SDKRuntime();
                }
            }
        }
        return SDKRuntime.instance;
    }
    
    /**
     * All three overloads ignore a null observer. The type and handler variants pass their extra
     * argument to ObserverList unchanged.
     */
    public void addObserver(final UpdateObserver observer) {
        if (observer == null) {
            return;
        }
        this.observerCenter.addObserver(observer);
    }
    
    public void addObserver(final UpdateObserver observer, final int type) {
        if (observer == null) {
            return;
        }
        this.observerCenter.addObserverWithType(observer, type);
    }
    
    public void addObserver(final UpdateObserver observer, final Handler handler) {
        if (observer == null) {
            return;
        }
        this.observerCenter.addObserverWithHandler(observer, handler);
    }
    
    public void callbackRemote(final String key, final boolean success, final int errCode, final Bundle bundle) {
        // The callback is looked up without being removed, so it stays registered while onResult
        // runs.
        final ExtraIdCallback callback = this.remoteCallbacks.get(key);
        if (callback != null) {
            try {
                callback.onResult(success, errCode, bundle);
            }
            catch (Exception ex) {
                LLog.w(SDKRuntime.TAG, "callbackRemote:", ex);
            }
            finally {
                // The key is removed under callbackLock whether onResult returned or threw. An
                // unknown key does nothing at all, and exceptions from the callback are logged,
                // not rethrown.
                this.callbackLock.lock();
                try {
                    this.remoteCallbacks.remove(key);
                }
                finally {
                    this.callbackLock.unlock();
                }
            }
        }
    }
    
    /**
     * Starts LilithScanActivity from the given activity. Any failure to start it is printed and
     * swallowed.
     */
    public void checkScanPermission(final Activity activity) {
        try {
            final Intent intent = new Intent(activity, LilithScanActivity.class);
            activity.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Requires an application context; without one it logs and returns. A user bound to any
     * account goes straight to the scan activity. An unbound user gets a dialog that cannot be
     * cancelled: its confirm button opens the bind screen and its cancel button only dismisses it.
     * With no current user, only a log line is written.
     */
    public void checkUserIsGuest(final Activity activity) {
        if (getInstance().getApplicationContext() == null) {
            LLog.e(SDKRuntime.TAG, "application is null");
            return;
        }
        final Context applicationContext = getInstance().getApplicationContext();
        final User queryCurrentUser = this.queryCurrentUser();
        if (queryCurrentUser != null) {
            if (queryCurrentUser.userInfo.aboradHasBindAnyOne()) {
                this.checkScanPermission(activity);
            }
            else {
                new CommonDialog2(activity).setContentText(applicationContext.getResources().getString(R.string.lilith_park_sdk_scan_login_camera_guest)).setCancelable(false).setTitleText(applicationContext.getResources().getString(R.string.lilith_park_sdk_uiless_common_dialog_title)).setConfirmButton(applicationContext.getResources().getString(R.string.lilith_park_sdk_scan_login_camera_guest_confirm), new CommonDialog2.DialogClickCallback() {
                    @Override
                    public void onClick(final CommonDialog2 commonDialog2) {
                        if (commonDialog2 != null) {
                            commonDialog2.dismiss();
                        }
                        try {
                            // The bind screen is loaded by class name. If loading or starting it
                            // fails, the exception is printed after the dialog has already been
                            // dismissed.
                            final Intent intent = new Intent(activity, Class.forName("com.galnotra.sdk.special.uiless.UILessBindActivity"));
                            activity.startActivity(intent);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).setCancelButton(applicationContext.getResources().getString(R.string.lilith_sdk_hint_cancel), new CommonDialog2.DialogClickCallback() {
                    @Override
                    public void onClick(final CommonDialog2 commonDialog2) {
                        if (commonDialog2 != null) {
                            commonDialog2.dismiss();
                        }
                    }
                }).show();
            }
        }
        else {
            LLog.re(SDKRuntime.TAG, "scan login checkUserIsGuest: user is null");
        }
    }
    
    /**
     * Each call installs a new JniBridge as the shared instance, replacing the previous one.
     */
    public void createJniBridge() {
        LLog.d(SDKRuntime.TAG, "createJniBridge: ");
        JniBridge.setInstance(new JniBridge());
    }
    
    /**
     * Handler 25 is cast to GameUserInfoHandler. Any failure, including the LilithSDKException
     * thrown before onCreate or a failed cast, is printed and swallowed. loadCustomData and
     * saveCustomData follow the same pattern.
     */
    public void deleteCustomData() {
        try {
            ((GameUserInfoHandler)getInstance().getHandler(25)).deleteRecord();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void deleteObserver(final UpdateObserver observer) {
        if (observer == null) {
            return;
        }
        this.observerCenter.removeObserver(observer);
    }
    
    public ActivityRecord getActivityRecord() {
        return this.activityRecord;
    }
    
    /**
     * Delegates only when reporterCenter is non-null. This method returns nothing itself.
     */
    public void getAliLogSessionId() {
        if (this.reporterCenter != null) {
            this.reporterCenter.getAliLogSessionId();
        }
    }
    
    /**
     * Goes through getConfigParmsInfo, so before onCreate it reads a fresh default ConfigParmsInfo
     * instead of throwing.
     */
    public String getAppId() {
        return this.getConfigParmsInfo().getAppId();
    }
    
    public Context getApplicationContext() {
        return this.applicationContext;
    }
    
    public boolean getAudit() {
        return this.audit;
    }
    
    /**
     * Returns null when auto login is disabled. Otherwise it prefers the last auto-login record:
     * it builds a User from the record's uid, account and login type and stores the record's token
     * through setName.
     */
    public User getAutoLoginUser() {
        try {
            if (!AutoLoginUtil.INSTANCE.isAutoLoginEnabled()) {
                return null;
            }
            final LoginRecord lastAutoLoginUser = AutoLoginUtil.INSTANCE.getLastAutoLoginUser();
            User user;
            if (lastAutoLoginUser != null && !lastAutoLoginUser.isEmpty()) {
                user = new User(lastAutoLoginUser.getUid(), lastAutoLoginUser.getAccount(), lastAutoLoginUser.getLoginType());
                user.setName(lastAutoLoginUser.getToken());
            }
            else {
                user = null;
            }
            User lastLoginUser = user;
            if (user == null) {
                // When the auto-login record is null or empty, AutoLoginUtil's last login user is
                // used, and that may also be null. Any exception on the way yields null.
                lastLoginUser = AutoLoginUtil.INSTANCE.getLastLoginUser();
            }
            return lastLoginUser;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Never returns null. Before onCreate it returns a new default instance on every call without
     * storing it, so changes made to that instance are lost.
     */
    public ConfigParmsInfo getConfigParmsInfo() {
        if (this.configParmsInfo != null) {
            return this.configParmsInfo;
        }
        return new ConfigParmsInfo();
    }

    public CustomerServiceProxy getCustomerServiceProxy() {
        LLog.d(SDKRuntime.TAG, "getCustomerServiceProxy: ");
        return this.mCustomerServiceProxy;
    }
    
    /**
     * The guarded getters throw LilithSDKException only while status is 0. After onDestroy sets
     * status to 2, they return the destroyed components without throwing.
     */
    public SQLiteOpenHelper getDBHelper(final int id) {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find DBHelper before create!");
        }
        return this.dbCenter.getDBHelper(id);
    }
    
    public Locale getGameLocale() {
        return this.gameLocale;
    }
    
    public BaseProtoHandler getHandler(final int id) {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find Handler before create!");
        }
        return this.handlerCenter.getHandler(id);
    }
    
    public HandlerFactory getHandlerCenter() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find Handler Center before create!");
        }
        return this.handlerCenter;
    }
    
    /**
     * handlerHelper stays null until onCreate builds it, so this returns null before then.
     */
    public RequestParamsBuilder getHandlerHelper() {
        if (this.handlerCenter != null) {
            return this.handlerHelper;
        }
        return null;
    }
    
    public HttpEngine getHttpsEngine() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find HttpsEngine before create!");
        }
        return this.httpsEngine;
    }
    
    /**
     * Builds a new LabHandler for each call and passes the three strings through. Failures are
     * printed.
     */
    public void getLABParams(final String s, final String s2, final String s3) {
        try {
            new LabHandler().requestLabParams(s, s2, s3);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns "" for a null user. In non-foreign mode it reads the "bound_id" entry of the mobile
     * login; in foreign mode it reads the bound email. Each lookup happens only when that login
     * type is present.
     */
    public String getLilithBindAccount(final User user) {
        String someoneBoundInfo = "";
        String result = "";
        if (user == null) {
            return "";
        }
        try {
            if (!this.isForeign()) {
                someoneBoundInfo = result;
                if (user.userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN)) {
                    someoneBoundInfo = user.userInfo.getLoginTypeInfo(LoginType.TYPE_MOBILE_LOGIN).get("bound_id");
                }
            }
            else {
                someoneBoundInfo = result;
                if (user.userInfo.containsLoginType(LoginType.TYPE_LILITH_LOGIN)) {
                    someoneBoundInfo = user.userInfo.getBindEmail();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            result = someoneBoundInfo;
        }
        // A null lookup result turns into "". After an exception, the method returns the value
        // obtained before the exception, which is "" when the failure came during the lookup
        // itself.
        if (someoneBoundInfo != null) {
            result = someoneBoundInfo;
        }
        return result;
    }
    
    public BaseManager getManager(final int id) {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find Manager before create!");
        }
        return this.managerCenter.getManager(id);
    }
    
    public ManagerCenter getManagerCenter() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find Manager Center before create!");
        }
        return this.managerCenter;
    }
    
    public void getMobileScore() {
        try {
            // getManager throws before onCreate, and the cast can fail. Both are caught and
            // printed, so the request simply does not happen.
            final MobileScoreManager mobileScoreManager = (MobileScoreManager)getInstance().getManager(ManagerCenter.MANAGER_STATISTICS);
            if (mobileScoreManager != null) {
                mobileScoreManager.requestMobileScore();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The delay is set on the manager before requestMobileScore is called. Failures are handled
     * the same way as in getMobileScore.
     */
    public void getMobileScoreByDefineCachedTime(final int delayMinutes) {
        try {
            final MobileScoreManager mobileScoreManager = (MobileScoreManager)getInstance().getManager(ManagerCenter.MANAGER_STATISTICS);
            if (mobileScoreManager != null) {
                mobileScoreManager.setDelayMinutes(delayMinutes);
                mobileScoreManager.requestMobileScore();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Loads the proxy lazily. If loading fails the field stays null, and the next call tries
     * again.
     */
    public CloudGameProxy getNLCloudGameProxy() {
        if (this.cloudGameProxy == null) {
            this.initCloudGameObject();
        }
        return this.cloudGameProxy;
    }
    
    /**
     * Returns a copy, so callers cannot change outerConfig through it.
     */
    public Bundle getOuterCongfig() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find OuterConfigInfo before create!");
        }
        final Bundle bundle = new Bundle();
        bundle.putAll(this.outerConfig);
        return bundle;
    }
    
    /**
     * Returns null until onCreate has stored a context. getSharedPreferences behaves the same way.
     */
    public String getPackageName() {
        final Context applicationContext = this.getApplicationContext();
        if (applicationContext == null) {
            return null;
        }
        return applicationContext.getPackageName();
    }
    
    /**
     * Goes through getInstance rather than this, and throws LilithSDKException before onCreate.
     */
    public BaseManager getParkServerErrorCodeManager() {
        return getInstance().getManager(ManagerCenter.MANAGER_SERVER_ERROR_CODE);
    }
    
    public String getParkWayEnvId() {
        return this.parkWayEnvId;
    }
    
    public VoucherPuller getPullGameVoucher() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find PullGameVoucher before create!");
        }
        return this.pullGameVoucher;
    }
    
    /**
     * Returns a copy made with putAll, so the caller's changes do not reach writableConfig.
     */
    public Bundle getReadableConfigInfo() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find readable ConfigInfo before create!");
        }
        final Bundle bundle = new Bundle();
        bundle.putAll(this.writableConfig);
        return bundle;
    }
    
    public BaseReporter getReporter(final int id) {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find Reporter before create!");
        }
        return this.reporterCenter.getReporter(id);
    }
    
    public ReportCenter getReporterCenter() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find ReportCenter before create!");
        }
        return this.reporterCenter;
    }
    
    public SharedPreferences getSharedPreferences(final String name, final int mode) {
        final Context applicationContext = this.getApplicationContext();
        if (applicationContext == null) {
            return null;
        }
        return applicationContext.getSharedPreferences(name, mode);
    }
    
    public ThreadManager getThreadManager() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find ThreadManager before create!");
        }
        return this.threadManager;
    }
    
    /**
     * Returns the live bundle, so changes the caller makes are seen by every later reader,
     * including getReadableConfigInfo.
     */
    public Bundle getWritableConfigInfo() {
        if (this.status == 0) {
            throw new LilithSDKException("Can not find writable ConfigInfo before create!");
        }
        return this.writableConfig;
    }
    
    /**
     * Each call builds and initializes a new MainManagerCenter. onDestroy destroys whichever one
     * is current at that time.
     */
    public void initAbuseManager() {
        (this.abuseManager = new MainManagerCenter()).initComponents();
    }
    
    /**
     * The field is assigned before onComplete runs, so the proxy is kept even if onComplete
     * throws. If the class cannot be loaded, instantiated or cast, the field keeps its previous
     * value.
     */
    public void initCloudGameObject() {
        try {
            (this.cloudGameProxy = (CloudGameProxy)Class.forName("com.galnotra.sdk.cloudgame.nianli.NianLiCloudGameProxy").newInstance()).onComplete();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The implementation is loaded by name only on API 14 and above, and it is instantiated only
     * when it extends CustomerServiceProxy. Otherwise mCustomerServiceProxy stays null, and every
     * customer-service call below does nothing.
     */
    public void initCustomerService(final Context context) {
        LLog.d(SDKRuntime.TAG, "initCustomerService: ");
        Class<?> customerServiceClass;
        if (Build.VERSION.SDK_INT >= 14) {
            Class<?> forName = null;
            try {
                forName = Class.forName("com.galnotra.sdk.base.customerservice.psp.CustomerService");
            }
            catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
            customerServiceClass = forName;
        }
        else {
            customerServiceClass = null;
        }
        // The field is assigned before onCreate runs on the proxy, so the proxy is kept even when
        // its onCreate throws.
        if (customerServiceClass != null && CustomerServiceProxy.class.isAssignableFrom(customerServiceClass)) {
            try {
                (this.mCustomerServiceProxy = (CustomerServiceProxy)customerServiceClass.newInstance()).onCreate(context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only a class assignable to SdkApiStub is instantiated, and it is then used as a
     * LilithSDKProxy. Any failure, including a missing class or a failed cast, is logged as a
     * warning, and this method does not call initCallback on failure. initOAid follows the same
     * pattern with the domestic proxy class.
     */
    public void initFirebaseId(final InitCallback initCallback) {
        try {
            final Class<SdkApiStub> clazz = com.galnotra.sdk.SdkApiStub.class;
            final Class<?> proxyClass = Class.forName("com.galnotra.sdk.abroad.LilithSDKAbroadProxy");
            if (clazz.isAssignableFrom(proxyClass)) {
                ((LilithSDKProxy)proxyClass.newInstance()).initFirebaseId(this.getApplicationContext(), initCallback);
            }
        }
        catch (Exception ex) {
            LLog.w(SDKRuntime.TAG, "init firebaseId ex:", ex);
        }
    }
    
    public void initOAid(final InitCallback initCallback) {
        try {
            final Class<SdkApiStub> clazz = com.galnotra.sdk.SdkApiStub.class;
            final Class<?> proxyClass = Class.forName("com.galnotra.sdk.domestic.LilithSDKDomesticProxy");
            if (clazz.isAssignableFrom(proxyClass)) {
                ((LilithSDKProxy)proxyClass.newInstance()).initOAid(this.getApplicationContext(), initCallback);
            }
        }
        catch (Exception ex) {
            LLog.w(SDKRuntime.TAG, "init oaId:", ex);
        }
    }
    
    /**
     * The env id is stored before initParkWay runs, so getParkWayEnvId returns it even when
     * initialization throws.
     */
    public void initParkWayConfigInfo(final String envId) {
        try {
            LLog.d(SDKRuntime.TAG, "initParkWayConfigInfo: " + envId);
            this.parkWayEnvId = envId;
            ParkWayInitManager.INSTANCE.initParkWay(envId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Reports app creation with the application context and then flushes. It uses reporterCenter
     * directly, so it does not check status.
     */
    public void initReportCenter() {
        LLog.d("initReportCenter", "sdk runtime initReportCenter begin");
        this.reporterCenter.reportAppCreate(getInstance().getApplicationContext());
        LLog.d("initReportCenter", "init aliyun finish");
        this.reporterCenter.flush();
        LLog.d("initReportCenter", "sdk runtime initReportCenter end");
    }
    
    /**
     * Loads the strategy class by name and calls init on it. A missing class or a failed cast is
     * logged at debug level and otherwise ignored.
     */
    public void initTikTok() {
        try {
            ((TikTokBaseStrategy)Class.forName("com.galnotra.sdk.base.strategy.login.tiktok.TikTokManager").newInstance()).init();
        }
        catch (Exception e) {
            LLog.d(SDKRuntime.TAG, "init tiktokManager fail " + e.getMessage());
        }
    }
    
    /**
     * Runs the full lookup in getAutoLoginUser and only checks the result for null.
     */
    public boolean isAutoLoginSupported() {
        return this.getAutoLoginUser() != null;
    }
    
    /**
     * isCloudGame, isForeign and isPublication read config flags through AppUtils, with false as
     * the default. isPublication is true when either of its two flags is set.
     */
    public boolean isCloudGame() {
        return AppUtils.getConfigValue(this.getApplicationContext(), "lilith_sdk_switcher_cloudgame", false);
    }
    
    /**
     * Unlike queryCurrentUser, this method does not catch exceptions, so before onCreate
     * getManager throws LilithSDKException to the caller.
     */
    public boolean isCurrentUserNewReg() {
        final User user = ((UserManager)getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        return user != null && user.userInfo.isNewReg();
    }
    
    /**
     * Reads the field directly rather than through getConfigParmsInfo, so onCreate must already
     * have set configParmsInfo.
     */
    public boolean isDebug() {
        return this.configParmsInfo.isSDKDebug();
    }
    
    public boolean isForeign() {
        return AppUtils.getConfigValue(this.getApplicationContext(), "lilith_sdk_is_foreign", false);
    }
    
    public boolean isLogin() {
        return this.login;
    }
    
    public boolean isPublication() {
        return AppUtils.getConfigValue(this.getApplicationContext(), "lilith_sdk_switcher_publication", false) || AppUtils.getConfigValue(this.getApplicationContext(), "lilith_sdk_switcher_pay_virtual", false);
    }
    
    public void loadCustomData() {
        try {
            ((GameUserInfoHandler)getInstance().getHandler(25)).loadRecord();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void log(final String tag, final String msg, final Map map) {
        // The work runs on the short-task executor, but getThreadManager throws to the caller
        // before onCreate, before anything is queued.
        getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
            public void run() {
                final JSONObject jsonObject = new JSONObject();
                // Entries with a null key or a null value are skipped, and both keys and values
                // are stored through toString. For example, {a=1, b=null} logs {"a":"1"}. A
                // JSONException on one entry is logged and the remaining entries are still added.
                if (map != null && !map.isEmpty()) {
                    for (final Object next : map.keySet()) {
                        if (next != null) {
                            if (map.get(next) == null) {
                                continue;
                            }
                            try {
                                jsonObject.put(next.toString(), map.get(next).toString());
                            }
                            catch (JSONException ex) {
                                LLog.w(SDKRuntime.TAG, "log:", ex);
                            }
                        }
                    }
                }
                LLog.re(tag, msg, jsonObject);
            }
        });
    }
    
    /**
     * Does nothing when bundle is null. Otherwise it passes the number, the message and the
     * bundle's "ex" string, which may be null, to the crash log on the short-task executor.
     */
    public void logCrash(final long n, final String s, final Bundle bundle) {
        getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
            public void run() {
                if (bundle != null) {
                    LLog.crash(n, s, bundle.getString("ex"));
                }
            }
        });
    }
    
    /**
     * The steps run in this order: clear the last login ID (skipped when no context is set),
     * disable auto login, remove the last auto-login record, then clear the current user.
     */
    public void logout() {
        final SharedPreferences sharedPreferences = getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_LAST_ACCOUNT, 0);
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove("last_login_ID").apply();
        }
        AutoLoginUtil.INSTANCE.disableAutoLogin();
        AutoLoginUtil.INSTANCE.removeAutoLoginUser(AutoLoginUtil.INSTANCE.getLastAutoLoginUser());
        ((UserManager)getInstance().getManager(ManagerCenter.MANAGER_USER)).setUser(null);
    }
    
    /**
     * Puts type in front of the arguments. For example, type 7 with ("a", "b") sends [7, "a",
     * "b"], and an explicitly null args array sends [7].
     */
    public void notifyObservers(int type, Object... args) {
        int length;
        if (args != null) {
            length = args.length;
        }
        else {
            length = 0;
        }
        final Object[] array = new Object[length + 1];
        array[0] = type;
        if (args != null) {
            System.arraycopy(args, 0, array, 1, length);
        }
        this.observerCenter.notifyObservers(array);
    }
    
    /**
     * A null context returns before anything else. Components are started only while status is 0,
     * so a second call, or a call after onDestroy, skips them but still runs
     * applyMainActivityConfig again.
     */
    public void onCreate(final Context applicationContext) {
        LLog.d(SDKRuntime.TAG, "onCreate: ");
        if (applicationContext == null) {
            return;
        }
        if (this.status == 0) {
            this.applicationContext = applicationContext;
            this.loadSwitchConfig(applicationContext);
            // Replaced by a fresh default each time the components are started.
            this.configParmsInfo = new ConfigParmsInfo();
            this.threadManager.onCreate();
            this.httpsEngine.onCreate();
            this.handlerCenter.onCreate();
            this.managerCenter.onCreate();
            this.dbCenter.onCreate();
            this.reporterCenter.onCreate();
            this.activityRecord.onCreate();
            this.pullGameVoucher.onCreate();
            this.handlerHelper = new RequestParamsBuilder(applicationContext);
            // Set last, so threads released by waitForCreate find every component already started.
            this.toBool(1);
        }
        // Runs after toBool(1), because switchLanguage inside it would throw while status is 0.
        this.applyMainActivityConfig(applicationContext);
    }
    
    public void onDestroy() {
        // Status becomes 2 first, which wakes no waiters and does not make the guarded getters
        // throw again.
        this.toBool(2);
        this.httpsEngine.onDestroy();
        this.observerCenter.clearObservers();
        this.handlerCenter.onDestroy();
        this.managerCenter.onDestroy();
        this.dbCenter.onDestroy();
        this.reporterCenter.onDestroy();
        this.threadManager.onDestroy();
        this.activityRecord.onDestroy();
        // The abuse manager and the customer-service proxy exist only if their init methods have
        // run, so each is destroyed only when present.
        if (this.abuseManager != null) {
            this.abuseManager.onDestroy();
        }

        if (this.mCustomerServiceProxy != null) {
            this.mCustomerServiceProxy.onDestroy();
        }

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so any failure here is caught and printed.
        if (this.applicationContext != null && this.broadCastReceiver != null) {
            try {
                this.applicationContext.unregisterReceiver(this.broadCastReceiver);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Merges into outerConfig, overwriting keys that are already there. A null bundle is ignored.
     */
    public void onNewOuterConfig(final Bundle bundle) {
        if (bundle != null) {
            this.outerConfig.putAll(bundle);
        }
    }
    
    /**
     * Removes and returns the callback, or null when the key is unknown. It runs under
     * callbackLock, so it cannot race the key scan in registerRemoteCallback.
     */
    public ExtraIdCallback popRemoteCallback(final String key) {
        this.callbackLock.lock();
        try {
            return this.remoteCallbacks.remove(key);
        }
        finally {
            this.callbackLock.unlock();
        }
    }
    
    /**
     * Any failure, including the LilithSDKException thrown before onCreate, is logged and becomes
     * null.
     */
    public User queryCurrentUser() {
        User user;
        try {
            user = ((UserManager)getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
            return user;
        }
        catch (Exception ex) {
            LLog.e(SDKRuntime.TAG, "queryCurrentUser", ex);
            user = null;
        }
        return user;
    }
    
    /**
     * Returns a UserInfo built by UserInfo.from from the current user's info, with that user's
     * extras put into it. It returns null when there is no user or any step fails.
     */
    public UserInfo queryCurrentUserInfo() {
        try {
            final User user = ((UserManager)getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
            if (user == null) {
                return null;
            }
            final UserInfo userInfo = UserInfo.from(user.userInfo);
            userInfo.putUserExtra(user.userInfo.getUserExtra());
            return userInfo;
        }
        catch (Exception ex) {
            LLog.e(SDKRuntime.TAG, "queryCurrentUserInfo", ex);
            return null;
        }
    }
    
    /**
     * Not wrapped in try, so before onCreate getManager throws LilithSDKException to the caller. A
     * null manager leaves initCallback uncalled.
     */
    public void queryIpV6(final InitCallback initCallback) {
        final IpV6Manager ipV6Manager = (IpV6Manager)getInstance().getManager(ManagerCenter.MANAGER_REQUEST);
        if (ipV6Manager != null) {
            ipV6Manager.queryIpV6(initCallback);
        }
    }
    
    /**
     * Returns null for a null callback. The lock is held across the scan and the put, so two
     * registrations cannot pick the same key.
     */
    public String registerRemoteCallback(final ExtraIdCallback callback) {
        final String s = null;
        this.callbackLock.lock();
        if (callback != null) {
            try {
                // The sequence is one more than the highest sequence among stored keys with
                // exactly this millisecond; keys from other milliseconds and keys that cannot be
                // parsed are ignored. For example, with "5000_1" and "5000_2" stored and the clock
                // at 5000, the new key is "5000_3"; at 5001 it would be "5001_1".
                final long currentTimeMillis = System.currentTimeMillis();
                int maxSeq = 0;
                for (final String key : this.remoteCallbacks.keySet()) {
                    final Pair<Long, Integer> parsedKey = this.parseRemoteCallbackKey(key);
                    int nextMaxSeq = maxSeq;
                    if (parsedKey != null) {
                        nextMaxSeq = maxSeq;
                        if (parsedKey.first.longValue() == currentTimeMillis) {
                            nextMaxSeq = maxSeq;
                            if (maxSeq < parsedKey.second.intValue()) {
                                nextMaxSeq = parsedKey.second;
                            }
                        }
                    }
                    maxSeq = nextMaxSeq;
                }
                final String newKey = currentTimeMillis + "_" + (maxSeq + 1);
                this.remoteCallbacks.put(newKey, callback);
                return newKey;
            }
            finally {
                this.callbackLock.unlock();
            }
        }
        this.callbackLock.unlock();
        return s;
    }
    
    /**
     * Before onCreate, getThreadManager throws; that is caught and printed here, and the callback
     * is then never called.
     */
    public void reportExtraId(final String name, final ExtraIdCallback callback) {
        try {
            getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AliLogTrackInteriorManager.getInstance().reportExtraId(getInstance().getApplicationContext(), name, new AliLogerInteriorCallBack() {
                        @Override
                        public void onFailure() {
                            // Failure and success both report error code 0 with a null bundle.
                            // Exceptions thrown by the callback, including one from a null
                            // callback, are printed.
                            Label_0045: {
                                try {
                                    callback.onResult(false, 0, null);
                                    break Label_0045;
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                return;
                            }
                        }
                        
                        @Override
                        public void onSuccess() {
                            try {
                                callback.onResult(true, 0, null);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The bundle must not be null, and without a "roleInfo" entry nothing happens. Otherwise the
     * role is set on the user manager, a refresh broadcast is sent, the role is reported on the
     * short-task executor, and the customer-service proxy receives it when present.
     */
    public void reportRoleInfo(final int n, final Bundle bundle) {
        if (bundle.containsKey("roleInfo")) {
            final RoleInfo roleInfo = (RoleInfo)bundle.getSerializable("roleInfo");
            // getManager is not wrapped in try, so before onCreate this call throws
            // LilithSDKException to the caller.
            final UserManager userManager = (UserManager)getInstance().getManager(ManagerCenter.MANAGER_USER);
            if (userManager != null) {
                userManager.setRoleInfo(roleInfo);
            }
            getInstance().sendRefreshVipBroadcast();
            getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    getInstance().getReporterCenter().reportRoleInfo(roleInfo);
                }
            });
            if (this.mCustomerServiceProxy != null) {
                try {
                    this.mCustomerServiceProxy.setUseRoleInfo(roleInfo);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    public void saveCustomData(final Map<String, String> map) {
        try {
            ((GameUserInfoHandler)getInstance().getHandler(25)).saveRecord(map);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Drops the intent without a trace when no application context has been stored.
     */
    public void sendBroadcast(final Intent intent) {
        final Context applicationContext = this.getApplicationContext();
        if (applicationContext != null) {
            applicationContext.sendBroadcast(intent);
        }
    }
    
    /**
     * Builds the intent with the action that Constants derives from the application context, adds
     * a "type" extra of 36, and passes it to sendBroadcast.
     */
    public void sendRefreshVipBroadcast() {
        final Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(getInstance().getApplicationContext()));
        intent.putExtra("type", 36);
        getInstance().sendBroadcast(intent);
    }
    
    public void setAccountInfoToAli(final String key, final String aliAccountInfo) {
        if (this.reporterCenter != null) {
            this.reporterCenter.setAliAccountInfo(key, aliAccountInfo);
        }
    }
    
    public void setAudit(final boolean audit) {
        this.audit = audit;
    }
    
    @Override
    public void setCustomerServiceDebug(final boolean isDebug) {
        LLog.reportTraceLog(SDKRuntime.TAG, "setCustomerServiceDebug:" + isDebug);
        if (this.mCustomerServiceProxy != null) {
            this.mCustomerServiceProxy.setCustomerServiceDebug(isDebug);
        }
    }
    
    /**
     * An empty language does nothing, and an empty country becomes "". The customer-service proxy,
     * when present, and BaseActivity receive the locale first. The application resources
     * configuration is then updated: on API 24 and above through setLocale and setLocales, below
     * that through the locale field.
     */
    public void setLocale(final String language, final String country) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        if (this.mCustomerServiceProxy != null) {
            this.mCustomerServiceProxy.setLocale(new Locale(language, TextUtils.isEmpty(country) ? "" : country));
        }
        final Locale locale = new Locale(language, TextUtils.isEmpty(country) ? "" : country);
        BaseActivity.setLocale(locale);
        final Context applicationContext = getInstance().getApplicationContext();
        // If the context, the resources or the configuration is null, the method returns here,
        // before gameLocale is recorded and before switchLanguage runs.
        if (applicationContext == null) {
            return;
        }
        final Resources resources = applicationContext.getResources();
        if (resources == null) {
            return;
        }
        final Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(new Locale[] { locale }));
        }
        else {
            configuration.locale = locale;
        }
        // Records gameLocale and runs switchLanguage before the configuration is applied. Before
        // onCreate this throws from getManager, so the resources are left unchanged.
        getInstance().setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    
    /**
     * Stores the locale first and then forwards it through switchLanguage. Before onCreate,
     * switchLanguage throws LilithSDKException after gameLocale has already been set.
     */
    public void setLocale(final Locale gameLocale) {
        this.gameLocale = gameLocale;
        this.switchLanguage(gameLocale);
    }
    
    public void setLogin(final boolean login) {
        this.login = login;
    }
    
    public void setOrientation(final int orientation) {
        BaseActivity.setOrientation(orientation);
    }
    
    /**
     * The three customer-service methods only log a trace and forward to mCustomerServiceProxy;
     * with no proxy they do nothing.
     */
    @Override
    public void setUpCustomerService(final String id, final CustomerServiceListener customerServiceListener) {
        LLog.reportTraceLog(SDKRuntime.TAG, "setUpCustomerService:" + id);
        if (this.mCustomerServiceProxy != null) {
            this.mCustomerServiceProxy.setUpCustomerService(id, customerServiceListener);
        }
    }
    
    @Override
    public void showCustomerServicePage(final String json) {
        LLog.reportTraceLog(SDKRuntime.TAG, "showCustomerServicePage:" + json);
        if (this.mCustomerServiceProxy != null) {
            this.mCustomerServiceProxy.showCustomerServicePage(json);
        }
    }
    
    /**
     * Publication builds skip both steps. The toast needs the debug feature flag and a non-null
     * context. Web contents debugging is turned on, through the UI handler, only for debuggable
     * apps on API 19 and above.
     */
    public void showDebugInfo(final Context context) {
        LLog.d(SDKRuntime.TAG, "showDebugInfo: publication " + getInstance().isPublication());
        if (getInstance().isPublication()) {
            return;
        }
        if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG) && context != null) {
            ThreadManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    CommonToast.makeCommonText(context.getApplicationContext(), "Attention!Debug Mode!!DONT PUBLISH THIS!! SDK Version: " + AppUtils.getSDKVersionName(context.getApplicationContext()) + "(" + AppUtils.getSDKVersionCode(context.getApplicationContext()) + ")", 0).showAtCenter();
                }
            });
        }
        if (AppUtils.isDebuggable(context) && Build.VERSION.SDK_INT >= 19) {
            ThreadManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            });
        }
    }
    
    /**
     * Returns at once when status is already 1. Otherwise it waits on createdCondition in a loop
     * that checks status again after each wakeup, including spurious ones.
     */
    public void waitForCreate() {
        if (this.status == 1) {
            return;
        }
        this.lock.lock();
        try {
            while (this.status != 1) {
                this.createdCondition.await();
            }
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        finally {
            this.lock.unlock();
        }
    }
    
    /**
     * Before onCreate the values come from a fresh default ConfigParmsInfo. Keys already in the
     * map are overwritten.
     */
    public void wrapIdentifierInfoToParams(final Map<String, String> map) {
        if (map == null) {
            return;
        }
        map.put("pack_name", this.getConfigParmsInfo().getPackName());
        map.put("app_id", this.getConfigParmsInfo().getAppId());
        map.put("game_id", this.getConfigParmsInfo().getGameId());
    }
    
    /**
     * Puts the same three keys. If a JSONException occurs, it is printed, and any keys put before
     * the failure stay in the object.
     */
    public void wrapIdentifierInfoToParams(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("pack_name", this.getConfigParmsInfo().getPackName());
            jsonObject.put("app_id", this.getConfigParmsInfo().getAppId());
            jsonObject.put("game_id", this.getConfigParmsInfo().getGameId());
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
