/*
 * Keeps the app's chosen language: builds the supported locale list, restores a saved or system
 * choice at startup, and applies and saves new choices. attachApplicationContext must run first,
 * because it sets the lateinit defaultModel, curLocale and curLocaleData that the getters and
 * switchLocale read. switchLocale updates the in-memory choice, the LiveData, MMKV storage, the
 * AppCompat application locales and the SDK locale together.
 */
@file:JvmName("LocaleHelperKt")

package com.ll.avatar.mobile.utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import java.util.LinkedList
import java.util.Locale

/**
 * 本地化Locale 帮助类,配置locale资源
 */
object LocaleHelper {
    private const val TAG: String = "LocaleHelper"
    private const val preferLocalLangKey: String = "preferLocaleLanguage"
    private const val preferLocalCountryKey: String = "preferLocaleCountry"
    /**
     * Order matters: loadPreferLocaleModel takes the first match, and defaultModel is always added
     * first.
     */
    private val localModelList: LinkedList<LocaleModel> = LinkedList<LocaleModel>()


    fun attachApplicationContext(context: Context): Context {
        if (FlavorUtils.isOversea()) {
            defaultModel = LocaleModel(
                Locale.ENGLISH,
                context.getString(R.string.setting_language_en)
            )
            localModelList.run {
                clear()
                add(defaultModel)
                // Locale("in") is the legacy Indonesian code; platformLocale turns it into "id"
                // where that is needed.
                add(LocaleModel(
                    Locale("in"),
                    context.getString(R.string.setting_language_id)
                ))

            }

        } else {
            defaultModel = LocaleModel(
                Locale.SIMPLIFIED_CHINESE,
                context.getString(R.string.setting_language_zh_CN)
            )
            localModelList.run {
                clear()
                add(defaultModel)
            }
        }

        // 加载偏好的语言
        curLocale =  loadPreferLocaleModel(context)
        // Each call creates a new LiveData, so observers of an earlier instance stop getting
        // switchLocale updates.
        curLocaleData = MutableLiveData(curLocale)
        val contextNew =  LocaleUtils.attachLocaleContext(context, curLocale.locale)

        return contextNew

    }

    fun createLanguageContext(baseContext: Context?): Context? {
        if (baseContext == null) return baseContext
        // Re-applying the current locale also persists it and resets the AppCompat and SDK locales
        // each time a context is built.
        switchLocale(curLocale)

        return LocaleUtils.attachLocaleContext(baseContext, curLocale.locale)
    }

    fun getSupportLocalModels(): List<LocaleModel> {
        return localModelList
    }

    private lateinit var defaultModel: LocaleModel
    private lateinit var curLocale: LocaleModel
    private lateinit var curLocaleData: MutableLiveData<LocaleModel>

    fun getCurrentLocale(): LocaleModel {
        return curLocale
    }

    fun getCurrentLocaleData(): LiveData<LocaleModel> {
        return curLocaleData
    }

    fun getCurrentLocaleString(): String {
        return curLocale.locale.platformLocale().toString()
    }

    fun switchLocale(localeModel: LocaleModel) {
        curLocale = localeModel
        // postValue lets callers switch from any thread; observers get the value on the main
        // thread later.
        curLocaleData.postValue(localeModel)
        persistLocale(localeModel.locale)
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.create(localeModel.locale)
        )
        FlavorUtils.getLilithSDK().setLocale(localeModel.locale.platformLocale())
    }

    private fun loadPreferLocaleModel(context: Context): LocaleModel {
        val locale = readPreferLocale() ?: LocaleUtils.getSystemLocal(context)
        var result = defaultModel
        for (model in localModelList) {
            val preLocale = model.locale
            // A model without a country matches any country of its language; e.g. a saved in_ID
            // matches Locale("in"), while zh_TW misses zh_CN and falls back to defaultModel.
            if (preLocale.language == locale.language) {
                if (preLocale.country.isNullOrBlank()) {
                    result = model
                    break
                } else if (preLocale.country == locale.country) {
                    result = model
                    break
                }
            }
        }
        return result
    }
    private fun persistLocale(locale: Locale) {
        KeyStorage.defaultMMKV.run {
            encode(preferLocalLangKey, locale.language)
            // Country may be empty, as for Locale("in"), and readPreferLocale then builds
            // Locale(lang, "").
            encode(preferLocalCountryKey, locale.country)
        }
    }

    private fun readPreferLocale(): Locale? {
        return try {
            val lang = KeyStorage.defaultMMKV.decodeString(preferLocalLangKey)
            val country = KeyStorage.defaultMMKV.decodeString(preferLocalCountryKey) ?: ""
            // A blank language means nothing was saved, so the caller falls back to the system
            // locale.
            if (lang.isNullOrBlank()) {
                null
            } else {
                Locale(lang, country)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "readPreferLocale >>> error!", e)
            null
        }
    }
}

/**
 * Returns a new Locale("id") without a country, so in_ID becomes plain id; every other locale is
 * returned unchanged.
 */
fun Locale.platformLocale(): Locale {
    return if (this.language == "in")
    //安卓中印尼语的语言码存在in、id两种，这里统一转换为id
        Locale("id")
    else
        this
}

/**
 * Any "in" locale gives "id" and drops its country, while e.g. zh_CN gives "zh_CN".
 */
fun Locale.platformLocaleCode(): String {
    //安卓中印尼语的语言码存在in、id两种，这里统一转换为id
    return if (this.language == "in")
        "id"
    else
        this.toString()
}
