/*
 * Shows one chat conversation, hosting a child ChatFragment and a header with back, info,
 * emoji-status and stranger-banner controls. onCreate reads the conversation id and type from
 * navigation arguments into convKey, which every later method reads; when the id is missing or not
 * positive, the screen pops itself instead. The child fragment factory is installed before
 * super.onCreate so that restored child fragments are built with this conversation. onCreateView
 * wires the header and the banner to view-model LiveData, and onViewCreated starts chat info
 * loading plus, for single chats only, a game-status poll every 30 seconds while resumed.
 */
package com.ll.avatar.imui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.anlytics.toAnalyticsMap
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.chat.info.ChatInfoFragmentArgs
import com.ll.avatar.imui.chat.provider.ChatFragmentFactory
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.imui.utils.SwipeBackHelper
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentAppChatBinding
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.ui.common.OnBackPressedInterceptor
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.mobile.ui.userpage.toastFriendOperationRet
import com.ll.avatar.ui.utils.dp2pix
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppChatFragment: Fragment(), AnalyticsPage, OnBackPressedInterceptor {
    private val TAG = "AppChatFragment"
    var binding : FragmentAppChatBinding by AutoClearedValue()
        private set
    private var swipeBackHelper : SwipeBackHelper by AutoClearedValue()
    private val viewModel: AppChatViewModel by viewModels()
    /**
     * Assigned only in onCreate, and only when the parsed conversation id is positive.
     */
    lateinit var convKey: ConvUniqueKey

    override fun getAnalyticsParams(): Map<String, Any> {
        return convKey.toAnalyticsMap()
    }

    override val analyticsPanelId: String get() {
        return "im_private"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These defaults stay in place when arguments are null or parsing throws, so such cases
        // reach the pop branch below.
        var convId: Long = 0
        var convType = LIMConvType.Unknown
        try {
            arguments?.let { arguments ->
                convId = AppChatFragmentArgs.fromBundle(arguments).convId.toLong()
                convType = LIMConvType.parseValue(
                        AppChatFragmentArgs.fromBundle(arguments).convType
                )
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "onCreate >>> error!", e)
        }
        // For example, a missing or zero convId pops the screen. super.onCreate is still called
        // first, because Android requires it even on this early exit.
        if (convId <= 0L) {
            super.onCreate(savedInstanceState)
            findNavController().popBackStack()
            return
        }
        convKey = ConvUniqueKey(convId, convType)
        // Must come before super.onCreate, which restores saved child fragments through the
        // fragment factory. Set later, restored fragments would not receive this conversation key.
        childFragmentManager.fragmentFactory =
                ChatFragmentFactory(convKey, this, com.ll.avatar.mobile.R.style.AppChatPageStyle)
        super.onCreate(savedInstanceState)
        // Runs only after convKey exists, so the view model knows the conversation before any view
        // code reads it.
        viewModel.setConvUniqueKey(convKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppChatBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // If the soft keyboard is open, it is hidden first, with a 50 ms pause before popping the
        // screen.
        binding.viewBack.setOnClickListener {
            lifecycleScope.launch {
                activity?.let { activity ->
                    if (KeyboardUtils.isSoftInputVisible(activity)) {
                        KeyboardUtils.hideSoftInput(activity)
                        delay(50)
                    }
                }
                findNavController().popBackStack()
            }
        }
        binding.chatMoreImage.setOnClickListener {
            // Sets the shared flag on ChatViewModel before navigating, then passes the id and the
            // raw type value to the info page.
            ChatViewModel.isInInfoPage = true
            findNavController().navigate(
                    com.ll.avatar.mobile.R.id.chatInfoFragment,
                    ChatInfoFragmentArgs(
                            convId = convKey.convId,
                            convType = convKey.convType.value
                    ).toBundle(), NavUtils.navOptions
            )
        }
        context?.let { context ->
            binding.statusBar.layoutParams = binding.statusBar.layoutParams.also {
                // The header height is the status bar height plus 48 passed through dp2pix. For
                // example, a 72 px status bar and 144 from dp2pix give 216 px.
                it.height = BarUtils.getStatusBarHeight() + 48.dp2pix(context)
            }
        }
        // Both init calls observe with viewLifecycleOwner and touch binding, so they must run
        // after binding is assigned above.
        initEmojiStatus()
        initStrangerFloat()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initChatInfo()
        //启动游戏获取的计时任务
        lifecycleScope.launch {
            delay(200)
            startGameCheckTimer()
        }
        // Only a true value changes the more button. It is shown for Channel, Single and Room
        // conversations and hidden for any other type, while false leaves it unchanged.
        binding.fragmentChat.getFragment<ChatFragment>().showMoreAction = {
            if (it) {
                binding.chatMoreImage.visibility = if (convKey.convType == LIMConvType.Channel
                        || convKey.convType == LIMConvType.Single
                        || convKey.convType == LIMConvType.Room) View.VISIBLE else View.GONE
            }
        }
    }


    override fun onBackPressed(): Boolean {
        // Returns true only when the child ChatFragment exists and its hookSystemBack returns
        // true; otherwise it returns false.
        return (childFragmentManager.findFragmentById(com.ll.avatar.mobile.R.id.fragment_chat) as? ChatFragment)?.hookSystemBack() == true
    }

    private fun startGameCheckTimer() {
        // Only single chats poll for the other user's game status.
        if (convKey.convType != LIMConvType.Single) {
            return
        }
        // launchWhenResumed suspends the loop while the fragment is not resumed. The loop ends
        // when lifecycleScope is cancelled, and it refreshes every 30,000 ms.
        lifecycleScope.launchWhenResumed {
            while (true) {
                viewModel.refreshUserPlayingGame()
                delay(30 * 1000L)
            }
        }
    }
    private fun initEmojiStatus() {//单独元素跟新
        viewModel.emojiStatusLiveData.observe(viewLifecycleOwner) { status ->
            var status = status ?: 0
            binding.ivEmojiStatus.visibility = if (status > 0) View.VISIBLE else View.GONE
            if (status > 0) {
                // Uses the first list entry whose emojiStatus matches. With no match, the image is
                // left as it was.
                EmojiStatusBean.emojiStatusList.firstOrNull { it.emojiStatus == status }
                    ?.let { binding.ivEmojiStatus.setImageResource(it.emojiStatusSrc) }
            }
        }

    }
    private fun initStrangerFloat() {
        // Loading starts before the observers below are attached.
        viewModel.loadStrangerFloat()
        viewModel.showStrangerFloat.observe(viewLifecycleOwner) {
            binding.clStranger.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.showStrangerRequest.observe(viewLifecycleOwner) {
            // A true value shows the request text and the accept panel and hides add. A false or
            // null value shows the default text and the add panel.
            binding.tvStranger.text = if (it == true) getString(R.string.im_social_request) else getString(R.string.im_social_content)
            binding.llAdd.visibility = if (it == true) View.GONE else View.VISIBLE
            binding.llAccept.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // Anonymous objects are used here and for accept and refuse so the @NetworkCheck
        // annotation can sit on onClick.
        binding.tvAdd.setOnClickListener(object : View.OnClickListener {
            @NetworkCheck
            override fun onClick(v: View) {
                AvatarAnalytics.instance().onClick(
                    "add_friend",
                    analyticsPanelId,
                    mapOf("to_user_id" to (viewModel.chattingUser?.user_id ?: "")))
                // addFriend runs on IO. The toast and the view change then switch to Main, and the
                // banner is hidden only when the result reports success.
                lifecycleScope.launch(Dispatchers.IO) {
                    val ret = viewModel.addFriend()
                    withContext(Dispatchers.Main) {
                        context?.let { context ->
                            context.toastFriendOperationRet(
                                ret
                            )
                        }
                        if (ret.isSuccess) {
                            binding.clStranger.visibility = View.GONE
                        }
                    }
                }
            }
        })
        binding.tvClose.setOnClickListener {
            // Stores a flag keyed by conversation id, for example close_stranger_float42 for
            // convId 42, under the logged-in user's storage.
            ProfileModule.mmkvWithLoginUser.encode("close_stranger_float${convKey.convId}", true)
            binding.clStranger.visibility = View.GONE
        }
        binding.tvAccept.setOnClickListener(object : View.OnClickListener {
            @NetworkCheck
            override fun onClick(v: View) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Passing true accepts the request, and the success toast uses the add-success
                    // string.
                    val ret = viewModel.handleRequest(true)
                    withContext(Dispatchers.Main) {
                        context?.let { context ->
                            context.toastFriendOperationRet(
                                ret,
                                getString(R.string.addFriend_add_success)
                            )
                        }
                        if (ret.isSuccess) {
                            binding.clStranger.visibility = View.GONE
                        }
                    }
                }
            }
        })
        binding.tvRefuse.setOnClickListener(object : View.OnClickListener {
            @NetworkCheck
            override fun onClick(v: View) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The refuse result is ignored. The same close flag used by tvClose is
                    // written, and the banner is hidden whatever the call returned.
                    viewModel.handleRequest(false)
                    withContext(Dispatchers.Main) {
                        ProfileModule.mmkvWithLoginUser.encode("close_stranger_float${convKey.convId}", true)
                        binding.clStranger.visibility = View.GONE
                    }
                }
            }
        })
    }
}
