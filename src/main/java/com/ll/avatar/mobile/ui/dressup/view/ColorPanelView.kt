/*
 * setUp makes a new adapter and layout manager on every call and forwards item taps to
 * colorClickListener. That listener is read at tap time, so it may be set before or after setUp.
 * Each row holder watches its ColorItem's observable selected property, so a change of selection
 * redraws the mark without reloading the list. The callback is removed when the holder is rebound
 * or recycled.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.BR
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ColorPanelViewBinding
import com.ll.avatar.mobile.databinding.ItemGridColorPanelBinding

/**
 * Colour choices of one dress tab: a single row for a "single" panel (kind 0), a grid for a
 * "multiple" one (kind 1). A tapped colour goes to the click listener; the selected one is marked.
 */
class ColorPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This must run before the binding below, since initialisers run in declaration order and bind
     * needs the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.color_panel_view, this)
    }

    private val binding = ColorPanelViewBinding.bind(this)

    private var colorClickListener: ((ColorItem) -> Unit)? = null

    fun setUp(colorPanelKind: Int, colorList: List<ColorItem>) {
        val adapter = ColorItemAdapter()
        // Any kind other than 1 falls back to the single horizontal row; the grid has five
        // columns.
        binding.recyclerView.layoutManager = if (colorPanelKind == 1) {
            GridLayoutManager(context, 5)
        } else {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.recyclerView.adapter = adapter
        adapter.setList(colorList)
        // The item is looked up by position when tapped, so it reflects the list at that moment.
        adapter.setOnItemClickListener { _, _, position ->
            colorClickListener?.invoke(adapter.getItem(position))
        }
    }

    fun setOnColorClickListener(listener: (ColorItem) -> Unit) {
        colorClickListener = listener
    }

    class ColorItemAdapter :
        BaseQuickAdapter<ColorItem, ColorItemAdapter.ColorItemHolder>(R.layout.item_grid_color_panel) {

        override fun convert(holder: ColorItemHolder, item: ColorItem) {
            holder.bind(item)
        }

        /**
         * A recycled holder stops listening to its item here, so an off-screen item's changes
         * touch no view.
         */
        override fun onViewRecycled(holder: ColorItemHolder) {
            holder.unbind()
        }

        class ColorItemHolder(val view: View) : BaseViewHolder(view) {
            private var curItem: ColorItem? = null

            private val callback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Changes to the item's other bindable properties are ignored.
                    if (propertyId == BR.selected) showSelected()
                }
            }

            fun bind(data: ColorItem) {
                // This removes the callback from the item shown before, so that item's later
                // changes can't redraw a row now showing another.
                unbind()
                curItem = data
                data.addOnPropertyChangedCallback(callback)
                ItemGridColorPanelBinding.bind(view).colorCircleView.setUp(data.displayColor, data.displayColor2)
                showSelected()
            }

            private fun showSelected() {
                view.findViewById<View>(R.id.selectLayout).visibility =
                    if (curItem?.selected == true) View.VISIBLE else View.INVISIBLE
            }

            fun unbind() {
                curItem?.removeOnPropertyChangedCallback(callback)
            }
        }
    }
}
