/*
 * Dialog callback that cancels a single match in the panel's view scope and closes the dialog on
 * success.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.match.GameMatchModule
import kotlinx.coroutines.launch

private class GameMatchCancelHandler(
    private val fragment: SquadBottomPanelFragment
) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = GameMatchModule.get().cancelSingleMatch()
            // On a false result the dialog stays open and errorDialog keeps its reference.
            if (result) {
                dialog.dismiss()
                fragment.errorDialog = null
            }
        }
    }
}
