/*
 * Base dialog activity that tracks whether the user agreed to the user agreement and privacy
 * terms. protocolChecked mirrors the ProtocolView checkbox, showPrivacyDialog offers a way to
 * agree, and onDestroy resets both. Subclasses must assign protocolCheckBox before calling
 * initProtocolCheckBox or letting the dialog be confirmed.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.ProtocolView;
import com.galnotra.sdk.base.activity.BaseDialogActivity;

public class PrivacyCheckStateBaseActivity extends BaseDialogActivity {

    public ProtocolView protocolCheckBox;
    public boolean protocolChecked = false;

    public void showPrivacyDialog(final Activity activity){
        new CommonDialog2(activity)
                .setCancelable(false)
                .setContentText("继续游戏前，需要你阅读并同意《用户协议》及《隐私条款》")
                .setCancelButton("取消",(dialog -> {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }))
                .setConfirmButton("同意",(dialog -> {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    // Confirming ticks the box and sets the flag; cancelling only dismisses and
                    // leaves both unchanged.
                    this.protocolCheckBox.setChecked(true);
                    this.protocolChecked = true;
                }))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(protocolCheckBox != null){
            protocolCheckBox.setChecked(false);
        }
        // Cleared so the agreement state does not carry over after this screen is destroyed.
        protocolChecked = false;
    }

    public void initProtocolCheckBox(){
        protocolCheckBox.setProtocolActivityScale(1.21f);
        protocolCheckBox.setChecked(false);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps protocolChecked equal to the checkbox state whenever the user toggles it.
                protocolChecked = isChecked;
                protocolCheckBox.setChecked(protocolChecked);
            }
        });
    }
}
