/*
 * Holds one purchasable product's store details as plain fields and works out a currency symbol
 * once, in the constructor.
 */
package com.galnotra.sdk.base.model;

import com.galnotra.sdk.CurrencyUtil;

import java.io.Serializable;

/**
 * A purchasable product item.
 */
public class SkuItem implements Serializable {
    public static final long serialVersionUID = -3453614031414255170L;
    public String sku;
    public String type;
    public String price;
    public String title;
    public String description;
    public String json;
    public String currency;
    public String priceAmountMicros;//The price in micro-units
    public String sdkConvertSymbol;//The currency symbol looked up in CurrencyUtil, empty if unknown

    public SkuItem(String sku, String type, String price, String title, String description, String originalJson, String currency,String priceAmountMicros) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.json = originalJson;
        this.currency = currency;
        this.priceAmountMicros = priceAmountMicros;
        // The currency code is trimmed before the lookup, so " ABC " is looked up as "ABC", while
        // the currency field keeps the untrimmed text. An unknown code gives "". A null currency
        // throws NullPointerException from trim.
        sdkConvertSymbol = CurrencyUtil.currencySymbols.containsKey(currency.trim())?CurrencyUtil.currencySymbols.get(currency.trim()):"";
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getJson() {
        return json;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getSdkConvertSymbol() {
        return sdkConvertSymbol;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
