/*
 * Turns the server-supplied ParkWayInfo into SDK settings. initConfigInfo copies package, URL, key
 * and switch values onto a ConfigParmsInfo and hands report switches, overseas platform keys and
 * the remaining URLs and ids to three private helpers; initParkWaySwitch writes feature flags and
 * two app metadata values into a Bundle; initReportJsonInfo copies report maps. initDependencies
 * separately registers login and pay strategy class names with FeatureSwitch for either the abroad
 * or domestic build. The mapper keeps no state of its own: each method fills the object it is
 * given, and int switches on the config side become booleans through toBool.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.ConfigParmsInfo;
import com.galnotra.sdk.base.strategy.login.AutoLoginStrategy;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.core.bean.ChuanglanBean;
import com.galnotra.sdk.core.bean.MianyanConfigBean;
import com.galnotra.sdk.core.bean.ParkWayInfo;
import com.galnotra.sdk.core.bean.ReportJsonInfo;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigParmsMapper {

	/**
	 * Copies the overseas login and share keys. The google, facebook, huawei, twitterShare,
	 * twitterLogin and tiktok sections are dereferenced without null checks, so ParkWayInfo must
	 * supply all of them or this throws NullPointerException. Returns the same config it received.
	 */
	private ConfigParmsInfo applyThirdPartyKeys(ConfigParmsInfo config, ParkWayInfo parkWayInfo) {
		config.setGoogleClientId(parkWayInfo.getGoogle().getClientId());
		config.setFacebookAppInviteUrl(parkWayInfo.getFacebook().getAppInviteUrl());
		config.setHuaweiAbroadAppId(parkWayInfo.getHuawei().getAbroadAppId());
		config.setTwitterConsumerKey(parkWayInfo.getTwitterShare().getConsumerKey());
		config.setTwitterConsumerSecret(parkWayInfo.getTwitterShare().getConsumerSecret());
		config.setTwitterCallbackUrl(parkWayInfo.getTwitterLogin().getCallbackUrl());
		config.setTictokAppkey(parkWayInfo.getTiktok().getClientKey());
		return config;
	}

	/**
	 * Any nonzero value counts as on, not just 1: 0 gives false, while 1 or 2 give true.
	 */
	private boolean toBool(int val) {
		return val == 0 ? false : true;
	}

	/**
	 * True for any named environment other than "prod", e.g. "test" gives true; "prod", null or an
	 * empty value give false, since TextUtils.isEmpty treats null as empty.
	 */
	private boolean isNonProdEnv(String metaInfoEnv) {
		return !TextUtils.isEmpty(metaInfoEnv) && !"prod".equals(metaInfoEnv);
	}

	private ConfigParmsInfo applyUrlsAndKeys(ConfigParmsInfo config, ParkWayInfo parkWayInfo) {
		// Read first so the prefix check at the end can rewrite it before it is stored.
		String qqAppId = parkWayInfo.getQq().getQqAppId();

		config.setWeiboAppKey(parkWayInfo.getWeibo().getAppKey());
		config.setWechatAppId(parkWayInfo.getWechat().getAppId());
		config.setWeiboRedirectUrl(parkWayInfo.getWeibo().getRedirectUrl());
		config.setVipApi(parkWayInfo.getVipService().getApi());
		config.setVipWebViewUrl(parkWayInfo.getVipService().getWeb());
		config.setTermUrl(parkWayInfo.getUserAgreement().getTermUrl());
		config.setPrivacyUrl(parkWayInfo.getUserAgreement().getPrivacyUrl());
		config.setUserRuleUrl(parkWayInfo.getUserAgreement().getUserRuleUrl());
		config.setChildrenSafetyUrl(parkWayInfo.getUserAgreement().getChildsafetyUrl());
		config.setPersonalInfoUrl(parkWayInfo.getUserAgreement().getPersonalInfoUrl());
		config.setThirdShareInfoUrl(parkWayInfo.getUserAgreement().getThirdShareInfoUrl());
		config.setPrivacyOutlineUrl(parkWayInfo.getUserAgreement().getPrivacyOutlineUrl());
		config.setKuaishouAppName(parkWayInfo.getKuaishou().getName());
		config.setKuaishouAppId(parkWayInfo.getKuaishou().getAppId());
		config.setGdtAppId(parkWayInfo.getGuangDianTong().getAppId());
		config.setGdtAppKey(parkWayInfo.getGuangDianTong().getAppKey());
		config.setForceBindOrRealName(toBool(parkWayInfo.getFeatureSwitch().getIsForceBindOrRealName()));
		// strip the "tencent" prefix from the QQ app id
		if (!TextUtils.isEmpty(qqAppId)) {
			// Example: "tencent101234" matches and group 1 is "101234", which becomes the QQ id. A
			// value without the prefix, or one containing whitespace, fails the match, so
			// setQqAppId is not called and the config keeps whatever QQ id it already held.
			Pattern p = Pattern.compile("^tencent(\\S+)$");
			Matcher m = p.matcher(qqAppId);
			if (m.matches()) {
				qqAppId = m.group(1);
				if (!TextUtils.isEmpty(qqAppId)) {
					config.setQqAppId(qqAppId);
				}
			}
		}
		return config;
	}

	private ConfigParmsInfo applyReportSwitches(ConfigParmsInfo config, ParkWayInfo parkWayInfo) {
		// Each ad-platform report flag comes from the feature-switch section through toBool, so
		// any nonzero server value turns that platform's reporting on.
		config.setAdjustReport(toBool(parkWayInfo.getFeatureSwitch().getReportAdjust()));
		config.setAdjustIndiaReport(toBool(parkWayInfo.getFeatureSwitch().getReportAdjustIndia()));
		config.setGDTReport(toBool(parkWayInfo.getFeatureSwitch().getReportGdt()));
		config.setTouTiaoReport(toBool(parkWayInfo.getFeatureSwitch().getReportToutiao()));
		config.setAppsFlyerReport(toBool(parkWayInfo.getFeatureSwitch().getReportAppsFlyer()));
		config.setBaiduReport(toBool(parkWayInfo.getFeatureSwitch().getReportBaidu()));
		config.setFacebookReport(toBool(parkWayInfo.getFeatureSwitch().getReportFacebook()));
		config.setKuaishouReport(toBool(parkWayInfo.getFeatureSwitch().getReportKuaishou()));
		config.setFireBaseReport(toBool(parkWayInfo.getFeatureSwitch().getReportFirebase()));
		config.setAdwordsReport(toBool(parkWayInfo.getFeatureSwitch().getReportAdwords()));
		config.setPlayPhoneReport(toBool(parkWayInfo.getFeatureSwitch().getReportPlayPhone()));
		config.setSDKTraceLogReport(toBool(parkWayInfo.getFeatureSwitch().getSdkSls()));
		config.setSLSStopReport(toBool(parkWayInfo.getFeatureSwitch().getReportALiCP()));
		return config;
	}

	/**
	 * Fills configInfo in place and returns it. The fields set here and in the three helpers go
	 * through different setters, so the helpers' order among themselves does not change the
	 * result. Only the mianyanConfig and chuanglan sections are null-checked; every other section
	 * must be present or a NullPointerException is thrown.
	 */
	public ConfigParmsInfo initConfigInfo(ConfigParmsInfo configInfo, ParkWayInfo parkWayInfo) {
		// 包信息
		configInfo.setPackName(parkWayInfo.getPackInfo().getPackName());
		configInfo.setMainUrl(parkWayInfo.getPackInfo().getMainUrl());
		configInfo.setDistributionUrl(parkWayInfo.getPackInfo().getDistributionUrl());
		// appId
		configInfo.setAppId(parkWayInfo.getAppInfo().getAppId());
		// gameId
		configInfo.setGameId(parkWayInfo.getAppInfo().getGameId());
		// channelId
		configInfo.setChannelId(parkWayInfo.getPackInfo().getChannelId());
		// sdk 的Url
		configInfo.setSdkHostUrl(parkWayInfo.getBaseUrl().getSdk());
		// ipv6 的Url
		configInfo.setIpv6Url(parkWayInfo.getBaseUrl().getIpv6());
		// ScanLogin 的Url
		configInfo.setScanLoginUrl(parkWayInfo.getBaseUrl().getScanUrl());
		// captcha 的Url
		configInfo.setCaptchaUrl(parkWayInfo.getBaseUrl().getCaptchaUrl());
		// sdk server列表
		if (parkWayInfo.getBaseUrl().getSdkServerList() != null && parkWayInfo.getBaseUrl().getSdkServerList().size() > 0) {
			// A missing or empty server list falls back to a one-element list holding the single
			// sdk value, e.g. an empty list with sdk value X gives [X]; that fallback comes from
			// Arrays.asList and is fixed-size, so it cannot be added to.
			configInfo.setSdkHostList(parkWayInfo.getBaseUrl().getSdkServerList());
		} else
			configInfo.setSdkHostList(Arrays.asList(parkWayInfo.getBaseUrl().getSdk()));

		// captcha的AppId
		configInfo.setCaptchaAppId(parkWayInfo.getCaptcha().getAppId());
		// parkway是否是非生产环境
		configInfo.setParkWayEnvState(isNonProdEnv(parkWayInfo.getMetaInfo().getEnvironment()));
		// 诊断连接 的url
		configInfo.setDiagnoseUrl(parkWayInfo.getBaseUrl().getDiagnose());
		// Appflyer的token
		configInfo.setAppFlyerToken(parkWayInfo.getAppsflyer().getDevKey());
		// Adjust 的Token
		configInfo.setAdjustAppToken(parkWayInfo.getAdjust().getAppToken());
		// 是否调试sdk
		configInfo.setSDKDebug(toBool(parkWayInfo.getFeatureSwitch().getIsDebug()));
		// sls日志等级
		configInfo.setSlsLogLevel(parkWayInfo.getSlsLog().getLogLevel());

		// 是否显示vip入口
		configInfo.setShowVipEntrance(toBool(parkWayInfo.getFeatureSwitch().getShowVipEntrance()));
		// 是否显示扫码登入入口
		configInfo.setShowScanLoginEntrance(toBool(parkWayInfo.getFeatureSwitch().getLoginQRCode()));
		// 代客
		configInfo.setDaiKeAppId(parkWayInfo.getDaike().getAppId());
		configInfo.setDaiKeSecret(parkWayInfo.getDaike().getSecret());
		configInfo.setDaiKeToken(parkWayInfo.getDaike().getToken());
		configInfo.setDaiKeEmail(parkWayInfo.getDaike().getEmail());
		configInfo.setDaiKeEmail(parkWayInfo.getFeatureSwitch().getDaikeEmail() == 1 ? true : false);
		configInfo.setAdjustAppSecret(parkWayInfo.getAdjust().getAppSecret());
		// 头条
		configInfo.setToutiaoAppId(parkWayInfo.getToutiao().getAppId());

		// These two sections may be absent; their ids then become null instead of throwing.
		MianyanConfigBean mianyan = parkWayInfo.getMianyanConfig();
		ChuanglanBean chuanglanBean = parkWayInfo.getChuanglan();
		configInfo.setMianyanProviderList(mianyan != null ? mianyan.getProviderList() : null);
		configInfo.setChuanglanAppId(chuanglanBean != null ? chuanglanBean.getAppId() : null);

		// 投放report开关
		applyReportSwitches(configInfo, parkWayInfo);

		// 各个平台的公用id
		applyThirdPartyKeys(configInfo, parkWayInfo);

		// 应用级网址/服务 id（不含 facebook/twitter/google，已在上方注入）
		applyUrlsAndKeys(configInfo, parkWayInfo);

		return configInfo;
	}

	public void initDependencies(boolean isAbroad) {
		// Auto and Facebook login are registered for both builds, and the rest depends on
		// isAbroad. Every strategy except auto login is named by a string rather than a class
		// literal, so this class has no compile-time reference to those classes.
		FeatureSwitch.getInstance().registerLoginStrategy(LoginType.TYPE_AUTO_LOGIN, AutoLoginStrategy.class);
		FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_FACEBOOK_LOGIN,
				"com.galnotra.sdk.base.strategy.login.facebook.FacebookLoginStrategy");
		if (isAbroad) {
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_QUICK_LOGIN,
					"com.galnotra.sdk.abroad.strategy.login.AbroadQuickLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_LILITH_LOGIN,
					"com.galnotra.sdk.abroad.strategy.login.AbroadLilithLoginStrategy");
			// Email login is served by the same class as Lilith login.
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_EMAIL_LOGIN,
					"com.galnotra.sdk.abroad.strategy.login.AbroadLilithLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_GOOGLE_LOGIN,
					"com.galnotra.sdk.base.strategy.login.google.GoogleLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN,
					"com.galnotra.sdk.base.strategy.login.gps.GooglePlayGamesLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_LINE_LOGIN,
					"com.galnotra.sdk.base.strategy.login.line.LineLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_TWITTER_LOGIN,
					"com.galnotra.sdk.base.strategy.login.twitter.TwitterLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_TIKTOK_LOGIN,
					"com.galnotra.sdk.base.strategy.login.tiktok.TikTokLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_GOOGLE_PLUS_OR_GAMES_LOGIN,
					"com.galnotra.sdk.base.strategy.login.google_plus.GooglePlusLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_MOBILE_LOGIN,
					"com.galnotra.sdk.base.strategy.login.MobileLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_STEAM_LOGIN,
					"com.galnotra.sdk.base.strategy.login.steam.SteamLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_DISCORD_LOGIN,
					"com.galnotra.sdk.base.strategy.login.discord.DiscordLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_INSTAGRAM_LOGIN,
					"com.galnotra.sdk.base.strategy.login.instagram.InstagramLoginStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_GOOGLE,
					"com.galnotra.sdk.base.strategy.pay.google.GooglePayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_PLAY_PHONE,
					"com.galnotra.sdk.base.strategy.pay.playphone.PlayPhonePayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_MY_CARD,
					"com.galnotra.sdk.base.strategy.pay.mycard.MyCardPayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_HUAWEI_ABROAD,
					"com.galnotra.sdk.base.strategy.pay.payhuawei.abroad.HuaweiAbroadPayStrategy");
		} else {
			// Quick, Lilith and mobile login use domestic classes here under the same LoginType
			// keys that the abroad branch maps to other classes; abroad, mobile login comes from
			// the base package instead.
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_QUICK_LOGIN,
					"com.galnotra.sdk.domestic.strategy.login.DomesticQuickLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_LILITH_LOGIN,
					"com.galnotra.sdk.domestic.strategy.login.DomesticLilithLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_MOBILE_LOGIN,
					"com.galnotra.sdk.domestic.strategy.login.MobileLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_WECHAT_LOGIN,
					"com.galnotra.sdk.base.strategy.login.wechat.WeChatLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_QQ_LOGIN,
					"com.galnotra.sdk.base.strategy.login.qq.QQLoginStrategy");
			FeatureSwitch.getInstance().registerLoginStrategyByName(LoginType.TYPE_WEIBO_LOGIN,
					"com.galnotra.sdk.base.strategy.login.weibo.WeiboLoginStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_VIRTUAL,
					"com.galnotra.sdk.base.strategy.pay.virtual.VirtualPayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_ALI,
					"com.galnotra.sdk.base.strategy.pay.ali.AliPayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_WECHAT,
					"com.galnotra.sdk.base.strategy.pay.wechat.WechatPayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_UNION,
					"com.galnotra.sdk.base.strategy.pay.union.UnionPayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_PAYSSION,
					"com.galnotra.sdk.base.strategy.pay.paypayssion.PayssionPayStrategy");
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_PAYPAL,
					"com.galnotra.sdk.base.strategy.pay.paypal.PaypalPayStrategy");
			// the agreement-sign Alipay type is served by the regular Alipay strategy
			FeatureSwitch.getInstance().registerPayStrategyByName(PayType.TYPE_ALI_ACL,
					"com.galnotra.sdk.base.strategy.pay.ali.AliPayStrategy");
		}
	}

	/**
	 * Writes flags into the given bundle and returns that same bundle. The raw switch values go
	 * straight to AppUtils.putBoolValueToConfig, so how each server value becomes a bundle boolean
	 * is decided there, unlike the config fields, which are converted through toBool.
	 */
	public Bundle initParkWaySwitch(Bundle bundle, ParkWayInfo parkWayInfo) {
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_diagnose_network",
				parkWayInfo.getFeatureSwitch().getDiagnoseNetwork());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_is_vest",
				parkWayInfo.getFeatureSwitch().getIsVest());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_is_vietnam",
				parkWayInfo.getFeatureSwitch().getIsVietnam());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_is_vietnam_pb",
				parkWayInfo.getFeatureSwitch().getIsVietnamPb());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_show_protocol_en",
				parkWayInfo.getFeatureSwitch().getShowProtocolEn());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_lilith_logo",
				parkWayInfo.getFeatureSwitch().getShowLilithElement());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_show_ori_protocol",
				parkWayInfo.getFeatureSwitch().getShowOrigin());
		AppUtils.putBoolValueToConfig(bundle, "",
				parkWayInfo.getFeatureSwitch().getShowTermViewByServer());
		// The same isDebug switch also sets the SDK debug flag in initConfigInfo, there through
		// toBool.
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_is_debug",
				parkWayInfo.getFeatureSwitch().getIsDebug());
		// 快速登流程
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_quick",
				parkWayInfo.getFeatureSwitch().getLoginQuick());
		// 自动登流程
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_auto",
				parkWayInfo.getFeatureSwitch().getLoginAuto());
		// 注销账号流程
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_hide_cancel_account",
				parkWayInfo.getFeatureSwitch().getHideCancelAccount());
		// 扫码登入
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_scan_login",
				parkWayInfo.getFeatureSwitch().getLoginQRCode());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_is_far_light",
				parkWayInfo.getFeatureSwitch().getShowFarLight());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_show_login_exit_sec_confirm",
				parkWayInfo.getFeatureSwitch().getShowLoginExitSecConfirm());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_game_sls_report",
				parkWayInfo.getFeatureSwitch().getGameSlsReport());

		// 支付开关
		// google支付
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switch_p_g",
				parkWayInfo.getFeatureSwitch().getPGoogle());
		// These payment flags only switch methods on or off; the pay strategy classes themselves
		// are registered in initDependencies.
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switch_p_ali",
				parkWayInfo.getFeatureSwitch().getPAli());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switch_p_hw",
				parkWayInfo.getFeatureSwitch().getPHuawei());

		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switch_p_my_card",
				parkWayInfo.getFeatureSwitch().getPMycard());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switch_p_wt",
				parkWayInfo.getFeatureSwitch().getPWechat());
		// 支付宝免密支付
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_pay_ali_sign_contract",
				parkWayInfo.getFeatureSwitch().getAlipayAgreementSign());
		// 登入开关
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_qq",
				parkWayInfo.getFeatureSwitch().getLoginQq());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_weibo",
				parkWayInfo.getFeatureSwitch().getLoginWeibo());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_wechat",
				parkWayInfo.getFeatureSwitch().getLoginWechat());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_twitter",
				parkWayInfo.getFeatureSwitch().getLoginTwitter());

		// Login flags are stored separately from the login strategy classes registered in
		// initDependencies.
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_google",
				parkWayInfo.getFeatureSwitch().getLoginGoogle());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_fb",
				parkWayInfo.getFeatureSwitch().getLoginFacebook());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_tiktok",
				parkWayInfo.getFeatureSwitch().getLoginTikTok());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_mobile",
				parkWayInfo.getFeatureSwitch().getLoginMobile());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_lilith",
				parkWayInfo.getFeatureSwitch().getLoginLilith());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_google_play_games_services",
				parkWayInfo.getFeatureSwitch().getLoginGooglePalyGamesServices());
		AppUtils.putBoolValueToConfig(bundle, "lilith_sdk_switcher_login_steam",
				parkWayInfo.getFeatureSwitch().getLoginSteam());

		// The trace report setting is stored as an int rather than a flag.
		AppUtils.putIntValueToConfig(bundle, "lilith_sdk_report_trac",
				parkWayInfo.getReport().getReportTrac());
		// sls日志等级
		AppUtils.putStringValueToConfig(bundle, "lilith_sdk_report_log_level",
				parkWayInfo.getSlsLog().getLogLevel());
		// play 服务版本
		Integer gmsVersion = AppUtils.getMetaValue(SDKRuntime.getInstance().getApplicationContext(),
				"com.google.android.gms.version", Integer.class, null);
		// The Play services version and the Facebook application id are read from app metadata
		// through the application context with a null default; each is copied only when found, so
		// a missing key leaves the bundle without that entry instead of storing null.
		if (gmsVersion != null) {
			bundle.putInt("com.google.android.gms.version", gmsVersion);
		}
		// facebook id
		String facebookAppId = AppUtils.getMetaValue(SDKRuntime.getInstance().getApplicationContext(),
				"com.facebook.sdk.ApplicationId", String.class, null);
		if (facebookAppId != null) {
			bundle.putString("com.facebook.sdk.ApplicationId", facebookAppId);
		}
		return bundle;
	}

	/**
	 * Copies the five report-event maps from reportJsonInfo onto configInfo; unlike the other init
	 * methods it returns nothing.
	 */
	public void initReportJsonInfo(ConfigParmsInfo configInfo, ReportJsonInfo reportJsonInfo) {
		configInfo.setAdjustReportJsonInfoMap(reportJsonInfo.getAdjustReportJsonInfoMap());
		configInfo.setAppFlyerReportMap(reportJsonInfo.getAppFlyerReportMap());
		configInfo.setFaceBookReportJson(reportJsonInfo.getFaceBookReportJson());
		configInfo.setFireBaseReportJsonInfoMap(reportJsonInfo.getFireBaseReportJsonInfoMap());
		configInfo.setKuaishouReportMap(reportJsonInfo.getKuaishouReportMap());
	}
}
