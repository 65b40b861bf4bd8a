/*
 * Turns squad invite pushes into a list of invite cards and removes cards once they are answered.
 * Construction starts collecting the repository's invite flow, and each push is merged into
 * cacheData, which is then published as a snapshot through mDataFlow. Accepting or rejecting
 * removes the card from the same cache and publishes again. Collectors of inviteDataFlow see an
 * empty list until the first push arrives.
 */
package com.ll.avatar.mobile.invite

import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadInvitePushData
import com.obvivia.kmpozonelayer.domain.squad.SquadService
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.imui.chatlist.ConvNotificationGuideHelper
import com.ll.avatar.mobile.invite.model.SquadInviteUIModel
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquadInviteUISource(
    private val coroutineScope: CoroutineScope,
    private val squadViewModel: SquadViewModel
) : InviteUISource<SquadInviteUIModel> {

    private val squadRepository: SquadService by lazy {
        SquadModule.get().squadRepository
    }

    override val id: InviteSourceID = InviteSourceID.SQUAD_INVITE

    /**
     * Null means nothing has been published yet; cacheData holds the working list, and this flow
     * only receives copies of it.
     */
    private val mDataFlow = MutableStateFlow<List<SquadInviteUIModel>?>(null)
    private val cacheData = mutableListOf<SquadInviteUIModel>()

    init {
        subscribeSquadInvite()
    }

    override fun inviteDataFlow(): Flow<List<SquadInviteUIModel>> {
        // Maps the initial null to an empty list so collectors never see null.
        return mDataFlow.map { it.orEmpty() }
    }

    private fun subscribeSquadInvite() {
        coroutineScope.launch(Dispatchers.IO) {
            squadRepository.squadInvitedFlow
                .collect {
                    // Null pushes are skipped without touching the cache.
                    it ?: return@collect
                    // Invites are not shown while the match waits for members to get ready
                    if (OzoneLayer.matchService.matchDataCache.clientMatchStatus == ClientMatchStatus.WAIT_MEMBER_READY) {
                        return@collect
                    }
                    emitData(it)

                    // Runs right after emitData launches its update, without waiting for the list
                    // to be published.
                    ConvNotificationGuideHelper.observeSquadInvite()
                }
        }
    }

    private fun emitData(pushData: SquadInvitePushData) = coroutineScope.launch {
        val model = SquadInviteUIModel(pushData)
        // Drop ignored invites and older entries of the same invite, newest goes first
        cacheData.removeIf { it.ignore || it.areItemsTheSame(model) }
        // Example: cache [B, A] and a new push matching A gives [B] after removal, then [A', B].
        cacheData.add(0, model)
        // A copy is emitted so later edits to cacheData do not change lists already handed to
        // collectors.
        mDataFlow.emit(cacheData.toList())
    }

    private fun refreshSquadInvites(removeInvite: SquadInviteUIModel) = coroutineScope.launch {
        // Removes the first entry equal to the given model; if none matches, the unchanged list is
        // still emitted.
        cacheData.remove(removeInvite)
        mDataFlow.emit(cacheData.toList())
    }

    val TAG = this::class.simpleName.orEmpty()

    override suspend fun acceptInvite(inviteModel: SquadInviteUIModel): FetchResult<EmptyModel> {
        return withContext(Dispatchers.IO) {
            // The card is removed whatever the returned FetchResult says, since apply runs on any
            // result.
            squadViewModel.acceptSquad(inviteModel.squadID).apply {
                refreshSquadInvites(inviteModel)
            }
        }
    }

    override suspend fun rejectInvite(inviteModel: SquadInviteUIModel) {
        // Only the local card is dropped; no service call is made here.
        refreshSquadInvites(inviteModel)
    }
}
