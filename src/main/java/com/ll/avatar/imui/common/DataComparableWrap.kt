/*
 * Wraps each string of a list so the diffing adapters can use it.
 */
package com.ll.avatar.imui.common

fun List<String>.toComparableStringList(): List<ComparableString> {
    return map { ComparableString(it) }
}
