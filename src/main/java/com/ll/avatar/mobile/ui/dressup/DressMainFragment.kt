/*
 * Hosts the dress-up screen: a Unity avatar view sits above tabbed outfit and face pickers, with a
 * save button and a fullscreen toggle. onCreateView runs setup in a fixed order. It assigns the
 * binding and the surface helper first, then sets up Unity, the data observers and the views, all
 * of which read the binding. Selection changes pass through the activity-scoped DressViewModel: an
 * item posted to showLoadingData starts a loading overlay and a 10-second timeout job, and each
 * emission of LuaModule's dressListFlow updates the selection and cancels that job. The isSaving
 * flag stops that flow from hiding the overlay while saveAll waits for the save and the finish
 * signal. A back press first leaves fullscreen, then offers to save unsaved changes.
 */
package com.ll.avatar.mobile.ui.dressup

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.galnotra.avatar.unity.models.Stage
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentDressMainBinding
import com.ll.avatar.mobile.ui.common.OnBackPressedInterceptor
import com.ll.avatar.mobile.ui.dressup.dress.MainTabPagerAdapter
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.ui.dressup.view.DressNavigationBar
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * onBackPressed returns true when this fragment handled the press itself, and false when the
 * caller should go back.
 */
class DressMainFragment : Fragment(), OnBackPressedInterceptor {
    /**
     * Both delegated properties are assigned in onCreateView, so they may only be read by code
     * that runs after that point.
     */
    private var binding by AutoClearedValue<FragmentDressMainBinding>()
    private var mUnitySurfaceHelper by AutoClearedValue<UnitySurfaceHelper>()
    internal val TAG = "DressMainFragment"
    private val dressRepository = LuaModule.get().dressRepository
    /**
     * Becomes true only when the enter animation ends and false only when the exit animation ends;
     * the zoom button and back handling both branch on it.
     */
    private var fullScreenState = false
    internal val dressViewModel: DressViewModel by activityViewModels()
    /**
     * Non-null while a loading timeout is pending; changingDress reads whether it is still active.
     */
    private var timeOutJob: Job? = null
    /**
     * While true, dressListFlow emissions leave the save overlay showing.
     */
    internal var isSaving = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentDressMainBinding.inflate(inflater, container, false)
        mUnitySurfaceHelper = UnitySurfaceHelper(viewLifecycleOwner, requireContext(), "DressMainFragment", 10)
        // Order matters: initUnity and initData both read the binding and the helper assigned just
        // above.
        initUnity()
        initData()
        initView()
        return binding.root
    }

    private fun initUnity() {
        // When the hub map is not Loaded, the container's existing views are removed before the
        // helper sets it up.
        if (LuaModule.get().hubStateFlow.value != LuaModule.LocalMapState.Loaded) {
            binding.unityContainer.removeAllViews()
        }
        // The suspend block switches Unity to the Outfit stage. It then either replays the
        // modified selection and marks the UI as modified, or resets everything when nothing was
        // changed.
        mUnitySurfaceHelper.setUp(binding.unityContainer, binding.unityLoadingContainer, suspend {
            LuaModule.get().changeStage(Stage.Outfit)
            if (dressViewModel.resourceItemSelectModified()) {
                dressViewModel.uiModifiedData.postValue(true)
                dressViewModel.sendSelectedItem()
            } else {
                dressViewModel.resetAll()
            }
        })
    }

    private fun initData() {
        isSaving = false
        viewLifecycleOwner.lifecycleScope.launch {
            // Each list from Lua updates the selected items. The current resource selection
            // changes only while a timeout job is active, meaning a change is pending. The timeout
            // is then cancelled, and the overlay is hidden unless a save is running.
            LuaModule.get().dressListFlow.collect { list ->
                dressViewModel.updateDressSelected(list)
                if (changingDress()) {
                    dressViewModel.updateCurResourceSelectedItem(list)
                }
                cancelTimeOutJob()
                if (!isSaving) {
                    hideLoading()
                }
            }
        }
        // Highlights or dims the submit button according to whether there are unsaved changes.
        dressViewModel.uiModifiedData.observe(viewLifecycleOwner, this::updateUIButton)
        dressViewModel.showLoadingData.observe(viewLifecycleOwner) {
            // onStop and onDestroy post null to clear this value, so only a real item starts the
            // overlay and the timeout.
            if (it != null) {
                showLoading(100L)
                startTimeOutJob(it)
            }
        }
    }

    /**
     * true gives m1 text on the ripple background; false gives a2 text on bg_t5_r14.
     */
    private fun updateUIButton(modified: Boolean) {
        if (modified) {
            binding.submitText.setTextColor(resources.getColor(R.color.m1))
            binding.submitButton.setBackgroundResource(R.drawable.ripple_round_t1)
        } else {
            binding.submitText.setTextColor(resources.getColor(R.color.a2))
            binding.submitButton.setBackgroundResource(R.drawable.bg_t5_r14)
        }
    }

    private fun initView() {
        initTopView()
        initTabs()
        initTabState()
        initZoom()
    }

    private fun initZoom() {
        // The click toggles according to fullScreenState; exceptions are logged instead of
        // crashing the click.
        binding.zoomButton.setOnClickListener {
            try {
                if (fullScreenState) {
                    exitFullScreen()
                } else {
                    enterFullScreen()
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "initZoom: ", e)
            }
        }
    }

    private fun exitFullScreen() {
        // Animates the bottom margin from minus the panel height back to 0 over 300 ms, sliding
        // the panel back up; for a 600 px panel the margin runs from -600 to 0.
        val bottomContainerAnimator =
            ValueAnimator.ofInt(-binding.bottomContainer.height, 0).apply {
                duration = 300
                interpolator = PathInterpolatorCompat.create(0.2f, 0.0f, 0.3f, 1.0f)
                addUpdateListener { animation ->
                    try {
                        binding.bottomContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomMargin = animation.animatedValue as Int
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    // The state flips and the navigation bar reappears only at the end, so during
                    // the 300 ms fullScreenState still reads true.
                    override fun onAnimationEnd(p0: Animator) {
                        try {
                            fullScreenState = false
                            binding.dressNavigationBar.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            // ignore
                        }
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }

                })
            }
        bottomContainerAnimator.start()
        binding.clBack.visibility = View.VISIBLE
        binding.submitButton.visibility = View.VISIBLE
        binding.zoomButton.text = getString(R.string.svg_fullscreen)
        // Restores the Unity stage that matches the active tab: Outfit for DRESS, Face for any
        // other state.
        if (binding.dressNavigationBar.currentState == DressNavigationBar.TabState.DRESS) {
            LuaModule.get().changeStage(Stage.Outfit)
        } else {
            LuaModule.get().changeStage(Stage.Face)
        }
    }

    private fun enterFullScreen() {
        val bottomContainerAnimator =
            ValueAnimator.ofInt(0, -binding.bottomContainer.height).apply {
                duration = 300
                interpolator = PathInterpolatorCompat.create(0.2f, 0.0f, 0.3f, 1.0f)
                addUpdateListener { animation ->
                    try {
                        binding.bottomContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomMargin = animation.animatedValue as Int
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        fullScreenState = true
                        // The Avatar stage is requested once when the animation starts and again
                        // when it ends.
                        LuaModule.get().changeStage(Stage.Avatar)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }

                })
            }
        bottomContainerAnimator.start()
        // The controls are hidden at once, not after the animation.
        binding.dressNavigationBar.visibility = View.GONE
        binding.clBack.visibility = View.GONE
        binding.submitButton.visibility = View.GONE
        binding.zoomButton.text = getString(R.string.svg_halfscreen)
        LuaModule.get().changeStage(Stage.Avatar)
    }

    private fun initTabState() {
        // Tab taps go through the view model; the stageData observer below swaps the containers
        // and the Unity stage.
        binding.dressNavigationBar.setOnStateChangeListener {
            dressViewModel.switchStage(it)
        }
        binding.dressNavigationBar.setDefaultState(DressNavigationBar.TabState.DRESS)
        // States other than DRESS and FACE are ignored.
        dressViewModel.stageData.observe(viewLifecycleOwner) {
            when (it) {
                DressNavigationBar.TabState.DRESS -> {
                    showDressContainer()
                    LuaModule.get().changeStage(Stage.Outfit)
                }

                DressNavigationBar.TabState.FACE -> {
                    showFaceContainer()
                    LuaModule.get().changeStage(Stage.Face)
                }

                else -> {}
            }
        }
    }

    private fun showFaceContainer() {
        // INVISIBLE rather than GONE keeps the hidden container's layout space.
        binding.dressContainer.visibility = View.INVISIBLE
        binding.faceContainer.visibility = View.VISIBLE
    }

    private fun showDressContainer() {
        binding.dressContainer.visibility = View.VISIBLE
        binding.faceContainer.visibility = View.INVISIBLE
    }

    private fun initTopView() {
        binding.clBack.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(it: View) {
                // Pops the back stack only when onBackPressed did not consume the press, meaning
                // the screen is not fullscreen and has no unsaved changes.
                if (!onBackPressed()) {
                    findNavController().popBackStack()
                }
            }
        })
        binding.submitButton.setOnClickListener {
            // Saves only when the view model reports modifications; otherwise the tap does
            // nothing.
            if (dressViewModel.uiModifiedData.value == true) {
                saveAll()
            }
        }
        binding.submitButton.apply {
            layoutParams =
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Places the button 10 dp below the status bar.
                    topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(10f)
                }
        }
    }

    @NetworkCheck
    private fun saveAll() {
        // Set before launching, so dressListFlow emissions during the save see it at once.
        isSaving = true
        viewLifecycleOwner.lifecycleScope.launch {
            showLoading(100L)
            // On failure the overlay is hidden and a toast shown, but only while a context exists;
            // the flag is reset and the screen stays open.
            val saved = dressViewModel.saveDressData()
            if (!saved) {
                context?.apply {
                    hideLoading()
                    ToastUtils.normal(this, getString(R.string.common_network_error))
                }
                isSaving = false
                return@launch
            }
            // After a successful save, Lua is told dress-up is over and the local user data is
            // refreshed.
            LuaModule.get().finishDressUp()
            // 换装结束需要更新本地数据
            dressViewModel.updateLocalUser()
            // Waits up to 5000 ms: an emission from dressUpFinishedFlow hides the overlay and
            // pops. On timeout withTimeoutOrNull yields null, and the run block hides the overlay
            // and pops anyway.
            withTimeoutOrNull(5000) {
                LuaModule.get().dressUpFinishedFlow().collect {
                    hideLoading()
                    findNavController().popBackStack()
                }
            } ?: run {
                hideLoading()
                findNavController().popBackStack()
            }
            isSaving = false
        }
    }

    private fun initTabs() {
        initDressTab()
        initFaceTab()
    }

    private fun startTimeOutJob(item: ResourceItem) {
        // Cancelling first leaves the field null, so each call launches a fresh job and only one
        // timeout runs at a time.
        cancelTimeOutJob()
        Log.d(TAG, "startTimeOutJob: ")
        if (timeOutJob == null) {
            timeOutJob = viewLifecycleOwner.lifecycleScope.launch {
                item.isSet()
                // 换装超时时间：10s
                delay(10000L)
                Log.d(TAG, "timeOutJob: timeOut!")
                hideLoading()
                context?.apply {
                    ToastUtils.fail(this, getString(R.string.download_suggest_check_network))
                }
            }
        }
        timeOutJob?.start()
    }

    internal fun changingDress(): Boolean {
        // True from startTimeOutJob until a dressListFlow emission, a cancelTimeOutJob call, or
        // the end of the 10-second wait.
        return timeOutJob?.isActive == true
    }

    internal fun cancelTimeOutJob() {
        Log.d(TAG, "cancelTimeOutJob: ")
        timeOutJob?.cancel()
        // Clearing the field makes changingDress false until a new timeout is started.
        timeOutJob = null
    }

    private fun initDressTab() {
        val dressTabAdapter = MainRecyclerViewAdapter()
        binding.rvDress.setUpTab(dressTabAdapter)

        // Each new tab list shows the divider, reselects tab 0 and builds a new pager adapter on
        // childFragmentManager.
        dressViewModel.dressTabData.observe(viewLifecycleOwner) { tabList ->
            binding.dressLine.visibility = View.VISIBLE
            dressTabAdapter.setList(tabList)
            binding.rvDress.setCurrentTab(0)
            val dressTabPagerAdapter = MainTabPagerAdapter(childFragmentManager, tabList)
            binding.rvDress.setUpViewPager(binding.vpDress, dressTabPagerAdapter)
            dressTabPagerAdapter.notifyDataSetChanged()
        }
    }

    private fun initFaceTab() {
        val faceTabAdapter = MainRecyclerViewAdapter()
        binding.rvFace.setUpTab(faceTabAdapter)

        // Does the same for the face tabs as initDressTab does for the dress tabs.
        dressViewModel.faceTabData.observe(viewLifecycleOwner) { tabList ->
            binding.faceLine.visibility = View.VISIBLE
            faceTabAdapter.setList(tabList)
            binding.rvFace.setCurrentTab(0)
            val faceTabPagerAdapter = MainTabPagerAdapter(childFragmentManager, tabList)
            binding.rvFace.setUpViewPager(binding.vpFace, faceTabPagerAdapter)
            faceTabPagerAdapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed(): Boolean {
        if (handleBackPressSave()) {
            return true
        }
        return false
    }

    private fun handleBackPressSave(): Boolean {
        // Any loading overlay is hidden on every back press before the checks below.
        hideLoading()
        // Priority order: leave fullscreen first, then ask about unsaved changes, and otherwise
        // return false so the caller navigates back.
        if (fullScreenState) {
            exitFullScreen()
            return true
        }
        if (dressViewModel.uiModifiedData.value == true) {
            // Save calls saveAll, which pops when it finishes. Give up resets the view model's
            // selection and leaves immediately.
            DialogUtils.showCommonDialog(
                this,
                iconText = "\uD83D\uDE2E",
                title = getString(R.string.wardrobe_have_not_save_outfit),
                buttonContent = getString(R.string.common_save),
                cancelContent = getString(R.string.common_give_up),
                onClickButton = {
                    saveAll()
                    it.dismiss()
                },
                onClickCancel = {
                    dressViewModel.resetAll()
                    it.dismiss()
                    findNavController().popBackStack()
                }
            )
            return true
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        // LiveData redelivers its latest value to new observers, so clearing it here stops a stale
        // item from restarting the loading overlay.
        dressViewModel.showLoadingData.postValue(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        // The view model is activity-scoped, so the modified flag, loading item and current
        // selection are reset here; otherwise they would carry over into the next visit.
        dressViewModel.uiModifiedData.postValue(false)
        dressViewModel.showLoadingData.postValue(null)
        dressViewModel.clearCurSelectedItem()
    }
}
