/*
 * Keeps one voice-collecting coroutine per squad member in step with the latest member list,
 * reusing jobs of members still present and starting jobs for new ones. The job map sits in a
 * shared Ref, so it carries across emissions.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.squad.SquadModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal suspend fun SquadFragment.observeSquadMembers(
    memberVoiceJobs: Ref.ObjectRef<MutableMap<String, Job>>
) {
    SquadModule.get().membersFlow.collectLatest { latestMember ->
        val newMembersVoiceJob = mutableMapOf<String, Job>()
        // A null list adds nothing, so every old job gets cancelled below.
        if (latestMember != null) {
            for (member in latestMember) {
                val userId = member.userId ?: continue
                // Removing rather than reading leaves only departed members' jobs behind.
                val existingJob = memberVoiceJobs.element.remove(userId)
                if (existingJob != null) {
                    newMembersVoiceJob[userId] = existingJob
                } else {
                    val job = viewLifecycleOwner.lifecycleScope.launch {
                        member.voiceFlow.collectLatest(SquadMemberVoiceUpdater(member))
                    }
                    newMembersVoiceJob[userId] = job
                }
            }
        }
        // Jobs still left here belong to members no longer in the squad
        for (job in memberVoiceJobs.element.values) {
            job.cancel()
        }
        memberVoiceJobs.element = newMembersVoiceJob
    }
}
