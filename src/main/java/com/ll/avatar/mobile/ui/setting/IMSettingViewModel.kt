/*
 * Holds LiveData for a notification flag and an integer IM cache value, filling the value from
 * IMCacheHelper and resetting it to 0 after the cache is cleared.
 */
package com.ll.avatar.mobile.ui.setting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.imui.utils.IMCacheHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMSettingViewModel : ViewModel() {

    private val _notifyLivedata = MutableLiveData<Boolean>(false)
    val notifyLivedata: LiveData<Boolean> = _notifyLivedata

    private val _imCache = MutableLiveData<Int>(0)
    val imCache: LiveData<Int> = _imCache

    /**
     * Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared; the returned
     * Job lets callers wait for or cancel it.
     */
    fun loadIMCache(context: Context): Job = viewModelScope.launch {
        _imCache.postValue(IMCacheHelper.getIMCache(context))
    }

    suspend fun clearIMCache(context: Context) = withContext(Dispatchers.IO) {
        IMCacheHelper.clearIMCache(context)
        // postValue is needed because this block runs on an IO thread, where setting the value
        // directly is not allowed.
        _imCache.postValue(0)
    }
}
