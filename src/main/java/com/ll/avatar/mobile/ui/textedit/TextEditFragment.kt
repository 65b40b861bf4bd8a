/*
 * Edits one text value, either in a single-line field with a delayed live check or in a multi-line
 * field with length and line caps, and hands the result to the shared TextEditViewModel's
 * doAction. initData reads the Bundle arguments first, because initView uses them to pick the
 * layout, attach the text watchers and fill the field. In single-line mode each edit cancels job,
 * then waits 500ms before checkText validates through the view model and sets an IconState; that
 * state is what enables the top bar's right (save) button. done trims the text, skips values that
 * have not changed, optionally re-checks on the IO dispatcher, runs doAction, and pops the back
 * stack on success. initContent makes the watchers ignore the callback caused by filling in the
 * default text, and contentChanged then decides whether leaving shows a save-or-quit dialog.
 */
package com.ll.avatar.mobile.ui.textedit

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentTextInputBinding
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.mobile.utils.containsEmoji
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextEditFragment : Fragment() {

    /**
     * Category passed as a string argument that selects the validation rules. IDEdit uses ID
     * validation and compares against the hint, MemoName may be saved unchanged or empty, and
     * GroupName allows emoji.
     */
    enum class SpecialCategory(val value: String) {
        /**简单类型*/
        Simple("Simple"),
        /**自定义id*/
        IDEdit("IDEdit"),
        /**备注*/
        MemoName("MemoName"),
        /**个性签名*/
        Profile("Profile"),
        /**群组名称*/
        GroupName("GroupName"),
        ;

        companion object {
            /**
             * Linear scan comparing each constant's value; an unknown string such as "Foo" falls
             * back to Simple.
             */
            fun parseValue(value: String): SpecialCategory {
                values().forEach {
                    if (it.value == value) return it
                }
                return Simple
            }
        }
    }

    /**
     * Single-line validation state, mapped by setSingleIconState to counter and clear-button
     * visibility and to whether save is enabled.
     */
    enum class IconState {
        Loading,
        Succeed,
        Failed,
        Default,
        Empty
    }

    companion object {
        /**
         * Keys of the Bundle entries read in initData.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_SINGLE_LINE = "singleLine"
        private const val ARG_MAX_WORDS = "maxWords"
        private const val ARG_MIN_WORDS = "minWords"
        private const val ARG_TIP = "tip"
        private const val ARG_HINT = "hint"
        private const val ARG_DEFAULT_TEXT = "defaultText"
        private const val ARG_IS_SPECIAL = "special"
        private const val ARG_SENSITIVE_CHECK = "sensitiveCheck"
        private const val ARG_MEMO_NAME_SET = "memoNameSet"
    }

    /**
     * Scoped to the parent fragment if there is one, else the activity, else this fragment, so
     * inputText and doAction live on an instance shared with that owner.
     */
    val viewModel by lazy {
        ViewModelProvider(parentFragment ?: activity ?: this).get(
            TextEditViewModel::class.java
        )
    }
    /**
     * Holds the pending delayed check or the check request; each single-line edit cancels it.
     */
    var job: Job? = null
    var binding by AutoClearedValue<FragmentTextInputBinding>()
        private set
    private var title: String? = null
    private var singleLine = true
    /**
     * 500 applies only when arguments is null; with arguments present but no maxWords key,
     * initData uses 100.
     */
    private var maxWords = 500
    private var minWords = 0
    private var tip: String = ""
    private var hint: String = ""
    private var defaultText: String? = null
    private var special: SpecialCategory = SpecialCategory.Simple
    /** 是否进行异步检测 */
    private var sensitiveCheck = true

    /** 备注区分是设置备注还是修改备注*/
    private var memoNameSet = true
    /**
     * Stays false until the first watcher callback, which comes from init's setText(defaultText);
     * every later edit sets contentChanged, which popBackStack reads.
     */
    private var contentChanged = false
    private var initContent = false

    private var iconState = IconState.Default

    /**
     * Multi-line cap on the field's lineCount, checked after each edit.
     */
    private val maxLine = 10

    /**
     * Guard for done: set before the coroutine starts and cleared on both of its exit paths, so a
     * second tap during a request returns at once.
     */
    private var isDoingAction = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTextInputBinding.inflate(inflater, container, false)
        // initData must run before initView, which reads the parsed fields to choose the layout
        // and the initial state.
        initData()
        initView()
        initBack()
        return binding.root
    }

    private fun initData() {
        // When arguments is null, every field keeps its declared default.
        arguments?.apply {
            title = getString(ARG_TITLE)
            singleLine = getBoolean(ARG_SINGLE_LINE, true)
            maxWords = getInt(ARG_MAX_WORDS, 100)
            minWords = getInt(ARG_MIN_WORDS, 0)
            tip = getString(ARG_TIP, "")
            hint = getString(ARG_HINT, "")
            defaultText = getString(ARG_DEFAULT_TEXT, "")
            // Truncates the default to fit the limit; with maxWords 10 and a 15-character default,
            // the first 10 characters are kept.
            if (defaultText!!.length > maxWords) {
                defaultText = defaultText!!.substring(0, maxWords)
            }
            // A missing or unknown category becomes Simple.
            special = SpecialCategory.parseValue(
                getString(
                    ARG_IS_SPECIAL,
                    SpecialCategory.Simple.value
                )
            )
            sensitiveCheck = getBoolean(ARG_SENSITIVE_CHECK, true)
            memoNameSet = getBoolean(ARG_MEMO_NAME_SET, true)
        }
    }

    private fun initView() {
        binding.topBar.apply {
            setMiddleText(title)
            // Save starts disabled; only a passed check, a multi-line edit or the initial state
            // below enables it.
            setRightEnabled(false)
            // Goes through popBackStack so the unsaved-change dialog also applies to the top bar's
            // back button.
            setLeftAction {
                KeyboardUtils.hideSoftInput(requireActivity())
                popBackStack()
            }
        }
        // Seeded before the field is filled; the watchers overwrite it on later changes.
        viewModel.inputText.value = defaultText
        if (singleLine) {
            binding.clSingle.visibility = View.VISIBLE
            binding.llMulti.visibility = View.GONE
            setUpSingleLayout()
            init(binding.etSingle)
            // Runs after init's setText, so it replaces the Default state set by the first watcher
            // callback. A MemoName with memoNameSet false starts as Succeed, which enables save at
            // once.
            val state = when (special) {
                SpecialCategory.MemoName -> {
                    if (!memoNameSet) { //算成功态
                        IconState.Succeed
                    } else if (defaultText.isNullOrEmpty()) {
                        IconState.Empty
                    } else {
                        IconState.Default
                    }

                }
                else -> {
                    if (defaultText.isNullOrEmpty()) {
                        IconState.Empty
                    } else {
                        IconState.Default
                    }
                }
            }
            setSingleIconState(state)
        } else {
            binding.clSingle.visibility = View.GONE
            binding.llMulti.visibility = View.VISIBLE
            setUpMultiLayout()
            init(binding.etMulti)
        }
        // Shows the argument tip in the normal colour.
        showTip(tip)
    }

    private fun initBack() {
        // Registered with the view lifecycle owner, so the callback goes away with the view; a
        // system back press takes the same path as the top bar.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popBackStack()
                }
            })
    }

    private fun popBackStack() {
        // The dialog appears only when save is enabled and the user has edited. Save runs done on
        // the current input; quit pops without saving.
        if (binding.topBar.getRightEnabled() && contentChanged) {
            DialogUtils.showEditBackCheckDialog(this, { dialog ->
                done(viewModel.inputText.value)
                dialog.dismiss()
            }, {
                findNavController().popBackStack()
            })
        } else {
            findNavController().popBackStack()
        }
    }

    private fun setUpSingleLayout() {
        binding.etSingle.apply {
            // The LengthFilter stops typing past maxWords, so the single-line field needs none of
            // the multi-line trimming.
            filters = arrayOf(InputFilter.LengthFilter(maxWords))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Cancelling first keeps a check on earlier text from setting Succeed for text
                    // that is no longer there; resetting to Default disables save until the new
                    // text passes.
                    job?.cancel()
                    setSingleIconState(IconState.Default)
                    showTip(tip)
                    val text = s ?: ""
                    updateLimit(text.length)
                    viewModel.inputText.value = text.toString()
                    // The first callback comes from init's setText(defaultText), so it is neither
                    // counted as a change nor checked.
                    if (!initContent) {
                        initContent = true
                    } else {
                        contentChanged = true
                        // Whitespace-only input such as "   " shows an error tip and leaves the
                        // icon at Default, so save stays disabled.
                        if (text.isEmpty()) {
                            setSingleIconState(IconState.Empty)
                        } else if (text.trim().isEmpty()) {
                            //纯空格
                            if (special == SpecialCategory.IDEdit) {
                                showTip(getString(R.string.edit_id_special), true)
                            } else {
                                showTip(getString(R.string.edit_illegal), true)
                            }
                        } else {
                            // With sensitiveCheck off, any non-blank edit enables save without a
                            // check.
                            if (sensitiveCheck) {
                                startCheck(text.toString())
                            } else {
                                binding.topBar.setRightEnabled(true)
                            }
                        }
                    }
                }
            })
        }
        binding.topBar.apply {
            // Also reached from the keyboard's done action in init.
            setRightAction(this@TextEditFragment::actionDone)
        }
        binding.tvSingleClear.setOnClickListener {
            // The resulting empty text reaches the watcher and switches to the Empty state.
            binding.etSingle.setText("")
        }
    }

    /**
     * Hides the keyboard, then for IDEdit asks for confirmation in ModifyIdCheckDialog before done
     * runs; other categories call done directly with the input the watchers keep in the view
     * model.
     */
    @SingleClick
    fun actionDone() {
        KeyboardUtils.hideSoftInput(binding.etSingle)
        if (special == SpecialCategory.IDEdit) {
            ModifyIdCheckDialog(viewModel.inputText.value ?: "", { dialog ->
                done(viewModel.inputText.value)
                dialog.dismiss()
            }, { dialog ->
                dialog.dismiss()
            }).show(childFragmentManager, "")
        } else {
            done(viewModel.inputText.value)
        }
    }

    private fun setUpMultiLayout() {
        binding.etMulti.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Over the limit, one character is removed: the one before a collapsed caret
                // inside the text, otherwise the last one. With maxWords 5, "abcdef" and the caret
                // at 3, the result is "ab" + "def" = "abdef". setText runs this watcher again, so
                // text that is still too long loses one more character on each pass.
                val start = binding.etMulti.selectionStart
                val end = binding.etMulti.selectionEnd
                val text = s ?: ""
                if (text.length > maxWords) {
                    val inputText =
                        if (start == end && start < text.length && start >= 1) text.subSequence(
                            0,
                            start - 1
                        )
                            .toString() + text.subSequence(
                            start, text.length
                        ).toString() else text.subSequence(0, text.length - 1).toString()
                    binding.etMulti.setText(inputText)
                    // After the trim the caret moves to the end.
                    Selection.setSelection(
                        binding.etMulti.text,
                        binding.etMulti.text.length
                    )
                    // failAlert shakes the counter to show the input was refused.
                    updateLimit(binding.etMulti.text.length, true)
                } else {
                    updateLimit(text.length)
                    // Multi-line has no async check, so any real edit enables save directly.
                    if (!initContent) {
                        initContent = true
                    } else {
                        contentChanged = true
                        binding.topBar.setRightEnabled(true)
                    }
                    //输入完需要计算行数
                    if (binding.etMulti.lineCount > maxLine) {
                        // Same one-character removal as above, used when the text wraps or breaks
                        // past 10 lines.
                        val inputText =
                            if (start == end && start < text.length && start >= 1) text.subSequence(
                                0,
                                start - 1
                            )
                                .toString() + text.subSequence(
                                start, text.length
                            ).toString() else text.subSequence(0, text.length - 1).toString()
                        binding.etMulti.setText(inputText)
                        Selection.setSelection(
                            binding.etMulti.text,
                            binding.etMulti.text.length
                        )
                        ToastUtils.normal(
                            requireContext(), getString(R.string.edit_bio_limit10)
                        )
                    } else {
                        // inputText changes only for text within both caps; after a trim, the
                        // callback that setText triggers stores the shortened text.
                        showTip("")
                        viewModel.inputText.value = binding.etMulti.text.toString()
                    }
                }
            }
        })

        binding.topBar.apply {
            // Multi-line save has no ID confirmation and calls done directly.
            setRightAction @SingleClick {
                KeyboardUtils.hideSoftInput(binding.etMulti)
                done(viewModel.inputText.value)
            }
        }
    }

    private fun init(editText: EditText) {
        editText.apply {
            // Triggers the first watcher callback, which initContent absorbs.
            setText(defaultText)
            setHint(this@TextEditFragment.hint)
            // requestFocus runs before the focus listener is set, so this first focus does not go
            // through it.
            requestFocus()
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    KeyboardUtils.showSoftInput(v)
                } else {
                    activity?.let {
                        KeyboardUtils.hideSoftInput(it)
                    }
                }
            }
            // Keyboard done acts only while save is enabled, so it follows the same rules as the
            // button; returning true consumes the action.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && binding.topBar.getRightEnabled()) {
                    actionDone()
                    true
                } else {
                    false
                }
            }
        }
    }

    @NetworkCheck
    private fun done(text: String?) {
        // Drops the call while an earlier request is still running.
        if (isDoingAction) return
        val trimmedText = text?.trim() ?: ""
        // An unchanged trimmed value just leaves; " Tom " against the default "Tom" trims to "Tom"
        // and pops. MemoName skips this so the old memo can be saved again.
        if (special != SpecialCategory.MemoName) {
            //备注可以设置成原来的
            if (trimmedText == defaultText) {
                findNavController().popBackStack()
                return
            }
        }
        // An ID equal to the hint also leaves without running the action.
        if (special == SpecialCategory.IDEdit) {
            if (trimmedText == hint) {
                findNavController().popBackStack()
                return
            }
        }
        // With no doAction set, returns before showing loading or setting the guard.
        val action = viewModel.doAction ?: return
        isDoingAction = true
        showLoading(0L)
        lifecycleScope.launch(Dispatchers.IO) {
            // Repeats the check before submitting; a failure shows the illegal tip, clears the
            // guard and stops without running the action.
            if (sensitiveCheck) {
                //敏感检测
                val result = viewModel.checkIllegal(trimmedText, special)
                if (!result) {
                    withContext(Dispatchers.Main) {
                        setIllegal()
                    }
                    isDoingAction = false
                    withContext(Dispatchers.Main) {
                        hideLoading()
                    }
                    return@launch
                }
            }

            // Runs the action with the trimmed text; success pops the screen, failure shows a
            // toast.
            val actionResult = action(trimmedText)
            withContext(Dispatchers.Main) {
                doActionResult(actionResult)
            }
            isDoingAction = false
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Single-line shows "count/max". Multi-line colours the count with m2 once it reaches the
     * limit, so "100/100" has "100" coloured while "99/100" stays plain.
     */
    private fun updateLimit(count: Int, failAlert: Boolean = false) {
        if (singleLine) {
            binding.tvSingleLimit.text = "$count/$maxWords"
            if (failAlert) {
                shake(binding.tvSingleLimit)
            }
        } else {
            val span = SpannableStringBuilder("$count")
            if (count >= maxWords) {
                span.setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.m2)),
                    0,
                    span.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            span.append("/$maxWords")
            binding.tvMultiLimit.text = span
            if (failAlert) {
                shake(binding.tvMultiLimit)
            }
        }

    }

    private fun shake(tv: View) {
        // 8px horizontal shift cycled twice over 300ms; clearAnimation first so repeated shakes
        // restart from rest.
        val shake = TranslateAnimation(0f, 8f, 0f, 0f)
        shake.interpolator = CycleInterpolator(2f)
        shake.duration = 300
        tv.clearAnimation()
        tv.startAnimation(shake)
    }

    /**
     * Error tips use m3 and normal ones m2_1; txt defaults to the edit_illegal string when
     * omitted.
     */
    private fun showTip(txt: String = getString(R.string.edit_illegal), isError: Boolean = false) {
        if (singleLine) {
            if (isError) {
                binding.tvSingleTip.setTextColor(ColorUtils.getColor(R.color.m3))
            } else {
                binding.tvSingleTip.setTextColor(ColorUtils.getColor(R.color.m2_1))
            }
            binding.tvSingleTip.text = txt
        } else {
            if (isError) {
                binding.tvMultiTip.setTextColor(ColorUtils.getColor(R.color.m3))
            } else {
                binding.tvMultiTip.setTextColor(ColorUtils.getColor(R.color.m2_1))
            }
            binding.tvMultiTip.text = txt
        }
    }

    private fun startCheck(content: String) {
        // Debounce: afterTextChanged cancels the pending check on each edit before calling this, so
        // only text left unchanged for 500ms is checked. Fast typing of "abc" gives one check with "abc".
        job = lifecycleScope.launch {
            //500ms 后再查询
            delay(500)
            checkText(content)
        }
    }

    private fun checkText(content: String) {
        // Runs on the main thread after the delay and reads the live field. Empty text gives
        // Empty, and the unchanged default gives Default, since there is nothing to save.
        if (binding.etSingle.text.isNullOrEmpty()) {
            setSingleIconState(IconState.Empty)
            return
        }
        if (content == defaultText) {
            setSingleIconState(IconState.Default)
            return
        }
        // Non-ID text shorter than minWords stays at Default with no request; IDEdit skips this
        // length check.
        if (special != SpecialCategory.IDEdit && binding.etSingle.text.length < minWords) {
            setSingleIconState(IconState.Default)
            return
        } else {
            setSingleIconState(IconState.Loading)
        }
        if (special == SpecialCategory.IDEdit) {
            // ID 查询
            if (content == hint) {
                setSingleIconState(IconState.Default)
                return
            }
            // This launch is stored in job, so a later edit cancels it.
            job = lifecycleScope.launch(Dispatchers.IO) {
                val error = viewModel.checkDisplayIdValidation(content)
                withContext(Dispatchers.Main) {
                    refreshIdUi(error)
                }
            }
        } else {
            job = lifecycleScope.launch(Dispatchers.IO) {
                // GroupName allows emoji; other categories fail on any emoji found.
                val hasEmoji = if (special == SpecialCategory.GroupName) {
                    //群组名称允许输入emoji
                    false
                } else {
                    containsEmoji(content)
                }
                // With no network the coroutine returns and leaves the state at Loading, so save
                // stays disabled until the next edit.
                if (!Utils.checkNetwork(false)) return@launch
                val isLegal = viewModel.checkIllegal(content, special)
                // Passes only when the view model accepts the text and no emoji was found; emoji
                // get the edit_illegal tip and other failures get edite_infeasible.
                val ok = isLegal && (hasEmoji == false)
                withContext(Dispatchers.Main) {
                    if (ok) {
                        setSingleIconState(IconState.Succeed)
                    } else {
                        setIllegal(hasEmoji)
                    }
                }
            }
        }
    }

    /**
     * OK enables save; each listed error keeps Default and shows its own error tip, and any other
     * value only sets Default.
     */
    private fun refreshIdUi(error: IDError) {
        when (error) {
            IDError.OK -> {
                setSingleIconState(IconState.Succeed)
            }
            IDError.TooShort -> {
                setSingleIconState(IconState.Default)
                showTip(getString(R.string.edit_id_limit), true)
            }
            IDError.DoubleUnderline -> {
                setSingleIconState(IconState.Default)
                showTip(getString(R.string.edit_id_underscore), true)
            }
            IDError.WrongForm -> {
                setSingleIconState(IconState.Default)
                showTip(getString(R.string.edit_id_special), true)
            }
            IDError.Illegal -> {
                setSingleIconState(IconState.Default)
                showTip(getString(R.string.edite_infeasible), true)
            }
            IDError.Duplicated -> {
                setSingleIconState(IconState.Default)
                showTip(getString(R.string.edit_id_occupied), true)
            }
            else -> {
                setSingleIconState(IconState.Default)
            }
        }
    }

    /**
     * setSingleIconState does nothing in multi-line mode, so this branch disables save directly.
     */
    private fun setIllegal(containsEmoji: Boolean = false) {
        if (singleLine) {
            if (containsEmoji) {
                showTip(getString(R.string.edit_illegal), true)
            } else {
                showTip(getString(R.string.edite_infeasible), true)
            }
            setSingleIconState(IconState.Default)
        } else {
            showTip(getString(R.string.edite_infeasible), true)
            binding.topBar.setRightEnabled(false)
        }
    }

    private fun setSingleIconState(state: IconState) {
        // Multi-line mode enables save by itself, so this state only applies to the single-line
        // field.
        if (!singleLine) return
        iconState = state
        when (state) {
            IconState.Loading -> {
                binding.tvSingleLimit.visibility = View.VISIBLE
                binding.tvSingleClear.visibility = View.VISIBLE
                binding.topBar.setRightEnabled(false)
            }
            IconState.Succeed -> {
                binding.tvSingleLimit.visibility = View.VISIBLE
                binding.tvSingleClear.visibility = View.VISIBLE
                binding.topBar.setRightEnabled(true)
            }
            IconState.Default -> {
                binding.tvSingleLimit.visibility = View.VISIBLE
                binding.tvSingleClear.visibility = View.VISIBLE
                binding.topBar.setRightEnabled(false)
            }
            // Empty hides the counter and clear button; only MemoName may be saved empty, which
            // clears the memo.
            IconState.Empty -> {
                binding.tvSingleLimit.visibility = View.GONE
                binding.tvSingleClear.visibility = View.GONE
                //备注可以直接清空
                binding.topBar.setRightEnabled(special == SpecialCategory.MemoName)
            }
            else -> {}
        }
    }

    private fun doActionResult(result: Result<String>) {
        // Success closes the screen; on failure the user stays and can edit again.
        result.onSuccess {
            findNavController().popBackStack()
        }.onFailure {
            ToastUtils.normal(requireContext(), getString(R.string.edit_illegal))
        }
    }

}

/**
 * Shared back-check dialog that cannot be dismissed by tapping outside. Each callback receives the
 * dialog; the caller in popBackStack dismisses it after saving and pops the screen on quit.
 */
fun DialogUtils.showEditBackCheckDialog(
    fragment: Fragment,
    onPositiveClick: (DialogFragment) -> Unit,
    onNegativeClick: (DialogFragment) -> Unit
) {
    this.showCommonDialog(
        fm = fragment.childFragmentManager,
        iconText = "✍🏻",
        title = fragment.getString(R.string.edit_check_popup),
        buttonContent = fragment.getString(R.string.common_save),
        cancelContent = fragment.getString(R.string.edit_check_quit),
        onClickButton = onPositiveClick,
        onClickCancel = onNegativeClick,
        outsideCancelable = false
    )
}
