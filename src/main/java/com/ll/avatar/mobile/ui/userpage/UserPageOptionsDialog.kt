/*
 * Shows a draggable options dialog for a user page. Each row runs a callback supplied by the
 * caller and then closes the dialog. Callers set the lambdas and the isFriend flag through the
 * constructor or the mutable properties before the view is created. initView reads them once,
 * during onCreateView, so later changes do not reach an open dialog.
 */
package com.ll.avatar.mobile.ui.userpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.databinding.LayoutUserPageOptinosBinding
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

class UserPageOptionsDialog(
  var clickRemark: (() -> Unit)? = null,
  var clickBlock: (() -> Unit)? = null,
  var clickUnBlock: (() -> Unit)? = null,
  var clickReport: (() -> Unit)? = null,
  var clickDelete: (() -> Unit)? = null,
  var isBlocked: Boolean = false,
  var isFriend: Boolean = false
) : DialogFragment() {
  private var binding by AutoClearedValue<LayoutUserPageOptinosBinding>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The binding must be assigned before initView runs, because initView reads its views;
    // AutoClearedValue holds it only while the view exists.
    binding = LayoutUserPageOptinosBinding.inflate(inflater, container, false)
    initView()
    // Empty title, wrap-content height; the remaining options keep their defaults except one enabled flag
    return makeDialogDraggable(binding.root, "", ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  private fun initView() {
    binding.run {
      // The dialog is dismissed after the tap even when no callback was set, so a null lambda just
      // closes it.
      cvRemark.setOnClickListener {
        clickRemark?.invoke()
        dismiss()
      }

      cvReport.setOnClickListener {
        clickReport?.invoke()
        dismiss()
      }

      // The delete row is hidden unless isFriend was true when the view was built; the flag is not
      // read again afterwards.
      llDelete.isVisible = isFriend
      cvDelete.setOnClickListener {
        clickDelete?.invoke()
        dismiss()
      }
    }
  }
}
