/*
 * Names each preset that ButtonStyles builds, and is stored in its style field.
 */
package com.ll.avatar.ui.compose.partyui

enum class ButtonStyle {
    B1,
    B1_1,
    B2,
    B2_2,
    B3,
    B3_1,
    B4,
}
