package com.ll.avatar.imui.chat.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.withContext

class SetRemarkViewModel : ViewModel() {
    suspend fun updateRemark(isGroup: Boolean, id: String?, editText: String?) : Boolean {
        // Stays false unless updateUserAlias reports success.
        var result = false
        // Runs in viewModelScope's context, so clearing the view model cancels the call.
        withContext(viewModelScope.coroutineContext){
            val response = OzoneLayer.userService.updateUserAlias(id.orEmpty(), editText.orEmpty())
            result = response.isSuccess
            response
        }
        return result
    }
}
