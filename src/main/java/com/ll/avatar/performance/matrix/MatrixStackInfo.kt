package com.ll.avatar.performance.matrix

data class MatrixStackInfo(
    val stackLevel: String,
    val methodId: String,
    val repeatTimes: String,
    val costTime: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore them.
     */
    var className: String? = null
    var methodName: String? = null
}
