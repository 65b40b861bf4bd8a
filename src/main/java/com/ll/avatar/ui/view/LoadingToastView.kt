/*
 * A LinearLayout that inflates the loading toast layout, showing an icon string and a text, and
 * spins the icon while shown. Construction first inflates the layout and builds the rotation, then
 * reads XML attributes for the icon, the text and the starting visibility of searchToast. Call
 * show to reveal the view and start the spin, and hide to stop it and remove the view from layout.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.LayoutLoadingToastBinding

class LoadingToastView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    var binding: LayoutLoadingToastBinding? = null
    var anim: RotateAnimation? = null

    init {
        initView()
        initAttrs(attrs)
    }

    private fun initView() {
        binding =
            LayoutLoadingToastBinding.bind(View.inflate(context, R.layout.layout_loading_toast, this))
        // Rotates from 0 to 360 degrees around the icon's own center, at half its width and half
        // its height.
        val animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // One full turn every 1200 ms at constant speed, restarting endlessly until cleared.
        animation.duration = 1200
        animation.fillAfter = true
        animation.interpolator = LinearInterpolator()
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        anim = animation

        // The icon starts still; spinning begins only in show.
        binding?.loadingIcon?.clearAnimation()
    }

    /**
     * 初始值设置
     */
    private fun initAttrs(attrs: AttributeSet?) {
        // Each lookup falls back to a default string resource when the attribute is absent.
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingToastView)

        binding?.loadingIcon?.text = resources.getString(
            attrsArray.getResourceId(
                R.styleable.LoadingToastView_iconId, R.string.svg_loading
            )
        )
        binding?.loadingText?.text = resources.getString(
            attrsArray.getResourceId(
                R.styleable.LoadingToastView_textId, R.string.chat_search_toast
            )
        )
        // Because isFirstHide defaults to false, searchToast starts visible unless the XML sets
        // it.
        if (attrsArray.getBoolean(R.styleable.LoadingToastView_isFirstHide, false)) {
            binding?.searchToast?.visibility = GONE
        } else {
            binding?.searchToast?.visibility = VISIBLE
        }

        // The TypedArray is recycled only after its last read.
        attrsArray.recycle()
    }

    /**
     * 设置文本和图标
     */
    fun set(toastText: String? = null, iconText: String? = null) {
        // Null arguments restore the defaults rather than keeping the current texts.
        binding?.loadingIcon?.text = iconText ?: resources.getString(R.string.svg_loading)
        binding?.loadingText?.text = toastText ?: resources.getText(R.string.chat_search_toast)
    }

    /**
     * 隐藏
     */
    fun hide() {
        // Clearing the animation first stops the endless spin before the view goes.
        binding?.loadingIcon?.clearAnimation()
        binding?.root?.visibility = GONE
    }

    /**
     * 显示
     */
    fun show() {
        binding?.root?.visibility = VISIBLE
        // Clearing before starting makes a repeated show restart the spin at 0 degrees.
        binding?.loadingIcon?.clearAnimation()
        binding?.loadingIcon?.startAnimation(anim)
    }
}
