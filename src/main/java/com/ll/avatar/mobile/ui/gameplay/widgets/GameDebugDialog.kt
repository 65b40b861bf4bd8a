/*
 * Provides a floating debug dialog with two actions: one opens the Unity game service's Lua
 * console and the other its performance info, and each then closes the dialog. The inflated layout
 * is wrapped by makeDialogDraggable with title dragging. The dialog window is switched to full
 * screen and does not close on outside touches.
 */
package com.ll.avatar.mobile.ui.gameplay.widgets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogGameDebugBinding
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

/**
 * Description: Developer control dialog of Unity runtime
 */
class GameDebugDialog: DialogFragment() {

    private var binding by AutoClearedValue<DialogGameDebugBinding>()

    // Immersive sticky full screen: hides status and navigation bars
    private val fullScreenOptions = 6662

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the draggable wrapper built below
        // is the view that gets returned.
        binding = DialogGameDebugBinding.inflate(inflater ,container, false)

        binding.tvDevelopConsole.setOnClickListener {
            // Each action dismisses right after its call, so one tap both triggers it and closes
            // the dialog.
            UnityModule.gameService.showLuaConsole()
            dismiss()
        }
        binding.tvProfiler.setOnClickListener {
            UnityModule.gameService.showPerformanceInfo()
            dismiss()
        }
        return makeDialogDraggable(binding.root, null, ViewGroup.LayoutParams.WRAP_CONTENT, R.drawable.bg_gameplay_dialog, false, draggableType = DraggableType.TITLE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            val decorView = this.decorView
            // The flags are ORed into the current value, so bits already set on the decor view are
            // kept.
            decorView.systemUiVisibility = decorView.systemUiVisibility or fullScreenOptions
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Style used for the dialog built in onCreateDialog.
     */
    override fun getTheme(): Int {
        return R.style.GamePlayDialogStyle
    }
}
