/*
 * Reads and applies locales on a Context and maps a Locale to a short language code.
 * attachLocaleContext returns a context that uses the chosen locale. appLanguage and osLanguage
 * pass the app or system locale to localToLilithLanguage.
 */
package com.ll.avatar.lib.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import java.util.Locale

object LocaleUtils {

    fun getSystemLocal(context: Context): Locale {
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale. Older versions expose a single locale.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        })
    }

    fun toCountryLocale(context: Context, locale: Locale): Locale {
        // Only a locale with no country is completed. For example, "fr" with a configured list of
        // [en_US] gets en_US back from getFirstMatch, which fails the language check, so "fr" is
        // returned unchanged.
        if (locale.country.isNullOrBlank()) {
            val newLocale = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales.getFirstMatch(arrayOf(locale.toString()))
                    ?.takeIf { it.language == locale.language }
            } else {
                context.resources.configuration.locale.takeIf { it.language == locale.language }
            })

            return newLocale ?: locale
        }
        return locale
    }

    fun attachLocaleContext(context: Context, locale: Locale): Context {
        // On API 24 and later a new configuration context carries the locale. Earlier versions
        // update the existing resources in place and return the same context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createLocaleContext(context, locale)
        } else {
            changeLocaleBeforeAndroidN(context, locale)
            context
        }
    }

    private fun changeLocaleBeforeAndroidN(context: Context, locale: Locale) {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocaleContext(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    fun appLanguage(context: Context): String {
        val locale = context.resources.configuration.locale
        return localToLilithLanguage(locale)
    }

    fun osLanguage(): String {
        val locale = Resources.getSystem().configuration.locale
        return localToLilithLanguage(locale)
    }

    fun localToLilithLanguage(locale: Locale): String {
        // Examples: "in" gives "id", zh_TW gives "zh_TW", zh_HK gives "zh_CN", pt_PT gives
        // "pt_BR", fr_FR gives "fr", and an empty language falls back to "zh_CN".
        return if (locale.language == Locale("in").language) {
            "id"
        } else if (locale.language == Locale.CHINESE.language) {
            if (locale.country == Locale.TRADITIONAL_CHINESE.country) "zh_TW" else "zh_CN"
        } else if (locale.language == Locale("pt").language) {
            "pt_BR"
        } else if (!TextUtils.isEmpty(locale.language)) {
            locale.language
        } else {
            "zh_CN"
        }
    }
}
