/*
 * Lets the user pick a starting avatar. The view model's avatar list fills a ViewPager2 of
 * AvatarBodyFragment pages and a TabLayout with one thumbnail per page. Selecting a tab sends that
 * tab's avatar id to the view model. The view model's selected avatar enables the Next button,
 * which logs a funnel event and navigates to splashNameFragmentNew.
 */
package com.ll.avatar.mobile.splash.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.SplashAvatarFragmentBinding
import com.ll.avatar.mobile.splash.SplashAvatar

class SplashAvatarFragment : Fragment() {
    private var initTime: Long = 0
    private val TAG: String = "SplashAvatarFragment"
    /**
     * Activity-scoped, so any fragment in the same activity sees the same list and selection.
     */
    private val viewModel: SplashAvatarViewModel by activityViewModels()
    private var binding: SplashAvatarFragmentBinding by AutoClearedValue()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SplashAvatarFragmentBinding.inflate(inflater, container, false)
        initView()
        // The callback is tied to the view lifecycle, so it is removed with the view. While it
        // exists, back calls backToAndroidHome instead of popping the back stack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            val mainActivity = (activity as? MainActivity)
            mainActivity?.backToAndroidHome()
        }
        return binding.root
    }

    private fun initView() {
        initTime = System.currentTimeMillis()
        // This sizes the top spacer to the system status bar, so the content starts below it.
        binding.statusBar.layoutParams.height = BarUtils.getStatusBarHeight()

        binding.btnNext.setOnClickListener {
            AvatarAnalytics.instance().onEvent("funnel", mapOf("action_type" to "select_role"))
            findNavController().navigate(R.id.splashNameFragmentNew, null, NavUtils.navOptions)
        }

        // Each new list emission rebuilds the pager and tabs from scratch.
        viewModel.avatarList.observe(viewLifecycleOwner) { list ->
            initList(list)
        }
    }

    private fun initList(avatarList: List<SplashAvatar>) {
        // initList can run many times. Without this, each run would stack another listener, and
        // selectAvatar would fire once per stacked listener.
        binding.tabAvatars.clearOnTabSelectedListeners()
        binding.vpDress.adapter = object : FragmentStateAdapter(this@SplashAvatarFragment) {
            override fun getItemCount(): Int {
                return avatarList.size
            }

            override fun createFragment(position: Int): Fragment {
                return AvatarBodyFragment().apply {
                    // Each page gets the avatar at its own position in this list.
                    splashAvatar = avatarList[position]
                }
            }
        }

        TabLayoutMediator(binding.tabAvatars, binding.vpDress) { tab, position ->
            val avatar = avatarList[position]
            // The avatar id is stored on the tab so the selection listener can pass it to
            // selectAvatar.
            tab.id = avatar.id
            tab.setCustomView(R.layout.splash_avatar_item)
            val itemView = tab.view.findViewById<ImageView>(R.id.image)
            itemView?.setImageResource(avatar.initAvatar)

            // The outer edges get 20dp and the gaps between tabs get 6dp. For example, the first
            // tab gets 20dp left and 6dp right, and the last tab is mirrored. A one-item list
            // takes the position 0 branch.
            val startPadding = ConvertUtils.dp2px(20f)
            val endPadding = ConvertUtils.dp2px(6f)
            if (position == 0) {
                tab.view.setPadding(startPadding, 0, endPadding, 0)
            } else if (position == avatarList.size - 1) {
                tab.view.setPadding(endPadding, 0, startPadding, 0)
            } else {
                tab.view.setPadding(endPadding, 0, endPadding, 0)
            }
        }.attach()

        binding.tabAvatars.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    viewModel.selectAvatar(tab.id)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Tab selection during attach happens before the listener is added. This posted step
        // reports the tab the pager is showing once layout has settled.
        binding.vpDress.post {
            binding.tabAvatars.getTabAt(binding.vpDress.currentItem)?.let {
                viewModel.selectAvatar(it.id)
            }
        }

        // Clearing old observers keeps repeated initList calls from stacking observers.
        viewModel.selectedAvatarData.removeObservers(viewLifecycleOwner)
        viewModel.selectedAvatarData.observe(viewLifecycleOwner) { data ->
            binding.btnNext.isEnabled = data != null
        }
    }
}
