/*
 * Starts voice for a User passed under "user": a new voice engine is created and initialized with
 * the user's ID, then the game voice module is loaded with a ParamsSupplier over the same user.
 * destroy only unloads the module.
 */
package com.ll.avatar.mobile.launcher.profile

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.unity.voice.IVoice
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.mobile.voice.GameVoiceModule

/**
 * 语音模块
 *
 */
class VoiceModuleLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        if (args != null) {
            val parcelable = args.getParcelable<User>("user")
            if (parcelable != null) {
                // The engine is initialized before the module loads; it is held only in this local
                // value, so nothing here keeps it after launch returns.
                val engine: IVoice = VoiceEngine.newInstance()
                engine.initialize(parcelable.userID)
                GameVoiceModule.get().load(context, object : ParamsSupplier {

                    override fun getString(key: String): String? {
                        if (ProfileModule.PARAM_KEY_USER_ID == key) {
                            return parcelable.userID
                        } else if (ProfileModule.PARAM_KEY_NUMBER_ID == key) {
                            return parcelable.numberID
                        }
                        return null
                    }
                })
            }
        }
    }

    override suspend fun destroy(context: Context) {
        GameVoiceModule.get().unload()
    }
}
