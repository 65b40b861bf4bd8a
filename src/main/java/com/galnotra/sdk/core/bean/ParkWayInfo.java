/*
 * Gson target for the whole config document that ParkWayHttpHelper parses. Each section is mapped
 * by @SerializedName onto a bean field. Most fields start with a new empty bean, so a section
 * missing from the JSON still gives a non-null object when the class is built through its
 * no-argument constructor. chuanglan, mianyanConfig and loginOrder have no initializer and stay
 * null when their keys are absent. The getters and setters read and write the fields directly.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParkWayInfo implements Serializable {
    /**
     * The annotation gives the JSON key Gson reads, so the Java name can differ from it; for
     * example, "twitter" fills twitterLogin and "base_url" fills baseUrl.
     */
    @SerializedName("app_info")
    public AppInfoBean appInfo = new AppInfoBean();
    @SerializedName("feature_switch")
    public FeatureSwitchBean featureSwitch = new FeatureSwitchBean();
    @SerializedName("meta_info")
    public MetaInfoBean metaInfo = new MetaInfoBean();
    @SerializedName("adjust")
    public AdjustBean adjust = new AdjustBean();
    @SerializedName("appsflyer")
    public AppsflyerBean appsflyer = new AppsflyerBean();
    /**
     * The nested base_url object becomes a BaseUrlBean, whose own annotations map keys such as
     * park_captcha and sdk_server_list.
     */
    @SerializedName("base_url")
    public BaseUrlBean baseUrl = new BaseUrlBean();
    @SerializedName("captcha")
    public CaptchaBean captcha = new CaptchaBean();
    @SerializedName("daike")
    public DaikeBean daike = new DaikeBean();
    @SerializedName("facebook")
    public FacebookBean facebook = new FacebookBean();
    @SerializedName("google")
    public GoogleBean google = new GoogleBean();
    @SerializedName("google_adword")
    public GoogleAdwordBean googleAdword = new GoogleAdwordBean();
    @SerializedName("guang_dian_tong")
    public GuangDianTongBean guangDianTong = new GuangDianTongBean();
    @SerializedName("huawei")
    public HuaweiBean huawei = new HuaweiBean();
    @SerializedName("pack_info")
    public PackInfoBean packInfo = new PackInfoBean();
    @SerializedName("qq")
    public QqBean qq = new QqBean();
    @SerializedName("report")
    public ReportBean report = new ReportBean();
    @SerializedName("toutiao")
    public ToutiaoBean toutiao = new ToutiaoBean();
    /**
     * The "twitter" key fills the login bean, while "twitter_share" below fills a separate share
     * bean.
     */
    @SerializedName("twitter")
    public TwitterLoginBean twitterLogin = new TwitterLoginBean();
    @SerializedName("twitter_share")
    public TwitterShareBean twitterShare = new TwitterShareBean();
    @SerializedName("user_agreement")
    public UserAgreementBean userAgreement = new UserAgreementBean();
    @SerializedName("vip_service")
    public VipServiceBean vipService = new VipServiceBean();
    @SerializedName("wechat")
    public WechatBean wechat = new WechatBean();
    @SerializedName("weibo")
    public WeiboBean weibo = new WeiboBean();
    @SerializedName("kuaishou")
    public KuaiShouBean kuaishou = new KuaiShouBean();
    /**
     * There is no initializer, so getChuanglan returns null when the document has no chuanglan
     * key, and callers must check for that.
     */
    @SerializedName("chuanglan")
    public ChuanglanBean chuanglan;
    @SerializedName("face_id")
    public FaceIdBean faceId = new FaceIdBean();
    @SerializedName("tiktok")
    public TikTokBean tiktok = new TikTokBean();
    /**
     * Like chuanglan, this stays null when mianyan_config is absent, unlike the sections that
     * start with a default bean.
     */
    @SerializedName("mianyan_config")
    public MianyanConfigBean mianyanConfig;
    @SerializedName("sls_log")
    public SlsLogBean slsLog = new SlsLogBean();
    /**
     * Read as integers in JSON order, so [2, 1, 3] gives a List holding 2, 1 and 3; it is null
     * when login_order is absent.
     */
    @SerializedName("login_order")
    public List<Integer> loginOrder;

    /**
     * Getters return the stored objects themselves, so a change made through a returned bean is
     * seen by every later reader of this ParkWayInfo.
     */
    public AdjustBean getAdjust() {
        return adjust;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public AppsflyerBean getAppsflyer() {
        return appsflyer;
    }

    public BaseUrlBean getBaseUrl() {
        return baseUrl;
    }

    public CaptchaBean getCaptcha() {
        return captcha;
    }

    public ChuanglanBean getChuanglan() {
        return chuanglan;
    }

    public DaikeBean getDaike() {
        return daike;
    }

    public FaceIdBean getFaceId() {
        return faceId;
    }

    public FacebookBean getFacebook() {
        return facebook;
    }

    public FeatureSwitchBean getFeatureSwitch() {
        return featureSwitch;
    }

    public GoogleBean getGoogle() {
        return google;
    }

    public GoogleAdwordBean getGoogleAdword() {
        return googleAdword;
    }

    public GuangDianTongBean getGuangDianTong() {
        return guangDianTong;
    }

    public HuaweiBean getHuawei() {
        return huawei;
    }

    public KuaiShouBean getKuaishou() {
        return kuaishou;
    }

    public List<Integer> getLoginOrder() {
        return loginOrder;
    }

    public MetaInfoBean getMetaInfo() {
        return metaInfo;
    }

    public MianyanConfigBean getMianyanConfig() {
        return mianyanConfig;
    }

    public PackInfoBean getPackInfo() {
        return packInfo;
    }

    public QqBean getQq() {
        return qq;
    }

    public ReportBean getReport() {
        return report;
    }

    public SlsLogBean getSlsLog() {
        return slsLog;
    }

    public TikTokBean getTiktok() {
        return tiktok;
    }

    public ToutiaoBean getToutiao() {
        return toutiao;
    }

    public TwitterLoginBean getTwitterLogin() {
        return twitterLogin;
    }

    public TwitterShareBean getTwitterShare() {
        return twitterShare;
    }

    public UserAgreementBean getUserAgreement() {
        return userAgreement;
    }

    public VipServiceBean getVipService() {
        return vipService;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    public WeiboBean getWeibo() {
        return weibo;
    }

    /**
     * Setters store the argument as given, null included, so setting a section to null makes its
     * getter return null even where the field began with a default bean.
     */
    public void setAdjust(AdjustBean adjust) {
        this.adjust = adjust;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setAppsflyer(AppsflyerBean appsflyer) {
        this.appsflyer = appsflyer;
    }

    public void setBaseUrl(BaseUrlBean baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCaptcha(CaptchaBean captcha) {
        this.captcha = captcha;
    }

    public void setChuanglan(ChuanglanBean chuanglan) {
        this.chuanglan = chuanglan;
    }

    public void setDaike(DaikeBean daike) {
        this.daike = daike;
    }

    public void setFaceId(FaceIdBean faceId) {
        this.faceId = faceId;
    }

    public void setFacebook(FacebookBean facebook) {
        this.facebook = facebook;
    }

    public void setFeatureSwitch(FeatureSwitchBean featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    public void setGoogle(GoogleBean google) {
        this.google = google;
    }

    public void setGoogleAdword(GoogleAdwordBean googleAdword) {
        this.googleAdword = googleAdword;
    }

    public void setGuangDianTong(GuangDianTongBean guangDianTong) {
        this.guangDianTong = guangDianTong;
    }

    public void setHuawei(HuaweiBean huawei) {
        this.huawei = huawei;
    }

    public void setKuaishou(KuaiShouBean kuaishou) {
        this.kuaishou = kuaishou;
    }

    /**
     * The list reference is stored without a copy, so later changes to the caller's list show up
     * through getLoginOrder.
     */
    public void setLoginOrder(List<Integer> loginOrder) {
        this.loginOrder = loginOrder;
    }

    public void setMetaInfo(MetaInfoBean metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setMianyanConfig(MianyanConfigBean mianyanConfig) {
        this.mianyanConfig = mianyanConfig;
    }

    public void setPackInfo(PackInfoBean packInfo) {
        this.packInfo = packInfo;
    }

    public void setQq(QqBean qq) {
        this.qq = qq;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public void setSlsLog(SlsLogBean slsLog) {
        this.slsLog = slsLog;
    }

    public void setTiktok(TikTokBean tiktok) {
        this.tiktok = tiktok;
    }

    public void setToutiao(ToutiaoBean toutiao) {
        this.toutiao = toutiao;
    }

    public void setTwitterLogin(TwitterLoginBean twitterLogin) {
        this.twitterLogin = twitterLogin;
    }

    public void setTwitterShare(TwitterShareBean twitterShare) {
        this.twitterShare = twitterShare;
    }

    public void setUserAgreement(UserAgreementBean userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setVipService(VipServiceBean vipService) {
        this.vipService = vipService;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    public void setWeibo(WeiboBean weibo) {
        this.weibo = weibo;
    }

    /**
     * Builds a one-line dump from each field's own string form, and a null section prints as
     * "null". chuanglan and mianyanConfig are not part of the output.
     */
    @Override
    public String toString() {
        return "ParkWayInfo{" +
                "appInfo=" + appInfo +
                ", featureSwitch=" + featureSwitch +
                ", metaInfo=" + metaInfo +
                ", adjust=" + adjust +
                ", appsflyer=" + appsflyer +
                ", baseUrl=" + baseUrl +
                ", captcha=" + captcha +
                ", daike=" + daike +
                ", facebook=" + facebook +
                ", google=" + google +
                ", googleAdword=" + googleAdword +
                ", guangDianTong=" + guangDianTong +
                ", huawei=" + huawei +
                ", packInfo=" + packInfo +
                ", qq=" + qq +
                ", report=" + report +
                ", toutiao=" + toutiao +
                ", twitterLogin=" + twitterLogin +
                ", twitterShare=" + twitterShare +
                ", userAgreement=" + userAgreement +
                ", vipService=" + vipService +
                ", wechat=" + wechat +
                ", weibo=" + weibo +
                ", kuaishou=" + kuaishou +
                ", faceId=" + faceId +
                ", tiktok=" + tiktok +
                ", slsLog=" + slsLog +
                ", loginOrder=" + loginOrder +
                '}';
    }


}
