package com.galnotra.sdk;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 根据 HTTP 请求错误的返回结果，进行统一的处理
 */
public interface HttpErrorCallback
{
    /**
     * 服务器返回异常的 HTTP 协议状态码
     * @param e 异常详细信息
     */
    void onHttpStatusError(HttpUtils.HttpStatusException e);

    /**
     * @desc 网络当前不可用
     * @param e 异常详细信息
     */
    void onNetworkUnavailable(HttpUtils.NetworkUnavailableException e);

    /**
     * @desc IO 错误导致，不可用
     * @param e 异常详细信息
     */
    void onIOError(IOException e);

    /**
     * @desc 未知异常
     * @param e 异常详细信息
     */
    void onException(Exception e);

    /**
     * @desc URL 格式错误
     * @param e 异常详细信息
     */
    void onMalformedUrl(MalformedURLException e);

    /**
     * @desc  访问超时
     * @param e 异常详细信息
     */
    void onSocketTimeout(SocketTimeoutException e);

    /**
     * JSON 解析异常
     * @param e 异常详细信息
     */
    void onJsonError(JSONException e);

    /**
     * 服务器返回的 JSON 内容
     * @param retJson 服务器内容
     */
    void onJsonResponse(JSONObject retJson);

}
