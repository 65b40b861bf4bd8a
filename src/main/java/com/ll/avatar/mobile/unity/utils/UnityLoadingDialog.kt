/*
 * Shows a full-screen, transparent, non-cancelable loading dialog only while UnityModule is not
 * ready, and runs the given action either way. show() checks readiness first: when ready, the
 * action runs at once and the dialog never appears. Otherwise it launches a block on the module's
 * coroutineScope on the main dispatcher that hands doOnceOnReady a callback to dismiss and run the
 * action, then shows the dialog.
 */
package com.ll.avatar.mobile.unity.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogUnityLoadingNewBinding
import com.ll.avatar.mobile.unity.UnityModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnityLoadingDialog(context: Context, val action: () -> Unit, val content: String = context.getString(R.string.loading_connecting)) : AppCompatDialog(context) {

    val binding = DialogUnityLoadingNewBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature must come before setContentView, because Android throws once content has
        // been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding.tvContent.text = content
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(false)
    }

    override fun show() {
        if (UnityModule.get().isReady()) {
            action()
        } else {
            UnityModule.get().apply {
                coroutineScope.launch(Dispatchers.Main) {
                    doOnceOnReady {
                        // The attach check skips dismiss() when the dialog's views are not on a
                        // window; the action still runs.
                        if (binding.root.isAttachedToWindow) dismiss()
                        action()
                    }
                }
            }

            // This is reached only in the not-ready branch, after the callback has been launched.
            super.show()
        }
    }
}
