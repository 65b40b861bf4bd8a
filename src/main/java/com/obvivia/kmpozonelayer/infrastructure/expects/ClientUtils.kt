/*
 * Supplies Android-side helpers: a sort key for text, a random UUID string, and the fixed platform
 * value ANDROID.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import com.github.promeg.pinyinhelper.Pinyin
import java.util.Locale
import java.util.UUID

object ClientUtils {
    fun getSortLetter(text: String): String {
        if (text.isBlank()) return "~"
        val char = text.first()
        // Counts only ASCII a–z and A–Z, so text starting with a digit or 'é' returns "~".
        fun Char?.isLetter() = this ?: '@' in 'a'..'z' || this ?: '@' in 'A'..'Z'
        if (! (Pinyin.isChinese(char) || char.isLetter()))
            return "~"

        return Pinyin.toPinyin(text, "")
            .uppercase(Locale.ROOT)
    }

    fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    fun getOS() = PlatformOS.ANDROID
}
