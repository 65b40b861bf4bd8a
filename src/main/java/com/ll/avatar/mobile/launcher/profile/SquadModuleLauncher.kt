/*
 * Loads the squad module when args carry a User under "user", and unloads it on destroy even if
 * launch skipped loading.
 */
package com.ll.avatar.mobile.launcher.profile

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.squad.SquadModule

/**
 * Squad模块
 *
 */
class SquadModuleLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        if (args != null) {
            val parcelable = args.getParcelable<User>("user")
            if (parcelable != null) {
                // The supplier captures the parsed User, so the module reads its IDs through key
                // lookups rather than from the Bundle.
                SquadModule.get().load(context, object : ParamsSupplier {
                    override fun getString(key: String): String? {
                        // Keys are ProfileModule's constants, so the squad module asks with the
                        // same keys as the profile module; keys other than user ID and number ID
                        // get null.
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
        SquadModule.get().unload()
    }
}
