/*
 * Gives ChatViewModel its conversation key and squad-chat flag, which ViewModelProvider cannot
 * pass by itself; other classes are built by reflection.
 */
package com.ll.avatar.imui.chat.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ll.avatar.imui.chat.ChatViewModel
import com.ll.imlibrary.db.entity.ConvUniqueKey

/**
 * ===============
 * Description :viewModel工厂类
 * ===============
 */

internal class ChatViewModelFactory(
    val convUniqueKey: ConvUniqueKey,
    private val isSquadChat: Boolean = false,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact ChatViewModel class gets the arguments; a subclass requested here goes to
        // newInstance.
        val model: ViewModel = when (modelClass) {
            ChatViewModel::class.java -> {
                ChatViewModel(convUniqueKey, isSquadChat)
            }

            else -> {
                // Needs a public no-argument constructor, or newInstance throws.
                modelClass.newInstance()
            }

        }

        // The cast holds because each branch builds an instance of modelClass itself.
        return model as T
    }

}
