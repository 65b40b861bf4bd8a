/*
 * Creates any requested view model reflectively, passing the stored conversation id and type to
 * its constructor.
 */
package com.ll.avatar.imui.chat.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatInfoViewModelFactory(
        private val convId: Long, private val convType: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Needs a public constructor taking primitive long and int, otherwise getConstructor
        // throws NoSuchMethodException.
        return modelClass.getConstructor(Long::class.java, Int::class.java)
                .newInstance(convId, convType)
    }
}
