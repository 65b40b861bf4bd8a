/*
 * Maps integer conversation type codes to enum constants.
 */
package com.ll.imlibrary.model

enum class LIMConvType(val value: Int) {
    Unknown(0),
    Group(1),
    Single(2),
    PublicAccount(3),
    Room(4),

    Channel(5),
    Bot(6),

    Official(10);

    companion object {
        /**
         * Scans every constant in turn; a code with no match, such as 7, returns Unknown instead
         * of throwing.
         */
        fun parseValue(value: Int): LIMConvType {
            for (type in LIMConvType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return Unknown
        }
    }
}
