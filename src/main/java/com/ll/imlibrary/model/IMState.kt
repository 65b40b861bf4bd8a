/*
 * Overall IM module states, from unloaded through connection and login to conversation pulling.
 */
package com.ll.imlibrary.model

/**
 *
 * IM模块整个状态枚举
 *
 * */
enum class IMState {
    STATE_UNLOADED,

    STATE_LOADED,

    STATE_CONNECTING,

    STATE_CONNECTED,

    STATE_DISCONNECTED,

    STATE_LOGIN,

    STATE_LOGIN_SUCCESS,

    STATE_LOGIN_ERROR,

    STATE_KICKED_OUT,

    STATE_PULL_CONV,

    STATE_PULL_CONV_DONE,

    STATE_PULL_CONV_ERROR
}
