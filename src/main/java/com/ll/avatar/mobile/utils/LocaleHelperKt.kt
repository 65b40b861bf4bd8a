@file:JvmName("LocaleHelperKt")

package com.ll.avatar.mobile.utils

import java.util.Locale

/**
 * Indonesian keeps only the language, so any country part is dropped.
 */
fun Locale.platformLocale(): Locale {
    return if (this.language == "in")
    //安卓中印尼语的语言码存在in、id两种，这里统一转换为id
        Locale("id")
    else
        this
}

/**
 * Other locales use toString, for example "zh_CN".
 */
fun Locale.platformLocaleCode(): String {
    //安卓中印尼语的语言码存在in、id两种，这里统一转换为id
    return if (this.language == "in")
        "id"
    else
        this.toString()
}
