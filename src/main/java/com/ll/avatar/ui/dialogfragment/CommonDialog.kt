/*
 * Builds a configurable dialog entirely from its constructor properties. onCreateView inflates the
 * layout under a light or dark theme, and initView shows only the parts whose values are set and
 * wires the two buttons. The root view is then handed to makeDialogDraggable with the matching
 * background and the drag and close options. onCreateDialog adds immersive system UI flags when
 * fullScreen is set. The properties are read only while the view is being created, so later
 * changes show only after the view is rebuilt.
 */
package com.ll.avatar.ui.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.LayoutCommonDialogBinding

class CommonDialog(
    var iconId: Int? = null,
    var iconText: String? = null,
    var title: String? = null,
    var tagBg: Int? = null,
    var tagContent: String? = null,
    var tagTextColor: Int? = null,
    var desc1: String? = null,
    var desc2: String? = null,
    var buttonContent: String? = null,
    var cancelContent: String? = null,
    var onClickButton: ((DialogFragment) -> Unit)? = null,
    var onClickCancel: ((DialogFragment) -> Unit)? = null,
    var hideHandleBar: Boolean = false,
    var outsideCancelable: Boolean = true,
    var draggableType: DraggableType = DraggableType.CONTENT,
    var draggable: Boolean = true,
    var isDarkMode: Boolean = false,
    val fullScreen: Boolean = false,
) : DialogFragment() {
    private lateinit var binding: LayoutCommonDialogBinding
    /**
     * These flags hide the status and navigation bars, and the sticky immersive flag lets a swipe
     * bring the bars back only for a moment.
     */
    private val fullScreenOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Wrapping the context makes the inflated views resolve their attributes from the chosen
        // dialog style instead of the host theme.
        val lightContext = ContextThemeWrapper(requireContext(), if (isDarkMode) R.style.CommonDialogDark else R.style.CommonDialogLight)
        val themeInflater = inflater.cloneInContext(lightContext)
        binding = LayoutCommonDialogBinding.inflate(themeInflater, container, false)
        initView()

        return makeDialogDraggable(
            binding.root,
            null,
            -2,
            bgId = if (isDarkMode) R.drawable.bg_common_dark_dialog else R.drawable.bg_common_dialog,
            hideHandleBar = hideHandleBar,
            touchCloseable = outsideCancelable,
            draggableType = draggableType,
            draggable = draggable,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // outsideCancelable is used twice: it goes to makeDialogDraggable as touchCloseable and
        // sets isCancelable here, which also governs the back key.
        isCancelable = outsideCancelable
    }

    private fun initView() {
        // The icon checks only for null, while the text fields use isNullOrEmpty. So iconText = ""
        // still shows an empty tvIcon, but title = "" hides tvTitle.
        binding.ivIcon.visibility = if (iconId != null) View.VISIBLE else View.GONE
        iconId?.let {
            binding.ivIcon.setImageResource(it)
        }
        binding.tvIcon.visibility = if (iconText != null) View.VISIBLE else View.GONE
        binding.tvIcon.text = iconText
        binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = title
        binding.tvTag.visibility = if (tagContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The tag background and text colour are applied only when given. Otherwise the layout's
        // defaults stay.
        tagBg?.let { binding.tvTag.setBackgroundResource(it) }
        tagTextColor?.let { binding.tvTag.setTextColor(it) }
        binding.tvTag.text = tagContent
        binding.tvDesc1.visibility = if (desc1.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvDesc1.text = desc1
        binding.tvDesc2.visibility = if (desc2.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvDesc2.text = desc2
        binding.tvButton.visibility = if (buttonContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvButton.text = buttonContent
        binding.tvCancel.visibility = if (cancelContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvCancel.text = cancelContent

        // The main button does not dismiss the dialog. The callback receives the fragment and must
        // dismiss it itself if needed.
        binding.tvButton.setOnClickListener {
            onClickButton?.invoke(this)
        }
        binding.tvCancel.setOnClickListener {
            // The dialog is dismissed before the cancel callback runs, so the callback sees a
            // fragment that is already closing.
            dismiss()
            onClickCancel?.invoke(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)  // 确保先调用父类方法
        if (fullScreen) {
            // The flags are ORed into the existing visibility rather than replacing it. If the
            // window is null, the safe call skips the assignment.
            dialog.window?.decorView?.systemUiVisibility = dialog.window?.decorView?.systemUiVisibility?.or(fullScreenOptions) ?: 0
        }
        return dialog
    }
}
