package com.ll.avatar.mobile.profile

import com.ll.avatar.lib.module.Module
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope

/**
 * The logged-in user's profile: per-user storage and the red badges. ProfileModuleLauncher loads
 * it at the Login point with the user's ids.
 */
interface ProfileModule : Module {

    companion object {
        const val PARAM_KEY_USER_ID = "profileKeyUserId"
        const val PARAM_KEY_NUMBER_ID = "profileKeyNumberId"

        private var mModule: ProfileModule? = null

        @Synchronized
        fun get(): ProfileModule {
            return mModule ?: ProfileContainer().also {
                mModule = it
            }
        }

        val mmkvWithLoginUser: MMKV
            @JvmName("mmkvWithLoginUserValue") get() = get().mmkvWithLoginUser()

        fun getMmkvWithLoginUser(): MMKV = get().mmkvWithLoginUser()

        val redBadgeManager: RedBadgeManager
            get() = get().redBadgeManager
    }

    var coroutineScope: CoroutineScope

    val redBadgeManager: RedBadgeManager

    /**
     * The logged-in user's own MMKV, or the default one when nobody is logged in.
     */
    fun mmkvWithLoginUser(): MMKV
}
