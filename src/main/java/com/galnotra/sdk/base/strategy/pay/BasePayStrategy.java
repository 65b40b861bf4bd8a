/*
 * Base for payment strategies: the static factories build a subclass reflectively, by class or by
 * class name, through its (Activity, PayType, PayCallback) constructor, and return null on any
 * failure. A caller sets initInfo with setInitInfo, then calls pay(), which builds the extra
 * parameters from the pay type, the initInfo "context" entry and the user manager's notify_url.
 * pay() stores that map in payInfo and passes it with initInfo to the subclass's doPay. Subclasses
 * report the asynchronous outcome through notifyResult, which posts the PayCallback call to the
 * main thread.
 */
package com.galnotra.sdk.base.strategy.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.StrategyBase;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.exception.LilithSDKException;
import com.galnotra.sdk.common.util.LLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付策略基类
 */
public abstract class BasePayStrategy extends StrategyBase<BasePayStrategy.PayCallback, PayType> {

    public static final String TAG = "BasePayStrategy";

    public interface PayCallback {

        void onSuccess(int logicCode, Map<String, String> orderParams, final BasePayStrategy strategy);

        void onFail(int logicCode, Map<String, String> orderParams, final BasePayStrategy strategy);
    }

    public interface SignContractCallback {
        /**
         * 签约成功
         */
        void onSignContractSuccess();

        /**
         * 签约失败
         *
         * @param errCode: 错误码
         */
        void onSignContractFailed(int errCode);
    }
    //支付所需信息的集合
    public Map<String, String> initInfo;


    public int skuItemType;

    /**
     * 创建策略类。
     *
     * @param strategyCls 策略类的class
     */
    public static BasePayStrategy createStrategy(Activity act, PayType type, Class<? extends BasePayStrategy> strategyCls, PayCallback sBaseCallback) {
        if (strategyCls == null) {
            return null;
        } else {
            try {
                // The subclass must declare exactly this three-argument constructor; setAccessible
                // lets a non-public one be used. Any reflection error, including an exception
                // thrown inside the constructor, is logged and turned into null, so callers must
                // null-check.
                Constructor<? extends BasePayStrategy> con = strategyCls.getDeclaredConstructor(Activity.class, PayType.class, PayCallback.class);
                con.setAccessible(true);
                return con.newInstance(act, type, sBaseCallback);
            } catch (Exception e) {
                LLog.w(TAG, "createStrategy:", e);
                return null;
            }
        }
    }

    /**
     * 创建策略类。
     *
     * @param strategyClsName 需要创建的策略类的名字
     */
    public static BasePayStrategy createStrategy(Activity act, PayType type, String strategyClsName, PayCallback mPayCallback) {
        if (TextUtils.isEmpty(strategyClsName)) {
            return null;
        }

        try {
            // The cast itself checks nothing at runtime; the isAssignableFrom test below does. A
            // missing class and the exception thrown for a non-subclass both reach the catch and
            // return null.
            Class<? extends BasePayStrategy> strategyCls = (Class<? extends BasePayStrategy>) Class.forName(strategyClsName);

            if (strategyCls != null && BasePayStrategy.class.isAssignableFrom(strategyCls)) {
                return createStrategy(act, type, strategyCls, mPayCallback);
            }

            throw new LilithSDKException(strategyClsName + " is not a subclass of BasePayStrategy..");
        } catch (Exception e) {
            LLog.w(TAG, "createStrategy:", e);
            return null;
        }

    }

    //本次支付的附加参数，包括支付类型、上下文和通知地址
    public Map<String, String> payInfo;

    public BasePayStrategy(Activity act, PayType type, PayCallback sBaseCallback) {
        super(act, type, sBaseCallback);
    }

    public final View createPayButton() {
        return buildPayButton();
    }

    /**
     * 返回生成的支付按钮
     */
    public abstract View buildPayButton();

    /**
     * 根据支付渠道和参数执行支付
     */
    public final void pay() {
        Map<String, String> extraParams = new HashMap<>();
        // The code is stored as a string, and a null type gives "-1"; for example, a type whose
        // getPayType() is 3 becomes "3".
        extraParams.put("pay_type", (getType() == null ? -1 : getType().getPayType()) + "");

        //添加上下文
        if (initInfo != null && initInfo.containsKey("context")) {
            extraParams.put("context", initInfo.get("context"));
        }

        // Manager slot 0 is cast to UserManager, and notify_url is added only when non-empty.
        String notifyUrl = ((UserManager) SDKRuntime.getInstance().getManager(0)).getExtra("notify_url");
        if (!TextUtils.isEmpty(notifyUrl))
            extraParams.put("notify_url", notifyUrl);

        // payInfo holds the same map object that doPay receives, so entries a subclass adds or
        // overwrites in doPay also show through getPayInfo.
        payInfo = extraParams;

        doPay(extraParams, initInfo);
    }

    /**
     * 根据支付渠道和参数执行支付
     */
    public abstract void doPay(Map<String, String> extraParams, Map<String, String> initParams);

    /**
     * 执行签约，默认不做处理。
     */
    public void signContract(final Activity act, String param, final SignContractCallback callback) {

    }

    /**
     * 处理结果，支付是异步执行，可以通过该接口来处理支付返回的结果
     *
     * @param success      是否成功
     * @param logicCode    扩展码
     * @param respondParam 与服务器交互的结果
     */
    public void notifyResult(final boolean success, final int logicCode, final Map<String, String> respondParam) {
        // Callbacks always run on the main looper, whatever thread reports the result; with no
        // callback set, the result is dropped. Success is posted at once, and failure 300 ms
        // later.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (success) {
            if (getCallback() != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getCallback().onSuccess(logicCode, respondParam, BasePayStrategy.this);
                    }
                });
            }
        } else {
            if (getCallback() != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCallback().onFail(logicCode, respondParam, BasePayStrategy.this);
                    }
                }, 300);
            }
        }
    }

    public Map<String, String> getInitInfo() {
        return initInfo;
    }

    public Map<String, String> getPayInfo() {
        return payInfo;
    }

    public int getSkuItemType() {
        return skuItemType;
    }

    /**
     * Keeps a reference to the given map, not a copy, and returns this so calls can be chained
     * before pay().
     */
    public BasePayStrategy setInitInfo(Map<String, String> extraInfo) {
        this.initInfo = extraInfo;
        return this;
    }

    public final void setSkuItemType(int skuItemType) {
        this.skuItemType = skuItemType;
    }
}
