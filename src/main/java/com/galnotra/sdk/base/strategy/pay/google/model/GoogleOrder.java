/*
 * Gathers all data for one purchase order. This covers the user and app identity, the product
 * texts and type, the store and SDK order numbers, the game extension string, callback address and
 * area, signature data, the purchase token and purchase time. The goods sit in three fields: a
 * single DisposableGoods, a list of SubscriptionGoods and a SubPurchaseGoods. Each of them may be
 * null. Progress is tracked by two independent ints, state for the store flow and
 * lilithOrderStatus for the server side. The product type is kept as a string, and
 * getProductTypeValue derives its number from that string instead of reading the stored int.
 */
package com.galnotra.sdk.base.strategy.pay.google.model;

import android.text.TextUtils;

import com.galnotra.sdk.SubPurchaseGoods;

import java.io.Serializable;
import java.util.List;

public class GoogleOrder implements Serializable {
    public String openId = "";//用户id
    public String appUid = "";
    public String appId = "";
    public String productId = "";//商品Id
    /**
     * Three display fields declared together, each starting as "".
     */
    public String title = "", name = "", description = "";
    public String accountId = "";
    public String packageName = "";//包名

    /**
     * 商品类型: inapp、subs、gift、rew
     */
    public String productType = "";
    /**
     * Written by setProductTypeValue, but neither getProductTypeValue nor toString reads it,
     * because both derive the number from productType. Setting only this field therefore changes
     * nothing visible through the getter.
     */
    public int productTypeValue;

    /**
     * 谷歌订单号
     */
    public String googleOrderId = "";
    /**
     * SDK 订单号
     */
    public String lilithOrderId = "";
    /**
     * 游戏扩展信息
     */
    public String ext = "";
    /**
     * Starts false and is only changed through setOfferPersonalized or direct field access.
     */
    public boolean offerPersonalized = false;
    /**
     * 后台通知地址
     */
    public String notifyUrl = "";
    /**
     * 签名数据
     */
    public String signData = "";
    /**
     * Unlike most string fields it has no initializer, so it is null until set.
     */
    public String notifyArea;
    /**
     * 购买得到的token
     */
    public String purchaseToken = "";

    /**
     * Kept apart from signData. Neither this field nor purchaseToken appears in toString.
     */
    public String sign = "";

    /**
     * 一次性商品
     */
    public DisposableGoods disposableGoods;

    /**
     * 订阅商品
     */
    public List<SubscriptionGoods> subscriptionGoods;
    /**
     * 谷歌支付流程状态
     */
    public int state;
    /**
     * 服务器订单处理状态，默认 -1
     */
    public int lilithOrderStatus = -1;
    /**
     * 购买时间
     */
    public long purchaseTime;
    /**
     * 已购买的订阅
     */
    public SubPurchaseGoods subPurchaseGoods;


    public String getAccountId() {
        return this.accountId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppUid() {
        return this.appUid;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Null until setDisposableGoods is called. Callers reading a subscription order should expect
     * null here.
     */
    public DisposableGoods getDisposableGoods() {
        return this.disposableGoods;
    }

    public String getExt() {
        return this.ext;
    }

    public String getGoogleOrderId() {
        return this.googleOrderId;
    }

    public String getLilithOrderId() {
        return this.lilithOrderId;
    }

    public int getLilithOrderStatus() {
        return this.lilithOrderStatus;
    }

    public String getName() {
        return this.name;
    }

    public String getNotifyArea() {
        return this.notifyArea;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductType() {
        return this.productType;
    }

    /**
     * Maps the type string by exact, case-sensitive match: "inapp" 1, "subs" 2, "gift" 3, "rew" 4.
     * TextUtils.isEmpty covers both null and "". For example, "subs" yields 2, while "Subs", "
     * subs" or "" all fall through to 1.
     */
    public int getProductTypeValue() {
        if (!TextUtils.isEmpty(productType)) {
            if (productType.contentEquals("inapp")) {
                return 1;
            } else if (productType.contentEquals("subs")) {
                return 2;
            } else if (productType.contentEquals("gift")) {
                return 3;
            } else if (productType.contentEquals("rew")) {
                return 4;
            }
        }
        // Any empty or unrecognised type is reported as 1, the same code as "inapp".
        return 1;
    }

    public long getPurchaseTime() {
        return this.purchaseTime;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSignData() {
        return this.signData;
    }

    public int getState() {
        return this.state;
    }

    public SubPurchaseGoods getSubPurchaseGoods() {
        return this.subPurchaseGoods;
    }

    /**
     * The list is stored as handed in, with no copy made here, so changes the caller makes to it
     * later show through this getter.
     */
    public List<SubscriptionGoods> getSubscriptionGoods() {
        return this.subscriptionGoods;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isOfferPersonalized() {
        return this.offerPersonalized;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisposableGoods(DisposableGoods disposableGoods) {
        this.disposableGoods = disposableGoods;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
    }

    public void setLilithOrderId(String lilithOrderId) {
        this.lilithOrderId = lilithOrderId;
    }

    public void setLilithOrderStatus(int lilithOrderStatus) {
        this.lilithOrderStatus = lilithOrderStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifyArea(String notifyArea) {
        this.notifyArea = notifyArea;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOfferPersonalized(boolean offerPersonalized) {
        this.offerPersonalized = offerPersonalized;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * The stored value is not returned by getProductTypeValue. To change the reported code, set
     * productType instead.
     */
    public void setProductTypeValue(int productTypeValue) {
        this.productTypeValue = productTypeValue;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubPurchaseGoods(SubPurchaseGoods subPurchaseGoods) {
        this.subPurchaseGoods = subPurchaseGoods;
    }

    public void setSubscriptionGoods(List<SubscriptionGoods> subscriptionGoods) {
        this.subscriptionGoods = subscriptionGoods;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The label reads GoogleGoods rather than the class name. accountId, packageName,
        // notifyArea, purchaseToken and sign are not printed. Nested goods use their own toString,
        // a null one prints as "null", and the subscription list prints its elements in brackets.
        return "GoogleGoods{" +
                "productId='" + productId + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", productType='" + productType + '\'' +
                ", productTypeValue=" + getProductTypeValue() +
                ", googleOrderId='" + googleOrderId + '\'' +
                ", lilithOrderId='" + lilithOrderId + '\'' +
                ", ext='" + ext + '\'' +
                ", isOfferPersonalized=" + offerPersonalized +
                ", notify_url='" + notifyUrl + '\'' +
                ", openId='" + openId + '\'' +
                ", appUid='" + appUid + '\'' +
                ", appId='" + appId + '\'' +
                ", signData='" + signData + '\'' +
                ", disposableGoods=" + disposableGoods +
                ", subscriptionGoods=" + subscriptionGoods +
                ", googleOrderState=" + state +
                ", lilithOrderStatus=" + lilithOrderStatus +
                ", purchaseTime=" + purchaseTime +
                ", subPurchaseGoods=" + subPurchaseGoods +
                '}';
    }
}
