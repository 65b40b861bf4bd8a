/*
 * Maps a login error code to a user-facing reaction and reports whether the code was recognised.
 * Each handleLoginError overload passes its flags to the five-argument version, which switches on
 * the code. Depending on the code it shows a non-cancelable dialog, shows a centered toast, or
 * starts another activity. The autoLogin flag decides whether a dialog's cancel path broadcasts an
 * auto-login error and closes the activity. The showToast flag decides whether unrecognised codes
 * fall back to a generic error message. notifyCallbackError is separate and only clears the phone
 * verification input.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.domestic.utils.WidgetUtils;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticLoginActivity;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticSwitchActivity;

/**
 * 统一处理登录错误和自动登录失败流程
 */
public class LoginErrorHandler {

    /**
     * Only the two verify-code failure codes clear the typed code, and phoneVerifyView must be
     * non-null for them. Any other code leaves the field untouched.
     */
    public static void notifyCallbackError(int code, PhoneVerifyView phoneVerifyView) {
        if (code == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_1 || code == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_2) {
            phoneVerifyView.setCodeInput("");
        }
    }

    /**
     * Defaults to no fallback toast and autoLogin true. Cancelling a blocking dialog therefore
     * also broadcasts an auto-login error and finishes the activity.
     */
    public static boolean handleLoginError(Activity activity, int code, ExtraInfo extraInfo) {
        return handleLoginError(activity, code, extraInfo, false, true);
    }

    /**
     * Same as the five-argument form with autoLogin false, so cancelling a dialog only dismisses
     * it.
     */
    public static boolean handleLoginError(Activity activity, int code, ExtraInfo extraInfo, boolean showToast) {
        return handleLoginError(activity, code, extraInfo, showToast, false);
    }

    /**
     * Returns true only when the code matched a case below; every other code returns false, after
     * the generic toast if showToast is set. For dialog cases the method returns right after
     * show(), so the button actions run later.
     */
    public static boolean handleLoginError(Activity activity, int code, ExtraInfo extraInfo, boolean showToast, boolean autoLogin) {
        boolean handle = false;
        switch (code) {
            // Network errors go to the shared common-error widget instead of a dialog.
            case ErrorConstants.ERR_NETWORK:
                WidgetUtils.handleCommonError(activity, code);
                handle = true;
                break;
            case ErrorConstants.ERR_SERVER_USER_FORBIDDEN_NEW:
                // The dialog is not cancelable, so it closes only through a button. The button
                // lambdas capture activity, code and autoLogin from this call.
                new CommonDialog2(activity).setCancelable(false)
                        .setContentText("抱歉，当前账号已被禁止登录，如有疑问请联系客服处理。")
                        .setCancelButton("取消登录", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Without autoLogin the cancel button only closes the dialog and the
                            // activity stays open.
                            if (autoLogin) {
                                UiLessDomesticHelper.broadcastLoginError(activity, LoginType.TYPE_AUTO_LOGIN, code);
                                activity.finish();
                            }
                        })
                        .setConfirmButton("切换账号", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The switch screen receives from_err and err_code extras naming the
                            // failing code. The current activity is not finished here.
                            Intent intent = new Intent(activity, UILessDomesticSwitchActivity.class);
                            intent.putExtra("from_err", true);
                            intent.putExtra("err_code", code);
                            activity.startActivity(intent);
                        }).show();
                handle = true;
                break;
            case ErrorConstants.ERR_SERVER_USER_HIGH_RISK:
                // Same buttons and behaviour as the forbidden-account case; only the message
                // differs.
                new CommonDialog2(activity).setCancelable(false)
                        .setContentText("抱歉，当前账号存在风险已被禁止登录，如有疑问请联系客服处理。")
                        .setCancelButton("取消登录", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (autoLogin) {
                                UiLessDomesticHelper.broadcastLoginError(activity, LoginType.TYPE_AUTO_LOGIN, code);
                                activity.finish();
                            }
                        })
                        .setConfirmButton("切换账号", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(activity, UILessDomesticSwitchActivity.class);
                            intent.putExtra("from_err", true);
                            intent.putExtra("err_code", code);
                            activity.startActivity(intent);
                        }).show();
                handle = true;
                break;
            // This literal code opens the openDeleteAccount flow with the given extra info.
            case 11030:
                UiLessDomesticHelper.openDeleteAccount(activity, extraInfo);
                handle = true;
                break;
            // Reported as a quick-login error whatever autoLogin is, and the activity is always
            // finished.
            case ErrorConstants.ERR_SERVER_USER_CAPTCHA_LIMIT:
                CommonToast.makeCommonText(activity, "验证码尝试错误次数已达上限，请稍后再次尝试。", Toast.LENGTH_SHORT).showAtCenter();
                UiLessDomesticHelper.broadcastLoginError(activity, LoginType.TYPE_QUICK_LOGIN, code);
                activity.finish();
                handle = true;
                break;
            // Only a toast: the activity stays open and nothing is broadcast.
            case ErrorConstants.ERR_SERVER_VALID_FAILED:
                CommonToast.makeCommonText(activity, "登录失败，请重新登录或切换其他账号登录。", Toast.LENGTH_SHORT).showAtCenter();
                handle = true;
                break;
            // Replaces this screen with the UI-less login activity by starting it and finishing
            // this one.
            case ErrorConstants.ERR_SERVER_USER_DEVICEID_USED:
                activity.startActivity(new Intent(activity, UILessDomesticLoginActivity.class));
                activity.finish();
                handle = true;
                break;
            case ErrorConstants.ERR_SERVER_FORBID_USER_REGISTER:
                // Same two-button pattern as above, shown when registration is blocked.
                new CommonDialog2(activity).setCancelable(false)
                        .setContentText("抱歉，游戏当前正在处理紧急问题，用户无法进行账号注册。")
                        .setCancelButton("取消登录", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (autoLogin) {
                                UiLessDomesticHelper.broadcastLoginError(activity, LoginType.TYPE_AUTO_LOGIN, code);
                                activity.finish();
                            }
                        })
                        .setConfirmButton("切换账号", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(activity, UILessDomesticSwitchActivity.class);
                            intent.putExtra("from_err", true);
                            intent.putExtra("err_code", code);
                            activity.startActivity(intent);
                        }).show();
                handle = true;
                break;
            case ErrorConstants.ERR_SERVER_FORBID_USER_LOGIN:
                // Single button only. Confirming acts like cancel in the other dialogs, and no
                // switch-account option is offered.
                new CommonDialog2(activity).setCancelable(false)
                        .setContentText("抱歉，游戏当前正在处理紧急问题，用户暂时无法登录，请稍后再试。")
                        .setSingleButton("确认", dialog -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (autoLogin) {
                                UiLessDomesticHelper.broadcastLoginError(activity, LoginType.TYPE_AUTO_LOGIN, code);
                                activity.finish();
                            }
                        }).show();
                handle = true;
                break;
        }

        // The fallback fires only for unmatched codes, so a matched code never shows both its own
        // UI and the generic message.
        if (!handle && showToast) {
            CommonWidgetUtils.showCommonError(activity, code);
        }

        return handle;
    }

    /**
     * Both flags are false: unmatched codes show nothing, and dialog cancels do not finish the
     * activity.
     */
    public static boolean handleLoginErrorWithoutFallback(Activity activity, int code, ExtraInfo extraInfo) {
        return handleLoginError(activity, code, extraInfo, false, false);
    }
}
