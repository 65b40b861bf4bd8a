/*
 * Renders two Compose dialog layouts, each with a title, a body text, a caller-supplied classic
 * View, and cancel and confirm buttons. Both wrap their content in a Compose Dialog whose dismiss
 * request (a back press or an outside tap) runs the same onCancel as the cancel button, so
 * dismissing and cancelling take one path. The first layout puts the view below the texts with the
 * buttons side by side. The second puts the view on top and stacks everything vertically.
 */
package com.ll.avatar.ui.demo

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.Fragment
import com.ll.avatar.ui.R
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

class AlertDialogFragment : Fragment() {

    var onConfirmClick: () -> Unit = {}

    var onCancelClick: () -> Unit = {}

    /**
     * Pass arguments by name: confirmText comes before cancelText here but after it in dialogP2_2,
     * so positional calls would swap the labels.
     */
    @Composable
    fun dialogP2_1(
        title: String,
        content: String,
        customView: View,
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {},
        confirmText: String,
        cancelText: String,
    ) {
        // customView must not already have a parent, because AndroidView attaches the factory's
        // result into the dialog's view hierarchy.
        Dialog(onDismissRequest = onCancel) {
            Column {
                Text(text = title)
                Text(text = content)
                // Hosts the caller's classic View inside the dialog
                AndroidView(factory = { customView })
                // Cancel sits left of confirm and uses t2 with subheading5, while confirm uses t1
                // with subheading4.
                Row {
                    TextButton(onClick = onCancel) {
                        Text(
                            text = cancelText,
                            color = colorResource(R.color.t2),
                            style = PartyTextStyle.subheading5
                        )
                    }
                    TextButton(onClick = onConfirm) {
                        Text(
                            text = confirmText,
                            color = colorResource(R.color.t1),
                            style = PartyTextStyle.subheading4
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun dialogP2_2(
        title: String,
        content: String,
        customView: View,
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {},
        cancelText: String,
        confirmText: String,
    ) {
        Dialog(onDismissRequest = onCancel) {
            Column {
                // Hosts the caller's classic View inside the dialog
                AndroidView(factory = { customView })
                // The title, content and both buttons share this one Column, so the buttons stack
                // below the text; both use subheading1 and differ only in color, t1 versus b1.
                Column {
                    Text(text = title)
                    Text(text = content)
                    TextButton(onClick = onCancel) {
                        Text(
                            text = cancelText,
                            color = colorResource(R.color.t1),
                            style = PartyTextStyle.subheading1
                        )
                    }
                    TextButton(onClick = onConfirm) {
                        Text(
                            text = confirmText,
                            color = colorResource(R.color.b1),
                            style = PartyTextStyle.subheading1
                        )
                    }
                }
            }
        }
    }

}
