/*
 * Maps three pose indices to the string values "1", "2" and "3".
 */
package com.galnotra.avatar.unity.models

enum class LuaPoseType(val value: String) {
    Index1("1"),
    Index2("2"),
    Index3("3")
}
