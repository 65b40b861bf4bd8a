/*
 * Creates view models by reflection, passing the stored index and flag to a public (Int, Boolean)
 * constructor. A class without one makes getConstructor throw NoSuchMethodException.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NewFriendsViewModelFactory(private val defaultPageIndex: Int = 0,private val showBackNum: Boolean = true) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) =
        modelClass.getConstructor(
            Int::class.java,
            Boolean::class.java
        ).newInstance(defaultPageIndex,showBackNum)
}
