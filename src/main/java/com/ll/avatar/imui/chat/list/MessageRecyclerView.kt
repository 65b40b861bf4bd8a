/*
 * Tracks whether the user is dragging the message list. Each move posts true to interactiveData,
 * and lifting or cancelling the touch schedules a false 500 ms later, which a new move cancels.
 * resetAction, when set, gets every touch event after the list has handled it. Only events whose
 * actionIndex is 0 change the state.
 */
package com.ll.avatar.imui.chat.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.view.content.IResetAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 目前用于监听上下拖动列表
 */
class MessageRecyclerView :RecyclerView {

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {

    }

    private val _interactiveData = MutableLiveData(false)
    val interactiveData: LiveData<Boolean> = _interactiveData

    private var mCancelJob: Job? = null

    var resetAction: IResetAction? = null

    /**
     * Returns the superclass result unchanged, because the tracking here only observes events.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val isTouch = super.onTouchEvent(e)
        resetAction?.hookOnTouchEvent(e)
        if (e.actionIndex != 0) {
            return isTouch
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Cancelling the pending reset keeps the value true when a drag resumes within 500
                // ms, instead of letting it briefly flip to false.
                mCancelJob?.cancel()
                mCancelJob = null
                _interactiveData.postValue(true)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Drop the interactive state 500 ms after the touch ends
                mCancelJob?.cancel()
                // The job runs in GlobalScope off the main thread, so postValue is needed, and the
                // job is not tied to the view's lifecycle.
                mCancelJob = GlobalScope.launch {
                    delay(500)
                    _interactiveData.postValue(false)
                }
            }
        }
        return isTouch
    }
}
