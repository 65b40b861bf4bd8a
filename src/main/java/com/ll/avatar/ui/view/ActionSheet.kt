/*
 * Builds and shows a bottom-sheet menu of tappable actions, with an optional title, an optional
 * confirm row and a cancel button. Builder gathers the settings and passes them to the constructor
 * in order. show() inflates the sheet, adds one item view per action through actionToView, then
 * appends the confirm row from confirmView, wires the cancel button, and only then sets the
 * content and shows the dialog. Every click on an action, confirm or cancel runs its callback
 * before dismissing. The SheetStyle decides how the title looks and which check mark an item
 * shows.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ll.avatar.ui.R

/**
 * The default checkMarkColor is read from R.color.m1 through the given context when the sheet is
 * constructed.
 */
class ActionSheet(
    context: Context,
    val style: SheetStyle = SheetStyle.DEFAULT,
    val checkMarkColor: Int = ContextCompat.getColor(context, R.color.m1),
    val title: String?,
    val confirm: String?,
    val actions: Array<Action>?,
    val onConfirm: () -> Unit = {},
    val onCancel: () -> Unit = {},
    val onAction: ((index: Int, id: Any?) -> Unit)?
) : BottomSheetDialog(context) {

    // Fields start with the same defaults as the constructor. Each with* call returns this
    // builder, so calls can be chained. Each build() call creates a new sheet from the current
    // field values.
    class Builder(val context: Context) {
        var style: SheetStyle = SheetStyle.DEFAULT
        var title: String? = null
        var confirm: String? = null
        var actions: Array<Action>? = null
        var onConfirm: () -> Unit = {}
        var onCancel: () -> Unit = {}
        var onAction: ((index: Int, id: Any?) -> Unit)? = null
        var checkMarkColor: Int = ContextCompat.getColor(context, R.color.m1)

        fun withStyle(style: SheetStyle) = apply { this.style = style }
        fun withTitle(title: String) = apply { this.title = title }
        fun withConfirm(confirm: String) = apply { this.confirm = confirm }
        fun withActions(actions: Array<Action>) = apply { this.actions = actions }
        fun withOnConfirm(onConfirm: () -> Unit) = apply { this.onConfirm = onConfirm }
        fun withOnCancel(onCancel: () -> Unit) = apply { this.onCancel = onCancel }
        fun withOnAction(onAction: (index: Int, id: Any?) -> Unit) = apply { this.onAction = onAction }
        fun withCheckMarkColor(checkMarkColor: Int) = apply { this.checkMarkColor = checkMarkColor }

        fun build(): ActionSheet {
            return ActionSheet(
                context,
                style,
                checkMarkColor,
                title,
                confirm,
                actions,
                onConfirm,
                onCancel,
                onAction
            )
        }
    }

    enum class SheetStyle {
        DEFAULT,
        CENTERED,
        COMPACT,
        TITLED,
        EXPANDED
    }

    // isChecked is nullable, and only true shows a check mark. id is handed back unchanged to
    // onAction when the item is tapped.
    class Action(
        val text: String,
        val isChecked: Boolean? = false,
        val id: Any? = null
    )

    // Each call inflates a fresh layout and rebuilds all item views from the current properties.
    override fun show() {
        val v = layoutInflater.inflate(R.layout.action_sheet_layout, null)
        val buttons = v.findViewById<LinearLayout>(R.id.actionButtonsContainer)

        // Title View
        if (title.isNullOrBlank()) {
            v.findViewById<TextView>(R.id.titleTextView)?.visibility = View.GONE
        } else {
            v.findViewById<TextView>(R.id.titleTextView)?.apply {
                visibility = View.VISIBLE
            }?.also {
                it.text = title
                // TITLED lets the title wrap across lines. It applies Body3 on API 23 and up,
                // because setTextAppearance(int) needs that level. Older devices get 14dip text in
                // normal weight instead.
                if (style == SheetStyle.TITLED) {
                    // Inline style
                    it.isSingleLine = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        it.setTextAppearance(R.style.Body3)
                    } else {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                        it.typeface = Typeface.create(it.typeface, Typeface.NORMAL)
                    }
                }
            }
        }
        // Action View(s)
        actions?.forEachIndexed { i, a ->
            val actionView = actionToView(a)
            // i is the position in the actions array, so tapping the third action calls
            // onAction(2, id). That item's id is passed as the second argument. If onAction is
            // null, the sheet still dismisses.
            actionView.setOnClickListener {
                onAction?.invoke(i, a.id)
                dismiss()
            }
            buttons.addView(actionView)
        }
        // Confirmation View - if needed
        confirm?.let { buttons.addView(confirmView(it)) }
        // Cancel button - always
        v.findViewById<Button>(R.id.cancelButton)?.setOnClickListener {
            onCancel()
            dismiss()
        }

        /**
         * All rows are added to the container before it becomes the dialog content and the dialog
         * is shown.
         */
        setContentView(v)
        super.show()
        // Clear the default background of the bottom sheet container
        window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
    }

    private fun actionToView(action: Action): View {
        val v = layoutInflater.inflate(R.layout.action_sheet_item, null)
        val itemView = v.findViewById<LinearLayout>(R.id.itemView)
        // Title view
        val titleView = v.findViewById<TextView>(R.id.titleTextView)
        // Check marks tinted with the configured color
        val checkMarkTextView = v.findViewById<TextView>(R.id.checkMarkTextView)
        checkMarkTextView.setTextColor(checkMarkColor)
        val smallCheckMarkTextView = v.findViewById<TextView>(R.id.smallCheckMarkTextView)
        smallCheckMarkTextView.setTextColor(checkMarkColor)
        // This first pass hides the large mark for both null and false. The when below may
        // override it.
        checkMarkTextView.visibility =
            if (action.isChecked == true) View.VISIBLE else View.GONE

        // styles
        when (style) {
            // These styles hide the large mark even for checked items and center the text.
            SheetStyle.CENTERED, SheetStyle.TITLED -> {
                checkMarkTextView?.visibility = View.GONE
                titleView.gravity = Gravity.CENTER
            }
            // DEFAULT uses the small mark instead, visible only for checked items. The large mark
            // stays hidden.
            SheetStyle.DEFAULT -> {
                checkMarkTextView?.visibility = View.GONE
                smallCheckMarkTextView?.visibility =
                    if (action.isChecked == true) View.VISIBLE else View.GONE
                titleView.gravity = Gravity.CENTER
            }
            else -> Unit
        }

        titleView?.text = action.text
        return v
    }

    // The confirm row reuses the action item layout with the large check mark hidden. Its text is
    // tinted with R.color.m3 and centered, and a tap calls onConfirm and then dismisses.
    private fun confirmView(confirmText: String): View {
        val v = layoutInflater.inflate(R.layout.action_sheet_item, null)
        v.findViewById<TextView>(R.id.checkMarkTextView).visibility = View.GONE
        val titleView = v.findViewById<TextView>(R.id.titleTextView)
        if (titleView != null) {
            titleView.text = confirmText
            titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.m3))
            titleView.gravity = Gravity.CENTER
        }
        // Confirm click
        v.setOnClickListener {
            onConfirm()
            dismiss()
        }
        return v
    }

}
