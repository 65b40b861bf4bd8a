/*
 * Dialog callback that rechecks the game preload status in the panel's view scope, then closes the
 * dialog.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.match.GameMatchModule
import kotlinx.coroutines.launch

private class GameMatchDismissHandler(
    private val fragment: SquadBottomPanelFragment
) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            GameMatchModule.get().checkPreloadStatus()
            // Dismissal waits for the check to finish but ignores its outcome.
            dialog.dismiss()
            fragment.errorDialog = null
        }
    }
}
