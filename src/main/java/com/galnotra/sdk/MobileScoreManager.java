/*
 * Requests a device-model score from the server and publishes the result as a broadcast.
 * requestMobileScore collects GPU and SoC strings plus identifier parameters. It asks isRequestDue
 * whether the cached reply has expired, then hands the parameters, that flag and any cached JSON
 * to handler 18. Replies arrive through responseListener, which onCreate registers under observer
 * key 0. A successful reply is parsed into a MobileScoreInfo, stored in SharedPreferences with a
 * timestamp when a fresh request was due, and broadcast. needRequest, prefs and the static
 * delayMinutes are shared between these steps.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.MobileScoreInfo;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机型评分接口
 */
public class MobileScoreManager extends BaseManager {
    public static final String TAG = "MobileScoreManager";

    /**
     * Filled on the first request and reused, so AppUtils is queried again only while a value is
     * still empty.
     */
    public String gpuInfo = "";
    public String socInfo = "";

    /**
     * Minimum minutes between fresh requests, with a default of 1440, which is 24 hours. It is
     * static, so every instance shares it, and isRequestDue overwrites it from the stored value.
     */
    public static int delayMinutes = 24*60;
    /**
     * Set by requestMobileScore before the handler is called and read later by parseResponse, so
     * only a reply to a due request refreshes the cache.
     */
    public boolean needRequest;
    /**
     * Created lazily by whichever method needs it first; every use checks it for null again.
     */
    public SharedPreferences prefs;

    /**
     * 注册监听
     */
    public ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onFailure(Map<String, String> params, int errCode) {
            // On failure an empty score object is still broadcast, with success set to false, so
            // receivers always get an answer.
            MobileScoreInfo scoreInfo = new MobileScoreInfo();
            MobileScoreManager.this.broadcastScore(scoreInfo, false);
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A null or empty reply returns early, so nothing is broadcast in that case.
            if (response == null || response.length() <= 0) {
                return;
            }
            MobileScoreInfo mobileScoreInfo = parseResponse(response);
            notifyScore(MobileScoreManager.this, mobileScoreInfo);
        }
    };

    /**
     * 解析返回的数据
     * @param response 响应
     * @return 返回的机型评分对象
     */
    private MobileScoreInfo parseResponse(JSONObject response) {
        // Scalar fields come only from the first element of "list". Every element, the first
        // included, is also kept as a map of string values.
        MobileScoreInfo mobileScoreInfo = new MobileScoreInfo();
        if(response != null){
            LLog.e(TAG,response.toString());
            JSONArray array = response.optJSONArray("list");
            if (array != null && array.length() > 0) {
                fillScoreFields(mobileScoreInfo,array);
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    JSONObject obj = array.optJSONObject(i);
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {
                        String k = String.valueOf(it.next());
                        String v = obj.optString(k);
                        map.put(k, v);
                    }
                    mobileScoreInfo.addMobileScoreMap(map);
                }
            }
            if(needRequest){
                if(prefs == null){
                    prefs = SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_ODD_DEVICE_RECORD, Context.MODE_PRIVATE);
                }
                if(prefs != null){
                    // The raw reply and the current time are written so later calls can reuse the
                    // reply until delayMinutes have passed.
                    prefs.edit().putString("mobile_score_json_object_str",response.toString()).apply();
                    prefs.edit().putLong("mobile_score_request_time",System.currentTimeMillis()).apply();
                }
            }
        }
        return mobileScoreInfo;
    }

    /**
     * 指定Action广播结果
     * @param mobileScoreInfo 机型评分对象
     */
    private void broadcastScore(MobileScoreInfo mobileScoreInfo) {
        // Results reached through notifyScore are always flagged as successful.
        broadcastScore(mobileScoreInfo, true);
    }

    private void broadcastScore(MobileScoreInfo mobileScoreInfo, boolean success) {
        // The action string comes from the application context, so only receivers that listen for
        // that action get the result.
        String action = Constants.BroadcastConstants.getRequiredAction(SDKRuntime.getInstance().getApplicationContext());
        Intent intent = new Intent(action);
        Bundle ext = new Bundle();
        ext.putSerializable("mobile_score",mobileScoreInfo);
        intent.putExtras(ext);
        intent.putExtra("success", success);
        // The fixed type 46 lets receivers tell this result apart from other broadcasts that use
        // the same action.
        intent.putExtra("type", 46);
        SDKRuntime.getInstance().sendBroadcast(intent);
    }


    /**
     * 字段填充
     */
    private void fillScoreFields(MobileScoreInfo mobileScoreInfo, JSONArray array) {
        // Each field is copied only when its key exists. A value of the wrong type throws, and the
        // catch then ends filling, so fields already set stay and the rest keep their defaults.
        try {
            if(array != null && array.length() > 0){
                JSONObject object = array.optJSONObject(0);
                if(object == null){
                    return;
                }
                if(object.has("match_result")){
                    mobileScoreInfo.setMatchResult(object.getString("match_result"));
                }
                if(object.has("android_opengl_ver")){
                    mobileScoreInfo.setAndroidOpenglVer(object.getString("android_opengl_ver"));
                }
                if(object.has("android_vulkan_ver")){
                    mobileScoreInfo.setAndroidVulkanVer(object.getString("android_vulkan_ver"));
                }
                if(object.has("apple_graph_api_ver")){
                    mobileScoreInfo.setAppleGraphApiVer(object.getString("apple_graph_api_ver"));
                }
                if(object.has("cpu_Ins")){
                    mobileScoreInfo.setCpuIns(object.getString("cpu_Ins"));
                }
                if(object.has("cpu_core")){
                    mobileScoreInfo.setCpuCore(object.getInt("cpu_core"));
                }
                if(object.has("cpu_core_arch")){
                    mobileScoreInfo.setCpuCoreArch(object.getString("cpu_core_arch"));
                }
                if(object.has("cpu_freq_ghz")){
                    mobileScoreInfo.setCpuFreqGhz(object.getDouble("cpu_freq_ghz"));
                }
                if(object.has("cpu_model")){
                    mobileScoreInfo.setCpuModel(object.getString("cpu_model"));
                }
                if(object.has("device_model")){
                    mobileScoreInfo.setDeviceModel(object.getString("device_model"));
                }
                if(object.has("gpu_freq_mhz")){
                    mobileScoreInfo.setGpuFreqMhz(object.getInt("gpu_freq_mhz"));
                }
                if(object.has("gpu_gflops")){
                    mobileScoreInfo.setGpuFflops(object.getDouble("gpu_gflops"));
                }
                if(object.has("gpu_manu")){
                    mobileScoreInfo.setGpuManu(object.getString("gpu_manu"));
                }
                if(object.has("gpu_model")){
                    mobileScoreInfo.setGpuModel(object.getString("gpu_model"));
                }
                if(object.has("mb_geekbench")){
                    mobileScoreInfo.setMbGeekbench(object.getDouble("mb_geekbench"));
                }
                if(object.has("mem_arch")){
                    mobileScoreInfo.setMemArch(object.getString("mem_arch"));
                }
                if(object.has("mem_band_gbs")){
                    mobileScoreInfo.setMemBandGbs(object.getString("mem_band_gbs"));
                }
                if(object.has("soc_manu")){
                    mobileScoreInfo.setSocManu(object.getString("soc_manu"));
                }
                if(object.has("soc_model")){
                    mobileScoreInfo.setSocModel(object.getString("soc_model"));
                }
                if(object.has("soc_series")){
                    mobileScoreInfo.setSocSeries(object.getString("soc_series"));
                }
                if(object.has("storage_type")){
                    mobileScoreInfo.setStorageType(object.getString("storage_type"));
                }
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * 通知评结果
     * @param mobileScoreInfo 机型评分类
     */
    public static void notifyScore(MobileScoreManager mobileScoreManager, MobileScoreInfo mobileScoreInfo) {
        mobileScoreManager.broadcastScore(mobileScoreInfo);
    }

    /**
     * Returns the stored reply as JSON. It returns null when preferences are unavailable, when
     * nothing is stored, or when the stored text is not valid JSON.
     */
    private JSONObject getCachedResponse() {
        JSONObject ret = null;
        if(prefs == null){
            prefs = SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_ODD_DEVICE_RECORD, Context.MODE_PRIVATE);
        }
        if(prefs != null){
            String str = prefs.getString("mobile_score_json_object_str","");
            if(!TextUtils.isEmpty(str)){
                try {
                    ret = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * A new request is due when there are no preferences, when no reply is cached, when no
     * timestamp exists, or when the stored interval has passed. For example, with a delay of 1440
     * and a last request 25 hours ago, the elapsed time is 90,000,000 ms. That is 1500 minutes,
     * and 1500 ≥ 1440 gives true.
     */
    private boolean isRequestDue() {
        boolean ret = false;
        if (prefs == null) {
            prefs = SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_ODD_DEVICE_RECORD, Context.MODE_PRIVATE);
        }
        if(prefs != null){
            if (!prefs.contains("mobile_score_json_object_str")) {
                ret = true;
            } else {
                // The persisted delay, not the static field, decides expiry here; 1440 is used
                // when none has been saved.
                delayMinutes = prefs.getInt("mobile_score_delay_time",24*60);
                if (prefs.contains("mobile_score_request_time")) {
                    long time = prefs.getLong("mobile_score_request_time", 0);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = null;
                    Date date = null;
                    try {
                        // Formatting to second precision and parsing back drops the milliseconds
                        // from both times before they are subtracted.
                        String str = format.format(new Date(time));
                        String current = format.format(new Date(System.currentTimeMillis()));
                        now = format.parse(current);
                        date = format.parse(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long l = now.getTime() - date.getTime();
                    if(l > 0){
                        long day = l / (24 * 60 * 60 * 1000);
                        long hour = (l / (60 * 60 * 1000) - day * 24);
                        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

                        // 距上次请求的总分钟数达到延时时间才重新请求
                        if(l / (60 * 1000) >= delayMinutes){
                            ret = true;
                        }
                    }else{
                        prefs.edit().putLong("mobile_score_request_time",System.currentTimeMillis()).apply();
                        ret = true;
                    }
                }else{
                    // A cached reply with no timestamp is treated as expired, and timing starts
                    // from now.
                    prefs.edit().putLong("mobile_score_request_time",System.currentTimeMillis()).apply();
                    ret = true;
                }
            }
        }else{
            ret = true;
        }
        return ret;
    }

    /**
     * 设置延时时间
     * @param delay 延时分钟数
     */
    public void setDelayMinutes(int delay){
        // The static field changes for all instances. The value is persisted only if preferences
        // are available, and isRequestDue reads that persisted value.
        delayMinutes = delay;
        if (prefs == null) {
            prefs = SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_ODD_DEVICE_RECORD, Context.MODE_PRIVATE);
        }
        if(prefs != null){
            prefs.edit().putInt("mobile_score_delay_time",delay).apply();
        }
    }

    /**
     * 请求机型评分
     */
    public void requestMobileScore() {
        if(TextUtils.isEmpty(gpuInfo)){
            gpuInfo = AppUtils.getGPUInfo();
        }
        if(TextUtils.isEmpty(socInfo)){
            socInfo = AppUtils.getSocInfo();
        }
        Map<String,String> params = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
        params.put("soc_model",socInfo);
        params.put("gpu_model",gpuInfo);

        // This must run before the handler call so that parseResponse sees the same decision when
        // the reply arrives.
        needRequest = isRequestDue();
        ((ScoreRequestHandler)SDKRuntime.getInstance().getHandler(18)).requestScore(params,null,needRequest,getCachedResponse());
    }

    @Override
    public void onCreate() {
        // Observer key 0 is how replies reach responseListener; without this registration no score
        // is ever broadcast.
        SDKRuntime.getInstance().addObserver(responseListener, 0);
    }

    @Override
    public void onDestroy() {
        // Removing the listener here stops replies after destruction from triggering broadcasts.
        SDKRuntime.getInstance().deleteObserver(responseListener);
    }
}
