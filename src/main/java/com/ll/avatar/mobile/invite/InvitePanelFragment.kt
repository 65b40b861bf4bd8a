/*
 * Shows a Compose invite panel from which the user accepts, rejects, switches or closes pending
 * squad invites. The panel renders the activity-scoped InvitePanelViewModel's squadInviteUiState,
 * and every callback reads the currently selected invite model from that state, acting only on a
 * SquadInviteUIModel. Both accept paths call acceptSquad, then pass the result and the
 * fragment-scoped SquadViewModel's current squad data to SquadViewHelper.dealJoinAndAcceptResult.
 * Once the view exists, onViewCreated registers the invite source, the logout handler and the
 * vibration observer, in that order.
 */
package com.ll.avatar.mobile.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.invite.model.SquadInviteUIModel
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.reconnect.PunishUtils
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.pure_ext.toast
import com.obvivia.kmpozonelayer.domain.squad.SquadError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InvitePanelFragment : Fragment() {

    val squadViewModel by viewModels<SquadViewModel>()
    /**
     * Shared with the host activity, so other fragments in it see the same invite state and the
     * state outlives this fragment's view.
     */
    val viewModel by activityViewModels<InvitePanelViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // collectAsState recomposes the panel whenever the invite state changes; onFull routes
            // to acceptInvite and onExceed routes to rejectInvite.
            InvitePanelScreen(viewModel.squadInviteUiState.collectAsState().value,
                onFull = {
                    acceptInvite()
                },
                onExceed = {
                    rejectInvite()
                },
                onEnter = @NetworkCheck {
                    // Accept with the network check enabled
                    lifecycleScope.launch(Dispatchers.Main) {
                        val inviteModel = viewModel.squadInviteUiState.value.selectedInviteModel
                        // This path skips the punishment check, the canQuitSquad check and the
                        // playing-squad toast that acceptInvite applies, so every result goes
                        // straight to dealJoinAndAcceptResult.
                        val result = viewModel.acceptSquad(inviteModel as SquadInviteUIModel, true)
                        val squadInfo = squadViewModel.squadData.value
                        SquadViewHelper.dealJoinAndAcceptResult(
                            this@InvitePanelFragment,
                            result = result,
                            squadData = squadInfo?.data,
                            targetSquadID = inviteModel.squadID
                        )
                    }
                },
                onSwitch = {
                    val isSquadInvite = viewModel.squadInviteUiState.value.selectedInviteModel is SquadInviteUIModel
                    viewModel.switchInviteItem(it)
                },
                onClose = {
                    viewModel.hideInvitePanel()
                })
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeInvites()
        initLogoutEvent()
        initVibrateEvent()
    }

    private fun initVibrateEvent() {
        viewModel.vibrateLiveData.observe(viewLifecycleOwner) {
            // A detached fragment has no activity, which counts as DESTROYED and so suppresses
            // vibration. For example, a value of 2 while the activity is RESUMED vibrates for 400
            // ms, but a value of 0 never does.
            val lifecycleStateResumed = activity?.lifecycle?.currentState ?: Lifecycle.State.DESTROYED
            if (it > 0 && lifecycleStateResumed >= Lifecycle.State.RESUMED) {
                DeviceUtils.vibrate(requireActivity(), 400)
                val isSquadInvite = viewModel.squadInviteUiState.value.selectedInviteModel is SquadInviteUIModel
            }
        }
    }

    private fun initLogoutEvent() {
        // Runs in the view's lifecycle scope, so this coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LoginModule.get().doOnLogout {
                viewModel.hideInvitePanel()
            }
        }
    }

    private fun rejectInvite() {
        // Only squad invites are handled; any other selected model is ignored.
        when (val inviteModel = viewModel.squadInviteUiState.value.selectedInviteModel) {
            is SquadInviteUIModel -> viewModel.rejectSquad(inviteModel)
        }
    }

    /**
     * Starts on the IO dispatcher because the punishment and quit checks run before any UI work;
     * the code switches to Main before accepting.
     */
    private fun acceptInvite() = lifecycleScope.launch(Dispatchers.IO) {
        when (val inviteModel = viewModel.squadInviteUiState.value.selectedInviteModel) {
            is SquadInviteUIModel -> {
                // Squad
                if (PunishUtils.fetchPunishment() || !squadViewModel.canQuitSquad()) {
                    // A punished user, or one who cannot leave the current squad, gets the panel
                    // closed and the invite is left unaccepted.
                    viewModel.hideInvitePanel()
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    val acceptResult = viewModel.acceptSquad(inviteModel)
                    // Joining a squad that is already playing only shows a toast. Every other
                    // result, failed or not, goes to dealJoinAndAcceptResult.
                    if (acceptResult.isFailure && acceptResult.error?.errorCode == SquadError.REJECT_JOIN_PLAYING_SQUAD) {
                        toast(R.string.toast_party_have_begin)
                        return@withContext
                    }
                    // Read after the accept completes, so the helper sees the squad data as it
                    // stands at that point.
                    val squadInfo = squadViewModel.squadData.value
                    SquadViewHelper.dealJoinAndAcceptResult(
                        this@InvitePanelFragment,
                        result = acceptResult,
                        squadData = squadInfo?.data,
                        targetSquadID = inviteModel.squadID
                    )
                }
            }
        }
    }

    /**
     * Uses the fragment's lifecycleScope rather than the view's, tying the invite source to the
     * fragment together with its SquadViewModel.
     */
    private fun subscribeInvites() {
        viewModel.subscribeInvites(
            listOf(
                SquadInviteUISource(coroutineScope = lifecycleScope, squadViewModel = squadViewModel)
            )
        )
    }
}
