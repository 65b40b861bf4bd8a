/*
 * Initialization progress: not started, in progress, succeeded or failed.
 */
package com.ll.avatar.mobile.login_mgr

enum class ParkwayState {
    INIT_NONE,
    INIT_ING,
    INIT_SUCCEED,
    INIT_FAIL
}
