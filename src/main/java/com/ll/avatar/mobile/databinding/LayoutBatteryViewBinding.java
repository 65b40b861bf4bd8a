/*
 * Binds a layout with a ConstraintLayout root holding a BatteryBar and two TextViews. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up batteryBar, tvBattery and
 * tvCharging in that order and builds the binding only when all three exist. The first absent
 * child ends the search and is named in a NullPointerException, so later children are never looked
 * up.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.gameplay.deviceinfo.BatteryBar;

public final class LayoutBatteryViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BatteryBar batteryBar;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvCharging;

    private LayoutBatteryViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull BatteryBar batteryBar, @NonNull TextView tvBattery,
            @NonNull TextView tvCharging) {
        this.rootView = rootView;
        this.batteryBar = batteryBar;
        this.tvBattery = tvBattery;
        this.tvCharging = tvCharging;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBatteryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBatteryViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so attaching is decided by the flag alone; the
        // parent, when non-null, still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.layout_battery_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBatteryViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.batteryBar;
            BatteryBar batteryBar = ViewBindings.findChildViewById(rootView, id);
            if (batteryBar == null) {
                break missingId;
            }

            // If batteryBar was found but tvBattery is missing, id holds R.id.tvBattery at the
            // break and the message names tvBattery, with tvCharging never checked.
            id = R.id.tvBattery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tvCharging;
            TextView tvCharging = ViewBindings.findChildViewById(rootView, id);
            if (tvCharging == null) {
                break missingId;
            }

            return new LayoutBatteryViewBinding((ConstraintLayout) rootView, batteryBar, tvBattery,
                tvCharging);
        }
        // getResourceName expands the int id into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
