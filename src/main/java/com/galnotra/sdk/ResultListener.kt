/*
 * Turns the generic onUpdate notification into typed callbacks. For code 56, args[0] selects
 * onSuccess(map, JSON) or onFail(map, error code). Other codes are ignored.
 */
package com.galnotra.sdk

import org.json.JSONObject

/**
 * 操作结果监听器
 *
 * 用于处理SDK中操作的结果回调，包括成功和失败情况处理。
 *
 * @see UpdateObserver
 */
open class ResultListener : UpdateObserver() {
    /**
     * 处理操作成功的情况
     *
     * @param data 包含操作结果数据的映射表
     *
     */
    open fun onSuccess(data: MutableMap<String, String>?,resultJson:JSONObject?) {}

    /**
     * 处理操作失败的情况
     *
     * @param data 包含错误信息的映射表
     * @param errorCode 错误码
     */
    open fun onFail(data: MutableMap<String, String>?, errorCode:Int) {}

    /**
     * 处理SDK操作的结果回调
     *
     * @param code 操作类型标识码
     * @param args 可变参数：是否成功、数据映射表、结果JSON或错误码
     */
    override fun onUpdate(code: Int, vararg args: Any?) {
        when(code){
            56 -> {
                // The hard casts on args[0], and on args[2] in the failure branch, throw on a
                // wrong type. The map and JSON use safe casts and become null instead.
                val result = args[0] as Boolean

                if (result) {
                    val data = args[1] as? MutableMap<String, String>
                    val resultJson = args[2] as? JSONObject
                    onSuccess(data,resultJson)
                }else{
                    val data = args[1] as? MutableMap<String, String>
                    val resultCode = args[2] as Int
                    onFail(data,resultCode)
                }
            }
        }
    }
}
