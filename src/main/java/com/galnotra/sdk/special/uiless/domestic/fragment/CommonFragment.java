/*
 * Base class for the delete-account screens. Each subclass inflates its own layout, wires its
 * buttons, and reports the user's choice by posting a MessageWhat code to a Handler. That Handler
 * is borrowed from the host activity when the fragment is attached. setupTitleView gives a title
 * bar its back and close actions, and createColoredText tints one character range of a display
 * string.
 */
package com.galnotra.sdk.special.uiless.domestic.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

public abstract class CommonFragment extends Fragment {
    /**
     * Taken from the host's stepHandler in onAttach. It stays null before attach, and also when
     * the host is some other activity type.
     */
    public Handler handler;

    /**
     * The "what" codes posted to handler. The host activity decides what each code does; these
     * fragments only send them.
     */
    public interface MessageWhat {
        public static final int STEP_ONE = 1;
        public static final int STEP_TWO = 2;
        public static final int STEP_THREE = 3;
        public static final int SUBMIT_IDENTITY = 4;
        public static final int CANCEL_LOGIN = 5;
        public static final int ACTIVATE_LOGIN = 6;
    }

    /**
     * Copies text into a Spannable and recolors [start, end), so end is exclusive.
     * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
     * anything else. setSpan throws if end exceeds the text length, for example end 24 on a
     * 20-character string.
     */
    public SpannableStringBuilder createColoredText(String text, int start, int end, String colorCode) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);
        stringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor(colorCode)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return stringBuilder;
    }

    public void setupTitleView(View v, int id){
        final CommonTitleView titleView = (CommonTitleView) v.findViewById(id);
        // The back action pops one fragment through the host activity. The null check covers a
        // click that arrives after the fragment has been detached.
        titleView.setOnLeftClickListener(v1 -> {
            final UILessDomesticDeleteAccountActivity activity = (UILessDomesticDeleteAccountActivity) getActivity();
            if (activity != null){
                activity.popFragment();
            }
        });
        // The close action ends the whole activity rather than going back one step.
        titleView.setOnRightClickListener(v1 ->
                        getActivity().finish()
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only this host type supplies a handler; any other host leaves the field as it was.
        if (activity instanceof UILessDomesticDeleteAccountActivity) {
            handler = ((UILessDomesticDeleteAccountActivity) activity).stepHandler;
        }
    }
}
