/*
 * Routes identity verification requests. identifyWithActivity hands them to one shared
 * RealNameIdentifier, while identifyAbroad builds a fresh IdentifyRequester per call and passes
 * the abroad fields one by one. A null argument makes either method return without calling the
 * callback.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.compliance.identify.bean.AbroadIdentifyParams;
import com.galnotra.sdk.compliance.identify.interfaces.IIdentifyParams;
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback;

public final class IdentifyFacade {

    public static final IdentifyFacade INSTANCE = new IdentifyFacade();

    /**
     * Public, static and not final, so every caller shares whichever identifier is stored here.
     */
    public static RealNameIdentifier identifyManager = new RealNameIdentifier();

    public final void identifyWithActivity(Activity activity, IIdentifyParams requestParams, IdentifyCallback callback) {
        if (activity != null && requestParams != null && callback != null) {
            identifyManager.identify(activity, requestParams, callback);
        }
    }

    public final void identifyAbroad(Context context, IIdentifyParams requestParams, IdentifyCallback callback) {
        if (requestParams != null && callback != null) {
            // Any other IIdentifyParams implementation throws ClassCastException here.
            AbroadIdentifyParams requestParamsVn = (AbroadIdentifyParams)requestParams;
            LLog.reportTraceLog("TAG","realNameForVietnam");
            IdentifyRequester requester = new IdentifyRequester();
            requester.requestIdentify(requestParamsVn.getName(), requestParamsVn.getBirth(), requestParamsVn.getIdNumber(),
                    requestParamsVn.getSex(), requestParamsVn.getIdNumber_place(),
                    requestParamsVn.getIdNumber_date(),
                    requestParamsVn.getEmail(), requestParamsVn.getPhone(), callback);
        }
    }

}
