/*
 * Keeps one cached ArnToken behind a shared instance that get() creates on first call. getToken
 * fetches from ArnUtil only while nothing is cached. refreshToken always replaces the cached
 * token, and callers use tokenExpire to decide when to call it.
 */
package com.ll.avatar.mobile.sls.token

import android.util.Log
import com.aliyun.tea.TeaException
import com.ll.avatar.mobile.sls.config.SlsConfig

class ArnModule {
    private var arnToken: ArnToken? = null

    @Throws(TeaException::class)
    fun getToken(slsConfig: SlsConfig): ArnToken? {
        // The cached token is returned even after it expires, because expiry is checked only
        // through tokenExpire.
        if (arnToken == null) {
            arnToken = ArnUtil.refreshToken(slsConfig)
        }
        return arnToken
    }

    @Throws(TeaException::class)
    fun refreshToken(slsConfig: SlsConfig): ArnToken? {
        Log.d(TAG, "sls refreshToken: ")
        arnToken = ArnUtil.refreshToken(slsConfig)
        return arnToken
    }

    fun tokenExpire(): Boolean {
        // This is true when no token is cached or the cached one reports needUpdate, so it is true
        // before the first fetch.
        return !(arnToken != null && !arnToken!!.needUpdate)
    }

    companion object {
        private const val TAG = "ArnModule"

        private var instance: ArnModule? = null

        fun get(): ArnModule {
            if (instance == null) {
                instance = ArnModule()
            }
            return instance!!
        }
    }
}
