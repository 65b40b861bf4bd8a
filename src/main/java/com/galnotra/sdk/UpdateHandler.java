package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reacts only to update type 303. Subclasses override onSuccess and onError, which do nothing
 * here.
 */
public class UpdateHandler extends UpdateObserver {

        @Override
        public void onUpdate(int type, Object[] value)
        {
                if(type == 303)
                {
                        try
                        {
                                // Expects [0] Boolean success, [1] Integer error code, [2] context
                                // map and [3] JSON response. A short array or wrong type is caught
                                // and printed, so no callback runs. onError always gets a null
                                // context.
                                if((Boolean) value[0])			//成功
                                {
                                        onSuccess(type, (Map <String, String>)value[2], (JSONObject)value[3]);
                                }
                                else
                                {
                                        onError(type, null, (Integer)value[1]);
                                }
                        }
                        catch(Exception e)
                        {
                                e.printStackTrace();
                        }
                }
        }

    /**
     * 成功回调
     * @param type			事件类型
     * @param context		参数
     * @param response		返回数据
     */
        public void onSuccess(int type, Map <String, String> context, JSONObject response) {
        }

    /**
     * 失败回调
     * @param type			事件类型
     * @param context		参数
     * @param error		错误码
     */
        public void onError(int type, Map <String, String> context, int error)
        {
        }

    /**
     * 消息提示回调
     * @param type			事件类型
     * @param msg			消息提示
     */
        public void onNotice(int type, String msg)
        {
        }
}
