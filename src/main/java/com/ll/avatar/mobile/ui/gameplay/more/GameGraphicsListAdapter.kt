/*
 * Shows the graphics options in a RecyclerView. Each submitted list is diffed with
 * GameGraphicDiffCallback, each row gets its own binding plus the shared event handler, and all
 * drawing is left to GameGraphicsViewHolder.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.ll.avatar.mobile.databinding.ItemGameGraphicsMenuBinding
import com.ll.avatar.mobile.ui.gameplay.GraphicsItem

class GameGraphicsListAdapter(
    private val mContext: Context,
    private val mEventHandler: GameGraphicsEventHandler
) : ListAdapter<GraphicsItem, GameGraphicsViewHolder>(GameGraphicDiffCallback) {

    /**
     * Created once from the constructor context and reused for every row.
     */
    private var layoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGraphicsViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemGameGraphicsMenuBinding.inflate(layoutInflater, parent, false)
        return GameGraphicsViewHolder(binding = binding, eventHandler = mEventHandler)
    }

    override fun onBindViewHolder(holder: GameGraphicsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
