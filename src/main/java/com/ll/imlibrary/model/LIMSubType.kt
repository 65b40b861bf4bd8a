/*
 * Maps integer subtype codes to enum constants.
 */
package com.ll.imlibrary.model

enum class LIMSubType(val value: Int) {
    //未知子类型
    UnKnown(0),

    //团队
    Team(301),

    //世界
    World(302),

    //官方
    Official(304);

    companion object {
        /**
         * Linear scan; an unmatched code, such as 303, falls back to UnKnown.
         */
        fun parseValue(value: Int): LIMSubType {
            for (type in LIMSubType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return UnKnown
        }
    }
}
