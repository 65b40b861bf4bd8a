/*
 * Builds identifier-report requests and sends them off the caller's thread. Each report method
 * fills a map with the runtime's identifier info plus the logged-in user's app_uid when a user
 * exists. It then runs sendHttpsRequest on the short-task executor with command 4 or 5. Replies
 * arrive in onReceive, which passes only those two commands on to observers.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdentifierReporter extends BaseProtoHandler {
    /**
     * Static forwarders let the anonymous Runnables call sendHttpsRequest on the outer instance;
     * both do the same thing, and the callers here pass a null Bundle.
     */
    public static void forwardRequest(IdentifierReporter reporter, int cmd, Map<String, String> params,
                                      Bundle extras) {
        reporter.sendHttpsRequest(cmd, params, extras);
    }

    public static void forwardRequestAlt(IdentifierReporter reporter, int cmd, Map<String, String> params,
                                         Bundle extras) {
        reporter.sendHttpsRequest(cmd, params, extras);
    }

    public void reportIdentifierInfo() {
        // The map is final so the Runnable can capture it; it is filled completely before the task
        // is queued and not touched again here.
        final Map<String, String> params = new HashMap<String, String>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        User u = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (u != null) {
            params.put("app_uid", String.valueOf(u.getAppUid()));
        }

        SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                forwardRequest(IdentifierReporter.this,
                        4, params, null);
            }
        });
    }

    public void reportWithParams(String startNo, String promptType, String extra) {
        final Map<String, String> params = new HashMap<String, String>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        params.put("", startNo);
        params.put("", promptType);
        params.put("", extra);
        User u = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (u != null) {
            params.put("app_uid", String.valueOf(u.getAppUid()));
        }

        SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                forwardRequestAlt(IdentifierReporter.this,
                        5, params, null);
            }
        });
    }

    @Override
    public void onReceive(int message, Map<String, String> params, Bundle data,
                          boolean success, int responseCode, JSONObject json) {
        // Other commands are ignored; success passes the parsed JSON to observers, and failure
        // passes the response code instead.
        if ((message == 4
                || message == 5)) {
            if (success) {
                notifyObservers(message, true, params, json);
            } else {
                notifyObservers(message, false, params, responseCode);
            }
        }
    }
}
