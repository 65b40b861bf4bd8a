/*
 * Sends one identity request. It stores the caller's callback, checks the format of the name
 * argument, registers an observer on SDKRuntime, and then asks the type-14 IdentifyInfoHandler to
 * send the data through identifyWithWeChat. On either outcome the observer removes itself and
 * reports the current user, or the error code, to the stored callback.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.ParamsUtils;
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback;

import java.util.Map;

public class IdentifyRequester extends ActivityHolder<IdentifyCallback> {
    /**
     * Fetches the callback through getData when a result arrives, not when the observer is
     * registered.
     */
    public final UpdateDispatchHandler observer = new
            UpdateDispatchHandler() {

                @Override
                public void onSucceeded(int type, int code, Map<String,
                        String> additionalInfo) {
                    // Deregisters first so that a later broadcast does not reach this request
                    // again.
                    SDKRuntime.getInstance().deleteObserver(observer);

                    User user = ((UserManager) SDKRuntime.getInstance().
                            getManager(ManagerCenter.MANAGER_USER)).getUser();
                    // A success with no logged-in user is still reported as failure 10020002.
                    if (user == null) {
                        if (getData() != null) {
                            getData().onFail(10020002, "");
                        }
                    } else {
                        if (getData() != null) {
                            getData().onSuccess(user);
                        }
                    }
                }

                @Override
                public void onFailed(int type, int errorCode,
                                     Map<String, String> additionalInfo) {
                    SDKRuntime.getInstance().deleteObserver(observer);
                    if (getData() != null) {
                        getData().onFail(errorCode, "");
                    }
                }
            };

    public void requestIdentify(String areaCode, String phoneOrArea, String name,
                                String identifyCode, String birthday,String
                                            psseportCode, String content, String
                payToken, IdentifyCallback data) {
        // A null callback ends the call before anything is stored or registered.
        if (data == null) {
            return;
        }
        setData(data);

        // the third value must be numeric with 9 or 12 digits
        if (!ParamsUtils.isNumeric(name) || (name.length() !=
                9
                && name.length() != 12)) {
            // A rejected value fails with 10021002 before the observer is added, so there is
            // nothing to remove. For example, an 11-digit string is rejected here.
            data.onFail(10021002, "");
            return;
        }
        // Registration comes before the handler call so that a fast reply is not missed.
        SDKRuntime.getInstance().addObserver(observer, 0);
        IdentifyInfoHandler identifyHandler =
                (IdentifyInfoHandler) SDKRuntime.getInstance().
                        getHandler(14);
        identifyHandler.identifyWithWeChat(areaCode, phoneOrArea, name,
                identifyCode, birthday, psseportCode, content, payToken);
    }
}
