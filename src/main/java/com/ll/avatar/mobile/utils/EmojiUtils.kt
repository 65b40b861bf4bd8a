package com.ll.avatar.mobile.utils

/**
 * True when the text holds an emoji: a pictograph, symbol or flag code point, or a variation
 * selector / joiner that builds one.
 */
fun containsEmoji(text: CharSequence?): Boolean {
    if (text.isNullOrEmpty()) return false
    return text.codePoints().anyMatch { isEmojiCodePoint(it) }
}

@JvmName("containsEmojiExt")
fun CharSequence.containsEmoji(): Boolean = containsEmoji(this)

private fun isEmojiCodePoint(cp: Int): Boolean =
    cp in 0x1F000..0x1FAFF || // pictographs, emoticons, transport, flags, supplemental symbols
        cp in 0x2600..0x27BF || // miscellaneous symbols and dingbats
        cp in 0x2B00..0x2BFF || // arrows and stars such as U+2B50
        cp in 0xFE00..0xFE0F || // variation selectors
        cp == 0x200D || cp == 0x20E3 // joiner and keycap
