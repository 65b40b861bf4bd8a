/*
 * Fetches two JSON documents from a host chosen by a retry index and hands both to a
 * ParmsCallbackListener. One is a config document requested with parkWayKey, and the other is a
 * report document requested with parkWayKey plus "_report". init stores the inputs, caps retries
 * at the host count, fires both requests and registers one finished listener on the shared Volley
 * queue. Each success stores its payload and increments completedCount, and the finished listener
 * delivers getParmsSuccess once the count is 2 and both payloads are present. A failure records a
 * code, cancels "park_way" requests and restarts both at the next host until the hosts run out.
 */
package com.galnotra.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.galnotra.sdk.core.bean.ParkWayInfo;
import com.galnotra.sdk.core.bean.ReportJsonInfo;
import com.galnotra.sdk.core.libcoreInterface.HttpCallbackListener;
import com.galnotra.sdk.core.libcoreInterface.ParmsCallbackListener;

import org.json.JSONObject;

public class ParkWayHttpHelper {

    /**
     * Prefixes are put before the HTTP or mapped code, so a 404 on the config request becomes
     * "10002404" and a timeout on the report request becomes "10003400".
     */
    public static final String ERROR_CODE_PARK_WAY = "10002";
    public static final String ERROR_CODE_REPORT = "10003";

    public String parkWayKey = "";
    public static volatile ParkWayHttpHelper instance;

    /**
     * Host index passed to buildUrl, and also the number of failed rounds so far.
     */
    public int retryCount = 0;
    /**
     * Equals the host count after init, so each host gets one round; it is 0 before init.
     */
    public int maxRetryCount = 0;
    /**
     * Successful responses in the current round; it is reset to 0 on retry and before either
     * listener callback.
     */
    public int completedCount = 0;
    /**
     * Reported as-is when fetchParms gives up, so it stays "-1" if the host list is empty and no
     * request ever ran.
     */
    public String lastErrorCode = "-1";
    public static final String REPORT_SUFFIX = "_report";
    /**
     * Created only once, so calling init again does not add a second listener to the queue.
     */
    public RequestQueue.RequestFinishedListener<Object> requestFinishedListener = null;
    public Context context = null;
    public ParmsCallbackListener parmsListener = null;
    public ParkWayInfo parkWayInfo = null;
    public String reportJson = "";
    public JSONObject reportJsonObject = null;
    public boolean isDebug = false;


    /**
     * Double-checked locking on a volatile field, so only one instance is created even with
     * concurrent first calls.
     */
    public static ParkWayHttpHelper getInstance() {
        if (instance == null) {
            synchronized (ParkWayHttpHelper.class) {
                if (instance == null) {
                    instance = new ParkWayHttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A null context only logs, and the listener is never called; retryCount is reset here so a
     * new init starts again from host 0.
     */
    public void init(Context context, boolean isDebug, String parkWayKey, ParmsCallbackListener parmsListener) {
        if (context == null) {
            Log.e("ParkWayHttpHelper", "=== parkWayInit 请检查 context 否为空 ===");
            return;
        }

        this.isDebug = isDebug;
        this.retryCount = 0;
        this.context = context;
        this.parmsListener = parmsListener;
        // With three hosts, rounds use indices 0, 1 and 2, and the fourth call to fetchParms
        // reports failure.
        this.maxRetryCount = ParkWayUrlBuilder.getHostList(context, isDebug).size();
        this.parkWayKey = parkWayKey;

        fetchParms();
        registerRequestFinishedListener();
    }

    private void fetchParms() {
        // Once every host has failed, the listener gets lastErrorCode instead of a new request
        // being sent.
        if (retryCount >= maxRetryCount) {
            if (parmsListener != null) {
                completedCount = 0;
                parmsListener.getParmsFail(lastErrorCode);
            }
            Log.e("ConstantsHelper", "=== parkWay init fail ===" + lastErrorCode);
            return;
        }
        // Both requests of one round use the same retryCount, and therefore the same host.
        requestParkWay();
        requestReport();
    }

    private void requestParkWay() {
        String url = ParkWayUrlBuilder.buildUrl(context, isDebug, parkWayKey, retryCount);
        VolleyHttpClient.getInstance().getJson(context, url, null, new HttpCallbackListener() {
            @Override
            public void success(JSONObject jsonObject) {
                setReportJsonObject(jsonObject);
                completedCount++;

            }

            @Override
            public void fail(String errorCode) {
                // "-2" is the network-error code from VolleyHttpClient.toErrorCode and is passed
                // on without a prefix.
                if ("-2".equals(errorCode)) {
                    lastErrorCode = errorCode;
                } else {
                    lastErrorCode = ERROR_CODE_PARK_WAY + errorCode;
                }
                // A failure of either request starts a whole new round for both of them.
                retry();
            }
        });

    }

    private void requestReport() {
        System.out.println("=== getReportJson mCurrentRetryCount === " + retryCount);
        String url = ParkWayUrlBuilder.buildUrl(context, isDebug, parkWayKey + REPORT_SUFFIX, retryCount);
        VolleyHttpClient.getInstance().getJson(context, url, null, new HttpCallbackListener() {
            @Override
            public void success(JSONObject jsonObject) {
                // Kept as a string, because ReportJsonInfo is later built from text rather than
                // from the JSONObject.
                setReportJson(jsonObject.toString());
                completedCount++;

            }

            @Override
            public void fail(String errorCode) {

                if ("-2".equals(errorCode)) {
                    lastErrorCode = errorCode;
                } else {
                    lastErrorCode = ERROR_CODE_REPORT + errorCode;
                }
                retry();
            }
        });
    }

    private void retry() {
        retryCount++;
        // Zeroed so that a success left over from the failed round cannot count toward the new
        // one.
        completedCount = 0;
        // Drops every getJson request, including the sibling of the failed one, before both are
        // sent again.
        VolleyManager.getInstance(context).getRequestQueue().cancelAll("park_way");
        fetchParms();
    }


    private void registerRequestFinishedListener() {
        if (requestFinishedListener == null) {
            requestFinishedListener = new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    try {
                        // both the park-way config and the report JSON have arrived
                        if (completedCount == 2 && getReportJsonObject() != null && !TextUtils.isEmpty(getReportJson())) {
                            // Gson reads the config through its string form into ParkWayInfo field
                            // by field.
                            parkWayInfo = new Gson().fromJson(String.valueOf(getReportJsonObject()), ParkWayInfo.class);
                            ReportJsonInfo reportJsonInfo = new ReportJsonInfo(getReportJson());
                            if (getParmsListener() != null) {
                                System.out.println("=== getParmsSuccess ===");
                                // Reset before the callback, so that later finished requests on
                                // the queue cannot deliver success twice.
                                completedCount = 0;
                                getParmsListener().getParmsSuccess(getParkWayInfo(), reportJsonInfo);
                                return;
                            } else {
                                Log.e("ParkWayHttpHelper", "=== mParmsCallbackListener is null ===");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors, ReportJsonInfo errors and exceptions thrown by the success
                        // callback all land here as getParmsFail, which may carry the initial
                        // "-1".
                        if (getParmsListener() != null) {
                            completedCount = 0;
                            getParmsListener().getParmsFail(getLastErrorCode());
                        }
                    }

                    System.out.println("=== completedCount " + completedCount);
                }
            };
            VolleyManager.getInstance(context).getRequestQueue().addRequestFinishedListener(requestFinishedListener);
        }
    }


    private void setReportJsonObject(JSONObject reportJsonObject) {
        this.reportJsonObject = reportJsonObject;
    }

    private String getLastErrorCode() {
        return lastErrorCode;
    }

    private void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }


    private JSONObject getReportJsonObject() {
        return reportJsonObject;
    }

    private String getReportJson() {
        return this.reportJson;
    }

    private ParmsCallbackListener getParmsListener() {
        return this.parmsListener;
    }


    private ParkWayInfo getParkWayInfo() {
        return this.parkWayInfo;
    }


    /**
     * Cancels through VolleyManager with no tag, unlike retry, which only cancels "park_way"
     * requests.
     */
    public void cancelAll2() {
        VolleyManager.getInstance(context).cancelAll();
    }

}
