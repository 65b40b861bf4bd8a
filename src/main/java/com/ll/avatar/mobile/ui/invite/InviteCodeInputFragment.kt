/*
 * Full-screen dialog that collects an invite code and hands it to the host through Callback. The
 * confirm button is enabled only while the trimmed text is non-empty. A click starts a coroutine
 * on the view lifecycle scope that shows a loading state and suspends on onCodeSubmit. Any
 * non-null result shows a failure toast, and then the button is re-enabled. Back press finishes
 * MainActivity instead of dismissing, and the keyboard is shown after resume and hidden on stop.
 */
package com.ll.avatar.mobile.ui.invite

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentInviteCodeInputBinding
import com.ll.avatar.ui.view.ProgressButton
import com.ll.avatar.ui.view.SnackToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated(message = "已废弃")
class InviteCodeInputFragment(
    private val canLogin: Boolean = true,
) : DialogFragment(), AnalyticsPage {

    /**
     * onCodeSubmit returns null on success; any non-null InviteErr produces the same failure
     * toast, as the value itself is not inspected.
     */
    interface Callback {
        suspend fun onCodeSubmit(inviteCode: String): InviteErr?
        fun onCancel()
        fun onLogin()
    }

    /**
     * Set by the host; while null, submit finishes with no error and no toast, and cancel and
     * login clicks do nothing.
     */
    var callback: Callback? = null

    private var mViewBinding: FragmentInviteCodeInputBinding by AutoClearedValue()
    /**
     * Guards against overlapping submits; it is read and written only inside lifecycleScope
     * coroutines on the main thread.
     */
    private var requesting = false

    override val analyticsPanelId: String
        get() {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentInviteCodeInputBinding.inflate(inflater, container, false)

        // Starts disabled because the field is empty when the view is created.
        mViewBinding.btnConfirm.state = ProgressButton.State.disable
        mViewBinding.btnConfirm.setOnClickListener {
            submitInviteCode()
        }
        mViewBinding.edtInviteCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes whitespace-only input count as empty, so "  " gives 0 and keeps
                // the button disabled.
                val size = s?.trim()?.length ?: 0
                if (size > 0) {
                    mViewBinding.btnConfirm.state = ProgressButton.State.enable
                } else {
                    mViewBinding.btnConfirm.state = ProgressButton.State.disable
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        initLogin()
        // Tied to viewLifecycleOwner so it is removed with the view; if the host is not
        // MainActivity, the press is consumed and nothing happens.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            (activity as? MainActivity)?.finish()
        }

        return mViewBinding.root
    }

    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Runs on the view scope, so if the view is destroyed during the 150 ms wait, the
            // keyboard is never requested.
            delay(150)
            KeyboardUtils.showSoftInput(mViewBinding.edtInviteCode)
        }
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideSoftInput(mViewBinding.edtInviteCode)
    }

    /**
     * Called only when the dialog is cancelled, not on dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        callback?.onCancel()
    }

    private fun initLogin() {
        mViewBinding.tvLogin.visibility = if (canLogin) View.VISIBLE else View.GONE
        mViewBinding.tvLogin.setOnClickListener {
            KeyboardUtils.hideSoftInput(mViewBinding.edtInviteCode)
            callback?.onLogin()
        }
    }

    /**
     * Button state alone does not stop a submit, so blankness and the requesting flag are
     * re-checked here; a second click while loading returns early.
     */
    private fun submitInviteCode(): Job = viewLifecycleOwner.lifecycleScope.launch {
        val inviteCode = mViewBinding.edtInviteCode.text.trim().toString()
        if (inviteCode.isBlank()) return@launch

        if (requesting) {
            return@launch
        }
        requesting = true
        mViewBinding.btnConfirm.state = ProgressButton.State.loading
        KeyboardUtils.hideSoftInput(mViewBinding.edtInviteCode)

        val error = callback?.onCodeSubmit(inviteCode)
        if (error != null) {
            // Shown for every non-null error, whichever InviteErr value it is.
            SnackToast.make(
                mViewBinding.root,
                R.string.invitation_code_confirm_failed,
                1,
                -1
            ).setIconText(R.string.svg_report)
                .setMarginVertical(resources.getDimensionPixelOffset(R.dimen.dp_20))
                .show()
        }
        // Reached after both success and failure, restoring the button and allowing another
        // submit.
        mViewBinding.btnConfirm.state = ProgressButton.State.enable
        requesting = false
    }
}
