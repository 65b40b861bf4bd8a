/*
 * Reports the height this layout gets from its parent: each measure pass that fixes the height
 * exactly posts that size to heightData.
 */
package com.ll.avatar.mobile.ui.squad.chat

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

class SquadChatContainer @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val heightData : MutableLiveData<Int> = MutableLiveData(0)

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {

        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            // postValue hands the value to the main thread later, so observers see it after this
            // measure pass.
            heightData.postValue(height)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
}
