/*
 * Levels ordered by value; ALL's minimum value lets every level pass the threshold.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

enum class KotLogLevel(val value: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ALL(Int.MIN_VALUE);
}
