/*
 * Lists stage distance positions, each with a lowercase string value.
 */
package com.galnotra.avatar.unity.models

enum class StagePosition(val value:String) {
    Near("near"),
    Middle("middle"),
    Far("far"),
    None("none")
}
