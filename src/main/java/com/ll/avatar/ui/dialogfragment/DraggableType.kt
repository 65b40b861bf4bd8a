/*
 * Declares two constants, TITLE and CONTENT, with no fields or behavior.
 */
package com.ll.avatar.ui.dialogfragment

enum class DraggableType(){
    TITLE,
    CONTENT
}
