/*
 * Converts amounts to yuan using fixed rates and looks up currency symbols. Both come from two
 * static maps filled once when the class loads.
 */
package com.galnotra.sdk;

import java.util.HashMap;
import java.util.Map;

public final class CurrencyUtil {
    public static final String cnyCode = "CNY";
    public static final String usdCode = "USD";

    public static final Map<String, Float> exchangeRates = new HashMap();
    public static final Map<String, String> currencySymbols = new HashMap();

    static {
        exchangeRates.put(cnyCode, 1.0f);
        exchangeRates.put(usdCode, 6.8f);

        currencySymbols.put(cnyCode, "\u00A5");
        currencySymbols.put(usdCode, "$");
    }

    /**
     * Multiplies by the rate as a float and truncates toward zero. For example, 3 USD gives 3 ×
     * 6.8 = 20.4, which is returned as 20. A null or unlisted code returns 0.
     */
    public static int convertToCny(int amount, String from) {
        if (from != null && exchangeRates.containsKey(from)) {
            float rate = (float) exchangeRates.get(from);
            return (int) ((float) amount * rate);
        } else {
            return 0;
        }
    }

    /**
     * Null or unlisted codes fall back to "$".
     */
    public static String getCurrencySymbol(String currencyCode) {
        if (currencyCode != null && currencySymbols.containsKey(currencyCode)) {
            return currencySymbols.get(currencyCode);
        } else {
            return "$";
        }
    }
}
