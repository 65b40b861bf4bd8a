/*
 * Shows a portrait game chat made of a reversed message list fed from the activity-scoped
 * GamePlayViewModel and a text input tied to a PanelSwitchHelper. onCreateView inflates the
 * binding under AppChatPageStyle and builds the list. onViewCreated then wires the input and panel
 * handling, so mRvLayoutManager is already assigned before any panel callback uses it. Typed text
 * is mirrored into inputTextData on every edit and restored from it when the view is recreated.
 * Keyboard and no-panel changes update curPanelId, publish it on panelTypeFlow and tell the layout
 * manager.
 */
package com.ll.avatar.mobile.ui.gameplay.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ReflectUtils
import com.effective.android.panel.PanelSwitchHelper
import com.ll.avatar.imui.chat.ChatViewHelper
import com.ll.avatar.imui.chat.list.MessageLayoutManager
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentPortraitGameChatBinding
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.ui.gameplay.adapter.GameChatAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GameChatPortraitFragment : Fragment() {

    private var mViewBinding: FragmentPortraitGameChatBinding by AutoClearedValue()

    private val mViewModel: GamePlayViewModel by activityViewModels()

    private var mRvLayoutManager: MessageLayoutManager by AutoClearedValue()
    private var mPanelHelper: PanelSwitchHelper by AutoClearedValue()

    /**
     * 0 while the keyboard is up and -1 when no panel shows; hookPanelSwitchLayoutLastPanelId also
     * copies this value into the panel layout.
     */
    private var curPanelId = -1
    /**
     * Being a StateFlow, an emit equal to the current value does not notify collectors again, and
     * tryEmit on it does not fail.
     */
    var panelTypeFlow: MutableStateFlow<Int> = MutableStateFlow(-1)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        mViewBinding = FragmentPortraitGameChatBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    requireContext(), R.style.AppChatPageStyle
                )
            )
        )


        /**
         * 获取theme中的chatType值
         */
        val typedValue = TypedValue()
        mViewBinding.root.context?.theme?.resolveAttribute(
            R.attr.chatType, typedValue, true
        )

        mViewBinding.apply {
            // Data-binding expressions then observe against the view lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
        }


        // Must run before setupInputPanel, whose panel listeners call mRvLayoutManager.
        setupRecyclerView()

        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInputPanel()

    }


    private fun setupInputPanel() {
        mViewBinding.edtLayout.setOnClickListener {
            if (!mViewBinding.edtMessage.hasFocus()) {
                mViewBinding.edtMessage.requestFocus()
            }
        }

        // Restored before the TextWatcher is added, so this setText does not write back into
        // inputTextData.
        mViewBinding.edtMessage.setText(mViewModel.inputTextData.value)
        mViewBinding.edtMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // 发送按钮被点击
                sendEditInput()
                true // 表示事件已处理
            } else {
                false
            }
        }

        mViewBinding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Stores the live Editable itself, not a String copy.
                mViewModel.inputTextData.value = s

                // 使用此变量方便进行修改
                val editText = mViewBinding.edtMessage
                // 多行输入时调整上下边距
                val params = editText.layoutParams as FrameLayout.LayoutParams
                // Example: when text wraps to a second line, lineCount is 2, so the margins become
                // 2dp top and 6dp bottom; back to one line they return to 0.
                if (editText.lineCount > 1) {
                    params.topMargin = DeviceUtils.dp2px(2f)
                    params.bottomMargin = DeviceUtils.dp2px(6f)
                } else {
                    params.topMargin = 0
                    params.bottomMargin = 0
                }
                // Reassigning the params makes the view pick up the changed margins.
                editText.layoutParams = params
            }
        })
        mViewBinding.rvMessages.resetAction = mViewBinding.llContentContainer.resetActionImpl


        mPanelHelper = PanelSwitchHelper.Builder(this).contentScrollOutsideEnable(true)
            .addContentScrollMeasurer {
                getScrollViewId {
                    R.id.ll_messages
                }
                // Lets ChatViewHelper adjust the library's default distance to the current list
                // state.
                getScrollDistance { defaultDistance ->
                    ChatViewHelper.getPanelScrollDistance(
                        mViewBinding.rvMessages, defaultDistance
                    )
                }
            }.addPanelHeightMeasurer {
                getTargetPanelDefaultHeight {
                    requireContext().resources.getDimensionPixelOffset(
                        R.dimen.input_accessory_view_height
                    )
                }
                // The panel keeps the fixed input_accessory_view_height instead of following the
                // keyboard height.
                synchronizeKeyboardHeight { false }
            }.addPanelChangeListener {
                onKeyboard {
                    curPanelId = 0
                    panelTypeFlow.tryEmit(curPanelId)
                    mRvLayoutManager.onInputPanel(true)

                }
                onNone {
                    curPanelId = -1
                    panelTypeFlow.tryEmit(curPanelId)
                    mRvLayoutManager.onInputPanel(false)

                }
            }.build(false)
    }

    private fun sendEditInput() {
        // 发送文本消息
        if (mViewBinding.edtMessage.text.toString().trimEnd().isNotEmpty()) {
            lifecycleScope.launch {
                mViewModel.sendTxt()
                // sendTxt can suspend past the view's lifetime, so the binding is touched only if
                // the view still exists; the box is cleared only after sendTxt returns.
                if (view == null) return@launch
                mViewBinding.edtMessage.setText(null)
                // With reverseLayout, position 0 is the newest message, drawn at the bottom.
                mViewBinding.rvMessages.scrollToPosition(0)
            }
        }
    }

    /**
     * 微聊 recyclerview
     */
    private fun setupRecyclerView() {
        val chatAdapter = GameChatAdapter(false)

        // layoutManager
        mViewBinding.rvMessages.apply {
            mRvLayoutManager = MessageLayoutManager(this, this@GameChatPortraitFragment.requireContext()).apply {
                // Item 0 is laid out at the bottom, so new messages enter at index 0.
                reverseLayout = true
                stackFromEnd = false
            }
            layoutManager = mRvLayoutManager

            adapter = chatAdapter
            // decoration
            addItemDecoration(SpaceDecorationX(ConvertUtils.dp2px(8f)).apply {
                ignoreLastEdgePadding = true
                setHasEdgeTopPadding(false)
            })
        }
        // scroll listener
        mViewBinding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires on every scroll event while the newest message is visible, so
                // cleanChatMsgUnread may be called many times.
                if (mRvLayoutManager.findFirstVisibleItemPosition() == 0) {
                    mViewModel.cleanChatMsgUnread()
                }
            }
        })
        // msg data list
        chatAdapter.setList(mViewModel.messagesListCache)
        // msg data flow
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted pair is passed to insertMessage; the collection stops with the view
            // lifecycle scope.
            mViewModel.chatMessageFlow.collectLatest {
                chatAdapter.insertMessage(it.first, it.second)
            }
        }

    }


    /**
     * Writes curPanelId into the lPanelSwitch field named lastPanelId by reflection; it needs the
     * view binding to exist, so it is only valid while the view is alive.
     */
    fun hookPanelSwitchLayoutLastPanelId() {
        ReflectUtils.reflect(mViewBinding.lPanelSwitch)
            .field("lastPanelId", curPanelId)
    }
}
