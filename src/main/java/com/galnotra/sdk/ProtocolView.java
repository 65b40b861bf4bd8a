package com.galnotra.sdk;

import android.widget.CompoundButton;

/** The agreement check box with its document links. */
public interface ProtocolView {
    boolean getChecked();

    void setChecked(boolean checked);

    void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);

    void setProtocolActivityScale(float scale);
}
