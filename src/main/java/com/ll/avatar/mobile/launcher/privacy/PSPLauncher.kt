/*
 * Starts customer service at startup, enabling its debug mode outside the PSP production
 * environment, and forwards its callback type to pspLiveData.
 */
package com.ll.avatar.mobile.launcher.privacy

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.mobile.utils.FlavorUtils

class PSPLauncher : ILauncher {
    private val pspAppId = "YOUR_PSP_APP_ID"
    override suspend fun launch(context: Context, args: Bundle?) {


        FlavorUtils.lilithSDK.setCustomerServiceDebug(!FlavorUtils.isPSPPrdEnv())
        FlavorUtils.lilithSDK.setUpCustomerService(pspAppId) { type ->
            when (type) {
                1 -> {
                    FlavorUtils.pspLiveData.postValue(true)
                    Log.d("=====> ", "展示红点" )
                }
                2 -> {
                    FlavorUtils.pspLiveData.postValue(false)
                    Log.d("=====> ", "关闭红点" )
                }
            }
        }
    }
}
