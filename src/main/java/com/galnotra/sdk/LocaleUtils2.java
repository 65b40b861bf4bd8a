package com.galnotra.sdk;

import java.util.Locale;

/** The language code the SDK's servers take: "zh-CN", "en", ... */
public final class LocaleUtils2 {
    private LocaleUtils2() {
    }

    public static String toLangCode(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
