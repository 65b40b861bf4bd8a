package com.ll.avatar.ui.dialogfragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Set on a list inside a draggable dialog: while a finger is on the list, the dialog follows a drag
 * only when the list is at its top, so scrolling the list back does not move the dialog.
 */
class DraggableItemTouchListener(private val dragView: DraggableDialogContainerView) :
    RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                dragView.setDraggable(!rv.canScrollVertically(-1))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragView.setDraggable(true)
        }
        return false
    }
}
