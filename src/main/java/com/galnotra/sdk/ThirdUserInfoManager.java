/*
 * Fetches the current user's third-party social account details and broadcasts them as a list of
 * ThirdSocialUserInfo. onCreate registers the listener as an SDKRuntime observer and onDestroy
 * removes it, so replies reach this manager only between those two calls. requestUserInfo starts
 * the request, the listener parses the JSON reply, and each outcome ends in a broadcast through
 * deliverResult.
 */
package com.galnotra.sdk;

import android.content.Intent;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.ThirdSocialUserInfo;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdUserInfoManager extends BaseManager
{
    public static final String TAG = "ThirdUserInfoManager";
    public final UserInfoCallback listener = new UserInfoCallback()
    {
        @Override
        public void onFailure()
        {
            // A failed request reports code -1 with no list.
            ThirdUserInfoManager.deliverResult(ThirdUserInfoManager.this, false, -1, null);
        }
        
        @Override
        public void onSuccess(JSONObject response)
        {
            List<ThirdSocialUserInfo> list = new ArrayList<>();
            try
            {
                LLog.reportTraceDebugLog("ThirdUserInfoManager", "onSuccess: " + response);
                // A reply without the third_party_info key falls to the else branch and reports
                // -2.
                if (response != null && response.has("third_party_info"))
                {
                    JSONArray infoArray = response.getJSONArray("third_party_info");
                    // An empty array counts as failure (-1), not as a successful empty list.
                    if (infoArray == null || infoArray.length() <= 0)
                    {
                        ThirdUserInfoManager.deliverResult(ThirdUserInfoManager.this, false, -1, null);
                        return;
                    }
                    for (int i = 0; i < infoArray.length(); i++)
                    {
                        JSONObject infoObject = infoArray.getJSONObject(i);
                        // One null entry aborts the whole batch with -2, and entries already
                        // parsed are discarded.
                        if (infoObject == null)
                        {
                            ThirdUserInfoManager.deliverResult(ThirdUserInfoManager.this, false, -2, null);
                            return;
                        }
                        // getString and getInt throw when a field is missing, which the catch
                        // turns into -2; for example, if the second of three entries lacks email,
                        // one failure broadcast with -2 is sent and no list is delivered.
                        list.add(new ThirdSocialUserInfo(infoObject.getString("avatar"), infoObject.getString("name"), infoObject.getString("email"), infoObject.getInt("bind_type")));
                    }
                    ThirdUserInfoManager.deliverResult(ThirdUserInfoManager.this, true, 0, list);
                }
                else
                {
                    ThirdUserInfoManager.deliverResult(ThirdUserInfoManager.this, false, -2, null);
                }
            }
            catch (Exception e)
            {
                ThirdUserInfoManager.deliverResult(ThirdUserInfoManager.this, false, -2, null);
                e.printStackTrace();
            }
        }
    };
    
    /**
     * The raw List parameter lets failure paths pass null.
     */
    public static void deliverResult(ThirdUserInfoManager manager, boolean success, int code, List userInfoList)
    {
        manager.sendUserInfoBroadcast(success, code, userInfoList);
    }
    
    private void sendUserInfoBroadcast(boolean success, int code, List<ThirdSocialUserInfo> userInfoList)
    {
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(SDKRuntime.getInstance().getApplicationContext()));
        intent.putExtra("type", 47);
        intent.putExtra("success", success);
        intent.putExtra("", code);
        // The cast holds because the success list is an ArrayList; failure paths put a null extra.
        intent.putExtra("third_userinfo_list", (Serializable)userInfoList);
        SDKRuntime.getInstance().sendBroadcast(intent);
    }
    
    public void requestUserInfo()
    {
        // handler 19 performs the third-party user info request; the result arrives via listener
        ((HttpRequester)SDKRuntime.getInstance().getHandler(19)).requestData();
    }
    
    @Override
    public void onCreate()
    {
        LLog.d("ThirdUserInfoManager", "onCreate");
        // Registers the listener so request results reach this manager.
        SDKRuntime.getInstance().addObserver(this.listener, 0);
    }
    
    @Override
    public void onDestroy()
    {
        // Unregisters the same listener instance added in onCreate.
        SDKRuntime.getInstance().deleteObserver(this.listener);
    }
}
