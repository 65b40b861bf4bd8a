/*
 * Internal view-model state that converts into the immutable UI snapshot on demand.
 */
package com.ll.avatar.mobile.ui.invitecode

data class InviteCodeViewModelState(
    private val isLoading : Boolean
){
    fun toUiState(): InviteCodeUIState  = InviteCodeUIState(isLoading)
}
