package com.ll.avatar.imui.chat.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.mobile.databinding.ChatLoadmoreBinding

/**
 * The row at either end of the chat list that asks for more messages when bound.
 */
class ChatLoadViewHolder(val binding: ChatLoadmoreBinding) : RecyclerView.ViewHolder(binding.root)
