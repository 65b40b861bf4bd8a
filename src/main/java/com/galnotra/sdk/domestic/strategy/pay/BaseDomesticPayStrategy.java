/*
 * Converts the amount of a domestic payment request to CNY before any concrete payment channel
 * sees it. The final doPay copies the caller's map, reads pay_currency (CNY when absent) and
 * rewrites pay_value through CurrencyUtil. It then hands both the untouched original and the
 * converted copy to the abstract doPay that subclasses implement. The copy is also stored in the
 * public domesticPayInfo field.
 */
package com.galnotra.sdk.domestic.strategy.pay;

import android.app.Activity;

import com.galnotra.sdk.CurrencyUtil;
import com.galnotra.sdk.base.strategy.pay.BasePayStrategy;
import com.galnotra.sdk.common.constant.PayType;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有国内支付的基类，这里会统一将带有币种的支付项目转换为以人民币的计价方式
 */
public abstract class BaseDomesticPayStrategy extends BasePayStrategy {
    /**
     * 用户传入的支付信息的副本，其中的支付金额已换算
     */
    public Map<String, String> domesticPayInfo;

    /**
     * 构造一个对应的支付策略类
     *
     * @param activity 关联的 Activity
     * @param type     要使用的支付方式
     * @param callback 支付回调接口
     */
    public BaseDomesticPayStrategy(Activity activity, PayType type, PayCallback callback) {
        super(activity, type, callback);
    }

    /**
     * 发起支付流程
     *
     * @param initInfo 支付初始化时，用户传入的初始化信息
     * @param payInfo  调用支付界面用户传入的支付信息
     */
    @Override
    public final void doPay(final Map<String, String> initInfo, Map<String, String> payInfo) {
        // Copying leaves the caller's payInfo unchanged, so subclasses can still read the original
        // amount; the field is replaced on every call.
        domesticPayInfo = new HashMap<>(payInfo);
        String originCurrencyCode = "CNY";
        // A present key wins even when its value is null; CNY is used only when the key is absent.
        if (domesticPayInfo.containsKey("pay_currency")) {
            originCurrencyCode = domesticPayInfo.get("pay_currency");
        }

        // 如果存在转换过程，立即进行转换
        if (domesticPayInfo.containsKey("pay_value")) {
            String originValueStr = domesticPayInfo.get("pay_value");
            int originValue = 0;
            try {
                // A non-numeric, decimal or null pay_value throws here and leaves originValue at
                // 0, so the conversion goes ahead with zero instead of aborting.
                originValue = Integer.parseInt(originValueStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            domesticPayInfo.put("pay_value", String.valueOf(CurrencyUtil.convertToCny(originValue, originCurrencyCode)));
        }

        doPay(initInfo, payInfo, domesticPayInfo);
    }

    /**
     * 发起支付流程
     *
     * @param initInfo       支付初始化时，用户传入的初始化信息
     * @param payInfo        调用支付界面用户传入的支付信息
     * @param domesticPayInfo 国内支付需要的资料，里面的支付金额应该以 CNY 为货币单位
     */
    public abstract void doPay(final Map<String, String> initInfo, Map<String, String> payInfo,
                           Map<String, String> domesticPayInfo);
}
