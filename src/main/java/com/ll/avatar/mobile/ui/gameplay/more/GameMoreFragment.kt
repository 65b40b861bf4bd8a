/*
 * Builds the in-game "more" panel: a back button, a quit-game button that asks for confirmation,
 * and a two-page pager for the room member list and settings, switched only by two tab labels. The
 * view model is taken from the host activity, so leaving the game and refreshing members act on
 * the same state the gameplay screen uses. The notch inset, observed for the view's lifetime, sets
 * the width of a left spacer.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lanrinia.sandbox.screen.NotchScreenUnityBridge
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameMoreBinding
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.ui.aspectj.SingleClick
import kotlinx.coroutines.launch

class GameMoreFragment: Fragment() {

    private val TAG = "GameMoreFragment"

    var mViewBinding: FragmentGameMoreBinding by AutoClearedValue()
        private set

    /**
     * Scoped to the host activity, so this instance is the one the activity and any other fragment
     * using activityViewModels also get.
     */
    internal val mPlayViewModel: GamePlayViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentGameMoreBinding.inflate(inflater)
        // 设置刘海（根据刘海左边安全区宽度设置一个占位的View）
        NotchScreenUnityBridge.notchSizeData.observe(viewLifecycleOwner, object : Observer<Rect> {
            override fun onChanged(spaceLeftRect: Rect) {
                mViewBinding.spaceLeft.updateLayoutParams<ViewGroup.LayoutParams> {
                    // Only the left edge of the rect is used; a left inset of 80 gives an 80-pixel
                    // spacer.
                    width = spaceLeftRect.left
                }
            }
        })

        // 返回
        mViewBinding.btnBack.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })

        // 退出游戏
        mViewBinding.btnQuitGame.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View) {
                // The quit dialog cannot be dismissed by touching outside it, set just below; the
                // "leave" click event is recorded as soon as the dialog is shown, before either
                // button is pressed.
                val dialog = DialogUtils.showDialog(requireContext(), getString(R.string.gameMenu_confirem_quit_game), "",
                    getString(R.string.common_Cancel),getString(R.string.common_confirm),
                    false, false, {
                        AvatarAnalytics.instance().onClick("back_game", "gp_menu")
                    }, {
                        // leaveGame is started in a coroutine on the fragment's lifecycleScope,
                        // and the back press below is dispatched right away without waiting for
                        // it.
                        lifecycleScope.launch{
                            mPlayViewModel.leaveGame()
                        }
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        AvatarAnalytics.instance().onClick("leave_game", "gp_menu")
                    })
                dialog.setCanceledOnTouchOutside(false)
                AvatarAnalytics.instance().onClick("leave", "gp_menu")
            }
        })

        // 初始化子页面
        initPager()

        return mViewBinding.root
    }

    /** 重置为房间成员Tab */
    internal fun restoreDefaultTab()
    {
        // Page 0 is the member list in the adapter built by initPager; false jumps there without a
        // scroll animation.
        mViewBinding.pagerMore.setCurrentItem(0, false)
        // 重置页重新刷新一次房间成员列表，做纠正
        mPlayViewModel.refreshRoomMembers()
    }

    private fun initPager()
    {
        // 禁用滑动, 只能通过Tab按钮来切换
        mViewBinding.pagerMore.isUserInputEnabled = false
        // Position 0 gives the member page; any other position, which here can only be 1, gives
        // the settings page.
        mViewBinding.pagerMore.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) GameMembersFragment() else GameSettingFragment()
            }

        }
        mViewBinding.pagerMore.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                // Exactly one tab is selected: position 0 highlights the room tab, and any other
                // position highlights the settings tab.
                mViewBinding.tvRoomTab.isSelected = position == 0
                mViewBinding.tvSettingTab.isSelected = position != 0
            }
        })
        // Runs after the callback is registered, so any selection this call triggers also reaches
        // the tab highlight code.
        mViewBinding.pagerMore.setCurrentItem(mViewBinding.pagerMore.currentItem, false)
        // 设置Tab按钮
        mViewBinding.tvRoomTab.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View) {
                // These indices, 0 here and 1 below, must match the page order in createFragment.
                mViewBinding.pagerMore.setCurrentItem(0, false)
            }
        })
        mViewBinding.tvSettingTab.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View) {
                mViewBinding.pagerMore.setCurrentItem(1, false)
            }
        })
    }

}
