/*
 * Shows one conversation in a reversed RecyclerView and keeps it in step with a ChatViewModel
 * taken from the store owner passed in. onCreate starts collecting message actions, and
 * onCreateView builds the adapter. Any action collected while mListAdapter is still null is
 * skipped by the null-safe calls. Reloads replace the list, inserts splice items in, and updates
 * apply payloads. When the adapter asks for more history, the fragment requests the page before
 * its oldest item.
 */
package com.ll.avatar.mobile.ui.squad.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ll.avatar.imui.chat.ChatViewModel
import com.ll.avatar.imui.chat.component.MessageInsertAction
import com.ll.avatar.imui.chat.component.MessageReloadAction
import com.ll.avatar.imui.chat.component.MessageUpdateAction
import com.ll.avatar.imui.chat.provider.ChatViewModelFactory
import com.ll.avatar.mobile.databinding.FragmentSquadChatBinding
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.ui.squad.list.SquadChatItemEventHandler
import com.ll.avatar.mobile.ui.squad.list.SquadChatListAdapter
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.MsgPullDirection
import kotlinx.coroutines.Job

@Deprecated("已废弃")
class SquadChatFragment(internal val convUniqueKey : ConvUniqueKey, viewModelStoreOwner : ViewModelStoreOwner
) : Fragment(), SquadChatItemEventHandler {
    
    private val TAG = "SquadChatFragment"

    /**
     * Created on first access and then kept, so every onCreateView call returns the same root
     * view.
     */
    private val binding : FragmentSquadChatBinding by lazy {
        FragmentSquadChatBinding.inflate(layoutInflater)
    }

    private val mSquadViewModel : SquadViewModel by viewModels()

    /**
     * Resolved during construction from the given owner, not this fragment, so fragments built
     * with the same owner get the same ChatViewModel instance.
     */
    private val mChatViewModel : ChatViewModel =
        ViewModelProvider(viewModelStoreOwner, ChatViewModelFactory(
            convUniqueKey)).get(
            ChatViewModel::class.java)

    private var mListAdapter : SquadChatListAdapter? = null

    private var mLayoutManager : LinearLayoutManager? = null

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        observerMsgAction()

    }

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View {

        // With reverseLayout, position 0 is drawn at the bottom. The scroll on an insert at index
        // 0 and the use of last() as the oldest item both depend on this.
        mLayoutManager = LinearLayoutManager(requireContext()).apply {
            reverseLayout = true
            stackFromEnd = false
        }

        mListAdapter = SquadChatListAdapter(requireContext(), viewLifecycleOwner, this@SquadChatFragment)
        binding.rvChat.apply {
            layoutManager = mLayoutManager
            setHasFixedSize(true)
            adapter = mListAdapter
        }

        return binding.root
    }
    
    /**
     * 监听消息actions
     */
    private fun observerMsgAction() : Job = lifecycleScope.launchWhenCreated {
        mChatViewModel.msgUIConverter.initMsgFlow().collect { msgAction ->
            
            when (msgAction) {
                is MessageReloadAction -> {
                    mListAdapter?.setList(msgAction.msgList, msgAction.hasHistory)
                }
                
                is MessageInsertAction -> {
                    mListAdapter?.setListForInsert(msgAction.msgList,
                        msgAction.insertIndex,
                        msgAction.insertSize,
                        msgAction.hasHistory)
                    
                    // An insert at index 0 lands at the bottom edge, so the list jumps there;
                    // inserts elsewhere leave the scroll position unchanged.
                    if (msgAction.insertIndex == 0) {
                        binding.rvChat.scrollToPosition(0)
                    }
                }
                
                is MessageUpdateAction -> {
                    
                    mListAdapter?.setListForUpdate(msgAction.msgList, msgAction.updatePayloadMap)
                    
                }
                else -> {}
            }
        }
    }

    override fun onNeedMoreHistory() {
        val list = mListAdapter?.getList() ?: emptyList()
        // On an empty list, oldest is null and the view model receives a null key. Otherwise, the
        // last item anchors the history request.
        val oldest = if (list.isNotEmpty()) list.last() else null
    
        mChatViewModel.loadMsgPageList(MsgPullDirection.History, oldest?.uniqueKey)
    }
    
    private var mRequesting = false
}
