/*
 * Handles squad deep links by normalizing the URI to the app scheme, matching the "/squad" path,
 * and then acting on it from a coroutine in the activity's lifecycle scope. That coroutine
 * suspends until the IM module reaches a loaded-or-later state. It then either brings the squad
 * screen forward or tries to join the squad as audience or member. Joins are refused while a game
 * is running, when the squad id is empty, or during a punishment.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.activity.viewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.invite.InvitePanelViewModel
import com.ll.avatar.mobile.ui.reconnect.PunishUtils
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class SquadDeepLinkProcessor : DeepLinkHandler.DeepLinkProcessor {
    private val TAG = "SquadDeepLinkProcessor"
    private val xlog = XLog.tag(TAG)
    private val PREFIX = "lanrinia://playerhub"
    override fun match(uri: Uri): Boolean {
        return getValidUri(uri).path == "/squad"
    }

    // Links without the app scheme get the prefix prepended
    private fun getValidUri(uri: Uri): Uri {
        // The check is a plain case-sensitive string prefix test on the whole URI.
        return (if (uri.toString().startsWith(PREFIX)) {
            uri
        } else {
            Uri.parse(PREFIX + uri.toString())
        })
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        val validUri = getValidUri(uri)
        activity.lifecycleScope.launch {
            // The comparison relies on the enum's declaration order, so any state declared after
            // STATE_LOADED also counts as loaded.
            LLTIMModuleLocator.get().stateFlow
                .first { it.ordinal >= IMState.STATE_LOADED.ordinal }
                .let {
                    xlog.i(validUri.toString())
                    if (UnityModule.get().inGame()) {
                        xlog.i("加入失败，当前正在游戏中")
                        return@launch
                    }
                    val squadId = validUri.getQueryParameter("squadId") ?: ""
                    // A missing or non-numeric role falls back to 1, so "role=abc" joins as a
                    // member; only exactly 0 takes the audience branch.
                    val role = (validUri.getQueryParameter("role") ?: "1").toIntOrNull() ?: 1
                    // Android treats a missing value as the default false, and "false" or "0" as
                    // false, while any other value counts as true.
                    val inBack = validUri.getBooleanQueryParameter("inBack", false)
                    try {
                        validUri.getQueryParameter("referrer")
                    } catch (e: Exception) {
                        xlog.e(e)
                    }
                    // Backgrounded links only surface the squad screen, skipping the squad id and
                    // punishment checks below.
                    if (inBack) {
                        // 检测用户当前的活跃页面
                        if (navController.currentDestination?.id != R.id.squadFragment) {
                            navController.navigate(R.id.squadFragment, null, NavUtils.navVerticalOptions)
                        }
                        return@launch
                    }
                    when {
                        squadId.isEmpty() -> {
                            xlog.i("加入失败，队伍ID无效，$squadId")
                        }
                        else -> {
                            // Without a fragment in the nav host, return@let ends processing
                            // silently.
                            val homeFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) ?: return@let
                            // Both view models are lazy and are only created on their first .value
                            // access.
                            val viewModel = homeFragment.viewModels<SquadViewModel>()
                            val inviteViewModel = activity.viewModels<InvitePanelViewModel>()
                            if (PunishUtils.fetchPunishment()) {
                                xlog.i("加入失败，用户正在惩罚时间，squadId: $squadId")
                                return@launch
                            }
                            val channelId = squadId
                            if (role == 0) {
                                // 观众
                                val result = viewModel.value.joinBeAudience(squadId)
                                SquadViewHelper.dealJoinBeAudienceResult(result, channelId, homeFragment)
                            } else { // 成员
                                // The member join runs in its own coroutine tied to the fragment's
                                // lifecycle, not the activity's.
                                homeFragment.lifecycleScope.launch(Dispatchers.Main) {
                                    val result = viewModel.value.acceptSquad(squadId)
                                    SquadViewHelper.dealJoinAndAcceptResult(
                                        activity.supportFragmentManager.fragments.first(),
                                        result,
                                        viewModel.value.getCurrentSquadInfo(),
                                        squadId
                                    )
                                    // The invite panel stays open when the join fails.
                                    if (result.isSuccess) {
                                        inviteViewModel.value.hideInvitePanel()
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }
}
