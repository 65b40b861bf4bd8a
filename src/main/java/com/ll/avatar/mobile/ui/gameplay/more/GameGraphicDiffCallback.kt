/*
 * Tells DiffUtil how to match graphics options. The quality level identifies a row, and only the
 * checked and recommend flags count as its content.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import androidx.recyclerview.widget.DiffUtil

import com.ll.avatar.mobile.ui.gameplay.GraphicsItem

object GameGraphicDiffCallback : DiffUtil.ItemCallback<GraphicsItem>() {
    override fun areItemsTheSame(oldItem: GraphicsItem, newItem: GraphicsItem): Boolean {
        return oldItem.quality == newItem.quality
    }

    override fun areContentsTheSame(oldItem: GraphicsItem, newItem: GraphicsItem): Boolean {
        // A change to either flag makes DiffUtil rebind the row. Other fields of GraphicsItem
        // never trigger a rebind.
        return oldItem.checked == newItem.checked && oldItem.recommend == newItem.recommend
    }
}
