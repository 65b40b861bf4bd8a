/*
 * Fetches a URL for the social group screen as soon as the view model is created. It asks the
 * client config service for the app config on an IO thread and publishes the config's wcgUrl
 * through read-only LiveData.
 */
package com.ll.avatar.mobile.ui.socialgroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialGroupViewModel : ViewModel() {

    private val tag = "SocialGroupViewModel"

    private val _wcgUrlLiveData = MutableLiveData<String>()
    val wcgUrlLiveData: LiveData<String> = _wcgUrlLiveData

    init {
        fetchWcgUrl()
    }

    private fun fetchWcgUrl() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = OzoneLayer.configService.getAppClientConfig()
            // A failure is only logged. A missing config or a null wcgUrl leaves the LiveData
            // without a value, so observers receive nothing.
            if (result.isFailure()) {
                LoggerUtil.error(tag, "fetchWcgUrl failed: ${result.error}")
            }
            result.value?.wcgUrl?.let {
                // postValue is required here because this coroutine runs on an IO thread, and
                // LiveData.setValue may only be called on the main thread.
                _wcgUrlLiveData.postValue(it)
            }
        }
    }
}
