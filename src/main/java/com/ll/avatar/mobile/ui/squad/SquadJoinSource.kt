/*
 * Names each place a squad join can start, each with a string value.
 */
package com.ll.avatar.mobile.ui.squad

enum class SquadJoinSource(val value: String) {
    FROM_H5("H5"),
    FROM_CHAT("Chat"),
    FROM_HOME("mainpage"),
    FROM_SCRIPT_DETAIL("scriptDetail")
}
