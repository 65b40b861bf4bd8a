/*
 * Portrait game screen. It inflates its layout, sizes the top spacer to the status bar, and hands
 * its buttons to initMenuButtons from GameBaseFragment. Chat and the game menu each open as a
 * GamePlayDialog with different arguments. Opening either one dismisses the current dialog first,
 * so only one stays shown. A back press while the game runs opens the menu.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback

import com.blankj.utilcode.util.BarUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGamePortraitBinding
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.gameplay.widgets.GamePlayDialog
import com.ll.avatar.mobile.unity.UnityModule

/**
 * 只支持竖屏
 */
class GamePortraitFragment : GameBaseFragment() {
    override val TAG = "GamePortraitFragment"

    private lateinit var mViewBinding: FragmentGamePortraitBinding

    /**
     * The dialog currently shown. setCurrentDialog lets another caller register a dialog, so that
     * closeMenu and the next open dismiss it.
     */
    private var curGamePlayDialog: GamePlayDialog? = null

    override fun onNotchSize(safeAreaInset: Rect, windowWidth: Int, windowHeight: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentGamePortraitBinding.inflate(inflater, container, false)
        // Sizes the spacer to the status bar height reported by BarUtils.
        mViewBinding.spaceStatusBar.layoutParams.height = BarUtils.getStatusBarHeight()

        initMenuButtons(
            mViewBinding.btnMicrophone,
            mViewBinding.btnChat,
            mViewBinding.btnGameMenu,
            mViewBinding.groupMicGuide,
            mViewBinding.tvCloseMicGuide,
            null,
            mViewBinding.viewChatTip
        )

        // The callback is bound to this fragment's lifecycle and consumes back presses while it is
        // active. When the game is not running it does nothing, so back does not fall through to
        // the default handling.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                if (UnityModule.get().isGameRunning()) {
                    toGameMore()
                }
            }
        return mViewBinding.root
    }


    override fun toChat(showInput: Boolean) {
        // Opening chat counts as reading it, so the unread count is reset before the dialog opens.
        mPlayViewModel.cleanChatMsgUnread()
        curGamePlayDialog?.dismiss()
        curGamePlayDialog = GamePlayDialog()
        curGamePlayDialog?.arguments = Bundle().apply {
            putInt("contentType", 3)
            putString("title", resources.getString(R.string.chatlist_title))
        }
        curGamePlayDialog?.show(childFragmentManager, "GameMembersDialog")
    }

    override fun toGameMore() {
        // With audience support, the title is the share-friend text. Otherwise it is the squad
        // name, falling back to that same text when no squad name is known.
        val supportAudience = SquadModule.get().supportAudience
        val squadInfo = SquadModule.get().squadFlow.value
        val squadName =
            squadInfo?.data?.squadName ?: resources.getString(R.string.gameMenu_share_friend)

        curGamePlayDialog?.dismiss()
        curGamePlayDialog = GamePlayDialog()
        curGamePlayDialog?.arguments = Bundle().apply {
            putInt("contentType", 4)
            putString(
                "title",
                if (supportAudience) resources.getString(R.string.gameMenu_share_friend) else squadName
            )
        }
        curGamePlayDialog?.show(childFragmentManager, "GameMenuDialog")
    }

    override fun closeMenu() {
        curGamePlayDialog?.dismiss()
    }

    fun setCurrentDialog(dialog: GamePlayDialog) {
        this.curGamePlayDialog = dialog
    }
}
