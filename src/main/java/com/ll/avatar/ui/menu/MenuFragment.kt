/*
 * Shows a pop-up menu dialog of tappable rows, placed either near a given point or next to a
 * snapshot of a given view. onCreateView inflates the layout and then calls three steps in order.
 * initList fills the rows. initCustomView draws subView into a bitmap, scales it down if too tall
 * and can show a time label. initDialogPosition moves the window. timeHeight and subViewScale are
 * written by the second step and read by the third, so that order must hold. Each row runs its
 * action and then dismisses the dialog, and tapping outside the rows and snapshot also dismisses
 * it. A View extension reports long presses with their screen coordinates, using a global tag so
 * only the view that was pressed down can fire.
 */
package com.ll.avatar.ui.menu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.FragmentMenuBinding
import com.ll.avatar.ui.databinding.MenuItemBinding

import kotlin.math.max

/**
 * 菜单弹窗
 */
class MenuFragment(
    private val positionX: Int = 0,
    private val positionY: Int = 0,
    private val menuList: List<MenuBean> = emptyList(),
    private val subView: View? = null, // 如果设置了subView，则根据subView的显示位置调整菜单位置
    private val subViewPosition: SubViewPosition = SubViewPosition.RIGHT, // 菜单相对subView显示的位置（左侧或右侧）
    private val timeString: String? = null,  // 可选显示的时间，如果不为空，显示在菜单上或下
    val textColor: Int = R.color.t1
) : DialogFragment() {

    private lateinit var binding: FragmentMenuBinding
    /**
     * Height in pixels of the time label plus 6dp of padding. It stays 0 when there is no subView
     * or the time string is blank.
     */
    private var timeHeight: Int = 0

    // 菜单安全间距
    private val horizontalSafeSpace = 30
    /**
     * Both safe spaces are raw pixel values, not dp, because they are added directly to pixel
     * coordinates.
     */
    private val verticalSafeSpace = 60

    /**
     * Ratio applied to the subView snapshot, below 1 only when the snapshot was too tall for the
     * screen.
     */
    private var subViewScale: Float = 1.0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);    //去掉dialog的标题
        // binding must already be set here, because all three init steps read it.
        initList()
        initCustomView()
        initDialogPosition()
        return binding.root
    }

    private fun initCustomView() {
        // Without a subView no snapshot is drawn, so the scale stays 1 and timeHeight stays 0.
        val subView = this.subView ?: return
        // The subView must already be measured with a nonzero size, because createBitmap rejects
        // zero width or height.
        var bitmap = Bitmap.createBitmap(
            subView.measuredWidth,
            subView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        subView.draw(canvas)
        // Example: a screen height of 2400 px at density 3 gives 2400 − 630 = 1770. A 2000 px tall
        // snapshot is then scaled by 1770/2000 = 0.885 in both axes.
        val maxHeight = ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(210f)
        if (bitmap.height > maxHeight) {
            subViewScale = maxHeight * 1.0f / bitmap.height
            val matrix = Matrix()
            matrix.postScale(subViewScale, subViewScale)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        getSubContainer().let {
            // The container is sized exactly to the (possibly scaled) bitmap, so the snapshot
            // shows at its drawn size.
            it.layoutParams.width = bitmap.width
            it.layoutParams.height = bitmap.height
            it.background = BitmapDrawable(bitmap)
        }
        timeString?.takeIf { it.isNotBlank() }?.let {
            getSubTimeView().apply {
                visibility = View.VISIBLE
                text = it
                var paint = Paint()
                paint.textSize = textSize
                paint.typeface = typeface
                // 6dp padding
                timeHeight =
                    (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt() + ConvertUtils.dp2px(
                        6f
                    )
            }
        }
    }

    private fun getSubContainer(): FrameLayout {
        val isSubViewBottom = isSubViewBottom()
        return if (isSubViewBottom) binding.llBottomContainer else binding.llTopContainer
    }

    private fun getSubTimeView(): TextView {
        val isSubViewBottom = isSubViewBottom()
        return if (isSubViewBottom) binding.tvBottomTime else binding.tvTopTime
    }

    fun initList() {
        val adapter = MenuAdapter(this, textColor)
        binding.menuList.adapter = adapter
        adapter.setList(menuList)
        binding.root.setOnClickListener {
            dismiss()
        }
        // setOnClickListener(null) still makes these containers clickable. Taps on the snapshot
        // are therefore consumed and do not reach the root's dismiss.
        binding.llTopContainer.setOnClickListener(null)
        binding.llBottomContainer.setOnClickListener(null)
    }

    private fun initDialogPosition() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // These flags let the window's x and y be taken against the whole screen, matching the
        // subView location read below.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        val attributes = dialog?.window?.attributes
        // With START|TOP gravity, x and y are offsets from the top-left corner instead of from the
        // center.
        attributes?.gravity = Gravity.START or Gravity.TOP
        attributes?.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT

        if (subView == null) {
            // 显示在指定位置，确保在屏幕之内
            val popWindowWidth = ConvertUtils.dp2px(220f)
            val screenWidth = ScreenUtils.getScreenWidth()
            // Keeps the 220dp-wide menu on screen. Example: with a screen width of 1080 and a menu
            // width of 660, the limit is 1080 − 660 − 30 = 390. So positionX 500 becomes 390 and
            // positionX 10 becomes 30.
            if (positionX > screenWidth - popWindowWidth - horizontalSafeSpace) {
                attributes?.x = screenWidth - popWindowWidth - horizontalSafeSpace
            } else if (positionX < horizontalSafeSpace) {
                attributes?.x = horizontalSafeSpace
            } else {
                attributes?.x = positionX
            }
            // The menu's top is raised 60 px above the given point.
            attributes?.y = positionY - verticalSafeSpace
        } else {
            val point = getSubViewLocation()

            // 固定显示在subView左侧
            if (subViewPosition == SubViewPosition.LEFT) {
                // With LEFT, the menu's left edge lines up with the subView's left edge.
                attributes?.x = point.x
            } else {
                // 根据subView宽度，决定是显示在右侧还是宽度的左侧
                val subViewWidth = subView.width
                val popWindowWidth = ConvertUtils.dp2px(220f)
                (getSubContainer().layoutParams as LinearLayout.LayoutParams).gravity =
                    Gravity.RIGHT
                (getSubTimeView().layoutParams as LinearLayout.LayoutParams).gravity =
                    Gravity.RIGHT
                if (subViewWidth > popWindowWidth) {
                    attributes?.x = point.x
                } else {
                    // A subView narrower than the menu right-aligns the two. Example: a 300 px
                    // subView with a 660 px menu gives x = point.x − 360, so both right edges
                    // meet.
                    attributes?.x = point.x + subViewWidth - popWindowWidth
                }
            }

            if (isSubViewBottom()) {
                // The menu height is estimated as 50dp per row plus 16dp of padding, for example
                // 166dp for three items.
                val popWindowHeight = ConvertUtils.dp2px((menuList.size * 50 + 16).toFloat())
                attributes?.y = point.y - popWindowHeight

                val height = (subView.height * subViewScale).toInt()
                // If the scaled snapshot would reach the app screen bottom, the window is pushed
                // up by the bottom safe space, but never above the status bar.
                if (point.y + height >= ScreenUtils.getAppScreenHeight()) {
                    // 底部安全间距
                    val newY =
                        ScreenUtils.getScreenHeight() - popWindowHeight - height - verticalSafeSpace
                    attributes?.y = max(newY, BarUtils.getStatusBarHeight())
                }
            } else {
                // The window is raised by timeHeight so the time label has room. It is clamped so
                // it never starts above the status bar.
                attributes?.y = max(point.y - timeHeight, BarUtils.getStatusBarHeight())
            }
        }
        // The attributes object must be written back to the window for the new position and size
        // to take effect.
        dialog?.window?.attributes = attributes
    }

    private fun safeLocation() {
        val popWindowWidth = ConvertUtils.dp2px(220f)
        val subViewWidth = this.subView?.width ?: 0
        val maxWidth = max(popWindowWidth, subViewWidth)
        // item数 * item高度 + padding顶部6dp, 底部2dp
        val maxHeight =
            ConvertUtils.dp2px((menuList.size * 50 + 8).toFloat()) + (subView?.height ?: 0)
        val attributes = dialog?.window?.attributes
        attributes?.let {
            it.x = max(it.x, horizontalSafeSpace)
            if (it.x + maxWidth > ScreenUtils.getScreenWidth() - horizontalSafeSpace) {
                it.x = ScreenUtils.getScreenWidth() - horizontalSafeSpace - maxWidth
            }

            it.y = max(it.y, BarUtils.getStatusBarHeight())
            if (it.y + maxHeight >= ScreenUtils.getScreenHeight() - verticalSafeSpace) {
                it.y = ScreenUtils.getScreenHeight() - verticalSafeSpace - maxHeight
            }
        }
    }

    // 获取subView在页面上的位置
    private fun getSubViewLocation(): Point {
        val point = IntArray(2)
        // The subView is non-null here, because this is only called from the subView branch of
        // initDialogPosition.
        subView!!.getLocationInWindow(point)
        return Point(point[0], point[1])
    }

    // subView是否显示在菜单下方，当前固定为否
    private fun isSubViewBottom(): Boolean {
        return false
    }

    /**
     * icon and content are shown as text in the row. action runs when the row is tapped.
     */
    data class MenuBean(val icon: String, var content: String, val action: () -> Unit)

    class MenuAdapter(
        val dialogFragment: DialogFragment,
        val textColor: Int = R.color.t1
    ) :
        BaseQuickAdapter<MenuBean, MenuAdapter.MenuViewHolder>(R.layout.menu_item) {
        override fun convert(holder: MenuViewHolder, item: MenuBean) {
            holder.bind(item, dialogFragment, textColor)
        }

        class MenuViewHolder(val view: View) : BaseViewHolder(view) {
            fun bind(menuBean: MenuBean, dialogFragment: DialogFragment, textColor: Int) {
                // A fresh binding is created on each bind from the recycled row view.
                val binding = MenuItemBinding.bind(view)
                binding.icon.text = menuBean.icon
                binding.content.text = menuBean.content
                binding.icon.setTextColor(view.context.getColor(textColor))
                binding.content.setTextColor(view.context.getColor(textColor))
                // The action runs before dismiss, so it executes while the dialog is still
                // showing.
                binding.root.setOnClickListener {
                    menuBean.action.invoke()
                    dialogFragment.dismiss()
                }
            }
        }

    }

    /**
     * Picks how the menu lines up horizontally with the subView: its left edge (LEFT) or
     * right-aligned when narrower (RIGHT).
     */
    enum class SubViewPosition {
        LEFT,
        RIGHT
    }

}

/**
 * Adds long-press handling that passes the press point in screen coordinates. The touch listener
 * records the down point and claims the global tag. The long-click listener fires only while this
 * view still holds that tag. viewPoint is a single reused Point, so the action receives the same
 * instance on every press.
 */
fun View.setOnLongClickListenerWithPoint(action: (point: Point) -> Unit) {
    var isLongClickTriggered = false
    val viewPoint = Point()
    val location = IntArray(2)
    setOnTouchListener { v, event ->
        // 获取long action按下点的view
        Log.d(
            "MenuFragment", "setOnTouchListener >>> " +
                    "action=${event.action}, touchingViewTag=$touchingViewTag, v.tag=${v.getTag(R.id.long_press_view)}"
        )
        // While another view holds the press tag, this view's touch events go to normal handling.
        // Its long click is then refused by the check below.
        if (touchingViewTag != null && touchingViewTag != v.getTag(R.id.long_press_view)) {
            return@setOnTouchListener false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new object on each press gives every press its own identity, so a stale tag
                // cannot match a later press.
                val tag = Object()
                v.setTag(R.id.long_press_view, tag)
                touchingViewTag = tag
                v.getLocationOnScreen(location)
                // Example: a view at screen position (100, 400) touched at (20, 30) gives the
                // point (120, 430).
                viewPoint.set(event.x.toInt() + location[0], event.y.toInt() + location[1])
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 抬起释放标记
                touchingViewTag = null
                isLongClickTriggered = false
                // Undoes the intercept block that the long press set on the parent.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> null
        }
        // After a long press fires, further moves return true and are consumed here. UP and CANCEL
        // reset the flag first, so they return false.
        isLongClickTriggered
    }
    setOnLongClickListener { v ->
        // 再次确认是否在抬起时释放了
        if (touchingViewTag != v.getTag(R.id.long_press_view)) {
            // Refused when UP or CANCEL already cleared the tag, or another view's press has
            // replaced it.
            return@setOnLongClickListener false
        }
        isLongClickTriggered = true
        // Stops the parent from taking over the following move events once the long press has
        // fired.
        parent.requestDisallowInterceptTouchEvent(true)
        action(viewPoint)
        true
    }
}

// 按下标签，避免旁边的View没释放cancel标签又按下新View的情况，到时长按时的view不是按下时的view
// 这里使用Object()内存地址hash作为tag的值避免使用View自己或者id等情况，
// 存在View是因为view获取到焦点就是按下时能捕获到抬起时的事件，抬起事件的view就是按下的ViewT，长按时的view是当前长按的view
// 存在View是因为point取到的是全局坐标而不是点击的view的点的坐标
var touchingViewTag: Any? = null
