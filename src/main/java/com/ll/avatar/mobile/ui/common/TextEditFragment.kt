/*
 * Full-screen dialog fragment that lets the user edit a piece of text and hands it to a listener.
 * Callers configure it through the chained setters before it is shown, because onCreateView reads
 * those fields once to fill the navigation bar, the edit field and the length counter. A text
 * watcher keeps the counter, the error tip and the confirm action's enabled state in step with
 * each edit. Confirming runs the listener's suspending onConfirm in the lifecycle scope. A failure
 * with a message keeps the dialog open and shows that message, and any other outcome dismisses it.
 */
package com.ll.avatar.mobile.ui.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentTextEditBinding
import com.ll.avatar.ui.aspectj.SingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TextEditFragment(private val basicAnalyticsMap: Map<String, Any> = emptyMap()) : BaseDialogFragment(),
    AnalyticsPage {
    private val TAG = "TextEditFragment"

    lateinit var viewBinding: FragmentTextEditBinding

    /**
     * 是否允许为空串提交
     */
    private var mAllowEmpty: Boolean = false

    /**
     * 输入框最大长度
     */
    private var mMaxLength: Int = -1

    /**
     * 输入框最小长度
     */
    private var mMinLength: Int = -1

    /**
     * navigationBar title text
     */
    private var mTitleText: String? = null

    private var mInputDesc: String? = null

    /**
     * EditText init content
     */
    private var mInitText: String? = null

    private var mConfirmText: String? = null

    private var mTextInputListener: TextInputListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InputDialog_FullScreen)
        // Reads back the values written by onSaveInstanceState under the same keys. If the key is
        // absent, maxLength and minLength fall back to their current value of -1.
        savedInstanceState?.let {
            mAllowEmpty = it.getBoolean("allowEmpty")
            mMaxLength = it.getInt("maxLength", mMaxLength)
            mMinLength = it.getInt("minLength", mMinLength)
            mTitleText = it.getString("titleText")
            mInitText = it.getString("initText")
        }
    }

    /**
     * These keys must match the ones read in onCreate, or the restored dialog loses its limits and
     * texts.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("allowEmpty", mAllowEmpty)
        outState.putInt("maxLength", mMaxLength)
        outState.putInt("minLength", mMinLength)
        outState.putString("titleText", mTitleText)
        outState.putString("initText", mInitText)
    }

    /**
     * Returns the map passed to the constructor, unchanged.
     */
    override fun getAnalyticsParams(): Map<String, Any> {
        return basicAnalyticsMap
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentTextEditBinding.inflate(inflater)
        initNavbar()
        initEditText()
        return viewBinding.root
    }

    private fun initNavbar() {
        viewBinding.navTitle.setTitle(mTitleText)
        viewBinding.navTitle.setLeftAction {
            mTextInputListener?.onCancel()
            dismiss()
        }
        // Submits only when the text is non-empty or empty submissions are allowed; otherwise the
        // tap does nothing.
        viewBinding.navTitle.setRightAction @SingleClick { _: Int ->
            val text = viewBinding.edtInput.getText().toString()
            if (mAllowEmpty || text.isNotEmpty()) {
                confirmAction(text)
            }
        }
    }

    /**
     * Dispatchers.Main.immediate runs the block at once when the caller is already on the main
     * thread, up to the listener's first suspension. A failed Result with a non-blank message
     * leaves the dialog open and shows the message. A failure with a blank message leaves it open
     * with no tip. Success, or no listener (a null result), dismisses it.
     */
    fun confirmAction(content: String): Job {
        return lifecycleScope.launch(Dispatchers.Main.immediate) {
            val result = mTextInputListener?.onConfirm(content)
            if (result?.isFailure == true
                && result.exceptionOrNull() != null
            ) {
                val message = result.exceptionOrNull()?.message
                if (!message.isNullOrBlank()) {
                    viewBinding.tvErrorTip.setText(message)
                }
            } else {
                dismiss()
            }
        }
    }

    private fun initEditText() {
        // Holds the initial text length, used for the counter and the minimum-length check.
        var inputLength = 0
        if (!mInitText.isNullOrBlank()) {
            // Initial text longer than 16 characters is discarded, and mInitText is cleared so
            // saved state stays empty too. For example, a 20-character text opens an empty field
            // with length 0.
            val initText = if ((mInitText?.length ?: 0) > 16) {
                mInitText = ""
                ""
            } else {
                mInitText
            }
            viewBinding.edtInput.setText(initText.orEmpty())
            inputLength = initText?.length ?: 0
        }

        // 判断是否设置了最大长度限制
        if (mMaxLength > 0) {
            viewBinding.edtInput.setMaxLength(mMaxLength)
            viewBinding.tvLimit.visibility = View.VISIBLE
            viewBinding.tvLimit.text = "${inputLength}/${mMaxLength}"
        }

        // With the default minLength of -1, any length enables the confirm text. With minLength 2,
        // a one-character input disables it.
        viewBinding.navTitle.setRightTextEnable(inputLength >= mMinLength)
        viewBinding.edtInput.requestFocus()
        viewBinding.edtInput.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                viewBinding.edtInput.requestInputFocus()
            } else {
                viewBinding.edtInput.clearInputFocus()
            }
        }

        viewBinding.edtInput.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit clears any error tip left by a failed confirm. It then refreshes the
            // counter and the enabled state by the same rules used at setup.
            override fun afterTextChanged(s: Editable?) {
                viewBinding.tvErrorTip.text = ""

                val inputText = s?.length ?: 0
                if (mMaxLength > 0) {
                    viewBinding.tvLimit.text = "${inputText}/${mMaxLength}"
                }
                viewBinding.navTitle.setRightTextEnable(inputText >= mMinLength)
            }
        })
    }

    /**
     * Each setter returns this for chaining. It must be called before the view is created, since
     * initNavbar and initEditText read the fields only there.
     */
    fun inputListener(textInputListener: TextInputListener?): TextEditFragment {
        this.mTextInputListener = textInputListener
        return this
    }

    fun allowEmpty(allowEmpty: Boolean): TextEditFragment {
        this.mAllowEmpty = allowEmpty
        return this
    }

    fun maxLength(maxLength: Int): TextEditFragment {
        this.mMaxLength = maxLength
        return this
    }

    fun minLength(minLength: Int): TextEditFragment {
        this.mMinLength = minLength
        return this
    }

    fun titleText(title: String): TextEditFragment {
        this.mTitleText = title
        return this
    }

    fun initText(initText: String): TextEditFragment {
        this.mInitText = initText
        return this
    }

    fun inputDesc(inputDesc: String): TextEditFragment {
        this.mInputDesc = inputDesc
        return this
    }

    fun confirmText(confirmText: String): TextEditFragment {
        this.mConfirmText = confirmText
        return this
    }

    override val analyticsPanelId: String get() {
        return ""
    }

    /**
     * The Result of onConfirm decides whether the dialog closes. onCancel does nothing by default
     * and is called from the navigation bar's left action just before dismissing.
     */
    interface TextInputListener {

        suspend fun onConfirm(content: String): Result<String>

        fun onCancel() {}
    }

}
