package com.galnotra.sdk.base;

/** Base of the SDK's dialog-style screens (the title frame and the screens inside it). */
public class BaseDialogActivity extends BaseActivity {
    /** Whether the screen's window is see-through (the game stays visible behind it). */
    public boolean isTranslucentWindow() {
        return false;
    }

    /** Whether the screen fills the whole window. */
    public boolean isFullScreen() {
        return false;
    }

    /** Whether the screen's background is see-through. */
    public boolean isTransparentBackground() {
        return false;
    }

    /** Whether the screen drops the orientation the game fixed. */
    public boolean needClearFixedOrientation() {
        return false;
    }

    public boolean clearFixedOrientation() {
        return needClearFixedOrientation();
    }
}
