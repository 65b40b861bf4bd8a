/*
 * Gathers the integer codes and string keys that the SDK's classes share. These include request
 * command codes, broadcast event types and extra keys, configuration switch keys, HTTP parameter
 * and response field names, server paths, payment and login type values, and preference file
 * names. Most of it is compile-time constants, but HttpsConstants also has behavior: its static
 * initializer fills CMD_FILE_MAP from ObserverConstants codes to request paths, its port helpers
 * choose values from the debug feature flag and an optional stored override, and
 * buildRequestParams turns a parameter map into an ampersand-joined, URL-encoded string. The
 * mutable state is HttpsConstants.region plus the public static collections, all shared
 * process-wide. SPConstants and the BroadcastConstants action helpers build names from the app's
 * package name, so those values differ per installed app.
 */
package com.galnotra.sdk.common.constant;

import android.content.Context;

import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.LilithDataStore;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.util.LLog;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static nested types and no instance state; every constant is reached through a nested
 * name, such as Constants.HttpsConstants.ATTR_TYPE.
 */
public final class Constants {

    public interface ContentATTR {

        /**
         * The embedded double quote is escaped with a backslash, so the runtime string contains
         * one quote character and no backslash.
         */
        String ATTR_SPECIAL_CHARA = "!@#$%^&*()_+|~=`{}[]:\";'<>?,./-";
    }

    /**
     * Command codes passed between SDK components and used as keys of HttpsConstants.CMD_FILE_MAP.
     * Values are not unique across names: 1, 3, 4 and 5 each belong to two or three constants, so
     * a switch or map lookup on the raw int cannot tell those names apart. A new code should be
     * checked against every value in this interface, not just its neighbours.
     */
    public interface ObserverConstants {

        //基础
        public final static int CMD_CODE_RESET_PASS = 0;
        /**
         * CMD_OLD_PASS_SET has the same value 1 as CMD_LOGIN, so looking it up in CMD_FILE_MAP
         * yields FILE_REQUEST_LOGIN.
         */
        public final static int CMD_OLD_PASS_SET = 1;
        public final static int CMD_LOGIN = 1;
        public final static int CMD_ACCOUNT_BIND = 306;
        public final static int CMD_BIND = 2;
        public final static int CMD_REQUEST_ACTIVATE_ACCOUNT = 305;
        public final static int CMD_REQUEST_DEL_ACCOUNT = 304;
        /**
         * CMD_BIND_THIRD, CMD_CHECK_ACCOUNT and CMD_RESET_PASS all equal 3; the static block
         * registers 3 under the CMD_CHECK_ACCOUNT name, so any of the three resolves to that same
         * CMD_FILE_MAP entry.
         */
        public final static int CMD_BIND_THIRD = 3;
        public final static int CMD_CHECK_ACCOUNT = 3;
        public final static int CMD_RESET_PASS = 3;
        /**
         * CMD_RESET_LOGIN and CMD_GET_TWITTER_TOKEN both equal 4, and CMD_FILE_MAP maps 4 to
         * FILE_REQUEST_RESET_LOGIN, so either name fetches that path.
         */
        public final static int CMD_RESET_LOGIN = 4;
        public final static int CMD_GET_TWITTER_TOKEN = 4;
        /**
         * Value 5 is shared with CMD_GET_TWITTER_USERID further down; neither name is registered
         * in CMD_FILE_MAP, so a lookup for 5 returns null.
         */
        public final static int CMD_BIND_EMAIL = 5;

        /**
         * Every value from 300 through 306 is taken, with 304, 305 and 306 declared above and 302
         * and 303 below, so the next free value in this range is 307.
         */
        public final static int CMD_IDENTIFY = 300;
        public final static int CMD_CHECK_CHARGE_LIMIT_V2 = 301;//充值限制

        //验证码
        public final static int CMD_GET_PHONE_VERIFY_CODE = 302;
        public final static int CMD_VERIFYCODE_SERVICE = 303;

        /**
         * These take 9 and 10 rather than reusing the 0 and 1 of the older reset and set commands,
         * so they stay distinct from CMD_LOGIN in any lookup keyed by value.
         */
        public final static int CMD_CODE_RESET_PASS_NEW = 9;
        public final static int CMD_OLD_PASS_SET_NEW = 10;


        //支付
        public final static int CMD_GET_GOOGLE_PAY = 6;
        /**
         * Payment commands occupy 40 to 44; CMD_PAY_SIGN maps to FILE_REQUEST_PAY_SIGN while
         * CMD_VIRTUAL_PAY_SIGN maps to FILE_REQUEST_PAY_PURCHASE, so the two order flows reach
         * different server paths.
         */
        public final static int CMD_PAY_SIGN = 40;//下单
        public final static int CMD_QUERY_ALI_CONTRACT_STATUS = 41;//查询签约状态
        public final static int CMD_SIGN_CONTRACT = 42;//签约
        public final static int CMD_UNSIGN_CONTRACT = 43;//取消签约
        public final static int CMD_VIRTUAL_PAY_SIGN = 44;//点卡下单

        /**
         * Values 45 to 49 belong to CMD_CHECK_VERSION, this one, CMD_HEART_BEAT_V2,
         * CMD_YN_IDNETIFY and CMD_MOBILE_SCORE, which are declared out of numeric order across the
         * interface.
         */
        public final static int CMD_VIP_HEART_BEAT = 46;//VIP心跳

        public final static int CMD_MOBILE_SCORE = 49;//机算分

        public final static int CMD_QUERY_THIRD_USER_INFO = 50; //查询三方用户信息

        /**
         * Together with 50, 51, 52, 56 and the codes below, every value from 50 through 59 is in
         * use, so a new command placed in this band needs 60 or higher.
         */
        public final static int CMD_GET_GOOGLE_PAY_PRODUCT_ORDER_ID = 53; //查询google_play 商品对应Order Id
        public final static int CMD_GET_GOOGLE_PAY_PURCHASE_ORDER = 54; //查询google_play 消耗商品请求
        public final static int CMD_GET_GOOGLE_PAY_PRODUCT_TYPE = 55; //查询google_play 商品是否可消耗
        public final static int CMD_GET_AND_UPLOAD_CUSTOM_DATA = 57; //获取自定义存储信息
        public final static int CMD_GET_LAB_DATA = 58; //获取lab信息

        public final static int CMD_QUERY_DEVICE_ID_IS_REGISTER = 59;

        /**
         * Declared after 59 but carrying 51 and 52; both have CMD_FILE_MAP entries, to
         * FILE_QUERY_IPV6 and FILE_VERIFY_CAPTCHA respectively.
         */
        public final static int CMD_QUERY_IPV6 = 51; //查询
        public final static int CMD_VERIFY_CAPTCHA = 52; //验证

        /**
         * Value 48 completes the 45 to 49 group and has no CMD_FILE_MAP entry.
         */
        public final static int CMD_YN_IDNETIFY = 48;


        //scan
        public final static int CMD_PRE_CRATE_SCAN = 607;//预下单
        /**
         * 607 above and 608 here map to the pre-create and status-query paths in CMD_FILE_MAP; 605
         * and 606 are the link commands at the end of this interface.
         */
        public final static int CMD_SCAN_PAY_STATUS = 608;//支付状态查询


        //验证
        public final static int CMD_FIND_PASS_VERIFY = 21; //找回密码
        /**
         * Codes 20 here, 21 above and 22 below form one group. 20 and 22 resolve to the same
         * FILE_REQUEST_SMS_LOGIN_VERIFY path, and 21 is registered with the same path constant as
         * CMD_CHECK_ACCOUNT.
         */
        public final static int CMD_SMS_LOGIN_VERIFY = 20;
        public final static int CMD_BIND_VERIFY = 22;
        /**
         * CMD_VERIFY_CODE (8) and CMD_SEND_CODE (7) have no CMD_FILE_MAP entry, so a path lookup
         * for them returns null.
         */
        public final static int CMD_VERIFY_CODE = 8;
        public final static int CMD_SEND_CODE = 7;

        public final static int CMD_CHECK_VERSION = 45;
        public final static int CMD_HEART_BEAT_V2 = 47;
        public final static int CMD_GET_TWITTER_USERID = 5;
        public final static int CMD_GET_STEAM_URL_AND_LOGIN_ID = 56;
        /**
         * Callback codes 200 and 201, and the lifecycle codes 100 and 101 below, are not
         * registered in CMD_FILE_MAP.
         */
        public final static int CMD_WECHAT_CALLBACK = 200; //微信登录回调
        public final static int CMD_WECHAT_PAY_CALLBACK = 201; //微信支付回调

        public final static int CMD_MAIN_ACTIVITY_LIFECYCLE = 101; //主Action回调

        public final static int CMD_ACTIVITY_LIFECYCLE = 100;

        /**
         * 605 and 606 are likewise absent from CMD_FILE_MAP.
         */
        public final static int CMD_PGS_LINK = 605; //pgs绑定
        public final static int CMD_PGS_UNLINK = 606; //pgs解绑

    }

    /**
     * String keys for configuration entries. This interface only declares them, so a typo in a
     * value silently yields a different key, and changing a value stops matching any packaged or
     * stored configuration that uses the old text.
     */
    public interface ConfigConstants {
        String KEY_INFO_SDK_VERSION_CODE = "lilith_sdk_version_code";
        String KEY_INFO_SDK_VERSION_NAME = "lilith_sdk_version_name";
        String KEY_INFO_SDK_IS_FOREIGN = "lilith_sdk_is_foreign";
        String KEY_INFO_SDK_IS_DEBUG = "lilith_sdk_is_debug";
        String KEY_INFO_SDK_ENV_ID = "lilith_sdk_env_id";
        String KEY_INFO_SDK_IS_VIETNAM = "lilith_sdk_is_vietnam";
        String KEY_INFO_SDK_IS_VIETNAM_PB = "lilith_sdk_is_vietnam_pb";
        String KEY_INFO_SDK_APPSFLYER_DEV_KEY = "lilith_sdk_appsflyer_dev_key";
        String KEY_INFO_SDK_BAIDU_USER_ACTION_SET_ID = "lilith_sdk_baidu_user_action_set_id";
        String KEY_INFO_SDK_BAIDU_APP_SECRET_KEY = "lilith_sdk_baidu_app_secret_key";
        /**
         * These two keys use other libraries' dotted manifest entry names instead of the shared
         * underscore prefix of the keys around them.
         */
        String KEY_INFO_SDK_GOOGLE_VERSION = "com.google.android.gms.version";
        String KEY_INFO_SDK_FACEBOOK_APPLICATION_ID = "com.facebook.sdk.ApplicationId";
        String KEY_INFO_SDK_IS_FAR_LIGHT = "lilith_sdk_is_far_light";
        //是否屏蔽本机号码登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_MOBILE = "lilith_sdk_switcher_login_mobile";
        //是否屏蔽自动登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_AUTO = "lilith_sdk_switcher_login_auto";
        //是否屏蔽游客登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_QUICK = "lilith_sdk_switcher_login_quick";
        //是否屏蔽ID登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_LILITH = "lilith_sdk_switcher_login_lilith";
        //是否屏蔽FB登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_FB = "lilith_sdk_switcher_login_fb";
        //是否屏蔽GOOGLE登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_GOOGLE = "lilith_sdk_switcher_login_google";
        //是否屏蔽Twitter登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_TWITTER = "lilith_sdk_switcher_login_twitter";
        //是否屏蔽QQ登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_QQ = "lilith_sdk_switcher_login_qq";
        //是否屏蔽WEIXIN登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_WECHAT = "lilith_sdk_switcher_login_wechat";
        //是否屏蔽WEIBO登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_WEIBO = "lilith_sdk_switcher_login_weibo";
        //是否支付宝支付
        String KEY_INFO_SDK_SWITCHER_PAY_ALI = "lilith_sdk_switcher_pay_ali";
        //是否Google支付
        String KEY_INFO_SDK_SWITCHER_PAY_GOOGLE = "lilith_sdk_switcher_pay_google";
        //是否MyCard支付
        String KEY_INFO_SDK_SWITCHER_PAY_MY_CARD = "lilith_sdk_switcher_pay_my_card";
        String KEY_INFO_SDK_SWITCHER_PAY_VIRTUAL = "lilith_sdk_switcher_pay_virtual";

        /**
         * The stored key text names the hide-cancel-account switch even though the constant name
         * says only CANCEL; code reading it gets that hide switch.
         */
        String KEY_INFO_SDK_SWITCHER_CANCEL = "lilith_sdk_switcher_hide_cancel_account";
        //是否支持发布
        String KEY_INFO_SDK_SWITCHER_PUBLICATION = "lilith_sdk_switcher_publication";

        //查询是否屏蔽GOOGLE_PLAY_GAMES_SERVICES登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_GOOGLE_PLAY_GAMES_SERVICES = "lilith_sdk_switcher_login_google_play_games_services";

        //查询是否屏蔽Steam登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_STEAM = "lilith_sdk_switcher_login_steam";

        //查询是否屏蔽TikTok登录
        String KEY_INFO_SDK_SWITCHER_LOGIN_TIKTOK = "lilith_sdk_switcher_login_tiktok";
        //LOGO 是否展示
        String KEY_INFO_SDK_LILITH_LOGO = "lilith_sdk_lilith_logo";

        //是否使用日志上报
        String KEY_INFO_SDK_GAME_SLS_REPORT = "lilith_sdk_game_sls_report";
        //日志等级
        String KEY_INFO_SDK_REPORT_LOG_LEVEL = "lilith_sdk_report_log_level";

        String KEY_INFO_SDK_REPORT_TRAC = "lilith_sdk_report_trac";

        //是否展示原SDK语言隐私协议
        String KEY_INFO_SDK_SHOW_ORI_PROTOCOL = "lilith_sdk_show_ori_protocol";

        String KEY_INFO_SDK_SHOW_PROTOCOL_EN = "lilith_sdk_show_protocol_en";

        String KEY_INFO_SDK_IS_VEST = "lilith_sdk_is_vest";

        String KEY_INFO_SDK_DIAGNOSE_NETWORK = "lilith_sdk_diagnose_network";

        /**
         * The constant name starts with KEY_LOGIN_INTERFACE rather than KEY_INFO_SDK, but its
         * value follows the same show_protocol stem as KEY_INFO_SDK_SHOW_PROTOCOL_EN without the
         * language suffix, so the two are separate entries.
         */
        String KEY_LOGIN_INTERFACE_SDK_SHOW_PROTOCOL = "lilith_sdk_show_protocol";

        //三方渠道
        String KEY_INFO_SDK_S_P_MY_CARD = "lilith_sdk_switch_p_my_card";
        /**
         * These channel keys use the switch_p stem rather than switcher_pay, so they are entries
         * separate from the KEY_INFO_SDK_SWITCHER_PAY_* keys of similar names; the GOOGLE one ends
         * in a single letter after the stem.
         */
        String KEY_INFO_SDK_S_P_HW = "lilith_sdk_switch_p_hw";
        String KEY_INFO_SDK_S_P_WT = "lilith_sdk_switch_p_wt";
        String KEY_INFO_SDK_S_P_AlI = "lilith_sdk_switch_p_ali";
        String KEY_INFO_SDK_S_P_GOOGLE = "lilith_sdk_switch_p_g";

        String KEY_INFO_SDK_SWITCHER_PAY_HUAWEI_ABROAD = "lilith_sdk_switcher_pay_huawei_abroad";//是否使用华为海外版支付
        String KEY_INFO_SDK_SWITCHER_PAY_UNION = "lilith_sdk_switcher_pay_union";//是否使用银联支付

        String KEY_INFO_SDK_SHOW_TERM_VIEW_BY_SERVER = "";

        String KEY_INFO_SDK_SWITCHER_SCAN_LOGIN = "lilith_sdk_switcher_scan_login";//扫码登录

        String KEY_INFO_SDK_SWITCHER_PAY_PAYPAL = "lilith_sdk_switcher_pay_paypal";//PayPal支付

        String KEY_INFO_SDK_SHOW_LOGIN_EXIT_SEC_CONFIRM = "lilith_sdk_show_login_exit_sec_confirm";

        String KEY_INFO_SDK_SWITCHER_PAY_ALI_SIGN_CONTRACT = "lilith_sdk_switcher_pay_ali_sign_contract";//支付宝签约自动扣费

        String KEY_INFO_SDK_SWITCHER_PAY_WECHAT = "lilith_sdk_switcher_pay_wechat";//微信支付

    }

    /**
     * Pairs the key LOGININTERFACE with the int value NO_LOGO_PROTOCOL; 1 is the only value
     * declared for it here.
     */
    public interface LoginInterfaceConstants {
        public static final String LOGININTERFACE = "loginInterface";
        public final static int NO_LOGO_PROTOCOL = 1;
    }

    /**
     * Event type values mix hex and decimal literals, but in decimal every integer from 0 through
     * 55 is taken exactly once, followed by 1000 to 1006 and 10000002. The next free small value
     * is therefore 56. A new type must be checked in decimal against the whole class, because
     * scanning the hex literals alone misses the decimal ones.
     */
    public final static class BroadcastConstants {
        /**
         * getRequiredAction and getRequiredOutsideAction append the first two suffixes to the
         * app's package name; ERROR_LOG_SUFFIX has no such helper in this class.
         */
        public final static String SDK_ACTION_SUFFIX = ".lilith.sdk";
        public final static String OUTSIDE_ACTION_SUFFIX = ".lilith.outside";
        public final static String ERROR_LOG_SUFFIX = ".lilith.error.log";

        /**
         * TYPE_ALL is 1, while TYPE_GOOGLE_PLAY_REVIEW_CALL further down takes 0, so 0 is a real
         * event type and not a placeholder for no type.
         */
        public final static int TYPE_ALL = 0x01;
        public final static int TYPE_QUIT = 0x02;
        public final static int TYPE_LOGIN = 0x03;
        public final static int TYPE_BIND = 0x04;

        public final static int TYPE_PAY = 0x05;
        public final static int TYPE_SWITCH_ACCOUNT = 0x06;
        public final static int TYPE_REGION_NOTIFY = 0x07;

        /**
         * Decimal 45 and 44 fill the gap between TYPE_FACE (0x2B, 43) and
         * TYPE_MOBILE_SCORE_CALLBACK (0x2E, 46).
         */
        public final static int TYPE_BIND_EMAIL = 45;
        public final static int TYPE_SEND_EMAIL_CODE = 44;


        /**
         * Deprecated but still holding 10, so 0x0A must not be reused for a new type.
         */
        @Deprecated
        public final static int TYPE_ABUSE_PREVENT = 0x0A;
        public final static int TYPE_USER_FORGET_ACCOUNT = 0x09;
        public final static int TYPE_IDENTIFY = 0x08;
        public final static String PRIVACY_TAG = "com.galnotra.lilithsdk.privacy_tag";

        public final static int TYPE_VOURCHER_UPDATED = 0x0B;
        //GameServices
        public final static int TYPE_GOOGLE_GAMES_CONNECT = 0x0C;

        //LaunchUrl
        public final static int TYPE_LAUNCH_URL = 0x0E;

        /**
         * 15 is written in decimal between its hex neighbours 0x0E (14) and 0x10 (16).
         */
        public final static int TYPE_UPDATE_ALI = 15;

        public final static int TYPE_ON_MAINT = 0x10;
        public final static int TYPE_ASSOCIATE_MOBILE = 0x11;
        public final static int TYPE_ABUSE_PREVENT_ALERT = 0x0D;
        //google play review
        public final static int TYPE_GOOGLE_PLAY_REVIEW_CALL = 0x00;
        //download报告
        public final static int TYPE_DOWNLOAD_REPORT = 0x16;

        //Gee test 回调
        public final static int TYPE_GEE_TEST = 0x015;
        //协议 否认
        public final static int TYPE_PROTOCOL_USER_NO_AGREE = 0x017;
        /**
         * 0x01E is 30 and 0x01F is 31. A leading zero after 0x is still hex, so TYPE_GEE_TEST
         * (0x015) above is 21 and TYPE_PROTOCOL_USER_NO_AGREE (0x017) is 23, not octal values.
         */
        public final static int TYPE_PROTOCOL_USER_CONFIRM = 0x01E;
        public final static int TYPE_LOCAL_CHANGE_LOGIN_VAR = 0x01F;

        public final static int TYPE_VERIFY_CODE_CALLBACK = 0x020;

        public final static int TYPE_VERIFY_SERVICE_WORK_STATE = 0x021;

        /**
         * Value 34; the ATTR_* strings that follow are keys for extras carried with events, not
         * event types.
         */
        public static final int TYEP_SERVER_ALERT_MSG = 0x22;
        public static final String ATTR_ERR_CODE = "";
        public final static String ATTR_ERR_MSG = "err_msg";
        public static final String ATTR_SERVER_ALERT_MSG = "alert_msg";
        public static final String ATTR_SERVER_ALERT_NEGATIVE = "negative_title";
        public static final String ATTR_SERVER_ALERT_ACTION = "action";
        public final static String ATRR_ABUSE_PREVENT_IS_VIETNAM = "is_vietnam";

        public final static int TYPE_VIP_RED_POINT = 0x23;
        public final static int TYPE_VIP_REFRESH_HEART_BEAT = 0x24;
        public final static int TYPE_VIP_CLOSE_PAGE = 0x25;

        public final static int TYPE_DEVICE_SCORE_CALLBACK = 0x26;

        public final static int TYPE_PROTOCOL_USER_AGREE = 0x27;

        public final static int TYPE_DELETE_ACCOUNT_LOGIN_CANCEL = 0x28;

        public final static int TYPE_THIRD_PARTY_TOKEN = 0x29;

        public final static int TYPE_BROWSER_ACTIVITY_CLOSE_CALLBACK = 0x2A;

        public final static int TYPE_FACE = 0x2B;
        /**
         * Decimal 51 to 55 continue directly after TYPE_INVALID_QUICK_LOGIN (0X32, 50).
         */
        public final static int TYPE_SAVE_CUSTOM_DATA = 51;
        public final static int TYPE_LOAD_CUSTOM_DATA = 52;
        public final static int TYPE_DELETE_CUSTOM_DATA = 53;
        public final static int TYPE_LAB_DATA = 54;
        public final static int TYPE_PROTOCOL_EXIT_EXCEPTIONALLY = 55;

        /**
         * ATTR_TYPE here and HttpsConstants.ATTR_TYPE share the text type. ATTR_APP_UID here is
         * uid, whereas HttpsConstants.ATTR_APP_UID is app_uid, so the two classes are not
         * interchangeable for what looks like the same field.
         */
        public final static String ATTR_TYPE = "type";
        public final static String ATTR_UPDATE_ALI_ACCOUNT = "account";
        public final static String ATTR_UPDATE_ALI_NAME = "name";
        public final static String ATTR_UPDATE_CLIENT_IP = "client_ip";
        public final static String ATTR_SUCCESS = "success";
        public final static String ATTR_APP_UID = "uid";
        public final static String ATTR_ASSOCIATE_PHONE_NUM = "phone_num";

        public final static String ATTR_APP_TOKEN = "token";
        public final static String ATTR_LOGIN_TYPE = "login_type";
        public final static String ATTR_CAPTCHA_RANDSTR = "captcha_randstr";
        public final static String ATTR_CAPTCHA_TICKET = "captcha_ticket";
        public final static String ATTR_CAPTCHA_UUID = "uuid";
        public final static String ATTR_MOBILE_SCORE = "mobile_score";
        public final static String ATTR_PARK_WAY_LOCAL_CACHE = "park_cache";
        public final static String ATTR_QRCODE_INSIDE_PATH = "qrcode_inside_path";

        public final static String ATTR_REGION = "region";
        public final static String ATTR_PAY_TYPE = "pay_type";
        public final static String ATTR_ITEM_ID = "item_id";
        public final static String ATTR_QUANTITY = "quantity";
        public final static String ATTR_PRICE = "price";
        public final static String ATTR_GOODS_SKUS = "goods_skus";
        public final static String ATTR_THIRD_USER_INFO_LIST = "third_userinfo_list";
        public final static String ATTR_CUSTOM_DATA_MAP = "custom_data_map";
        public final static String ATTR_LAB_DATA = "lab_data";


        //用户绑定SP信息
        public final static String USER_BIND_INFO = "com.galnotra.lilithsdk.user_bind_info";

        //abuse_prevent 事件
        //收益减半
        public final static int VALUE_ABUSE_PREVENT_EVENT_EARNING_HALFED = 1;
        //收益清零
        public final static int VALUE_ABUSE_PREVENT_EVENT_EARNING_CLEARED = 2;
        //在线无收益
        public final static int VALUE_ABUSE_PREVENT_EVENT_ONLINE_INTERVAL_CLEARED = 3;
        //正常提示
        public final static int VALUE_ABUSE_PREVENT_EVENT_EARNING_NORMAL_ALERT = 4;

        /**
         * The abuse-prevention event values run 1 to 5, ending with this one; they form a number
         * space separate from event type codes, so 1 here is unrelated to TYPE_ALL.
         */
        public final static int VALUE_ABUSE_PREVENT_EVENT_EARNING_HALFED_ALERT = 5;


        /**
         * In decimal, 0x18 is 24, 0x19 to 0x1D are 25 to 29, and 0x12 to 0x14 are 18 to 20; 0X32
         * is 50, because an uppercase X is equally hex.
         */
        public final static int TYPE_GENERATE_QRCODE_CALL = 0x19;
        public final static int TYPE_GUEST_TIMEOUT = 0x1A;
        public final static int TYPE_CHILDREN_TIMEOUT = 0x1B;
        public final static int TYPE_CHILDREN_FORBIDDEN_TIME = 0x1C;
        public final static int TYPE_SAVE_TO_SP_IN_MAIN_PRO = 0x1D;
        public final static int TYPE_USER_FORBIDDEN = 0x18;
        public final static int TYPE_ORDER_ABNORMITY_CONNECT_DAIKE = 0x12;
        public final static int TYPE_GOOGLEPAY_GIFTCARD_UNCONSUME_GOODS = 0x13;
        public final static int TYPE_GOOGLEPAY_POINTS_UNCONSUME_GOODS = 0x14;
        public final static int TYPE_INVALID_QUICK_LOGIN = 0X32;

        /**
         * 机算分回调
         */
        public final static int TYPE_MOBILE_SCORE_CALLBACK = 0x2E;

        /**
         * 三方登录用户信息查询回调
         */
        public final static int TYPE_QUERY_THIRD_USER_INFO_CALLBACK = 0x2F;

        /**
         * 验证码查询回调
         */
        public final static int TYPE_CAPTCHA_INFO_CALLBACK = 0x30;

        /**
         * 未成年提醒页面回调
         */
        public final static int TYPE_ADULT_NOTICE = 0x31;

        /**
         * 论坛提示框处理
         */
        public final static int TYPE_FORUMSDK_START_BINDPAGE = 0X3E8;
        /**
         * 0X3E8 through 0X3EE are 1000 through 1006, a contiguous block well above the small
         * codes.
         */
        public final static int TYPE_FORUMSDK_BINDPAGE_BACK = 0X3E9;
        public final static int TYPE_FORUMSDK_START_PHONE_VERIFY = 0X3EA;
        public final static int TYPE_FORUMSDK_PHONE_VERIFY_BACK = 0X3EB;

        /**
         * 海外验证码调用
         */
        public final static int TYPE_OUTSIDE_START_VERIFY_SERVICE = 0X3EC;
        public final static int TYPE_OUTSIDE_VERIFY_SERVICE_CALLBACK = 0X3ED;
        public static final int TYPE_OUTSIDE_DEVICE_SCORE_CALLBACK = 0x3EE;

        /**
         * Written in decimal as 10000002, outside both the small range and the 1000 block.
         */
        public static final int TYPE_SHOW_CUSTOMER_SERVICE_PAGE = 10000002;

        /**
         * Builds the action name as the package name followed by SDK_ACTION_SUFFIX, so package
         * com.example.game gives com.example.game plus that suffix. A null context returns null,
         * and callers that register or send with the result must handle that.
         */
        public static final String getRequiredAction(Context context) {
            if (context == null) {
                return null;
            }
            return context.getPackageName() + SDK_ACTION_SUFFIX;
        }

        /**
         * Same as getRequiredAction but with OUTSIDE_ACTION_SUFFIX; the two names for one app
         * differ only in the suffix, so a receiver filtering on one action does not match the
         * other.
         */
        public static final String getRequiredOutsideAction(Context context) {
            if (context == null) {
                return null;
            }
            return context.getPackageName() + OUTSIDE_ACTION_SUFFIX;
        }
    }

    /**
     * Request parameter names, response field names, server paths, ports and region, plus helpers
     * that assemble query strings, resolve hosts and read a login type from parameters. Several
     * names share one text, for example ATTR_LANG and ATTR_CLIENT_LANG are both lang, and
     * ATTR_FACEBOOK_USER_TOKEN and ATTR_THIRD_PARTY_TOKEN are both token. Putting both names of a
     * pair into one parameter map keeps only the last value written.
     */
    public final static class HttpsConstants {
        public final static String ATTR_ASSOC_TYPE = "assoc_type";
        public final static String ATTR_APP_UID = "app_uid";
        public final static String ATTR_APP_TOKEN = "app_token";
        public final static String ATTR_APP_VERSION = "app_version";
        public final static String ATTR_GAME_ID = "game_id";
        public final static String ATTR_TYPE = "type";
        public final static String ATTR_AUTH_TYPE = "auth_type";
        public final static String ATTR_VERSION = "version";
        public final static String ATTR_SDK_VERSION = "sdk_version";
        public final static String ATTR_OLD_PASSWD = "";
        public final static String ATTR_PASSWD = "pass";
        public final static String ATTR_ACCOUNT = "";
        public final static String ATTR_LANG = "lang";
        public final static String ATTR_ANDROID_ID = "android_id";
        public final static String ATTR_REAL_PACKAGE_NAME = "real_package_name";
        public final static String ATTR_PKG_NAME = "pack_name";
        public final static String ATTR_LOGIN_MODE = "login_mode";
        public final static String ATTR_ID = "id";
        public final static String ATTR_IS_REG = "is_reg";
        public final static String ATTR_CHARGE_AMOUNT = "amount";
        public static final String ATTR_FILE_NAME = "file";
        public static final String ATTR_DEVICE_ID1 = "device_id1";
        public static final String ATTR_DEVICE_ID2 = "device_id2";
        public static final String ATTR_DEVICE_MODEL = "device_model";
        public static final String ATTR_OS_VERSION = "os_version";
        public static final String ATTR_CHANNEL_ID = "channel_id";
        public static final String ATTR_FB_IDS = "fb_ids";
        public static final String ATTR_GAME_REQUEST_ID = "req_id";
        public static final String ATTR_GAME_REQUEST_PAGE_INDEX = "page";
        public static final String ATTR_ACCOUNT_TEMPORARY_TOKEN = "";
        public static final String ATTR_NAME = "name";
        public static final String ATTR_TWITTER_VERIFILER = "";
        public static final String ATTR_TWITTER_TOKEN = "";
        public static final String ATTR_TWITTER_TOKEN_SECRET = "";
        public static final String ATTR_USER_EXTRA = "user_extra";
        public static final String ATTR_DEVICE_ABI = "device_abi";
        public static final String ATTR_VERIFY_CODE = "code";
        public static final String ATTR_VERIFY_SERVICE_TYPE = "verify_service_type";
        public static final String ATTR_RESET_LOGIN_FLAG = "reset_login_flag";
        public static final String ATTR_RETRY_REQUEST = "retry";
        //Facebook
        public static final String ATTR_FACEBOOK_APPLICATION_ID = "application_id";
        public static final String ATTR_FACEBOOK_USER_TOKEN = "token";
        public static final String ATTR_FACEBOOK_USER_ID = "user_id";
        public static final String ATTR_FACEBOOK_GRAPH_DOMAIN = "graph_domain";
        public static final String ATTR_FACEBOOK_NICKNAME = "fb_nickname";
        public static final String ATTR_GOOGLE_AID = "google_aid";

        public static final String ATTR_SDK_SESSION_ID = "sdk_session_id";

        public static final String ATTR_THIRD_PARTY_TOKEN = "token";
        public static final String ATTR_PARK_WAY_ENV_ID = "env_id";

        //Mobile score
        public static final String ATTR_MOBILE_SCORE = "soc_model";
        /**
         * The score attribute just above has the text soc_model rather than a score name; this one
         * is gpu_model.
         */
        public static final String ATTR_MOBILE_GPU = "gpu_model";

        public static final String ATTR_PLAT_TYPE = "plat_type";

        public static final String ATTR_CAPTCHA_TYPE = "captcha_type";
        public static final String ATTR_CAPTCHA_TICKET = "captcha_ticket";
        public static final String ATTR_CAPTCHA_RANDSTR = "captcha_randstr";
        public static final String ATTR_CAPTCHA_EXT = "ext";

        /**
         * Identity fields mostly carry an identity_ prefix in their text, but the birth and sex
         * keys are plain birthday and sex.
         */
        public static final String ATTR_IDENTITY_CODE = "identity_code";
        public static final String ATTR_IDENTITY_BIRTH = "birthday";
        public static final String ATTR_IDENTITY_DATE = "identity_date";
        public static final String ATTR_IDENTITY_PLACE = "identity_place";
        public static final String ATTR_IDENTITY_SEX = "sex";
        public static final String ATTR_IDENTITY_NAME = "identity_name";
        public static final String ATTR_IDENTITY_PHONE = "identity_phone";
        public static final String ATTR_IDENTITY_EMAIL = "identity_email";
        public static final String ATTR_INSTALL_ID = "install_id";

        public static final String ATTR_PAY_NOTIFY_URL = "notify_url";
        public static final String ATTR_PAY_CONTEXT = "context";

        public static final String ATTR_SERVICE_PROVIDER = "service_provider";//服务商
        public static final String ATTR_POOL_ID = "pool_id";

        public static final String ATTR_CLIENT_LANG = "lang";
        public static final String ATTR_PLAYER_ID = "player_id";
        public static final String ATTR_THIRD_PARTY_OPEN_ID = "third_party_open_id";
        public static final String ATTR_THIRD_PARTY_ACCESS_TOKEN = "third_party_access_token";
        public static final String ATTR_USER_NAME = "user_name";

        //response
        public static final String ATTR_RESPONSE_ACTION = "action";
        /**
         * Response field names overlap. ATTR_RESPONSE_ID and ATTR_RESPONSE_BINDING_ID are both id,
         * ATTR_RESPONSE_BUTTON and ATTR_RESPONSE_MAINT_BUTTON are both button, and the V2 names
         * reuse code, data, msg and result. The choice of constant therefore documents the reading
         * context but does not change which JSON field is read.
         */
        public static final String ATTR_RESPONSE_ACTION_DATA = "action_data";
        public static final String ATTR_RESPONSE_APP_TOKEN = "app_token";
        public static final String ATTR_RESPONSE_APP_UID = "app_uid";
        public static final String ATTR_RESPONSE_BINDINGS = "bindings";
        public static final String ATTR_RESPONSE_BINDING_ID = "id";
        public static final String ATTR_RESPONSE_BINDING_TYPE = "type";
        public static final String ATTR_RESPONSE_BUTTON = "button";
        public static final String ATTR_RESPONSE_CHARGE_LIMIT = "charge_limit";
        public static final String ATTR_RESPONSE_CODE_URL = "code_url";
        public static final String ATTR_RESPONSE_DATA = "data";
        public static final String ATTR_RESPONSE_EMAIL = "email";
        /**
         * ATTR_RESPONSE_ERR_CODE is code, the same as ATTR_RESPONSE_V2_CODE, while the message
         * fields differ: message for ATTR_RESPONSE_ERR_MSG, but msg for ATTR_RESPONSE_V2_MESSAGE
         * and ATTR_RESPONSE_MESSAGE.
         */
        public static final String ATTR_RESPONSE_ERR = "error";
        public static final String ATTR_RESPONSE_ERR_CODE = "code";
        public static final String ATTR_RESPONSE_ERR_MSG = "message";
        public static final String ATTR_RESPONSE_ID = "id";
        public static final String ATTR_RESPONSE_IDENTITY = "identity";
        public static final String ATTR_RESPONSE_IP = "ip";
        public static final String ATTR_RESPONSE_IS_ADULT = "is_adult";
        public static final String ATTR_RESPONSE_IS_CODE_NECESSARY = "is_code_necessary";
        public static final String ATTR_RESPONSE_IS_MAINT = "is_maint";
        public static final String ATTR_RESPONSE_IS_REG = "is_reg";
        public static final String ATTR_RESPONSE_IS_RN = "is_rn";
        public static final String ATTR_RESPONSE_IS_SAFE = "is_safe";
        public static final String ATTR_RESPONSE_LILITH_BINDINGS = "lilith_bindings";
        public static final String ATTR_RESPONSE_LILITH_ID = "lilith_id";
        public static final String ATTR_RESPONSE_LIMITED_ONLINE = "online_limit";
        public static final String ATTR_RESPONSE_LIMIT_DEVICES = "limit_devices";
        public static final String ATTR_RESPONSE_LIMIT_NORMAL = "normal";
        public static final String ATTR_RESPONSE_MAINT = "maint";
        public static final String ATTR_RESPONSE_MAINT_BUTTON = "button";
        public static final String ATTR_RESPONSE_MESSAGE = "msg";
        public static final String ATTR_RESPONSE_NOTIFY = "notify";
        public static final String ATTR_RESPONSE_OPENID = "open_id";
        public static final String ATTR_RESPONSE_PHONE_NUM = "phone";
        /**
         * ATTR_RESPONSE_PLATFORM_ID reads uid, the same text as BroadcastConstants.ATTR_APP_UID.
         */
        public static final String ATTR_RESPONSE_PLATFORM_ID = "uid";
        public static final String ATTR_RESPONSE_PLATFORM_TOKEN = "access_token";
        public static final String ATTR_RESPONSE_PLAYER_ID = "player_id";
        public static final String ATTR_RESPONSE_REGION = "region";
        public static final String ATTR_RESPONSE_RESULT = "result";
        public static final String ATTR_RESPONSE_SERVER_EULA_VERSION = "eula_version";
        public static final String ATTR_RESPONSE_SERVER_LIST = "server_list";
        public static final String ATTR_RESPONSE_SERVER_TIME = "svr_time";
        public static final String ATTR_RESPONSE_SINGLE_LIMITED = "single_limited";
        public static final String ATTR_RESPONSE_SUB_ERROR = "sub_error";
        public static final String ATTR_RESPONSE_TIME_STAMP = "ts";
        public static final String ATTR_RESPONSE_TOTAL_LIMITED = "total_limited";
        public static final String ATTR_RESPONSE_UPGRADE = "upgrade";
        public static final String ATTR_RESPONSE_URL = "url";
        public static final String ATTR_RESPONSE_V2_CODE = "code";
        public static final String ATTR_RESPONSE_V2_DATA = "data";
        public static final String ATTR_RESPONSE_V2_MESSAGE = "msg";
        public static final String ATTR_RESPONSE_V2_RESLLT = "result";
        public static final String ATTR_RESPONSE_V2_list = "list";
        public static final String ATTR_RESPONSE_WX_ID = "wx_id";
        public static final String ATTR_RESPONSE_WX_TOKEN = "wx_token";

        //QQ
        public static final String ATTR_QQ_NICKNAME = "qq_nickname";


        //Wechat
        public static final String ATTR_WX_NICKNAME = "wx_nickname";


        //Weibo
        public static final String ATTR_WB_NICKNAME = "wb_nickname";

        //Google nickName
        public static final String ATTR_GOOGLE_NICKNAME = "gpl_nickname";

        /**
         * pay_type is also the text of BroadcastConstants.ATTR_PAY_TYPE, so the same key name is
         * used in requests and broadcast extras.
         */
        public static final String ATTR_PAY_TYPE = "pay_type";
        public static final String ATTR_REST_POINTS = "rest_points";

        public static final String ATTR_NOTIFY_RESULT = "notify_result";

        public static final String ATTR_GOOGLE_PLAY_SERVICES_NICKNAME = "pgs_nickname";

        public static final String ATTR_OS_TYPE = "os_type";

        public static final String ATTR_APP_ID = "app_id";
        public static final String ATTR_ACTI_CODE = "activation_code";

        /**
         * Paths are relative and begin with a slash. Most request paths sit under /v2/api/sdk,
         * while the custom-data and lab paths sit under /api/park/sdk and
         * FILE_REQUEST_VIP_HEART_BEAT under /public/v1. No host is joined to them in this class;
         * CMD_FILE_MAP only pairs them with command codes.
         */
        public static final String FILE_GENERATE_SHARE_QRCODE = "/sharelink";
        public static final String FILE_REQUEST_LOGIN = "/v2/api/sdk/login";
        public static final String FILE_REQUEST_BIND = "/v2/api/sdk/account/account_bind";

        public static final String FILE_REQUEST_CUSTOM_DATA = "/api/park/sdk/kvserver/user/customkv";//存储
        public static final String FILE_REQUEST_LAB_DATA = "/api/park/sdk/lab/query";
        public static final String FILE_REQUEST_VERSION_CHECK = "/v2/api/sdk/version";
        public static final String FILE_REQUEST_FIND_PASS = "";
        public static final String FILE_REQUEST_SMS_LOGIN_VERIFY = "/v2/api/sdk/send_code/login";
        public static final String FILE_REQUEST_RESET_PASS = "";
        public static final String FILE_REQUEST_UNSIGN_CONTRACT = "/v2/api/sdk/pay/agreement/unsign";
        public static final String FILE_REQUEST_BIND_EMAIL = "";
        public final static String FILE_REQUEST_DISSOCIATE = "";
        public static final String FILE_REQUEST_GOOGLE_PAY_GET_ORDER_ID = "";
        public static final String FILE_REQUEST_GOOGLE_PAY_PURCHASE_ORDER = "";
        public static final String FILE_REQUEST_PAY_DB = "";
        public static final String FILE_REQUEST_QUERY_DB = "";
        public static final String FILE_REQUEST_GOOGLE_PAY_ORDER_TYPE = "";
        public static final String FILE_QUERY_IPV6 = "/api/myip";
        public static final String FILE_VERIFY_CAPTCHA = "/api/toc/validate";

        public final static String FILE_REQUEST_RESET_LOGIN = "/v2/api/sdk/device/reset";
        public final static String FILE_REQUEST_DEL_ACCOUNT = "/v2/api/sdk/account/cancel_account";
        public final static String FILE_REQUEST_ACTIVATE_ACCOUNT = "/v2/api/sdk/account/activate_account";
        public final static String FILE_MOBILE_SCORE_REQUEST_URL = "/v2/api/sdk/mobile_soc";

        public final static String FILE_REQUEST_SIGN_CONTRACT = "/v2/api/sdk/pay/agreement/sign";
        public final static String FILE_REQUEST_QUERY_ALI_CONTRACT_STATUS = "/v2/api/sdk/pay/agreement/query";
        public final static String FILE_REQUEST_PAY_SIGN = "/v2/api/sdk/pay/apply";
        public final static String FILE_REQUEST_PAY_PURCHASE = "/v2/api/sdk/pay/purchase";
        public final static String FILE_REQUEST_VIP_HEART_BEAT = "/public/v1/vip/red_point";
        public final static String FILE_REQUEST_ABUSE_PREVENTION_HEART_BEAT_V2 = "/v2/api/sdk/account/heart_beat";

        public static final String FILE_REUQEST_IDENTIFY_V2 = "/v2/api/sdk/account/identity_authorize";
        public static final String FILE_REQUEST_CHECK_CHARGE_LIMIT_V2 = "/v2/api/sdk/account/check_charge_limit";

        /**
         * Log tag passed to LLog.w by buildRequestParams when encoding fails.
         */
        public static final String TAG = "HttpsConstants";
        public static final String FILE_REUQEST_PRE_CREATE_SCAN_v2 = "/v2/api/sdk/pay/precreate";
        public static final String FILE_REUQEST_QUERY_SCAN_PAY_v2 = "/v2/api/sdk/pay/query_status";
        public static final String FILE_REQUEST_CAPTCHA = "/v2/api/sdk/account/captcha";


        public static final String FILE_REQUEST_QUERY_DEVICE_REGISTER = "/v2/api/sdk/account/query_device";

        //预发
        public static final String HOST_GMSERVER_DEBUG = "gmserver.example";
        /**
         * Every debug and release port constant here and below is 443, the standard HTTPS port, so
         * the debug flag can change a returned port only through the stored override that getPort
         * reads.
         */
        public static final int PORT_GMSERVER_DEBUG = 443;
        //线上
        public static final String HOST_GMSERVER_RELEASE = "gmserver.example";
        public static final int PORT_GMSERVER_RELEASE = 443;

        //正式
        public final static int PORT_RELEASE = 443;
        //预发
        public final static int PORT_DEBUG = 443;

        //VIP Center
        public final static int PORT_VIP_RELEASE = 443;
        public final static int PORT_VIP_DEBUG = 443;

        /**
         * Region codes. setRegion never stores REGION_NONE, so the field holds 0 only from its
         * initial value or from a direct assignment.
         */
        public static final int REGION_NONE = 0;
        public static final int REGION_CN = 1;
        public static final int REGION_US = 2;

        /**
         * Data-store key read by getPort only while the debug flag is on; a missing entry or a
         * stored 0 means no override.
         */
        public static final String LILITH_DEV_PORT = "lilith_dev_port";

        /**
         * Shared process-wide and starting at REGION_NONE; because it is public, a direct
         * assignment bypasses the CN/US check in setRegion.
         */
        public static int region = REGION_NONE;
        /**
         * Filled once by the static initializer below with 31 distinct keys, from
         * ObserverConstants codes to path constants. It is a public, mutable HashMap, so entries
         * added by other code are seen by every caller; codes never registered, such as
         * CMD_SEND_CODE, return null from get.
         */
        public final static Map<Integer, String> CMD_FILE_MAP = new HashMap<>();
        /**
         * Starts empty, and the static initializer below adds nothing to it.
         */
        public static final Set<Integer> CMD_FILE_MAPV2 = new HashSet<>();

        /**
         * Timeout state strings; NORMAL has the same text as ATTR_RESPONSE_LIMIT_NORMAL.
         */
        public final static class UserTimeout {
            public final static String NORMAL = "normal";
            public final static String GUEST_TIMEOUT = "guest_timeout";
            public final static String CHILDREN_TIMEOUT = "children_timeout";
            public final static String CHILDREN_FORBIDDEN_TIME = "children_forbidden";

        }

        static {
            // Runs once when HttpsConstants is initialized, before any of its static methods can
            // run, so CMD_FILE_MAP is complete on first use. Keys are the ints' values, so an
            // alias such as CMD_OLD_PASS_SET resolves to whatever path was registered for the same
            // number.
            CMD_FILE_MAP.put(ObserverConstants.CMD_LOGIN, FILE_REQUEST_LOGIN);
            CMD_FILE_MAP.put(ObserverConstants.CMD_BIND, FILE_REQUEST_BIND);
            CMD_FILE_MAP.put(ObserverConstants.CMD_SMS_LOGIN_VERIFY, FILE_REQUEST_SMS_LOGIN_VERIFY);
            CMD_FILE_MAP.put(ObserverConstants.CMD_PAY_SIGN, FILE_REQUEST_PAY_SIGN);
            CMD_FILE_MAP.put(ObserverConstants.CMD_QUERY_ALI_CONTRACT_STATUS, FILE_REQUEST_QUERY_ALI_CONTRACT_STATUS);
            CMD_FILE_MAP.put(ObserverConstants.CMD_SIGN_CONTRACT, FILE_REQUEST_SIGN_CONTRACT);
            CMD_FILE_MAP.put(ObserverConstants.CMD_UNSIGN_CONTRACT, FILE_REQUEST_UNSIGN_CONTRACT);
            CMD_FILE_MAP.put(ObserverConstants.CMD_VIRTUAL_PAY_SIGN, FILE_REQUEST_PAY_PURCHASE);

            // Codes 21 and 3 are registered with the same FILE_REQUEST_FIND_PASS constant, and 3
            // goes in under the CMD_CHECK_ACCOUNT name.
            CMD_FILE_MAP.put(ObserverConstants.CMD_FIND_PASS_VERIFY, FILE_REQUEST_FIND_PASS);
            CMD_FILE_MAP.put(ObserverConstants.CMD_CHECK_ACCOUNT, FILE_REQUEST_FIND_PASS);

            // Bind verification code 22 reuses the SMS login path registered for 20.
            CMD_FILE_MAP.put(ObserverConstants.CMD_BIND_VERIFY, FILE_REQUEST_SMS_LOGIN_VERIFY);

            // 303 maps to FILE_REQUEST_CAPTCHA, not to FILE_VERIFY_CAPTCHA, which belongs to 52.
            CMD_FILE_MAP.put(ObserverConstants.CMD_VERIFYCODE_SERVICE, FILE_REQUEST_CAPTCHA);
            CMD_FILE_MAP.put(ObserverConstants.CMD_CHECK_VERSION, FILE_REQUEST_VERSION_CHECK);
            CMD_FILE_MAP.put(ObserverConstants.CMD_HEART_BEAT_V2, FILE_REQUEST_ABUSE_PREVENTION_HEART_BEAT_V2);
            CMD_FILE_MAP.put(ObserverConstants.CMD_VIP_HEART_BEAT, FILE_REQUEST_VIP_HEART_BEAT);
            CMD_FILE_MAP.put(ObserverConstants.CMD_RESET_LOGIN, FILE_REQUEST_RESET_LOGIN);
            CMD_FILE_MAP.put(ObserverConstants.CMD_REQUEST_DEL_ACCOUNT, FILE_REQUEST_DEL_ACCOUNT);
            CMD_FILE_MAP.put(ObserverConstants.CMD_REQUEST_ACTIVATE_ACCOUNT, FILE_REQUEST_ACTIVATE_ACCOUNT);

            CMD_FILE_MAP.put(ObserverConstants.CMD_IDENTIFY, FILE_REUQEST_IDENTIFY_V2);
            CMD_FILE_MAP.put(ObserverConstants.CMD_CHECK_CHARGE_LIMIT_V2, FILE_REQUEST_CHECK_CHARGE_LIMIT_V2);
            CMD_FILE_MAP.put(ObserverConstants.CMD_MOBILE_SCORE, FILE_MOBILE_SCORE_REQUEST_URL);
            CMD_FILE_MAP.put(ObserverConstants.CMD_QUERY_IPV6, FILE_QUERY_IPV6);
            CMD_FILE_MAP.put(ObserverConstants.CMD_VERIFY_CAPTCHA, FILE_VERIFY_CAPTCHA);
            CMD_FILE_MAP.put(ObserverConstants.CMD_PRE_CRATE_SCAN, FILE_REUQEST_PRE_CREATE_SCAN_v2);
            CMD_FILE_MAP.put(ObserverConstants.CMD_SCAN_PAY_STATUS, FILE_REUQEST_QUERY_SCAN_PAY_v2);
            CMD_FILE_MAP.put(ObserverConstants.CMD_GET_GOOGLE_PAY_PRODUCT_ORDER_ID, FILE_REQUEST_GOOGLE_PAY_GET_ORDER_ID);
            CMD_FILE_MAP.put(ObserverConstants.CMD_GET_GOOGLE_PAY_PURCHASE_ORDER, FILE_REQUEST_GOOGLE_PAY_PURCHASE_ORDER);
            CMD_FILE_MAP.put(ObserverConstants.CMD_GET_GOOGLE_PAY_PRODUCT_TYPE, FILE_REQUEST_GOOGLE_PAY_ORDER_TYPE);

            CMD_FILE_MAP.put(ObserverConstants.CMD_GET_AND_UPLOAD_CUSTOM_DATA, FILE_REQUEST_CUSTOM_DATA);
            CMD_FILE_MAP.put(ObserverConstants.CMD_GET_LAB_DATA, FILE_REQUEST_LAB_DATA);
            CMD_FILE_MAP.put(ObserverConstants.CMD_QUERY_DEVICE_ID_IS_REGISTER, FILE_REQUEST_QUERY_DEVICE_REGISTER);

        }

        /**
         * Returns HOST_GMSERVER_RELEASE on every call; getGMPort below likewise always returns
         * PORT_GMSERVER_RELEASE.
         */
        public static final String getGMHost() {
            boolean isDebug = FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG);
            return HOST_GMSERVER_RELEASE;
        }

        public static final int getGMPort() {
            boolean isDebug = FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG);
            return PORT_GMSERVER_RELEASE;
        }

        /**
         * With the debug flag on, a nonzero port stored under LILITH_DEV_PORT wins; otherwise the
         * flag selects PORT_DEBUG or PORT_RELEASE. Examples: debug on with 8443 stored gives 8443;
         * debug on with nothing stored reads 0 and falls through to PORT_DEBUG, 443; debug off
         * never reads the store and returns PORT_RELEASE, 443.
         */
        public static final int getPort() {
            if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG)) {
                int port = LilithDataStore.getInt2(LILITH_DEV_PORT, 0);
                // Zero is both the default passed to getInt2 and the marker for no override, so a
                // stored 0 cannot force port 0.
                if (port != 0) {
                    return port;
                }
            }

            boolean isDebug = FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG);
            return isDebug ? PORT_DEBUG : PORT_RELEASE;
        }

        /**
         * Chooses between PORT_VIP_DEBUG and PORT_VIP_RELEASE by the debug flag alone; unlike
         * getPort, it has no stored override.
         */
        public static final int getVipPort() {
            boolean isDebug = FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_DEBUG);
            return isDebug ? PORT_VIP_DEBUG : PORT_VIP_RELEASE;

        }

        /**
         * Asks the runtime's configuration on every call and caches nothing here, so each call
         * reflects whatever configuration object the runtime holds at that moment.
         */
        public static final List<String> getHostList() {
            return SDKRuntime.getInstance().getConfigParmsInfo().getSdkHostList();
        }

        /**
         * Accepts only REGION_CN or REGION_US. setRegion(0) or setRegion(3) returns false and
         * leaves the field unchanged, while setRegion(2) stores 2 and returns true.
         */
        public static boolean setRegion(int region) {
            if (region != REGION_CN && region != REGION_US) {
                return false;
            }

            HttpsConstants.region = region;
            return true;
        }

        /**
         * Returns REGION_NONE until a successful setRegion or a direct write to the public field.
         */
        public static int getRegion() {
            return HttpsConstants.region;
        }

        /**
         * Passes the map through the runtime handler helper's buildParams, then hands the result
         * to the two-argument overload with escape true. That overload runs buildParams again on
         * the result before the three-argument form URL-encodes and joins it.
         */
        public static String buildRequestParams(Map<String, String> contentList) {
            return buildRequestParams(SDKRuntime.getInstance().getHandlerHelper().buildParams(contentList), true);
        }

        /**
         * escape decides only whether buildParams is applied. Both branches call the
         * three-argument form with valueQuot false and keyEscape true, so on this path keys and
         * values are always URL-encoded and never quoted.
         */
        public static String buildRequestParams(Map<String, String> attrs, boolean escape) {
            if (escape) {
                return buildRequestParams(SDKRuntime.getInstance().getHandlerHelper().buildParams(attrs), false, true);
            }
            return buildRequestParams(attrs, false, true);
        }

        /**
         * Joins the entries as key=value pairs separated by '&'.
         *
         * @param attrs     the parameters
         * @param valueQuot whether each value is wrapped in double quotes
         * @param keyEscape whether keys and values are URL encoded
         * @return the joined string, or null if attrs is null
         */
        public static String buildRequestParams(Map<String, String> attrs, boolean valueQuot, boolean keyEscape) {
            // A null map returns null, while an empty map returns an empty string, so callers can
            // tell the two apart.
            if (attrs != null) {
                Set<String> keys = attrs.keySet();
                if (keys != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // isFirst makes the ampersand appear only between emitted keys, never before
                    // the first one. Pairs follow the map's iteration order, which for a HashMap
                    // is not insertion order. A null key is skipped entirely, with no separator
                    // written for it.
                    boolean isFirst = true;
                    for (String key : keys) {
                        if (key != null) {
                            if (isFirst) {
                                isFirst = false;
                            } else {
                                stringBuilder.append("&");
                            }

                            // URLEncoder with UTF-8 uses form encoding, so a space becomes a plus
                            // sign and an ampersand becomes %26, which stops a key or value from
                            // splitting into extra pairs. UTF-8 is a charset every Java platform
                            // must support, so this catch is not expected to run; if it did, the
                            // key would be missing after its ampersand was already written.
                            if (keyEscape) {
                                try {
                                    stringBuilder.append(URLEncoder.encode(key, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    LLog.w(TAG, "buildRequestParams:", e);
                                }
                            } else {
                                stringBuilder.append(key);
                            }

                            // A null value emits the key alone, with no equals sign. For a=1 and
                            // b=null the output is a=1&b or b&a=1, depending on iteration order.
                            String val = attrs.get(key);
                            if (val != null) {
                                stringBuilder.append("=");
                                // The quotes wrap the value after the equals sign and are added
                                // outside the encoder. With valueQuot and keyEscape both true, key
                                // k and value a b become k="a+b", with literal quote characters.
                                if (valueQuot) {
                                    stringBuilder.append("\"");
                                }

                                if (keyEscape) {
                                    try {
                                        stringBuilder.append(URLEncoder.encode(val, "UTF-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        LLog.w(TAG, "buildRequestParams:", e);
                                    }
                                } else {
                                    stringBuilder.append(val);
                                }
                                if (valueQuot) {
                                    stringBuilder.append("\"");
                                }
                            }
                        }
                    }

                    return stringBuilder.toString();
                }
            }

            return null;
        }

        /**
         * Resolves the URL's host with InetAddress.getByName, a blocking lookup unless the host is
         * already a numeric address, and returns the first address as text. A null URL or an
         * unresolvable host gives null, and the exception is only printed.
         */
        public static String queryIPAddress(URL url) {
            if (url != null) {
                String host = url.getHost();
                try {
                    InetAddress address = InetAddress.getByName(host);
                    return address.getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }


        /**
         * Like queryIPAddress but keeps every resolved address in resolver order. The list is
         * never null; it is empty for a null URL or an unresolvable host, so callers test isEmpty
         * rather than null.
         */
        public static List<String> queryIPAddresses(URL url) {
            List<String> ips = new ArrayList<>();

            if (url != null) {
                String host = url.getHost();
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(host);
                    if (addresses != null && addresses.length > 0) {
                        for (int i = 0, size = addresses.length; i < size; i++) {
                            if (addresses[i] != null) {
                                ips.add(addresses[i].getHostAddress());
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }

            return ips;
        }

        /**
         * Reads the type and auth_type entries as decimal ints, each defaulting to -1, then hands
         * the pair to LoginType.parseValue. A null map returns LoginType.TYPE_NONE without calling
         * parseValue.
         */
        public static LoginType parseLoginTypeFromAttrs(Map<String, String> attrs) {
            if (attrs == null) {
                return LoginType.TYPE_NONE;
            }
            int type = LoginConstants.TYPE_VALUE_NONE;
            int authType = LoginConstants.AUTH_TYPE_VALUE_NONE;
            // Both parses share one try, so a bad type also skips auth_type: type=abc with
            // auth_type=1 yields (-1, -1), whereas type=9 with auth_type=x yields (9, -1). A key
            // present with a null value makes parseInt throw NumberFormatException, which is
            // handled the same way.
            try {
                if (attrs.containsKey(ATTR_TYPE)) {
                    type = Integer.parseInt(attrs.get(ATTR_TYPE));
                }

                if (attrs.containsKey(ATTR_AUTH_TYPE)) {
                    authType = Integer.parseInt(attrs.get(ATTR_AUTH_TYPE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoginType loginType = LoginType.parseValue(type, authType);

            return loginType;
        }
    }

    /**
     * Deprecated pay types 5, 6, 8, 9, 10 and 15 still occupy their numbers, and -1 means no type,
     * so new types must avoid all of these. The voucher and virtual types sit at 100 to 102, and
     * the scan and contract types at 1001 to 1003.
     */
    public interface PayConstants {
        //pay type
        public final static int TYPE_VALUE_VOUCHER = 100;
        public final static int TYPE_VALUE_VIRTUAL = 102;
        public final static int TYPE_VALUE_WECHAT = 4;
        public final static int TYPE_VALUE_ALI = 3;
        public final static int TYPE_VALUE_ALI_ACL = 101;

        public final static int TYPE_VALUE_ALI_SCAN = 1001;
        public final static int TYPE_VALUE_WECHAT_SCAN = 1002;

        public final static int TYPE_VALUE_ALI_SIGN_CONTRACT = 1003;

        @Deprecated
        public final static int TYPE_VALUE_UNION = 5;
        public final static int TYPE_VALUE_GOOGLE = 2;

        public final static int TYPE_VALUE_NONE = -1;

        public final static int TYPE_VALUE_MY_CARD = 7;

        @Deprecated
        public final static int TYPE_VALUE_PLAY_PHONE = 6;
        @Deprecated
        public final static int TYPE_VALUE_PAYSSION = 8;
        @Deprecated
        public final static int TYPE_VALUE_HUAWEI_ABROAD = 9;
        @Deprecated
        public final static int TYPE_VALUE_PAYPAL = 10;
        @Deprecated
        public final static int TYPE_VALUE_SAMSUNG = 15;


        //pay cmd
        public final static String ATTR_PAY_IS_AGREEMENT_SIGN = "is_agreement_sign";

        /**
         * Most field names carry a pay_ prefix in their text, but several from here down, such as
         * list, serial, status and out_trade_no, do not; list is also the text of
         * HttpsConstants.ATTR_RESPONSE_V2_list.
         */
        public final static String ATTR_PAY_RED_PACKET_GOODS_ID = "open_goods_id";
        public final static String ATTR_PAY_LIST = "list";
        public final static String ATTR_PAY_SERIAL = "serial";
        public final static String ATTR_PAY_NAME = "pay_name";
        public final static String ATTR_PAY_VALUE = "pay_value";
        public final static String ATTR_PAY_CURRENCY = "pay_currency";
        public final static String ATTR_PAY_STATUS = "status";
        public final static String ATTR_PAY_OUT_TRADE_NO = "out_trade_no";

        public final static String ATTR_PAY_ITEM_TYPE = "pay_item_type";
        public final static String ATTR_PAY_ITEM_QUANTITY = "pay_item_quantity";
        public final static String ATTR_PAY_ITEM_ID = "pay_item_id";
        public final static String ATTR_PAY_GOODS_ID = "goods_id";
        public final static String ATTR_PAY_DESC = "pay_desc";
        public final static String ATTR_PAY_NOTIFY_AREA = "notify_area";
        public final static String ATTR_PAY_EXPIRE_TIME = "expire_time";
        public final static String ATTR_PAY_QR_CODE = "qr_code";

    }

    /**
     * Login type values run 0 to 18, with 3 and 12 unused. TYPE_VALUE_LOGIN_TYPE_MAX equals the
     * highest value, 18, so adding a type above 18 also means raising the max to keep it the
     * highest.
     */
    public interface LoginConstants {
        public final static int TYPE_VALUE_QUICK_LOGIN = 0;
        public final static int TYPE_VALUE_PLATFORM_LOGIN = 1;
        public final static int TYPE_VALUE_FACEBOOK_LOGIN = 2;
        @Deprecated
        public final static int TYPE_VALUE_GOOGLE_PLUS_LOGIN = 4;
        public final static int TYPE_VALUE_WECHAT_LOGIN = 5;
        public final static int TYPE_VALUE_QQ_LOGIN = 6;
        public final static int TYPE_VALUE_AUTO_LOGIN = 7;
        @Deprecated
        public final static int TYPE_VALUE_VK_LOGIN = 8;
        public final static int TYPE_VALUE_GOOGLE_LOGIN = 9;
        public final static int TYPE_VALUE_WEIBO_LOGIN = 13;
        /**
         * Value 14; unlike its neighbours, its name has no VALUE_ infix.
         */
        public final static int TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN = 14;
        public final static int TYPE_VALUE_TIKTOK_LOGIN = 15;
        public final static int TYPE_VALUE_STEAM_LOGIN = 16;
        public final static int TYPE_VALUE_DISCORD_LOGIN = 17;
        public final static int TYPE_VALUE_INSTAGRAM_LOGIN = 18;
        public final static int TYPE_VALUE_LOGIN_TYPE_MAX = 18;

        /**
         * Declared after the max, but 10 and 11 lie inside the 0 to 18 range.
         */
        public final static int TYPE_VALUE_LINE_LOGIN = 10;
        public final static int TYPE_VALUE_TWITTER_LOGIN = 11;
        /**
         * -1 is the default that parseLoginTypeFromAttrs keeps when type is absent or cannot be
         * parsed.
         */
        public final static int TYPE_VALUE_NONE = -1;

        /**
         * AUTH_TYPE_VALUE_SESSIONID_NONE and AUTH_TYPE_VALUE_MOBILE_LOGIN share the value 1, so
         * the two cannot be told apart by value; -1 is the parse default for auth_type.
         */
        public final static int AUTH_TYPE_VALUE_LILITH_LOGIN = 0;
        public final static int AUTH_TYPE_VALUE_MOBILE_LOGIN = 1;
        public final static int AUTH_TYPE_VALUE_NONE = -1;
        public final static int AUTH_TYPE_VALUE_SESSIONID_NONE = 1;

        /**
         * Login modes 1 and 2 and the service-provider values 1 and 2 form separate number spaces;
         * the provider constants are declared in reverse numeric order, with the first at 2 and
         * the second at 1.
         */
        public final static int LOGIN_MODE_CODE = 1;
        public final static int LOGIN_MODE_MNO = 2;

        public final static int SERVICE_PROVIDER_ALIYUN = 2;
        public final static int SERVICE_PROVIDER_SHANYAN = 1;

    }

    public interface BindConstants {
        //是否已注册
        public final static int BIND_TYPE_NOT_REG = 0;
        public final static int BIND_TYPE_REG = 1;
    }

    public interface ConstantsAbroad {
        //海外手机或邮箱
        public final static int TYPE_EMAIL = 0;
        public final static int TYPE_PHONE = 1;
    }

    /**
     * ATTR_LOGIN_TYPE and ATTR_RESULT here share their text with
     * BroadcastConstants.ATTR_LOGIN_TYPE and HttpsConstants.ATTR_RESPONSE_RESULT.
     */
    public interface ConstantsAccountKey {
        public final static String ATTR_REQUEST_URL = "request_url";
        public final static String ATTR_REQUEST_DURATION = "request_duration";
        public final static String ATTR_SESSION_ID = "session_id";
        public final static String ATTR_LOGIN_TYPE = "login_type";
        public final static String ATTR_LAST_LOGIN_TYPE = "last_login_type";
        public final static String ATTR_RESULT = "result";
        public final static String ATTR_ERROR_INFO = "error_info";
        public final static String ATTR_LOGIN_PARAMS = "login_params";
        public final static String ATTR_API_CALLING = "api_calling";
    }

    /**
     * Encodes SKU kinds twice, as strings and as ints 1 to 4, paired by matching suffix: the
     * DISPOSABLE name with 1, SUBS with 2, GIFT with 3 and REW with 4. The two DEFAULT ints equal
     * the DISPOSABLE and SUBS values, and nothing here converts between the string and int forms.
     */
    public interface SkuType {

        int SKU_TYPE_DEFAULT_IN_APP = 1;
        int SKU_TYPE_DEFAULT_SUBS = 2;
        public final static String GOOGLE_SKU_TYPE_NAME_DISPOSABLE = "inapp";
        public final static String GOOGLE_SKU_TYPE_NAME_SUBS = "subs";
        public final static String GOOGLE_SKU_TYPE_NAME_GIFT = "gift";
        public final static String GOOGLE_SKU_TYPE_NAME_REW = "rew";


        public final static int GOOGLE_SKU_TYPE_VALUE_DISPOSABLE = 1;
        public final static int GOOGLE_SKU_TYPE_VALUE_SUBS = 2;
        public final static int GOOGLE_SKU_TYPE_VALUE_GIFT = 3;
        public final static int GOOGLE_SKU_TYPE_VALUE_REW = 4;
    }

    /**
     * The preference file names are computed once, when SPConstants is first initialized, from
     * SDKRuntime's package name plus a fixed suffix. A later change to that name is not reflected,
     * and if it returns null at that moment, the names begin with the text null. The SP_KEY_*
     * constants are keys inside those files.
     */
    public static final class SPConstants {

        //上次登录的账号信息
        public static final String SP_NAME_LAST_ACCOUNT = SDKRuntime.getInstance().getPackageName() + ".lilith.sdk.last_login_account";
        public static final String SP_NAME_VERSION_NOTIFY = SDKRuntime.getInstance().getPackageName() + ".lilith.sdk.version_notify";
        public static final String SP_NAME_EMULATOR_RECORD = SDKRuntime.getInstance().getPackageName() + ".lilith.sdk.emulator";
        public static final String SP_KEY_EMULATOR_IS_EMULATOR = "is_emulator";
        /**
         * uuid is a key in both the emulator file and the odd-device file; the entries do not
         * collide because the files differ.
         */
        public static final String SP_KEY_EMULATOR_UUID = "uuid";

        public static final String SP_NAME_ODD_DEVICE_RECORD = SDKRuntime.getInstance().getPackageName() + ".lilith.sdk.odd_device";
        public static final String SP_KEY_IS_ODD_DEVICE = "is_odd_device";
        public static final String SP_KEY_ODD_DEVICE_UUID = "uuid";

        public static final String SP_NAME_LAST_LOGINTYPE = SDKRuntime.getInstance().getPackageName() + ".lilith.sdk.last_login_type";
        public static final String SP_KEY_EULA_VERSION = "eula_version";
        public static final String LOGIN_SUCCESS_NOTICED_KEY = "login_success_noticed";
        public static final String SP_KEY_LAST_LOGIN_APP_UID = "last_login_ID";

        //协议
        public static final String SP_KEY_IS_SHOWED_PROTOCOL = "IS_SHOWED_PROTOCOL";
        public static final String SP_KEY_IS_SHOWED_PROTOCOL_VIEW_LOCAL_TAG = "IS_SHOWED_PROTOCOL_VIEW_LOCAL_TAG";
        public static final String SP_KEY_LOCAL_VERSION_TAG = "IS_SHOWED_PROTOCOL_TAG";

        //成年设置
        public static final String SP_KEY_IS_ADULT_CHECK = "SP_KEY_IS_ADULT_CHECK";

        //机算分存储
        public static final String SP_KEY_MOBILE_SCORE_JSONOBJ_STR = "mobile_score_json_object_str";
        public static final String SP_KEY_MOBILE_SCORE_REQUEST_TIME = "mobile_score_request_time";
        public static final String SP_KEY_MOBILE_SCORE_DELAY_TIME = "mobile_score_delay_time";

        /**
         * Appends the uid directly to the prefix with no separator, giving one key per account:
         * uid 12345 becomes login_success_noticed12345 and uid -5 becomes login_success_noticed-5.
         */
        public static final String getLoginSuccessKeyName(long uid) {
            return LOGIN_SUCCESS_NOTICED_KEY + uid;
        }
    }
}
