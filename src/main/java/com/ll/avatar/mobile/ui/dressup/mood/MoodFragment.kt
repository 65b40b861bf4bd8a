/*
 * Shows a grid of mood resources over an embedded Unity surface and saves the chosen mood. The
 * fragment fetches the list, wires the views, then sets up Unity, all tied to the view lifecycle.
 * Both item clicks and the list observer send the choice to the activity-scoped MoodViewModel,
 * whose selection saveMood later uses.
 */
package com.ll.avatar.mobile.ui.dressup.mood

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentMoodBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.ui.utils.ToastUtils
import com.galnotra.avatar.unity.models.Stage
import kotlinx.coroutines.launch

class MoodFragment : Fragment() {

    private var binding by AutoClearedValue<FragmentMoodBinding>()
    private var mUnitySurfaceHelper by AutoClearedValue<UnitySurfaceHelper>()

    /**
     * Activity-scoped, so the mood list and selection survive this fragment's view and are shared
     * with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<MoodViewModel>()

    companion object {
        fun newInstance() = MoodFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMoodBinding.inflate(inflater, container, false)
        initData()
        initView()
        initUnity()
        return binding.root
    }

    private fun initData() {
        // Runs in the view lifecycle scope, so it is cancelled if the view goes first; results
        // arrive through moodData, observed in initView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchMoodList()
        }
    }

    private fun initUnity() {
        mUnitySurfaceHelper = UnitySurfaceHelper(viewLifecycleOwner, requireContext(), "MoodFragment", 10)
        // The lambda passed here switches the Lua side to the Mood stage.
        mUnitySurfaceHelper.setUp(binding.unityContainer, binding.unityContainer) {
            LuaModule.get().changeStage(Stage.Mood)
        }
    }

    private fun initView() {
        //提交按钮下移到状态栏下方
        binding.submitButton.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            // Status bar height plus 10dp: for example, a 24px bar at density 2.0 gives 24 + 20 =
            // 44px.
            params.topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(10f)
            layoutParams = params
        }

        val mAdapter = MoodListAdapter()
        binding.rvMood.apply {
            adapter = mAdapter
            val spanCount = 3
            layoutManager = GridLayoutManager(requireContext(), spanCount)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ResourceItem
            viewModel.selectItem(item)
        }

        //设置默认值 监听心情列表改变
        viewModel.moodData.observe(viewLifecycleOwner) { list ->
            mAdapter.setList(list)
            // With no logged-in user or no mood ID, the list shows with nothing preselected.
            val moodID = LoginModule.get().getCurrentUser()?.moodID ?: return@observe
            // Reselects the saved mood on every list emission; an ID missing from the list selects
            // nothing.
            list.firstOrNull { it.id == moodID }?.let {
                viewModel.selectItem(it)
            }
        }

        binding.submitButton.setOnClickListener {
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch {
                // Read before saving so that the error toast has a context.
                val c = context ?: return@launch
                val result = viewModel.saveMood()
                hideLoading()
                if (result) {
                    findNavController().popBackStack()
                } else {
                    ToastUtils.normal(c, getString(R.string.common_network_error))
                }
            }
        }

        binding.clBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A save still running is cancelled with the view scope before it reaches hideLoading, so
        // the loading indicator is hidden here.
        hideLoading()
    }

}
