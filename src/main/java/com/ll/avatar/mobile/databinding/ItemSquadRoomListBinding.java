/*
 * Binds a layout whose CardView root carries a button, a ConstraintLayout and three TextViews,
 * plus five header child views, each wrapped in its own LayoutRoomListHeadBinding. The inflate
 * overloads delegate to bind, which looks up every child in a fixed order and binds each header as
 * soon as it is found. bind builds the instance only when all lookups succeed. The first missing
 * id ends the lookups and is reported by name in a NullPointerException.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemSquadRoomListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnJoinRoom;

    /**
     * Set from the root itself in bind, so this field and getRoot return the same object.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final LayoutRoomListHeadBinding header1;

    @NonNull
    public final LayoutRoomListHeadBinding header2;

    @NonNull
    public final LayoutRoomListHeadBinding header3;

    @NonNull
    public final LayoutRoomListHeadBinding header4;

    @NonNull
    public final LayoutRoomListHeadBinding header5;

    @NonNull
    public final TextView tvNumbers;

    @NonNull
    public final TextView tvNumbersState;

    @NonNull
    public final TextView tvRoomTitle;

    private ItemSquadRoomListBinding(@NonNull CardView rootView, @NonNull Button btnJoinRoom,
            @NonNull CardView cardView, @NonNull ConstraintLayout clTitle,
            @NonNull LayoutRoomListHeadBinding header1, @NonNull LayoutRoomListHeadBinding header2,
            @NonNull LayoutRoomListHeadBinding header3, @NonNull LayoutRoomListHeadBinding header4,
            @NonNull LayoutRoomListHeadBinding header5, @NonNull TextView tvNumbers,
            @NonNull TextView tvNumbersState, @NonNull TextView tvRoomTitle) {
        this.rootView = rootView;
        this.btnJoinRoom = btnJoinRoom;
        this.cardView = cardView;
        this.clTitle = clTitle;
        this.header1 = header1;
        this.header2 = header2;
        this.header3 = header3;
        this.header4 = header4;
        this.header5 = header5;
        this.tvNumbers = tvNumbers;
        this.tvNumbersState = tvNumbersState;
        this.tvRoomTitle = tvRoomTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSquadRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSquadRoomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and a possibly non-null parent gives the root
        // LayoutParams from that parent; attaching is left to the flag below, and a true flag with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_squad_room_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSquadRoomListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btnJoinRoom;
            Button btnJoinRoom = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinRoom == null) {
                break missingId;
            }

            // No lookup or null check is made, because the root is reused, so this step cannot
            // report a missing id; the cast throws ClassCastException if bind is given a view that
            // is not a CardView.
            CardView cardView = (CardView) rootView;

            id = R.id.clTitle;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.header1;
            // Typed as a plain View because it is handed on to LayoutRoomListHeadBinding.bind
            // rather than stored directly.
            View header1 = ViewBindings.findChildViewById(rootView, id);
            if (header1 == null) {
                break missingId;
            }
            // Each header is bound right after its own null check, so header1's bind call runs
            // before header2 is even looked up; calls as well as checks follow field order.
            LayoutRoomListHeadBinding binding_header1 = LayoutRoomListHeadBinding.bind(header1);

            id = R.id.header2;
            View header2 = ViewBindings.findChildViewById(rootView, id);
            if (header2 == null) {
                break missingId;
            }
            LayoutRoomListHeadBinding binding_header2 = LayoutRoomListHeadBinding.bind(header2);

            id = R.id.header3;
            View header3 = ViewBindings.findChildViewById(rootView, id);
            if (header3 == null) {
                break missingId;
            }
            LayoutRoomListHeadBinding binding_header3 = LayoutRoomListHeadBinding.bind(header3);

            id = R.id.header4;
            View header4 = ViewBindings.findChildViewById(rootView, id);
            if (header4 == null) {
                break missingId;
            }
            LayoutRoomListHeadBinding binding_header4 = LayoutRoomListHeadBinding.bind(header4);

            id = R.id.header5;
            View header5 = ViewBindings.findChildViewById(rootView, id);
            if (header5 == null) {
                break missingId;
            }
            LayoutRoomListHeadBinding binding_header5 = LayoutRoomListHeadBinding.bind(header5);

            id = R.id.tvNumbers;
            TextView tvNumbers = ViewBindings.findChildViewById(rootView, id);
            if (tvNumbers == null) {
                break missingId;
            }

            // Reached only when all five headers were found and bound. If only tvNumbersState is
            // absent, id holds R.id.tvNumbersState when the block is left, and the message names
            // it.
            id = R.id.tvNumbersState;
            TextView tvNumbersState = ViewBindings.findChildViewById(rootView, id);
            if (tvNumbersState == null) {
                break missingId;
            }

            id = R.id.tvRoomTitle;
            TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            // rootView and cardView are the same CardView, so it is passed twice, once as the
            // private root and once as the public field.
            return new ItemSquadRoomListBinding((CardView) rootView, btnJoinRoom, cardView, clTitle,
                binding_header1, binding_header2, binding_header3, binding_header4,
                binding_header5, tvNumbers, tvNumbersState, tvRoomTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
