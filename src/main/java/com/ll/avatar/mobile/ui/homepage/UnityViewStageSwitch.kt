/*
 * Switches the Unity stage for the focus page. Outside role-detail mode, it moves to the stage
 * named by the fragment's fromStage argument, placed near and tagged with the page user id. In
 * role-detail mode, it switches to the avatar stage and starts streaming non-null avatar updates
 * to Lua through UserAvatarCollector. That stream runs on the default dispatcher within the view
 * lifecycle scope.
 */
package com.ll.avatar.mobile.ui.homepage

import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.mobile.component.lua.LuaModule
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class UnityViewStageSwitch(
    private val roleDetail: Boolean,
    private val avatarFlowJob: Ref.ObjectRef<Job?>,
    private val fragment: UserFocusFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (!roleDetail) {
            // Falls back to the friends stage when the argument matches no known stage
            val stage =
                Stage.values().firstOrNull { it.value == fragment.args.fromStage } ?: Stage.Friends
            LuaModule.get()
                .changeStage(
                    stage, false, null, StagePosition.Near, mapOf("pid" to fragment.pageUserId())
                )
        } else {
            LuaModule.get().changeStage(Stage.Avatar)
            // Cancelling the job kept in the shared ref before replacing it means at most one
            // avatar collector runs when this is invoked again.
            avatarFlowJob.element?.cancel()
            avatarFlowJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                fragment.viewModel.avatarUserFlow
                    .filterNotNull()
                    .collect(UserAvatarCollector)
            }
        }
    }
}
