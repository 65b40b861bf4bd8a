/*
 * Shows a confirm/cancel dialog whose body is a Compose tree hosted in a ComposeView. onCreateView
 * picks dialogP2_1 or dialogP2_2 from alertDialogStyle, and onStart applies the matching window
 * background from the same field, so the two stay paired per style. Texts, style and the
 * outside-tap flag pass through onSaveInstanceState and onCreate, while the actions,
 * contentTextAlign and customView exist only in the instance. Every button dismisses the dialog
 * before running its action.
 */
package com.ll.avatar.ui.demo

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ll.avatar.ui.R
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

/**
 * Dialog whose body is drawn with Compose in one of two layouts chosen by alertDialogStyle.
 * Texts, style and the outside-tap flag are kept through savedInstanceState; callbacks and the
 * custom view live only in constructor fields.
 */
class AlertDialogFragment(
    var title: String? = null,
    var content: String? = null,
    var contentTextAlign: TextAlign = TextAlign.Center,
    private val confirmAction: () -> Unit = {}, private val cancelAction: () -> Unit = {},
    private var confirmText: String? = null, private var cancelText: String? = null,
    var alertDialogStyle: AlertDialogStyle = AlertDialogStyle.P2_1,
    val customView: View? = null,
    var canceledOnTouchOutside: Boolean = true
) :
    DialogFragment() {
    // The framework re-creates fragments through this no-arg constructor. onCreate then restores
    // the texts, style and outside-tap flag; actions stay no-ops (the buttons only close the
    // dialog) and the custom view is gone.
    constructor() : this("", "") {
    }

    // Restores only when a bundle is present, which happens on re-creation; on first creation the
    // constructor values stand. A missing text key reads back as null, and a null confirm or
    // cancel text later falls back to the string resources. contentTextAlign is not in the bundle,
    // so a re-created instance uses the constructor default, TextAlign.Center.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            title = it.getString("title")
            content = it.getString("content")
            confirmText = it.getString("confirmText")
            cancelText = it.getString("cancelText")
            // Stored as the enum name by onSaveInstanceState. When the key is absent, the current
            // style's name is the default, so the style stays as it was.
            alertDialogStyle = AlertDialogStyle.valueOf(it.getString("alertDialogStyle", alertDialogStyle.name))
            canceledOnTouchOutside = it.getBoolean("canceledOnTouchOutside", canceledOnTouchOutside)
        }
    }

    // Null strings are stored as null and come back as null in onCreate, so the resource fallbacks
    // in onCreateView apply again after re-creation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("content", content)
        outState.putString("confirmText", confirmText)
        outState.putString("cancelText", cancelText)
        outState.putString("alertDialogStyle", alertDialogStyle.name)
        outState.putBoolean("canceledOnTouchOutside", canceledOnTouchOutside)
    }

    // Fields are read inside the composition, so the values restored in onCreate are the ones
    // drawn.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = this.requireContext()
        val view = ComposeView(ctx).apply {
            setContent {
                when (alertDialogStyle) {
                    AlertDialogStyle.P2_1 -> {
                        // Null button texts become common_confirm and common_cancel here. As a
                        // result, dialogP2_1 hides its cancel button only when a caller passed
                        // exactly "" as cancelText, not when it passed null.
                        dialogP2_1(
                            title,
                            content,
                            contentTextAlign,
                            this@AlertDialogFragment.confirmAction,
                            this@AlertDialogFragment.cancelAction,
                            confirmText ?: stringResource(R.string.common_confirm),
                            cancelText ?: stringResource(R.string.common_cancel),
                            customView
                        )
                    }

                    // P2_2 takes no alignment argument, so contentTextAlign affects only the P2_1
                    // layout.
                    AlertDialogStyle.P2_2 -> {
                        dialogP2_2(
                            title,
                            content,
                            this@AlertDialogFragment.confirmAction,
                            this@AlertDialogFragment.cancelAction,
                            confirmText ?: stringResource(R.string.common_confirm),
                            cancelText ?: stringResource(R.string.common_cancel),
                            customView
                        )
                    }

                    else -> {}
                }
            }
        }
        // The ComposeView is the dialog's whole content view. The white card and rounded buttons
        // are drawn inside it, and the window background comes from onStart.
        return view
    }

    // The dialog and its window exist by onStart, so window settings are applied here rather than
    // in onCreateView.
    override fun onStart() {
        super.onStart()
        //拦截dialog外部的点击事件
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // The window background drawable is chosen to match the layout drawn in onCreateView.
        // window!! throws if the dialog has no window.
        dialog?.let { dialog ->
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            when (alertDialogStyle) {
                AlertDialogStyle.P2_1 -> {
                    dialog.window!!.setBackgroundDrawableResource(R.drawable.dialogp2_1_bg)
                }
                AlertDialogStyle.P2_2 -> {
                    dialog.window!!.setBackgroundDrawableResource(R.drawable.dialogp2_2_bg)
                }
                else -> {}
            }
        }

    }

    // Removes this fragment in one committed transaction before super.show adds it in another, so
    // showing an instance that is already added first detaches the earlier attachment. If it was
    // not added, the removal does nothing. Any exception from either step, such as the
    // IllegalStateException that FragmentManager throws for commits after state is saved, is
    // printed and swallowed, so the dialog simply does not appear.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Card layout with a title, then either the custom view or the text, then a hairline rule and
    // a 54dp strip with a cancel cell and a confirm cell. The title and text use t1 and t2
    // colours.
    @Composable
    fun dialogP2_1(
        title: String?,
        content: String?,
        align: TextAlign? = null,
        confirmAction: () -> Unit = {}, cancelAction: () -> Unit = {},
        confirmText: String = "", cancelText: String = "",
        customView: View?
    ) {
        // A fixed 315dp width with a 1dp inset on every side; the height follows the content.
        Box(
            Modifier
                .width(315.dp)
                .wrapContentHeight()
                .background(color = Color.White)
                .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 1.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only null skips the title. An empty string, which the no-arg constructor sets,
                // still adds a Text carrying 20dp of top padding.
                title?.let {
                    Text(
                        text = title, modifier = Modifier.padding(top = 20.dp),
                        color = colorResource(id = R.color.t1), style = PartyTextStyle.subheading1
                    )
                }
                // A custom view replaces the text entirely. AndroidView reuses the same View
                // instance through its factory.
                customView?.let {
                    AndroidView(
                        factory = { customView },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 20.dp, end = 24.dp),

                        )
                } ?: kotlin.run {
                    // Text that is null, empty or whitespace-only, for example "  ", draws
                    // nothing, leaving just the spacer above the buttons.
                    if (content?.isNotBlank() == true) {
                        Text(
                            text = content,
                            modifier = Modifier
                                .padding(
                                    start = 24.dp,
                                    top = if (title == null) 20.dp else 8.dp,
                                    end = 24.dp
                                ),
                            color = colorResource(id = R.color.t2), style = PartyTextStyle.subheading5,
                            textAlign = align
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                )
                // An empty 1dp-high full-width row filled with c2 serves as the horizontal rule
                // above the buttons.
                Row(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(color = colorResource(id = R.color.c2)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                }
                Row(
                    modifier = Modifier
                        .height(54.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only an exact "" hides the cancel cell and its separator. A blank string
                    // such as " " still shows them, and the confirm cell is then the only weighted
                    // child.
                    if (cancelText != "") {
                        Row(
                            modifier = Modifier
                                .weight(1.0f),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The dialog is dismissed first, then the caller's action runs.
                            TextButton(
                                onClick = {
                                    dismiss()
                                    cancelAction()
                                },
                                modifier = Modifier.fillMaxSize()
                            ) {
                                Text(text = cancelText)
                            }
                        }
                        // A 1dp by 18dp vertical separator in c2. The padding comes after the
                        // background, so it only insets the empty content and does not move the
                        // drawn line.
                        Row(
                            modifier = Modifier
                                .width(1.dp)
                                .height(18.dp)
                                .background(color = colorResource(id = R.color.c2))
                                .padding(top = 20.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                        }
                    }
                    // The confirm cell is always present; with cancel shown, the two weight-1
                    // cells split the strip evenly.
                    Row(
                        modifier = Modifier
                            .weight(1.0f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(
                            onClick = {
                                dismiss()
                                confirmAction()
                            },
                            modifier = Modifier.fillMaxSize()
                        ) {
                            Text(text = confirmText)

                        }
                    }
                }
            }
        }
    }

    // Wider layout with a title1 heading, body4 text and two rounded button cells separated by a
    // 14dp gap. Unlike P2_1, the cancel button has no empty-text check, so it always appears.
    @Composable
    fun dialogP2_2(
        title: String?,
        content: String?,
        confirmAction: () -> Unit = {}, cancelAction: () -> Unit = {},
        confirmText: String = "", cancelText: String = "",
        customView: View?
    ) {
        // A fixed 335dp width with no inset, and the custom view below gets no side padding.
        Box(
            Modifier
                .width(335.dp)
                .wrapContentHeight()
                .background(color = Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                title?.let {
                    Text(
                        text = title,
                        modifier = Modifier.padding(top = 20.dp),
                        style = PartyTextStyle.title1
                    )
                }
                customView?.let {
                    AndroidView(
                        factory = { customView },
                        modifier = Modifier.fillMaxWidth()
                    )
                } ?: kotlin.run {
                    // The same padding rule as P2_1, written with the opposite test: 8dp under a
                    // non-null title, 20dp otherwise. No textAlign is passed, so the Text default
                    // applies.
                    if (content?.isNotBlank() == true) {
                        Text(
                            text = content,
                            modifier = Modifier
                                .padding(
                                    start = 24.dp,
                                    top = if (title != null) 8.dp else 20.dp,
                                    end = 24.dp
                                ),
                            style = PartyTextStyle.body4
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                )
                // The 62dp height minus 20dp of bottom padding leaves 42dp for the buttons, with
                // 24dp inset on each side.
                Row(
                    modifier = Modifier
                        .height(62.dp)
                        .padding(start = 24.dp, end = 24.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Clipping this cell to 12dp corners also rounds the c2 background painted by
                    // the TextButton inside it.
                    Row(
                        modifier = Modifier
                            .weight(1.0f)
                            .fillMaxHeight()
                            .clip(shape = RoundedCornerShape(12.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(
                            onClick = {
                                dismiss()
                                cancelAction()
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colorResource(id = R.color.c2))
                        ) {
                            Text(text = cancelText)
                        }
                    }
                    // A fixed 14dp gap between the two weight-1 cells.
                    Spacer(modifier = Modifier
                        .fillMaxHeight()
                        .width(14.dp))
                    Row(
                        modifier = Modifier
                            .weight(1.0f)
                            .fillMaxHeight()
                            .clip(shape = RoundedCornerShape(12.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Confirm is a plain Text, not a button. Because the background and
                        // clickableReact come before padding, both the fill and the click target
                        // include the 16dp by 7dp padding. A 90dp radius is larger than half the
                        // label's height, so its ends are fully round.
                        Text(
                            text = confirmText,
                            modifier = Modifier
                                .background(
                                    color = colorResource(id = R.color.t1),
                                    shape = RoundedCornerShape(90f.dp)
                                )
                                .clickableReact {
                                    // Dismiss then confirm, the same order as the other buttons.
                                    dismiss()
                                    confirmAction()
                                }
                                .padding(horizontal = 16.dp, vertical = 7.dp),
                            color = colorResource(id = R.color.m1),
                            style = PartyTextStyle.subheading1
                        )
                    }
                }
            }

        }
    }

}
