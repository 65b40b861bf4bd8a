/*
 * Joins a squad by ID from a fragment. joinRoom launches an IO coroutine on the host activity's
 * lifecycle scope and stops early if the network check fails or a punishment is found. Otherwise
 * it calls the private join step, where an atomic flag drops overlapping requests. The join result
 * and current squad info go to SquadViewHelper on the main thread, and the flag is cleared after
 * that.
 */
package com.ll.avatar.mobile.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.ui.reconnect.PunishUtils
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.utils.Utils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseCreateAndJoinSquadFragment : Fragment() {
    /**
     * Set when a join starts and cleared on the main thread after its result is handled.
     */
    internal val isJoiningSquad = AtomicBoolean(false)
    val squadViewModel: SquadViewModel by viewModels()


    fun joinRoom(squadID: String): Job? {
        // Returns null and launches nothing when the fragment is not attached to an activity.
        val context = activity ?: return null

        return context.lifecycleScope.launch(Dispatchers.IO) {
            if (!Utils.checkNetwork(true)) {
                return@launch
            }

            if (PunishUtils.fetchPunishment()) {
                return@launch
            }

            joinSquadAndGotoSquadFragment(squadID)
        }
    }


    private suspend fun joinSquadAndGotoSquadFragment(squadID: String) {
        withContext(Dispatchers.IO) {
            // Ignore further requests while a join is still in progress
            if (isJoiningSquad.getAndSet(true)) {
                return@withContext
            }

            val result = squadViewModel.joinSquad(squadID)

            withContext(Dispatchers.Main) {
                SquadViewHelper.dealJoinAndAcceptResult(
                    this@BaseCreateAndJoinSquadFragment, result, squadViewModel.getCurrentSquadInfo(), squadID
                )

                // Cleared only after the result is handled, so no second join can start while the
                // first one is being processed.
                isJoiningSquad.set(false)
            }
        }
    }
}
