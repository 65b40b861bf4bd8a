/*
 * Shows a bottom-anchored chat input dialog that lifts its input row above the soft keyboard. A
 * KeyboardHeightProvider started in initView reports heights to a lazily built observer. The
 * observer sets the input view's bottom margin, forwards the height to onKeyboardHeightListerer,
 * and dismisses the dialog once the keyboard closes after having been open. Typed text is written
 * into the ChatViewModel's inputTextData, which also seeds the field when the view is created and
 * picks the send button color.
 */
package com.ll.avatar.imui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ll.avatar.imui.chat.ChatViewModel
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.databinding.FragmentGameChatInputDialogBinding
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightObserver
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightProvider
import com.ll.avatar.rn.R

/**
 * 说明：底部输入聊天消息弹窗
 **/

class GameChatInputDialogFragment : DialogFragment() {
    var mBinding: FragmentGameChatInputDialogBinding? = null

    var mDiaChatViewModel: ChatViewModel? = null
    var onKeyboardHeightListerer: ((keyboardHeight: Int) -> Unit)? = null

    private var mKeyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Holds the last keyboard height seen above the threshold, and stays 0 until the keyboard has
     * opened once; the close branch checks it to decide whether to dismiss.
     */
    var mBottomMargin = 0
    var sendMessage: (() -> Unit)? = null

    private val mKeyboardHeightObserver by lazy {
        object : KeyboardHeightObserver { override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
            LoggerUtil.debug("键盘的高度：$height；NavigationBar高度")
            // Any height above DeviceUtils.dp2px(0f) counts as open; for example, a report of 800
            // sets the input's bottomMargin and mBottomMargin to 800 and passes 800 to the
            // listener.
            if (height > DeviceUtils.dp2px(0f)) {
                // 键盘展开
                mBinding?.apply {
                    // The open branch posts its update to the root view's queue, while the close
                    // branch below resets the margin at once.
                    root.post {
                        val params = inputView.layoutParams as FrameLayout.LayoutParams
                        params.bottomMargin = height
                        inputView.layoutParams = params
                        onKeyboardHeightListerer?.invoke(height)
                        mBottomMargin = height
                    }
                }
            } else {
                mBinding?.apply {
                    val params = inputView.layoutParams as FrameLayout.LayoutParams
                    params.bottomMargin = 0
                    inputView.layoutParams = params
                }
                // A zero height reported before the keyboard has ever opened leaves mBottomMargin
                // at 0, so the dialog stays up; only a close that follows an open dismisses it.
                if (mBottomMargin > 0) {
                    //键盘收起
                    onKeyboardHeightListerer?.invoke(height)
                    dismiss() // 关闭自己，
                }
            }
        } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //处理弹窗
        handleDialog()
        mBinding = FragmentGameChatInputDialogBinding.inflate(inflater)
        initView()
        return mBinding?.root
    }

    //监听键盘的高度
    override fun onStart() {
        super.onStart()
        // Re-attaches the observer that onStop detaches, so height reports resume when the dialog
        // starts again.
        mKeyboardHeightProvider?.setKeyboardHeightObserver(mKeyboardHeightObserver)
    }

    /**
     * 弹窗处理
     */
    private fun handleDialog() {
        // Makes the window untitled, transparent, full width, content height, pinned to the
        // bottom, with no padding.
        val dlg = this.dialog
        dlg?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
            window.setDimAmount(0f) //弹窗外不显示阴影
        }
    }


    private fun initView() {
        // A provider is built on each view creation and bound to the host activity, then closed in
        // onDestroy.
        mKeyboardHeightProvider =
            KeyboardHeightProvider(requireActivity()).apply {
                setKeyboardHeightObserver(
                    mKeyboardHeightObserver
                )
                start() // 开启键盘高度监听
            }
        // Restores the draft held in the view model, and sets the starting button color from
        // whether that draft is empty.
        mBinding?.edtMessage?.setText(mDiaChatViewModel?.inputTextData?.value)
        context?.let {
            mBinding?.sendButton?.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (mDiaChatViewModel?.inputTextData?.value.isNullOrEmpty()) R.color.m2_2 else R.color.m2
                )
            )
        }
        mBinding?.edtMessage?.isFocusableInTouchMode = true
        mBinding?.edtMessage?.requestFocus()
        // Asks for the soft keyboard to be shown along with the focused field.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        mBinding?.edtMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit writes the text into the view model, then recolors the button: m2_2
                // when empty, m2 otherwise.
                mDiaChatViewModel?.inputTextData?.value = s
                context?.let {
                    mBinding?.sendButton?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            if (mDiaChatViewModel?.inputTextData?.value.isNullOrEmpty()) R.color.m2_2 else R.color.m2
                        )
                    )
                }
            }
        })
        mBinding?.sendLayout?.setOnClickListener {
            sendMessage?.invoke()
            // Clearing the listener first means onStop does not send it a height of 0 after a
            // send.
            onKeyboardHeightListerer = null
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Reports a keyboard height of 0 to any remaining listener whenever the dialog stops.
        onKeyboardHeightListerer?.invoke(0)
        mKeyboardHeightProvider?.setKeyboardHeightObserver(null) // 取消键盘高度监听
    }

    override fun onDestroy() {
        super.onDestroy()
        mKeyboardHeightProvider?.close() // 释放资源

    }
}
