/*
 * Second screen. It chooses a portrait or landscape layout, posts STEP_TWO to the host handler
 * when its button is pressed, and gets the shared back and close title bar.
 */
package com.galnotra.sdk.special.uiless.domestic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

public class DeleteAccountStepTwoFragment extends CommonFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The cast assumes the host is the delete-account activity, which reports the orientation.
        boolean isLandScape = ((UILessDomesticDeleteAccountActivity) getActivity()).isLandscape();
        if (isLandScape) {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_two_land, null);
        } else {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_two, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button btnNext = (Button) view.findViewById(R.id.btn_delete_account_setp_two_button);
        btnNext.setOnClickListener(
                new SingleClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posting needs handler to be set, which happens only when the
                                // host is the delete-account activity.
                                handler.sendEmptyMessage(MessageWhat.STEP_TWO);
                            }
                        }
                )
        );
        // Back pops this fragment through the host, and close finishes the activity.
        setupTitleView(view, R.id.ctv_delete_account_two);
    }
}
