/*
 * Enumerates file operation kinds by integer code; parseValue maps a code back to its kind and
 * returns INIT for unmatched codes, so 7 gives INIT.
 */
package com.ll.avatar.performance.matrix

enum class IOFileOpType(val value: Int) {
    INIT(0), READ(1), WRITE(2);

    companion object {
        fun parseValue(value: Int): IOFileOpType {
            IOFileOpType.values().forEach {
                if (value == it.value) {
                    return it
                }
            }
            return INIT
        }
    }
}
