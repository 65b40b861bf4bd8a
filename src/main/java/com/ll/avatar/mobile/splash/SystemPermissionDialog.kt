/*
 * Shows a dialog with a transparent window background and a confirm button that dismisses it.
 * Touches outside the dialog do not close it.
 */
package com.ll.avatar.mobile.splash

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.databinding.DialogSystemPermissionsBinding
import com.ll.avatar.ui.aspectj.SingleClick

class SystemPermissionDialog : DialogFragment() {
    private var binding: DialogSystemPermissionsBinding by AutoClearedValue()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A transparent window background leaves only the inflated layout's own shapes visible,
        // with no default dialog frame behind them.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This stops outside touches only; the back button can still cancel the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        binding = DialogSystemPermissionsBinding.inflate(inflater, container, false)
        binding.btnConfirm.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(view: View) {
                dismiss()
            }
        })
        return binding.root
    }
}
