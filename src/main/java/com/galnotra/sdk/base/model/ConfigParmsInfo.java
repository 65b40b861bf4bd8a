/*
 * Holds the SDK's configuration as one mutable, serializable object of public fields with matching
 * getters and setters. Most setters just assign, but the four map setters and setSdkHostList merge
 * into collections the object owns and keeps for its whole life. setVipApi rewrites its input
 * before storing it, and getSlsLogLevel turns a stored string into an int. No call order is
 * enforced: reading before the matching setter gives the field's initial value, which is "" for
 * some strings, null for others and false for every flag. Because the fields are public, writing
 * one directly skips any rule its setter applies.
 */
package com.galnotra.sdk.base.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK configuration parameters.
 */
public class ConfigParmsInfo implements Serializable {
    /**
     * Java serialization compares this value when reading a stored object back, so it must stay
     * unchanged for older serialized copies to load. Fields added or removed while it stays the
     * same are tolerated; a field missing from the stream gets its Java default, such as null or
     * false, not the initializer written here.
     */
    public static final long serialVersionUID = 7142387225042156886L;
    /**
     * Strings from here to userRuleUrl start as "", so their getters return an empty string rather
     * than null until a setter runs.
     */
    public String channelId = "";
    public String packName = "";
    public String mainUrl = "";
    public String distributionUrl = "";
    public String appId = "";
    public String gameId = "";
    public String sdkHostUrl = "";
    /**
     * This list belongs to the object and is never replaced; setSdkHostList only appends to it,
     * and getSdkHostList hands out this same list.
     */
    public List<String> sdkHostList = new ArrayList<>();
    public String diagnoseUrl = "";
    public String ipv6Url = "";
    public String scanLoginUrl = "";// Scan code login address
    public String captchaUrl = "";
    public String captchaAppId = "";
    public String privacyUrl = "";// Privacy Policy URL
    public String termUrl = "";// Terms of service URL
    public String userRuleUrl = "";// User convention URL
    /**
     * Unlike the strings above, this field and every later string without an initializer starts as
     * null, so callers of these getters must handle null.
     */
    public String childrenSafetyUrl;// Protection of minors URL
    public String personalInfoUrl;// Collect third-party SDK lists, personal information collection and use list URL
    public String thirdShareInfoUrl;// Third-party SDK sharing information list
    public String privacyOutlineUrl;// Personal information collected and used by SDK
    /**
     * The four maps are final and created once, so their setters can only merge entries in.
     * ConcurrentHashMap rejects null keys and null values with a NullPointerException.
     */
    public final Map<String, HashMap<String, String>> adjustReportJsonInfoMap = new ConcurrentHashMap<>();
    public final Map<String, String> fireBaseReportJsonInfoMap = new ConcurrentHashMap<>();
    public String faceBookReportJson;//String format of Facebook server JSON configuration parameters
    public final Map<String, String> kuaishouReportMap = new ConcurrentHashMap<>();
    public final Map<String, String> appFlayerReportMap = new ConcurrentHashMap<>();
    /**
     * Starts as null and has no owned copy: setMianyanProviderList stores the caller's list
     * itself, so later changes to that list show up here.
     */
    public List<Integer> mianyanProviderList;
    public String appFlyerToken = "";

    public String chuanglanAppId;// Chuanglan APP ID

    public String vipApi;//VIP member port address
    public String vipWebViewUrl;//VIP member web page access address

    @Deprecated
    public String daiKeAppId;
    @Deprecated
    public String daiKeEmail;
    @Deprecated
    public String daiKeSecret;
    @Deprecated
    public String daiKeToken;
    /**
     * This boolean backs isDaiKeEmail and setDaiKeEmail(boolean); the string daiKeEmail is a
     * separate field with its own setter overload.
     */
    @Deprecated
    public boolean daiKeEmailEnabled = false;
    public String tictokAppkey;//TikTok app key
    public String facebookAppId;// Facebook APP ID
    public String facebookAppInviteUrl;// Facebook invites you to download the game URL
    public String facebookAppSecret;// Facebook APP key
    public String googleConversionId;// Google conversion ID
    public String googleLabelInstall;// Google install statistics label
    public String googleLabelLaunch;// Google launch statistics label
    public String googleLabelPurchase;// Google purchase statistics label
    public String googleClientId;// Google API client ID
    public String googleGameId;// Google Game GameId
    public String googleLoginType;
    public String googlePublicKey;// Google Play appPublicKey
    public String gdtAppId;// GDT APP ID
    public String gdtAppKey;// GDT AppKey
    public String huaweiAbroadAppId;// Huawei overseas game App ID
    public String environment;// Operation environment
    public String stage;
    public String paySsionApiKey;
    public String paySsionSecretKey;
    public String qqAppId;
    public String wechatAppId;
    public String weiboAppKey;// Weibo AppKey
    public String weiboRedirectUrl;// Weibo redirection address
    public String toutiaoAppId;// Toutiao AppId
    public String twitterConsumerKey;// Twitter consumer key
    public String twitterConsumerSecret;// Twitter consumer secret
    public String twitterCallbackUrl;// Twitter authorization callback address
    public String adjustAppSecret;// Adjust 秘钥
    public String adjustAppToken;// Adjust APP Token
    public String adjustActivation;// Adjust activation events
    public String kuaishouAppId;//Kuaishou AppId
    public String kuaishouAppName;//Kuaishou AppName
    /**
     * Every boolean flag from here down starts as false, so a feature stays off unless a setter or
     * a direct write turns it on.
     */
    public boolean sdkDebug = false;// Global log printing switch
    public boolean adjustReport = false;// Is Adjust statistics reported?
    public boolean adjustIndiaReport = false;// Whether Adjust Indian statistics are reported
    public boolean gdtReport = false;// Is GDT statistics reported?
    public boolean touTiaoReport = false;// Is Toutiao statistics reported?
    public boolean appsFlyerReport = false;// Is AppsFlyer statistics reported?
    public boolean baiduReport = false;// Baidu statistics is reported or not
    public boolean facebookReport = false;// Is Facebook statistics reported?
    public boolean kuaishouReport=false;// Is Kuaishou statistics reported?
    public boolean fireBaseReport=false;// Is Firebase statistics reported?
    public boolean adwordsReport=false;//Adwords
    public boolean playPhoneReport=false;
    public boolean sdkTraceLogReport=false;//Is the SDK trace log reported?
    public boolean slsStopReport=false;//Is SLS log reporting stopped?
    /**
     * Kept as text and checked only when read; the default "0" makes getSlsLogLevel return 0
     * before any setter runs.
     */
    public String slsLogLevel="0";//SLS log level
    public boolean forceBindOrRealName=false;//Whether binding or real-name verification is enforced
    public boolean showVipEntrance=false;//Do you display the VIP member page shortcuts?
    public boolean showScanLoginEntrance=false;//Display scan code to log in
    public boolean parkWayEnvState=false;

    public String getAdjustActivation() {
        return adjustActivation;
    }

    public String getAdjustAppSecret() {
        return adjustAppSecret;
    }

    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    /**
     * Returns the live map, not a copy, so puts or removes made by the caller change this
     * configuration.
     */
    public Map<String, HashMap<String, String>> getAdjustReportJsonInfoMap() {
        return adjustReportJsonInfoMap;
    }

    public Map<String, String> getAppFlyerReportMap() {
        return appFlayerReportMap;
    }

    public String getAppFlyerToken() {
        return appFlyerToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getCaptchaAppId() {
        return captchaAppId;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChildrenSafetyUrl() {
        return childrenSafetyUrl;
    }

    public String getChuanglanAppId() {
        return chuanglanAppId;
    }

    public String getDaiKeAppId() {
        return daiKeAppId;
    }

    public String getDaiKeEmail() {
        return daiKeEmail;
    }

    public String getDaiKeSecret() {
        return daiKeSecret;
    }

    public String getDaiKeToken() {
        return daiKeToken;
    }

    //Detection diagnostic return address
    public String getDiagnoseUrl() {
        return diagnoseUrl;
    }

    public String getDistributionUrl() {
        return distributionUrl;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getFaceBookReportJson() {
        return faceBookReportJson;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public String getFacebookAppInviteUrl() {
        return facebookAppInviteUrl;
    }

    public String getFacebookAppSecret() {
        return facebookAppSecret;
    }

    public Map<String, String> getFireBaseReportJsonInfoMap() {
        return fireBaseReportJsonInfoMap;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGdtAppKey() {
        return gdtAppKey;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public String getGoogleConversionId() {
        return googleConversionId;
    }

    public String getGoogleGameId() {
        return googleGameId;
    }

    public String getGoogleLabelInstall() {
        return googleLabelInstall;
    }

    public String getGoogleLabelLaunch() {
        return googleLabelLaunch;
    }

    public String getGoogleLabelPurchase() {
        return googleLabelPurchase;
    }

    public String getGoogleLoginType() {
        return googleLoginType;
    }

    public String getGooglePublicKey() {
        return googlePublicKey;
    }

    public String getHuaweiAbroadAppId() {
        return huaweiAbroadAppId;
    }

    public String getIpv6Url() {
        return ipv6Url;
    }

    public String getKuaishouAppId() {
        return kuaishouAppId;
    }

    public String getKuaishouAppName() {
        return kuaishouAppName;
    }

    public Map<String, String> getKuaishouReportMap() {
        return kuaishouReportMap;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    /**
     * Returns null until setMianyanProviderList is called with a list, and after that returns the
     * very list that was passed in.
     */
    public List<Integer> getMianyanProviderList() {
        return mianyanProviderList;
    }

    public String getPackName() {
        return packName;
    }

    public String getPaySsionApiKey() {
        return paySsionApiKey;
    }

    public String getPaySsionSecretKey() {
        return paySsionSecretKey;
    }

    public String getPersonalInfoUrl() {
        return personalInfoUrl;
    }

    public String getPrivacyOutlineUrl() {
        return privacyOutlineUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getScanLoginUrl() {
        return scanLoginUrl;
    }

    /**
     * Returns the owned list itself; adding to or clearing it through this reference changes the
     * stored hosts.
     */
    public List<String> getSdkHostList() {
        return sdkHostList;
    }


    public String getSdkHostUrl() {
        return sdkHostUrl;
    }

    /**
     * Gives 0 when the text is null or "", the parsed number when Integer.parseInt accepts it, and
     * 0 otherwise. For example "3" gives 3, "abc" gives 0, and the default "0" gives 0.
     */
    public int getSlsLogLevel() {
        if (TextUtils.isEmpty(slsLogLevel)){
            return 0;
        }else{
            try{
                // parseInt takes an optional sign and decimal digits only, so "-1" returns -1 with
                // no range check, while " 2" with a space or "99999999999", which is beyond int
                // range, both throw and end as 0.
                return Integer.parseInt(slsLogLevel);
            }catch (Exception e){
                // The exception is only printed; control falls out of the if/else to the final
                // return 0.
                e.printStackTrace();
            }
        }
        return 0;

    }

    public String getStage() {
        return stage;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public String getThirdShareInfoUrl() {
        return thirdShareInfoUrl;
    }

    public String getTictokAppkey() {
        return tictokAppkey;
    }

    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    public String getTwitterCallbackUrl() {
        return twitterCallbackUrl;
    }

    public String getTwitterConsumerKey() {
        return twitterConsumerKey;
    }

    public String getTwitterConsumerSecret() {
        return twitterConsumerSecret;
    }

    public String getUserRuleUrl() {
        return userRuleUrl;
    }

    public String getVipApi() {
        return vipApi;
    }

    public String getVipWebViewUrl() {
        return vipWebViewUrl;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getWeiboRedirectUrl() {
        return weiboRedirectUrl;
    }

    public boolean isAdjustIndiaReport() {
        return adjustIndiaReport;
    }

    public boolean isAdjustReport() {
        return adjustReport;
    }

    public boolean isAdwordsReport() {
        return adwordsReport;
    }

    public boolean isAppsFlyerReport() {
        return appsFlyerReport;
    }

    public boolean isBaiduReport() {
        return baiduReport;
    }

    /**
     * Reads the boolean daiKeEmailEnabled, not the string daiKeEmail that getDaiKeEmail returns.
     */
    public boolean isDaiKeEmail() {
        return daiKeEmailEnabled;
    }

    public boolean isFacebookReport() {
        return facebookReport;
    }

    public boolean isFireBaseReport() {
        return fireBaseReport;
    }

    public boolean isForceBindOrRealName() {
        return forceBindOrRealName;
    }

    public boolean isGDTReport() {
        return gdtReport;
    }

    public boolean isKuaishouReport() {
        return kuaishouReport;
    }

    public boolean isParkWayEnvState() {
        return parkWayEnvState;
    }

    public boolean isPlayPhoneReport() {
        return playPhoneReport;
    }

    public boolean isSDKDebug() {
        return sdkDebug;
    }

    public boolean isSDKTraceLogReport() {
        return sdkTraceLogReport;
    }

    public boolean isSLSStopReport() {
        return slsStopReport;
    }

    public boolean isShowScanLoginEntrance() {
        return showScanLoginEntrance;
    }

    public boolean isShowVipEntrance() {
        return showVipEntrance;
    }

    public boolean isTouTiaoReport() {
        return touTiaoReport;
    }

    public void setAdjustActivation(String adjustActivation) {
        this.adjustActivation = adjustActivation;
    }

    public void setAdjustAppSecret(String adjustAppSecret) {
        this.adjustAppSecret = adjustAppSecret;
    }

    public void setAdjustAppToken(String adjustAppToken) {
        this.adjustAppToken = adjustAppToken;
    }

    public void setAdjustIndiaReport(boolean report) {
        this.adjustIndiaReport = report;
    }

    public void setAdjustReport(boolean adjustReport) {
        this.adjustReport = adjustReport;
    }

    /**
     * Merges rather than replaces. A key already present is overwritten by the incoming value,
     * keys not in the argument stay, and null leaves the map unchanged. Each inner HashMap is
     * stored as the same object, so the caller's later edits to it show up here. A null key or
     * value throws, and entries already copied stay.
     */
    public void setAdjustReportJsonInfoMap(Map<String, HashMap<String, String>> adjustReportMap) {
        if (adjustReportMap != null) {
            adjustReportJsonInfoMap.putAll(adjustReportMap);
        }
    }

    public void setAdwordsReport(boolean report) {
        this.adwordsReport = report;
    }

    /**
     * Same merge rule as setAdjustReportJsonInfoMap: a null argument is ignored, equal keys are
     * overwritten and older keys are kept. With {"a":"1"} stored and {"a":"2","b":"3"} passed in,
     * the map becomes {"a":"2","b":"3"}.
     */
    public void setAppFlyerReportMap(Map<String, String> appFlayerReportMap) {
        if (appFlayerReportMap != null) {
            this.appFlayerReportMap.putAll(appFlayerReportMap);
        }
    }

    public void setAppFlyerToken(String appFlyerToken) {
        this.appFlyerToken = appFlyerToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppsFlyerReport(boolean report) {
        this.appsFlyerReport = report;
    }

    public void setBaiduReport(boolean report) {
        this.baiduReport = report;
    }

    public void setCaptchaAppId(String appId) {
        this.captchaAppId = appId;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChildrenSafetyUrl(String childrenSafetyUrl) {
        this.childrenSafetyUrl = childrenSafetyUrl;
    }

    public void setChuanglanAppId(String appId) {
        this.chuanglanAppId = appId;
    }

    public void setDaiKeAppId(String daiKeAppId) {
        this.daiKeAppId = daiKeAppId;
    }

    /**
     * Two overloads share this name: a String argument lands in daiKeEmail and a boolean in
     * daiKeEmailEnabled. Java picks the overload from the argument's static type.
     */
    public void setDaiKeEmail(String daiKeEmail) {
        this.daiKeEmail = daiKeEmail;
    }

    public void setDaiKeEmail(boolean daiKeEmail) {
        this.daiKeEmailEnabled = daiKeEmail;
    }

    public void setDaiKeSecret(String daiKeSecret) {
        this.daiKeSecret = daiKeSecret;
    }

    public void setDaiKeToken(String daiKeToken) {
        this.daiKeToken = daiKeToken;
    }

    public void setDiagnoseUrl(String diagnoseUrl) {
        this.diagnoseUrl = diagnoseUrl;
    }

    public void setDistributionUrl(String distributionUrl) {
        this.distributionUrl = distributionUrl;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setFaceBookReportJson(String faceBookReportJson) {
        this.faceBookReportJson = faceBookReportJson;
    }

    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }

    public void setFacebookAppInviteUrl(String facebookAppInviteUrl) {
        this.facebookAppInviteUrl = facebookAppInviteUrl;
    }

    public void setFacebookAppSecret(String facebookAppKey) {
        this.facebookAppSecret = facebookAppKey;
    }

    public void setFacebookReport(boolean facebookReport) {
        this.facebookReport = facebookReport;
    }

    public void setFireBaseReport(boolean report) {
        this.fireBaseReport = report;
    }

    /**
     * Merges into the owned map: null is ignored, equal keys take the new value, and a null key or
     * value inside the argument throws.
     */
    public void setFireBaseReportJsonInfoMap(Map<String, String> fireBaseReportMap) {
        if (fireBaseReportMap != null) {
            this.fireBaseReportJsonInfoMap.putAll(fireBaseReportMap);
        }
    }

    public void setForceBindOrRealName(boolean forceBind) {
        this.forceBindOrRealName = forceBind;
    }

    public void setGDTReport(boolean report) {
        this.gdtReport = report;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setGdtAppKey(String gdtAppKey) {
        this.gdtAppKey = gdtAppKey;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public void setGoogleConversionId(String googleConversionId) {
        this.googleConversionId = googleConversionId;
    }

    public void setGoogleGameId(String googleGameId) {
        this.googleGameId = googleGameId;
    }

    public void setGoogleLabelInstall(String googleLabelInstall) {
        this.googleLabelInstall = googleLabelInstall;
    }

    public void setGoogleLabelLaunch(String googleLabelLaunch) {
        this.googleLabelLaunch = googleLabelLaunch;
    }

    public void setGoogleLabelPurchase(String googleLabelPurchase) {
        this.googleLabelPurchase = googleLabelPurchase;
    }

    public void setGoogleLoginType(String loginType) {
        this.googleLoginType = loginType;
    }

    public void setGooglePublicKey(String googlePublicKey) {
        this.googlePublicKey = googlePublicKey;
    }

    public void setHuaweiAbroadAppId(String huaweiAppId) {
        this.huaweiAbroadAppId = huaweiAppId;
    }

    public void setIpv6Url(String ipv6Url) {
        this.ipv6Url = ipv6Url;
    }

    public void setKuaishouAppId(String appId) {
        this.kuaishouAppId = appId;
    }

    public void setKuaishouAppName(String appName) {
        this.kuaishouAppName = appName;
    }

    public void setKuaishouReport(boolean report) {
        this.kuaishouReport = report;
    }

    /**
     * Merges like the other map setters. Calling it again with fewer keys does not drop keys
     * stored earlier.
     */
    public void setKuaishouReportMap(Map<String, String> kuaishouReportMap) {
        if (kuaishouReportMap != null) {
            this.kuaishouReportMap.putAll(kuaishouReportMap);
        }
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /**
     * Stores the reference as given, so passing null sets the field back to null. For
     * serialization to work, the list passed here must itself be serializable.
     */
    public void setMianyanProviderList(List<Integer> providerList) {
        this.mianyanProviderList = providerList;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setParkWayEnvState(boolean parkWayEnvState) {
        this.parkWayEnvState = parkWayEnvState;
    }

    public void setPaySsionApiKey(String paySsionApiKey) {
        this.paySsionApiKey = paySsionApiKey;
    }

    public void setPaySsionSecretKey(String paySsionSecretKey) {
        this.paySsionSecretKey = paySsionSecretKey;
    }

    public void setPersonalInfoUrl(String personalInfoUrl) {
        this.personalInfoUrl = personalInfoUrl;
    }

    public void setPlayPhoneReport(boolean playPhoneReport) {
        this.playPhoneReport = playPhoneReport;
    }

    public void setPrivacyOutlineUrl(String privacyOutlineUrl) {
        this.privacyOutlineUrl = privacyOutlineUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public void setSDKDebug(boolean sdkDebug) {
        this.sdkDebug = sdkDebug;
    }

    public void setSDKTraceLogReport(boolean report) {
        this.sdkTraceLogReport = report;
    }

    public void setSLSStopReport(boolean slsStopReport) {
        this.slsStopReport = slsStopReport;
    }

    public void setScanLoginUrl(String scanLoginUrl) {
        this.scanLoginUrl = scanLoginUrl;
    }

    /**
     * Appends instead of replacing. Calling it twice with ["x"] leaves ["x", "x"], and passing
     * null changes nothing, so this setter has no way to remove hosts.
     */
    public void setSdkHostList(List<String> sdkHostList) {
        if (sdkHostList != null) {
            this.sdkHostList.addAll(sdkHostList);
        }
    }

    public void setSdkHostUrl(String sdkHostUrl) {
        this.sdkHostUrl = sdkHostUrl;
    }

    public void setShowScanLoginEntrance(boolean showScanLoginEntrance) {
        this.showScanLoginEntrance = showScanLoginEntrance;
    }

    public void setShowVipEntrance(boolean shoVipEntrance) {
        this.showVipEntrance = shoVipEntrance;
    }

    /**
     * Any text is accepted here, including non-numbers; getSlsLogLevel turns unparseable values
     * into 0 when read.
     */
    public void setSlsLogLevel(String slsLogLevel) {
        this.slsLogLevel = slsLogLevel;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTermUrl(String termUrl) {
        this.termUrl = termUrl;
    }

    public void setThirdShareInfoUrl(String thirdShareInfoUrl) {
        this.thirdShareInfoUrl = thirdShareInfoUrl;
    }

    public void setTictokAppkey(String tictokAppkey) {
        this.tictokAppkey = tictokAppkey;
    }

    public void setTouTiaoReport(boolean report) {
        this.touTiaoReport = report;
    }

    public void setToutiaoAppId(String toutiaoAppId) {
        this.toutiaoAppId = toutiaoAppId;
    }

    public void setTwitterCallbackUrl(String twitterCallbackUrl) {
        this.twitterCallbackUrl = twitterCallbackUrl;
    }

    public void setTwitterConsumerKey(String twitterConsumerKey) {
        this.twitterConsumerKey = twitterConsumerKey;
    }

    public void setTwitterConsumerSecret(String twitterConsumerSecret) {
        this.twitterConsumerSecret = twitterConsumerSecret;
    }

    public void setUserRuleUrl(String userRuleUrl) {
        this.userRuleUrl = userRuleUrl;
    }

    // Stores the address without its "https://" scheme; anything else becomes empty
    public void setVipApi(String vipApi) {
        // TextUtils.isEmpty is true for both null and "", so both end in the last branch.
        if (!TextUtils.isEmpty(vipApi)) {
            if (vipApi.contains("https://")) {
               this.vipApi=vipApi.replaceAll("https://","");
            }else{
                // Storing "" here and in the last branch means that after any call, vipApi is
                // never null.
                this.vipApi="";
            }
        }else{
           this.vipApi="";
        }
    }

    public void setVipWebViewUrl(String vipWebViewUrl) {
        this.vipWebViewUrl = vipWebViewUrl;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public void setWeiboAppKey(String weiboAppKey) {
        this.weiboAppKey = weiboAppKey;
    }

    public void setWeiboRedirectUrl(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
    }

    @Override
    public String toString() {
        // Builds one text by plain concatenation, so a null field prints as "null" and each map or
        // list prints through its own toString. mainUrl, distributionUrl, ipv6Url, scanLoginUrl,
        // captchaUrl, chuanglanAppId, mianyanProviderList, slsLogLevel and showScanLoginEntrance
        // are not included; a new field appears only if it is added here.
        return "ConfigParmsInfo{" +
                "channelId='" + channelId + '\'' +
                ", packName='" + packName + '\'' +
                ", appId='" + appId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", sdkHostUrl='" + sdkHostUrl + '\'' +
                ", sdkHostList=" + sdkHostList +
                ", diagnoseUrl='" + diagnoseUrl + '\'' +
                ", captchaAppId='" + captchaAppId + '\'' +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", termUrl='" + termUrl + '\'' +
                ", userRuleUrl='" + userRuleUrl + '\'' +
                ", childrenSafetyUrl='" + childrenSafetyUrl + '\'' +
                ", personalInfoUrl='" + personalInfoUrl + '\'' +
                ", thirdShareInfoUrl='" + thirdShareInfoUrl + '\'' +
                ", privacyOutlineUrl='" + privacyOutlineUrl + '\'' +
                ", adjustReportJsonInfoMap=" + adjustReportJsonInfoMap +
                ", fireBaseReportJsonInfoMap=" + fireBaseReportJsonInfoMap +
                ", faceBookReportJsonString='" + faceBookReportJson + '\'' +
                ", kuaishouReportMap=" + kuaishouReportMap +
                ", appFlayerReportMap=" + appFlayerReportMap +
                ", appFlyerToken='" + appFlyerToken + '\'' +
                ", vipApi='" + vipApi + '\'' +
                ", vipWebViewUrl='" + vipWebViewUrl + '\'' +
                ", daiKeAppId='" + daiKeAppId + '\'' +
                ", daiKeEmail='" + daiKeEmail + '\'' +
                ", daiKeSecret='" + daiKeSecret + '\'' +
                ", daiKeToken='" + daiKeToken + '\'' +
                ", isDaiKeEmail=" + daiKeEmailEnabled +
                ", tictokAppkey='" + tictokAppkey + '\'' +
                ", facebookAppId='" + facebookAppId + '\'' +
                ", facebookAppInviteUrl='" + facebookAppInviteUrl + '\'' +
                ", facebookAppSecret='" + facebookAppSecret + '\'' +
                ", googleConversionId='" + googleConversionId + '\'' +
                ", googleLabelInstall='" + googleLabelInstall + '\'' +
                ", googleLabelLaunch='" + googleLabelLaunch + '\'' +
                ", googleLabelPurchase='" + googleLabelPurchase + '\'' +
                ", googleClientId='" + googleClientId + '\'' +
                ", googleGameId='" + googleGameId + '\'' +
                ", googleLoginType='" + googleLoginType + '\'' +
                ", googlePublicKey='" + googlePublicKey + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", gdtAppKey='" + gdtAppKey + '\'' +
                ", huaweiAbroadAppId='" + huaweiAbroadAppId + '\'' +
                ", environment='" + environment + '\'' +
                ", stage='" + stage + '\'' +
                ", paySsionApiKey='" + paySsionApiKey + '\'' +
                ", paySsionSecretKey='" + paySsionSecretKey + '\'' +
                ", qqAppId='" + qqAppId + '\'' +
                ", wechatAppId='" + wechatAppId + '\'' +
                ", weiboAppKey='" + weiboAppKey + '\'' +
                ", weiboRedirectUrl='" + weiboRedirectUrl + '\'' +
                ", toutiaoAppId='" + toutiaoAppId + '\'' +
                ", twitterConsumerKey='" + twitterConsumerKey + '\'' +
                ", twitterConsumerSecret='" + twitterConsumerSecret + '\'' +
                ", twitterCallbackUrl='" + twitterCallbackUrl + '\'' +
                ", adjustAppSecret='" + adjustAppSecret + '\'' +
                ", adjustAppToken='" + adjustAppToken + '\'' +
                ", adjustActivation='" + adjustActivation + '\'' +
                ", kuaishouAppId='" + kuaishouAppId + '\'' +
                ", kuaishouAppName='" + kuaishouAppName + '\'' +
                ", isSDKDebug=" + sdkDebug +
                ", isAdjustReport=" + adjustReport +
                ", isAdjustIndiaReport=" + adjustIndiaReport +
                ", isGDTReport=" + gdtReport +
                ", isTouTiaoReport=" + touTiaoReport +
                ", isAppsFlyerReport=" + appsFlyerReport +
                ", isBaiduReport=" + baiduReport +
                ", isFacebookReport=" + facebookReport +
                ", isKuaishouReport=" + kuaishouReport +
                ", isFireBaseReport=" + fireBaseReport +
                ", isAdwordsReport=" + adwordsReport +
                ", isPlayPhoneReport=" + playPhoneReport +
                ", isSDKTraceLogReport=" + sdkTraceLogReport +
                ", isSLSStopReport=" + slsStopReport +
                ", isForceBindOrRealName=" + forceBindOrRealName +
                ", isShowVipEntrance=" + showVipEntrance +
                ", isParkWayEnvState=" + parkWayEnvState +
                '}';
    }
}
