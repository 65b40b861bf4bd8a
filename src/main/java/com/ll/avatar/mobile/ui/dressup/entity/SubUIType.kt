/*
 * Maps integer codes to three sub-UI kinds; any unknown code falls back to Title rather than
 * failing.
 */
package com.ll.avatar.mobile.ui.dressup.entity

enum class SubUIType(val value: Int) {
    Title(0),
    ColorPanel(1),
    Resources(2);


    companion object {
        fun parseValue(value: Int): SubUIType {
            for (type in SubUIType.values())
                if (type.value == value)
                    return type;
            return Title;
        }
    }
}
