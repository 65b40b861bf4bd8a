package com.ll.avatar.imui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scroll view of the script detail screen (fragment_script_detail binds it as scrollView). */
class ZoomInScrollView : ScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
