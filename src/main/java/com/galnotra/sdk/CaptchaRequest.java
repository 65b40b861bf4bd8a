/*
 * Submits a human-verification result, a ticket plus a random string, to the configured captcha
 * server and reports the outcome to observers under request code 52. submitCaptchaResult builds
 * the parameters and looks up the command path for code 52. sendRequest then checks the URL and
 * command, posts the HTTPS call onto the protocol thread and parses the reply. Each path ends in
 * one notifyObservers call: success carries the captcha_id from the reply's data object, and
 * failure carries an error code and an empty string.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 人机验证：提交验证码结果，返回 captcha_id  */
public class CaptchaRequest extends BaseProtoHandler {

    public static final String TAG = "lilith_captcha";
    @Override
    public void onReceive(int requestId, Map<String, String> request, Bundle response, boolean isSuccess, int errorCode, JSONObject eventData) {

        }


    private void sendRequest(final String cmd, final Map<String,String> params) {
        final  String captchaUrl = SDKRuntime.getInstance().getConfigParmsInfo().getCaptchaUrl();
        // An empty configured URL or a missing command, for example when code 52 has no path in
        // the map, fails at once on the caller's thread without any network call.
        if(TextUtils.isEmpty(captchaUrl)||TextUtils.isEmpty(cmd) ){
            notifyObservers(52, false, 10990102,"");
            return;}
            // The call starts on the protocol handler thread, so submitCaptchaResult returns
            // before any result is reported.
            SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(()->{
                try {
                    // Both scheme prefixes are removed and the port is passed separately, so the
                    // engine gets only host and path.
                    SDKRuntime.getInstance().getHttpsEngine().postHttpsAsyncWithBody(captchaUrl.replaceAll("https://", "").replaceAll("http://", ""),
                            Constants.HttpsConstants.getPort(), cmd, Constants.HttpsConstants.buildRequestParams(params),
                            null, new HttpEngine.ResponseCallback() {
                                @Override
                                public void onError(int errorCode,  Exception e,  Bundle o) {
                                    LLog.re(TAG,"server fail, errCode = "+errorCode);
                                    notifyObservers(52, false, errorCode, "");
                                }

                                @Override
                                public void onResponse(final int code, final String jsonString, final Bundle clientContext) {
                                      LLog.reportTraceDebugLog(TAG,jsonString);
                                    if (TextUtils.isEmpty(jsonString)) {
                                        notifyObservers(52, false, 10990105, "");
                                        return;
                                    }
                                    try {
                                        JSONObject jso = new JSONObject(jsonString);
                                        // A reply without a data object fails but still passes the
                                        // HTTP code. When data is present, a missing captcha_id
                                        // gives an empty string that is still reported as success.
                                        JSONObject jsoResult = jso.optJSONObject("data");
                                        if (jsoResult != null) {
                                            String ticket = jsoResult.optString("captcha_id");
                                            notifyObservers(52, true,code, ticket);
                                        }else {
                                            notifyObservers(52, false,code, "");
                                        }
                                    } catch (Exception e) {
                                        // Unparseable JSON is reported as a failure carrying the
                                        // HTTP code.
                                        notifyObservers(52,false, code, "");
                                        e.printStackTrace();
                                    }
                                }
                            });
                }catch (Exception e){
                    // Exceptions thrown while starting the call are reported with code -1.
                    notifyObservers(52, false, -1, "");
                    e.printStackTrace();
                }
            });

    }
    /**
     * 功能：提交验证码结果
            * @param ticket ticket
     * @param randStr 验证码随机串
     */
    public void submitCaptchaResult(String ticket,String randStr) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("captcha_ticket",ticket);
        params.put("captcha_randstr",randStr);
       // A null command from the map is caught by the emptiness check in sendRequest.
       String cmd = Constants.HttpsConstants.CMD_FILE_MAP.get(52);
        sendRequest(cmd,params);
    }
}
