/*
 * Builds a list of single and channel conversations for sharing a join invite, and tracks which
 * entries the user has toggled. All state lives in a private MutableStateFlow; uiState is derived
 * from it and is what observers read. On construction the first conversation list is loaded once,
 * filtered and stored, replacing the initial null. shareToConv then flips the clicked flag on
 * matching entries in place of the stored list.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.avatar.mobile.ui.gameplay.more.toConvAvatarModel
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShareForJoinViewModel : ViewModel() {
    private val viewModelState = MutableStateFlow(ShareForJoinViewModelState(avatarList = null))
    /**
     * Eagerly starts collecting at once with the mapped starting state as its initial value, so
     * readers see a null list until loading finishes.
     */
    val uiState: StateFlow<ShareFroJoinUIState> = viewModelState
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            viewModelState.value.toUiState()
        )

    init {
        loadConvList()
    }

    private fun loadConvList() {
        viewModelScope.launch {
            val avatarList = LLTIMModuleLocator.get().imRepository.convListFlow.map { convList ->
                convList.filter {
                    it.conv_type == LIMConvType.Single.value || it.conv_type == LIMConvType.Channel.value
                }.map {
                    it.toConvAvatarModel()
                }
            }.first()
            viewModelState.update {
                it.copy(
                    avatarList = avatarList
                )
            }
        }
    }

    /**
     * Toggles clicked on each entry whose convId matches; with a null list nothing changes, and a
     * second call undoes the first.
     */
    fun shareToConv(convAvatarModel: ConvAvatarModel) {
        viewModelState.update {
            it.copy(
                avatarList = it.avatarList?.map { acm ->
                    if (acm.convId != convAvatarModel.convId) {
                        acm
                    } else {
                        acm.copy(clicked = !acm.clicked)
                    }
                }
            )
        }
    }

}
