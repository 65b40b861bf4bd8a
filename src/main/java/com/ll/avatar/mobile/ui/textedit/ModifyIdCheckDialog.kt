/*
 * Shows an ID and two actions whose handlers come from the caller. Each handler receives the
 * dialog itself, so the caller decides whether and when to dismiss it. Only the ID is written to
 * and read back from saved state; the handlers are constructor values and are not saved.
 */
package com.ll.avatar.mobile.ui.textedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutModifyIdCheckBinding
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

class ModifyIdCheckDialog(
    private var id: String = "",
    private var onClickButton: ((dialog: DialogFragment) -> Unit)? = null,
    private var onClickCancel: ((dialog: DialogFragment) -> Unit)? = null,
) : DialogFragment() {

    private lateinit var binding: LayoutModifyIdCheckBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored value replaces the constructor's ID; on first creation the state is null and
        // the constructor value stays.
        savedInstanceState?.getString("id")?.let { id = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutModifyIdCheckBinding.inflate(inflater, container, false)
        initView()
        return makeDialogDraggable(binding.root, null, -2, R.drawable.bg_common_dialog, false,
            hideHandleBar = true)
    }

    private fun initView() {
        binding.tvId.text = id
        binding.tvButton.setOnClickListener { onClickButton?.invoke(this) }
        binding.tvCancel.setOnClickListener { onClickCancel?.invoke(this) }
    }
}
