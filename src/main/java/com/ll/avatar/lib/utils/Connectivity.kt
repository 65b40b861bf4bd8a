/*
 * Lazily created, process-wide LiveData flag for network connectivity. It reads the current state
 * once, then listener callbacks post true on connect and false on disconnect.
 */
package com.ll.avatar.lib.utils

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils

class Connectivity {

    val isAvailable = MutableLiveData(false)

    init {
        // LiveData setValue must run on the main thread, so the first getInstance call must happen
        // there. The callbacks use postValue, which works from any thread.
        isAvailable.value = NetworkUtils.isConnected()

        NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                isAvailable.postValue(false)
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                isAvailable.postValue(true)
            }
        })
    }

    companion object {
        private var instance: Connectivity? = null

        @Synchronized
        fun getInstance(): Connectivity {
            if (instance == null) {
                instance = Connectivity()
            }
            return instance!!
        }
    }
}
