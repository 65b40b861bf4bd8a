/*
 * Renders system rows of the squad chat. Text for a MessageSystemUIModel arrives through LiveData
 * that the holder observes while bound. Any other model has its stored content shown directly,
 * after one substring replacement. onAttachViewModel first resets the recycled row's gravity,
 * click listener, action button and line mode, then sizes the row as shown or hidden.
 * onDetachViewModel removes the text observer, so an old model's updates cannot overwrite a reused
 * row. The base class calls detach before attach on a full rebind, and lifecycleOwner must be set
 * before attach for LiveData text to load.
 */
package com.ll.avatar.mobile.ui.squad.list

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ll.avatar.imui.chat.list.MessageSystemUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.SquadChatSystemItemBinding
import com.ll.avatar.mobile.squad.entity.SquadEvent

class SquadChatSystemViewHolder(
    private val mBinding: SquadChatSystemItemBinding,
    private val mEventHandler: SquadChatItemEventHandler
) : SquadChatViewHolder(mBinding) {
    private val TAG = SquadChatSystemViewHolder::class.java.simpleName
    private val systemPrefix = ""
    /**
     * Resolved once when the holder is built and reused for every bind.
     */
    private val systemColor = mBinding.root.context.getColor(R.color.m3)

    private val actionLayoutShow = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    private val actionLayoutHide = ViewGroup.LayoutParams(0, 0)

    /**
     * Kept so onDetachViewModel can unsubscribe textObserver from the same LiveData it was
     * attached to.
     */
    private var textData: LiveData<String>? = null

    private var actionData: LiveData<SquadEvent>? = null
    private var actionId: Long = 0L

    /**
     * A null emission is shown as empty text, not skipped.
     */
    private val textObserver = Observer<String> {
        mBinding.tvContent.text = makeSpannableContent(it ?: "")
    }

    override fun onDetachViewModel(oldModel: MessageUIModel?) {
        textData?.removeObserver(textObserver)
        textData = null
        actionData = null
        actionId = 0L

    }

    override fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int) {
        mBinding.root.gravity = Gravity.LEFT
        mBinding.root.setOnClickListener(null)
        mBinding.btnAction.visibility = View.GONE
        mBinding.tvContent.isSingleLine = false
        // Hidden system messages get 0×0 layout params, so the row stays in the list but takes no
        // space.
        mBinding.root.layoutParams =
            if (newModel is MessageSystemUIModel && newModel.isHideMessage) actionLayoutHide else actionLayoutShow
        mBinding.root.requestLayout()
        // Observation needs lifecycleOwner; when it is null, no text is loaded for a system model.
        if (newModel is MessageSystemUIModel) {
            lifecycleOwner?.let { owner ->
                val context = binding.root.context
                textData = newModel.loadMsgData(context, owner)
                textData?.observe(owner, textObserver)
            }
        } else {
            // Null content becomes empty, and every occurrence of the first literal is replaced by
            // the second before styling.
            val text = newModel?.dbContent ?: ""
            mBinding.tvContent.text = makeSpannableContent(text.replace("队伍", "房间"))
        }
    }

    /**
     * Prepends systemPrefix and applies color and bold only over the prefix's range, so the
     * message body itself stays unstyled.
     */
    private fun makeSpannableContent(content: String): CharSequence {
        val str = SpannableString(systemPrefix + content)
        str.setSpan(
            ForegroundColorSpan(systemColor),
            0,
            systemPrefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            StyleSpan(Typeface.BOLD), 0, systemPrefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return str
    }
}
