/*
 * Builds a bottom-sheet style frame around a caller's view: the constructor inflates a layout with
 * a handle bar, a title row and two optional icon buttons, puts the content inside it and sizes it
 * from contentHeight. A draw listener registered before inflation re-pads the whole container on
 * every frame, so its top edge stays a set distance below the top of the screen. After
 * construction, callers can change the title, turn dragging on or off through the behavior taken
 * from the inflated root, or raise the top offset with setDragViewPadding, which the draw listener
 * picks up on the next draw.
 */
package com.ll.avatar.ui.dialogfragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.DraggableDialogContainerLayoutBinding
import com.ll.avatar.ui.override.bottomsheet.CustomBottomSheetBehavior
import kotlin.math.max

class DraggableDialogContainerView(
    val contentView: View,
    title: String?,
    private val contentHeight: Int = ConstraintLayout.LayoutParams.MATCH_PARENT,  //LayoutParams#WRAP_CONTENT, LayoutParams#MATCH_PARENT or positive number
    private val cornerRadius: Int = 0,
    private val bgId: Int = R.drawable.dialog_f_bg,
    private val showRightIcon: Boolean = false,
    private val rightIconAction: () -> Unit = {},
    private val showLeftIcon: Boolean = false,
    private val leftIconAction: () -> Unit = {},
    private val hideHandleBar: Boolean = false,
    private var dragViewPadding: Int = 0,
    private var horizontalPadding: Int = 0,
    private var verticalPadding: Int = 0
) : LinearLayout(contentView.context) {

    // Assigned during the constructor's inflate step, so every public method can use it once the
    // object exists.
    lateinit var binding: DraggableDialogContainerLayoutBinding
    // Taken from the inflated root; setDraggable does nothing while this is null.
    var behavior: CustomBottomSheetBehavior<*>? = null
    init {
        doInflate(contentView, bgId, title)
    }


    private fun doInflate(contentView: View, bgId: Int, title: String?) {
        // Runs on every draw, so the top padding follows the view whenever it moves on screen.
        // Example: at density 3, 78dp is 234px; with dragViewPadding 0 and the view at y=100, the
        // top padding becomes 134, so the content starts at screen y=234.
        viewTreeObserver.addOnDrawListener {
            val values = IntArray(2)
            this.getLocationOnScreen(values)
            // keep the top edge at least 78dp (or dragViewPadding) below the top of the screen
            setPadding(horizontalPadding,
                max(ConvertUtils.dp2px(78F), dragViewPadding) - if(1 in values.indices) values[1] else verticalPadding,
                horizontalPadding,
                verticalPadding
            )

        }
        binding = DraggableDialogContainerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        behavior = CustomBottomSheetBehavior.from(binding.root)
        // The two layout constants pick the first branches; any other value is taken as a pixel
        // height.
        when(contentHeight) {
            LayoutParams.MATCH_PARENT -> {
                (binding.contentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = LayoutParams.MATCH_PARENT
                }
                (binding.root.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    height = LayoutParams.MATCH_PARENT
                }
            }
            LayoutParams.WRAP_CONTENT -> {
                (binding.contentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = LayoutParams.WRAP_CONTENT
                }
            }
            // A given height is the window's (makeDialogDraggable sets it too), so the sheet, title
            // row included, takes it and the content gets what the row leaves.
            else -> (binding.contentView.layoutParams as ConstraintLayout.LayoutParams).height = contentHeight
        }
        (binding.contentContainer.layoutParams as LayoutParams).apply {
            // Height 0 with weight 1 makes a LinearLayout child take whatever space is left over;
            // otherwise the container copies the MATCH_PARENT or WRAP_CONTENT constant.
            if (contentHeight > 0) { height = 0; weight = 1f } else height = contentHeight
        }
        binding.contentContainer.addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // mutate() gives this view its own drawable state, so the corner radii set below do not
        // change other views that load the same resource.
        binding.contentView.background = ContextCompat.getDrawable(context, bgId)?.mutate()
        // Throws if bgId does not resolve to a GradientDrawable, such as a shape resource.
        val gradientDrawable = (binding.contentView.background) as GradientDrawable
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. The top
        // corners are always rounded; the bottom ones are rounded only when horizontalPadding
        // insets the sheet. Example: radius 24 with horizontalPadding 0 gives 24,24,24,24,0,0,0,0.
        gradientDrawable.cornerRadii = floatArrayOf(
            cornerRadius.toFloat(),cornerRadius.toFloat(),
            cornerRadius.toFloat(),cornerRadius.toFloat(),
            if(horizontalPadding > 0) cornerRadius.toFloat() else 0F,
            if(horizontalPadding > 0) cornerRadius.toFloat() else 0F,
            if(horizontalPadding > 0) cornerRadius.toFloat() else 0F,
            if(horizontalPadding > 0) cornerRadius.toFloat() else 0F
        )


        binding.dialogTitleTextView.text = title
        binding.btnExpand.visibility = if(showLeftIcon) View.VISIBLE else View.GONE
        binding.btnExpand.setOnClickListener { leftIconAction() }
        binding.btnClose.visibility = if(showRightIcon) View.VISIBLE else View.GONE
        binding.btnClose.setOnClickListener { rightIconAction() }
        binding.handleBar.visibility = if(hideHandleBar) View.GONE else View.VISIBLE
        // Null hides the title view. An empty string keeps a blank title row fixed at 30dp, and
        // reassigning layoutParams makes the view lay out again.
        if(title == null) {
            binding.dialogTitleTextView.visibility = View.GONE
        } else if (title == "") {
            binding.dialogTitleTextView.layoutParams = binding.dialogTitleTextView.layoutParams.also { lp ->
                lp.height = ConvertUtils.dp2px(30F)
            }
        }

    }


    fun setTitle(title: String?) {
        binding.dialogTitleTextView.text = title
    }

    // Forwards to the behavior and has no effect when no behavior was found.
    fun setDraggable(draggable: Boolean) {
         behavior?.setDraggable(draggable)
    }

    // The value is only stored here; the draw listener reads it on the next draw, which
    // requestLayout brings about.
    fun setDragViewPadding(dragViewPadding: Int) {
        this.dragViewPadding = dragViewPadding
        binding.root.requestLayout()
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
