package com.ll.avatar.mobile.utils

import java.util.Locale

/**
 * A language the app offers: its locale and the name shown for it.
 */
data class LocaleModel(val locale: Locale, val name: String)
