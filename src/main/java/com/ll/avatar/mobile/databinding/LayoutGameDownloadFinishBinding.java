/*
 * Binds the download-finish layout: its LinearLayout root plus four required descendants. bind
 * checks desc, gameImg, layoutGame and openButton through nested null checks instead of a labeled
 * block, with the same effect. The constructor runs only when all four are found; otherwise a
 * NullPointerException names the ID that failed.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutGameDownloadFinishBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root; bind takes it from the cast root view, not from an ID lookup.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ImageView gameImg;

    @NonNull
    public final LinearLayout layoutGame;

    @NonNull
    public final TextView openButton;

    private LayoutGameDownloadFinishBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
                                            @NonNull TextView desc, @NonNull ImageView gameImg,
                                            @NonNull LinearLayout layoutGame, @NonNull TextView openButton) {
        this.rootView = rootView;
        this.content = content;
        this.desc = desc;
        this.gameImg = gameImg;
        this.layoutGame = layoutGame;
        this.openButton = openButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameDownloadFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameDownloadFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so layout parameters can come from parent while
        // attaching stays under the attachToParent flag. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_game_download_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameDownloadFinishBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
        // before any child lookup.
        LinearLayout content = (LinearLayout) rootView;

        // id is reassigned before each lookup and left unchanged when a lookup fails. If gameImg
        // is missing, id is still R.id.gameImg when the exception message is built.
        int id = R.id.desc;
        TextView desc = ViewBindings.findChildViewById(rootView, id);
        if (desc != null) {
            id = R.id.gameImg;
            ImageView gameImg = ViewBindings.findChildViewById(rootView, id);
            if (gameImg != null) {
                id = R.id.layoutGame;
                LinearLayout layoutGame = ViewBindings.findChildViewById(rootView, id);
                if (layoutGame != null) {
                        id = R.id.openButton;
                        TextView openButton = ViewBindings.findChildViewById(rootView, id);
                        if (openButton != null) {
                            return new LayoutGameDownloadFinishBinding((LinearLayout) rootView, content, desc, gameImg, layoutGame, openButton);
                        }
                }
            }
        }
        // Reached only when one of the lookups returned null. The resource name turns the stored
        // ID into readable text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
