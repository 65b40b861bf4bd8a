/*
 * Shows a dialog docked to the bottom of the screen with a single edit field and a transparent
 * Done button, and relays the field's text, selection, keyboard visibility and on-screen area to a
 * SoftInputCallback. The constructor builds the views in code, configures the field's input type
 * and limits, and requests focus so the keyboard is shown once the window gains focus. Between
 * onStart and onStop a global layout listener on rootView compares heights to decide whether the
 * keyboard is up and reports the input area. Done, the IME Done action and the back key all trim
 * the text and report it with the hide command.
 */
package com.ll.avatar.mobile.unity.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.RelativeLayout.LayoutParams

import androidx.appcompat.widget.AppCompatEditText

import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R

/**
 * type indexes the twelve-entry keyboard table in convertInputType, and characterLimit only takes
 * effect when positive.
 */
class SoftInputDialog(
    mContext: Context,
    rootView: View,
    mCallback: SoftInputCallback,
    initialText: String,
    type: Int,
    correction: Boolean,
    multiline: Boolean,
    secure: Boolean,
    alert: Boolean,
    placeholder: String,
    characterLimit: Int,
    isInputFieldHidden: Boolean
) : Dialog(
    mContext
), View.OnClickListener, TextWatcher {
    /**
     * Fixed ids let findViewById and the RelativeLayout LEFT_OF rule find the views that
     * createSoftInputView builds in code.
     */
    private object id {
        const val txtInput = 0x3F05_0001
        const val okButton = 0x3F05_0002
    }

    /**
     * Sent as cmd in reportSoftInputStr: dontHide on every edit and hide on submit or cancel.
     */
    object kbCommand {
        const val dontHide = 0
        const val hide = 1
    }

    // Callback for reporting the soft input state
    interface SoftInputCallback {
        /**
         * canceled is true only when the back key ended input; str is trimmed when cmd is hide.
         */
        fun reportSoftInputStr(str: String?, cmd: Int, canceled: Boolean)
        /**
         * length is end minus start, so a selection from 2 to 5 is reported as (2, 3).
         */
        fun reportSoftInputSelection(start: Int, length: Int)
        /**
         * The area is built relative to rootView by the layout listener.
         */
        fun reportSoftInputArea(area: Rect)
        fun reportSoftInputIsVisible(isVisible: Boolean)
    }

    private var mContext: Context
    /**
     * Only a change from visible to hidden cancels the dialog, so the first layout pass, which
     * runs before the keyboard appears, does not close it.
     */
    private var mSoftInputVisible = false
    private val rootView: View
    private val mCallback: SoftInputCallback
    /**
     * Registered on rootView in onStart and removed in onStop, so it only runs while the dialog is
     * started.
     */
    private val layoutListener: OnGlobalLayoutListener
    fun setHideInputField(isInputFieldHidden: Boolean) {
        // Stick the dialog to the bottom without offsets
        val window = window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.x = 0
        layoutParams.y = 0
        // Assigning the attributes back is what makes the window apply the new gravity and
        // offsets.
        window.attributes = layoutParams
    }

    init {
        this.mContext = mContext
        this.rootView = rootView
        this.mCallback = mCallback
        setHideInputField(isInputFieldHidden)
        // requestFeature has to run before setContentView below, because Window throws once
        // content has been added.
        getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
        getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val softInputView = createSoftInputView(isInputFieldHidden)
        setContentView(softInputView)
        // This is called after setContentView, so the window spans the full width and its height
        // wraps the input row.
        getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Without the dim flag the content behind the dialog stays visible at full brightness.
        getWindow()!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        getWindow()!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        getWindow()!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // These lookups rely on the ids that createSoftInputView assigned.
        val txtInput = this.findViewById<EditText>(id.txtInput)
        val okButton = this.findViewById<Button>(id.okButton)
        setupTextInput(
            txtInput,
            initialText,
            type,
            correction,
            multiline,
            secure,
            alert,
            placeholder,
            characterLimit
        )
        okButton.setOnClickListener(this)

        // Observe the appearing of the keyboard
        val self = this
        // inputLocation.y is the top of the input row inside the visible frame, and bottomY is its
        // distance from rootView's bottom. Example: root 2000, navigation bar 100, input row 150
        // and visible height 1900 give y 1750 and bottomY 250, which equals 150+100, so the
        // keyboard counts as hidden. If an 800px keyboard shrinks the visible height to 1100, y
        // becomes 950 and bottomY 1050, so it counts as visible.
        layoutListener = OnGlobalLayoutListener {
            // Must check whether it's shown
            if (softInputView.isShown) {
                val visibleFrame = Rect()
                self.rootView.getWindowVisibleDisplayFrame(visibleFrame)
                // Take the root view's offset on the screen into consideration
                val rootLocation = IntArray(2)
                self.rootView.getLocationOnScreen(rootLocation)
                val inputLocation = Point(
                    visibleFrame.left - rootLocation[0],
                    visibleFrame.height() - softInputView.height
                )
                var windowSize: Point
                var softButtonsHeight = 0
                // From API 30 the navigation bar height comes from the window insets. Older
                // versions use rootView height minus the display size instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val curBounds = getWindow()!!.windowManager.currentWindowMetrics.bounds
                    val info = getWindow()!!.windowManager.currentWindowMetrics.windowInsets
                        .getInsets(WindowInsets.Type.navigationBars())
                    softButtonsHeight = info.bottom - info.top
                    windowSize = Point(curBounds.width(), curBounds.height())
                } else {
                    windowSize = Point()
                    getWindow()!!.windowManager.defaultDisplay.getSize(windowSize)
                    softButtonsHeight = self.rootView.height - windowSize.y
                }
                // Any difference between bottomY and row height plus navigation bar means
                // something, taken to be the keyboard, pushed the row up.
                val bottomY = self.rootView.height - inputLocation.y
                LoggerUtil.debug("SoftInputDialog",
                     "rootView.getHeight(): " + self.rootView
                        .height + ", windowSize.y: " + windowSize.y + ", inputLocation.y: " + inputLocation.y + ", " +
                            "softButtonsHeight: " + softButtonsHeight
                )

                // If bottomY != rootViewInputHeight, the soft input is visible
                if (bottomY != softInputView.height + softButtonsHeight) {
                    mSoftInputVisible = true
                    mCallback.reportSoftInputIsVisible(true)
                } else {
                    // When the keyboard closes after having been shown, the dialog is cancelled.
                    if (mSoftInputVisible) {
                        self.cancel()
                    }
                    mSoftInputVisible = false
                    mCallback.reportSoftInputIsVisible(false)
                }
                // The rect slots hold x, y, the row width and bottomY, rather than right and
                // bottom coordinates.
                val inputBlock = Rect(
                    inputLocation.x,
                    inputLocation.y,
                    softInputView.width,
                    bottomY
                )
                self.mCallback.reportSoftInputArea(inputBlock)
            }
        }
        // Forcing SOFT_INPUT_STATE_ALWAYS_VISIBLE on focus keeps the keyboard requested. The
        // requestFocus call below triggers it.
        txtInput.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    this@SoftInputDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }
        txtInput.requestFocus()
    }

    private fun setupTextInput(
        inText: EditText,
        initText: String?,
        keyboardType: Int,
        autocorrection: Boolean,
        multiline: Boolean,
        secure: Boolean,
        alert: Boolean,
        placeholder: String?,
        characterLimit: Int
    ) {
        // IME_ACTION_DONE is set first, and the later OR with IME_FLAG_NO_FULLSCREEN keeps it.
        inText.imeOptions = EditorInfo.IME_ACTION_DONE
        inText.setText(initText)
        inText.hint = placeholder
        inText.setHintTextColor(hintColor)
        inText.inputType = convertInputType(keyboardType, autocorrection, multiline, secure)
        inText.imeOptions = inText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // A zero or negative limit leaves the field's existing filters as they are.
        if (characterLimit > 0) {
            inText.filters = arrayOf<InputFilter>(LengthFilter(characterLimit))
        }
        // The watcher is added after setText, so loading the initial text sends no report.
        inText.addTextChangedListener(this)
        // Places the caret after the initial text.
        inText.setSelection(inText.text.length)
        inText.isClickable = true
    }

    /////////////////  TextWatcher callback implementations ///////////////////////
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Reports the raw, untrimmed text on each edit, without hiding.
     */
    override fun afterTextChanged(s: Editable) {
        mCallback.reportSoftInputStr(s.toString(), kbCommand.dontHide, false)
    }

    /**
     * Builds flag bits and then merges them with the table entry at keyboardType. Example: type 0
     * with autocorrection gives TYPE_CLASS_TEXT | AUTO_CORRECT, while type 4 gives only
     * TYPE_CLASS_NUMBER. Outside 0..11, only the flag bits are returned.
     */
    private fun convertInputType(
        keyboardType: Int,
        autocorrection: Boolean,
        multiline: Boolean,
        secure: Boolean
    ): Int {
        var resultInputType = 0

        // Determine auto-correction and whether it supports multi-line
        resultInputType = resultInputType or (if (autocorrection) InputType.TYPE_TEXT_FLAG_AUTO_CORRECT else InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        resultInputType = resultInputType or (if (multiline) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0)

        // Determine whether it should be a password field or not
        resultInputType = resultInputType or (if (secure) InputType.TYPE_TEXT_VARIATION_PASSWORD else 0)

        // Determine the "main" keyboardType
        val keyboardTypes = intArrayOf(
            InputType.TYPE_CLASS_TEXT,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_CLASS_NUMBER,
            InputType.TYPE_CLASS_PHONE,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_CLASS_TEXT,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        )

        // TYPE_CLASS_PHONE shares a bit with TYPE_CLASS_NUMBER, so the phone entry takes this
        // branch as well. None of the text variations and flags in the table set that bit.
        if (keyboardType >= 0 && keyboardType <= 11) {
            resultInputType = if (keyboardTypes[keyboardType] and InputType.TYPE_CLASS_NUMBER !=
                0
            ) {
                // Number and phone keyboards don't take the text flags
                keyboardTypes[keyboardType]
            } else {
                keyboardTypes[keyboardType] or resultInputType
            }
        }
        return resultInputType
    }

    /**
     * Setting the selection to 0 fires onSelectionChanged, so (0, 0) is reported before the
     * string.
     */
    private fun reportStrAndHide(text: String, canceled: Boolean) {
        val inText = this.findViewById<EditText>(id.txtInput)

        // Move the cursor to the beginning before hiding
        inText.setSelection(0, 0)
        mCallback.reportSoftInputStr(text, kbCommand.hide, canceled)
    }

    override fun onClick(v: View) {
        // The Done button submits without cancelling.
        reportStrAndHide(getSoftInputStr(), false)
    }

    override fun onBackPressed() {
        // Back submits the current text but flags it as cancelled.
        reportStrAndHide(getSoftInputStr(), true)
    }

    override fun onStart() {
        super.onStart()
        // Every layout pass of rootView, including keyboard resizes, reaches layoutListener while
        // the dialog is started.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onStop() {
        // Removed before super.onStop so the listener cannot fire on a stopped dialog.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onStop()
    }

    // Utility
    protected fun createSoftInputView(isInputFieldHidden: Boolean): View {
        // In hidden mode the layout, field and button shrink to 1px, so the views still exist but
        // take up almost no space.
        val sizeParameter = if (isInputFieldHidden) 1 else ViewGroup.LayoutParams.MATCH_PARENT
        val sizeOfOkButtonParameter =
            if (isInputFieldHidden) 1 else ViewGroup.LayoutParams.WRAP_CONTENT
        ////////////  Create a root layout
        val layout = RelativeLayout(mContext)
        layout.layoutParams = ViewGroup.LayoutParams(
            sizeParameter,
            sizeParameter
        )
        layout.setBackgroundColor(backgroundColor)

        ////////////  Create a text entry area
        val self = this
        // The anonymous subclass hooks key, window-focus and selection events that EditText
        // exposes only through overrides.
        val inText: EditText = object : AppCompatEditText(mContext) {
            // Custom EditText extended class
            // For detecting the back button
            override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
                // onKeyPreIme sees back before the IME does. Returning true stops the keyboard
                // from handling it on its own.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    self.reportStrAndHide(self.getSoftInputStr(), true)
                    return true
                } else if (keyCode == 84) { // Ignore Search button
                    return true
                }
                return super.onKeyPreIme(keyCode, event)
            }

            override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
                // Show the keyboard once the window gains focus
                super.onWindowFocusChanged(hasWindowFocus)
                // The keyboard is shown only once the window has focus, since showSoftInput needs
                // the view to be focused in a focused window.
                if (hasWindowFocus) {
                    val inputMethodManager =
                        self.mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(this, 0)
                }
            }

            override fun onSelectionChanged(selStart: Int, selEnd: Int) {
                // Report every selection change to the callback
                super.onSelectionChanged(selStart, selEnd)
                // Fires for programmatic selection changes as well as user ones, including
                // setSelection calls in this class.
                mCallback.reportSoftInputSelection(selStart, selEnd - selStart)
            }
        }
        inText.setTextColor(mContext.getResources().getColor(R.color.t1))
        val layoutParams = LayoutParams(sizeParameter, sizeOfOkButtonParameter)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams.addRule(
            RelativeLayout.LEFT_OF,
            id.okButton
        ) // ensures entry field doesn't grow to include OK button
        inText.layoutParams = layoutParams
        inText.id = id.txtInput
        layout.addView(inText)

        ////////////  Create an Ok button
        val okButton = Button(mContext)
        okButton.text = mContext.getResources().getString(R.string.common_Done)
        okButton.setTextColor(mContext.getResources().getColor(R.color.t1))
        val okButtonParams = LayoutParams(
            sizeOfOkButtonParameter,
            sizeOfOkButtonParameter
        )
        okButtonParams.addRule(RelativeLayout.CENTER_VERTICAL)
        okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        okButton.layoutParams = okButtonParams
        okButton.id = id.okButton
        okButton.setBackgroundColor(Color.TRANSPARENT) // invisible button
        layout.addView(okButton)

        ///////////  Set the callback when pressing the Done button.
        val inputTextView = layout.findViewById<EditText>(id.txtInput)
        // Returning false lets the default handling of the editor action still run after the
        // report.
        inputTextView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                reportStrAndHide(getSoftInputStr(), false)
            }
            false
        }
        if (!isInputFieldHidden) {
            // The padding is in pixels and only applies when the field is visible.
            layout.setPadding(16, 16, 16, 16)
        }
        return layout
    }

    /**
     * Scans inward from both ends. Leading characters are skipped until the first one above 32,
     * then trailing ones are dropped. Example: "  hi \n" becomes "hi". An empty or all-whitespace
     * string ends with st past end and returns "".
     */
    private fun getSoftInputStr(): String {
        val inText = this.findViewById<EditText>(id.txtInput)
        val s = inText.text.toString()
        var st = 0
        var end = s.length - 1
        var foundFirstChar = false

        // Strip leading and trailing whitespace and ASCII control chars (char <= 32)
        while (st <= end) {
            // Before the first visible character is found, the front index is examined;
            // afterwards, the back one.
            val currentChar = if (foundFirstChar) s[end] else s[st]
            val isWhiteSpace = currentChar.code <= 32
            if (!foundFirstChar) {
                if (!isWhiteSpace) {
                    foundFirstChar = true
                } else {
                    st++
                }
            } else {
                if (isWhiteSpace) {
                    end--
                } else {
                    break
                }
            }
        }
        return s.substring(st, end + 1)
    }

    /**
     * setText fires afterTextChanged, so the new text is also reported with dontHide.
     */
    fun setSoftInputStr(text: String) {
        val inText = this.findViewById<EditText>(id.txtInput)
        inText.setText(text)
        inText.setSelection(text.length)
    }

    fun setCharacterLimit(characterLimit: Int) {
        val inText = this.findViewById<EditText>(id.txtInput)
        // clear filters when characterLimit isn't positive
        if (characterLimit > 0) {
            inText.filters = arrayOf<InputFilter>(LengthFilter(characterLimit))
        } else {
            // An empty filter array removes any length limit.
            inText.filters = arrayOf()
        }
    }

    fun setSelection(start: Int, length: Int) {
        val inText = this.findViewById<EditText>(id.txtInput)
        // A range past the end is ignored. With 5 characters, (2, 3) selects 2..5, while (2, 4)
        // does nothing.
        if (inText.text.length >= start + length) {
            inText.setSelection(start, start + length)
        }
    }

    /**
     * Returns the current IME subtype's locale, or "mode extraValue" when the locale is empty.
     * Returns null when there is no current subtype.
     */
    val keyboardLayout: String?
        get() {
            val inputMethodManager =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val ims = inputMethodManager.currentInputMethodSubtype ?: return null
            val locale = ims.locale
            return if (locale != "") {
                locale
            } else ims.mode + " " + ims.extraValue
        }

    /**
     * Colors for the hint text and the root layout background.
     */
    companion object {
        private const val hintColor = 0x61000000
        private const val backgroundColor = -0x1
    }
}
