/*
 * Performs real-name checks. It first validates the name and ID number locally, then encodes both
 * and sends them through the type-7 IdentifyHandler while a self-removing observer waits for the
 * outcome. If the server answers with a captcha error code, a captcha is shown, and once it is
 * solved the stored name and ID are sent again with the ticket and random string. Name, ID and
 * captcha values live in fields so the retry can reuse them.
 */
package com.galnotra.sdk;

import android.app.Activity;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.compliance.identify.interfaces.IIdentify;
import com.galnotra.sdk.compliance.identify.interfaces.IIdentifyParams;
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback;

import java.util.HashMap;
import java.util.Map;

public class RealNameIdentifier extends ActivityHolder<IdentifyCallback> implements IIdentify {
    public static final String TAG = "IdentifyImpl";

    /**
     * Set by captchaListener and sent only when hadCaptcha is true; they stay set afterwards but
     * are skipped on a later non-captcha attempt.
     */
    public String captchaTicket;
    public String captchaRandstr;
    public String name;
    public String idNumber;


    /**
     * Registered just before each submission and removed on either outcome, so a captcha retry
     * registers it again.
     */
    public final ResultDispatcher captchaObserver = new
            ResultDispatcher() {
                @Override
                public void onSuccess(int type, int code, Map<String,
                        String> additionalInfo) {
                    SDKRuntime.getInstance().deleteObserver(captchaObserver);
                    User user = ((UserManager) SDKRuntime.getInstance().
                            getManager(ManagerCenter.MANAGER_USER)).getUser();
                    if (getData() != null) {
                        getData().onSuccess(user);
                    }
                }

                @Override
                public void onFailure(int type, int errorCode,
                                      Map<String, String> additionalInfo) {
                    SDKRuntime.getInstance().deleteObserver(captchaObserver);
                    // these codes ask for a captcha before retrying
                    if (errorCode == ErrorConstants.ERR_SERVER_USER_NEED_CAPTCHA || errorCode == ErrorConstants.ERR_SERVER_USER_CAPTCHA_FAIL
                            || errorCode == ErrorConstants.ERR_SERVER_USER_NEED_CAPTCHA_OLD || errorCode == ErrorConstants.ERR_SERVER_USER_CAPTCHA_FAIL_OLD) {
                        // The retry goes through captchaListener, which reuses the stored
                        // activity, name and ID number.
                        VerifyServiceManager.getInstance().showCaptcha(getActivity(),
                                captchaListener);
                    } else {
                        // Any other code is logged and passed to the callback with an empty
                        // message.
                        LLog.reportErrorLog(TAG, "onFail: " + errorCode);
                        if (getData() != null) {
                            getData().onFail(errorCode, "");
                        }
                    }
                }
            };

    private void startIdentify(Activity activity, String name, String idNumber, boolean hadCaptcha, final IdentifyCallback callback) {
        setData(callback);
        setActivity(activity);
        this.name = name;
        this.idNumber = idNumber;
        // Checks run before any request: a bad name fails with 40000001 and a bad ID number with
        // 40000002, and in both cases no observer is registered.
        if (!CommonWidgetUtils.isValidChineseName(name)) {
            callback.onFail(40000001, "姓名格式不合法，请输入正确的姓名");
            return;
        }
        if (!CommonWidgetUtils.isValidIdNumber(idNumber)) {
            callback.onFail(40000002, "认证未通过，请提交真实信息");
            return;
        }
        IdentifyHandler identifyHandler =
                (IdentifyHandler) SDKRuntime.getInstance().
                        getHandler(7);
        HashMap<String, String> data = new HashMap<String, String>();
        // Both values are encoded with the application context before they go into the request
        // map.
        data.put("identity_name", ExtendParamsEncoder.encodeParams(
                SDKRuntime.getInstance().getApplicationContext(), name));
        data.put("identity_code",
                ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().
                        getApplicationContext(), idNumber));
        if (hadCaptcha) {
            data.put("captcha_ticket", captchaTicket);
            data.put("captcha_randstr", captchaRandstr);
        }
        SDKRuntime.getInstance().addObserver(captchaObserver, 0);
        identifyHandler.identify(data);
    }

    /**
     * When a captcha is solved, stores the ticket and random string, then calls startIdentify
     * again with hadCaptcha true and the callback already held.
     */
    public final VerifyServiceManager.CaptchaCallback captchaListener = new VerifyServiceManager.CaptchaCallback() {
        @Override
        public void onCaptchaVerified(String ticket, String randstr) {
            captchaTicket = ticket;
            captchaRandstr = randstr;
            startIdentify(getActivity(), name, idNumber, true, getData());
        }
    };

    @Override
    public void identify(Activity activity, IIdentifyParams params, IdentifyCallback callback) {
        startIdentify(activity, params.getName(), params.getIdNumber(), false, callback);
    }
}
