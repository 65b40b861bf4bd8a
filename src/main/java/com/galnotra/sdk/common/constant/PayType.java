/*
 * Pairs each pay way with the integer the server uses for it; getPayType gives the integer, and
 * parseValue turns an integer back into a constant.
 */
package com.galnotra.sdk.common.constant;

import static com.galnotra.sdk.common.constant.Constants.PayConstants.*;

/** A pay way and the server's value for it. */
public enum PayType {
    TYPE_NONE(TYPE_VALUE_NONE),
    TYPE_ALI(TYPE_VALUE_ALI),
    TYPE_WECHAT(TYPE_VALUE_WECHAT),
    TYPE_ALI_SCAN(TYPE_VALUE_ALI_SCAN),
    TYPE_WECHAT_SCAN(TYPE_VALUE_WECHAT_SCAN),
    TYPE_ALI_SIGN_CONTRACT(TYPE_VALUE_ALI_SIGN_CONTRACT),
    TYPE_ALI_ACL(TYPE_VALUE_ALI_ACL),
    TYPE_VIRTUAL(TYPE_VALUE_VIRTUAL),
    TYPE_VOUCHER(TYPE_VALUE_VOUCHER),
    TYPE_GOOGLE(TYPE_VALUE_GOOGLE),
    TYPE_UNION(TYPE_VALUE_UNION),
    TYPE_PLAY_PHONE(TYPE_VALUE_PLAY_PHONE),
    TYPE_MY_CARD(TYPE_VALUE_MY_CARD),
    TYPE_PAYSSION(TYPE_VALUE_PAYSSION),
    TYPE_HUAWEI_ABROAD(TYPE_VALUE_HUAWEI_ABROAD),
    TYPE_PAYPAL(TYPE_VALUE_PAYPAL);

    private final int payType;

    PayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Scans values() in declaration order and returns the first match, so if two constants shared
     * a value the earlier would win; an unmatched value gives TYPE_NONE, never null.
     */
    public static PayType parseValue(int value) {
        for (PayType t : values()) {
            if (t.payType == value) return t;
        }
        return TYPE_NONE;
    }
}
