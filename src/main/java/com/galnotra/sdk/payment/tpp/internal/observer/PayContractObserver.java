/*
 * Turns contract responses of types 41, 42 and 43 into typed callbacks for query, sign and unsign,
 * each with a success hook and a fail hook. Subclasses override these empty hooks. onUpdate is
 * final, so subclasses can change the hooks but not the dispatch.
 */
package com.galnotra.sdk.payment.tpp.internal.observer;

import com.galnotra.sdk.UpdateObserver;

import java.util.Map;

import org.json.JSONObject;

/**
 * 签约的相关监听
 */
public class PayContractObserver extends UpdateObserver {
    @Override
    public final void onUpdate(int type, Object[] objects) {
        // Each branch reads objects[0] as the success flag, objects[1] as the request map, and
        // objects[3] as either the response JSON or the boxed error code. This matches the order
        // in which PayContractHandler passes them. It returns early when the array is null or has
        // fewer than three entries.
        if (type == 41) {
            if (objects == null || objects.length < 3) {
                return;
            }
            boolean isSuccess = (Boolean) objects[0];
            if (isSuccess) {
                onQuerySuccess((Map<String, String>)objects[1], (JSONObject) objects[3]);
            } else {
                // The (int) cast unboxes an Integer. Unlike the other payment observers, this one
                // has no try/catch, so an exception from these casts or from a hook propagates out
                // of onUpdate.
                onQueryFail((Map<String, String>)objects[1], (int)objects[3]);
            }
        }
        if (type == 42) {
            if (objects == null || objects.length < 3) {
                return;
            }
            boolean isSuccess = (Boolean) objects[0];
            if (isSuccess) {
                onSignSuccess((Map<String, String>)objects[1], (JSONObject) objects[3]);
            } else {
                onSignFail((Map<String, String>)objects[1], (int)objects[3]);
            }
        }
        if (type == 43) {
            if (objects == null || objects.length < 3) {
                return;
            }
            boolean isSuccess = (Boolean) objects[0];
            if (isSuccess) {
                onUnSignSuccess((Map<String, String>)objects[1], (JSONObject) objects[3]);
            } else {
                onUnSignFail((Map<String, String>)objects[1], (int)objects[3]);
            }
        }
    }

    /**
     * 查询签约状态成功
     * @param request 请求参数
     * @param output JSONObject格式的响应数据
     */
    public void onQuerySuccess(Map<String, String> request, JSONObject output) {}

    /**
     * 查询签约状态失败
     * @param request 请求参数
     * @param errorCode 错误码
     */
    public void onQueryFail(Map<String, String> request, int errorCode) {}

    /**
     * 签约成功
     * @param request 请求参数
     * @param output JSONObject格式的响应数据
     */
    public void onSignSuccess(Map<String, String> request, JSONObject output) {}

    /**
     * 签约失败
     * @param request 请求参数
     * @param errorCode 错误码
     */
    public void onSignFail(Map<String, String> request, int errorCode) {}

    /**
     * 解除签约成功
     * @param request 请求参数
     * @param output JSONObject格式的响应数据
     */
    public void onUnSignSuccess(Map<String, String> request, JSONObject output) {}

    /**
     * 解除签约失败
     * @param request 请求参数
     * @param errorCode 错误码
     */
    public void onUnSignFail(Map<String, String> request, int errorCode) {}
}
