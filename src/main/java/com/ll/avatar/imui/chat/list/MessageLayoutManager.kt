package com.ll.avatar.imui.chat.list

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ll.avatar.lib.utils.LoggerUtil

/**
 * Overrides onLayoutCompleted to adjust the list's offset.
 */
class MessageLayoutManager(private val mRecyclerView: RecyclerView, context: Context) :
    LinearLayoutManager(context) {
    private val TAG = "MessageLayoutManager"

    private val mLastItemCount = -1

    /**
     * This is always 0 or negative and mirrors translationY. A last-item top of 120 gives -120.
     */
    var topOffset = 0
        private set

    private var mInputPanelHeight = 0
    private var mInputPanelShow = false

    fun setInputPanelHeight(inputPanelHeight: Int) {
        // Heights of zero or less, and repeats of the current height, are ignored.
        if (inputPanelHeight > 0 && mInputPanelHeight != inputPanelHeight) {
            mInputPanelHeight = inputPanelHeight
            offsetRVWithInputPanel()
        }
    }

    fun onInputPanel(show: Boolean) {
        // Only an actual change of visibility triggers a re-offset.
        if (mInputPanelShow != show) {
            mInputPanelShow = show
            offsetRVWithInputPanel()
        }
    }

    private fun offsetRVWithInputPanel() {
    }

    /**
     * Translates the RecyclerView by the space left above the last item.
     *
     * @param state
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        // Super runs first so children are positioned before their top is read.
        super.onLayoutCompleted(state)
        // We get the current item count
        val itemCount = state?.itemCount ?: 0
        // View of the last item, if it is laid out
        val topView: View? = findViewByPosition(itemCount - 1)
        // The last item may also be off-screen and not laid out, which resets the translation too.
        if (topView != null) {
            val top = topView.top
            LoggerUtil.debug(
                TAG,
                "onLayoutCompleted " +
                        "topView.top=$top, mRecyclerView.y=${mRecyclerView.y}, " +
                        "mInputPanelHeight=$mInputPanelHeight, mInputPanelShow=$mInputPanelShow"
            )
            if (top > 0) {
                // A positive top means there is free space above the item, so the list is
                // shifted up by that amount.
                topOffset = -top
                mRecyclerView.translationY = (-top).toFloat()
            } else {
                // Otherwise we set the translation to 0f to keep the RecyclerView visible.
                topOffset = 0
                mRecyclerView.translationY = 0f
            }
        } else {
            topOffset = 0
            mRecyclerView.translationY = 0f
        }
    }

}
