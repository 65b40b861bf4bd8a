/*
 * Names the two dialog layouts, matching dialogP2_1 and dialogP2_2.
 */
package com.ll.avatar.ui.demo

enum class AlertDialogStyle {
    P2_1, P2_2
}
