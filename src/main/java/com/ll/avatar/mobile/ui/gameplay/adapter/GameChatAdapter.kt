/*
 * Shows game chat messages in a RecyclerView from a private list that only setList and
 * insertMessage change, each followed by a notify call so the view matches. Every row uses one
 * layout and a GameChatViewHolder built with the isPreview flag.
 */
package com.ll.avatar.mobile.ui.gameplay.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.mobile.R
import java.util.LinkedList

class GameChatAdapter(private val isPreview: Boolean = true): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var currentList = LinkedList<GameChatMessage>()

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(itemPosition: Int): GameChatMessage? {
        if (itemPosition in currentList.indices) {
            return currentList[itemPosition]
        }
        return null
    }

    fun setList(list: List<GameChatMessage>) {
        currentList.clear()
        currentList.addAll(list)

        notifyDataSetChanged()
    }

    /**
     * index must be within 0..size, else LinkedList.add throws; withAnim animates only this row,
     * otherwise all rows rebind.
     */
    fun insertMessage(index: Int, message: GameChatMessage, withAnim: Boolean = false) {
        currentList.add(index, message)

        if (withAnim) {
            notifyItemInserted(index)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_game_chat_message, parent, false)

        return GameChatViewHolder( view, isPreview)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            (holder as GameChatViewHolder).bind(it)
        }
    }

}
