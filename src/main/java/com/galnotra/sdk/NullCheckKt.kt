/*
 * Runs the block only when all arguments are non-null, passing them as non-null types; otherwise
 * it returns null.
 */
package com.galnotra.sdk

fun <T1, T2, T3, R> letAll3(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) {
        block(p1, p2, p3)
    } else null
}

fun <T1, T2, R> letAll2(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) {
        block(p1, p2)
    } else null
}
