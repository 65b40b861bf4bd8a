/*
 * Serializable description of a purchasable product and its price. Every String field except
 * productType defaults to "", so getters return non-null unless a setter stores null. The defaults
 * mark the product as productType "subs" with payMode 2, and no setter changes payMode.
 * getDisplayPrice and getCurrencySymbol are not pure getters: each recomputes a value from
 * formattedPrice or priceCurrencyCode and stores it back into displayPrice or currencySymbol,
 * which later calls and toString may return.
 */
package com.galnotra.sdk;

import android.text.TextUtils;

import java.io.Serializable;

public class DisposableGoods implements Serializable {
    public String title = "";
    public String name = "";
    public String description = "";
    public String productId = "";
    public String productType = "subs";
    /**
     * Only settable through the public field, so getPayMode returns 2 unless code assigns the
     * field directly.
     */
    public int payMode = 2;
    public String formattedPrice = "";
    public long priceAmountMicros;
    public String priceCurrencyCode = "";
    public String billingName = "";
    public int billingCycleCount;
    public int recurrenceMode;
    /**
     * Cache written by getDisplayPrice. There is no setter, so it changes only through that method
     * or direct field access.
     */
    public String displayPrice = "";
    /**
     * Cache written by getCurrencySymbol and printed by toString as sdkConvertSymbol without
     * recomputing.
     */
    public String currencySymbol = "";
    public String extraInfo = "";
    public int quantity;
    public int state;

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public int getPayMode() {
        return payMode;
    }

    /**
     * Prefers the sign CurrencyFormatUtils reads from formattedPrice. If that is empty and a
     * currency code is set, falls back to the code followed by its symbol. Otherwise the previously stored displayPrice is returned,
     * "" at first.
     */
    public String getDisplayPrice() {
        if (!TextUtils.isEmpty(formattedPrice)) {
            // The result of CurrencyFormatUtils picks the branch: a non-empty result is used as
            // is, and an empty one drops to the currency-code fallback.
            String convertedPrice = CurrencyFormatUtils.parseCurrencyWithSymbol(formattedPrice);
            if (TextUtils.isEmpty(convertedPrice)) {
                if (!TextUtils.isEmpty(priceCurrencyCode)) {
                    String currency = getCurrencySymbol();
                    // Example: with code "USD" and a map entry from "USD" to "$", this stores
                    // "USD$", while a code missing from the map stores just "USD". The call also
                    // refreshes currencySymbol.
                    displayPrice = priceCurrencyCode + currency;
                }
            } else {
                displayPrice = convertedPrice;
            }
        }
        // Nothing resets displayPrice, so clearing formattedPrice later still returns the last
        // computed price.
        return displayPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public int getState() {
        return state;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getBillingName() {
        return billingName;
    }

    public String getCurrencySymbol() {
        // An empty code keeps the last stored symbol. Otherwise the trimmed code is looked up, and
        // an unknown code sets the symbol to "".
        if (!TextUtils.isEmpty(priceCurrencyCode)) {
            currencySymbol = CurrencyUtil.currencySymbols.containsKey(priceCurrencyCode.trim()) ? CurrencyUtil.currencySymbols.get(priceCurrencyCode.trim()) : "";
        }
        return currencySymbol;
    }

    /**
     * Omits payMode, displayPrice and extraInfo, and shows the cached currencySymbol rather than
     * calling getCurrencySymbol.
     */
    @Override
    public String toString() {
        return "DisposableGoods{" +
                "title='" + title + '\'' +
                ", name='" + name + "\'" +
                ", description='" + description + "\'" +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", billingName='" + billingName + "\'" +
                ", billingCycleCount=" + billingCycleCount +
                ", recurrenceMode=" + recurrenceMode +
                ", sdkConvertSymbol='" + currencySymbol + "\'" +
                ", quantity=" + quantity +
                ", state=" + state +
                '}';
    }
}
