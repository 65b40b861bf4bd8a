/*
 * Third screen. It shows fixed context text with one colored range and posts STEP_THREE when its
 * button is pressed. The title bar gets the shared back and close actions.
 */
package com.galnotra.sdk.special.uiless.domestic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

public class DeleteAccountStepThreeFragment extends CommonFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The cast assumes the host is the delete-account activity; orientation picks the layout.
        boolean isLandScape = ((UILessDomesticDeleteAccountActivity) getActivity()).isLandscape();
        if (isLandScape) {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_three_land, null);
        } else {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_three, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button btnNext = (Button) view.findViewById(R.id.btn_delete_account_setp_three_button);
        btnNext.setOnClickListener(
                new SingleClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button only posts STEP_THREE; the host handler decides the
                                // next screen.
                                handler.sendEmptyMessage(MessageWhat.STEP_THREE);
                            }
                        }
                )
        );
        // The fixed resource string below is tinted from offset 37 up to 43, six characters, so it
        // must be at least 43 characters long.
        setupTitleView(view, R.id.ctv_delete_account_three);
        ((TextView) view.findViewById(R.id.tv_delete_account_setp_three_context))
                .setText(
                        createColoredText(
                                getResources().getString(R.string.lilith_sdk_sp_uiless_domestic_delete_common_context_three),
                                37,
                                43,
                                "#FFED2E35"
                        )
                );
    }
}
