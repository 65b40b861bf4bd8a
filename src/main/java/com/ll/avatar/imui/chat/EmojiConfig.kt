package com.ll.avatar.imui.chat

/**
 * Holds the Unicode code point ranges used for the emoji list.
 */
internal object EmojiConfig {
    /**
     * Each call builds a new array of start and end code points.
     */
    operator fun invoke(): Array<Pair<Int, Int>> =
        arrayOf(
            0x1F600 to 0x1F64F,
        )
}
