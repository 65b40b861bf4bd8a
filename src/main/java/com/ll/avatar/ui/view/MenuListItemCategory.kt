/*
 * Lists five menu list item kinds: arrow, switch, panel, label and right icon.
 */
package com.ll.avatar.ui.view

enum class MenuListItemCategory {
    ARROW,
    SWITCH,
    PANEL,
    LABEL,
    RIGHTICON,
}
