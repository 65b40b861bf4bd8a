/*
 * Routes login-related update events to empty hooks, chosen by event code and success flag, and
 * offers fillLoginParams to copy credentials from a response into request parameters. Codes 2, 3,
 * 5 and 306 map to onSucceeded or onLoginFailedWithData, 605 maps to onFinished or
 * onCancelledWithData, and 606 maps to onCancelled or onLoginFailed. The dispatch is final, so
 * subclasses override only the hooks.
 */
package com.galnotra.sdk;

import android.text.TextUtils;

import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录结果观察类
 */
public class LoginResultHandler2 extends UpdateObserver {

    @Override
    public final void onUpdate(int type, Object[] results) {
        if( type != 2
                && type != 5
                && type != 3
                && type != 306
                && type != 605
                && type != 606) {
            return;
        }
        // Code 606 needs only three elements because its hooks take no JSON; the other codes need
        // four. For example, a 605 event with three elements is dropped.
        if( results == null || results.length < (type == 606 ? 3 : 4)) {
            return;
        }

        boolean isSucceeded = (boolean) results[0];
        if( isSucceeded ) {
            if( type == 2 || type == 3 || type == 5 || type == 306) {
                onSucceeded((int) results[1], (Map<String, String>) results[2], (JSONObject) results[3]);
            } else if( type == 605 ) {
                onFinished( (int) results[1], (Map<String, String>) results[2], (JSONObject) results[3]);
            } else if( type == 606 ) {
                onCancelled( (int) results[1], (Map<String, String>) results[2]);
            }
        } else {
            if( type == 2 || type == 3 || type == 5 || type == 306) {
                onLoginFailedWithData( (int) results[1], (Map<String, String>) results[2], (JSONObject) results[3]);
            } else if( type == 605 ) {
                onCancelledWithData( (int) results[1], (Map<String, String>) results[2], (JSONObject) results[3]);
            } else if( type == 606 ) {
                onLoginFailed( (int) results[1], (Map<String, String>) results[2]);
            }
        }
    }

    /**
     * 登录类型为15时，将返回数据中的open_id和access_token填入params中
     * @param attrs 登录请求参数
     * @param data 返回的数据
     * @param params 待填充的参数
     * @return 缺少open_id或access_token时返回false，否则返回true
     */
    public boolean fillLoginParams(Map<String, String> attrs, JSONObject data, Map<String, String> params) {
        // When the parsed type is null or not 15, nothing is written to params and the method
        // returns true.
        LoginType loginType = Constants.HttpsConstants.parseLoginTypeFromAttrs(attrs);
        if(loginType != null && loginType.getLoginType() == 15) {
            String player_id = null;
            String accessToken = null;
            if( data != null) {
                try {
                    // An absent key leaves the value null, which fails the check below.
                    if( data.has("open_id") ) {
                        player_id = data.optString("open_id");
                    }
                    if( data.has("access_token") ) {
                        accessToken = data.optString("access_token");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty string counts as missing, the same as an absent key.
            if( TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(player_id) ) {
                return false;
            } else {
                // Response keys are renamed here: open_id is stored as player_id and access_token
                // as pass.
                params.put("player_id", player_id);
                params.put("pass", accessToken);
            }
        }

        return true;
    }

    public void onFinished(int requestType, Map<String, String> params, JSONObject obj) {}
    public void onLoginFailed(int requestType, Map<String, String> params) {}

    public void onSucceeded(int requestType, Map<String, String> params, JSONObject obj) {}
    public void onLoginFailedWithData(int requestType, Map<String, String> params, JSONObject obj) {}
    public void onCancelled(int requestType, Map<String, String> params) {}
    public void onCancelledWithData(int requestType, Map<String, String> params, JSONObject obj) {}


}
