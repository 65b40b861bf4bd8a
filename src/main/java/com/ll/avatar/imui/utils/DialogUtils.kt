/*
 * Groups the app's dialog and popup entry points in one stateless object, so callers pass text,
 * flags and callbacks and get a shown dialog back. The View-based helpers inflate a layout into an
 * AlertDialog or build a custom Dialog or PopupWindow and show it at once. The Fragment-based
 * helpers build a DialogFragment and show it through a fragment manager. Several register an
 * observer on the owning lifecycle before showing. The preset dialogs (update check, microphone
 * guide, reconnect, squad tips) fill in resource strings and route their button clicks to
 * showDialog or showCommonDialog.
 */
package com.ll.avatar.imui.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.imui.common.adapter.DataBindingListAdapter
import com.ll.avatar.imui.common.adapter.SingleBindingAdapter
import com.ll.avatar.imui.dialog.BottomDialog
import com.ll.avatar.imui.dialog.BottomListDialog
import com.ll.avatar.imui.dialog.Option
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.PopHomeChatItemBinding
import com.ll.avatar.mobile.databinding.PopupwindowDialogBinding
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageDialog
import com.ll.avatar.mobile.ui.home_new.HomeGameBean
import com.ll.avatar.mobile.ui.homepage.CreateRoomDialog
import com.ll.avatar.mobile.ui.squad.InviteCopyDialog
import com.ll.avatar.mobile.ui.squad.InviteShareDialog
import com.ll.avatar.mobile.ui.squad.chat.ChatDialogFragment
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.imlibrary.db.entity.ConvUniqueKey

object DialogUtils {
    /**
     * Builds an AlertDialog around a custom layout rather than the builder's own title and
     * buttons, so every label and click goes through the views found below. Passing "goneBtn" as
     * negativeBtn hides the negative button; any other string is shown as its label.
     */
    fun showDialog(
        context: Context,
        title: String,
        content: String = "",
        positiveBtn: String = context.resources.getString(R.string.chatlist_confirm),
        negativeBtn: String = context.resources.getString(com.ll.avatar.rn.R.string.common_cancel),
        cancelable: Boolean = true,
        outsideCancelable: Boolean = true,
        positionCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    ): Dialog {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_common, null)
        val dialog = AlertDialog.Builder(context).setView(dialogView).create()
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With an empty title, the title view keeps the text the layout gives it.
        if (title.isNotEmpty()) {
            dialogView.findViewById<TextView>(R.id.title).text = title
        }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(outsideCancelable)
        // With empty content, the content view keeps the visibility the layout gives it, so an
        // empty string never reveals the content line.
        if (content.isNotEmpty()) {
            val contentTv = dialogView.findViewById<TextView>(R.id.content)
            contentTv.text = content
            contentTv.visibility = View.VISIBLE
        }

        val positionBtn = dialogView.findViewById<TextView>(R.id.tv_positive)
        positionBtn.text = positiveBtn
        // The dialog is dismissed before the callback runs, so a callback that opens another
        // dialog does not stack it under this one.
        positionBtn.setOnClickListener {
            dialog.dismiss()
            positionCallback?.invoke()
        }

        val negativeBtnView = dialogView.findViewById<TextView>(R.id.tv_negative)
        negativeBtnView.text = negativeBtn
        // Sentinel comparison: only the exact string "goneBtn" hides the button;
        // showSingleButtonDialog relies on it.
        negativeBtnView.visibility = if(negativeBtn == "goneBtn") View.GONE else View.VISIBLE
        negativeBtnView.setOnClickListener {
            dialog.dismiss()
            negativeCallback?.invoke()
        }
        dialog.show()
        return dialog
    }

    /**
     * Single-button variant that reuses showDialog and hides the negative button through the
     * "goneBtn" sentinel; no negative callback can be set.
     */
    fun showSingleButtonDialog(
        context: Context,
        title: String,
        content: String,
        cancelable: Boolean = true,
        outsideCancelable: Boolean = true,
        positiveBtn: String = "确认",
        positionCallback: (() -> Unit)? = null,
    ) {
        showDialog(
            context = context,
            title = title,
            content = content,
            positiveBtn = positiveBtn,
            negativeBtn = "goneBtn",
            cancelable = cancelable,
            outsideCancelable = outsideCancelable,
            positionCallback = positionCallback
        )
    }

    /**
     * Error dialog with one button and a separate layout; unlike showDialog, it leaves cancelable
     * at the dialog's default and only sets touch-outside cancelling.
     */
    fun showGPErrorDialog(
        context: Context,
        title: String,
        btnContent: String,
        onClickButton: (() -> Unit)? = null,
        cancelOnTouchOutside: Boolean
    ): Dialog {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.layout_dialog_game_play_error, null)
        val dialog = AlertDialog.Builder(context).setView(dialogView).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.findViewById<TextView>(com.galnotra.sdk.R.id.tvTitle).text = title
        val tvButton = dialogView.findViewById<TextView>(com.ll.avatar.rn.R.id.tvButton)
        tvButton.text = btnContent
        tvButton.setOnClickListener {

            // Here the callback runs before dismiss, the reverse of showDialog's order.
            onClickButton?.invoke()
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.show()
        return dialog
    }

    /**
     * Returns true only when an update is reported and the prompt has been shown, so a caller can
     * skip its own follow-up dialog in that case; false means nothing was shown.
     */
    fun checkUpdatesAndShowDialog(context: Context): Boolean {
        if (AppUtils.checkUpdate()) {
            val updateTitle = context.resources.getString(R.string.update_tip)
            val updateContent = context.resources.getString(R.string.update_update)
            showDialog(
                context = context,
                title = updateTitle,
                content = "",
                positiveBtn = updateContent,
                negativeBtn = context.resources.getString(com.ll.avatar.rn.R.string.common_cancel),
                cancelable = true,
                outsideCancelable = true,
                positionCallback = {
                    AppUtils.launchAppDetail(context)
                }
            )
            return true
        }
        return false
    }

    /**
     * 新版UI影响，改用Fragment的弹窗来处理
     */
    @Deprecated(message = "新版UI请使用showCommonDialog", replaceWith = ReplaceWith("showCommonDialog"))
    fun showBottomDialog(
        context: Context,
        content: String = "",
        confirmListener: () -> Unit = {},
        cancelListener: () -> Unit = {},
        confirmText: String? = null,
        cancelText: String? = null,
        contentListener: () -> Unit = {},
        onDismiss: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true,
        lifecycle: Lifecycle? = null
    ): BottomDialog {
        val dialog = BottomDialog(context, content, confirmListener, cancelListener, confirmText, cancelText, contentListener, onDismiss, cancelable)
        // With a lifecycle given, the dialog is tied to it before showing; without one, the caller
        // owns dismissing it.
        lifecycle?.addObserver(DialogLifecycleObserver(dialog))
        dialog.show()
        return dialog
    }

    fun showBottomListDialog(
        context: Context,
        title: String = "",
        contentList: List<Option>,
        confirmListener: (checkId: Int, dialog: Dialog) -> Unit = { _, _ -> },
        cancelListener: () -> Unit = {},
        optionTitleColor: Int = com.ll.avatar.rn.R.color.m2,
        showSelectIcon: Boolean = false,
        cancelText: String? = null,
        onDismiss: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true
    ): BottomListDialog {
        // apply returns the same dialog after show(), so the caller gets an already visible
        // instance.
        return BottomListDialog(context, title, contentList, confirmListener, cancelListener, optionTitleColor, showSelectIcon, cancelText, onDismiss, cancelable).apply {
            show()
        }
    }

    /**
     * Fragment overload: shows through the fragment's child manager, so the dialog belongs to that
     * fragment. Its defaults differ from the FragmentManager overload: the handle bar is hidden,
     * and isCancelable fills the slot that the other overload fills with outsideCancelable.
     */
    fun showCommonDialog(
        f: Fragment,
        iconId: Int? = null,
        iconText: String? = null,
        title: String? = null,
        tagBg: Int? = null,
        tagContent: String? = null,
        tagTextColor: Int? = null,
        desc1: String? = null,
        desc2: String? = null,
        buttonContent: String? = null,
        cancelContent: String? = null,
        onClickButton: ((DialogFragment) -> Unit)? = null,
        onClickCancel: ((DialogFragment) -> Unit)? = null,
        hideHandleBar: Boolean = true,
        isCancelable: Boolean = true,
        isDarkMode: Boolean = false,
        fullScreen: Boolean = false
    ) : CommonDialog = CommonDialog(iconId, iconText, title, tagBg, tagContent, tagTextColor, desc1, desc2, buttonContent, cancelContent, onClickButton, onClickCancel, hideHandleBar, isCancelable, isDarkMode = isDarkMode, fullScreen = fullScreen).apply {
        // Showing after the manager has saved its state would make the fragment transaction throw;
        // in that case the dialog is built and returned but never shown.
        if (!f.childFragmentManager.isStateSaved) {
            show(f.childFragmentManager, "")
        }
    }

    /**
     * FragmentManager overload with drag options. It shows without the saved-state check, so
     * callers must only call it while the manager can still commit.
     */
    fun showCommonDialog(
        fm: FragmentManager,
        iconId: Int? = null,
        iconText: String? = null,
        title: String? = null,
        tagBg: Int? = null,
        tagContent: String? = null,
        tagTextColor: Int? = null,
        desc1: String? = null,
        desc2: String? = null,
        buttonContent: String? = null,
        cancelContent: String? = null,
        onClickButton: ((DialogFragment) -> Unit)? = null,
        onClickCancel: ((DialogFragment) -> Unit)? = null,
        hideHandleBar: Boolean = false,
        outsideCancelable: Boolean = true,
        draggableType: DraggableType = DraggableType.CONTENT,
        draggable: Boolean = true,
        isDarkMode:Boolean = false
    ) : CommonDialog = CommonDialog(iconId, iconText, title, tagBg, tagContent, tagTextColor, desc1, desc2, buttonContent, cancelContent, onClickButton, onClickCancel, hideHandleBar, outsideCancelable, draggableType, draggable, isDarkMode).apply {
        show(fm, "")
    }

    fun showGameDetailPageDialog(
        f: Fragment,
        gameId: String,
        arguments: Bundle? = null,
        showCreateFlag: Boolean = false,
        onClickClose: (() -> Unit)? = null
    ) {
        // Arguments are set before show so the fragment has them when it is created; a null Bundle
        // leaves it without arguments.
        GameDetailPageDialog(gameId, showCreateFlag, onClickClose).apply {
            setArguments(arguments)
        }.show(f.childFragmentManager, "")
    }

    fun showChatDialog(
        f: Fragment,
        convUniqueKey: ConvUniqueKey,
        userName: String = "",
        onDismiss: (() -> Unit)? = null
    ) {
        // onDismiss is stored on the fragment's dismiss property rather than passed to the
        // factory.
        ChatDialogFragment.newInstance(userName, convUniqueKey).apply {
            dismiss = onDismiss
        }.show(f.childFragmentManager, "")
    }

    fun showInviteCodeShareDialog(
        f: Fragment,
        onWeChatShare: ((DialogFragment) -> Unit)? = null,
        onQQShare: ((DialogFragment) -> Unit)? = null,
        onCopyLink: ((DialogFragment) -> Unit)? = null,
        analyticsPanelId: String? = null,
        analyticsParams: Map<String, Any>? = null
    ) : InviteShareDialog {
        // The observer is added to the parent fragment's lifecycle before show, tying the dialog
        // to the fragment that opened it.
        return InviteShareDialog(onWeChatShare, onQQShare, onCopyLink, analyticsPanelId, analyticsParams)
            .also {
                f.lifecycle.addObserver(ParentLifecycleObserver(it))
                it.show(f.childFragmentManager, "")
            }
    }

    internal fun showInviteCodeCopyDialog(
        f: Fragment,
        shareContent: String,
        shareMode: InviteCopyDialog.ShareMode = InviteCopyDialog.ShareMode.WeChat,
    ) {
        // Same pattern as the share dialog: register on the parent lifecycle, then show in its
        // child manager; the share mode defaults to WeChat.
        InviteCopyDialog(shareContent, shareMode).also {
            f.lifecycle.addObserver(ParentLifecycleObserver(it))
            it.show(f.childFragmentManager, "")
        }
    }

    fun showCreateRoomDialog(
        f: Fragment,
        onlyGame: HomeGameBean? = null,
        callBack: (Boolean) -> Unit = { },
        onCreateRoomEnd: (() -> Unit)? = null
    ): CreateRoomDialog {
        // Fragment host: the dialog goes into the fragment's child manager and observes the
        // fragment's lifecycle.
        return CreateRoomDialog(onlyGame, callBack, onCreateRoomEnd).also {
            f.lifecycle.addObserver(ParentLifecycleObserver(it))
            it.show(f.childFragmentManager, "")
        }
    }

    fun showCreateRoomDialog(
        activity: AppCompatActivity,
        onlyGame: HomeGameBean? = null,
        callBack: (Boolean) -> Unit = { },
        onCreateRoomEnd: (() -> Unit)? = null
    ): CreateRoomDialog {
        // Activity host: the same dialog goes into the activity's support manager and observes the
        // activity's lifecycle instead.
        return CreateRoomDialog(onlyGame, callBack, onCreateRoomEnd).also {
            activity.lifecycle.addObserver(ParentLifecycleObserver(it))
            it.show(activity.supportFragmentManager, "")
        }
    }

    fun showMicrophonePermissionGuide(f: Fragment) {
        val iconText: String = "\uD83C\uDFA4"
        val title: String = f.getString(R.string.party_cannot_use_mic)
        // The app name is formatted into the permission text, so the message names the app.
        val desc1: String = f.getString(R.string.chat_privacy_microphone_android, f.getString(R.string.common_app_name))
        val buttonContent: String = f.getString(com.ll.avatar.rn.R.string.chat_go_setting)
        val cancelContent: String = f.getString(R.string.common_Cancel)

        showCommonDialog(
            f = f,
            iconText = iconText,
            title = title,
            desc1 = desc1,
            buttonContent = buttonContent,
            cancelContent = cancelContent,
            onClickButton = {
                PermissionDialog.gotoPermissionSetting(f.requireContext())
                it.dismiss()
            },
            onClickCancel = {
                it.dismiss()
            }
        )
    }

    /**
     * Shows a small list popup under locationView, aligned to the screen's top-right. state
     * supplies the items and the click handler.
     */
    fun showArrowUpPopupWindow(
        context: Context,
        locationView: View,
        state: ArrowUpPopState
    ) {
        val popBinding = PopupwindowDialogBinding.inflate(LayoutInflater.from(context))
        val window = PopupWindow(context)

        val adapter = object : SingleBindingAdapter<PopItemData, PopHomeChatItemBinding>() {

            override fun getItemViewId(position: Int): Int = R.layout.pop_home_chat_item

            override fun PopItemData.bind(binding: PopHomeChatItemBinding, position: Int) {
                // icon holds a string resource id, resolved here at bind time; text is used as is.
                binding.tvIcon.text = context.getString(icon)
                binding.tvLabel.text = text
            }
        }
        adapter.setOnItemClickListener(object : DataBindingListAdapter.OnItemClickListener<PopItemData> {
            override fun onItemClick(view: View, position: Int, item: PopItemData) {
                // The click is forwarded with its position and item before the popup closes, so
                // the handler can open another view right away.
                state.onItemClick.invoke(position, item)
                window.dismiss()
            }
        })
        adapter.submitList(state.list)
        popBinding.itemList.adapter = adapter

        window.setBackgroundDrawable(null)
        window.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside-touchable together with focusable lets a touch outside the popup, or the back
        // key, dismiss it.
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.contentView = popBinding.root
        window.animationStyle = com.ll.avatar.rn.R.style.DialogAnimationFade

        // getLocationOnScreen fills the array with the view's screen x and y; only y is used
        // below.
        val location = intArrayOf(0, 0)
        locationView.getLocationOnScreen(location)

        // END gravity makes the x offset count from the right edge, 8dp in. y is the view's bottom
        // on screen plus 4dp: a view whose top is at 200px and whose height is 100px, where 4dp
        // comes to 8px, gives y = 308.
        window.showAtLocation(locationView, Gravity.TOP or Gravity.END, DeviceUtils.dp2px(8f), locationView.height + location[1] + DeviceUtils.dp2px(4f))
    }

    /**
     * Offers to return to a squad's game. A null squadInfoModel passes the state check and then
     * stops at the blank-id check, so the button does nothing and the dialog stays open.
     */
    fun showReconnectedDialog(f: Fragment, squadInfoModel: SquadData?) {
        val desc1 = f.getString(R.string.dialog_have_game_not_end)
        val buttonContent = f.getString(R.string.dialog_back_to_party)
        val cancelContent = f.getString(com.ll.avatar.rn.R.string.common_cancel)
        showCommonDialog(
            f = f,
            iconText = "\uD83D\uDD73\uFE0F",
            desc1 = desc1,
            buttonContent = buttonContent,
            cancelContent = cancelContent,
            onClickButton = {
                if (squadInfoModel?.squadState == SquadState.TEAM_STATUS_END) {
                    ToastUtils.normal(f.requireContext(), f.getString(R.string.toast_game_finish))
                } else {
                    // Returning from the click lambda here skips both joinRoom and dismiss, so
                    // missing ids leave the dialog on screen.
                    if (squadInfoModel?.gameId.isNullOrBlank() || squadInfoModel?.roomId.isNullOrBlank()) return@showCommonDialog
                    UnityModule.gameService.joinRoom(squadInfoModel?.gameId ?: "", squadInfoModel?.roomId ?: "")
                    it.dismiss()
                }
            },
            onClickCancel = { it.dismiss() }
        )
    }

    /**
     * A one-button notice: no cancel text is passed, and the only action is to dismiss.
     */
    fun showInOtherSquadTipsDialog(f: Fragment) {
        showCommonDialog(
            f = f,
            iconText = "\uD83D\uDD73\uFE0F",
            desc1 = f.getString(R.string.dialog_have_join_other),
            buttonContent = f.getString(R.string.chat_i_know),
            onClickButton = { it.dismiss() }
        )
    }
}
