/*
 * Shows a full-width, bottom-anchored chat input bar over the game and mirrors its draft text into
 * the activity-scoped GamePlayViewModel's inputTextData. Keyboard height reports from
 * KeyboardHeightProvider are passed to onKeyboardHeightListener. The dialog closes itself once the
 * keyboard hides after having been open. The fragment lifecycle sets the call order: onCreateView
 * styles the window, then initView creates and starts the provider. onStart re-attaches the
 * observer, onStop detaches it and reports height 0, and onDestroy closes the provider. A send
 * action with a non-empty draft calls sendTxt, clears the field and dismisses.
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
import android.view.inputmethod.EditorInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.databinding.FragmentGameChatInputDialogNewBinding
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightObserver
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightProvider
import com.ll.avatar.rn.R
import kotlinx.coroutines.launch

class GameChatInputDialogFragmentNew : DialogFragment() {
    private var mKeyboardHeightProvider: KeyboardHeightProvider? = null
    private var mBinding: FragmentGameChatInputDialogNewBinding? = null
    private val mDiaChatViewModel: GamePlayViewModel by activityViewModels()
    /**
     * Last positive keyboard height. It stays 0 until the keyboard is first reported open, and it
     * gates the self-dismiss in the zero-height branch.
     */
    private var mBottomMargin = 0
    /**
     * Custom IME action id registered with the Send label. The editor listener accepts it
     * alongside IME_ACTION_SEND.
     */
    private var sendActionID = 10000
    val TAG = GameChatInputDialogFragmentNew::class.java.simpleName
    var onKeyboardHeightListener: ((height: Int) -> Unit)? =
        null//对外公开引用 外部更新键盘高度
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        handleDialog()
        mBinding = FragmentGameChatInputDialogNewBinding.inflate(inflater)
        initView()
        return mBinding?.root
    }

    override fun onStart() {
        super.onStart()
        mKeyboardHeightProvider?.setKeyboardHeightObserver(mKeyboardHeightObserver)
    }

    /**
     * A single lazily created observer, so onStart can re-attach the same instance that onStop
     * detached.
     */
    private val mKeyboardHeightObserver: KeyboardHeightObserver by lazy {
        object : KeyboardHeightObserver {
            override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
                LoggerUtil.debug("键盘的高度：$height；NavigationBar高度" + "")
                if (height > 0) {
                    // The update is posted to the root view's queue, so both the listener call and
                    // mBottomMargin run later, on that view's thread.
                    mBinding?.root?.post(object : Runnable {
                        override fun run() {
                            onKeyboardHeightListener?.invoke(height)
                            mBottomMargin = height
                        }
                    })
                } else {
                    // A zero height closes the dialog only if a positive one came first. A 0
                    // before the keyboard opens is ignored, while 800 followed by 0 reports 0 and
                    // dismisses.
                    if (mBottomMargin > 0) {
                        onKeyboardHeightListener?.invoke(height)
                        dismiss()
                    }
                }
            }
        }
    }

    private fun handleDialog() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        LoggerUtil.debug(TAG, "phone brand is ${DeviceUtils.getDeviceBrand()}")
        // Edge-to-edge with hidden system bars applies unless the brand string equals exactly
        // "HONOR" or "Huawei"; the comparison is case-sensitive.
        if (!"HONOR".equals(DeviceUtils.getDeviceBrand()) &&
            !"Huawei".equals(DeviceUtils.getDeviceBrand()) &&
            window != null
        ) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, window.decorView).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // Transparent, unpadded, full-width, bottom-gravity and undimmed, so only the input bar
        // covers the game.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        val wlp = window?.attributes
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp?.gravity = Gravity.BOTTOM
        window?.attributes = wlp
        window?.setDimAmount(0f)
    }

    private fun initView() {
        mKeyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        mKeyboardHeightProvider?.setKeyboardHeightObserver(mKeyboardHeightObserver)
        mKeyboardHeightProvider?.start()

        mBinding?.edtMessage?.let {
            // Pre-filling from the view model keeps a draft across dialog reopenings.
            it.setText(mDiaChatViewModel.inputTextData.value)
            it.isFocusableInTouchMode = true
            it.requestFocus()
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    //通知外部
                    mDiaChatViewModel.inputTextData.value = text
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            it.setImeActionLabel(getString(R.string.common_Send), sendActionID)
            // Only IME_ACTION_SEND or the custom send action with a non-empty draft is consumed.
            // Anything else returns false and is left to the default handling.
            it.setOnEditorActionListener { textView, i, keyEvent ->
                var ret = false
                if (i == EditorInfo.IME_ACTION_SEND || i == sendActionID) {
                    val message = mDiaChatViewModel.inputTextData.value
                    if (!message.isNullOrEmpty()) {
                        // Clearing the field also pushes an empty draft through the watcher.
                        // dismissAllowingStateLoss avoids throwing if state was already saved.
                        lifecycleScope.launch {
                            mDiaChatViewModel.sendTxt()
                            it.setText("")
                            dismissAllowingStateLoss()
                        }
                        // The action is reported as handled at once, before the launched send
                        // completes.
                        ret = true
                    }
                }
                ret
            }
        }

    }

    /**
     * Reports a zero keyboard height and detaches the keyboard observer.
     */
    override fun onStop() {
        super.onStop()
        // Lets the host reset any layout that followed the keyboard height.
        onKeyboardHeightListener?.invoke(0)
        mKeyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The provider is released only here, not in onStop.
        mKeyboardHeightProvider?.close()
    }
}
