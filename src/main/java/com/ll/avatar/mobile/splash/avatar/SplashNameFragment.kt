/*
 * Shows a nickname screen for the avatar chosen earlier and submits the name before moving on to
 * the home screen. The name, the selected avatar and the validation state live in the
 * activity-scoped view model, and this fragment mirrors them both ways. Typing pushes text into
 * the model, and model observers write the text back, update the counter and buttons, and set the
 * check-state views. Submitting commits the nickname, then initializes the user, then navigates
 * away. A soft-keyboard listener, registered in onCreateView and removed in onDestroyView,
 * animates the bottom block's margin so it stays above the keyboard.
 */
package com.ll.avatar.mobile.splash.avatar

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.SplashNameFragmentBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.SplashAvatar
import com.ll.avatar.mobile.utils.AdjustReport
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.avatar.ui.utils.dp2pix
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Desc : 设置名字
 */
class SplashNameFragment : Fragment(), KeyboardUtils.OnSoftInputChangedListener {

    /**
     * Assigned in onCreateView before initView runs, because initView and every listener and
     * observer it installs read views through this binding.
     */
    private var binding: SplashNameFragmentBinding by AutoClearedValue()
    /**
     * Scoped to the activity, so the selected avatar, input name and check state are shared with
     * the other fragments in the same activity.
     */
    private val viewModel: SplashAvatarViewModel by activityViewModels()

    private var job: Job? = null
    /**
     * Holds the running submission so clickedBegin can refuse to start a second one while the
     * first is still active.
     */
    private var submitJob:Job? = null

    /**
     * Gap in dp kept between the keyboard's top and the bottom block. It is converted to pixels
     * with dp2pix each time it is used.
     */
    private val layoutPrivacyMarginSoftInput = 40
    private val translationAnimationDuration = 200L
    private val duration = 1000L
    private var initTime = 0L

    /**
     * Saves only the selected avatar, under the key that onViewStateRestored reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.selectedAvatarData.value?.let {
            outState.putParcelable("selectedAvatarData", it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores by id through selectAvatar, so the view model must be able to find that avatar
        // again from its own data.
        savedInstanceState?.getParcelable<SplashAvatar>("selectedAvatarData")?.let {
            viewModel.selectAvatar(it.id)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SplashNameFragmentBinding.inflate(inflater, container, false)
        // Runs on every view creation, before initView attaches the observers that copy the
        // generated name into the text field.
        viewModel.generateRandomName()
        initView()
        // Routes system back through the back button's click handler, so the keyboard is hidden
        // before the pop. The callback is bound to the view lifecycle, so it is removed when the
        // view goes away.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            binding.btnBack.performClick()
        }
        //监听软键盘
        activity?.window?.apply {
            // Paired with the unregister call in onDestroyView, so the listener is active only
            // while this view exists.
            KeyboardUtils.registerSoftInputChangedListener(this, this@SplashNameFragment)
        }
        return binding.root
    }

    override fun onDestroyView() {
        activity?.window?.apply {
            KeyboardUtils.unregisterSoftInputChangedListener(this)
        }
        super.onDestroyView()
    }

    // 监听软键盘高度
    override fun onSoftInputChanged(height: Int) {
        LoggerUtil.debug(TAG, "onSoftInputChanged height:$height")
        layoutTransAnimation(height)
    }

    private fun initView() {
        initTime = System.currentTimeMillis()
        binding.statusBar.layoutParams.height = BarUtils.getStatusBarHeight()
        binding.btnBack.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                hideSoftInput()
                findNavController().popBackStack()
            }
        })

        // Clears the name only in the view model. The inputNameData observer then empties the
        // field because the two no longer match.
        binding.layoutClear.setOnClickListener {
            viewModel.setInputName("")
            KeyboardUtils.showSoftInput(binding.edtName)
        }

        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit goes to the view model. When the observer receives the same text back, it
            // skips setText, so the watcher does not fire again in a loop.
            override fun afterTextChanged(s: Editable?) {
                val name = s?.toString() ?: ""
                LoggerUtil.debug(TAG, "doAfterTextChanged name=$name")
                viewModel.setInputName(name)
            }
        })

        binding.content.setOnClickListener {
            hideSoftInput()
        }
        binding.btnSubmit.setOnClickListener {
            clickedBegin()
        }

        // Posted with a 100 ms delay, after which the bottom margin is set to two fifths of the
        // screen height, for example 960 px on a 2400 px screen. layoutTransAnimation returns to
        // this same value when the keyboard closes.
        binding.layoutBottom.postDelayed({
            val screenHeight = ScreenUtils.getScreenHeight()
            val params = binding.layoutBottom.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin= screenHeight * 2 / 5
            binding.layoutBottom.layoutParams = params
        }, 100)

        viewModel.selectedAvatarData.observe(viewLifecycleOwner) {
            val avatar = it?.avatar
            Glide.with(requireContext())
                .load(avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.headImg)
        }

        // Only model values that differ from the field, such as the clear action or a generated
        // name, are written into it, with the cursor moved to the end. Whitespace-only text such
        // as "   " shows the clear button but disables submit and hides the counter.
        viewModel.inputNameData.observe(viewLifecycleOwner) { name ->
            val isEqual = name == binding.edtName.text.toString()
            if (!isEqual) {
                binding.edtName.run {
                    setText(name)
                    setSelection(name?.length ?: 0)
                }
            }
            binding.layoutClear.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.btnSubmit.isEnabled = !(name.isNullOrBlank())
            binding.tvLimit.visibility = if (name.isNullOrBlank()) View.GONE else View.VISIBLE
            // Shows the raw length, spaces included, against 15, for example "7/15".
            binding.tvLimit.text = "${name?.length ?: 0}/15"
        }

        viewModel.inputStateData.observe(viewLifecycleOwner) {
            setCheckState(it)
        }
    }

    /**
     * 点击开始旅程按钮
     */
    @SingleClick
    @NetworkCheck
    private fun clickedBegin() {
        // A second tap while the commit or initialization is still running is ignored.
        if(submitJob?.isActive==true)return
        // The trimmed text is submitted, so leading and trailing spaces never reach
        // commitNickName.
        val name = binding.edtName.text.trim().toString()
        submitJob = lifecycleScope.launch(Dispatchers.Default) {
            val ctx = context?:return@launch
            // Both calls run in order off the main thread. initialUser runs even when the nickname
            // commit failed.
            val commitNicknameResult = viewModel.commitNickName(name)
            val initResult = viewModel.initialUser(ctx)
            // Moving on requires both results to succeed. Otherwise only the first failure found
            // decides the toast.
            if (commitNicknameResult.isSuccess && initResult.isSuccess) {
                AvatarAnalytics.instance().onEvent("funnel", mapOf("action_type" to "set_username"))
                AdjustReport.report(AdjustReport.Companion.AdjustEvent.CompleteDressup1, "")
                // Safe to call from the Default dispatcher because goToMainPage switches to Main
                // for its view and navigation work.
                goToMainPage()

            } else {
                withContext(Dispatchers.Main) {
                    // The nickname failure, or else the initialization failure, produces a toast; a
                    // message containing "http call" is shown as a network error, anything else as
                    // an initialization failure.
                    (commitNicknameResult.exceptionOrNull() ?: initResult.exceptionOrNull())?.run {
                        // A failure with no localized message shows no toast at all.
                        localizedMessage?.also {
                            context?.let { ctx ->
                                if (it.contains("http call")) {
                                    ToastUtils.normal(
                                        ctx,
                                        getString(R.string.common_no_network)
                                    )
                                } else {
                                    ToastUtils.fail(
                                        ctx,
                                        getString(R.string.loadpage_toast_initialization_failed)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    //去主页面
    fun goToMainPage() {
        AvatarAnalytics.instance().onEvent("funnel", mapOf("action_type" to "enter_home_page"))
        // Keyboard hiding, the flow signal and navigation all need the main thread, and they run
        // in this order so the signal is sent before the destination changes.
        lifecycleScope.launch(Dispatchers.Main) {
            hideSoftInput()
            LoginModule.get().createRoleFlow.tryEmit(true)
            LoggerUtil.info(TAG, "createRoleFlow true")
            findNavController().navigate(R.id.create_role_to_single_home)
        }
    }

    // 隐藏软键盘
    fun hideSoftInput() {
        // With no attached activity nothing happens, and the field keeps its focus.
        activity?.run {
            binding.edtName.clearFocus()
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun startCheck(txt: String) {
        job?.cancel()
        job = lifecycleScope.launch(Dispatchers.Default) {
            delay(duration)
            val result = viewModel.checkNickname(txt)
            result?.let {
                withContext(Dispatchers.Main) {
                    context?.let { ctx ->
                        ToastUtils.normal(ctx, getString(R.string.common_no_network))
                    }
                }
            }
        }
    }

    /**
     * Maps each check state onto the status container, the icon and the tip text. Each branch sets
     * every view it cares about, except load, which only shows the container and leaves the icon
     * and tip from the previous state.
     */
    private fun setCheckState(state: CheckState) {
        when (state) {
            CheckState.succeed -> {
                binding.layoutState.visibility = View.VISIBLE
                binding.stateIcon.run {
                    clearAnimation()
                    text = getString(R.string.svg_confirm)
                    visibility = View.VISIBLE
                }
                binding.errorTips.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.edite_name_feasible)
                }
            }

            // illegal shows edite_infeasible, while requirementNotMet shows edit_illegal, the same
            // text used for small.
            CheckState.illegal, CheckState.requirementNotMet -> {
                binding.layoutState.visibility = View.VISIBLE
                binding.stateIcon.run {
                    clearAnimation()
                    visibility = View.GONE
                }
                binding.errorTips.run {
                    visibility = View.VISIBLE
                    text = getString(
                        if (state == CheckState.illegal) {
                            R.string.edite_infeasible
                        } else {
                            R.string.edit_illegal
                        }
                    )
                }
            }

            CheckState.load -> {
                binding.layoutState.visibility = View.VISIBLE
            }

            CheckState.small -> {
                binding.layoutState.visibility = View.VISIBLE
                binding.stateIcon.run {
                    clearAnimation()
                    visibility = View.GONE
                }
                binding.errorTips.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.edit_illegal)
                }
            }

            // Hides the whole status area, which is the state for an empty field.
            CheckState.empty -> {
                binding.stateIcon.clearAnimation()
                binding.layoutState.visibility = View.GONE
                binding.errorTips.visibility = View.GONE
            }
        }
    }

    /**
     * Runs through Main.immediate, so when called on the main thread the layout work starts
     * without waiting for a dispatch. It returns early once the fragment has no context.
     */
    private fun layoutTransAnimation(keyboardHeight: Int) :Job{
        return lifecycleScope.launch (Dispatchers.Main.immediate){
            val ctx = context ?:return@launch
            val param = binding.layoutBottom.layoutParams as ConstraintLayout.LayoutParams
            val screenHeight = ScreenUtils.getScreenHeight()
            val currentMarginBottom = param.bottomMargin
            if (keyboardHeight > 0) {
                // Raises the block only when the keyboard would come within the gap. For example,
                // with a margin of 960, a keyboard of 900 and a gap of 120 px, 60 is less than
                // 120, so the margin animates to 1020. A 700 px keyboard leaves 260 px, so nothing
                // moves.
                if ((currentMarginBottom - keyboardHeight) < layoutPrivacyMarginSoftInput.dp2pix(ctx)) {
                    ValueAnimator.ofInt(
                        param.bottomMargin,
                        keyboardHeight + layoutPrivacyMarginSoftInput.dp2pix(ctx)
                    ).run {
                        duration = translationAnimationDuration
                        addUpdateListener { animator ->
                            try {
                                // The same LayoutParams object is mutated and reassigned on each
                                // frame, because reassigning it triggers a new layout pass.
                                param.bottomMargin = animator.animatedValue as Int
                                binding.layoutBottom.layoutParams = param
                            } catch (e: Exception) {
                                // Cancellations are not logged, while any other error during a
                                // frame update is logged and the animation goes on.
                                if (e !is CancellationException) {
                                    LoggerUtil.error("layoutTransAnimation", e)
                                }
                            }
                        }
                        start()
                    }

                }
            } else {
                // Keyboard closed: animate back to the resting margin that initView set, two
                // fifths of the screen height. No animation runs if the margin is already there.
                val screenBottomStatusHeight=screenHeight * 2 / 5
                if (currentMarginBottom != screenBottomStatusHeight) {
                    ValueAnimator.ofInt(currentMarginBottom, screenBottomStatusHeight).run {
                        duration = translationAnimationDuration
                        addUpdateListener { animator ->
                            try {
                                param.bottomMargin = animator.animatedValue as Int
                                binding.layoutBottom.layoutParams = param
                            } catch (e: Exception) {
                                if (e !is CancellationException) {
                                    LoggerUtil.error("layoutTransAnimation", e)
                                }
                            }
                        }
                        start()
                    }

                }
            }
        }

    }

    companion object {
        private const val TAG = "SplashNameFragment"
    }
}
