/*
 * Fetches version-upgrade information from the server once and replays the outcome to whichever
 * listener is attached. A four-value state field tracks idle, in-flight, succeeded and failed.
 * onCreate resets the state and registers the response observer with the runtime. setListener then
 * either starts a check or answers from the stored result. The observer turns the reply into a
 * VersionInfo or an error code, stores it through setSuccess or setError, and unregisters itself.
 * So one check is answered per registration, and onCreate must run before any later check can be
 * delivered.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

public class VersionCheckManager extends BaseManager {
    public static final String TAG = "VersionCheckManager";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PROCESSING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    /**
     * Volatile so a read outside the synchronized methods sees the latest transition; writes go
     * through setState, called only from the synchronized setters.
     */
    public volatile int state;

    public VersionCheckListener listener;

    public VersionInfo versionInfo;
    public int errorCode;
    public String errorMessage;

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Records the failure before calling the listener, so a listener attached later through
     * setListener gets the same code and message.
     */
    private synchronized void setError(int errcode, String errMsg) {
        setState(STATE_FAILED);
        errorCode = errcode;
        errorMessage = errMsg;
        VersionCheckListener listener = getListener();
        if (listener != null) {
            listener.onError(errcode, errMsg);
        }
    }

    /**
     * Stores the result before notifying, so later listeners can be served from versionInfo
     * without a new request.
     */
    private synchronized void setSuccess(VersionInfo versionInfo) {
        setState(STATE_SUCCESS);
        this.versionInfo = versionInfo;
        VersionCheckListener listener = getListener();
        if (listener != null) {
            listener.onSuccess(versionInfo);
        }
    }

    private VersionCheckListener getListener() {
        return listener;
    }

    private synchronized void reset() {
        setState(STATE_IDLE);
        versionInfo = null;
        errorCode = 0;
        errorMessage = null;
    }

    /**
     * Clears any earlier result, so a failure or success from a previous check cannot be replayed
     * while a new one is in flight.
     */
    private synchronized void markProcessing() {
        setState(STATE_PROCESSING);
        versionInfo = null;
        errorCode = 0;
        errorMessage = null;
    }

    /**
     * A null listener is ignored and keeps the current one. In every other case the listener is
     * kept, so it also receives the final result through setSuccess or setError.
     */
    public synchronized void setListener(VersionCheckListener listener) {
        if (listener == null) return;
        this.listener = listener;
        switch (state) {
            // Idle means no check has run since onCreate; attaching a listener starts one.
            case STATE_IDLE: {
                checkVersion();
                return;
            }
            case STATE_PROCESSING: {
                // The check is still running: the listener gets -1 now and, because it was stored
                // above, the real outcome later.
                listener.onError(-1, "STATE_PROCESSING");
                return;
            }
            case STATE_FAILED: {
                LLog.re(TAG, "version check failed, errcode = " + errorCode);
                listener.onError(errorCode, errorMessage);
                return;
            }
            case STATE_SUCCESS: {
                listener.onSuccess(versionInfo);
                return;
            }
        }
    }

    /**
     * Marks the state as processing before sending, so setListener sees the in-flight state even
     * before the reply arrives.
     */
    public void checkVersion() {
        LLog.d(TAG, "checkVersion: ");
        markProcessing();
        ((VersionRequestHandler) SDKRuntime.getInstance().getHandler(8)).requestVersionCheck();
    }

    public static class VersionInfo {
        public boolean upgrade;
        public boolean notify;
        public String msg;
        public String url;
        public boolean activateCode;
        public String queryActivateCodeUrl;
        /**
         * Boxed so it can hold -1 when the server omits eula_version.
         */
        public Long eulaVersion;

        public String getMsg() {
            return msg;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public String getUrl() {
            return url;
        }

        public boolean isNotify() {
            return notify;
        }

        public boolean isActivateCode() {
            return activateCode;
        }

        public String getQueryActivateCodeUrl() {
            return queryActivateCodeUrl;
        }

        public Long getEulaVersion() {
            return eulaVersion;
        }

        @Override
        public String toString() {
            return "{" +
                    "upgrade=" + upgrade +
                    ", notify=" + notify +
                    ", activateCode=" + activateCode +
                    ", msg='" + msg + '\'' +
                    ", url='" + url + '\'' +
                    ", queryActivateCodeUrl='" + queryActivateCodeUrl + '\'' +
                    ", eulaVersion=" + eulaVersion +
                    '}';
        }

        /**
         * Each static setter writes one field of the given instance and returns the value it
         * stored.
         */
        public static String setMsg(VersionInfo versionInfo, String msg) {
            versionInfo.msg = msg;
            return versionInfo.msg;
        }

        public static String setUrl(VersionInfo versionInfo, String url) {
            versionInfo.url = url;
            return versionInfo.url;
        }

        public static boolean setUpgrade(VersionInfo versionInfo, boolean upgrade) {
            versionInfo.upgrade = upgrade;
            return versionInfo.upgrade;
        }

        public static boolean setNotify(VersionInfo versionInfo, boolean notify) {
            versionInfo.notify = notify;
            return versionInfo.notify;
        }

        public static boolean setActivateCode(VersionInfo versionInfo, boolean activateCode) {
            versionInfo.activateCode = activateCode;
            return versionInfo.activateCode;
        }

        public static String setQueryActivateCodeUrl(VersionInfo versionInfo, String queryActivateCodeUrl) {
            versionInfo.queryActivateCodeUrl = queryActivateCodeUrl;
            return versionInfo.queryActivateCodeUrl;
        }

        public static Long setEulaVersion(VersionInfo versionInfo, Long eulaVersion) {
            versionInfo.eulaVersion = eulaVersion;
            return versionInfo.eulaVersion;
        }
    }

    public interface VersionCheckListener {
        void onSuccess(VersionInfo versionInfo);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Response observer registered in onCreate: a map-style result is treated as an error with its
     * code, and a JSON result as a successful check. Both paths ask the runtime to delete the
     * observer after storing the outcome.
     */
    public ResponseHandler observer =
            new ResponseHandler() {
                @Override
                public void onMapResult(Map<String, String> params, int errcode) {
                    // No message comes with this path, so errorMessage is null and listeners
                    // receive only the code.
                    setError(errcode, null);
                    SDKRuntime.getInstance().deleteObserver(observer);
                }

                @Override
                public void onJsonResult(JSONObject data) {
                    LLog.d(TAG, "onSuccess: ");
                    //检查新版本
                    boolean upgrade;
                    // Each key absent from the reply takes a default: false for the flags, null
                    // for the strings and -1 for eula_version. For example, a reply of
                    // {"upgrade":true} yields upgrade true, notify false, msg and url null,
                    // activateCode false, code URL null and eulaVersion -1.
                    if (data.has("upgrade")) {
                        upgrade = data.optBoolean("upgrade");
                    } else {
                        upgrade = false;
                    }
                    boolean notify;
                    if (data.has("notify")) {
                        notify = data.optBoolean("notify");
                    } else {
                        notify = false;
                    }
                    String msg;
                    if (data.has("msg")) {
                        msg = data.optString("msg");
                    } else {
                        msg = null;
                    }
                    String url;
                    if (data.has("url")) {
                        url = data.optString("url");
                    } else {
                        url = null;
                    }
                    boolean activateCode;
                    // The server's is_code_necessary and code_url keys fill activateCode and
                    // queryActivateCodeUrl.
                    if (data.has("is_code_necessary")) {
                        activateCode = data.optBoolean("is_code_necessary");
                    } else {
                        activateCode = false;
                    }
                    String queryActivateCodeUrl;
                    if (data.has("code_url")) {
                        queryActivateCodeUrl = data.optString("code_url");
                    } else {
                        queryActivateCodeUrl = null;
                    }
                    long eulaVersion;
                    if (data.has("eula_version")) {
                        eulaVersion = data.optLong("eula_version");
                    } else {
                        eulaVersion = -1L;
                    }

                    VersionInfo versionInfo = new VersionInfo();
                    VersionInfo.setUpgrade(versionInfo, upgrade);
                    VersionInfo.setNotify(versionInfo, notify);
                    VersionInfo.setMsg(versionInfo, msg);
                    VersionInfo.setUrl(versionInfo, url);
                    VersionInfo.setActivateCode(versionInfo, activateCode);
                    VersionInfo.setQueryActivateCodeUrl(versionInfo, queryActivateCodeUrl);
                    VersionInfo.setEulaVersion(versionInfo, eulaVersion);
                    setSuccess(versionInfo);
                    SDKRuntime.getInstance().deleteObserver(observer);
                }
            };

    @Override
    public void onCreate() {
        LLog.d(TAG, "onCreate: ");
        // reset runs before the observer is registered, so a reply that arrives can only move the
        // state forward from idle.
        reset();
        SDKRuntime.getInstance().addObserver(observer, 0);
    }

    @Override
    public void onDestroy() {
        // Removes the observer so no reply reaches this manager after it is destroyed.
        SDKRuntime.getInstance().deleteObserver(observer);
    }
}
