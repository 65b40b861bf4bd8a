/*
 * Shows the user agreement dialog with links to the terms, the privacy policy and two optional
 * documents, and stores the user's choice. onCreate picks a portrait or landscape layout, loads
 * the document URLs from the agreement service with fallbacks, then builds the linked text. The
 * first panel offers cancel and confirm; cancel switches to a second panel with disagree and
 * agree. Confirm and agree store ACCEPTED and close the page, while disagree stores NOT_ACCEPTED
 * and, in cloud-game mode, asks the proxy to exit. The back key is ignored, and onDestroy sends a
 * type 55 broadcast unless callbackSent is true.
 */
package com.galnotra.sdk.domestic.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.compliance.useragreement.UserAgreement;
import com.galnotra.sdk.compliance.useragreement.UserAgreementServiceFactory;
import com.galnotra.sdk.compliance.useragreement.UserAgreementStatus;
import com.galnotra.sdk.ClickableLinkBuilder;
import com.galnotra.sdk.ResultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户协议展示页面
 */
public class ProtocolV2Activity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Style values handed to applyNotchAndBackground in onCreate.
     */
    public static final int STYLE_PORTRAIT = 1;
    public static final int STYLE_LANDSCAPE = 2;
    public static final String PROTOCOL_STYLE_KEY = "protocol_style";
    public static final String PROTOCOL_USE_CALLBACK_KEY = "protocol_use_callback";
    public LinearLayout contentLayoutFirst;
    public LinearLayout contentLayoutSecond;
    public Button cancelButton;
    public Button confirmButton;
    public Button disagreeButton;
    public Button agreeButton;
    /**
     * Guards the type 55 broadcast in onDestroy; the broadcast is sent only while this stays
     * false.
     */
    public boolean callbackSent = false;
    /**
     * 1 for portrait, 0 for landscape, -1 for any other configuration; passed to each
     * ClickableLinkBuilder.
     */
    public int screenOrientation;
    public String termUrl, privacyUrl, childSafetyUrl, privacyOutlineUrl;
    public String termsLabel, policyLabel, childSafetyLabel, privacyOutlineLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches end with the same translucent colour; only the layout and style differ.
        int status = STYLE_PORTRAIT;
        int color = Color.parseColor("#50000000");
        if(!isLandscape()) {
            setContentView(R.layout.lilith_sdk_domestic_activity_protocol_v2);
            status = STYLE_PORTRAIT;
            color = Color.parseColor("#50000000");
        }else {
            setContentView(R.layout.lilith_sdk_domestic_activity_protocol_v2_land);
            status = STYLE_LANDSCAPE;
        }
        // Called after setContentView so the background and notch handling apply to the inflated
        // layout.
        applyNotchAndBackground(status, color);
        loadAgreementData();
        initViews();
    }

    private void loadAgreementData(){
        UserAgreement agreement = UserAgreementServiceFactory.getInstance()
                .getUserAgreement();
        // A null agreement leaves all four URLs null, so only the fallbacks below fill anything
        // in.
        if (agreement != null) {
            //运营项目设置的协议链接
            termUrl = agreement.getTermUrl();
            privacyUrl = agreement.getPrivacyUrl();
            childSafetyUrl = agreement.getChildSafetyUrl();
            privacyOutlineUrl = agreement.getPrivacyOutlineUrl();
        }
        // Only the terms and privacy URLs get fallbacks. The child-safety and privacy-outline URLs
        // can remain empty or null.
        if (TextUtils.isEmpty(termUrl)) {
            termUrl = "https://www.games-publisher.example/cn/termofservice.html";
        }
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = "https://www.games-publisher.example/cn/privacy_policy.html";
        }

        termsLabel = getResources().getString(R.string.lilith_sdk_domestic_protocol_terms);
        policyLabel = getResources().getString(R.string.lilith_sdk_domestic_protocol_policy);
        childSafetyLabel = getResources().getString(R.string.lilith_sdk_domestic_protocol_childsafety_url);
        privacyOutlineLabel = getResources().getString(R.string.lilith_sdk_domestic_protocol_privacy_outline_url);
    }

    private void initViews() {
        int orientation = getResources().getConfiguration().orientation;
        // Reads the current configuration rather than isLandscape, and maps it to the numeric form
        // that the link builder expects.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenOrientation = 1;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientation = 0;
        }else {
            screenOrientation = -1;
        }
        contentLayoutFirst = findViewById(R.id.ll_domestic_protocol_content_1);
        contentLayoutSecond = findViewById(R.id.ll_domestic_protocol_content_2);

        // The dialog always opens on the first panel; the second panel appears only after cancel
        // is tapped.
        contentLayoutFirst.setVisibility(View.VISIBLE);
        contentLayoutSecond.setVisibility(View.GONE);

        cancelButton = findViewById(R.id.btn_protocol_cancle);
        confirmButton = findViewById(R.id.btn_protocol_confirm);
        disagreeButton = (Button) findViewById(R.id.btn_protocol_noagree);
        agreeButton = (Button) findViewById(R.id.btn_protocol_agree);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        buildProtocolContent();
    }

    private void buildProtocolContent() {
        TextView protocolContentView = (TextView) findViewById(R.id.protocol_content);
        protocolContentView.setText(getResources().getString(R.string.lilith_sdk_domestic_protocol_content));
        // The terms and privacy spans are always appended. The outline and child-safety spans are
        // appended only when toSpannable returns non-null, so with all four the text reads
        // terms，privacy，outline和child-safety。
        SpannableString termString = new ClickableLinkBuilder(termsLabel,termUrl,screenOrientation).toSpannable(this);
        SpannableString privacyString = new ClickableLinkBuilder(policyLabel,privacyUrl,screenOrientation).toSpannable(this);
        SpannableString privacyOutlineString = new ClickableLinkBuilder(privacyOutlineLabel,privacyOutlineUrl,screenOrientation).toSpannable(this);
        SpannableString childSafetyString = new ClickableLinkBuilder(childSafetyLabel,childSafetyUrl,screenOrientation).toSpannable(this);
        protocolContentView.append(termString);
        protocolContentView.append("，");
        protocolContentView.append(privacyString);
        if(privacyOutlineString != null) {
            protocolContentView.append("，");
            protocolContentView.append(privacyOutlineString);
        }
        if(childSafetyString != null) {
            protocolContentView.append("和");
            protocolContentView.append(childSafetyString);
        }
        protocolContentView.append("。");
        // LinkMovementMethod is needed for the clickable spans to receive taps; without it the
        // links render but do nothing.
        protocolContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        // Cancel does not close the dialog or change the stored status. It swaps to the second
        // panel and logs a refusal trace.
        if (v == cancelButton) {
            contentLayoutFirst.setVisibility(View.GONE);
            contentLayoutSecond.setVisibility(View.VISIBLE);
            LLog.reportTraceLog("click_agreement_and_privacy_refuse", "protocol", "mProtocolCancle");
        } else if (v == confirmButton) {
            // Confirm on the first panel and agree on the second have the same effect: store
            // ACCEPTED, log, and close.
            UserAgreementServiceFactory.getInstance().setAgreementStatus(this, UserAgreementStatus.ACCEPTED);
            LLog.reportTraceLog("click_agreement_and_privacy_agree", "protocol", "");
            finish();
        } else if (v == disagreeButton) {
            // Disagree first asks a cloud-game host to exit, then stores NOT_ACCEPTED, and leaves
            // the page open.
            exitCloudGame();
            UserAgreementServiceFactory.getInstance().setAgreementStatus(this, UserAgreementStatus.NOT_ACCEPTED);
            LLog.reportTraceLog("click_agreement_and_privacy_refuse", "protocol", "mProtocolNoAgree");
        } else if (v == agreeButton) {
            UserAgreementServiceFactory.getInstance().setAgreementStatus(this, UserAgreementStatus.ACCEPTED);
            LLog.reportTraceLog("click_agreement_and_privacy_agree", "protocol", "");
            finish();
        }

    }

    /**
     * Sends an exit action tagged reset_protocol only when running as a cloud game and a proxy
     * handler is registered; any exception is printed and swallowed.
     */
    private void exitCloudGame() {
        try {
            if (SDKRuntime.getInstance().isCloudGame()) {
                Map<String,String> param = new HashMap<>();
                param.put("type","game_action");
                param.put("action","exit");
                param.put("tag","reset_protocol");
                ResultHandler resultHandler = SDKRuntime.getInstance().getNLCloudGameProxy();
                if (resultHandler != null){
                    resultHandler.onResult(param);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tells listeners through a type 55 broadcast that the page closed, unless callbackSent
        // has been set.
        if (!callbackSent) {
            Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(this));
            intent.putExtra("type", 55);
            sendBroadcast(intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog from being dismissed without a choice; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean isTranslucentWindow(){
        return true;
    }


    @Override
    public boolean needClearFixedOrientation() {
        return true;
    }

}
