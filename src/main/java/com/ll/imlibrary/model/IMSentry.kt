/*
 * String constants in two groups: dotted lowercase operation names, and "IM-" prefixed labels for
 * module stages such as load, login, conversation pulls and message sends. Being const val, each
 * one is inlined at compile time.
 */
package com.ll.imlibrary.model

object IMSentry {
    const val IM_MODULE_OP = "im.module"
    const val IM_REPOSITORY_OP = "im.repository"
    const val IM_DATABASE_OP = "im.database"
    const val IM_LIM_QUERY_OP = "im.lim.query"
    const val IM_LIM_PUSH_OP = "im.lim.push"
    const val IM_UPLOAD_OP = "im.upload"
    /**
     * From here on the labels use the "IM-" prefix rather than the dotted "im." form.
     */
    const val IM_TRAC_LOAD = "IM-Load"
    const val IM_TRAC_CONFIG = "IM-Config"
    const val IM_TRAC_LOGIN = "IM-Login"
    const val IM_TRAC_PULL_CONV = "IM-PullConv"
    const val IM_TRAC_PULL_PUSH_MSG = "IM-PullPushMsg"
    const val IM_TRAC_PULL_CONV_MSG = "IM-PullConvMsg"
    const val IM_TRAC_SEND_MSG = "IM-SendMsg"
    const val IM_TRAC_SEND_VOICE_MSG = "IM-SendVoiceMsg"
    const val IM_TRAC_SEND_IMAGE_MSG = "IM-SendImageMsg"
    const val IM_TRAC_UNLOAD = "IM-UnLoad"
    const val IM_TRAC_LOGOUT = "IM-Logout"
    const val IM_TRAC_BECOME_FRIEND = "IM-BecomeFriend"
    const val IM_TRAC_JOIN_GROUP = "IM-JoinGroup"
}
