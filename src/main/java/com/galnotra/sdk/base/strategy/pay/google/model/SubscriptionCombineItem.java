/*
 * Holds price and billing data for one subscription billing item: product id and type, formatted
 * price, long amount, currency code, cycle count and recurrence mode. It uses the same currency
 * derivation as DisposableGoods: a symbol looked up from the trimmed currency code, and a
 * code-with-symbol string parsed from the formatted price, with a fallback to code plus symbol.
 * Unlike DisposableGoods, the two derived fields start as null and also have plain setters, so a
 * caller can either assign them or compute them with the no-argument overloads. Those overloads
 * need formattedPrice and priceCurrencyCode set first.
 */
package com.galnotra.sdk.base.strategy.pay.google.model;

import android.text.TextUtils;

import com.galnotra.sdk.CurrencyFormatUtils;
import com.galnotra.sdk.CurrencyUtil;

import java.io.Serializable;

public class SubscriptionCombineItem implements Serializable {
    public String productId = "";
    public String productType = "";
    /**
     * Starts at 2, the code that the other models map to "subs". There is no setter, and
     * setProductType leaves it unchanged, so it stays 2 unless the public field is assigned
     * directly.
     */
    public int productTypeValue = 2;
    public String billingItemName = "";
    public String formattedPrice = "";
    public long priceAmountMicros;
    public String priceCurrencyCode = "";
    public int billingCycleCount;
    public int recurrenceMode;

    /**
     * These start as null, not "". If neither computing method nor setter runs, the getters return
     * null and toString prints "null".
     */
    public String sdkConvertSymbol;
    public String sdkConvertCurrencyCodeWithSymbol;


    public int getBillingCycleCount() {
        return this.billingCycleCount;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public String getBillingItemName() {
        return this.billingItemName;
    }

    public void setBillingItemName(String billingItemName) {
        this.billingItemName = billingItemName;
    }

    public String getFormattedPrice() {
        return this.formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public long getPriceAmountMicros() {
        return this.priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return this.priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getRecurrenceMode() {
        return this.recurrenceMode;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getProductTypeValue() {
        return productTypeValue;
    }

    public String getSdkConvertCurrencyCodeWithSymbol() {
        return this.sdkConvertCurrencyCodeWithSymbol;
    }

    public void setSdkConvertCurrencyCodeWithSymbol(String sdkConvertCurrencyCodeWithSymbol) {
        this.sdkConvertCurrencyCodeWithSymbol = sdkConvertCurrencyCodeWithSymbol;
    }

    /**
     * Stores the given value as is. The no-argument overload below computes it from the currency
     * code instead.
     */
    public void setSdkConvertSymbol(String sdkConvertSymbol) {
        this.sdkConvertSymbol = sdkConvertSymbol;
    }

    public String getSdkConvertSymbol() {
        return this.sdkConvertSymbol;
    }

    public String setSdkConvertSymbol() {
        // An empty or null code skips the lookup and returns whatever was there before, which may
        // still be null. A code missing from CurrencyUtil.currencySymbols gives "".
        if (!TextUtils.isEmpty(priceCurrencyCode)) {
            sdkConvertSymbol = CurrencyUtil.currencySymbols.containsKey(priceCurrencyCode.trim()) ?
                    CurrencyUtil.currencySymbols.get(priceCurrencyCode.trim()) : "";
        }
        return sdkConvertSymbol;
    }

    public String setSdkConvertCurrencyCodeWithSymbol() {
        // With an empty formattedPrice the field keeps its previous value, possibly null.
        if (!TextUtils.isEmpty(formattedPrice)) {

            String symbol = CurrencyFormatUtils.parseCurrencyWithSymbol(formattedPrice);
            // The fallback concatenates the code with its looked-up symbol and also overwrites
            // sdkConvertSymbol. For a code with no table entry, such as "XYZ", this gives "XYZ".
            if (TextUtils.isEmpty(symbol)) {
                if (!TextUtils.isEmpty(priceCurrencyCode)) {
                    setSdkConvertSymbol();
                    sdkConvertCurrencyCodeWithSymbol = priceCurrencyCode + sdkConvertSymbol;
                }
            } else {
                // A parsed symbol wins, and sdkConvertSymbol is not recomputed on this path.
                sdkConvertCurrencyCodeWithSymbol = symbol;
            }
        }

        return sdkConvertCurrencyCodeWithSymbol;
    }

    @Override
    public String toString() {
        // Prints only the price and billing fields. productId, productType and productTypeValue
        // are not included.
        return "SubscriptionCombineItem{" +
                "formattedPrice='" + formattedPrice + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", billingItemName='" + billingItemName + '\'' +
                ", billingCycleCount=" + billingCycleCount +
                ", recurrenceMode=" + recurrenceMode +
                ", sdkConvertSymbol='" + sdkConvertSymbol + '\'' +
                ", sdkConvertCurrencyCodeWithSymbol='" + sdkConvertCurrencyCodeWithSymbol + '\'' +
                '}';
    }
}
