/*
 * Each emoji cell is built in code as a centred text view, and binding only sets its text, so a
 * cell shows the item string exactly as given.
 */
package com.ll.avatar.imui.chat.input

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ll.avatar.imui.utils.DeviceUtils

/**
 * Grid of emoji; an empty string is a blank cell.
 */
class EmotionListAdapter : BaseQuickAdapter<String, EmotionViewHolder>(0) {

    /**
     * The base adapter is given no layout, so every cell comes from here.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
        val cell = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            // The cell fills its column's width and keeps a fixed height of 44 dp.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(44f))
        }
        return EmotionViewHolder(cell)
    }

    override fun convert(holder: EmotionViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}
