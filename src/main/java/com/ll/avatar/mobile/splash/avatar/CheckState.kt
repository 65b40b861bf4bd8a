/*
 * Lists the possible outcomes of a check, with load as the pending state.
 */
package com.ll.avatar.mobile.splash.avatar

enum class CheckState {
    load,
    succeed,
    empty,
    small,
    illegal,
    requirementNotMet,
}
