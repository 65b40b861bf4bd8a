/*
 * A loading card that inflates a layout with a spinning image and a text. The rotation is set up
 * and started during construction, so the card spins from the start. setState either keeps the
 * image spinning with the text hidden, or stops the animation and hides both views. The text's
 * content, visibility and style are set through separate methods.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.LayoutLoadingCardBinding

/**
 * 数据加载卡片
 */
class LoadingCardView : RelativeLayout {

  /**
   * Set once in initView; every access uses safe calls.
   */
  private var binding: LayoutLoadingCardBinding? = null

  /**
   * Pivots of 0.5 relative to the view itself turn the image around its own center.
   */
  val anim = RotateAnimation(
    0f,
    360f,
    RotateAnimation.RELATIVE_TO_SELF,
    0.5f,
    RotateAnimation.RELATIVE_TO_SELF,
    0.5f
  )

  /**
   * All constructors chain to the four-argument one, so initView runs exactly once.
   */
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
    context,
    attrs,
    defStyleAttr,
    0
  )

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  ) {
    initView(attrs)
  }

  private fun initView(set: AttributeSet?) {
    // inflate with this as the root attaches the layout, and bind looks up loadImage and loadText
    // from it.
    binding =
      LayoutLoadingCardBinding.bind(inflate(context, R.layout.layout_loading_card, this))

    // One full turn takes 2000 ms at a steady speed with the linear interpolator, and it repeats
    // from 0° without end.
    anim.duration = 2000
    anim.fillAfter = true
    anim.interpolator = LinearInterpolator()
    anim.repeatMode = RotateAnimation.RESTART
    anim.repeatCount = RotateAnimation.INFINITE

    // Clearing first makes the rotation start again from 0°.
    binding?.loadImage?.clearAnimation()
    binding?.loadImage?.startAnimation(anim)
  }

  enum class State {
    Loading, LoadFinish, LoadEnd, Else
  }

  fun setState(state: State) {
    when (state) {
      State.Loading -> {  // 加载中, 旋转
        binding?.loadImage?.visibility = View.VISIBLE
        binding?.loadText?.visibility = View.INVISIBLE

        // The animation starts only if none is attached, so calling Loading again does not reset
        // the spin. After a clear the animation is null, so Loading starts it again.
        if (binding?.loadImage?.animation == null) {
          binding?.loadImage?.startAnimation(anim)
        }
      }


      // LoadFinish, LoadEnd and the else branch, which covers Else, all stop the spin and hide
      // both views.
      State.LoadFinish -> {     // 完成
        binding?.loadImage?.clearAnimation()
        binding?.loadImage?.visibility = View.INVISIBLE
        binding?.loadText?.visibility = View.INVISIBLE
      }

      State.LoadEnd -> {  // 结束
        binding?.loadImage?.clearAnimation()
        binding?.loadImage?.visibility = View.INVISIBLE
        binding?.loadText?.visibility = View.INVISIBLE

      }

      else -> {     // 其他, 默认隐藏
        binding?.loadImage?.clearAnimation()
        binding?.loadImage?.visibility = View.INVISIBLE
        binding?.loadText?.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * 设置文字内容
   */
  fun setEndText(text: String) {
    binding?.loadText?.text = text
  }

  /**
   * 设置文字是否显示
   */
  fun showEndText(show: Boolean) {
    // This works apart from setState, so to show end text after a state change it must be called
    // after setState.
    binding?.loadText?.visibility = if (show) View.VISIBLE else View.INVISIBLE
  }

  /**
   * 设置文字样式
   */
  fun setEndTextStye(textSize: Float, textColor: Int) {
    // Sizes are in sp; for example, 14f means 14 sp, scaled by the user's font scale.
    binding?.loadText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    binding?.loadText?.setTextColor(textColor)
  }

  /**
   * 设置文字样式
   */
  fun setEndTextStyle(styleId: Int, textColor: Int) {
    // The color is set after the appearance, so it overrides any color in the style.
    binding?.loadText?.setTextAppearance(styleId)
    binding?.loadText?.setTextColor(textColor)
  }

  fun setAnim(){
    // This restarts from 0° even if the image is already spinning.
    binding?.loadImage?.clearAnimation()
    binding?.loadImage?.startAnimation(anim)
  }

}
