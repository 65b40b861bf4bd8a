/*
 * Shows one of four gameplay panels, picked by the "contentType" argument, inside a draggable
 * container whose height and top padding depend on that type, and switches the dialog window to
 * immersive fullscreen once it is shown. onCreateView builds the view, commits the child panel and
 * stores the container in dragView. onViewCreated then registers the dialog with the
 * GamePortraitFragment in the activity's layoutMenu container and adds per-type behaviour. For the
 * more panel that is a viewer-count label. For the chat panel it is a watch on the chat fragment's
 * panel type that calls expandSelf, which shrinks the top padding once per instance.
 */
package com.ll.avatar.mobile.ui.gameplay.widgets

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogGamePlayBinding
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.gameplay.GamePortraitFragment
import com.ll.avatar.mobile.ui.gameplay.chat.GameChatPortraitFragment
import com.ll.avatar.mobile.ui.gameplay.more.GameMembersFragment
import com.ll.avatar.mobile.ui.gameplay.more.GameMorePortraitFragment
import com.ll.avatar.mobile.ui.gameplay.more.GameSettingFragment
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.ui.dialogfragment.DraggableDialogContainerView
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GamePlayDialog : DialogFragment() {

    companion object {
        const val TYPE_SETTING = 1
        const val TYPE_MEMBERS = 2
        const val TYPE_CHAT = 3
        const val TYPE_MORE = 4
    }

    private var mViewBinding: DialogGamePlayBinding by AutoClearedValue()
    private var mContentType: Int? = null
    /**
     * Lazy, so the tag is built on first use, which comes after mContentType is assigned in
     * onCreateView; for chat it reads "GamePlayDialog#3".
     */
    private val currentTag by lazy { "GamePlayDialog#$mContentType" }
    private val mSquadViewModel by viewModels<SquadViewModel>()

    private val fullScreenOptions = (View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewBinding = DialogGamePlayBinding.inflate(inflater, container, false)
        mViewBinding.tvTitle.text = arguments?.getString("title")
        mViewBinding.btnClose.setOnClickListener {
            dismiss()
        }
        // Bundle.getInt yields 0 for a missing key, and 0 matches no branch, so no child fragment
        // is added and the container falls back to WRAP_CONTENT.
        mContentType = arguments?.getInt("contentType")
        val fragment = when (mContentType) {
            TYPE_SETTING -> GameSettingFragment()
            TYPE_MEMBERS -> GameMembersFragment()
            TYPE_CHAT -> GameChatPortraitFragment()
            TYPE_MORE -> GameMorePortraitFragment { dismissAllowingStateLoss() }
            else -> null
        }
        fragment?.let {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.layoutContent,
                    it,
                    currentTag
                )
                .commit()
        }
        // Height is 464dp for members, full parent for chat, otherwise wrap content. Only chat
        // gets top padding, 30% of screen height: a 2400px screen gives 720px.
        dragView = makeDialogDraggable(
            mViewBinding.root,
            null,
            when (mContentType) {
                TYPE_MEMBERS -> ConvertUtils.dp2px(464f)
                TYPE_CHAT -> ViewGroup.LayoutParams.MATCH_PARENT
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            },
            R.drawable.bg_gameplay_dialog,
            dragViewPadding = if (mContentType == TYPE_CHAT) (ScreenUtils.getScreenHeight() * 0.3f).toInt() else 0,
        ) as DraggableDialogContainerView

        return dragView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            // The window is kept non-focusable until the show listener runs; that listener clears
            // the flag and then applies the fullscreen and system UI flags.
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setOnShowListener {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )

                window?.decorView?.let { decor ->
                    // 沉浸式：隐藏状态栏 + 导航栏
                    val flags = decor.systemUiVisibility or fullScreenOptions
                    // OR-ing keeps any visibility bits already set on the decor view while adding
                    // the hide and immersive ones.
                    decor.systemUiVisibility = flags
                }
            }
        }
        // Safe cast: if layoutMenu holds no GamePortraitFragment, the dialog is simply not
        // registered.
        val fragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.layoutMenu) as? GamePortraitFragment
        fragment?.setCurrentDialog(this)
        if (mContentType == TYPE_MORE) {
            // Visibility is read once here, while the text updates on every emission: a null or
            // empty list shows the no-viewer string, and a list of 3 shows the viewer string
            // formatted with 3.
            mViewBinding.tvLabel.isVisible =
                SquadModule.get().supportAudience
            SquadModule.get().audiencesFlow.asLiveData().observe(this) {
                if (it.isNullOrEmpty()) {
                    mViewBinding.tvLabel.text = getString(R.string.gameMenu_no_viewer)
                } else {
                    mViewBinding.tvLabel.text =
                        getString(R.string.gameMenu_str_viewer, it.size)
                }
            }
        } else if (mContentType == TYPE_CHAT) {
            // commit() only schedules the child transaction, so the lookup waits 200ms. If the
            // chat fragment still isn't found, nothing is collected.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(200)
                val chatFragment =
                    childFragmentManager.findFragmentById(R.id.layoutContent) as GameChatPortraitFragment?
                chatFragment?.apply {
                    panelTypeFlow
                        .collectLatest {
                            // Any panel type other than -1 triggers expansion. The collection
                            // lasts until the view lifecycle is destroyed.
                            if (it != -1) {
                                expandSelf(this@apply)
                            }
                        }
                }
            }
        }
    }

    private var expanded = false
    private lateinit var dragView: DraggableDialogContainerView
    fun expandSelf(it: GameChatPortraitFragment) {
        // Later emissions are ignored, so the animation runs at most once per dialog instance.
        if (expanded) return
        expanded = true
        it.hookPanelSwitchLayoutLastPanelId()
        // Over 200ms the padding fraction goes from 0.3 to 0.12 of screen height; on a 2400px
        // screen that is 720px down to 288px.
        val animator = ValueAnimator.ofFloat(0.3f, 0.12f)
        animator.duration = 200
        animator.addUpdateListener { animation ->
            dragView.setDragViewPadding(
                (ScreenUtils.getScreenHeight() * (animation.animatedValue as Float)).toInt()
            )
        }
        animator.start()
    }
}
