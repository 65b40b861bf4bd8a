/*
 * A RelativeLayout that inflates layout_startpage into itself and shows leftText and rightText in
 * two bound text views, refreshing both labels whenever either property is set.
 */
package com.ll.avatar.mobile.splash

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutStartpageBinding

class StartPageView : RelativeLayout {

    /**
     * Assigned in init, which every constructor calls, so it is ready before any property setter
     * can run.
     */
    private lateinit var binding: LayoutStartpageBinding

    var leftText = ""
        set(value) {
            field = value
            updateView()
        }
    var rightText = ""
        set(value) {
            field = value
            updateView()
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflating with this as the attached root puts the children inside this view, which is
        // what bind(this) then looks up.
        LayoutInflater.from(context).inflate(R.layout.layout_startpage, this)
        binding = LayoutStartpageBinding.bind(this)
    }


    /**
     * Writes both labels on every call, so setting one property also rewrites the other label with
     * its current value.
     */
    private fun updateView() {
        binding.leftText.text = leftText
        binding.rightText.text = rightText
    }
}
