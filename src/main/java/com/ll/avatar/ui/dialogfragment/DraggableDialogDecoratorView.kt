/*
 * Wraps a caller's view in the same handle-bar and title frame as the container variant, but
 * without a bottom-sheet behavior or padding options. Inflation, sizing, background and header
 * setup all happen once, in the constructor. Only the MATCH_PARENT size registers a draw listener,
 * which keeps the top edge 78dp below the top of the screen; other sizes leave placement to the
 * parent. The only method that changes the view afterward is setTitle.
 */
package com.ll.avatar.ui.dialogfragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.DraggableDialogDecoratorLayoutBinding
import kotlin.jvm.internal.Ref

/**
 * Wraps a content view in the draggable dialog frame (handle bar, title and icons).
 * */
class DraggableDialogDecoratorView (
    val contentView: View,
    title: String?,
    private val contentHeight: Int = ConstraintLayout.LayoutParams.MATCH_PARENT,  //LayoutParams#WRAP_CONTENT, LayoutParams#MATCH_PARENT or positive number
    private val cornerRadius: Int = 0,
    val bgId: Int = R.drawable.dialog_f_bg,
    private val showRightIcon: Boolean = false,
    val hideHandleBar: Boolean = false,
    private val rightIconAction: () -> Unit = {},
    private val showLeftIcon: Boolean = false,
    private val leftIconAction: () -> Unit = {},

) : LinearLayout(contentView.context) {

    lateinit var binding: DraggableDialogDecoratorLayoutBinding
    val positionVariable: Ref.FloatRef = Ref.FloatRef()

    init {
        doInflate(contentView, bgId, title)
    }


    private fun doInflate(contentView: View, bgId: Int, title: String?) {
        // Attaches the inflated layout to this view, so binding is ready before any public method
        // runs.
        binding = DraggableDialogDecoratorLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        when(contentHeight) {
            LayoutParams.MATCH_PARENT -> {
                (binding.contentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = LayoutParams.MATCH_PARENT
                }

                // Only this size re-pads on each draw: the top padding becomes 78dp minus the
                // current screen y, and the sides and bottom stay 0. Example: at density 2, 156px
                // minus y=56 gives a top padding of 100.
                viewTreeObserver.addOnDrawListener {
                    val values = IntArray(2)
                    this.getLocationOnScreen(values)
                    // keep the top edge 78dp below the top of the screen
                    setPadding(0, ConvertUtils.dp2px(78F) - if(1 in values.indices) values[1] else 0, 0, 0)
                }

            }
            LayoutParams.WRAP_CONTENT -> {
                (binding.contentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = LayoutParams.WRAP_CONTENT
                }
            }
        }
        (binding.contentContainer.layoutParams as LayoutParams).apply {
            // Copied unchanged. A positive pixel height sizes the container directly, and in that
            // case contentView keeps the height its layout defines, because the when above has no
            // branch for it.
            height = contentHeight
        }


        binding.contentContainer.addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // mutate() keeps the radius change below from reaching other views that share this
        // drawable resource.
        binding.contentView.background = ContextCompat.getDrawable(context, bgId)?.mutate()
        val gradientDrawable = (binding.contentView.background) as GradientDrawable
        // Only the top corners are rounded; the four bottom values are always 0. The cast above
        // throws if the background is not a GradientDrawable.
        gradientDrawable.cornerRadii = floatArrayOf(
            cornerRadius.toFloat(),cornerRadius.toFloat(),
            cornerRadius.toFloat(),cornerRadius.toFloat(),
            0F,
            0F,
            0F,
            0F
        )


        binding.btnExpand.visibility = if(showLeftIcon) View.VISIBLE else View.GONE
        binding.btnExpand.setOnClickListener { leftIconAction() }
        binding.btnClose.visibility = if(showRightIcon) View.VISIBLE else View.GONE
        binding.btnClose.setOnClickListener { rightIconAction() }
        binding.handleBar.visibility = if(hideHandleBar) View.GONE else View.VISIBLE
        binding.dialogTitleTextView.text = title
        // Null hides the title view; an empty string keeps a blank row fixed at 30dp.
        if(title == null) {
            binding.dialogTitleTextView.visibility = View.GONE
        } else if (title == "") {
            binding.dialogTitleTextView.layoutParams = binding.dialogTitleTextView.layoutParams.also { lp ->
                lp.height = ConvertUtils.dp2px(30F)
            }
        }

    }




    fun setTitle (title:String?) {
        binding.dialogTitleTextView.text = title
    }

    // Looks up the platform's status bar dimension by name and returns 0 when the resource id
    // cannot be found.
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

}
