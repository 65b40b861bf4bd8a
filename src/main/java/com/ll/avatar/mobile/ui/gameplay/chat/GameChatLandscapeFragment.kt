package com.ll.avatar.mobile.ui.gameplay.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.imui.dialog.GameChatInputDialogFragmentNew
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.databinding.FragmentGameChatNewBinding
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.ui.gameplay.adapter.GameChatAdapter

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// GamePlay 横屏聊天列表
class GameChatLandscapeFragment : Fragment() {
    private val TAG = "GameChatLandscapeFragment"
    private var mViewBinding by AutoClearedValue<FragmentGameChatNewBinding>()
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()
    private var onScrollListener: RecyclerView.OnScrollListener? = null

    private val chatAdapter = GameChatAdapter(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentGameChatNewBinding.inflate(inflater)

        initChat()
        initInput()

        addUnreadClean()

        return mViewBinding.root
    }

    private fun addUnreadClean(){
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = mViewBinding.chatList.layoutManager as LinearLayoutManager
                // 最上面可见的位置为 0 时清除未读
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    mPlayViewModel.cleanChatMsgUnread()
                }
            }
        }
        mViewBinding.chatList.addOnScrollListener(listener)
        onScrollListener = listener
    }

    internal fun removeUnreadClean(){
        onScrollListener?.let {
            mViewBinding.chatList.removeOnScrollListener(it)
            onScrollListener = null
        }
    }

    private fun initChat() {
        mViewBinding.chatList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = chatAdapter
            val decoration = SpaceDecorationX(ConvertUtils.dp2px(8f))
            decoration.setHasEdgeTopPadding(true)
            addItemDecoration(decoration)
        }

        this.chatAdapter.setList(this.mPlayViewModel.messagesListCache)

        viewLifecycleOwner.lifecycleScope.launch {
            mPlayViewModel.chatMessageFlow.collectLatest {
                chatAdapter.insertMessage(it.first, it.second, true)
                val chatList = mViewBinding.chatList
                chatList.postDelayed({ chatList.scrollToPosition(chatAdapter.itemCount - 1) }, 100)
            }
        }
    }

    private fun initInput() {
        val show = arguments?.getBoolean("showInput", false) ?: false
        mViewBinding.tvInput.setOnClickListener {
            val fragment = GameChatInputDialogFragmentNew()
            fragment.onKeyboardHeightListener = { height ->

                val linearLayoutManager =
                    mViewBinding.chatList.layoutManager as LinearLayoutManager
                val lastView =
                    linearLayoutManager.findViewByPosition(chatAdapter.itemCount - 1)
                var lastY = lastView?.bottom ?: 0
                val diffValue =
                    mViewBinding.chatList.height + ConvertUtils.dp2px(14f) - height - lastY

                if (height > 0 && lastY > 0 && diffValue < 0) {
                    mViewBinding.chatList.translationY = diffValue.toFloat()
                } else {
                    mViewBinding.chatList.translationY = 0f
                }
            }
            fragment.show(childFragmentManager, "")
        }
        if (show) {
            mViewBinding.tvInput.performClick()
        }
    }
}
