/*
 * Declares the SDK's whole public call surface as overridable methods, and each one only throws
 * LilithSDKException with the same message. The class is abstract but declares no abstract
 * methods, so a subclass compiles without overriding anything. Any entry point it leaves alone
 * fails only at run time, on the first call. The exception must be unchecked, because none of
 * these methods declares it. Return values such as boolean, int, String and User are never
 * produced here, so a caller gets a throw instead of a default value from any method a subclass
 * skips.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.galnotra.sdk.base.model.EnvInfo;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.UserInfo;
import com.galnotra.sdk.base.model.WBSuperGroupObject;
import com.galnotra.sdk.base.model.WBWebObject;
import com.galnotra.sdk.common.callback.DeviceQueryCallback;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.exception.LilithSDKException;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds no fields and no state, so every result, every callback call and every side effect comes
 * from a subclass override.
 */
public abstract class SdkApiStub {
    /**
     * startLogin has three overloads: activity alone, activity with a LoginType, and activity with
     * an int. Each throws on its own until it is overridden.
     */
    public void startLogin(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startLogin(Activity activity, LoginType loginType) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Overriding startLogin does not cover bindLogin. This call throws until its own override
     * exists, even for the same LoginType.
     */
    public void bindLogin(Activity activity, LoginType loginType) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void switchOrLinkAccount(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The one-argument form and the LoginType form are separate methods, so a subclass that
     * overrides only one leaves the other throwing.
     */
    public void startSwitchAccount(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startSwitchAccount(Activity activity, LoginType loginType) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void showSwitchAccount(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startBindAccount(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startBindPhone(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startBindEmailUseSDK(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The email and password are plain Strings that are never checked here. Any rule about null or
     * empty values therefore belongs in the override.
     */
    public void startBindEmail(Activity activity, String email, String pwd) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startSendEmailCode(Activity activity, String email) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * All four String parameters share one type, so the compiler cannot catch swapped arguments.
     * Keep the order serviceType, mail, notifyUrl, flag.
     */
    public void startVerifyService(Activity activity, String serviceType, String mail, String notifyUrl, String flag) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Never returns true or false here. A caller that branches on the boolean gets the exception
     * until a subclass overrides this method.
     */
    public boolean logout() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Throws for every requestCode and resultCode. A subclass that receives activity results must
     * override this even for codes it does not handle.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The two startPaySubscription overloads differ only by a trailing String. The three-String
     * and four-String calls reach different methods and need separate overrides.
     */
    public void startPaySubscription(Activity activity, String str, String str2) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startPaySubscription(Activity activity, String str, String str2, String str3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * startPay has six overloads. Two begin with Strings, and four put an int right after the
     * activity and then take three to six Strings. Because of the leading int, startPay(activity,
     * 1, "a", "b", "c") and startPay(activity, "a", "b", "c") reach different methods.
     */
    public void startPay(Activity activity, String str, String str2) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startPay(Activity activity, String str, String str2, String str3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startPay(Activity activity, int i, String str, String str2, String str3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startPay(Activity activity, int i, String str, String str2, String str3, String str4) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startPay(Activity activity, int i, String str, String str2, String str3, String str4, String str5) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * This is the longest form: an int and six Strings. No varargs form exists, so a call with a
     * seventh String does not compile.
     */
    public void startPay(Activity activity, int i, String str, String str2, String str3, String str4, String str5, String str6) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startIdCertification(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    @Deprecated
    public void startCodeTest(Activity activity, String str) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Produces no status code here; the int result exists only in an override.
     */
    public int isGooglePlayServiceAvailable(Context context) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void initWeibo(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The form with four Strings and the form that adds a trailing ExtraIdCallback are distinct. A
     * caller that passes a callback reaches only the callback override.
     */
    public void facebookShareLink(Activity activity, String title, String text, String imgUrl, String backImgPath) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public boolean isWechatInstalled() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * wechatSharePhoto has four overloads. A call like wechatSharePhoto(activity, 0, null) does
     * not compile, since null matches both the String and the ExtraIdCallback forms. Cast the null
     * to pick one.
     */
    public void wechatSharePhoto(Activity activity, int i) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * wechatShareUrl has four overloads: with and without a trailing String, and one with a
     * ExtraIdCallback placed before that String. Argument order decides which one a subclass must
     * override.
     */
    public void wechatShareUrl(Activity activity, String str, String str2, String str3, int i) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatShareUrl(Activity activity, String str, String str2, String str3, int i, String str4) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * weiboSharePhoto(activity, null) compiles and picks this form, because it is the only
     * two-argument overload.
     */
    public void weiboSharePhoto(Activity activity, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void weiboSharePhoto(Activity activity, String str, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Never returns null here; it throws. A null check at the call site therefore does not protect
     * against a subclass that lacks this override.
     */
    public User queryCurrentUser() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public UserInfo queryCurrentUserInfo() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public String getFirebaseToken() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Setters throw as well, so a configuration call made on a subclass without the override fails
     * instead of storing the value.
     */
    public void setPayNotifyUrl(String str) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void setGoogleGoodInfo(String str, boolean z, String str2) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public String getAppId() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The InitCallback is never called, because the throw comes first. A caller waiting on the
     * callback must also be ready to catch the exception.
     */
    public void initOAid(Context context, InitCallback initCallback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void initFirebaseId(Context context, InitCallback initCallback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * getFirebaseToken returns a String directly, while this form delivers its result through the
     * callback. Here neither happens, because both throw.
     */
    public void getFireBaseID(ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void queryThirdPartUserInfo() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * An int argument such as 2 binds here, not to the LoginType form. startLogin(activity, null)
     * binds to the LoginType form, because an int cannot be null.
     */
    public void startLogin(Activity activity, int loginType) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Unlike the startPay overloads, this takes no Activity and reports through the callback,
     * which is never called here.
     */
    public void startPayWithDB(int i, String str, String str2, ExtraIdCallback resultCallback3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The map is neither read nor copied here; an empty or null map reaches the same throw.
     */
    public void saveCustomData(Map<String, String> map) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void loadCustomData() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void deleteCustomData() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public boolean isCurrentUserNewReg() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void showThirdShareInfo(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Takes a String[] rather than varargs, so callers must build the array themselves. An empty
     * or null array still reaches the throw.
     */
    public void querySkuItemDetails(String[] strArr, ExtraIdCallback resultCallback3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void querySkuItemDetailsSub(String[] strArr, ExtraIdCallback resultCallback3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Takes its own DeviceQueryCallback type instead of ExtraIdCallback, so an ExtraIdCallback
     * cannot be passed here.
     */
    public void queryDeviceIdIsRegister(DeviceQueryCallback deviceQueryCallback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void share(Activity activity, int type, String str, String str2) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * This callback form and the no-argument queryThirdPartUserInfo are separate methods, and each
     * needs its own override.
     */
    public void acquireThirdPartyUserInfo(LoginType loginType, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void getThirdPartyToken(Activity activity, LoginType loginType) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void getFacebookToken(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void weiboShareText(Activity activity, String text, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void weiboShareUrl(Activity activity, WBWebObject wBWebObject, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void weiboShareSuperGroup(Activity activity, WBSuperGroupObject wBSuperGroupObject, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Nothing here inspects the text, the web and super-group objects or the image list. Which of
     * them may be null is decided only by the override.
     */
    public void weiboShareDefault(Activity activity, String text, String str2, String str3, WBWebObject wBWebObject, WBSuperGroupObject wBSuperGroupObject, ArrayList<String> arrayList, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * facebookSharePhoto has five overloads: activity alone, with a callback, with text, with text
     * and callback, and with text, file path and callback.
     */
    public void facebookSharePhoto(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * wechatSharePhoto forms that take a callback and forms that do not are separate methods, so
     * overriding one leaves the others throwing.
     */
    public void wechatSharePhoto(Activity activity, int i, String str, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatShareUrl(Activity activity, String str, String str2, String str3, int i, ExtraIdCallback callback, String str4) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatShareText(Activity activity, String str, String str2, String str3, int i, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatSharePhoto(Activity activity, int i, String str) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatSharePhoto(Activity activity, int i, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatShareText(Activity activity, String str, String str2, String str3, int i) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Like isWechatInstalled, this gives no false answer when unsupported; it throws instead.
     */
    public boolean isQQInstalled() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void qqShareApp(Activity activity, String title, String str2, String str3, String str4, int i, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void qqSharePhoto(Activity activity, String str, String appName, int i, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The ArrayList parameter type rejects any other List implementation at compile time, so such
     * a list has to be copied into a new ArrayList first.
     */
    public void qqShareQZONE(Activity activity, String title, String str2, String url, ArrayList<String> arrayList, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * facebookLike with and without a callback, and facebookLikeWithBrowser, are three separate
     * methods, and each needs its own override.
     */
    public void facebookLike(Activity activity, String url) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookLikeWithBrowser(Activity activity, String url) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookShareLink(Activity activity, String title, String text, String url, String backImgPath, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * facebookSharePhoto(activity, null) does not compile, because null fits both the
     * ExtraIdCallback and the String two-argument forms. Cast the null to select one.
     */
    public void facebookSharePhoto(Activity activity, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookSharePhoto(Activity activity, String sharePhotoText) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookSharePhoto(Activity activity, String sharePhotoText, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Text comes before the file path, and both are Strings, so swapping them still compiles.
     */
    public void facebookSharePhoto(Activity activity, String text, String filePath, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookShareVideo(Activity activity, String videoPath, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookLike(Activity activity, String url, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Four String parameters come before the int recipient. Because the Strings share one type, an
     * order mistake among them passes the compiler.
     */
    public void facebookGameRequest(Activity activity, String objTitle, String objMsg, String sharePhotoText, String fbObjTitle, int recipient, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookAppInvite(Activity activity, String appLinkUrl, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void facebookQueryFriends(Activity activity, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Takes no Activity, so a subclass can serve this call without a screen in hand; here it
     * throws like the rest.
     */
    public void facebookPullGameRequests(String sourceId, int recipient, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void qqShareDefault(Activity activity, String targetUrl, String title, String str3, String str4, String str5, int i, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatShareVideo(Activity activity, String title, String str2, String str3, int i, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void wechatShareVideo(Activity activity, String title, String str2, String str3, int i) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void twitterShareText(Activity activity, String text, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The path comes before the text here, the reverse of facebookSharePhoto(activity, text,
     * filePath, callback). Both are Strings, so a swap is not caught.
     */
    public void twitterSharePhoto(Activity activity, String photoPath, String text, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void twitterShareVideo(Activity activity, String videoPath, String text, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * report("name", "cb") compiles with an empty json array. A bare null as the third argument is
     * taken as the whole String[], so json is null, not a one-element array; cast it to String to
     * send a single null element.
     */
    public boolean report(String name, String withCallback, String... json) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The leading int separates this overload from the String-first one. report(1, "n", "w") binds
     * here, while report("n", "w", "x") binds to the other with one json element.
     */
    public boolean report(int interfaceType, String name, String withCallback, String... json) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * revenue is a double, so an int or long amount widens to it, while a String in that position
     * does not compile. Every argument after revenue goes into json.
     */
    public boolean reportWithRevenue(String name, String withCallback, String currency, double revenue, String... json) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public boolean reportWithRevenue(int interfaceType, String name, String withCallback, String currency, double revenue, String... json) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    @Deprecated
    public boolean reportToLilithImmediate(String eventName, String... value) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Takes a single json String instead of varargs, so a call with only the event name does not
     * compile.
     */
    public boolean reportJsonToLilithImmediate(String eventName, String json) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    @Deprecated
    public boolean isDebugMode() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    @Deprecated
    public boolean reportToLilith(String str, String... strArr) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public boolean reportGameDebugEvent(String tag, String json, int type) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void setAudit(boolean audit) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void showPersonalInfo(Activity activity, EnvInfo envInfo) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void showCaptcha(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void instagramShareToStories(Activity activity, String videoFilePath, String contentUrl, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * type is a plain int with no range check here, so what each value means is left to the
     * override.
     */
    public void discordShare(Activity activity, int type, String filePath, String text, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void instagramShare(Activity activity, int type, String filePath, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void reportExtraId(String extraId, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startScanLogin(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void weiboShareMultiImage(Activity activity, ArrayList<String> arrayList, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void weiboShareVideo(Activity activity, String str, ExtraIdCallback callback) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public boolean joinQQGroup(Activity activity, String key) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void getLABParams(String str, String str2, String str3) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * width and height are not checked here, so zero or negative sizes reach the throw the same
     * way valid ones do.
     */
    public void generateQRCode(int width, int height) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void reportOnCreate(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * The boolean form is a separate overload of reportOnCreate, so overriding only one of them
     * leaves the other throwing.
     */
    public void reportOnCreate(Activity activity, boolean z) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void reportOnNewIntent(Activity activity, Intent intent) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * reportStart, reportStop, reportPause and reportResume each throw independently. A subclass
     * must override every one its callers invoke, or that lifecycle step raises the exception.
     */
    public void reportStart(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void reportStop(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void reportPause(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void reportResume(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Both keyCode and keyEvent are passed through unchecked, so nothing here makes sure they
     * agree.
     */
    public void reportKeyUpEvent(Activity activity, int keyCode, KeyEvent keyEvent) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void openVipMode(boolean open) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * type is a plain int with no constants checked here, so unknown values are left to the
     * override.
     */
    public void reportRoleInfo(Activity activity, int type, RoleInfo roleInfo) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    /**
     * Callers cannot read false from this stub to mean unsupported; they get the exception
     * instead.
     */
    public boolean isAutoLoginSupported() {
        throw new LilithSDKException("Invalid method invocation...");
    }

    @Deprecated
    public void startProtocolView(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    @Deprecated
    public void startProtocolViewV2Ok(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }

    public void startProtocolViewV2Confirm(Activity activity) {
        throw new LilithSDKException("Invalid method invocation...");
    }
}
