/*
 * First screen of the flow. It shows explanatory text containing the app name and posts STEP_ONE
 * when the next button is pressed. Only the title bar's right action is wired here, to close the
 * activity. setupTitleView is not called, so the left action is not given the pop-back behavior.
 */
package com.galnotra.sdk.special.uiless.domestic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

/**
 * desc   : 第一个fragment。
 */

public class DeleteAccountStepOneFragment extends CommonFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host's orientation picks between the landscape and portrait layouts.
        return inflater.inflate(((UILessDomesticDeleteAccountActivity) getActivity()).isLandscape()
                ?R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_one_land:
                R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_one, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button btnNext = (Button) view.findViewById(R.id.btn_delete_account_setp_one_button);
        btnNext.setOnClickListener(
                new SingleClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The next button only posts STEP_ONE; the host decides what
                                // follows.
                                handler.sendEmptyMessage(MessageWhat.STEP_ONE);
                            }
                        }
                )
        );
        // 取消按钮
        final CommonTitleView ctvTitle = (CommonTitleView) view.findViewById(R.id.ctv_delete_account_one);
        ctvTitle.setOnRightClickListener(
                v -> {
                    Activity activity = getActivity();
                    // Guards against a click that arrives after the fragment has been detached
                    // from its activity.
                    if (null != activity) {
                        activity.finish();
                    }
                }
        );
        TextView tvDeleteAccountContext = (TextView) view.findViewById(R.id.tv_delete_account_setp_one_context);
        // The colored range moves by the app name's length, so the name must sit before that range
        // in the string. For a 6-character name, offsets 85 up to 98 are colored.
        String gameName = getResources().getString(R.string.app_name)==null?"":getResources().getString(R.string.app_name);
        tvDeleteAccountContext.setText(createColoredText(
                getResources().getString(R.string.lilith_sdk_sp_uiless_domestic_delete_common_context_one, gameName),
                79+gameName.length(), 92+gameName.length(), "#FFED2E35"
        ));
    }
}
