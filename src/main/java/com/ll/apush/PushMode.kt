/*
 * Names the push backend; each receiver sets it in init.
 */
package com.ll.apush

enum class PushMode {
    FIREBASE,
    JPUSH,
    UNKNOWN
}
