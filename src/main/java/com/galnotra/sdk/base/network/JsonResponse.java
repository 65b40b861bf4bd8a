package com.galnotra.sdk.base.network;

import org.json.JSONObject;

/**
 * A reply of the account server: {"err_code": 0, "err_msg": "", "data": {...}}. err_code 0 is a
 * success; data is the reply's "data" object, or the whole reply when it has none.
 */
public class JsonResponse {
    private final int errCode;
    private final String errMsg;
    private final JSONObject data;
    private final JSONObject result;

    private JsonResponse(JSONObject result) {
        this.result = result;
        this.errCode = result.optInt("err_code", 0);
        this.errMsg = result.optString("err_msg", "");
        JSONObject d = result.optJSONObject("data");
        this.data = d != null ? d : result;
    }

    /** The parsed reply to the request at this path; null when the text is no JSON object. */
    public static JsonResponse parseData(String path, String text) {
        if (text == null) return null;
        try {
            return new JsonResponse(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return errCode == 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getResult() {
        return result;
    }
}
