/*
 * Loads the profile module when args carry a User under "user", handing it a ParamsSupplier that
 * answers lookups from that user; destroy unloads the module whatever launch did.
 */
package com.ll.avatar.mobile.launcher.profile

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.profile.ProfileModule

/**
 * 用户详情模块
 *
 */
class ProfileModuleLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        // With null args or no User in them, launch returns without loading anything.
        if (args != null) {
            val parcelable = args.getParcelable<User>("user")
            if (parcelable != null) {
                ProfileModule.get().load(context, object : ParamsSupplier {
                    // Only the user ID and number ID keys resolve, e.g. PARAM_KEY_USER_ID yields
                    // parcelable.userID; any other key gives null.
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
        ProfileModule.get().unload()
    }
}
