/*
 * Builds an emoji-picker input panel for a chat: a 7-column grid of emotions, with a header row of
 * recently used ones, plus a delete button. Taps are not applied to any text here. Each tap on
 * either grid, or on delete, is posted to a ChatViewModel as EmotionAdd or EmotionDelete. That
 * view model also supplies both emotion lists and the current input text, which decides whether
 * delete is enabled.
 */
package com.ll.avatar.imui.chat.input

import android.os.Bundle
import android.text.Editable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.ll.avatar.imui.chat.ChatViewModel
import com.ll.avatar.imui.chat.EmotionAdd
import com.ll.avatar.imui.chat.EmotionDelete
import com.ll.avatar.imui.chat.provider.ChatViewModelFactory
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.databinding.FragmentInputEmotionBinding
import com.ll.avatar.mobile.databinding.LayoutEmotionHeaderBinding
import com.ll.avatar.rn.R
import com.ll.avatar.ui.utils.dp2pix
import com.ll.imlibrary.db.entity.ConvUniqueKey

class InputEmotionFragment(
    private val mConvUniqueKey: ConvUniqueKey,
    private val mStoreOwner: ViewModelStoreOwner,
    private val styleId: Int = 0,
) : Fragment() {

    private var mBinding: FragmentInputEmotionBinding by AutoClearedValue()

    private var mHeaderBinding: LayoutEmotionHeaderBinding by AutoClearedValue()

    private var mEmotionListAdapter: EmotionListAdapter by AutoClearedValue()

    private var mRecentEmotionAdapter: EmotionListAdapter by AutoClearedValue()

    /**
     * Resolved from mStoreOwner rather than this fragment, so this is the same ChatViewModel
     * instance that any other code gets from that owner. The factory is used only if the owner has
     * no instance yet.
     */
    private val mViewModel: ChatViewModel = ViewModelProvider(mStoreOwner,
        ChatViewModelFactory(mConvUniqueKey))
        .get(ChatViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A positive styleId themes both inflated layouts through a ContextThemeWrapper. The
        // default 0, or any negative value, keeps the host's theme.
        val cloneInflater = if (styleId > 0){
            inflater.cloneInContext(ContextThemeWrapper(requireContext(), styleId))
        }else {
            inflater
        }
        mBinding = FragmentInputEmotionBinding.inflate(cloneInflater)
        // The header is inflated on its own and then set as the main adapter's header in
        // setupEmoji, so the recent row scrolls together with the full grid.
        mHeaderBinding = LayoutEmotionHeaderBinding.inflate(cloneInflater)
        // Both bindings must be assigned before these calls, because the setup methods read them.
        setupEmoji()
        setupDelBtn()
        return mBinding.root
    }

    private fun setupEmoji() {
        mBinding.rvEmotions.setHasFixedSize(false)
        mBinding.rvEmotions.layoutManager = GridLayoutManager(this.requireContext(), 7)
        mBinding.rvEmotions.addItemDecoration(SpaceDecorationX(0, 0).apply {
            // This adds 50dp of bottom edge space to the grid's item decoration.
            mEdgeBottom = 50.dp2pix(requireContext())
        })
        mBinding.rvEmotions.adapter = EmotionListAdapter().apply {
            setHeaderView(mHeaderBinding.root)
            // mEmotionListAdapter is read lazily inside the click handler. It is assigned a few
            // lines below in the same apply block, which runs before any click can arrive.
            setOnItemClickListener { adapter, view, position ->
                mViewModel.postEmotionAction(
                    EmotionAdd(mEmotionListAdapter.getItem(position))
                )
            }
            mEmotionListAdapter = this
        }
        mViewModel.loadEmotionList().observe(viewLifecycleOwner, object : Observer<List<String>> {
            override fun onChanged(list: List<String>) {
                mEmotionListAdapter.setList(list)
            }
        })

        mRecentEmotionAdapter = EmotionListAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                mViewModel.postEmotionAction(
                    EmotionAdd(mRecentEmotionAdapter.getItem(position))
                )
            }
        }
        mHeaderBinding.rvRecentlyEmotions.adapter = mRecentEmotionAdapter
        mHeaderBinding.rvRecentlyEmotions.layoutManager = GridLayoutManager(this.requireContext(), 7)
        mViewModel.loadRecentlyEmotionList().observe(viewLifecycleOwner, object : Observer<List<String>?> {
            override fun onChanged(list: List<String>?) {
                // A null or empty list hides both the title and the recent grid, so the header
                // shows nothing.
                if (list.isNullOrEmpty()) {
                    mHeaderBinding.tvRecentlyTitle.visibility = View.GONE
                    mHeaderBinding.rvRecentlyEmotions.visibility = View.GONE
                    return
                }
                // With 10 recent entries, subList(0, 7) passes indices 0 to 6, which fills exactly
                // one row of the 7-column grid.
                mHeaderBinding.tvRecentlyTitle.visibility = View.VISIBLE
                mHeaderBinding.rvRecentlyEmotions.visibility = View.VISIBLE
                // Only a single row of recent emotions is shown
                mRecentEmotionAdapter.setList(if (list.size > 7) list.subList(0, 7) else list)
            }
        })
    }

    private fun setupDelBtn() {
        mBinding.btnEmotionDel.setOnClickListener {
            // EmotionDelete carries no payload. Whatever consumes the view model's emotion actions
            // decides what to remove.
            mViewModel.postEmotionAction(EmotionDelete)
        }
        mViewModel.inputTextData.observe(viewLifecycleOwner, object : Observer<Editable?> {
            override fun onChanged(editable: Editable?) {
                // The button is enabled only for non-null, non-blank text. A null editable gives
                // null == false, which is false, so it is disabled. The colour below follows the
                // same split: t3 when disabled, t1 when enabled.
                mBinding.btnEmotionDel.isEnabled = editable?.isBlank() == false
                if (editable.isNullOrBlank()){
                    mBinding.btnEmotionDel.setTextColor(resources.getColor(R.color.t3))
                }else{
                    mBinding.btnEmotionDel.setTextColor(resources.getColor(R.color.t1))
                }
            }
        })
    }
}
