/*
 * Renders a game's description as a vertical list of text lines and images. It observes the game
 * data held by the parent fragment's view model and splits the description on newlines. Each line
 * starting with the image tag becomes a rounded card whose image Glide loads, and every other line
 * becomes a styled text view. A flag records whether the last added view was text, so consecutive
 * text lines stack without a gap.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameDetailTabBinding
import com.ll.avatar.mobile.splash.server.ServerUtils

class GameInfoTabFragment : Fragment() {

    companion object {
        /**
         * Prefix marking an image line; the substring(6) call in initView relies on this prefix
         * being six characters long.
         */
        const val IMG_TAG = "![img]"
    }

    private var binding by AutoClearedValue<FragmentGameDetailTabBinding>()
    /**
     * Scoped to the parent fragment, so this tab reads the same gameData the parent page holds.
     */
    private val viewModel by viewModels<GameDetailPageViewModel>({ requireParentFragment() })
    /**
     * Set by each add method and read by addTextView to choose the top margin.
     */
    private var lastAddIsText = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGameDetailTabBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        viewModel.gameData.observe(viewLifecycleOwner) {
            val description = it.description
            // Cleared first so each new emission of gameData rebuilds the list instead of
            // appending to the old views.
            binding.llGameInfo.removeAllViews()
            description.split("\n").forEach {
                if (it.startsWith(IMG_TAG)) {
                    // Image lines look like "![img](party://<object id>)"
                    val urlTag = it.substring(6)
                    val url = if (urlTag.startsWith("(party://") && urlTag.endsWith(")")) {
                        urlTag.substring(9, urlTag.length - 1)
                    } else {
                        ""
                    }
                    // A line with a malformed tag still adds a card, loading an empty URL.
                    addImageView(if (url.isNotEmpty()) "${ServerUtils.getServerConfig().resSvr}?object_id=${url}" else "")
                } else {
                    addTextView(it)
                }
            }
        }

    }


    private fun addImageView(imageUrl: String) {
        // Card width is the screen width less 32dp.
        val imageWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
        val cardView = CardView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    topMargin = ConvertUtils.dp2px(16f)
                }
            radius = ConvertUtils.dp2px(14f).toFloat()
            cardElevation = 0f
        }
        val imageView = ImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // With wrap-content height, this lets the view's height follow the loaded image's
            // aspect ratio.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
        }
        Glide.with(requireContext())
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
        cardView.addView(imageView)
        binding.llGameInfo.addView(cardView)
        lastAddIsText = false
    }

    private fun addTextView(lineText: String) {
        val textView = TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    ConvertUtils.dp2px(20f),
                    if (lastAddIsText) 0 else ConvertUtils.dp2px(16f),
                    ConvertUtils.dp2px(20f),
                    0
                )
            }
            setTextAppearance(R.style.Title2)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.t2))
            text = lineText
        }
        binding.llGameInfo.addView(textView)
        lastAddIsText = true
    }
}
