/*
 * Builds a root frame containing an inner content frame, and makes setContentView fill the inner
 * one. onCreate picks the full-screen or the title layout from isFullscreen and
 * getContentLayoutParams, which subclasses override. It then multiplies the root scale by an
 * optional Intent extra and stores the result. The margin and background helpers act on those two
 * frames, so they work only after onCreate has run.
 */
package com.galnotra.sdk.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnotra.sdk.R;

public class CommonTitleActivity extends com.galnotra.sdk.base.BaseDialogActivity {

    //启动调用参数
    public static final String KEY_APPENDED_SCALE = "appended_scale";

    /**
     * Last scale read from the root frame; refreshed after onCreate and on every configuration
     * change.
     */
    public float rootScaleX = 1.0f;
    public float rootScaleY = 1.0f;

    public FrameLayout rootLayout;
    public FrameLayout contentLayout;

    public boolean isFullscreen() {
        return false;
    }

    public ViewGroup.LayoutParams getContentLayoutParams() {
        return null;
    }

    public void saveRootScale() {
        if (rootLayout != null) {
            rootScaleX = rootLayout.getScaleX();
            rootScaleY = rootLayout.getScaleY();
        }
    }

    public float getRootScaleX() {
        return rootScaleX;
    }

    public float getRootScaleY() {
        return rootScaleY;
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Calls the parent's onBackPressed directly, so a subclass can override this method to change
     * back handling without looping back through onBackPressed.
     */
    public void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        saveRootScale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = getContentLayoutParams();
        // With no params, the chosen layout fills the window; with params, only the title layout
        // uses them and the full-screen layout ignores them. The superclass setContentView is used
        // here because this class's own setContentView puts views into contentLayout, which has
        // not been found yet.
        if (params == null) {
            super.setContentView(isFullscreen() ? R.layout.lilith_sdk_dialog_activity_common_fullscreen :
                    R.layout.lilith_sdk_dialog_activity_common_title);
        } else {
            if (!isFullscreen()) {
                View srcView = LayoutInflater.from(this).inflate(R.layout.lilith_sdk_dialog_activity_common_title,
                        null);
                super.setContentView(srcView, params);
            } else {
                super.setContentView(R.layout.lilith_sdk_dialog_activity_common_fullscreen);
            }
        }

        rootLayout = (FrameLayout) findViewById(R.id.root);

        contentLayout = (FrameLayout) findViewById(R.id.content);

        Intent intent = getIntent();
        if (intent != null) {
            // Example: a root scale of 1.0 and an extra of 0.8 give 0.8 on both axes, which
            // saveRootScale then records.
            if (intent.hasExtra(KEY_APPENDED_SCALE)) {
                float appendedScale = intent.getFloatExtra(KEY_APPENDED_SCALE, 1.0f);
                if (rootLayout != null) {
                    float oriScaleX = rootLayout.getScaleX();
                    float oriScaleY = rootLayout.getScaleY();
                    oriScaleX *= appendedScale;
                    oriScaleY *= appendedScale;
                    rootLayout.setScaleX(oriScaleX);
                    rootLayout.setScaleY(oriScaleY);
                }
            }
        }

        saveRootScale();
        int color = getResources().getColor(R.color.lilith_sdk_common_background);
        setRootBackgroundColor(color);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (view == null) {
            return;
        }
        // Replaces any earlier content; contentLayout must already exist, so this works only after
        // onCreate.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }


    /**
     * All four margins are overwritten from rect; if the layout has no params yet, MATCH_PARENT
     * params are created for both dimensions.
     */
    public void setContentMargins(Rect rect) {
        if (rect == null) {
            return;
        }
        if (contentLayout == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.leftMargin = rect.left;
        lp.topMargin = rect.top;
        lp.rightMargin = rect.right;
        lp.bottomMargin = rect.bottom;
        contentLayout.setLayoutParams(lp);
    }

    public void setRootBackground(Drawable drawable) {
        rootLayout.setBackgroundDrawable(drawable);
    }

    public void setRootBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setRootBackgroundResource(int resid) {
        rootLayout.setBackgroundResource(resid);
    }

    public boolean isCustomTitle() {
        return false;
    }
}
