/*
 * Listens only for observable id 305. It unpacks args as a success flag, error code, extra map and
 * JSON body, and routes them to onSuccess or onFailure, which subclasses override.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 该回调方法，接受页面接口返回的结果
 */
public class JsonCallbackListener extends UpdateObserver {
    public void onSuccess(Map<String,String> additional,JSONObject 
            data){
    }
    public void onFailure(int code, JSONObject data,Map<String,String> 
            additional){
    }
    @Override
    public void onUpdate(int observableId, Object[] args) {
        if (observableId != 305) {
            return;
        }
        // Updates with fewer than four args are ignored.
        if (args == null || args.length < 4) {
            return;
        }
        if ((boolean)args[0]){
            onSuccess((Map<String,String>)args[2],(JSONObject)args[3]);
        }else{
            onFailure((int)args[1],(JSONObject)args[3],(Map<String,String>)args[2]);
        }
    }
}
