/*
 * Sends the SDK's HTTP and HTTPS requests over HttpURLConnection, taking the server from a host
 * list held in Constants.HttpsConstants. The public entry points build a URL from a host, either
 * the caller's or getFinalHost's, plus a port and path. They encode the parameters as a query or
 * body string through buildRequestParams, or as JSON through buildJsonParams. They then hand off
 * to one of several worker methods, which open the connection, write the body, time the call for
 * CommonReportUtils and read the reply. On a non-2xx reply or an exception, most workers call
 * disconnectAndNextHost to advance the instance's hostIndex and recurse with one fewer retry
 * against the newly chosen host, so a switched host stays in use for later requests. Every
 * request, including those named async, runs to completion on the calling thread: the sync path
 * returns an HttpResult, and the rest report through ResponseCallback before returning a boolean.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.common.util.LLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes part in the SDK lifecycle through LifecycleComponent; onCreate only zeroes createTime and
 * onDestroy does nothing, so hostIndex and finalHostUrl keep whatever host rotation earlier
 * requests produced.
 */
public class HttpEngine implements LifecycleComponent {
    public static final String TAG = "HttpsEngine";
    /**
     * Default connect timeout in milliseconds, paired with READ_TIMEOUT (10 s) by every worker
     * except postAsyncWithTimeouts, postAsyncWithShortTimeout and the middle attempts of
     * postAsyncPurchase.
     */
    public static final int CONNECT_TIMEOUT = 5000;
    public static final int READ_TIMEOUT = 10000;
    /**
     * Within this class, this and LONG_READ_TIMEOUT are used only by postAsyncPurchase, for
     * attempts whose remaining retry count is between 1 and 19.
     */
    public static final int SHORT_CONNECT_TIMEOUT = 8000;
    public static final int LONG_READ_TIMEOUT = 50000;

    public static final int MAX_RETRY_COUNT = 10;
    /**
     * Compared against the remaining retry count in retryUrl: counts below 10 sleep
     * LONG_RETRY_DELAY (30 s), and counts of 10 or more sleep SHORT_RETRY_DELAY (5 s).
     */
    public static final int RETRY_THRESHOLD = 10;
    public static final int LONG_RETRY_DELAY = 30000;
    public static final int SHORT_RETRY_DELAY = 5000;
    /**
     * Last host string produced by getFinalHost, with the scheme stripped. It is static, so it is
     * shared by every instance, while hostIndex belongs to one instance. It stays empty until the
     * host list first yields an entry.
     */
    public static String finalHostUrl = "";
    public volatile long createTime = 0;
    /**
     * Index into getHostList() that getFinalHost reads. disconnectAndNextHost raises it by one per
     * failed attempt, and no method in this class lowers it. It must stay below the list size, or
     * getFinalHost's get call throws.
     */
    public int hostIndex = 0;

    /**
     * 同步HTTP post请求
     *
     * @return 当返回值为空时，说明HTTP请求失败。
     */
    public HttpResult postSync(String path, Map<String, String> params) {
        // The host comes from the rotating host list, so a request made after earlier failures may
        // already target a later entry than the first.
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsSync(host, port, path, params);
    }

    public HttpResult postHttpsSync(String host, int port, String path, Map<String, String> params) {
        // Passes 0 retries, so exactly one attempt is made: a non-2xx reply gives code -2 and an
        // exception gives code 30990001.
        return postHttpsSyncWithRetry(host, port, path, params, null, 0);
    }

    /**
     * @param bundle post请求会在HttpResult中返回bundle
     */
    public HttpResult postSyncWithBundle(String path, Map<String, String> params, Bundle bundle) {
        // Same single-attempt path as postHttpsSync, but the caller's bundle is attached to the
        // result, and only a 2xx result carries it back.
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsSyncWithRetry(host, port, path, params, bundle, 0);
    }

    private HttpResult postHttpsSyncWithRetry(String host, int port, String path, Map<String, String> params, Bundle bundle, int retryCount) {
        // An empty host, which getFinalHost returns while the host list is empty and nothing was
        // cached before, or an empty path, yields null without any network access.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                String requestParams = Constants.HttpsConstants.buildRequestParams(params);
                return postSyncWithRetry(url, requestParams, bundle, retryCount, false);
            } catch (Exception e) {
                LLog.w("HttpsEngine", "postHttpsRequestSync:", e);
            }

        }
        return null;
    }

    /**
     * POST类型的同步请求,此方法会进行重试
     *
     * @param bundle     传递自定义参数,会在HttpResult中返回
     * @param retryCount 剩余的重试次数
     */
    private HttpResult postSyncWithRetry(URL url, String params, Bundle bundle, int retryCount,
                                         boolean useGzip) throws MalformedURLException {
        // A negative count ends the chain with null. Callers start at 0 or above and only recurse
        // while the count is positive, so this guards only direct misuse.
        if ((url == null) || (retryCount < 0)) {
            return null;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        // Without any network info the method returns null rather than an HttpResult, so the
        // caller cannot tell this case from an empty host or path.
        if (DeviceUtils.getNetworkInfo(context) == null) {
            return null;
        }

        HttpURLConnection connection = null;
        String resultJson;
        // Taken before openConnection, so the reported duration covers connecting, writing the
        // body and waiting for the response headers.
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Must be set before getOutputStream, which otherwise throws because the connection
            // would not accept a request body.
            connection.setDoOutput(true);

            // getOutputStream connects implicitly and sends the headers, so the later connect()
            // call has no further effect; the body is complete once the write helper closes this
            // stream.
            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();
            // Blocks until the status line arrives, up to the connect and read timeouts; a timeout
            // surfaces as an exception and takes the catch path.
            final int responseCode = connection.getResponseCode();
            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            // HTTP 200 and 206 both count as success here, matching HttpResult.isSuccess.
            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                InputStream inputStream = connection.getInputStream();
                // The body is read fully before returning; readStream yields null if reading
                // fails, and the result still reports the success code.
                resultJson = readStream(inputStream);
                return new HttpResult(responseCode, resultJson, bundle, null);
            } else {
                // Reported before the retry decision, so every failing attempt is logged, not only
                // the last.
                reportRequestFailed(url, responseCode);

                if (retryCount > 0) {
                    disconnectAndNextHost(connection);
                    // The retry keeps protocol, port and file (the path plus any query) but swaps
                    // the host for the list's current entry, which replaces a host the caller
                    // passed in. Once hostIndex is at the last entry, the same host is tried
                    // again.
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    return postSyncWithRetry(retryUrl, params, bundle, retryCount - 1, useGzip);
                }
                // The caller's bundle is not passed on here, so a failed HttpResult always has a
                // null bundle.
                return new HttpResult(-2, null, null, null);
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestSync:", e);
            if (retryCount > 0) {
                disconnectAndNextHost(connection);
                URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                return postSyncWithRetry(retryUrl, params, bundle, retryCount - 1, useGzip);
            }
            // Unlike the -2 path, this result carries the exception so callers can inspect it
            // through getError.
            return new HttpResult(30990001, null, null, e);
        } finally {
            // Each recursion level closes its own connection here, on success, failure and retry
            // alike, after any deeper retry has returned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream as text in the platform default charset (UTF-8 on Android). readLine
     * strips the line terminators, so a body of "a\nb" comes back as "ab". Null input gives null.
     */
    private String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "handleInputStream:", e);
            // Any partly read content is dropped; the caller sees null, the same as for a null
            // stream.
            return null;
        } finally {
            try {
                // Closing the reader also closes the connection's input stream; the connection
                // itself is released by the caller's finally block.
                reader.close();
            } catch (Exception e) {
                LLog.w("HttpsEngine", "handleInputStream:", e);
            }
        }
        return builder.toString();
    }

    /**
     * Sleeps, moves hostIndex forward and rebuilds the URL on the new host. Example for
     * postAsyncPurchase starting at 20: calls with counts 20 down to 10 sleep 5 s each (11 calls)
     * and counts 9 down to 1 sleep 30 s each (9 calls), so 325 s of waiting in total if every
     * attempt fails.
     */
    private URL retryUrl(int retryCount, URL url) throws MalformedURLException {
        try {
            if (retryCount < RETRY_THRESHOLD) {
                Thread.sleep(LONG_RETRY_DELAY);
            } else {
                Thread.sleep(SHORT_RETRY_DELAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes null because the current connection is closed by the caller's finally block once
        // the retry chain returns.
        disconnectAndNextHost(null);
        return new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
    }

    /**
     * Writes the body as text; with empty params nothing is written, and the POST goes out with an
     * empty body.
     */
    private void writeString(String params, OutputStream outputStream) {
        // Nothing to send
        if (TextUtils.isEmpty(params) || (outputStream == null)) {
            return;
        }

        // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

        try {
            writer.write(params);
            writer.flush();
        } catch (Exception e) {
            LLog.w("HttpsEngine", "writeStringToStream:", e);
        } finally {
            try {
                // Closing the writer closes the connection's output stream, which ends the request
                // body before the caller asks for the response code.
                writer.close();
            } catch (Exception e) {
                LLog.w("HttpsEngine", "writeStringToStream:", e);
            }
        }
    }

    /**
     * Logs one failed request through LLog.re with the resolved server IP as extras. A null URL is
     * ignored.
     */
    private void reportRequestFailed(URL url, int responseCode) {
        if (url == null) {
            return; // Just in case
        }
        JSONObject extras = new JSONObject();
        try {
            // A null IP is stored as an empty string, so the "ip" key is always present unless put
            // itself throws.
            String ip = Constants.HttpsConstants.queryIPAddress(url);
            extras.put("ip", ip == null ? "" : ip);
        } catch (JSONException e) {
            LLog.w("HttpsEngine", "onHttpRequestFailed:", e);
        }
        String message = "onHttpRequestFailed: " + url.getProtocol() + " request to "
                + url.getHost() + " path " + url.getFile() + " failed, responseCode = "
                + responseCode;
        LLog.re("HttpsEngine", message, extras);
    }

    /**
     * Same report as reportRequestFailed, but the message also carries the given body text,
     * appended right after "body-->". postAsyncPurchase uses it with code 0 and the request
     * parameters.
     */
    private void reportRequestFailedWithBody(URL url, int responseCode, String body) {
        if (url == null) {
            return; // Just in case
        }
        JSONObject extras = new JSONObject();
        try {
            String ip = Constants.HttpsConstants.queryIPAddress(url);
            extras.put("ip", ip == null ? "" : ip);
        } catch (JSONException e) {
            LLog.w("HttpsEngine", "onHttpRequestFailed:", e);
        }
        String message = "onHttpRequestFailed: " + url.getProtocol() + " request to "
                + url.getHost() + " path " + url.getFile() + " failed, responseCode = "
                + responseCode + "body-->" + body;
        LLog.re("HttpsEngine", message, extras);
    }

    /****************************异步***********************************************************/
    public boolean postHttpsAsyncWithCallback(String path, Map<String, String> params, ResponseCallback callback) {
        // Goes through getHttpsAsync, which posts: the body comes from buildRequestParams, there
        // is no bundle, and up to host-list-size retries are allowed.
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return getHttpsAsync(host, port, path, params, callback);
    }

    public boolean postHttpsAsyncWithBundle(String path, Map<String, String> params,
                                            Bundle bundle, ResponseCallback callback) {
        // Sends the parameters as a JSON body through postHttpsAsyncWithHostList, with one retry
        // allowed per host-list entry.
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsAsyncWithHostList(host, port, path, params, bundle, callback);
    }

    public boolean postHttpsAsyncFull(String path, Map<String, String> params, Bundle bundle,
                                      ResponseCallback callback, int retry, int connectTimeOut,
                                      int readTimeOut, boolean useGzip) {
        // The only entry point where the caller chooses the retry count and both timeouts; they
        // are kept unchanged across retries.
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsAsyncWithTimeouts(host, port, path, params, bundle,
                callback, retry, connectTimeOut, readTimeOut, useGzip);
    }

    /**
     * Builds an HTTPS URL and hands off to postAsyncWithTimeouts. Returns false without any
     * callback when host or path is empty.
     */
    private boolean postHttpsAsyncWithTimeouts(String host, int port, String path,
                                               Map<String, String> params, Bundle bundle,
                                               ResponseCallback callback,
                                               int retry, int connectTimeout, int readTimeout, boolean useGzip) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                // useGzip reaches only the parameter encoder. The worker below is passed false, so
                // the body is written as plain text either way.
                String requestParams = Constants.HttpsConstants.buildRequestParams(params, useGzip);
                boolean ret = postAsyncWithTimeouts(url, requestParams, bundle, callback, retry,
                        connectTimeout, readTimeout, false);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsync:", e);
                if (callback != null) {
                    // This path alone reports failures to build the request with code -1; the
                    // other entry points use 30990001.
                    callback.onError(-1, e, bundle);
                }
            }
        }
        return false;
    }

    /**
     * Posts a JSON body from buildJsonParams with Content-Type application/json. The retry budget
     * equals the number of configured hosts.
     */
    private boolean postHttpsAsyncWithHostList(String host, int port, String path, Map<String, String> params,
                                               Bundle bundle, ResponseCallback callback) {
        boolean ret;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                String requestParams = buildJsonParams(params);
                // Example: with three hosts and hostIndex at 0, a request failing every time goes
                // to hosts 0, 1, 2 and then 2 again, because disconnectAndNextHost stops at the
                // last index, so four attempts in all.
                int retry = getHostList().size();
                ret = postJsonAsyncWithRetry(url, requestParams, bundle, callback, retry, false);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Counterpart of postHttpsAsyncWithHostList for a buildRequestParams body, sent by
     * postAsyncWithRetry with one retry per configured host.
     */
    private boolean postHttpsAsyncWithRetryList(String host, int port, String path,
                                                Map<String, String> params, Bundle bundle,
                                                ResponseCallback callback) {
        boolean ret;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                String requestParams = Constants.HttpsConstants.buildRequestParams(params);
                int retry = getHostList().size();
                ret = postAsyncWithRetry(url, requestParams, bundle, callback, retry, false);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Sends a GET, with the encoded parameters appended to the path as a query. A negative retry
     * value, an empty host or an empty path returns false and never calls the callback.
     */
    public boolean getHttpsAsyncWithRetry(String host, int port, String path,
                                          Map<String, String> params, Bundle bundle,
                                          ResponseCallback callback, int retry) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path) && (retry >= 0)) {
            String requestParams = Constants.HttpsConstants.buildRequestParams(params);
            if (!TextUtils.isEmpty(requestParams)) {
                // The query becomes part of URL.getFile(), so retries in getAsyncWithRetry keep it
                // when they switch hosts.
                path += "?" + requestParams;
            }
            URL url;
            try {
                url = new URL("https", host, port, path);
                return getAsyncWithRetry(url, bundle, callback, retry);
            } catch (Exception e) {
                LLog.re("HttpsEngine", "getHttpsRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Despite the name, this posts: it routes through postHttpsAsyncWithRetryList with no bundle.
     */
    public boolean getHttpsAsync(String host, int port, String path, Map<String, String> params,
                                 ResponseCallback callback) {
        return postHttpsAsyncWithRetryList(host, port, path, params, null, callback);
    }

    /**
     * Single attempt through postAsyncSilent, which calls back only on a 2xx reply or an
     * exception; other status codes produce no callback.
     */
    public boolean postHttpsSilentAsyncWithCallback(String host, int port, String path,
                                                    Map<String, String> params,
                                                    ResponseCallback callback) {
        return postHttpsSilentAsync(host, port, path, params, null, callback);
    }


    /**
     * params序列化成Json
     */
    public boolean postHttpsAsyncHost(String path, Map<String, String> params,
                                      Bundle bundle, ResponseCallback callback) {
        // Posts a JSON body to the current list host with 0 retries, so a failure calls onError
        // once and no host switch follows.
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsAsyncJson(host, port, path, params, bundle, callback);
    }

    /**
     * Sends the caller's string unchanged as the POST body over HTTPS, with 0 retries.
     */
    public boolean postHttpsAsyncWithBody(String host, int port, String path,
                                          String params,
                                          Bundle bundle, ResponseCallback callback) {
        boolean ret;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                // With retry at 0, postAsyncWithRetry makes one attempt and never calls
                // disconnectAndNextHost.
                int retry = 0;
                ret = postAsyncWithRetry(url, params, bundle, callback, retry, false);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Plain-HTTP twin of postHttpsAsyncWithBody: a raw body and a single attempt.
     */
    public boolean postHttpAsyncWithBody(String host, int port, String path,
                                         String params,
                                         Bundle bundle, ResponseCallback callback) {
        boolean ret;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("http", host, port, path);
                int retry = 0;
                ret = postAsyncWithRetry(url, params, bundle, callback, retry, false);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Plain-HTTP POST of a buildRequestParams body, with a single attempt.
     */
    private boolean postHttpAsyncWithBundle(String host, int port, String path, Map<String, String> params,
                                            Bundle bundle, ResponseCallback callback) {
        boolean ret;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("http", host, port, path);
                String requestParams = Constants.HttpsConstants.buildRequestParams(params);
                int retry = 0;
                ret = postAsyncWithRetry(url, requestParams, bundle, callback, retry, false);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Plain-HTTP POST through postAsyncWithShortTimeout. The reserved flag is passed through as
     * given. With retry at 0, only the 2-second timeouts apply.
     */
    private boolean postHttpAsyncWithShortTimeout(String host, int port, String path, Map<String, String> params,
                                                  Bundle bundle, ResponseCallback callback, boolean reserved) {
        boolean ret;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("http", host, port, path);
                String requestParams = Constants.HttpsConstants.buildRequestParams(params);
                int retry = 0;
                ret = postAsyncWithShortTimeout(url, requestParams, bundle, callback, retry, false, reserved);
                return ret;
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Despite the name, this issues an HTTPS GET with 0 retries through getHttpsAsyncWithRetry.
     */
    public boolean postHttpAsyncWithRetry(String host, int port, String path, Map<String, String> params,
                                          Bundle bundle, ResponseCallback callback) {
        return getHttpsAsyncWithRetry(host, port, path, params, bundle, callback, 0);
    }

    /**
     * Plain-HTTP GET with a single attempt. The query is appended only when the encoded parameters
     * are non-empty.
     */
    public boolean getHttpAsyncWithBundle(String host, int port, String path, Map<String, String> params,
                                          Bundle bundle, ResponseCallback callback) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            String requestParams = Constants.HttpsConstants.buildRequestParams(params);
            if (!TextUtils.isEmpty(requestParams)) {
                path += "?" + requestParams;
            }
            try {
                URL url = new URL("http", host, port, path);
                return getAsyncWithRetry(url, bundle, callback, 0);
            } catch (MalformedURLException e) {
                LLog.re("HttpsEngine", "getHttpRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    public boolean getHttpsAsyncWithBundle(String host, int port, String path, Map<String, String> params,
                                           Bundle bundle, ResponseCallback callback) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            if (params != null) {
                // Unlike getHttpAsyncWithBundle, this appends "?" plus the encoded result whenever
                // the map is non-null, without checking whether the encoded string is empty.
                path += "?" + Constants.HttpsConstants.buildRequestParams(params);
            }
            try {
                URL url = new URL("https", host, port, path);
                return getAsyncWithRetry(url, bundle, callback, 0);
            } catch (MalformedURLException e) {
                LLog.re("HttpsEngine", "getHttpRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Single-attempt HTTPS POST through postAsyncSilent; retry is fixed at 0, which
     * postAsyncSilent only checks for being negative.
     */
    private boolean postHttpsSilentAsync(String host, int port, String path,
                                         Map<String, String> params, Bundle bundle, ResponseCallback callback) {
        int retry = 0;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                String requestParams = Constants.HttpsConstants.buildRequestParams(params);
                return postAsyncSilent(url, requestParams, bundle, callback, retry, false);
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 异步http post请求-retry
     *
     * @param bundle 传递自定义参数,会在callback中返回
     * @param retry  剩余的重试次数
     * @throws MalformedURLException
     */
    private boolean postAsyncWithRetry(URL url, String params, Bundle bundle,
                                       ResponseCallback callback, int retry, boolean useGzip) throws MalformedURLException {
        // Returns false for a null URL, a negative count, no network, or an exception on the last
        // attempt. It returns true whenever a status code arrived, even a failing one after
        // onError, so true means "the server answered", not success.
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        // No network is reported as -2 with a null exception, and no attempt or retry is made.
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);

            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
                return true;
            } else {
                // Unlike postSyncWithRetry and getAsyncWithRetry, this reports only the final
                // failing attempt; earlier non-2xx replies just move to the next host.
                if (retry > 0) {
                    disconnectAndNextHost(connection);
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    // Recursion keeps the outer connection open until the retry returns, so at
                    // most retry + 1 connections are held at once.
                    return postAsyncWithRetry(retryUrl, params, bundle, callback, retry-1, useGzip);
                } else {
                    reportRequestFailed(url, responseCode);
                    if (callback != null) {
                        callback.onError(responseCode, null, bundle);
                    }
                    // The callback has already received the HTTP status code through onError, yet
                    // the method returns true.
                    return true;
                }
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsync : url = " + url + ", exception = " + e);
            if (retry > 0) {
                disconnectAndNextHost(connection);
                URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                return postAsyncWithRetry(retryUrl, params, bundle, callback, retry-1, useGzip);
            } else {
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                // A final exception returns false, so an exception and a non-2xx reply can be told
                // apart by the return value as well as by the code.
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Closes the given connection if there is one, then moves hostIndex one step toward the end of
     * the host list, stopping at the last entry. Example: with two hosts, index 0 becomes 1, and
     * later calls leave it at 1.
     */
    public void disconnectAndNextHost(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
        final List<String> hostList = getHostList();
        // For an empty list, size() - 1 is -1, so the index never moves. A null list would throw
        // here.
        if (hostIndex < hostList.size() - 1) {
            hostIndex += 1;
        }
    }

    /**
     * Compresses the body with GZIP before writing it; empty params or a null stream writes
     * nothing, not even a GZIP header.
     */
    private void writeGzipString(String params, OutputStream outputStream) {
        // Nothing to send
        if (TextUtils.isEmpty(params) || (outputStream == null)) {
            return;
        }

        BufferedWriter writer = null;
        try {
            // The GZIPOutputStream constructor already writes the GZIP header to the connection
            // stream; if it throws, writer stays null and the finally block skips closing it.
            GZIPOutputStream gzipOut = new GZIPOutputStream(outputStream);
            writer = new BufferedWriter(new OutputStreamWriter(gzipOut));
            writer.write(params);
            writer.flush();
        } catch (Exception e) {
            LLog.w("HttpsEngine", "writeStringToStreamWithGzip:", e);
        } finally {
            try {
                if (writer != null) {
                    // close() finishes the deflater and writes the GZIP trailer; flush() alone
                    // leaves compressed data pending, so without this close the server would get a
                    // truncated stream.
                    writer.close();
                }
            } catch (Exception e) {
                LLog.w("HttpsEngine", "writeStringToStreamWithGzip:", e);
            }
        }
    }

    /**
     * Builds an HTTPS URL with a JSON body and makes a single attempt through
     * postJsonAsyncWithRetry.
     */
    private boolean postHttpsAsyncJson(String host, int port, String path,
                                       Map<String, String> params, Bundle bundle, ResponseCallback callback) {
        int retry = 0;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                String requestParams = buildJsonParams(params);
                return postJsonAsyncWithRetry(url, requestParams, bundle, callback, retry, false);
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsync:", e);
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Turns the map into a JSON object string. A null map throws NullPointerException, which every
     * caller shown catches as an exception. A duplicate key cannot occur in a Map, so each key
     * appears once.
     */
    public String buildJsonParams(Map<String, String> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            try {
                // Values accepted by AppUtils.isNumeric become JSON numbers through
                // Long.parseLong; all others are stored as JSON strings.
                if (AppUtils.isNumeric(entry.getValue())) {
                    json.put(entry.getKey(), Long.parseLong(entry.getValue()));
                } else {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                // If parsing or put throws, for example when a numeric-looking value does not fit
                // in a long, the exception is swallowed and that entry is left out of the JSON.
                e.printStackTrace();
            }
        }
        return json.toString();
    }


    /**
     * POST类型的异步请求, retry为0时不会进行重试
     *
     * @param bundle 传递自定义参数,会在callback中返回
     * @param retry  剩余的重试次数
     * @throws MalformedURLException
     */
    private boolean postJsonAsyncWithRetry(URL url, String params, Bundle bundle,
                                           ResponseCallback callback, int retry, boolean useGzip) throws MalformedURLException {
        // Same retry and return rules as postAsyncWithRetry; the difference is the JSON content
        // type set below.
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            // Tells the server to parse the body as JSON. The form-style workers set no
            // Content-Type.
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setUseCaches(false);

            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);

            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
                return true;
            } else {
                if (retry > 0) {
                    disconnectAndNextHost(connection);
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    return postJsonAsyncWithRetry(retryUrl, params, bundle, callback, retry - 1, useGzip);
                } else {
                    reportRequestFailed(url, responseCode);
                    if (callback != null) {
                        callback.onError(responseCode, null, bundle);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsync : url = " + url + ", exception = " + e);
            if (retry > 0) {
                disconnectAndNextHost(connection);
                URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                return postJsonAsyncWithRetry(retryUrl, params, bundle, callback, retry - 1, useGzip);
            } else {
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * GET异步请求,retry为0时不进行重试
     *
     * @throws MalformedURLException
     */
    private boolean getAsyncWithRetry(URL url, Bundle bundle, ResponseCallback callback,
                                      int retry) throws MalformedURLException {
        // Same return rules as the POST workers: true once any status code arrives, and false for
        // no network, invalid input or a final exception.
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            // No setDoOutput call is made, so the request carries no body; all parameters must
            // already be in the URL's query.
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            if ((responseCode == HttpURLConnection.HTTP_OK) || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
                return true;
            } else {
                // Every failing attempt is reported before deciding whether to retry, like
                // postSyncWithRetry and unlike the async POST workers.
                reportRequestFailed(url, responseCode);
                if (retry > 0) {
                    disconnectAndNextHost(connection);
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    return getAsyncWithRetry(retryUrl, bundle, callback, retry - 1);
                } else {
                    if (callback != null) {
                        callback.onError(responseCode, null, bundle);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsync : url = " + url + ", exception = " + e);
            if (retry > 0) {
                disconnectAndNextHost(connection);
                URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                return getAsyncWithRetry(retryUrl, bundle, callback, retry - 1);
            } else {
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * POST类型的异步请求
     *
     * @param retry 剩余的重试次数
     * @throws MalformedURLException
     */
    private boolean postAsyncWithTimeouts(URL url, String params, Bundle bundle,
                                          ResponseCallback callback,
                                          int retry, int connectTimeout,
                                          int readTimeout, boolean useGzip) throws MalformedURLException {
        // Differs from postAsyncWithRetry only in taking both timeouts from the caller, in
        // milliseconds.
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);

            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
                return true;
            } else {
                if (retry > 0) {
                    disconnectAndNextHost(connection);
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    // Retries pass the same timeouts on, so every attempt in the chain uses the
                    // caller's values.
                    return postAsyncWithTimeouts(retryUrl, params, bundle, callback, retry-1,
                            connectTimeout, readTimeout, useGzip);
                } else {
                    reportRequestFailed(url, responseCode);
                    if (callback != null) {
                        callback.onError(responseCode, null, bundle);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsync : url = " + url + ", exception = " + e);
            if (retry > 0) {
                disconnectAndNextHost(connection);
                URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                return postAsyncWithTimeouts(retryUrl, params, bundle, callback, retry-1,
                        connectTimeout, readTimeout, useGzip);
            } else {
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * POST类型的异步请求, 连接与读取超时均为2000毫秒, 重试时改用默认超时
     *
     * @param reserved 未使用
     * @throws MalformedURLException
     */
    private boolean postAsyncWithShortTimeout(URL url, String params, Bundle bundle,
                                              ResponseCallback callback, int retry, boolean useGzip,
                                              boolean reserved) throws MalformedURLException {
        // Only the first attempt uses the 2000 ms timeouts. A retry continues in
        // postAsyncWithRetry, which also chooses the remaining hosts and callback rules.
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.setDoOutput(true);

            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
                return true;
            } else {
                if (retry > 0) {
                    disconnectAndNextHost(connection);
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    // From here the retry chain runs in postAsyncWithRetry with retry - 1 retries
                    // left.
                    return postAsyncWithRetry(retryUrl, params, bundle, callback, retry-1, useGzip);
                } else {
                    reportRequestFailed(url, responseCode);
                    if (callback != null) {
                        callback.onError(responseCode, null, bundle);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsync : url = " + url + ", exception = " + e);
            if (retry > 0) {
                disconnectAndNextHost(connection);
                URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                return postAsyncWithRetry(retryUrl, params, bundle, callback, retry-1, useGzip);
            } else {
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Despite the name, this posts: it uses postHttpsAsyncWithRetryList with the current list host
     * and one retry per host.
     */
    public boolean getHttpsAsyncHost(String path, Map<String, String> params,
                                     Bundle bundle, ResponseCallback callback) {
        final String finalHttpsHost = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsAsyncWithRetryList(finalHttpsHost, port, path, params, bundle, callback);
    }

    /**
     * Despite "Silent", this routes to the purchase path, which allows 20 retries and may call
     * back before the retry chain ends.
     */
    public boolean postHttpsAsyncHostSilent(String path, Map<String, String> params, ResponseCallback callback) {
        final String host = getFinalHost();
        final int port = Constants.HttpsConstants.getPort();
        return postHttpsSilentAsyncPurchase(host, port, path, params, callback);
    }

    private boolean postHttpsSilentAsyncPurchase(String host, int port, String path,
                                                 Map<String, String> params, ResponseCallback callback) {
        // Count 20 also acts as a marker in postAsyncPurchase: it picks the default timeouts and
        // triggers the early onError call on the first exception.
        int retry = 20;//特殊接口重试20次！！！
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            URL url;
            try {
                url = new URL("https", host, port, path);
                String requestParams = Constants.HttpsConstants.buildRequestParams(params);
                // No bundle is passed, so every callback from this path receives null as the
                // bundle.
                return postAsyncPurchase(url, requestParams, null, callback, retry, false);
            } catch (Exception e) {
                LLog.re("HttpsEngine", "postHttpsRequestAsyncPurchase:", e);
                if (callback != null) {
                    callback.onError(30990001, e, null);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the cached value without consulting the host list, so it stays empty until
     * getFinalHost has run with a non-empty list.
     */
    public static String getFinalHostUrl() {
        LLog.d(TAG, "=== getFinalHostUrl " + finalHostUrl);
        return finalHostUrl;
    }

    public String getFinalHost() {
        if ((getHostList() == null) || getHostList().isEmpty()) {
            LLog.re(TAG, "=== error getFinalHost List is null ===");
        } else {
            // replaceAll treats its argument as a regular expression; these two prefixes have no
            // special characters, so they are removed literally wherever they occur.
            finalHostUrl = getHostList().get(hostIndex).replaceAll("https://", "")
                    .replaceAll("http://","");
            LLog.d(TAG, "FinalHost  = " + finalHostUrl);
        }
        return finalHostUrl;
    }

    /**
     * The list is fetched again on each call, so getFinalHost may read it up to three times for a
     * single lookup.
     */
    public List<String> getHostList() {
        return Constants.HttpsConstants.getHostList();
    }

    /**
     * Retry scheme used by postHttpsSilentAsyncPurchase. An exception on any attempt sleeps,
     * switches host and recurses here. A non-2xx reply instead hands the rest of the chain to
     * postAsyncWithRetry, with no sleep and default timeouts.
     */
    private boolean postAsyncPurchase(URL url, String params, Bundle bundle, ResponseCallback callback,
                                      int retry, boolean useGzip) throws MalformedURLException {
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            // Example: starting from 20, the first attempt uses 5 s / 10 s, retries with 19 down
            // to 1 left use 8 s / 50 s, and the last attempt at 0 goes back to 5 s / 10 s.
            if ((retry > 0) && (retry != 20)) {
                connection.setConnectTimeout(SHORT_CONNECT_TIMEOUT);
                connection.setReadTimeout(LONG_READ_TIMEOUT);
            } else {
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
            }
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
                return true;
            } else {
                if (retry > 0) {
                    disconnectAndNextHost(connection);
                    URL retryUrl = new URL(url.getProtocol(), getFinalHost(), url.getPort(), url.getFile());
                    // Example: a 500 on the first attempt continues in postAsyncWithRetry with 19
                    // retries left, and only that chain's last failing reply is reported.
                    return postAsyncWithRetry(retryUrl, params, bundle, callback, retry-1, useGzip);
                } else {
                    reportRequestFailed(url, responseCode);
                    if (callback != null) {
                        callback.onError(responseCode, null, bundle);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsyncPurchase: url = " + url + ", exception = " + e);
            // Logged on every exception, with code 0 and the request parameters in the message.
            reportRequestFailedWithBody(url, 0, params);
            if (retry > 0) {
                // The callback hears about the first exception at once while retries continue, so
                // the same request can later also produce onResponse or another onError.
                if (retry == 20) {//第一次失败时回调
                    if (callback != null) {
                        callback.onError(30990001, e, bundle);
                    }
                }
                // retryUrl sleeps before the next attempt while this frame's connection stays
                // open; it is closed only when the chain unwinds through this finally block.
                return postAsyncPurchase(retryUrl(retry, url), params, bundle, callback, retry-1, useGzip);
            } else {
                if (callback != null) {
                    callback.onError(30990001, e, bundle);
                }
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Makes one attempt with no retry and no host switch. A non-2xx reply returns true without
     * calling the callback, so only a 2xx reply or an exception is ever reported.
     */
    private boolean postAsyncSilent(URL url, String params, Bundle bundle, ResponseCallback callback,
                                    int retry, boolean useGzip) {
        if ((url == null) || (retry < 0)) {
            return false;
        }

        Context context = SDKRuntime.getInstance().getApplicationContext();
        if (DeviceUtils.getNetworkInfo(context) == null) {
            if (callback != null) {
                callback.onError(-2, null, bundle);
            }
            return false;
        }

        HttpURLConnection connection = null;
        final long startTime = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);

            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            if (useGzip) {
                writeGzipString(params, outputStream);
            } else {
                writeString(params, outputStream);
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            //加入性能日志
            final long endTime = System.currentTimeMillis();
            final long startTimes = endTime - startTime;
            CommonReportUtils.sendNetworkMonitorLog(startTimes, url.toString());

            // Any other status code falls through with no callback and no failure report.
            if ((responseCode == HttpURLConnection.HTTP_OK)
                    || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                if (callback != null) {
                    String res = readStream(connection.getInputStream());
                    callback.onResponse(responseCode, res, bundle);
                }
            }
            return true;
        } catch (Exception e) {
            LLog.re("HttpsEngine", "postHttpRequestAsync : url = " + url + ", exception = " + e);
            if (callback != null) {
                // This path alone reports exceptions with 30990003, so callers can tell silent
                // requests apart from the 30990001 used elsewhere.
                callback.onError(30990003, e, bundle);
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onCreate() {
        // Only createTime is reset; hostIndex and the static finalHostUrl keep their values across
        // lifecycle restarts.
        createTime = 0;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Result of the synchronous post path, with public mutable fields and matching getters and
     * setters.
     */
    public static final class HttpResult {

        /**
         * HTTP 200 or 206 on success; otherwise -2 for a failed status after retries or 30990001
         * for an exception.
         */
        public int code;

        /**
         * Response text with line breaks removed by readStream; null on failure, and also null on
         * success if reading the stream failed.
         */
        public String body;

        /**
         * Set only on success; both failure results from postSyncWithRetry pass null here.
         */
        public Bundle bundle;

        /**
         * Set only for the exception result (code 30990001); null for success and for the -2
         * failure.
         */
        public Exception error;

        public HttpResult(int code, String body, Bundle bundle, Exception e) {
            this.code = code;
            this.body = body;
            this.bundle = bundle;
            this.error = e;
        }

        public Exception getError() {
            return error;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public void setError(Exception error) {
            this.error = error;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public int getCode() {
            return code;
        }

        public String getBody() {
            return body;
        }

        /**
         * Checks only the code, so a 200 result with a null body still counts as a success.
         */
        public boolean isSuccess() {
            return (code == HttpURLConnection.HTTP_OK)
                    || (code == HttpURLConnection.HTTP_PARTIAL);
        }
    }

    /**
     * Receives results from the async methods. Exactly one method is called per request, except on
     * the purchase path, which can call onError early and then report again after retrying.
     */
    public interface ResponseCallback {
        /**
         * The code is the HTTP status for a failed reply, -2 for no network, -1 or 30990001 for
         * request-building errors and exceptions, or 30990003 from the silent path; e is null for
         * status and no-network failures.
         */
        void onError(int code, Exception e, Bundle bundle);

        /**
         * Called only for 200 or 206; res is null if reading the body failed.
         */
        void onResponse(int code, String res, Bundle bundle);
    }
}
