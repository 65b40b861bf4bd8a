/*
 * Renders one chat message into a TextView, coloring the sender prefix and bracketed segments with
 * foreground spans. bind joins namePrefix and messageTxt into one string, so the ranges found by
 * textHighLights index straight into the SpannableString that drawHighLightText colors. The
 * message type picks the base text color, which ranges get colored and the bubble background. The
 * preview flag then chooses between a padded bubble and a compact, full-width, ellipsized layout.
 */
package com.ll.avatar.mobile.ui.gameplay.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemGameChatMessageBinding

class GameChatViewHolder(val view: View, private val isPreview: Boolean) :
  RecyclerView.ViewHolder(view) {

  /**
   * Line cap used only in preview mode.
   */
  private val MAX_LINES = 3

  // 收集消息中 [ ... ] 括起来的区间（含括号）
  private fun textHighLights(message: String): List<Pair<Int, Int>> {
    val list = mutableListOf<Pair<Int, Int>>()
    var indexStart = -1
    // Each '[' restarts the open position, so "[a[b]" records only (2,5). A ']' with no open '['
    // is skipped, and an unclosed '[' yields nothing. End is exclusive: "[x] hi" gives (0,3).
    message.forEachIndexed { i, char ->
      when (char) {
        '[' -> indexStart = i
        ']' -> {
          if (indexStart != -1) {
            list.add(Pair(indexStart, i + 1))
            indexStart = -1
          }
        }
      }
    }
    return list
  }

  private fun drawHighLightText(list: List<Pair<Int, Int>>, @ColorInt color: Int, span: SpannableString) {
    list.forEach {
      span.setSpan(
        ForegroundColorSpan(color), it.first, it.second,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
      )
    }
  }


  fun bind(item: GameChatMessage) {
    // The ?.let skips all binding work when bind yields null.
    DataBindingUtil.bind<ItemGameChatMessageBinding>(view)?.let { binding ->
      val prefixTxt = item.namePrefix(binding.root.context)
      val messageTxt = prefixTxt + item.messageTxt()
      val highLights = textHighLights(messageTxt)
      val spannable = SpannableString(messageTxt)

      // Default bubble background; only ME replaces it.
      var bg = binding.root.context.getDrawable(R.drawable.bg_a5_round_6)
      when (item.type) {
        GameMessageType.SYSTEM -> {
          binding.tvMessage.setTextColor(binding.root.context.getColor(R.color.a3))
          val prefix = prefixTxt
          if (prefix.isNotEmpty()) {
            val list = listOf(Pair(0, prefix.length))
            // SYSTEM colors the prefix and the bracket ranges differently, while NPC uses one
            // color for both.
            drawHighLightText(list, binding.root.context.getColor(R.color.m3), spannable)
          }
          drawHighLightText(highLights, binding.root.context.getColor(R.color.m1), spannable)
        }
        GameMessageType.OTHERS -> {
          binding.tvMessage.setTextColor(binding.root.context.getColor(R.color.a1))
          // OTHERS ignores bracket ranges and adds the prefix range even when the prefix is empty,
          // giving (0,0).
          val list = listOf(Pair(0, prefixTxt.length))
          drawHighLightText(list, binding.root.context.getColor(R.color.a3), spannable)
        }
        GameMessageType.ME -> {
          // ME adds no spans; only the text color depends on preview.
          binding.tvMessage.setTextColor(binding.root.context.getColor(if (!isPreview) R.color.t1 else R.color.m1))
          bg = binding.root.context.getDrawable(R.drawable.bg_m1_round_6)
        }
        GameMessageType.NPC -> {
          binding.tvMessage.setTextColor(binding.root.context.getColor(R.color.a1))
          val newList = highLights.toMutableList()
          val prefix = prefixTxt
          if (prefix.isNotEmpty()) {
            newList.add(Pair(0, prefix.length))
          }

          drawHighLightText(newList, binding.root.context.getColor(R.color.m1), spannable)
        }
      }

      binding.tvMessage.text = spannable
      // Outside preview, apply the chosen background and 10/6 dp padding. Preview sets no
      // background and forces the width to match the parent.
      if (!isPreview){
        binding.tvMessage.apply {
          background = bg
          setPadding(
            ConvertUtils.dp2px(10f), ConvertUtils.dp2px(6f),
            ConvertUtils.dp2px(10f), ConvertUtils.dp2px(6f)
          )
        }
      }else{
        binding.tvMessage.apply {
          val params = this.layoutParams
          params.width = ViewGroup.LayoutParams.MATCH_PARENT
          // Reassigning layoutParams makes the width change take effect.
          layoutParams = params
          maxLines = MAX_LINES
          ellipsize = TextUtils.TruncateAt.END
          // The textSize setter takes sp units.
          textSize = 8f
        }
      }

    }
  }
}
