/*
 * Dialog for choosing whether a room is public or invite-only. The current choice comes in as
 * roomPermission and marks the matching row. Tapping a row moves the mark, runs that row's
 * callback if one is set, and closes the dialog; the back button only closes it.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogCreateRoomPermissionBinding
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

class CreateRoomPermissionDialog(
    var roomPermission: SquadType = SquadType.TEAM_TYPE_PUBLIC,
    var onClickPublic: (() -> Unit)? = null,
    var onClickFriend: (() -> Unit)? = null,
): DialogFragment() {
    /**
     * Set in onCreateView before initView reads it, so initView must not run earlier.
     */
    private var binding: DialogCreateRoomPermissionBinding by AutoClearedValue()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCreateRoomPermissionBinding.inflate(inflater, container, false)
        initView()
        // The view returned by makeDialogDraggable, not binding.root itself, becomes the dialog's
        // content.
        return makeDialogDraggable(
            rootView = binding.root,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,

            bgId = R.drawable.bg_common_dialog,
            dialogAnimId = R.style.RightToLeftDialogAnim,
        )
    }

    private fun initView(){
        binding.tvBack.setOnClickListener {
            dismiss()
        }
        binding.itemPublic.apply {
            textItem.text = getString(R.string.party_public)
            tvDesc.text = getString(R.string.party_allow_everyone)
            // Only TEAM_TYPE_PUBLIC and TEAM_TYPE_PRIVATE mark a row; any other SquadType leaves
            // both rows unmarked.
            tvConfirm.visibility = if (roomPermission == SquadType.TEAM_TYPE_PUBLIC) View.VISIBLE else View.GONE
            root.setOnClickListener {
                // The other row's mark is cleared as well, so only one row shows as chosen. The
                // callback runs before dismiss, while the dialog is still attached.
                tvConfirm.visibility = View.VISIBLE
                binding.itemFriend.tvConfirm.visibility = View.GONE
                onClickPublic?.invoke()
                dismiss()
            }
        }
        binding.itemFriend.apply {
            textItem.text = getString(R.string.party_by_invite)
            tvDesc.text = getString(R.string.party_member_invite_friend)
            tvConfirm.visibility = if (roomPermission == SquadType.TEAM_TYPE_PRIVATE) View.VISIBLE else View.GONE
            root.setOnClickListener {
                tvConfirm.visibility = View.VISIBLE
                binding.itemPublic.tvConfirm.visibility = View.GONE
                onClickFriend?.invoke()
                dismiss()
            }
        }
    }
}
