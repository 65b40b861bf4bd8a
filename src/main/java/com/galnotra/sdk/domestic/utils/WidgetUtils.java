/*
 * Validates user-entered form fields for the domestic account screens and turns error codes into
 * toast messages. Most check methods ask a CommonWidgetUtils predicate, sometimes after a length
 * rule, for a verdict. When the input fails and an Activity was given, they show a centered short
 * toast explaining why, so passing null gives a silent check. Every check returns its verdict
 * whether or not a toast appears. handleCommonError maps an error code to a message, usually
 * appends the code, then shows it as a long toast and logs it.
 */
package com.galnotra.sdk.domestic.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.R;
import com.galnotra.sdk.ResponseMessages;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;

/**
 * 界面元素帮助方法，这里可以对常用的一些 UI 部件进行校验、格式化等
 */
public class WidgetUtils {
    /**
     * 检查支付宝账号填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkAliAccountValid(Activity activity, CharSequence text) {
        // Validity comes entirely from the shared account predicate; activity only decides whether
        // a failure is reported on screen.
        boolean isValid = CommonWidgetUtils.isValidAccount(text);
        if (!isValid && activity != null) {
            CommonToast.makeCommonText(activity, R.string.lilith_sdk_domestic_err_ali_account, Toast.LENGTH_SHORT).showAtCenter();
        }
        return isValid;
    }

    /**
     * 检查邮箱填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkEmailValid(Activity activity, CharSequence text) {
        // The email predicate alone decides validity, and a toast appears only for an invalid
        // value with a non-null activity.
        boolean isValid = CommonWidgetUtils.isValidEmail(text);
        if (!isValid && activity != null) {
            CommonToast.makeCommonText(activity, R.string.lilith_sdk_domestic_err_email_format, Toast.LENGTH_SHORT).showAtCenter();
        }

        return isValid;
    }

    /**
     * 检查身份证号填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkIDNumberValid(Activity activity, CharSequence text) {
        boolean isValid = CommonWidgetUtils.isValidIdNumber(text);
        if (!isValid && activity != null) {
            CommonToast.makeCommonText(activity, R.string.lilith_sdk_domestic_err_id_number, Toast.LENGTH_SHORT).showAtCenter();
        }
        return isValid;
    }

    /**
     * 检查姓名填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkNameValid(Activity activity, CharSequence text) {
        // Unlike the other checks, activity is ignored here: an invalid name returns false without
        // any toast, so callers that want feedback must show it themselves.
        return CommonWidgetUtils.isValidChineseName(text);
    }

    /**
     * 检查密码填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkPasswordValid(Activity activity, CharSequence text) {
        // Length is tested before characters, so a bad length is reported first; TextUtils.isEmpty
        // also covers null, which keeps length() from being called on it. Bounds are inclusive: 6
        // and 16 characters pass, 5 or 17 fail.
        if (TextUtils.isEmpty(text)
                || text.length() < 6 || text.length() > 16) {
            if (activity != null) {
                // The 6 and 16 are formatted into the message so the toast quotes the same bounds
                // as the test above; keep them in step if the limits change.
                CommonToast.makeCommonText(activity, activity.getString(R.string.lilith_sdk_domestic_err_password_length, 6, 16),
                        Toast.LENGTH_SHORT).showAtCenter();
            }
            return false;
        }

        // Characters are judged with the username predicate, so passwords share the username
        // character rules; this runs only once the length is in range.
        boolean isValid = CommonWidgetUtils.isValidUsername(text);
        if (!isValid && activity != null) {
            CommonToast.makeCommonText(activity, R.string.lilith_sdk_domestic_err_password_char, Toast.LENGTH_SHORT).showAtCenter();
        }
        return isValid;
    }

    /**
     * 检查手机号填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkPhoneNumValid(final Activity activity, CharSequence text) {
        final boolean isValid = CommonWidgetUtils.isValidPhoneNumber(text);
        if (!isValid && activity != null) {
            // The toast is posted through the handler from ThreadManager.getUIHandler rather than
            // shown directly, so it appears when that handler runs the Runnable, after this method
            // has already returned. activity and isValid are final so the anonymous Runnable can
            // capture them.
            ThreadManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The 11 only fills a format argument in the message; the validity test itself
                    // is left to isValidPhoneNumber.
                    CommonToast.makeCommonText(activity, activity.getString(R.string.lilith_sdk_domestic_err_phone_format, 11), Toast.LENGTH_SHORT).showAtCenter();
                }
            });
        }
        return isValid;
    }

    /**
     * 检查验证码输入框填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkVerifyCodeValid(final Activity activity, CharSequence text) {
        final boolean isValid = CommonWidgetUtils.isValidSmsCode(text);
        if (!isValid && activity != null) {
            // Posted the same way as the phone check, so the verdict is returned before the toast
            // is shown.
            ThreadManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The 6 here only fills the message text; the code format actually accepted is
                    // whatever isValidSmsCode enforces.
                    CommonToast.makeCommonText(activity, activity.getString(R.string.lilith_sdk_domestic_err_verify_code_format, 6), Toast.LENGTH_SHORT).showAtCenter();
                }
            });
        }
        return isValid;
    }

    /**
     * 检查玩家登录账号填写是否正确
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示正确，否则不正确
     */
    public static boolean checkPlayerIdValid(Activity activity, CharSequence text) {
        // Same two-stage order as the password check, but with an inclusive 6 to 32 range: a
        // 32-character id passes the length test, while 33 fails before the character rules are
        // consulted.
        if (TextUtils.isEmpty(text)
                || text.length() < 6 || text.length() > 32) {
            if (activity != null) {
                CommonToast.makeCommonText(activity, activity.getString(R.string.lilith_sdk_domestic_err_player_id_length, 6, 32),
                        Toast.LENGTH_SHORT).showAtCenter();
            }
            return false;
        }

        // Character rules again come from isValidUsername; only the failure message differs from
        // the password case.
        boolean isValid = CommonWidgetUtils.isValidUsername(text);
        if (!isValid && activity != null) {
            StringBuilder warningBuilder = new StringBuilder();
            warningBuilder.append(activity.getString(R.string.lilith_sdk_domestic_err_player_id_char));

            // Each allowed special character is appended after the base message, so the toast
            // lists exactly what the shared set contains; changing that set changes the toast
            // without touching this code.
            for (Character c : CommonWidgetUtils.allowedSpecialChars) {
                warningBuilder.append(c);
            }

            CommonToast.makeCommonText(activity, warningBuilder.toString(), Toast.LENGTH_SHORT).showAtCenter();
        }
        return isValid;
    }

    /**
     * 检查协议是否已勾选
     *
     * @param activity 这个是显示界面提示。如果无需显示界面提示，请传入 null
     * @return true 表示没问题，否则不正确
     */
    public static boolean checkProtocolValid(Activity activity, boolean isChecked) {
        // The flag itself is the result: an unchecked box returns false and, given an activity,
        // shows the protocol toast.
        if (!isChecked && activity != null) {
            CommonToast.makeCommonText(activity, R.string.lilith_sdk_domestic_err_protocol, Toast.LENGTH_SHORT).showAtCenter();
        }
        return isChecked;
    }

    public static void handleCommonError(Context context, int errCode) {
        // Convenience form with no server message and strict mode on, so a code with no known text
        // still produces an unknown-error toast that quotes the code.
        handleCommonError(context, errCode, null, true);
    }

    /**
     * 处理公共的错误码
     *
     * @param context  Context，因为需要提示界面信息所以这个参数需要
     * @param errCode  错误码
     * @param errMsg   服务器下发的错误信息，仅在错误码没有对应的内置提示时使用，可以为 null
     * @param isStrict 为 true 时，如果找不到任何错误信息，则提示带错误码的未知错误
     */
    static public void handleCommonError(Context context, int errCode,
                                         String errMsg, boolean isStrict) {
        // Without a Context no strings can be loaded or toast shown, so the call does nothing at
        // all.
        if (context == null) {
            return;
        }

        // Stays true unless the unknown-error text is used, because that text already carries the
        // code and appending it again would repeat it.
        boolean needAppendCommonCode = true;

        // 特殊处理错误码
        switch (errCode) {
            // Code 0 clears any supplied message; the code is still appended afterwards, and a
            // toast appears only if appendCode returns non-empty text.
            case 0:
                errMsg = null;
                break;
            // For every explicitly listed code, the caller's errMsg is discarded and replaced by a
            // built-in string, either a resource or a literal; the caller's text is used only in
            // the default branch.
            case 101:
                errMsg = context.getString(R.string.lilith_sdk_domestic_err_user_not_found);
                break;
            case 103:
                errMsg = context.getString(R.string.lilith_sdk_domestic_err_user_registered);
                break;
            case 107:
            // The negative code -3 shares the illegal-token text with 107, and -2 below maps to
            // the network error text.
            case -3:
                errMsg = context.getString(R.string.lilith_sdk_domestic_err_token_illegal);
                break;
            case -2:
                errMsg = context.getString(R.string.lilith_sdk_domestic_err_network);
                break;
            case 127:
            case 12013:
                errMsg = context.getString(R.string.lilith_sdk_domestic_identify_check_unpass);
                break;
            case 134:
                errMsg = context.getString(R.string.lilith_sdk_err_sms_limit);
                break;
            case 132:
                errMsg = context.getString(R.string.lilith_sdk_err_send_code_error);
                break;
            case 137:
                errMsg = context.getString(R.string.lilith_sdk_sp_uiless_domestic_bind_user_forbidden);
                break;
            case 140:
                errMsg = context.getString(R.string.lilith_sdk_domestic_identify_already);
                break;
            case 141:
                errMsg = context.getString(R.string.lilith_sdk_domestic_identify_userid_too_much);
                break;
            case 142:
                errMsg = context.getString(R.string.lilith_sdk_domestic_identify_too_much);
                break;
            case 150:
                errMsg = context.getString(R.string.lilith_sdk_domestic_err_acti_not_correct);
                break;
            case 158:
                errMsg = context.getString(R.string.lilith_sdk_domestic_identify_account_has_bind);
                break;
            case 164:
                errMsg = context.getString(R.string.lilith_sdk_domestic_update_ali_error_no_platform_account);
                break;
            case 165:
                errMsg = context.getString(R.string.lilith_sdk_domestic_update_ali_error_has_bound);
                break;
            case 204:
                errMsg = context.getString(R.string.lilith_sdk_domestic_no_identity_info);
                break;
            case 211:
                errMsg = context.getString(R.string.lilith_sdk_domestic_faceid_identity_error);
                break;
            // All of 901 to 910 plus 1001 share one fixed internal-server-error text.
            case 901:
            case 902:
            case 903:
            case 904:
            case 905:
            case 906:
            case 907:
            case 908:
            case 909:
            case 910:
            case 1001:
                errMsg = "服务器内部错误，请联系客服处理。";
                break;
            case 11008:
                errMsg = "验证码发送失败，请稍后再试。";
                break;
            case 11009:
                errMsg = "发送验证码过于频繁，请稍后再试。";
                break;
            case 11010:
            case 11023:
            case 11401:
                errMsg = "验证码错误，请重新输入。";
                break;
            case 11013:
            case 11014:
                errMsg = "手机号码与当前账号不匹配。";
                break;
            case 11022:
                errMsg = "验证码发送次数已达上限，请联系客服处理。";
                break;
            case 11028:
                errMsg = "验证未通过，请重试。";
                break;
            case 11029:
                errMsg = "验证码尝试错误次数已达上限，请稍后再次尝试。";
                break;
            case 11031:
            case 11032:
                errMsg = "免验证码授权失败。";
                break;
            case 11402:
            case 11403:
                errMsg = "你需要验证当前已绑定的社交账号，才能继续此功能。";
                break;
            case 12014:
            case 12015:
                errMsg = "当前账号已完成实名认证。";
                break;
            case 12016:
                errMsg = "当前账号不存在，请联系客服处理。";
                break;
            case 12017:
                errMsg = "账号状态异常，请联系客服处理。";
                break;
            case 12019:
                errMsg = "实名失败次数已达上限。";
                break;
            case 12020:
                errMsg = "账号注销失败，请稍后再次尝试或联系客服。";
                break;
            case 12021:
                errMsg = "抱歉，你的账号激活请求失败，请稍后再次尝试或联系客服。";
                break;
            case 12107:
                errMsg = "实名认证操作过于频繁，请稍后再试。";
                break;
            case 13001:
                errMsg = "订单票据验证失败。";
                break;
            case 13002:
                errMsg = "微信支付失败。";
                break;
            case 13004:
                errMsg = "支付宝支付失败。";
                break;
            case 13020:
                errMsg = "操作过于频繁，请稍后再试。";
                break;
            case 13024:
            case 13025:
                errMsg = "当前支付存在风险，请联系客服。";
                break;
            case 13026:
                errMsg = "当前账号已解约免密支付。如需使用免密支付请重新进行签约。";
                break;
            case 13027:
                errMsg = "支付宝免密解约失败";
                break;
            case 13028:
                errMsg = "已完成支付宝免密支付签约。";
                break;
            case 13029:
                errMsg = "创建订单失败，请稍后再次尝试。";
                break;
            default:
                // An empty string is normalized to null; the next test treats both the same, so a
                // blank message never blocks the table lookup.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = null;
                }
                // 只要错误信息不为空，使用之。
                if (TextUtils.isEmpty(errMsg)) {
                    // Lookup order is the caller's message if non-empty, then the ResponseMessages
                    // table keyed by code, then, in strict mode only, the generic unknown text.
                    errMsg = ResponseMessages.codeToMessage.get(errCode);
                }
                if (isStrict && TextUtils.isEmpty(errMsg)) {
                    // Example: errCode 555 with errMsg null, no table entry and isStrict true
                    // gives the unknown-error string formatted with "555". With isStrict false,
                    // errMsg stays empty and the code is still appended below.
                    errMsg = context.getString(R.string.lilith_sdk_domestic_err_unknown, "" + errCode);
                    needAppendCommonCode = false;
                }
                break;
        }

        if (needAppendCommonCode) {
            // Adds errCode to the message through appendCode on every path except the strict
            // unknown fallback; what comes out for a null message depends on appendCode.
            errMsg = CommonWidgetUtils.appendCode(errMsg, errCode);
        }

        // Only non-empty text is shown, as a long centered toast, and the same text is logged at
        // debug level.
        if (!TextUtils.isEmpty(errMsg)) {
            CommonToast.makeCommonText(context, errMsg, Toast.LENGTH_LONG).showAtCenter();
            LLog.d("WidgetUtils", "errMsg = " + errMsg);
        }
    }
}
