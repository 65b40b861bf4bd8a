/*
 * Binds a layout with a ConstraintLayout root and five required children: a Lottie animation view,
 * an AvatarImageView, two TextViews and a FrameLayout. Both inflate overloads inflate the layout
 * and pass its root to bind. bind resolves the children one by one and constructs the binding only
 * after all five lookups succeed. Holding the children as final fields lets callers reach them
 * without further id lookups for as long as they keep the binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemSquadMemberListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animViewInviting;

    @NonNull
    public final AvatarImageView ivAvatar;

    @NonNull
    public final TextView tvInviteStatus;

    @NonNull
    public final TextView tvVoiceState;

    @NonNull
    public final FrameLayout viewInviting;

    private ItemSquadMemberListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animViewInviting, @NonNull AvatarImageView ivAvatar,
            @NonNull TextView tvInviteStatus, @NonNull TextView tvVoiceState,
            @NonNull FrameLayout viewInviting) {
        this.rootView = rootView;
        this.animViewInviting = animViewInviting;
        this.ivAvatar = ivAvatar;
        this.tvInviteStatus = tvInviteStatus;
        this.tvVoiceState = tvVoiceState;
        this.viewInviting = viewInviting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSquadMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSquadMemberListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false resolves the root's layout params against
        // that parent without attaching it, so a container that adds views itself can use this
        // overload with a false flag; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_squad_member_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSquadMemberListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups run in declaration order, so when several children are absent the exception
        // names only the first. For example, if animViewInviting is present but ivAvatar and
        // viewInviting are both missing, the message names ivAvatar.
        missingId: {
            id = R.id.animViewInviting;
            LottieAnimationView animViewInviting = ViewBindings.findChildViewById(rootView, id);
            if (animViewInviting == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvInviteStatus;
            TextView tvInviteStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteStatus == null) {
                break missingId;
            }

            id = R.id.tvVoiceState;
            TextView tvVoiceState = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceState == null) {
                break missingId;
            }

            id = R.id.viewInviting;
            FrameLayout viewInviting = ViewBindings.findChildViewById(rootView, id);
            if (viewInviting == null) {
                break missingId;
            }

            return new ItemSquadMemberListBinding((ConstraintLayout) rootView, animViewInviting,
                ivAvatar, tvInviteStatus, tvVoiceState, viewInviting);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // names the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
