/*
 * Pretty-prints a JSON string with tab indentation in a single character scan, breaking lines
 * after opening brackets and commas and before closing brackets.
 */
package com.ll.avatar.mobile.utils

object JsonUtil {
    fun formatJson(jsonStr: String?): String {
        if (null == jsonStr || "" == jsonStr) return ""
        val sb = StringBuilder()
        var last: Char = '\u0000'
        var current: Char = '\u0000'
        var indent: Int = 0
        for (i in 0 until jsonStr.length) {
            last = current
            current = jsonStr[i]
            // Brackets and commas inside string values are handled the same way, and only a comma
            // right after a backslash skips the break; e.g. {"a":1} becomes "{", newline, tab,
            // "a":1, newline, "}".
            when (current) {
                '{', '[' -> {
                    sb.append(current)
                    sb.append('\n')
                    indent++
                    addIndentBlank(sb, indent)
                }
                '}',
                ']'
                -> {
                    sb.append('\n')
                    // Unbalanced closers can push indent below zero, and addIndentBlank then
                    // appends no tabs.
                    indent--
                    addIndentBlank(sb, indent)
                    sb.append(current)
                }
                ','
                -> {
                    sb.append(current)
                    if (last != '\\') {
                        sb.append('\n')
                        addIndentBlank(sb, indent)
                    }
                }
                else -> sb.append(current)
            }
        }
        return sb.toString()
    }

    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        for (i in 0 until indent) {
            sb.append('\t')
        }
    }
}
