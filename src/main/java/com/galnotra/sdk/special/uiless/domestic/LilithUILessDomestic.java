/*
 * SDK entry class for the domestic UI-less variant. setUp installs its JNI bridge, and the start
 * methods turn game calls into Activity launches. Login goes through a DomesticLoginLauncher, and
 * every payment overload funnels into the eight-argument startPay, which packs the order into a
 * PayActivity intent. Switching and binding accounts first report a new session id in an account
 * trace log and then open their screens. Methods that take an Activity return early on null,
 * except showSwitchAccount and startLogin, which pass it on unchecked.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galnotra.sdk.DomesticLoginLauncher;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.LoginLauncher;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.base.jni.JniBridge;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.domestic.activity.PayActivity;
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity;
import com.galnotra.sdk.special.uiless.domestic.jni.UILessDomesticJniBridge;

import java.util.HashMap;

public class LilithUILessDomestic extends LilithSDK {

    /**
     * Public and replaceable: startLogin delegates to whichever launcher this holds at call time.
     */
    public LoginLauncher loginHelper = new DomesticLoginLauncher();

    @Override
    public void setUp() {
        JniBridge.setInstance(new UILessDomesticJniBridge());
    }

    @Override
    public void showSwitchAccount(Activity activity) {
        Intent intent = new Intent(activity, UILessDomesticSwitchActivity.class);
        // from is 8 here but 2 in startSwitchAccount. That method also passes a session_id, which
        // this path does not.
        intent.putExtra("from", 8);
        activity.startActivity(intent);
    }

    /**
     * 开始登录
     * @param activity 实例化后的Activity
     */
    @Override
    public void startLogin(Activity activity) {
        loginHelper.launch(activity);
    }

    @Override
    public void startBindPhone(Activity activity){
        if (activity == null) {
            return;
        }

        // Phone binding is refused, by broadcasting a false result through broadcastLogoutResult,
        // when there is no user or no user info, or when the account already has mobile login.
        try{
            User user = LilithSDK.getInstance().queryCurrentUser();
            if(user != null && user.userInfo != null) {
                if (user.userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN)) {
                    UiLessDomesticHelper.broadcastLogoutResult(activity, false);
                    return;
                }
            } else{
                UiLessDomesticHelper.broadcastLogoutResult(activity, false);
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        activity.startActivity(new Intent(activity, UILessDomesticBindPhoneActivity.class));
        LLog.reportTraceLog("phone_b", "bind", "");
    }

    /**
     * 发起支付
     * @param activity 发起支付的Activity
     * @param payValue 商品金额
     * @param payName 商品名称
     * @param payDesc 商品描述
     * @param context 透传的游戏参数
     */
    @Override
    public void startPay(Activity activity, int payValue, String payName, String payDesc, String context) {
        // The overloads fill defaults one step at a time: currency CNY, then an empty goodsID,
        // then an empty notifyArea, ending in the eight-argument version.
        this.startPay(activity, payValue, payName, payDesc, context, "CNY");
    }
    /**
     * 发起支付
     * @param activity 发起支付的Activity
     * @param payValue 商品金额
     * @param payName 商品名称
     * @param payDesc 商品描述
     * @param context 透传的游戏参数
     * @param currency 币种
     */
    @Override
    public void startPay(Activity activity, int payValue, String payName, String payDesc, String context, String currency) {
        this.startPay(activity, payValue, payName, payDesc, context, currency, "");
    }
    /**
     * 发起支付
     * @param activity 发起支付的Activity
     * @param payValue 商品金额
     * @param payName 商品名称
     * @param payDesc 商品描述
     * @param context 透传的游戏参数
     * @param currency 币种
     * @param goodsID 商品ID
     */
    @Override
    public void startPay(Activity activity, int payValue, String payName, String payDesc, String context, String currency, String goodsID) {
        this.startPay(activity, payValue, payName, payDesc, context, currency, goodsID, "");
    }
    /**
     * 发起支付
     * @param activity 发起支付的Activity
     * @param payValue 商品金额
     * @param payName 商品名称
     * @param payDesc 商品描述
     * @param context 透传的游戏参数
     * @param currency 币种
     * @param goodsID 商品ID
     * @param notifyArea 游戏的区服信息
     */
    @Override
    public void startPay(Activity activity, int payValue, String payName, String payDesc, String context, String currency, String goodsID, String notifyArea) {
        if(activity == null){
            return;
        }
        Intent intent= new Intent(activity, PayActivity.class);
        intent.putExtra("pay_value", payValue);
        intent.putExtra("pay_name", payName);
        intent.putExtra("pay_desc", payDesc);
        intent.putExtra("pay_currency", currency);
        intent.putExtra("context", context);
        // An empty or null goodsID sends the placeholder sdk_goodsId and no open_goods_id. A real
        // ID is sent under both keys, so goodsID "g1" gives goods_id=g1 and open_goods_id=g1.
        if(TextUtils.isEmpty(goodsID)) {
            intent.putExtra("goods_id", "sdk_goodsId");
        } else {
            intent.putExtra("goods_id", goodsID);
            intent.putExtra("open_goods_id", goodsID);
        }
        // notify_area is added only when non-empty, so the empty default from the shorter
        // overloads leaves it out.
        if (!TextUtils.isEmpty(notifyArea)){
            intent.putExtra("notify_area", notifyArea);
        }

        activity.startActivity(intent);
    }

    /**
     * 开始实名认证
     */
    @Override
    public void startIdCertification(Activity activity) {
        if(activity == null){
            return;
        }
        activity.startActivity(new Intent(activity,  UILessDomesticIdentifyActivity.class));
    }

    @Override
    public void startSwitchAccount(Activity activity) {
        if(activity == null){
            return;
        }
        // The same sessionId goes into the trace log and into the intent extra, so the logged
        // session start and the launched screen share one id.
        int sessionId = CommonReportUtils.getNewSessionId();
        HashMap<String,String> data = new HashMap<>();
        data.put("session_id", String.valueOf(sessionId));
        data.put("api_calling", "llh_startSwitchAccount");
        LLog.reportAccountTraceLog("account_session_start", "info", "Account", data);
        Intent intent= new Intent(activity, UILessDomesticSwitchActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("session_id", sessionId);
        activity.startActivity(intent);
    }

    @Override
    public void startBindAccount(Activity activity) {
        if(activity == null){
            return;
        }
        int sessionId = CommonReportUtils.getNewSessionId();
        HashMap<String,String> data = new HashMap<>();
        data.put("session_id", String.valueOf(sessionId));
        data.put("api_calling", "llh_switchOrLinkAccount");
        LLog.reportAccountTraceLog("account_session_start", "info", "Account", data);
        // Binding opens the user info screen and tags the log with api_calling
        // llh_switchOrLinkAccount.
        Intent intent= new Intent(activity, UILessDomesticUserInfoActivity.class);
        intent.putExtra("session_id", sessionId);
        activity.startActivity(intent);
    }

    /**
     * 切换/绑定账号
     */
    @Override
    public void switchOrLinkAccount(Activity activity) {
        if(activity == null){
            return;
        }
        // Reuses startBindAccount, so one call logs both an account_session_start event and the
        // account_link_or_switch trace.
        startBindAccount(activity);
        LLog.reportTraceLog("account_link_or_switch", "switch", "");
    }
}
