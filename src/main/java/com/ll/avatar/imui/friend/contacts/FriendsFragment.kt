/*
 * Shows the friend list screen with a search bar that switches between a read-only title mode and
 * an editable search mode. Each text change restarts a collection of viewModel.loadFriendFlow for
 * the typed keyword, and each emitted list either shows the empty-state view or is submitted to
 * FriendsAdapter with FriendsDiffCallback.needRefresh set. onStart asks OzoneLayer.friendService
 * to reload the friend list off the main thread. The searchMode flag is read by the back handler,
 * hideEmptyView and initSearchMode, and is set only by enterSearchMode and exitSearchMode.
 */
package com.ll.avatar.imui.friend.contacts

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends
import com.ll.avatar.imui.chat.newfriends.NewFriendsFragmentArgs
import com.ll.avatar.imui.common.OnClickListener
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentFriendListBinding
import com.ll.avatar.ui.aspectj.SingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FriendsFragment : Fragment() {
    private val TAG = "FriendsFragment"

    private val viewModel: FriendsViewModel by viewModels()

    /**
     * A plain field rather than view state, so it outlives a view rebuilt after returning from the
     * back stack and initSearchMode can restore the mode.
     */
    private var searchMode = false

    /**
     * Holds the running collection so each loadFriends call can cancel the previous keyword's flow
     * before starting a new one.
     */
    private var friendCollectJob: Job? = null

    private var binding: FragmentFriendListBinding by AutoClearedValue()
    internal var diffCallback: FriendsDiffCallback by AutoClearedValue()
        private set
    internal var friendsAdapter: FriendsAdapter by AutoClearedValue()
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i(TAG, "onCreateView: ")

        binding = FragmentFriendListBinding.inflate(inflater, container, false)
        // Sizes the status bar placeholder to the system status bar height; apply returns the same
        // params object, and assigning it back makes the view lay out again.
        binding.statusBar.layoutParams = binding.statusBar.layoutParams.apply {
            height = BarUtils.getStatusBarHeight()
        }
        binding.btnBack.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                findNavController().popBackStack()
            }
        })
        // 返回键在搜索模式下先退出搜索模式
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (searchMode) {
                        exitSearchMode()
                    } else {
                        findNavController().popBackStack()
                    }
                }
            })

        // initSearchMode runs first, so the cleanSearch inside exitSearchMode happens before the
        // TextWatcher exists and triggers no extra load; initFriendList then does the first load
        // itself.
        initSearchMode()
        initFriendList()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Uses Dispatchers.Default so the reload call does not run on the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            OzoneLayer.friendService.reloadFriendList()
        }
    }

    private fun initFriendList() {
        diffCallback = FriendsDiffCallback()
        friendsAdapter = FriendsAdapter(requireContext(),
            viewLifecycleOwner,
            object : OnClickListener<SelectFriends> {
                override fun onClick(v: View, data: SelectFriends) {
                    // Hides the keyboard before navigating so it does not stay open over the user
                    // page.
                    KeyboardUtils.hideSoftInput(binding.edtSearch)
                    val bundle = Bundle().apply {
                        putString("userId", data.user_id)
                    }
                    findNavController().navigate(R.id.navigation_user_page,
                        bundle,
                        NavUtils.navOptions)
                }
            },
            diffCallback)
        binding.rvFriends.apply {
            adapter = friendsAdapter
            // Without an item animator, resubmitted lists update rows without the default change
            // animation.
            itemAnimator = null
        }
        // A null keyword loads the unfiltered list.
        loadFriends()

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every edit reloads, including cleanSearch's setText(null), which arrives here as
                // empty text; whitespace such as "  " hides the clear button but is still passed
                // on as the keyword.
                val str = s.toString()
                binding.tvClearSearch.visibility = if (str.isNotBlank()) View.VISIBLE else View.GONE
                loadFriends(str)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initSearchMode() {
        binding.tvClearSearch.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                cleanSearch()
            }
        })
        binding.tvCancelSearch.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                exitSearchMode()
            }
        })
        binding.llSearch.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                enterSearchMode()
            }
        })
        // TYPE_NULL keeps the field from taking typed input outside search mode, so a tap only
        // leads to enterSearchMode.
        binding.edtSearch.inputType = InputType.TYPE_NULL
        binding.edtSearch.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                enterSearchMode()
            }
        })

        // Restores the mode held in searchMode onto the freshly inflated views.
        if (searchMode) {
            enterSearchMode()
        } else {
            exitSearchMode()
        }
    }

    /**
     * 显示空View，UI有两种
     * 1、没有关键字：没好友，点击跳转添加好友
     * 2、有关键字：没搜索出结果
     */
    internal fun showEmptyView() {
        // Only navigates to the add-friend page when there is no keyword; in the no-result case,
        // tapping the icon or tip does nothing.
        val listener: (View) -> Unit = {
            val mKeyword = viewModel.mKeyword
            if (mKeyword.isNullOrBlank()) {
                findNavController().navigate(R.id.navigation_new_friends,
                    NewFriendsFragmentArgs(1)
                        .toBundle(), NavUtils.navOptions)
            }
        }
        binding.groupEmpty.visibility = View.VISIBLE
        binding.tvEmptyIcon.setOnClickListener(listener)
        binding.tvEmptyTip.setOnClickListener(listener)
        // The branch is chosen by viewModel.mKeyword, not by the text currently in the search
        // field.
        if (viewModel.mKeyword.isNullOrBlank()) {
            // INVISIBLE keeps the search bar's space in the layout while hiding it when there are
            // no friends at all.
            binding.groupSearch.visibility = View.INVISIBLE
            binding.rvFriends.visibility = View.GONE
            // 没任何好友
            binding.tvEmptyIcon.text = "\uD83D\uDCAD"
            binding.tvEmptyTip.text = makeNoFriendTip()
        } else {
            binding.groupSearch.visibility = View.VISIBLE
            binding.rvFriends.visibility = View.GONE
            binding.tvEmptyIcon.text = "\uD83D\uDE48"
            binding.tvEmptyTip.text = getString(R.string.friend_no_result)
        }
    }

    /** 显示好友列表 */
    internal fun hideEmptyView() {
        binding.groupEmpty.visibility = View.GONE
        binding.groupSearch.visibility = View.VISIBLE
        // The cancel button mirrors searchMode, so a list shown while searching keeps its cancel
        // button.
        binding.tvCancelSearch.visibility = if (searchMode) View.VISIBLE else View.GONE
        binding.rvFriends.visibility = View.VISIBLE
    }

    /** 进入搜索模式 */
    internal fun enterSearchMode() {
        binding.tvCancelSearch.visibility = View.VISIBLE
        binding.btnBack.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        // The params object is mutated in place rather than reassigned, so requestLayout is needed
        // for the width change to take effect.
        binding.edtSearch.layoutParams.width = 0
        binding.edtSearch.requestLayout()
        binding.edtSearch.inputType = InputType.TYPE_CLASS_TEXT
        KeyboardUtils.showSoftInput(binding.edtSearch)
        searchMode = true
        // Runs in the view's lifecycle scope so it stops if the view is destroyed; after 400 ms it
        // focuses the field and puts the cursor after the existing text, e.g. at 2 for "ab".
        viewLifecycleOwner.lifecycleScope.launch {
            delay(400)
            binding.edtSearch.setTextIsSelectable(true)
            binding.edtSearch.requestFocus()
            binding.edtSearch.setSelection(binding.edtSearch.text.length)
        }
    }

    /** 退出搜索模式 */
    internal fun exitSearchMode() {
        binding.tvCancelSearch.visibility = View.GONE
        binding.btnBack.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.edtSearch.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.edtSearch.requestLayout()
        binding.edtSearch.clearFocus()
        binding.edtSearch.inputType = InputType.TYPE_NULL
        KeyboardUtils.hideSoftInput(binding.edtSearch)
        searchMode = false
        // Clearing the text fires the TextWatcher, which reloads the unfiltered list.
        cleanSearch()
    }

    internal fun cleanSearch() {
        binding.edtSearch.setText(null)
    }

    private fun makeNoFriendTip(): CharSequence {
        val content = getString(R.string.friend_no_friend_tap)
        val add = getString(R.string.group_add)
        val color = ContextCompat.getColor(requireContext(), com.ll.avatar.rn.R.color.m2_1)
        // Only the appended text is coloured: if content has 10 chars and add has 3, the span
        // covers [10, 13), and EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at
        // either edge.
        return SpannableString(content + add).apply {
            setSpan(ForegroundColorSpan(color),
                content.length,
                content.length + add.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 加载好友列表
     * @param keyword 搜索关键字
     */
    private fun loadFriends(keyword: String? = null) {
        // Cancels the previous keyword's collection so results for an older keyword cannot
        // overwrite newer ones.
        friendCollectJob?.cancel()
        friendCollectJob = viewLifecycleOwner.lifecycleScope.launch {
            // Starts as true for each new keyword; if every emission is empty it stays true,
            // because only the non-empty branch overwrites it.
            diffCallback.needRefresh = true
            // collectLatest drops handling of an older list once a newer one is emitted.
            viewModel.loadFriendFlow(keyword).collectLatest {
                if (it.isEmpty()) {
                    showEmptyView()
                } else {
                    hideEmptyView()
                    val needRefresh =
                        friendsAdapter.highlightText != keyword
                    diffCallback.needRefresh = needRefresh
                    friendsAdapter.highlightText = keyword
                    friendsAdapter.submitList(it)
                }
            }
        }
    }
}
