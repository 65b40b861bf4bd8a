/*
 * Lists the kinds of resource item, each with the string it is stored under when parceled.
 */
package com.ll.avatar.mobile.ui.dressup.entity

enum class ResourceItemType(val value: String) {
    Dress("dress"),
    Face("face"),
    Mood("mood"),
    DressSet("DressSet");

    companion object {
        /**
         * Searches values() in order; any string that matches none, such as "hat", falls back to
         * Dress.
         */
        fun parseValue(value: String): ResourceItemType {
            values().forEach {
                if (it.value == value) return it
            }
            return Dress
        }
    }
}
