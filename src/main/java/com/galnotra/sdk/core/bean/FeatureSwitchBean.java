/*
 * Maps each key of the feature_switch block to a public int field with a plain getter as Gson
 * reads it, and gives the values no meaning beyond the int. A key missing from the JSON, or set to
 * JSON null, leaves its field at 0, because Gson does not assign null to a primitive. A value that
 * is neither a number nor a numeric string, such as "yes" or 1.5, makes Gson fail the whole parse.
 * There is no declared serialVersionUID, so adding, removing or renaming a field changes the
 * default serial version and older serialized copies will not read back.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "feature_switch" block. */
public class FeatureSwitchBean implements Serializable {
    /**
     * Each field name is the key in camel case, but only the annotation string is compared with
     * the JSON. A field can be renamed for Java callers as long as the annotation keeps the key as
     * the config spells it.
     */
    @SerializedName("alipay_agreement_sign")
    public int alipayAgreementSign;

    @SerializedName("daike_email")
    public int daikeEmail;

    @SerializedName("diagnose_network")
    public int diagnoseNetwork;

    @SerializedName("game_sls_report")
    public int gameSlsReport;

    @SerializedName("hide_cancel_account")
    public int hideCancelAccount;

    /**
     * Filled from the config document. The host choice in ParkWayUrlBuilder gets its debug flag
     * from LLog.getDebug() in LilithCoreCenter, not from this field.
     */
    @SerializedName("is_debug")
    public int isDebug;

    @SerializedName("is_force_bind_or_real_name")
    public int isForceBindOrRealName;

    @SerializedName("is_vest")
    public int isVest;

    @SerializedName("is_vietnam")
    public int isVietnam;

    @SerializedName("is_vietnam_pb")
    public int isVietnamPb;

    @SerializedName("login_auto")
    public int loginAuto;

    @SerializedName("login_facebook")
    public int loginFacebook;

    @SerializedName("login_google")
    public int loginGoogle;

    /**
     * The key and field keep the spelling paly as they stand. Changing only the annotation string
     * to another spelling would leave this field at 0.
     */
    @SerializedName("login_google_paly_games_services")
    public int loginGooglePalyGamesServices;

    @SerializedName("login_lilith")
    public int loginLilith;

    @SerializedName("login_mobile")
    public int loginMobile;

    /**
     * Each single letter between underscores becomes a capital, so login_q_r_code maps to
     * loginQRCode; the annotation is what lets Gson connect the two.
     */
    @SerializedName("login_q_r_code")
    public int loginQRCode;

    @SerializedName("login_qq")
    public int loginQq;

    @SerializedName("login_quick")
    public int loginQuick;

    @SerializedName("login_steam")
    public int loginSteam;

    @SerializedName("login_tik_tok")
    public int loginTikTok;

    @SerializedName("login_twitter")
    public int loginTwitter;

    @SerializedName("login_wechat")
    public int loginWechat;

    @SerializedName("login_weibo")
    public int loginWeibo;

    /**
     * The getter takes the field name with its first letter raised, so pAli is read through
     * getPAli. The same holds for the other p_ fields below.
     */
    @SerializedName("p_ali")
    public int pAli;

    @SerializedName("p_google")
    public int pGoogle;

    @SerializedName("p_huawei")
    public int pHuawei;

    @SerializedName("p_mycard")
    public int pMycard;

    @SerializedName("p_wechat")
    public int pWechat;

    @SerializedName("report_a_li_c_p")
    public int reportALiCP;

    @SerializedName("report_adjust")
    public int reportAdjust;

    @SerializedName("report_adjust_india")
    public int reportAdjustIndia;

    @SerializedName("report_adwords")
    public int reportAdwords;

    @SerializedName("report_apps_flyer")
    public int reportAppsFlyer;

    @SerializedName("report_baidu")
    public int reportBaidu;

    @SerializedName("report_facebook")
    public int reportFacebook;

    @SerializedName("report_firebase")
    public int reportFirebase;

    @SerializedName("report_gdt")
    public int reportGdt;

    @SerializedName("report_kuaishou")
    public int reportKuaishou;

    @SerializedName("report_play_phone")
    public int reportPlayPhone;

    @SerializedName("report_toutiao")
    public int reportToutiao;

    @SerializedName("sdk_sls")
    public int sdkSls;

    @SerializedName("show_far_light")
    public int showFarLight;

    @SerializedName("show_lilith_element")
    public int showLilithElement;

    @SerializedName("show_login_exit_sec_confirm")
    public int showLoginExitSecConfirm;

    @SerializedName("show_origin")
    public int showOrigin;

    @SerializedName("show_protocol_en")
    public int showProtocolEn;

    @SerializedName("show_term_view_by_server")
    public int showTermViewByServer;

    @SerializedName("show_vip_entrance")
    public int showVipEntrance;

    /**
     * Each getter returns its field unchanged. The fields are public as well, so a direct write is
     * seen by every holder of this object.
     */
    public int getAlipayAgreementSign() {
        return alipayAgreementSign;
    }

    public int getDaikeEmail() {
        return daikeEmail;
    }

    public int getDiagnoseNetwork() {
        return diagnoseNetwork;
    }

    public int getGameSlsReport() {
        return gameSlsReport;
    }

    public int getHideCancelAccount() {
        return hideCancelAccount;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public int getIsForceBindOrRealName() {
        return isForceBindOrRealName;
    }

    public int getIsVest() {
        return isVest;
    }

    public int getIsVietnam() {
        return isVietnam;
    }

    public int getIsVietnamPb() {
        return isVietnamPb;
    }

    public int getLoginAuto() {
        return loginAuto;
    }

    public int getLoginFacebook() {
        return loginFacebook;
    }

    public int getLoginGoogle() {
        return loginGoogle;
    }

    public int getLoginGooglePalyGamesServices() {
        return loginGooglePalyGamesServices;
    }

    public int getLoginLilith() {
        return loginLilith;
    }

    public int getLoginMobile() {
        return loginMobile;
    }

    public int getLoginQRCode() {
        return loginQRCode;
    }

    public int getLoginQq() {
        return loginQq;
    }

    public int getLoginQuick() {
        return loginQuick;
    }

    public int getLoginSteam() {
        return loginSteam;
    }

    public int getLoginTikTok() {
        return loginTikTok;
    }

    public int getLoginTwitter() {
        return loginTwitter;
    }

    public int getLoginWechat() {
        return loginWechat;
    }

    public int getLoginWeibo() {
        return loginWeibo;
    }

    public int getPAli() {
        return pAli;
    }

    public int getPGoogle() {
        return pGoogle;
    }

    public int getPHuawei() {
        return pHuawei;
    }

    public int getPMycard() {
        return pMycard;
    }

    public int getPWechat() {
        return pWechat;
    }

    public int getReportALiCP() {
        return reportALiCP;
    }

    public int getReportAdjust() {
        return reportAdjust;
    }

    public int getReportAdjustIndia() {
        return reportAdjustIndia;
    }

    public int getReportAdwords() {
        return reportAdwords;
    }

    public int getReportAppsFlyer() {
        return reportAppsFlyer;
    }

    public int getReportBaidu() {
        return reportBaidu;
    }

    public int getReportFacebook() {
        return reportFacebook;
    }

    public int getReportFirebase() {
        return reportFirebase;
    }

    public int getReportGdt() {
        return reportGdt;
    }

    public int getReportKuaishou() {
        return reportKuaishou;
    }

    public int getReportPlayPhone() {
        return reportPlayPhone;
    }

    public int getReportToutiao() {
        return reportToutiao;
    }

    public int getSdkSls() {
        return sdkSls;
    }

    public int getShowFarLight() {
        return showFarLight;
    }

    public int getShowLilithElement() {
        return showLilithElement;
    }

    public int getShowLoginExitSecConfirm() {
        return showLoginExitSecConfirm;
    }

    public int getShowOrigin() {
        return showOrigin;
    }

    public int getShowProtocolEn() {
        return showProtocolEn;
    }

    public int getShowTermViewByServer() {
        return showTermViewByServer;
    }

    public int getShowVipEntrance() {
        return showVipEntrance;
    }
}
