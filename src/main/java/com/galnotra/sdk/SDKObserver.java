/*
 * Base for SDK event listeners. onUpdate turns a numeric event code and its untyped args array
 * into a call to a typed callback, and every callback here is an empty default, so a subclass
 * overrides only what it needs. Each case casts args by position, so a wrong type or a short array
 * throws from onUpdate. The cases wrapped in try instead print the stack trace and then either
 * call a fallback with a fixed error code or skip the call. Event codes with no case are ignored.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.model.MobileScoreInfo;
import com.galnotra.sdk.base.model.ThirdSocialUserInfo;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.constant.PayType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SDKObserver extends UpdateObserver {
    /**
     * Called together with the four-argument overload for each successful login event 3, so a
     * subclass that overrides both sees the same login twice.
     */
    public void onLoginFinish(long uid, String token, LoginType loginType) {
    }

    public void onLoginFinish(long uid, String token, LoginType loginType, String appToken) {
    }

    public void onLoginFailed(LoginType loginType, int errorCode) {
    }

    public void onBindFinish(boolean result, long newUid, String token, LoginType newLoginType) {
    }

    public void onQueryThirdUserInfo(boolean result, int errorCode, List<ThirdSocialUserInfo> userInfos) {
    }

    /**
     * During event 5 this receives args[4] as result and args[1] as errorCode when args[4] is an
     * Integer. It receives result -3 when the try block in onUpdate throws, including a throw from
     * an override.
     */
    public void onPayFinish(boolean loginCheck, int result, int errorCode, String msg, PayType payType) {
    }

    /**
     * Called first for every pay event 5, outside the try, with args[1] as result and args[2] as
     * the message.
     */
    public void onPayFinish(boolean loginCheck, int result, String error, PayType payType) {
    }

    /**
     * Called only when args holds at least six items and args[4] is an Integer, after the
     * five-argument overload has already run for the same event.
     */
    public void onPayFinish(boolean loginCheck, int result, int errorCode, String msg, PayType payType, int extraErrorCode) {
    }

    public void onSwitchAccountFinish(long uid, String token, LoginType loginType) {
    }

    public void onSwitchAccountFailed(LoginType loginType, int errorCode) {
    }

    public void onIdentified() {
    }

    public void userDoInProtocolView(boolean apply) {
    }

    public void userForbidden() {
    }

    /**
     * Event 24 calls this first, with args[0] or an empty string when args is empty, then calls
     * the no-argument overload.
     */
    public void userForbidden(String errCode) {
    }

    public void onUserForgetAccount() {
    }

    public void onInvalidQuickLogin() {
    }

    /**
     * Event 10 calls this for reason 2; onEarningHalfed gets reason 1 and onEarningReset gets
     * reason 3.
     */
    @Deprecated
    public void onEarningCleared(long uid, long balance) {
    }

    @Deprecated
    public void onEarningHalfed(long uid, long balance) {
    }

    @Deprecated
    public void onEarningReset(long uid, long balance) {
    }

    public void onVoucherUpdated(int num) {
    }

    public void onMaint() {
    }

    public void onVipGiftBagsUpdate(int number) {
    }

    public void onMobileAssociated(String mobile) {
    }

    public void onGetConsumeGoods(String[] googsInfos) {
    }

    public void onGetConsumePointsGoods(String[] googsInfos) {
    }

    /**
     * 人机验证结果
     *
     * @param authResult 验证结果
     */
    @Deprecated
    public void onGeeTestVarified(boolean authResult) {
    }

    @Deprecated
    public void onGoogleGameConnectSucceed(boolean authResult) {
    }

    @Deprecated
    public void onGoogleGamesConnectFailed(boolean authResult, int errorCode, String errorMsg) {

    }

    public void onGooglePlayReviewFinish() {
    }

    /**
     * 获取到建议区域
     */
    public void onRegionNotified(String region) {
    }

    /**
     * ali帐号更新
     */
    public void onAliAccountUpdated(String aliAccount, String enc_mobile) {

    }

    /**
     * 启动链接更新
     */
    public void onLaunchUrlUpdated(String url) {

    }

    /**
     * 获取到facebook渠道token
     */
    public void onGetFacebookTokenFinish(boolean result, String appId, String fb_userID, String name, String facebookId) {
    }

    /**
     * 关闭浏览器消息
     */
    public void onBrowserActvitiyClosed() {
    }

    /**
     * generateQRCode
     *
     * @param isSucss     是否成功
     * @param qrCodeToken qrCodeToken
     */
    public void generateQRCodeCall(boolean isSucss, String qrCodeToken) {
    }

    /**
     * 设备评分回调
     */
    @Deprecated
    public void deviceScoreCall(String deviceScore) {
    }

    public void verifyServerCall(boolean result, String scene_id, String sms_name, int valid_time, String value) {
    }

    public void mobileScoreCall(MobileScoreInfo mobileScoreInfo) {
    }

    /**
     * 验证结果
     */
    public void onCaptchaResultCallback(boolean result, int errcode, String errmsg) {
    }

    public void onSendEmailCode(boolean result, int errorCode, String msg) {
    }

    public void onBindEmailFinish(boolean result, int errorCode, String msg) {
    }

    public void onLoadCustomDataFinish(int resultCode, Map<String, String> customData) {
    }

    public void onSaveCustomDataFinish(int resultCode) {
    }

    public void onDeleteCustomDataFinish(int resultCode) {
    }

    public void onGetLABDataFinish(boolean result, int code, String reason, String jsonText) {
    }

    @Override
    public void onUpdate(int event, Object[] args) {
        // Each case reads args by fixed position and the casts are unchecked, so callers must send
        // the exact boxed types, such as Long for a uid and Integer for a code.
        switch (event) {
            case 30:
                // Events 30 and 23 share one callback, with true for 30 and false for 23, and read
                // no args.
                userDoInProtocolView(true);
                break;
            case 23:
                userDoInProtocolView(false);
                break;
            case 3:
                // A leading Boolean false marks failure, with the login type and error code in
                // args[1] and args[2]. Any other first item is read as a Long uid, and the
                // four-argument call also needs args[3].
                if (args[0] instanceof Boolean && !(Boolean) args[0]) {
                    onLoginFailed((LoginType) args[1], (Integer) args[2]);
                } else {
                    onLoginFinish((Long) args[0], (String) args[1], (LoginType) args[2]);
                    onLoginFinish((Long) args[0], (String) args[1], (LoginType) args[2], (String) args[3]);
                }
                break;
            case 4:
                // 绑定事件
                onBindFinish((Boolean) args[0], (Long) args[1], (String) args[2], (LoginType) args[3]);
                break;
            case 5:
                onPayFinish((Boolean) args[0], (Integer) args[1], (String) args[2], (PayType) args[3]);
                // With six args and an Integer args[4], three pay callbacks run in order: four-,
                // five- and six-argument. With fewer than five args only the first runs.
                try {
                    // 附加错误码
                    if (args.length >= 5 && (args[4] instanceof Integer)) {
                        onPayFinish((Boolean) args[0], (Integer) args[4], (Integer) args[1], (String) args[2], (PayType) args[3]);
                    }
                    if (args.length >= 6 && (args[4] instanceof Integer)) {
                        onPayFinish((Boolean) args[0], (Integer) args[4], (Integer) args[1], (String) args[2], (PayType) args[3], (Integer) args[5]);
                    }
                } catch (Exception e) {
                    //发生错误异常码为-3，表示程序内部错误
                    onPayFinish((Boolean) args[0], -3, (Integer) args[1], (String) args[2], (PayType) args[3]);
                    e.printStackTrace();
                }
                break;
            case 6:
                if (args[0] instanceof Boolean && !(Boolean) args[0]) {
                    onSwitchAccountFailed((LoginType) args[1], (Integer) args[2]);
                } else {
                    // Switch-account failure follows the same Boolean-false convention as login
                    // event 3, but success calls only the three-argument callback.
                    onSwitchAccountFinish((Long) args[0], (String) args[1], (LoginType) args[2]);
                }
                break;
            case 7:
                onRegionNotified((String) args[0]);
                break;
            case 8:
                onIdentified();
                break;
            case 9:
                onUserForgetAccount();
                break;
            case 10:
                // Unboxing happens before the inner switch, so a non-Integer reason or non-Long
                // uid throws even for reasons that are then ignored; reasons other than 1, 2 and 3
                // call nothing.
                int reason = (Integer) args[0];
                long uid = (Long) args[1];
                long balance = (Long) args[2];
                switch (reason) {
                    case 3:
                        onEarningReset(uid, balance);
                        break;
                    case 2:
                        onEarningCleared(uid, balance);
                        break;
                    case 1:
                        onEarningHalfed(uid, balance);
                        break;
                    default:
                        break;
                }
                break;
            case 11:
                onVoucherUpdated((Integer) args[0]);
                break;
            case 12:
                // Unlike events 3 and 6, the success branch also casts args[0] to Boolean, so a
                // non-Boolean first item throws here.
                if (args[0] instanceof Boolean && !(Boolean) args[0]) {
                    onGoogleGamesConnectFailed((Boolean) args[0], (Integer) args[1], (String) args[2]);
                } else {
                    onGoogleGameConnectSucceed((Boolean) args[0]);
                }
                break;
            case 16:
                onMaint();
                break;
            case 35:
                onVipGiftBagsUpdate((Integer) args[0]);
                break;
            case 17:
                onMobileAssociated((String) args[0]);
                break;
            case 19:
                // A first item that is not a String array is skipped silently rather than thrown.
                if (args[0] instanceof String[]) {
                    onGetConsumeGoods((String[]) args[0]);
                }
                break;
            case 20:
                if (args[0] instanceof String[]) {
                    onGetConsumePointsGoods((String[]) args[0]);
                }
                break;
            case 21:
                onGeeTestVarified((Boolean) args[0]);
                break;
            case 24:
                userForbidden(args.length == 0 ? "" : (String) args[0]);
                userForbidden();
                break;
            case 15:
                onAliAccountUpdated((String) args[0], (String) args[1]);
                break;
            case 14:
                onLaunchUrlUpdated((String) args[0]);
                break;
            // The (int) cast unboxes args[0] as an Integer. Token types other than 2 produce no
            // callback, and the Facebook fields are read from args[1] to args[5].
            case 41:
                // 第一个参数为token类型，为2时回调facebook token
                if (2 == (int) args[0]) {
                    onGetFacebookTokenFinish((Boolean) args[1], (String) args[2], (String) args[3], (String) args[4], (String) args[5]);
                }
                break;
            case 42:
                onBrowserActvitiyClosed();
                break;
            case 25:
                generateQRCodeCall((Boolean) args[0], (String) args[1]);
                break;
            case 32:
                verifyServerCall((Boolean) args[0], (String) args[1], (String) args[2], (Integer) args[3], (String) args[4]);
                break;
            // Events 1006 and 46 read their payload from args[1], not args[0]; a failure is
            // printed and no callback is made.
            case 1006:
                try {
                    deviceScoreCall((String) args[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 46:
                try {
                    mobileScoreCall((MobileScoreInfo) args[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                try {
                    onQueryThirdUserInfo((Boolean) args[0], (Integer) args[1], (List<ThirdSocialUserInfo>) args[2]);
                } catch (Exception e) {
                    // Fallback result -2 with a null list, also used when the override itself
                    // throws, so onQueryThirdUserInfo can run twice for one event.
                    onQueryThirdUserInfo(false, -2, null);
                    e.printStackTrace();
                }
                break;
            case 44:
                onSendEmailCode((Boolean) args[0], (Integer) args[1], (String) args[2]);
                break;
            case 45:
                onBindEmailFinish((Boolean) args[0], (Integer) args[1], (String) args[2]);
                break;
            case 48: {
                try {
                    onCaptchaResultCallback((Boolean) args[0], (Integer) args[1], (String) args[2]);
                } catch (Exception e) {
                    // Same fallback pattern as event 47, with error code 10990100 and an empty
                    // message.
                    onCaptchaResultCallback(false, 10990100, "");
                    e.printStackTrace();
                }
            }
            break;
            case 50:
                onInvalidQuickLogin();
                break;
            case 51: {
                try {
                    onSaveCustomDataFinish((Integer) args[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Events 51 to 53 share fallback code -101; the load fallback at event 52
                    // passes an empty map rather than null.
                    onSaveCustomDataFinish(-101);
                }
            }
            break;
            case 52: {
                try {
                    // The map cast is unchecked, so wrong key or value types surface only when the
                    // subclass reads the map.
                    onLoadCustomDataFinish((Integer) args[0], (Map<String, String>) args[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadCustomDataFinish(-101, new HashMap<>());
                }
            }
            break;
            case 53: {
                try {
                    onDeleteCustomDataFinish((Integer) args[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    onDeleteCustomDataFinish(-101);
                }
            }
            break;
            case 54: {
                try {
                    onGetLABDataFinish((Boolean) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    onGetLABDataFinish(false, 10990205, "SDKObserver exception", "");
                }
            }
            break;
            // Event 0 reads no args, so it works even with an empty array.
            case 0:
                onGooglePlayReviewFinish();
                break;
        }
    }
}
