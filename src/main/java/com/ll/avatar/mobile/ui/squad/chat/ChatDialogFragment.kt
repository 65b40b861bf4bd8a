/*
 * Shows one conversation's chat inside a draggable dialog, built from a title and a conversation
 * key passed as arguments. onCreate rebuilds the key and installs a factory for the child chat
 * fragment. onCreateView wraps the layout in a draggable container and sets a flag in the
 * activity-wide view model. After a short delay, onViewCreated forwards list touches to dragging
 * and watches the chat's panel flow, animating the dialog taller once. onDismiss clears the flag
 * and calls the caller's callback.
 */
package com.ll.avatar.mobile.ui.squad.chat

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.imui.chat.AppChatFragmentArgs
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.imui.chat.provider.ChatFragmentFactory
import com.ll.avatar.imui.overallmessage.OverallMessageViewModel
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentSquadInputBinding
import com.ll.avatar.ui.dialogfragment.DraggableDialogContainerView
import com.ll.avatar.ui.dialogfragment.DraggableItemTouchListener
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 单聊弹框内容
 */
class ChatDialogFragment : DialogFragment() {
    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_CONV_ID = "convId"
        private const val ARG_CONV_TYPE = "convType"
        /**
         * The key is split into a long id and a serializable type; onCreate reads them back under
         * the same keys.
         */
        fun newInstance(title: String, convUniqueKey: ConvUniqueKey) =
            ChatDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putLong(ARG_CONV_ID, convUniqueKey.convId)
                    putSerializable(ARG_CONV_TYPE, convUniqueKey.convType)
                }
            }
    }

    /**
     * Invoked from onDismiss, after the view-model flag is cleared.
     */
    var dismiss: (() -> Unit)? = null
    /**
     * Keeps expandSelf to a single run per instance.
     */
    private var expanded = false
    lateinit var userName: String
    private lateinit var mViewBinding: FragmentSquadInputBinding
    private val overallMsgViewModel: OverallMessageViewModel by activityViewModels()

    lateinit var convUniqueKey: ConvUniqueKey
    override fun onCreate(savedInstanceState: Bundle?) {
        // A non-empty title selects the titled layout everywhere below: header title, both icons,
        // and the page style.
        userName = arguments?.getString(ARG_TITLE) ?: ""
        val convType = arguments?.getSerializable(ARG_CONV_TYPE) as LIMConvType
        var convId = arguments?.getLong(ARG_CONV_ID) ?: 0L
        convUniqueKey = ConvUniqueKey(convId, convType)

        // The factory is set before super.onCreate, which restores child fragments, so restored
        // chat fragments also receive this key and style.
        childFragmentManager.fragmentFactory = ChatFragmentFactory(
            convUniqueKey,
            this@ChatDialogFragment,
            if (userName.isNotEmpty()) {
                R.style.AppChatPageStyle
            } else {
                R.style.SquadChatInputStyle
            }
        )
        super.onCreate(savedInstanceState)
    }

    lateinit var dragView: DraggableDialogContainerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentSquadInputBinding.inflate(inflater)
        // The inner title bar appears only when no title was given, since the draggable header
        // shows it otherwise.
        mViewBinding.titleContainer.visibility = if (userName.isNotEmpty()) View.GONE else View.VISIBLE

        dragView = makeDialogDraggable(
            mViewBinding.root,
            title = if (userName.isEmpty()) null else userName,
            showRightIcon = userName.isNotEmpty(),
            showLeftIcon = userName.isNotEmpty(),
            leftIconAction = {
                findNavController().navigate(
                    R.id.appChatFragment,
                    AppChatFragmentArgs(
                        convUniqueKey.convId.toString(),
                        convUniqueKey.convType.ordinal
                    ).toBundle(),
                    NavUtils.navOptions
                )
                lifecycleScope.launch {
                    // The dialog closes 200 ms after the navigate call rather than at once.
                    delay(200)
                    dismissAllowingStateLoss()
                }
            },
            height = (ScreenUtils.getScreenHeight() * 0.7f).toInt(),
            rightIconAction = ::dismissAllowingStateLoss
        ) as DraggableDialogContainerView
        // Only titled dialogs set the flag true; onDismiss resets it.
        overallMsgViewModel.isInSingleChatDialog.value = userName.isNotEmpty()
        return dragView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnClose.setOnClickListener {
            // 关闭框
            dismissAllowingStateLoss()
        }

        // Runs in the view lifecycle scope, so the collection below stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(200)
            view.findViewById<RecyclerView>(R.id.rv_emotions)
                ?.addOnItemTouchListener(DraggableItemTouchListener(dragView))
            (childFragmentManager.findFragmentById(R.id.fragment_squad_chat) as ChatFragment?)?.run {
                mViewBinding.rvMessages.addOnItemTouchListener(DraggableItemTouchListener(dragView))
                // collectLatest suspends for the view's lifetime; any value other than -1 triggers
                // expansion.
                panelTypeFlow.collectLatest {
                    if (it != -1) {
                        expandSelf(this)
                    }
                }
            }
        }
    }

    /**
     * Second and later calls return at once, so the animation plays at most once.
     */
    internal fun expandSelf(chatFragment: ChatFragment) {
        if (expanded) return
        expanded = true

        chatFragment.hookPanelSwitchLayoutLastPanelId()

        // 执行展开动画
        val animator = ValueAnimator.ofFloat(0.3f, 0.12f).setDuration(200)
        animator.addUpdateListener {
            val top = (ScreenUtils.getScreenHeight() * (it.animatedValue as Float)).toInt()
            dragView.setDragViewPadding(top)
        }
        animator.start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        overallMsgViewModel.isInSingleChatDialog.value = false
        dismiss?.invoke()
    }
}
