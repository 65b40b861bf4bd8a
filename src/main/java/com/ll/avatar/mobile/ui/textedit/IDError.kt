/*
 * Maps reason strings from an ID check onto constants. parseValue compares each constant's value
 * by exact, case-sensitive match, so any unknown string, such as "ok", falls back to Other.
 */
package com.ll.avatar.mobile.ui.textedit

enum class IDError(val value: String) {
    OK("OK"),
    TooShort("REASON_TOO_SHORT"),
    DoubleUnderline("REASON_CONTINUOUS_UNDERLINE"),
    WrongForm("REASON_INVALID_LETTER"),
    Illegal("REASON_ILLEGAL_CONTENT"),
    Duplicated("REASON_ALREADY_USED"),
    Other("OTHER");

    companion object {

        fun parseValue(value: String): IDError {
            for (e in IDError.values()) {
                if (e.value == value) {
                    return e
                }
            }
            return Other
        }
    }
}
