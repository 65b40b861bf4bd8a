package com.ll.avatar.imui.chat.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.withContext

class SetRemarkViewModel : ViewModel() {
    suspend fun updateRemark(isGroup: Boolean, id: String?, editText: String?) : Boolean {
        // Stays false unless the group rename or updateUserAlias reports success.
        var result = false
        // Runs in viewModelScope's context, so clearing the view model cancels the call.
        withContext(viewModelScope.coroutineContext){
            if (isGroup) {
                // A group's remark is its name, set as the chat info page renames the group.
                result = LLTIMModuleLocator.get().groupRepository.editGroupInfo(
                    id?.toLongOrNull() ?: 0L, LIMConvType.Channel.value, editText.orEmpty()
                ).isSuccess
            } else {
                val response = OzoneLayer.userService.updateUserAlias(id.orEmpty(), editText.orEmpty())
                result = response.isSuccess
            }
        }
        return result
    }
}
