/*
 * Holds when the version helper reports that an update is needed, and fails with
 * ERR_UPDATE_ENGINE.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.FragmentActivity
import com.ll.avatar.mobile.squad.entity.SquadOperaResult
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.VersionHelper

/**
 * 是否需要更新App
 *
 */
class IsUpdateAppCondition : SquadCondition<ClientSquadConditionChain> {
    override suspend fun check(chain: ClientSquadConditionChain): Boolean {
        // A current activity that is not a FragmentActivity is passed as null.
        return VersionHelper.checkAndShowUpdateDialog(AppManager.currentActivity() as? FragmentActivity).isNeedUpdate()
    }

    override fun code(): Int = SquadOperaResult.ERR_UPDATE_ENGINE
}
