/*
 * Shows a selectable list of friends or group members in one of several modes, chosen by the
 * actionType navigation argument. Each mode builds a MembersViewConfig and passes it to
 * initBaseView, which wires the list adapter, LiveData observers, optional selection preview
 * strip, optional letter index and title bar, and then the mode asks the view model to fetch its
 * data. Loaded rows flow from viewModel.liveData into MembersListAdapter, and selections flow back
 * through viewModel.previewLiveData into the preview strip and the done button. The view model and
 * binding must exist before any mode is set up, which onCreateView guarantees by creating them
 * first.
 */
package com.ll.avatar.imui.members

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.imui.view.LetterIndexView
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.MembersListFragmentBinding
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.pure_ext.view.hideEmptyView
import com.ll.avatar.pure_ext.view.showEmptyView
import com.ll.avatar.ui.utils.ToastUtils

/**
 * Serves as both the list screen and an AnalyticsPage whose panel id and parameters depend on the
 * current mode.
 */
class MembersFragment : Fragment(), AnalyticsPage {

    private val TAG = "MembersFragment"

    companion object {
        const val CREATE_CONVERSATION = "CREATE_CONVERSATION"

        const val LIST_MEMBER = "LIST_MEMBER"

        /**
         * Only checked in list mode: when 100 or more members are loaded, the add action shows a
         * failure toast instead of opening the add screen.
         */
        const val GROUP_MAX_SIZE = 100

        /**
         * Row count below which the letter index is always hidden; at this count or above it is
         * shown only when the mode's config enables it.
         */
        const val LETTER_SHOW_SIZE = 30

        const val ADD_MEMBER = "ADD_MEMBER"

        const val REMOVE_MEMBER = "REMOVE_MEMBER"

        const val BLOCK_MEMBER = "BlLOCK_MEMBER"

        @JvmStatic
        fun newInstance(): MembersFragment =
            MembersFragment()
    }

    /**
     * Carries the mode plus groupId, groupSize, sessionType, sessionRole and targetUserID, which
     * the individual modes read.
     */
    internal val args: MembersFragmentArgs by navArgs()

    /**
     * Stored copy of the mode; the rest of the fragment reads args.actionType directly instead.
     */
    private var actionType: String? = null

    internal lateinit var viewModel: MembersViewModel

    private lateinit var binding: MembersListFragmentBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so navigating to membersFragment again (as the list mode's add
        // action does) gets its own view model.
        viewModel = ViewModelProvider(this).get(MembersViewModel::class.java)
        // Giving the binding the view model and the view lifecycle owner lets layout expressions
        // observe LiveData only while the view exists.
        binding = MembersListFragmentBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = this.viewLifecycleOwner
        }

        this.actionType = args.actionType
        // Any unrecognised mode falls through to the add-member setup in the else branch.
        when (args.actionType) {
            ADD_MEMBER -> {
                initAddAction()
            }

            REMOVE_MEMBER -> {
                initRemoveAction()
            }

            BLOCK_MEMBER -> {
                // block 页面初始化
                initBlockAction()
            }

            LIST_MEMBER -> {
                initListAction()
            }
            CREATE_CONVERSATION -> {
                initCreateConversation()
            }

            else -> {
                initAddAction()

            }
        }
        return binding.root
    }

    /**
     * ui 基础配置
     */
    data class MembersViewConfig(
        val title: String,
        val previewHint: String? = null,
        val showCheckBox: Boolean = false,
        val showPreview: Boolean = false,
        val showLetterView: Boolean = false,
        val onConfirmListener: (() -> Unit)? = null,

        val onAvatarClickListener: ((MembersUIModel) -> Unit)? = null,
        val onItemClickListener: ((MembersUIModel) -> Unit)? = null,
        val rightText: String? = null,
        val rightAction: (() -> Unit)? = null
    )

    private fun initBaseView(membersViewConfig: MembersViewConfig) {
        /**
         * Copied onto the view model before the caller triggers its fetch, since every mode calls
         * initBaseView first and fetches afterwards.
         */
        viewModel.actionType = args.actionType

        val liveData = viewModel.liveData

        val clickListener = BaseViewItemClickListener(
            membersViewConfig, this
        )
        val adapter =
            MembersListAdapter(
                clickListener, args.actionType, membersViewConfig.showCheckBox
            )
        binding.membersList.apply {
            layoutManager = LinearLayoutManager(this.context)
            this.adapter = adapter
        }
        /**
         * Each emission toggles the empty view, replaces the rows, updates the letter index
         * visibility and, in list mode, the title count.
         */
        liveData.observe(viewLifecycleOwner) { data ->
            if (data.isEmpty()) {
                showEmptyView(
                    binding.container, R.string.chatsetting_no_friend, "\uD83D\uDCAD"
                )
            } else {
                hideEmptyView(binding.container)
            }
            adapter.submitList(data)
            // Forces every row to rebind, whatever submitList itself decided to refresh.
            adapter.notifyDataSetChanged()

            // For example, 29 rows hide the index; 30 rows show it only if showLetterView is true,
            // otherwise the visibility is left unchanged.
            if (data.size < LETTER_SHOW_SIZE) {
                binding.letterview.visibility = View.GONE
            } else {
                if (membersViewConfig.showLetterView) {
                    binding.letterview.visibility = View.VISIBLE
                }
            }
            // Replaces the title set from args.groupSize with the loaded count; this observer runs
            // after the title assignment below, so the count wins once data arrives.
            if (args.actionType == LIST_MEMBER) {

                binding.membersTitle.title =
                    resources.getString(R.string.chatsetting_member_num, data.size)

            }
        }

        if (membersViewConfig.showPreview) {
            binding.previewLayout.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
            // Tapping a preview avatar flips its selection and refreshes the matching row in the
            // main list; the row index is looked up in viewModel.friendsLiveData, and when that
            // has no value nothing is refreshed.
            val previewAdapter = MembersPreviewAdapter(
                onTapAvatar = {
                    viewModel.selectMember(it, !it.checked)
                    val position = viewModel.friendsLiveData.value?.indexOf(it)
                    if (position != null) {
                        adapter.notifyItemChanged(position)
                    }
                },
            )
            binding.previewList.apply {
                // Adds 16dp spacing between preview avatars, including padding before the first
                // one.
                addItemDecoration(SpaceDecorationX(ConvertUtils.dp2px(16F)).apply {
                    setHasEdgeTopPadding(true)
                })
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = previewAdapter

            }
            binding.previewText.text = membersViewConfig.previewHint
                ?: getString(R.string.chatsetting_select_friend)

            // A non-empty selection hides the hint and enables the done button with the count; an
            // empty one shows the hint and disables the button.
            viewModel.previewLiveData.observe(viewLifecycleOwner) { data ->
                if (!data.isNullOrEmpty()) {
                    binding.previewText.visibility = View.GONE
                    updateBottomDoneText(data.size)
                } else {
                    binding.previewText.visibility = View.VISIBLE
                    updateBottomDoneText(0)
                }
                previewAdapter.submitList(data)
                previewAdapter.notifyDataSetChanged()
                // Keeps the most recently added selection, the last item, in view.
                binding.previewList.scrollToPosition(data.size - 1)
            }
        } else {
            binding.previewLayout.visibility = View.GONE
            binding.line.visibility = View.GONE
        }

        if (membersViewConfig.showLetterView) {
            // Keeps the highlighted letter in sync with the tag of the first fully visible row
            // while the list scrolls.
            binding.membersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager =
                        binding.membersList.layoutManager as LinearLayoutManager

                    val firstVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()


                    binding.letterview.setSelect(adapter.currentList[firstVisibleItemPosition].tag)
                }
            })

            viewModel.lettersLiveData.observe(viewLifecycleOwner) {
                binding.letterview.setLetters(it)
            }

            // Dragging over a letter jumps the list to the first row carrying that tag; lifting
            // the finger does nothing.
            binding.letterview.setOnTouchingLetterChangedListener(object :
                LetterIndexView.OnTouchingLetterChangedListener {

                override fun onHit(letter: String?) {
                    letter?.let {
                        scrollToLetterPosition(it)
                    }
                    Log.d(TAG, "onHit: $letter")
                }

                override fun onCancel() {
                }
            })

        }

        binding.membersTitle.title = membersViewConfig.title
        /**
         * The back action simply pops this screen off the navigation stack.
         */
        binding.membersTitle.leftAction = {
            findNavController().popBackStack()

        }
        /**
         * Only whether rightText is null matters here: a non-null value swaps the done button for
         * an add-friends icon in the title bar, and the text itself is not shown.
         */
        if (membersViewConfig.rightText != null) {
            binding.doneButton.visibility = View.GONE
            binding.membersTitle.rightIcon = getString(com.ll.avatar.rn.R.string.svg_addfriends)

            binding.membersTitle.rightAction = BaseViewRightActionListener(membersViewConfig)
        }
        /**
         * Set in every mode, including when the button was hidden just above.
         */
        binding.doneButton.setOnClickListener(
            BaseViewConfirmClickListener(membersViewConfig)
        )

    }

    /**
     * 删除群成员
     */
    private fun initRemoveAction() {
        // Remove mode shows checkboxes and the preview; confirming opens a dialog, and the actual
        // removal is left to RemoveMemberConfirmListener.
        val title = resources.getString(R.string.chatsetting_remove_member)
        val previewHint = getString(R.string.chatsetting_select_member)


        initBaseView(

            MembersViewConfig(
                title = title,
                previewHint = previewHint,
                showCheckBox = true,
                showPreview = true,
                showLetterView = false,
                onConfirmListener = {
                    DialogUtils.showCommonDialog(
                        f = this,
                        iconText = "\uD83D\uDC94",
                        desc1 = getString(R.string.chatsetting_confirm_remove_member),
                        buttonContent = getString(com.ll.avatar.rn.R.string.common_confirm),
                        cancelContent = getString(com.ll.avatar.rn.R.string.common_cancel),
                        onClickButton = RemoveMemberConfirmListener(this),
                        onClickCancel = RemoveMemberDismissListener,
                    )
                })
        )
        // Requested only after the observers and viewModel.actionType are in place.
        viewModel.fetchRemoveGroupMembers(args.groupId)
    }

    /**
     * Finds the first row whose tag equals the letter, for example tags A, A, B with letter B
     * gives position 2. When nothing matches, the position stays 0 and the list goes to the top.
     */
    public fun scrollToLetterPosition(letter: String) {

        val item =
            viewModel.liveData.value?.toMutableList()

        item?.let { list ->
            var position = 0
            for (model in list) {
                if (model.tag == letter) {
                    position = list.indexOf(model)
                    break
                }
            }
            LoggerUtil.debug(TAG, "goToLetterPosition: $position")
            binding.membersList.scrollToPosition(position)
            (binding.membersList.layoutManager as LinearLayoutManager).apply {
                // Offset 0 pins the target row to the top edge, whereas scrollToPosition alone
                // only makes it visible somewhere on screen.
                scrollToPositionWithOffset(position, 0)
            }

        }


    }

    private fun initBlockAction() {

    }

    /**
     * 添加群成员
     */
    private fun initAddAction() {
        // Hands the current group size from the arguments to the view model before the candidates
        // are fetched.
        viewModel.groupSize = args.groupSize

        val title = resources.getString(R.string.chatlist_title_add_member)


        initBaseView(
            MembersViewConfig(
                title = title,
                previewHint = null,
                showCheckBox = true,
                showPreview = true,
                showLetterView = false,
                onConfirmListener = AddMemberConfirmListener(this)
            )
        )
        // Loads the friends that can be added to the group identified by groupId.
        viewModel.fetchAddGroupMember(args.groupId)
    }

    /**
     * 群成员列表
     */
    private fun initListAction() {
        // Provisional title from the argument; the liveData observer replaces it with the loaded
        // count.
        val title = resources.getString(R.string.chatsetting_member_num, args.groupSize)
        val rightText = resources.getString(R.string.chatsetting_add_member)

        initBaseView(
            MembersViewConfig(
                title = title,
                showCheckBox = false,
                onItemClickListener = { viewData ->
                    gotoUserDetail(viewData.userId)
                },
                rightText = rightText,
                rightAction = {
                    val data = viewModel.liveData.value
                    val size = data?.size ?: 0
                    if (size >= GROUP_MAX_SIZE) {
                        ToastUtils.fail(
                            requireContext(),
                            getString(R.string.chatsetting_member_full)
                        )
                    } else {
                        val bundle = MembersFragmentArgs(
                            actionType = ADD_MEMBER,
                            groupId = args.groupId,
                            groupSize = size,
                            sessionType = args.sessionType,
                            sessionRole = args.sessionRole
                        ).toBundle()
                        findNavController().navigate(
                            R.id.membersFragment,
                            bundle,
                        )
                    }
                },
            )
        )
        // Loads the current members of the group so they can be listed.
        viewModel.fetchGroupMembers(args.groupId)
    }


    private fun initCreateConversation() {
        // Counts the user as the only existing participant before friends are picked.
        viewModel.groupSize = 1
        val title = resources.getString(R.string.chatsetting_create_chat)
        initBaseView(
            MembersViewConfig(
                title = title,
                previewHint = null,
                showCheckBox = true,
                showPreview = true,
                showLetterView = false,
                onConfirmListener = CreateConversationConfirmListener(this)
            )
        )
        // The friend list is fetched relative to targetUserID from the arguments.
        viewModel.fetchFriendsData(args.targetUserID)
    }


    /**
     * Zero selections give the plain done label and a disabled button; for example, 3 selections
     * give the chat_done text formatted with 3 and an enabled button.
     */
    private fun updateBottomDoneText(num: Int) {
        if (num == 0) {
            binding.doneButton.text =
                resources.getString(R.string.chatsetting_done)
            binding.doneButton.isEnabled =
                false
        } else {
            binding.doneButton.text =
                getString(R.string.chat_done, num)
            binding.doneButton.isEnabled =
                true
        }
    }


    /**
     * 用户数据埋点
     */
    override val analyticsPanelId: String get() {
        return when (args.actionType) {
            REMOVE_MEMBER -> {
                ""
            }

            ADD_MEMBER -> {
                ""
            }

            LIST_MEMBER -> {
                ""
            }

            CREATE_CONVERSATION -> {
                ""
            }

            else -> ""
        }
    }

    /**
     * Only the remove, add and list modes report session role, id and type; create-conversation
     * and any other mode report no parameters.
     */
    override fun getAnalyticsParams(): Map<String, Any> {
        return when (args.actionType) {
            REMOVE_MEMBER, ADD_MEMBER, LIST_MEMBER -> {
                mapOf(
                    "session_role" to args.sessionRole,
                    "session_id" to args.groupId,
                    "session_type" to args.sessionType
                )
            }

            else -> emptyMap()
        }
    }


    /**
     * Opens the profile of a tapped member, tagging the request source as a group chat.
     */
    private fun gotoUserDetail(userId: String) {
        val viewFrom = when (args.actionType) {
            LIST_MEMBER -> {
                ""
            }

            else -> {
                ""
            }
        }


        // This local bundle shadows the fragment's args property for the rest of the method.
        val args = UserPageFragmentArgs(
            userId,
            viewFrom,
            FriendRequestSource.FRIEND_REQUEST_SOURCE_GROUP_CHAT.name
        ).toBundle()

        // Navigates with the shared NavUtils options to the user page destination.
        findNavController().navigate(R.id.navigation_user_page, args, NavUtils.navOptions)

    }
}
