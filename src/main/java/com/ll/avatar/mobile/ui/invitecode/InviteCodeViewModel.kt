/*
 * Publishes invite-code screen state to the UI and clears the invite-code red badge off the main
 * thread. Its private state starts as not loading, and nothing here changes it afterwards.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InviteCodeViewModel : ViewModel() {

    private val PAGE_SIZE = 10

    private val viewModelState = MutableStateFlow(InviteCodeViewModelState(false))
    /**
     * Sharing eagerly, with an initial value taken from the starting state, lets collectors read a
     * value at once.
     */
    val uiState: StateFlow<InviteCodeUIState> = viewModelState.map {
        it.toUiState()
    }.stateIn(
        viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState()
    )

    fun clearRedBadge(){
        // Runs on the IO dispatcher and is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            ProfileModule.redBadgeManager.clearRedBadge(NotifySourceID.InviteCodeNewMsg)
        }
    }

}
