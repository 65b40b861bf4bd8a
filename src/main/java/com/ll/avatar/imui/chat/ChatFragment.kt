/*
 * Runs one conversation's chat screen. It inflates the layout, optionally under the theme in
 * styleId, and binds a reverse-ordered message list to a ChatViewModel taken from the supplied
 * store owner. It also builds the input bar for text, emotions, voice recording and pictures. A
 * PanelSwitchHelper reports keyboard and panel changes, and its listeners call enterInputMode and
 * exitInputMode, which swap the editor, its one-line preview and the send and picture buttons.
 * Item events arrive through ChatItemEventHandler and become view-model calls, navigation or
 * menus. Squad-themed, world and official rooms each change which controls appear.
 */
package com.ll.avatar.imui.chat

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ReflectUtils
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.chat.anim.ChatMessageItemAnimator
import com.ll.avatar.imui.chat.audio.AudioRecordEventHandler
import com.ll.avatar.imui.chat.audio.ChatAudioPlayHelper
import com.ll.avatar.imui.chat.audio.ChatAudioRecordHelper
import com.ll.avatar.imui.chat.component.ChatContentView
import com.ll.avatar.imui.chat.component.PanelView
import com.ll.avatar.imui.chat.input.ChatInputIconVisibilityAnimation
import com.ll.avatar.imui.chat.list.MessageCustomUIModel
import com.ll.avatar.imui.chat.list.MessageLayoutManager
import com.ll.avatar.imui.chat.list.MessageListAdapter
import com.ll.avatar.imui.chat.list.MessageListDecoration
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.imui.chat.provider.ChatViewModelFactory
import com.ll.avatar.imui.chat.viewholders.ChatItemEventHandler
import com.ll.avatar.imui.chat.viewholders.ChatViewHolder
import com.ll.avatar.imui.common.ComparableString
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.ImagePickerUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.imui.view.message.MessageImageView
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentChatBinding
import com.ll.avatar.mobile.invite.InvitePanelViewModel
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadDismissed
import com.ll.avatar.mobile.squad.entity.SquadGameEnd
import com.ll.avatar.mobile.squad.entity.SquadPlayingGame
import com.ll.avatar.mobile.ui.gamematch.GameMatchViewModel
import com.ll.avatar.mobile.ui.imageviewer.ImagesViewActivity
import com.ll.avatar.mobile.ui.reconnect.PunishUtils
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.ui.squad.transCode2Text
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.mobile.utils.CreateRoomHelper
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.menu.MenuFragment
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.LIMSubType
import com.ll.imlibrary.model.MsgPullDirection
import com.lzy.imagepicker.bean.ImageItem
import com.snakydesign.livedataextensions.Lives
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref

/**
 * The ChatViewModel is fetched as the instance is constructed, from mStoreOwner rather than from
 * this fragment, so it can outlive this fragment's view and keep the draft text and message flow
 * across view recreation.
 */
class ChatFragment(
    internal val mConvUniqueKey: ConvUniqueKey,
    private val mStoreOwner: ViewModelStoreOwner,
    private val styleId: Int = 0
) : Fragment(), ChatItemEventHandler, ImagePickerUtils.OnSelectImageListener {

    internal val TAG = "ChatFragment"
    /**
     * These delegated fields are assigned in onCreateView and setupInputPanel. Public helpers that
     * read them, such as hookSystemBack and getRcvMessages, may be called only after the view has
     * been created.
     */
    internal var mViewBinding: FragmentChatBinding  by AutoClearedValue()
    internal var rvLayoutManager: MessageLayoutManager by AutoClearedValue()
    internal var rvAdapter: MessageListAdapter by AutoClearedValue()
    internal var panelHelper: PanelSwitchHelper by AutoClearedValue()
    private var mAudioPlayHelper: ChatAudioPlayHelper by AutoClearedValue()
    private val invitePanelViewModel: InvitePanelViewModel by activityViewModels()
    /**
     * viewModels() scopes these to this fragment. The activityViewModels() fields are shared with
     * the host activity and its other fragments.
     */
    internal val squadViewModel: SquadViewModel by viewModels()
    private val matchViewModel: GameMatchViewModel by viewModels()
    private val splashViewModel: SplashViewModel by activityViewModels()

    /**
     * ViewModelProvider.get returns the instance already held by mStoreOwner for ChatViewModel, if
     * there is one. The factory, whose flag is true only for SquadChatInputStyle, is used only
     * when no instance exists yet.
     */
    internal val mViewModel: ChatViewModel = ViewModelProvider(
        mStoreOwner,
        ChatViewModelFactory(mConvUniqueKey, styleId == R.style.SquadChatInputStyle)
    ).get(ChatViewModel::class.java)
    /**
     * Set to true after opening the image viewer or a user page. inputTextChange clears it
     * together with ChatViewModel.isInInfoPage.
     */
    private var isPageChanged = false
    /**
     * Resolved from the theme's chatType attribute in onCreateView; only a data value of 1 selects
     * the squad UI. The squad UI hides the date label, the invite bar and long-press menus, and
     * skips the editor/preview swap.
     */
    internal var isSquadUIType = false

    /**
     * Starts at -1. In this class it is only read, by hookPanelSwitchLayoutLastPanelId.
     */
    internal var curPanelId = -1

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes. onResult drops picked images larger than this.
     */
    private val fileSizeLimit = 20 * 1024 * 1024

    /**
     * Holds the last positive keyboard height reported by the keyboard listener and stays 0 until
     * the keyboard first opens. It serves as the default panel height and as the offset in
     * checkAndAddItemAnimator.
     */
    internal var bottomAreaHeight = 0
    var showMoreAction: ((Boolean) -> Unit)? = null

    private var visibilityAnimation = ChatInputIconVisibilityAnimation()
    var panelTypeFlow = MutableStateFlow(-1)
    /**
     * Set by the keyboard listener. tryEmit on a MutableStateFlow always succeeds, and an equal
     * value does not re-emit.
     */
    val keyboardVisibleFlow = MutableStateFlow(false)

    /**
     * The list starts with no item animator (see setupRecyclerView). checkAndAddItemAnimator
     * attaches this shared instance only when the list is not shifted upward.
     */
    private val messageItemAnimator = ChatMessageItemAnimator().apply {
        addDuration = 100
        moveDuration = 100
    }

    /**
     * When styleId is positive, the inflater is cloned onto a ContextThemeWrapper so that the
     * whole layout, including theme attributes like chatType, resolves against that style.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var inflater = inflater
        if (styleId > 0) {
            inflater = inflater.cloneInContext(ContextThemeWrapper(requireContext(), styleId))
        }
        // PanelView receives the themed inflater only around this inflate call and is reset to
        // null immediately afterwards, so these three lines must stay together and in this order.
        PanelView.setLayoutInflater(inflater)
        mViewBinding = FragmentChatBinding.inflate(inflater)
        PanelView.setLayoutInflater(null)

        val value = TypedValue()
        // resolveRefs is true, so a reference in the attribute is followed to its final value
        // before data is read.
        mViewBinding.root.context?.theme?.resolveAttribute(R.attr.chatType, value, true)
        isSquadUIType = (value.data == 1)
        val viewLifecycleOwner = this.viewLifecycleOwner
        // This must be created before setupRecyclerView, which hands it to the adapter for voice
        // playback.
        mAudioPlayHelper = ChatAudioPlayHelper(viewLifecycleOwner)
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        mViewBinding.viewModel = mViewModel
        setupRecyclerView()
        // The conversation id is passed as the number id of the user to invite; inviteAction only
        // acts on single chats because the bar shows only there.
        mViewBinding.llInvite.setOnClickListener {
            inviteAction(mViewModel.convUniqueKey.convId)
        }
        return mViewBinding.root
    }

    /**
     * Collecting the message flow and observing the room type come first. setupInputPanel builds
     * panelHelper, and anything that reads it (onStop, showSquadPromptList, setInviteBarVisible)
     * depends on this call having run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerMsgAction()
        observeOfficialRoom()
        setupInputPanel()
    }

    /**
     * Whenever the screen stops, the last read message id is saved and the game message trace is
     * cleared.
     */
    override fun onStop() {
        super.onStop()
        panelHelper.hookSystemBackByPanelSwitcher()
        mViewModel.syncLastReadMsgId()
        resetGameMessageTrace()
    }

    /**
     * Returns exactly what the panel helper reports, so the host can decide whether the back press
     * was consumed.
     */
    fun hookSystemBack(): Boolean {
        return panelHelper.hookSystemBackByPanelSwitcher()
    }

    /**
     * Writes curPanelId into the panel layout through reflection, so it depends on that library
     * class keeping a field named lastPanelId.
     */
    fun hookPanelSwitchLayoutLastPanelId() {
        ReflectUtils
            .reflect(mViewBinding.lPanelSwitch)
            .field("lastPanelId", curPanelId)
    }

    /**
     * Both checks read the current subType LiveData value, so they return false until the view
     * model has published a subtype.
     */
    private fun isOfficialRoom(): Boolean = mConvUniqueKey.convType == LIMConvType.Room && (mViewModel.subType.value == LIMSubType.Official)
    internal fun isWorldRoom(): Boolean = mConvUniqueKey.convType == LIMConvType.Room && (mViewModel.subType.value == LIMSubType.World)

    /**
     * With reverseLayout, adapter position 0 is the newest message at the bottom. That is why
     * scroll2Bottom targets 0, history paging anchors on the last item, and latest paging anchors
     * on the first item.
     */
    private fun setupRecyclerView() = with(mViewBinding){
        rvLayoutManager = MessageLayoutManager(rvMessages, requireContext())
        rvLayoutManager.reverseLayout = true
        rvLayoutManager.stackFromEnd = false

        rvAdapter = MessageListAdapter(requireContext(), viewLifecycleOwner, this@ChatFragment)
        rvMessages.layoutManager = rvLayoutManager
        rvAdapter.apply {
            audioPlayHelper = mAudioPlayHelper
            listInteractiveData = rvMessages.interactiveData
        }.also { rvMessages.adapter = it }
        rvMessages.addItemDecoration(MessageListDecoration(requireContext()))
        rvMessages.setHasFixedSize(false)
        // Animations start disabled and are switched on later by checkAndAddItemAnimator.
        rvMessages.itemAnimator = null

        if (isSquadUIType){
            messageDateTextView.visibility = View.GONE
        } else {
            ChatViewHelper.computeDateViewPosition(rvMessages, messageDateTextView, viewLifecycleOwner)
        }

        // The converter receives the items at the last and first visible positions. With the
        // reversed layout, that is the topmost (oldest) row on screen, then the bottom (newest)
        // row. In an empty list both positions are -1, and getOrNull turns them into null.
        mViewModel.msgUIConverter.setVisibleBlock {
            try {
                rvAdapter.list.getOrNull(rvLayoutManager.findLastVisibleItemPosition()) to rvAdapter.list.getOrNull(rvLayoutManager.findFirstVisibleItemPosition())
            } catch (e: CancellationException) {
                null to null
            }
        }
    }

    /**
     * Collection runs on the view's lifecycle scope, so each new view starts its own collector of
     * initMsgFlow and the old one ends with the old view.
     */
    private fun observerMsgAction() = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        LoggerUtil.debug(TAG,"observerMsgAction launch!")
        mViewModel.msgUIConverter.initMsgFlow().collect(MessageActionCollector(this@ChatFragment))
    }
    /**
     * offset is the list's translation plus the bottom area height when the keyboard or emoji
     * panel is open. For example, translationY -600 with the keyboard up and bottomAreaHeight 600
     * gives 0, so the animator is attached. The same translation with the keyboard down gives
     * -600, so it is removed. The animator is attached only if none is set and removed whenever
     * the offset is negative.
     */
    internal fun checkAndAddItemAnimator(){
        val keyboardVisible = keyboardVisibleFlow.value
        val emojiVisible = mViewBinding.emojiButton.isSelected
        LoggerUtil.debug(TAG, "keyboardVisible=$keyboardVisible, emojiVisible=$emojiVisible, bottomAreaHeight=$bottomAreaHeight,inputPanelHeight = ${mViewBinding.layoutInputPanel.height}, rvMessages.translationY=${mViewBinding.rvMessages.translationY}")
        val offset = mViewBinding.rvMessages.translationY + if (keyboardVisible || emojiVisible) bottomAreaHeight else 0
        LoggerUtil.debug(TAG, "offset = $offset")

        if (mViewBinding.rvMessages.itemAnimator == null && offset >= 0){
            mViewBinding.rvMessages.itemAnimator =  messageItemAnimator
        } else if (offset < 0) {
            mViewBinding.rvMessages.itemAnimator = null
        }
    }
    /**
     * Hides the input panel as soon as the subtype turns Official; this observer never makes the
     * panel visible again.
     */
    private fun observeOfficialRoom() {
        mViewModel.subType.observe(viewLifecycleOwner) {
            if (isOfficialRoom()){
                mViewBinding.layoutInputPanel.visibility = View.GONE
            }
        }
    }

    /**
     * Wires every input control. The PanelSwitchHelper is built near the end, and the invite bar
     * and prompt list are refreshed only after that, because both read panelHelper.
     */
    private fun setupInputPanel() = with(mViewBinding) {
        // Voice mode replaces the text input panel. Official rooms keep the panel hidden whatever
        // the mode.
        mViewModel.isVoiceInputMode.observe(viewLifecycleOwner) { isVoiceMode ->
            if (isOfficialRoom()) {
                layoutInputPanel.visibility = View.GONE
                return@observe
            }

            if (isVoiceMode == true) {
                layoutInputPanel.visibility = View.GONE
            } else {
                layoutInputPanel.visibility = View.VISIBLE
            }
        }
        sendButton.setOnClickListener {
            sendEditInput()
        }
        // The microphone button records in the text input's place; cancel drops the clip, send ends
        // it and puts it in the thread (one under two seconds only toasts).
        voiceRecordHelper = ChatAudioRecordHelper().apply {
            // A finished recording is sent with its duration, then the list jumps to the newest
            // message.
            setupRecording(requireContext(), viewLifecycleOwner, object : AudioRecordEventHandler {
                override fun onRecordFinish(filePath: String, duration: Long) {
                    mViewModel.sendVoice(filePath, duration)
                    scroll2Bottom()
                }
                override fun checkRecordPermission() = this@ChatFragment.checkRecordPermission()
            }, root.findViewById(R.id.recordingLayout), edtLayout, root.findViewById(R.id.recorderWaveView), this@with)
            root.findViewById<View>(R.id.voiceButton).setOnClickListener { onStartButton() }
            root.findViewById<View>(R.id.recordCancelButton).setOnClickListener { onCancelButton() }
            root.findViewById<View>(R.id.recordSendButton).setOnClickListener { onSendButton() }
        }
        // The flag lets the initial send or picture button state be animated only for the first
        // non-World subtype. World rooms always show the send button and hide the picture button.
        var hasPicButton = false
        mViewModel.subType.observe(viewLifecycleOwner) { subType ->
            if (subType == LIMSubType.World) {
                picButton.visibility = View.GONE
                sendButton.visibility = View.VISIBLE
            } else {
                if (!hasPicButton) {
                    hasPicButton = true
                    val value = edtMessage.text?.toString()
                    if (value.isNullOrEmpty()) {
                        visibilityAnimation.quitSendMode(sendButton, picButton)
                    } else {
                        visibilityAnimation.enterSendMode(sendButton, picButton)
                    }
                }
            }
        }
        mViewModel.subType.observe(viewLifecycleOwner, SetupPicButtonVisibility(Ref.BooleanRef(), this@ChatFragment)::invoke)
        // Tapping the collapsed input area switches to the full editor and focuses it only if it
        // does not already have focus.
        edtLayout.setOnClickListener {
            enterInputMode()
            if (!edtMessage.hasFocus()) {
                edtMessage.requestFocus()
            }
        }

        // Restores a non-blank draft kept in the view model from a previous view and refreshes the
        // buttons directly. The skipped first emission below would not do this.
        val value = mViewModel.inputTextData.value
        if (!value.isNullOrBlank()){
            edtMessage.setText(value)
            inputTextChange()
        }

        // Only logs; returning false leaves key handling to the EditText.
        edtMessage.setOnKeyListener { v, keyCode, event ->
            LoggerUtil.debug(TAG,"onKey:$keyCode ${event.action} ${System.currentTimeMillis()}")
            false
        }
        // The keyboard's Send action sends the text and consumes the event. Any other action
        // returns false so its default handling still runs.
        edtMessage.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendEditInput()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit is stored in inputTextData, which is the draft source on view recreation.
            // Multi-line text gets 2dp top and 6dp bottom margins; one line gets none.
            override fun afterTextChanged(s: Editable?) {
                mViewModel.inputTextData.value = s
                edtMessage.layoutParams = (edtMessage.layoutParams as FrameLayout.LayoutParams).apply {
                    if(edtMessage.lineCount > 1){
                        topMargin = DeviceUtils.dp2px(2f)
                        bottomMargin = DeviceUtils.dp2px(6f)
                    } else {
                        topMargin = 0
                        bottomMargin = 0
                    }
                }

            }
        })

        // skip(…, 1) ignores the value the LiveData delivers at subscription, so inputTextChange
        // runs only for edits made after setup.
        Lives.skip(mViewModel.inputTextData, 1)
            .observe(viewLifecycleOwner) {
                inputTextChange()
            }
        // Each emotion action is mapped to a pair: the added emotion string (or null), and whether
        // it is a delete. Actions are applied only while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            mViewModel.getEmotionActionFlow().map { (it as? EmotionAdd)?.emotion to (it is EmotionDelete) }.collect { pair->
                val fmt = pair.first
                val deleteAction = pair.second
                var selectionStart = edtMessage.selectionStart
                if (deleteAction) {
                    val s = edtMessage.text.toString()
                    if (s.isNullOrEmpty()) return@collect
                    // If "[" sits two characters before the cursor, the text is cut back to just
                    // before it and the cursor moves to the end. For "hi[5" with the cursor at 4,
                    // the text becomes "hi". The "#" check ten characters back works the same way.
                    if (selectionStart >= 2 && s.startsWith("[", selectionStart - 2)) {
                        edtMessage.setText(edtMessage.getText().subSequence(0, selectionStart - 2))
                        edtMessage.setSelection(edtMessage.text.length)
                        selectionStart -= 2
                    } else if (selectionStart >= 10 && s.startsWith("#", selectionStart - 10)) {
                        edtMessage.setText(edtMessage.getText().subSequence(0, selectionStart - 10))
                        edtMessage.setSelection(edtMessage.text.length)
                        selectionStart -= 10
                    } else {
                        // Otherwise one character before the cursor is deleted, or two when the
                        // text from the cursor's previous character to the end is exactly a
                        // newline and the cursor is at least 2. At position 0 nothing is deleted.
                        if (selectionStart >= 1){
                            val deleteText = s.substring(selectionStart - 1)
                            if (deleteText != "\n" || selectionStart < 2) {
                                edtMessage.text.delete(selectionStart - 1, selectionStart)
                            } else {
                                edtMessage.text.delete(selectionStart - 2, selectionStart)
                            }
                        }
                    }
                } else {
                    // An empty or null emotion string is ignored.
                    if (fmt.isNullOrEmpty()) return@collect
                    // Strings of one to three digits in brackets, or containing "#" or "D_", are
                    // built by dashboardString; all others by expressionString. Both use 60 by 60.
                    val isDash = fmt.matches("\\[\\d{1,3}\\]".toRegex()) || fmt.contains("#".toRegex())
                    val width = 30 * 2
                    val height = 30 * 2
                    val emotionSpan =
                        if (isDash || fmt.contains("D_".toRegex())
                        ) SpannableUtil.dashboardString(requireContext(), fmt, width, height)
                        else SpannableUtil.expressionString(requireContext(), fmt, width, height)
                    // The span is appended when the cursor is at or past the end, and inserted at
                    // the cursor otherwise.
                    if (selectionStart >= edtMessage.text.length) edtMessage.append(emotionSpan) else edtMessage.getText().insert(selectionStart, emotionSpan)
                }
            }
        }

        rvMessages.resetAction = llContentContainer.resetActionImpl
        // Keyboard height is only recorded when positive, so a closing keyboard (height 0) does
        // not erase it. The panel's default height reuses that value and is kept in sync with the
        // keyboard. The content scroll measurer moves llContentContainer by the library's default
        // distance.
        panelHelper = PanelSwitchHelper
            .Builder(this@ChatFragment)
            .contentScrollOutsideEnable(true)
            .addKeyboardStateListener(object : OnKeyboardStateListener {
                override fun onKeyboardChange(visible: Boolean, height: Int) {
                    keyboardVisibleFlow.tryEmit(visible)
                    if (height > 0) bottomAreaHeight = height
                }
            })
            .addContentScrollMeasurer {
                getScrollViewId { R.id.llContentContainer }
                getScrollDistance { defaultDistance -> defaultDistance }
            }
            .addPanelHeightMeasurer {
                getTargetPanelDefaultHeight { bottomAreaHeight }
                synchronizeKeyboardHeight { true }
            }
            .addEditTextFocusChangeListener(object : OnEditFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (view == mViewBinding.edtMessage && hasFocus) {
                    }
                }
            }).addPanelChangeListener {
                onKeyboard(EnterInputModeAction(this@ChatFragment))
                onPanel(PanelSwitchedListener(this@ChatFragment))
                onNone(ExitInputModeAction(this@ChatFragment))
                onPanelSizeChange(PanelSizeChangeLogger)
            }.build(false)

        // When the image viewer reports a return, the input panel slides back in, undoing the
        // inputPanelAnimation(true) done before launching it.
        ImagesViewActivity.back.observe(viewLifecycleOwner){
            if (it) {
                inputPanelAnimation(false)
            }
        }
        setInviteBarVisible()
        showSquadPromptList()
    }
    /**
     * Only trailing whitespace is trimmed, so all-whitespace input sends nothing and stays in the
     * editor. Clearing the text goes through afterTextChanged, which empties the draft and resets
     * the buttons.
     */
    internal fun sendEditInput() {
        val input = mViewBinding.edtMessage.text.toString().trimEnd()
        if (input.isNotEmpty()) {
            mViewModel.sendText(input)
            mViewBinding.edtMessage.setText(null)
            scroll2Bottom()
        }
    }
    /**
     * Shows the microphone permission explanation, with the app name filled into the message.
     */
    fun onRecordDenied() {
        PermissionDialog.show(
            requireContext(), requireActivity().supportFragmentManager,
            getString(R.string.chat_cannot_use_microphone),
            getString(
                R.string.chat_privacy_microphone_android,
                getString(R.string.common_app_name)
            )
        )
    }

    /**
     * The confirm button opens the app's permission settings and then dismisses; cancel only
     * dismisses.
     */
    fun onStorageDenied() {
        DialogUtils.showCommonDialog(
            this,
            null,
            "🎞",
            getString(R.string.chat_cannot_show_pictures),
            null,
            null,
            null,
            getString(
                R.string.chat_privacy_picture_android,
                getString(R.string.common_app_name)
            ),
            null,
            getString(com.ll.avatar.rn.R.string.chat_go_setting),
            getString(R.string.common_Cancel),
            { it ->
                PermissionDialog.gotoPermissionSetting(requireContext())
                it.dismiss()
            },
            { it ->
                it.dismiss()
            }
        )
    }

    /**
     * The prompt list is refreshed for every UI type. Only the normal UI shows the full editor,
     * without requesting focus (callers focus it), and recomputes the buttons.
     */
    internal fun enterInputMode() {
        showSquadPromptList()
        if (isSquadUIType) return
        hideEllipsize(false)
        inputTextChange()
    }
    /**
     * For the normal UI, the one-line preview replaces the editor. The buttons return to picture
     * mode only when the draft is empty and the room is not World, which always shows the send
     * button.
     */
    internal fun exitInputMode() {
        showSquadPromptList()
        if (isSquadUIType) return
        showEllipsize()
        if (mViewBinding.edtMessage.text.toString().isEmpty() && !isWorldRoom()){
            visibilityAnimation.quitSendMode(
                mViewBinding.sendButton,
                mViewBinding.picButton
            )
        }
    }
    /**
     * Returns early once the fragment is detached. The send button is enabled exactly when the
     * editor has text. The send/picture swap is animated only outside squad UI and World rooms,
     * whose button layout is fixed elsewhere.
     */
    private fun inputTextChange() = with(mViewBinding) {
        val context = context ?: return@with
        if (isPageChanged || ChatViewModel.isInInfoPage) {
            isPageChanged = false
            ChatViewModel.isInInfoPage = false
        }

        val contentText = mViewBinding.edtMessage.text.toString()
        mViewBinding.edtSinglelineText.text = contentText
        val needHandleButtonVisibility = (!isSquadUIType && !isWorldRoom())
        val haveInput = contentText.isNotEmpty()
        if (!haveInput){
            mViewBinding.sendButton.isEnabled = false
            if (needHandleButtonVisibility) {
                visibilityAnimation.quitSendMode(
                    mViewBinding.sendButton,
                    mViewBinding.picButton
                )
            }
        } else {
            mViewBinding.sendButton.isEnabled = true
            if (needHandleButtonVisibility) {
                visibilityAnimation.enterSendMode(
                    mViewBinding.sendButton,
                    mViewBinding.picButton
                )
            }
        }
    }

    /**
     * For a picture, every picture in the list is collected oldest first (the adapter list is
     * reversed), with its on-screen rectangle and corner radius when its view is laid out, or an
     * empty Rect and null radius otherwise. "position" ends at the index of the last matching URL
     * in that order. With three pictures and the second one tapped, position is 1.
     */
    override fun onChatItemContentTap(
        msgModel: MessageUIModel,
        fromView: View,
        viewHolder: ChatViewHolder
    ) {
        if (msgModel.isPicture) {
            msgModel.resourceURL?.let { url ->
                var position = 0
                val intent = Bundle()
                intent.putInt("position", 0)
                intent.putInt("from", 2)
                val images = ArrayList<ImagesViewActivity.Image>()
                // Adapter position of the current item; the reversed list runs from the last position down.
                var index = rvAdapter.list.size - 1
                rvAdapter.list.reversed().map { item ->
                    if (item.isPicture) {
                        item.resourceURL?.let {
                            //获取起始位置
                            val rect = Rect()
                            var radius: RectF? = null
                            rvLayoutManager.findViewByPosition(index + 1)?.let { view ->
                                view.findViewById<ChatContentView>(R.id.chatContentView)?.let {
                                    radius = it.radius
                                }
                                view.findViewById<MessageImageView>(R.id.picImageView)
                                    ?.imageView
                                    ?.getGlobalVisibleRect(rect)
                            }
                            images.add(ImagesViewActivity.Image(it, "", "", "", true, rect, radius))
                            if (it == url) {
                                intent.putInt("position", position)
                            }
                            position++
                        }
                    }
                    index--
                }
                intent.putParcelableArrayList("images", images)
                activity?.let {
                    // The input panel slides out before the viewer starts; the
                    // ImagesViewActivity.back observer slides it back.
                    inputPanelAnimation(true)
                    ImagesViewActivity.start(it, intent)
                }
                isPageChanged = true
            }
        } else if (msgModel.isVoice) {
            // Playback is refused while voice input mode is on, so recording and playing never
            // overlap.
            if (mViewModel.isVoiceInputMode.value == true) {
                ToastUtils.fail(
                    requireContext(),
                    getString(R.string.chat_recording_cannoy_play)
                )
                return
            }
            val audioPlayableMsg = msgModel.audioPlayableMsg
            if (audioPlayableMsg != null) {
                mAudioPlayHelper.playOrPauseVoice(audioPlayableMsg)
            }
        }
    }

    /**
     * Resends the failed message and jumps to the newest position, where the resent message is
     * shown.
     */
    override fun onChatItemFailureIconTapped(
        msgModel: MessageUIModel,
        fromView: View,
        viewHolder: ChatViewHolder
    ) {
        mViewModel.resendMessage(msgModel)
        scroll2Bottom()
    }

    /**
     * Only avatars on incoming messages outside official rooms open a profile. A missing user id
     * becomes "", and the request source is blank for private conversations and marks a group chat
     * otherwise.
     */
    override fun onChatItemAvatarTap(msgModel: MessageUIModel, fromView: View) {
        if (msgModel.isIncoming && !isOfficialRoom()) {
            findNavController().navigate(
                R.id.navigation_user_page,
                UserPageFragmentArgs(
                    msgModel.userInfo?.user_id ?: "",
                    "",
                    if (mViewModel.convUniqueKey.isPrivate) "" else FriendRequestSource.FRIEND_REQUEST_SOURCE_GROUP_CHAT.name
                ).toBundle(),
                NavUtils.navOptions
            )
            isPageChanged = true
        }
    }

    /**
     * Non-custom messages, or messages with no squad id, do nothing. The player flag defaults to
     * true when it cannot be read. The join is abandoned if a punishment is found or the current
     * squad cannot be left.
     */
    override fun onChatItemGameShareTap(msgModel: MessageUIModel, fromView: View) {
        val customItem = msgModel as? MessageCustomUIModel
        val isPlayer = customItem?.isPlayer() ?: true
        customItem?.squadID?.let{ squadID ->
            val senderNumberID = customItem?.senderId
            lifecycleScope.launch {
                if (PunishUtils.fetchPunishment() || !squadViewModel.canQuitSquad()) return@launch
                if (isPlayer){
                    //和好友组队按钮点击
                    joinToSquad(senderNumberID, squadID)
                } else {
                    //旁观按钮点击
                    joinToBeAudience(squadID)
                }
            }
        }
    }
    /**
     * Accepts the squad, hides the matching invite panel on success, and passes the result with
     * the current squad data to SquadViewHelper for the outcome UI.
     */
    private suspend fun joinToSquad(senderNumberID: Long?, squadID: String) {
        val userNumberID = OzoneLayer.userService.userCacheWithLimId
            .load(senderNumberID.toString())?.user_id

        val result = squadViewModel.acceptSquad(squadID)
        if (result.isSuccess) invitePanelViewModel.hideInvitePanel(squadID)
        SquadViewHelper.dealJoinAndAcceptResult(
            this@ChatFragment,
            result,
            squadViewModel.squadData.value?.data,
            squadID
        )
    }
    /**
     * Joins as a spectator and leaves all result handling to SquadViewHelper.
     */
    private suspend fun joinToBeAudience(squadID: String) {
        val result = squadViewModel.joinBeAudience(squadID)
        SquadViewHelper.dealJoinBeAudienceResult(
            result,
            squadID,
            this@ChatFragment
        )
    }

    /**
     * History pages are anchored on the oldest loaded message (the last item); an empty list
     * passes null.
     */
    override fun onNeedMoreHistory() {
        mViewModel.loadMsgPageList(
            MsgPullDirection.History,
            rvAdapter.list.lastOrNull()?.uniqueKey
        )
    }

    /**
     * Latest pages are anchored on the newest loaded message (the first item); nothing is
     * requested when the list is empty.
     */
    override fun onNeedMoreLatest() {
        rvAdapter.list.firstOrNull()?.let {
            mViewModel.loadMsgPageList(
                MsgPullDirection.Latest,
                it.uniqueKey
            )
        }
    }

    /**
     * Squad UI shows no menu. isSelf compares the sender with the logged-in user's number id and
     * is false when no one is logged in. Others' images and audio offer only report. Text offers
     * copy in official rooms, copy and delete for own messages, and copy and report otherwise.
     * Every other case offers delete for own messages and an empty menu otherwise.
     */
    override fun onChatItemLongClickListenerWithPoint(
        msgModel: MessageUIModel,
        subView: View,
        touchPoint: Point
    ) {
        if (isSquadUIType) {return}
        val type = msgModel.msgType
        val currentUser = LoginModule.get().currentUser
        val isSelf = currentUser?.numberID?.let { msgModel.senderId == it.toLong() } ?: false
        val copyBean = MenuFragment.MenuBean(
            getString(com.ll.avatar.rn.R.string.svg_copy),
            getString(R.string.chat_copy)
        ) { copyAction(msgModel) }
        val deleteBean =
            MenuFragment.MenuBean(
                getString(com.ll.avatar.rn.R.string.svg_delete),
                getString(R.string.chat_delete)
            ) { deleteAction(msgModel) }
        val reportBean =
            MenuFragment.MenuBean(
                getString(com.ll.avatar.rn.R.string.svg_report),
                getString(R.string.common_report)
            ) { reportAction(msgModel) }
        if ((type == LIMMsgContentType.Image || type == LIMMsgContentType.Audio) && !isSelf) {
            requireActivity().let { DeviceUtils.longClickVibrate(it) }
            MenuFragment(
                touchPoint.x, touchPoint.y,
                listOf(reportBean), subView, MenuFragment.SubViewPosition.LEFT, msgModel.timeString, com.ll.avatar.rn.R.color.t2
            )
                .show(requireActivity().supportFragmentManager, "")
        } else if (type == LIMMsgContentType.Text) {
            requireActivity().let { DeviceUtils.longClickVibrate(it) }
            MenuFragment(
                touchPoint.x,
                touchPoint.y,
                if(isOfficialRoom()) listOf(copyBean) else (if (isSelf) listOf(copyBean, deleteBean) else listOf(copyBean, reportBean)),
                subView,
                if (isSelf) MenuFragment.SubViewPosition.RIGHT else MenuFragment.SubViewPosition.LEFT,
                msgModel.timeString,
                com.ll.avatar.rn.R.color.t2
            )
                .show(requireActivity().supportFragmentManager, "")
        } else {
            requireActivity().let { DeviceUtils.longClickVibrate(it) }
            MenuFragment(
                touchPoint.x, touchPoint.y,
                if (isSelf) listOf(deleteBean) else listOf(),
                subView, MenuFragment.SubViewPosition.RIGHT, msgModel.timeString, com.ll.avatar.rn.R.color.t2
            )
                .show(requireActivity().supportFragmentManager, "")
        }
    }
    /**
     * Appends the revoked message's text to the draft, and opens and focuses the editor only if it
     * is not already focused.
     */
    override fun onEditRevokedMessage(msgStr: String) {
        mViewBinding.edtMessage.append(msgStr)
        if (!mViewBinding.edtMessage.hasFocus()) {
            enterInputMode()
            mViewBinding.edtMessage.requestFocus()
        }
    }
    private fun copyAction(msgModel: MessageUIModel) {
        ClipboardUtils.copyText(msgModel.text)
        ToastUtils.normal(requireContext(), getString(R.string.chat_copyed))
    }
    private val SHOW_DELETE_TIPS = "SHOW_DELETE_TIPS"
    /**
     * The flag is cleared in the default MMKV store before the tip dialog is shown, so the tip
     * appears at most once. On that first delete, the message is revoked only through the dialog's
     * button; later deletes revoke immediately.
     */
    private fun deleteAction(msgModel: MessageUIModel) {
        if (MMKV.defaultMMKV().getBoolean(SHOW_DELETE_TIPS, true)) {
            MMKV.defaultMMKV().putBoolean(SHOW_DELETE_TIPS, false)
            DialogUtils.showCommonDialog(
                this,
                null,
                "🗑",
                null, null, null, null,
                getString(R.string.chat_delete_msg_tip),
                null,
                getString(R.string.chat_i_know),
                null,
                { it ->
                    realRevokeMsg(msgModel)
                    it.dismiss()
                }
            )
        } else {
            realRevokeMsg(msgModel)
        }
    }
    /**
     * The context is checked because the revoke can complete after the fragment has detached; on
     * failure a network-error toast is shown.
     */
    private fun realRevokeMsg(msgModel: MessageUIModel) = lifecycleScope.launch {
        mViewModel.revokeMessage(msgModel.uniqueKey, msgModel.content)
            .let { result ->
                if (result.isFailure) {
                    context?.let {
                        ToastUtils.normal(
                            it,
                            it.getString(R.string.common_network_error)
                        )
                    }
                }
            }
    }

    /**
     * The report runs on the IO dispatcher, and the result is shown on the main thread.
     */
    private fun reportAction(msgModel: MessageUIModel) = lifecycleScope.launch(Dispatchers.IO) {
        val result = mViewModel.reportMessage(msgModel)
        withContext(Dispatchers.Main){
            showReportResult(this@ChatFragment, result)
        }
    }

    /**
     * Results come back through onActivityResult, which hands them to ImagePickerUtils, and then
     * to onResult.
     */
    internal fun openPhotos() {
        ImagePickerUtils.selectImage(this)
    }

    /**
     * Three picked images, one of them 25 MiB, give a size toast and two images sent. If every
     * image is oversized, only the toast appears.
     */
    override fun onResult(images: ArrayList<ImageItem>) {
        val list: List<ImageItem> = images.filter {
            it.size <= fileSizeLimit
        }
        if (list.size != images.size) {
              ToastUtils.normal(requireContext(), requireContext().getString(R.string.chat_over_size))
        }
        if (list.isNotEmpty()) {
            mViewModel.sendImages(list)
            scroll2Bottom()
        }
    }

    /**
     * After the framework call, the request code and grant results are forwarded to the
     * two-argument handler.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * ImagePickerUtils gets the result first and calls back onResult when it recognises the
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoggerUtil.debug(TAG,"onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode)
        ImagePickerUtils.onActivityResult(requestCode, resultCode, data, this)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Position 0 is the newest message because of the reversed layout. Any exception from the
     * scroll is discarded.
     */
    private fun scroll2Bottom() {
        try {
            mViewBinding.rvMessages.scrollToPosition(0)
        } catch (e: Exception) {
        }
    }

    /**
     * An empty draft shows the placeholder in color t4; otherwise the draft shows in t1. The
     * editor is hidden and loses focus, so the keyboard has nothing to serve.
     */
    private fun showEllipsize() {
        if (mViewBinding.edtMessage.text.isNullOrEmpty()) {
            context?.let {
                mViewBinding.edtSinglelineText.setTextColor(ContextCompat.getColor(it, com.ll.avatar.rn.R.color.t4))
                mViewBinding.edtSinglelineText.text = getString(R.string.chat_input_content)
            }
        } else {
            context?.let {
                mViewBinding.edtSinglelineText.setTextColor(ContextCompat.getColor(it, com.ll.avatar.rn.R.color.t1))
                mViewBinding.edtSinglelineText.text = mViewBinding.edtMessage.text
            }
        }
        mViewBinding.edtMessage.visibility = View.GONE
        mViewBinding.edtSinglelineText.visibility = View.VISIBLE

        mViewBinding.edtMessage.clearFocus()
    }

    private fun hideEllipsize(isFocus: Boolean = true) {
        mViewBinding.edtMessage.visibility = View.VISIBLE
        mViewBinding.edtSinglelineText.visibility = View.GONE
        if (isFocus) {
            mViewBinding.edtMessage.requestFocus()
        }
    }
    /**
     * Nothing happens if the panel is already in the target state or the room is official. The
     * panel slides down by its own height to hide, and up from that offset to show, over 250 ms.
     * Visibility changes right away, and INVISIBLE keeps the panel's layout space.
     */
    private fun inputPanelAnimation(hide: Boolean){
        if (hide && mViewBinding.layoutInputPanel.visibility == View.INVISIBLE) {
            return
        }
        if (!hide && mViewBinding.layoutInputPanel.visibility == View.VISIBLE) {
            return
        }
        if (isOfficialRoom()) return
        val animation = if (hide) TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
        ) else TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f,
        )
        animation.interpolator = PathInterpolatorCompat.create(.86f, 0f, .67f, 1f)
        animation.duration = 250
        mViewBinding.layoutInputPanel.startAnimation(animation)

        if (hide) {
            mViewBinding.layoutInputPanel.visibility = View.INVISIBLE
        } else {
            mViewBinding.layoutInputPanel.visibility = View.VISIBLE
        }

    }

    /**
     * Cleared on every onStop through resetGameMessageTrace.
     */
    private val tracedGameMessageList = arrayListOf<Long>()

    private fun resetGameMessageTrace() {
        tracedGameMessageList.clear()
    }

    /**
     * Returns the bound list, so callers may use it only while the view exists.
     */
    fun getRcvMessages() = mViewBinding.rvMessages

    /**
     * True only for single chats while the panel helper is in its reset state.
     */
    private fun inviteBarShow() =
        mConvUniqueKey.convType == LIMConvType.Single && panelHelper.isResetState()
    /**
     * Runs only in squad UI. The prompt list is visible while the panel helper is in its reset
     * state. Its adapter is created once, with three quick messages and 8dp spacing, and it fades
     * over 300 ms. The message list gets 40dp bottom padding while the prompts are visible.
     */
    private fun showSquadPromptList() {
        if (!isSquadUIType) return
        mViewBinding.rcvPromptList.apply {
            visibility =
                if (isSquadUIType && panelHelper.isResetState()) View.VISIBLE else View.GONE
            adapter ?: kotlin.run {
                val list = listOf(
                    getString(R.string.quickMsg_use_voice),
                    getString(R.string.quickMsg_be_ready),
                    getString(R.string.quickMsg_wait_for_friend)
                ).map {
                    ComparableString(it)
                }
                val promptAdapter = SquadPromptAdapter(this@ChatFragment)
                promptAdapter.submitList(list)
                adapter = promptAdapter
                val space = DeviceUtils.dp2px(8f)
                addItemDecoration(SpaceDecorationX(space))
            }
            animate().alpha(if (visibility == View.VISIBLE) 1f else 0f).setDuration(300)
                .start()
        }
        mViewBinding.rvMessages.setPadding(0, 0, 0, if(mViewBinding.rcvPromptList.visibility == View.VISIBLE) DeviceUtils.dp2px(40f) else 0)
    }
    /**
     * Squad UI never shows the invite bar. The 40dp bottom padding is applied only while the bar
     * shows and the list is not translated upward.
     */
    internal fun setInviteBarVisible() {
        if (isSquadUIType) return
        mViewBinding.llInvite.visibility = if (inviteBarShow()) View.VISIBLE else View.GONE
        mViewBinding.llInvite.isEnabled = true
        mViewBinding.rvMessages.setPadding(0,0,0, if(inviteBarShow() && mViewBinding.rvMessages.translationY >= 0) DeviceUtils.dp2px(40f) else 0)
    }
    /**
     * Inside a squad: a dismissed squad gets a toast, and a formal member during or right after a
     * game gets a toast. Otherwise the invite is sent and the squad page opens.
     */
    private fun inviteAction(numberId: Long) {
        val squadData = squadViewModel.squadData.value
        if (squadData != null && squadData.isInSquad) {
            viewLifecycleOwner.lifecycleScope.launch {
                val readyStatus = squadViewModel.squadReadyData.value
                if(readyStatus == SquadDismissed) {
                    context?.let { ToastUtils.fail(it, getString(R.string.toast_party_have_dissolved)) }
                } else {
                    val needsAlert = (
                        readyStatus is SquadPlayingGame ||
                        readyStatus is SquadGameEnd
                    ) && SquadModule.get().isFormalMember()
                    if (needsAlert) {
                        context?.let { ToastUtils.fail(it, getString(R.string.toast_gaming_cannot_invite)) }
                    } else {
                        inviteAndSendMessage(numberId)
                        findNavController().navigate(R.id.squadFragment, null, NavUtils.navVerticalOptions)
                    }
                }
            }
        } else {
            // Outside a squad a room is created first; the invite is sent only if the callback
            // reports true, in the activity's scope (the new room's page replaces this one).
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                CreateRoomHelper.createRoomInFragment(null, squadViewModel, matchViewModel, splashViewModel, this@ChatFragment, InviteActionCallback(this@ChatFragment, numberId))
            }
        }
    }
    /**
     * On failure, the result code's text is shown as a toast. On success, an invite card is sent
     * to this chat only when the current squad and its game info are both available.
     */
    internal suspend fun inviteAndSendMessage(numberId: Long) {
        squadViewModel.inviteSquad(ConvUniqueKey(numberId, LIMConvType.Single)).let {
            if (it.isFailure) {
                context?.let { toast ->
                    ToastUtils.fail(toast, it.transCode2Text(toast))
                }
            } else squadViewModel.getCurrentSquadInfo()?.let { squad ->
                // The invite card in the chat, from the server's squad: a room just created may
                // not be in SquadModule yet.
                squad.getGameInfo()?.let { game ->
                    mViewModel.sendSquadInvite(game.game_id, game.game_name, game.icon_url, squad.squadName, squad.squadId)
                }
            }
        }
    }

}
