/*
 * Shows a centered, full-width tip as a DialogFragment whose message and button text come from its
 * constructor properties. Those two strings are written to the saved-state bundle and read back in
 * onCreate, then put into the inflated layout when the view is built. Tapping the button runs
 * confirmListener and then dismisses, and onDismiss then runs the optional onDismissListener. The
 * two listeners are not stored in the bundle.
 */
package com.ll.avatar.ui.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.LayoutTipsDialogBinding
import com.ll.avatar.ui.utils.dp2pix

class TipsDialog(
    var content: String = "",
    var confirmText: String? = null,
    var confirmListener: () -> Unit = {},
    var onDismissListener: (() -> Unit)? = null
) : DialogFragment() {

    private lateinit var binding: LayoutTipsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only runs when restoring; content falls back to its current value if the key is absent,
        // while confirmText becomes null.
        savedInstanceState?.let {
            content = it.getString("content", content)
            confirmText = it.getString("confirmText")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("content", content)
        outState.putString("confirmText", confirmText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutTipsDialogBinding.inflate(inflater)
        initView()
        return binding.root
    }

    private fun initView() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Horizontal padding of 30 dp on the decor view keeps the MATCH_PARENT width away from
            // the screen edges.
            decorView.setPadding(30.dp2pix(requireContext()), 0, 30.dp2pix(requireContext()), 0)
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = R.style.TipsDialogAnim
            }
        }

        binding.content.text = content
        binding.button.text = confirmText

        binding.button.setOnClickListener {
            // The listener runs while the dialog is still showing; dismiss afterwards leads to
            // onDismiss.
            confirmListener.invoke()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, not only those started by the button.
        onDismissListener?.invoke()
    }

}
