/*
 * Holds the store listing data for one one-time product: identity and texts, the price as a
 * formatted string and as a long amount, the currency code, billing fields, quantity and a state
 * code. All fields are public and have plain getters and setters, and the string fields start as
 * "" rather than null. The two derived currency fields have no plain setters. They are filled only
 * by the no-argument setSdkConvertSymbol and setSdkConvertCurrencyCodeWithSymbol, which read
 * priceCurrencyCode and formattedPrice, so those two must be set before either is called.
 * GoogleOrder keeps one instance in its disposableGoods field.
 */
package com.galnotra.sdk.base.strategy.pay.google.model;

import android.text.TextUtils;

import com.galnotra.sdk.CurrencyFormatUtils;
import com.galnotra.sdk.CurrencyUtil;

import java.io.Serializable;

public class DisposableGoods implements Serializable {
    public int state;
    public String title = "";
    public String name = "";
    public String description = "";
    public String productId = "";

    public String productType = "";

    /**
     * Numeric product type code, written only by setTypeValue and with no getter. setProductType
     * does not touch it, so it agrees with productType only when both came from setTypeValue.
     */
    public int productTypeValue;

    public String formattedPrice = "";

    /**
     * Stored independently of formattedPrice and price; nothing in this class derives one of them
     * from another.
     */
    public long priceAmountMicros;

    public String priceCurrencyCode = "";
    public String billingName = "";
    public int billingCycleCount;
    public int recurrenceMode;

    public String sdkConvertSymbol = "";
    public String sdkConvertCurrencyCodeWithSymbol = "";

    public int quantity;

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public int getBillingCycleCount() {
        return this.billingCycleCount;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public String getBillingName() {
        return this.billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormattedPrice() {
        return this.formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRecurrenceMode() {
        return this.recurrenceMode;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    public String getSdkConvertCurrencyCodeWithSymbol() {
        return this.sdkConvertCurrencyCodeWithSymbol;
    }

    public String getSdkConvertSymbol() {
        return this.sdkConvertSymbol;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Stores the code and maps it to the type string: 1 inapp, 2 subs, 3 gift, 4 rew, the reverse
     * of GoogleOrder.getProductTypeValue. Any other code, such as 0 or 5, is still stored but
     * leaves productType at its previous value.
     */
    public void setTypeValue(int remote) {
        this.productTypeValue = remote;
        switch (remote) {
            case 1:
                this.productType = "inapp";
                return;
            case 2:
                this.productType = "subs";
                return;
            case 3:
                this.productType = "gift";
                return;
            case 4:
                this.productType = "rew";
                return;
        }
    }

    /**
     * A third price string, separate from formattedPrice and priceAmountMicros. toString does not
     * print it.
     */
    public String price = "";

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    //根据价格的 currencycode 匹配出符号
    public String setSdkConvertSymbol() {
        // With an empty or null currency code the lookup is skipped and the previous
        // sdkConvertSymbol is returned, "" on a fresh object. The code is trimmed only for the
        // lookup, so " USD " finds the "USD" entry while the field keeps its spaces. A code with
        // no entry in CurrencyUtil.currencySymbols sets the symbol to "".
        if (!TextUtils.isEmpty(priceCurrencyCode)) {
            sdkConvertSymbol =
                    CurrencyUtil.currencySymbols.containsKey(priceCurrencyCode.trim()) ?
                            CurrencyUtil.currencySymbols.get(priceCurrencyCode.trim()) : "";
        }
        return sdkConvertSymbol;
    }

    //根据价格的符号 和 currencycode 匹配


    public String setSdkConvertCurrencyCodeWithSymbol() {

        // Nothing happens when formattedPrice is empty, and the previous value is returned.
        if (!TextUtils.isEmpty(formattedPrice)) {
            String symbol = CurrencyFormatUtils.parseCurrencyWithSymbol(formattedPrice);
            // If no symbol can be parsed from the formatted price, the result falls back to the
            // currency code followed by its table symbol. This call also overwrites
            // sdkConvertSymbol. For a code missing from the table, such as "XYZ", the result is
            // "XYZ" plus "", which is just "XYZ". If the code is empty as well, the field keeps
            // its previous value.
            if (TextUtils.isEmpty(symbol)) {
                if (!TextUtils.isEmpty(priceCurrencyCode)) {
                    setSdkConvertSymbol();
                    sdkConvertCurrencyCodeWithSymbol = priceCurrencyCode + sdkConvertSymbol;
                }
            } else {
                // A parsed symbol is used as is, and sdkConvertSymbol is left untouched on this
                // path.
                sdkConvertCurrencyCodeWithSymbol = symbol;
            }
        }

        return sdkConvertCurrencyCodeWithSymbol;
    }

    @Override
    public String toString() {
        // The output includes the derived currency fields as they stand, so it shows "" if neither
        // converter has run yet.
        return "DisposableGoods{" +
                "title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", productTypeValue='" + productTypeValue + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", billingName='" + billingName + '\'' +
                ", billingCycleCount=" + billingCycleCount +
                ", recurrenceMode=" + recurrenceMode +
                ", sdkConvertSymbol='" + sdkConvertSymbol + '\'' +
                ", sdkConvertCurrencyCodeWithSymbol='" + sdkConvertCurrencyCodeWithSymbol + '\'' +
                ", quantity=" + quantity +
                ", state=" + state +
                '}';
    }
}
