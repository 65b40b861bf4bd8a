/*
 * Integer result codes for the SDK, gathered in one interface so a class can use them by name or
 * inherit them by implementing it. Zero marks success. Negative values cover client-side login,
 * payment, permission and share outcomes. Three-digit and five-digit values carry the ERR_SERVER_
 * prefix, and eight-digit values starting 10990 form the device-id query, custom-data and lab-data
 * blocks. A few names share one value, so a lookup by value cannot tell those names apart.
 */
package com.galnotra.sdk.common.constant;

import com.galnotra.sdk.BaseErrorConstants;

/**
 * Interface fields are implicitly public, static and final, so the repeated modifiers change
 * nothing. Each one is a compile-time constant that Java inlines into the classes using it, so
 * changing a value also needs those classes recompiled.
 */
public interface ErrorConstants extends BaseErrorConstants {
    /**
     * This is the only zero value here; every other code in the list is nonzero, so a check
     * against zero separates success from each listed failure.
     */
    public static final int ERR_SUCCESS = 0;
    /**
     * Client-side codes are negative and sparse: -2, -3 and -6 here, with -1, -4 and -5 declared
     * further down under ERR_UNKNOWN, ERR_PERMISSION and ERR_PARAM_NOT_VALID.
     */
    public static final int ERR_LOGIN_CANCEL = -6;
    public static final int ERR_LOGIN_STATE_INVALID = -3;
    public static final int ERR_NETWORK = -2;
    /**
     * 10990402 is declared before 10990401, but declaration order has no effect on the values,
     * which sit in the 109904xx block beside the 109902xx and 109903xx blocks.
     */
    public static final int ERR_QUERY_DEVICE_ID_REG_EXCEPTION = 10990402;
    public static final int ERR_QUERY_DEVICE_ID_REG_RESPONSE_NULL = 10990401;
    /**
     * Server codes come in three-digit and five-digit widths. Names suffixed _NEW or _OLD pair one
     * width with the other, such as ERR_SERVER_UIN_HAS_BOUND 114 and ERR_SERVER_UIN_HAS_BOUND_NEW
     * 12006, so a test against one member of a pair does not match the other.
     */
    public static final int ERR_SERVER_ACCOUNT_STATUS_INVALID = 12017;
    public static final int ERR_SERVER_ACC_CREATE_LIMIT = 206;
    public static final int ERR_SERVER_ACTI_CODE_INCORRECT = 150;
    public static final int ERR_SERVER_ALERT_MSG = 180;
    public static final int ERR_SERVER_ALIPAY_ORDER_FAIL = 13004;
    public static final int ERR_SERVER_APP_ACCOUNT_BLOCK = 203;
    public static final int ERR_SERVER_APP_ACCOUNT_STATUS_INVALID = 12016;
    public static final int ERR_SERVER_APP_UIN_NOT_REGISTERED = 11014;
    public static final int ERR_SERVER_CANCELLATION_ACTIVE_FAIL = 12021;
    public static final int ERR_SERVER_CANCELLATION_CANCEL_FAIL = 12020;
    public static final int ERR_SERVER_CAPTCHA_FAIL = 11028;
    public static final int ERR_SERVER_CAPTCHA_FAIL_LIMIT = 205;
    /**
     * This equals ERR_SERVER_USER_CAPTCHA_LIMIT (11029), just as ERR_SERVER_CAPTCHA_FAIL equals
     * ERR_SERVER_USER_CAPTCHA_FAIL (11028). A switch over these codes can use only one name of
     * each pair as a case label, because duplicate case values do not compile.
     */
    public static final int ERR_SERVER_CAPTCHA_FAIL_LIMIT_NEW = 11029;
    public static final int ERR_SERVER_CODE_VERIFICATION = 116;
    public static final int ERR_SERVER_DB_FAIL = 904;
    public static final int ERR_SERVER_DELETE_ACCOUNT = 151;
    public static final int ERR_SERVER_DEVICE_IS_EMULATOR = 183;
    public static final int ERR_SERVER_FACE_ID_IDENTITY = 211;
    public static final int ERR_SERVER_FORBID_COUNTRY_IP_LOGIN = 11203;
    public static final int ERR_SERVER_FORBID_LOGIN = 11001;
    public static final int ERR_SERVER_FORBID_USER_LOGIN = 11201;
    public static final int ERR_SERVER_FORBID_USER_REGISTER = 11202;
    public static final int ERR_SERVER_HAS_BOUND_ALIPAY = 165;
    public static final int ERR_SERVER_HAS_NO_PLATFORM_ACCOUNT = 164;
    /**
     * Together with values declared elsewhere in this list, the 90x server codes cover each number
     * from 901 to 910 exactly once.
     */
    public static final int ERR_SERVER_HTTP_REQUEST_FAIL = 901;
    public static final int ERR_SERVER_HTTP_REQUEST_LIMITED = 902;
    public static final int ERR_SERVER_IDENTIFY = 127;
    public static final int ERR_SERVER_IDENTITY_ALREADY = 140;
    public static final int ERR_SERVER_IDENTITY_ALREADY_NEW = 12015;
    public static final int ERR_SERVER_IDENTITY_COUNT_MAX = 12018;
    public static final int ERR_SERVER_IDENTITY_HAS_BOUND = 158;
    public static final int ERR_SERVER_IDENTITY_HAS_BOUND_NEW = 12014;
    public static final int ERR_SERVER_IDENTITY_ID_CHECK_TOO_MUCH = 142;
    public static final int ERR_SERVER_IDENTITY_TRY_LIMIT = 12107;
    public static final int ERR_SERVER_IDENTITY_TRY_MAX = 12019;
    public static final int ERR_SERVER_IDENTITY_USERID_OVER_LIMIT = 141;
    public static final int ERR_SERVER_INIT_CONF_ERROR = 906;
    public static final int ERR_SERVER_IP_CHECK_BLOCK = 207;
    public static final int ERR_SERVER_LILITH_LOGIN_VALIDATE_FAIL = 11401;
    public static final int ERR_SERVER_LOAD_GLOBAL_CONF_ERROR = 907;
    /**
     * This shares 1001 with ERR_SERVER_REQUEST_PARAM_ERROR, so a code of 1001 matches both names.
     */
    public static final int ERR_SERVER_NEVER_REGISTER = 1001;
    public static final int ERR_SERVER_NOT_ENOUGH_VOUCHER = 163;
    public static final int ERR_SERVER_NO_ASSOCIATED_ID = 122;
    public static final int ERR_SERVER_NO_IDENTITY_INFO = 204;
    public static final int ERR_SERVER_PGS_HAS_BOUND = 12106;
    public static final int ERR_SERVER_PGS_NOT_BOUND = 12101;
    public static final int ERR_SERVER_PHONE_ALREADY_ASSOCIATED = 118;
    public static final int ERR_SERVER_PHONE_HAS_BOUND = 12007;
    public static final int ERR_SERVER_PURCHASE_AGREEMENT_ALREADY_SIGNED = 13028;
    public static final int ERR_SERVER_PURCHASE_AGREEMENT_UNSIGN_FAIL = 13027;
    public static final int ERR_SERVER_PURCHASE_CREATE_FAIL = 13029;
    public static final int ERR_SERVER_PURCHASE_RATE_LIMIT = 13020;
    public static final int ERR_SERVER_PURCHASE_RECEIPT_FAKE = 13025;
    public static final int ERR_SERVER_PURCHASE_RISK_FORBIDDEN = 13024;
    public static final int ERR_SERVER_QUERY_DATA_INVALID = 908;
    public static final int ERR_SERVER_RECEIPT_INVALID = 13001;
    public static final int ERR_SERVER_RECORD_NOT_FOUND = 101;
    public static final int ERR_SERVER_RECORD_NOT_FOUND_NEW = 903;
    public static final int ERR_SERVER_REMOTE_CALL_FAIL = 905;
    public static final int ERR_SERVER_REQUEST_PARAM_ERROR = 1001;
    public static final int ERR_SERVER_RESOURCE_NOT_FOUND = 910;
    public static final int ERR_SERVER_SEND_SMS_FAIL = 132;
    public static final int ERR_SERVER_SEND_SMS_LIMIT = 134;
    public static final int ERR_SERVER_SERVER_INTERNAL_ERROR = 909;
    public static final int ERR_SERVER_TOKEN_ILLEGAL = 107;
    public static final int ERR_SERVER_UIN_HAS_BOUND = 114;
    public static final int ERR_SERVER_UIN_HAS_BOUND_NEW = 12006;
    public static final int ERR_SERVER_UIN_NOT_REGISTERED = 11013;
    public static final int ERR_SERVER_UNBINDING_APP_ACCOUNT = 11403;
    /**
     * ERR_SERVER_UNKNOWN is 1, while the client-side ERR_UNKNOWN is -1; the sign is the only
     * difference between them.
     */
    public static final int ERR_SERVER_UNDEFINED = 100;
    public static final int ERR_SERVER_UNKNOWN = 1;
    public static final int ERR_SERVER_USER_CANCENLLING = 144;
    public static final int ERR_SERVER_USER_CAPTCHA_FAIL = 11028;
    public static final int ERR_SERVER_USER_CAPTCHA_FAIL_OLD = 136;
    public static final int ERR_SERVER_USER_CAPTCHA_LIMIT = 11029;
    public static final int ERR_SERVER_USER_DEVICEID_USED = 139;
    public static final int ERR_SERVER_USER_FORBIDDEN = 137;
    public static final int ERR_SERVER_USER_FORBIDDEN_NEW = 11006;
    public static final int ERR_SERVER_USER_HIGH_RISK = 11007;
    public static final int ERR_SERVER_USER_NEED_CAPTCHA = 11027;
    public static final int ERR_SERVER_USER_NEED_CAPTCHA_OLD = 135;
    public static final int ERR_SERVER_USER_NOT_REGISTERED = 102;
    public static final int ERR_SERVER_USER_REGISTERED = 103;
    public static final int ERR_SERVER_VALID_FAILED = 11025;
    public static final int ERR_SERVER_VALIDATE_ACCOUNT_NOT_MATCH = 11402;
    public static final int ERR_SERVER_VERIFICATION = 113;
    public static final int ERR_SERVER_VERIFY_CODE_FAIL_1 = 11010;
    public static final int ERR_SERVER_VERIFY_CODE_FAIL_2 = 11023;
    public static final int ERR_SERVER_WEPAY_ORDER_FAIL = 13002;
    /**
     * The custom-data codes run from 10990200 to 10990205 with no gaps, although they are declared
     * out of numeric order.
     */
    public static final int ERR_CUSTOM_DATA_INVALID_LOGIN = 10990200;
    public static final int ERR_CUSTOM_DATA_LOAD_CUSTOM_DATA_EXCEPTION = 10990203;
    public static final int ERR_CUSTOM_DATA_SAVE_CUSTOM_DATA_EXCEPTION = 10990202;
    public static final int ERR_CUSTOM_DATA_INVALID_PARAMS = 10990201;
    public static final int ERR_CUSTOM_DATA_DELETE_CUSTOM_DATA_EXCEPTION = 10990204;
    public static final int ERR_CUSTOM_DATA_SERVER_RESULT_EXCEPTION = 10990205;
    /**
     * Third-party login outcomes take -20 to -24. Third-party payment outcomes take -40 to -45
     * below, followed by -50 and -51.
     */
    public static final int ERR_LOGIN_THIRD_PARTY_USER_CANCELED = -20;
    public static final int ERR_LOGIN_THIRD_PARTY_USER_AUTH_DENIED = -21;
    public static final int ERR_LOGIN_THIRD_PARTY_NOT_INSTALLED_OR_SUPPORTED = -22;
    public static final int ERR_LOGIN_THIRD_PARTY_REAUTH_REQUIRED = -23;
    public static final int ERR_LOGIN_THIRD_PARTY_APP_MISCONFIG = -24;
    public static final int ERR_PAY_THIRD_PARTY_USER_CANCELED = -40;
    public static final int ERR_PAY_THIRD_PARTY_FAILED = -41;
    public static final int ERR_PAY_THIRD_PARTY_PROCESSING = -42;
    public static final int ERR_PAY_THIRD_PARTY_ITEM_OWNED = -43;
    public static final int ERR_PAY_THIRD_PARTY_ITEM_UNAVAILABLE = -44;
    public static final int ERR_PAY_THIRD_PARTY_NOT_INSTALLED_OR_SUPPORTED = -45;
    public static final int ERR_PAY_THIRD_PARTY_REST_POINTS_NOT_ENOUGH = -50;
    public static final int ERR_PAY_UNSAFE_DEVICE = -51;
    /**
     * These three fill the gaps left between -2, -3 and -6 at the top of the list, completing the
     * run from -1 to -6.
     */
    public static final int ERR_UNKNOWN = -1;
    public static final int ERR_PERMISSION = -4;
    public static final int ERR_PARAM_NOT_VALID = -5;
    /**
     * Lab-data codes run from 10990301 to 10990303, the block between the custom-data and
     * device-id query blocks.
     */
    public static final int ERR_LAB_DATA_EXCEPTION = 10990301;
    public static final int ERR_LAB_DATA_UNKNOWN = 10990302;
    public static final int ERR_LAB_DATA_RESPONSE_NULL = 10990303;
    /**
     * The share codes sit apart from the login and payment ranges and are declared with the larger
     * magnitude first.
     */
    public static final int ERR_SHARE_TO_QQ_USER_CANCEL = -67;
    public static final int ERR_SHARE_TO_QQ_PARAMS_ILLEGAL = -66;
}
