/*
 * Merges the invite lists of several registered sources into one filtered list and keeps it, the
 * selected invite and panel visibility in one state flow, which is exposed as UI state.
 * subscribeInvites must run first: it registers the sources and starts the collection, and each
 * call cancels the previous one. Each merged list goes through updateSquadInviteData. Accept and
 * reject requests go to the squad source, and each one also emits its handling type on a shared
 * flow.
 */
package com.ll.avatar.mobile.invite

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.mobile.invite.model.InviteUIModel
import com.ll.avatar.mobile.invite.model.SquadInviteUIModel
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvitePanelViewModel : ViewModel() {

  companion object {
    // 弹框显示时间
    const val INVITE_SHOW_TIME = 30
  }

  private val TAG = "InvitePanelViewModel"

  /**
   * Receives the inviteTimeUnix of a new head invite each time the head of the list changes.
   */
  val vibrateLiveData = MutableLiveData(0L)

  private val mInviteSources = ArrayMap<InviteSourceID, InviteUISource<*>>()

  private val viewModelState = MutableStateFlow(CommonInviteViewModelState())

  private var collectJob: Job? = null

  /**
   * Sources with the same id replace one another, so the last one wins. The old job is cancelled
   * before the map is rebuilt.
   */
  fun subscribeInvites(inviteUISources: List<InviteUISource<*>>) {
    collectJob?.cancel()
    mInviteSources.clear()
    inviteUISources.forEach {
      mInviteSources[it.id] = it
    }
    collectJob = collectConvList()
  }

  private fun collectConvList() = viewModelScope.launch(Dispatchers.IO) {
    // The seed holds an empty list so the first combine has a value. Each source's list is
    // appended in map iteration order, so A=[a1] and B=[b1,b2] give [a1,b1,b2]. Nothing is emitted
    // until every source has emitted once.
    var combineInviteListFlow: Flow<List<InviteUIModel>?> =
      MutableStateFlow(LinkedList())
    mInviteSources.values.forEach { source ->
      combineInviteListFlow =
        combineInviteListFlow.combine(
          source.inviteDataFlow()
        ) { oldMessages, inviteUIModels ->
          val newList: LinkedList<InviteUIModel> = LinkedList(oldMessages)
          if (!inviteUIModels.isNullOrEmpty()) {
            newList.addAll(inviteUIModels)
          }
          newList
        }
    }
    // A newer merged list cancels an update that is still running.
    combineInviteListFlow.collectLatest {
      updateSquadInviteData(it)
    }
  }

  /**
   * Head of the last processed list, or null when that list was empty.
   */
  private var lastestInvite: InviteUIModel? = null

  suspend fun updateSquadInviteData(list: List<InviteUIModel>?) {
    val resultData: List<InviteUIModel> = generateInviteUIList(list) ?: emptyList()

    val firstItem: InviteUIModel? = resultData.firstOrNull()
    firstItem?.let { newItem ->
      val inviteChanged = lastestInvite?.areItemsTheSame(newItem)?.not() ?: true
      if (inviteChanged) {
        vibrateLiveData.postValue(newItem.inviteTimeUnix)
      }
    }
    lastestInvite = firstItem
    val selected = viewModelState.value.selectedInviteModel
    // Keeps the current selection if a matching item is still in the list. Otherwise it falls back
    // to the head. On an empty list it is null, which hides the panel.
    val inviteItem = selected?.let {
      resultData.find { newItem ->
        selected.areItemsTheSame(newItem)
      }
    } ?: resultData.firstOrNull()
    viewModelState.update {
      it.copy(
        selectedInviteModel = inviteItem,
        inviteList = resultData,
        showInvitePanel = inviteItem != null
      )
    }
  }

  private suspend fun generateInviteUIList(list: List<InviteUIModel>?) =
    withContext(Dispatchers.IO) {
      // A null list stays null and becomes empty at the caller.
      list?.filter { it.filterConditions() }
    }

  /**
   * With one extra slot and DROP_OLDEST, tryEmit does not fail. A slow collector sees only the
   * newest pending type.
   */
  private val _squadInviteHandleTypeFlow =
    MutableSharedFlow<InviteHandleType>(onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1)

  val squadInviteHandleTypeFlow: MutableSharedFlow<InviteHandleType> = _squadInviteHandleTypeFlow

  /**
   * The handling type is emitted before the request. A squad source must be registered under
   * SQUAD_INVITE, and inviteUIModel must be non-null.
   */
  suspend fun acceptSquad(inviteUIModel: SquadInviteUIModel?, isHandleUp: Boolean = false): FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
    val handleType = if (isHandleUp) {
      InviteHandleType.HANDLE_UP
    } else {
      InviteHandleType.ACCEPT
    }
    _squadInviteHandleTypeFlow.tryEmit(handleType)
    val source: SquadInviteUISource = mInviteSources[InviteSourceID.SQUAD_INVITE] as SquadInviteUISource
    val result = source.acceptInvite(inviteUIModel!!)
    if (result.isSuccess() || result.isFailure()) {
      hideInvitePanel()
    }
    result
  }

  fun rejectSquad(currentInvite: SquadInviteUIModel) = viewModelScope.launch {
    val source: SquadInviteUISource = mInviteSources[InviteSourceID.SQUAD_INVITE] as SquadInviteUISource
    source.rejectInvite(currentInvite)
    // Unlike accept, the type is emitted only after rejectInvite returns.
    _squadInviteHandleTypeFlow.tryEmit(InviteHandleType.REJECT)
  }

  /**
   * The default of -1, or any out-of-range position, clears the selection but does not change
   * visibility.
   */
  fun switchInviteItem(position: Int = -1) {
    viewModelState.update {
      val inviteItem = it.inviteList.getOrNull(position)
      it.copy(selectedInviteModel = inviteItem)
    }
  }

  fun hideInvitePanel(squadId: String? = null) {
    // With a squad id, nothing happens unless the current list holds a squad invite with that id.
    if (!squadId.isNullOrEmpty()) {
      val find = squadInviteUiState.value.inviteList.find {
        it is SquadInviteUIModel && it.squadID == squadId
      }
      if (find == null) {
        return
      }
    }
    ignoreAll()
    viewModelState.update {
      it.copy(showInvitePanel = false)
    }
  }

  private fun ignoreAll() {
    viewModelState.value.inviteList.forEach {
      it.ignore()
    }
  }

  /**
   * Started eagerly so its value stays current without collectors, because hideInvitePanel reads
   * it.
   */
  val squadInviteUiState: StateFlow<InvitePanelUIState> = viewModelState
    .map {
      it.toSquadInviteUiState()
    }
    .stateIn(
      scope = viewModelScope,
      started = SharingStarted.Eagerly,
      viewModelState.value.toSquadInviteUiState()
    )
}
