package com.galnotra.sdk;

import android.text.TextUtils;

/** Reads the currency sign out of a store's formatted price, e.g. "HK$12.00" gives "HK$". */
public final class CurrencyFormatUtils {
    public static String parseCurrencyWithSymbol(String formattedPrice) {
        if (TextUtils.isEmpty(formattedPrice)) {
            return "";
        }
        return formattedPrice.replaceAll("[\\d.,\\s\\u00A0]", "");
    }
}
