/*
 * The listener is a plain property, not saved state, so it must be set on each instance before
 * showing and is lost when the fragment is recreated.
 */
package com.ll.avatar.mobile.ui.squad

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ll.avatar.mobile.R

/**
 * Asks whether to leave the squad; the answer goes to onDialogListener.
 */
class TeamQuitDialogFragment : DialogFragment() {

    interface OnDialogListener {
        fun onConfirmListener()
        fun onCancelListener()
    }

    /**
     * With null, either button only dismisses the dialog.
     */
    var onDialogListener: OnDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.party_leave_party)
            .setPositiveButton(R.string.common_confirm) { _, _ -> onDialogListener?.onConfirmListener() }
            .setNegativeButton(R.string.common_Cancel) { _, _ -> onDialogListener?.onCancelListener() }
            .create()
}
