/*
 * Final identity step. It collects a name and an ID number and checks both. When both pass, it
 * posts SUBMIT_IDENTITY with a map holding the trimmed values under "name" and "id". A failed
 * check shows a short toast and posts nothing. A second button closes the activity, and the title
 * bar gets the shared back and close actions.
 */
package com.galnotra.sdk.special.uiless.domestic.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.domestic.utils.WidgetUtils;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

import java.util.HashMap;
import java.util.Map;

public class DeleteAccountStepFourFragment extends CommonFragment {
    /**
     * Both inputs are bound in onViewCreated and are null until the view exists.
     */
    public EditText nameInput;
    public EditText idInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        boolean isLandScape = ((UILessDomesticDeleteAccountActivity) getActivity()).isLandscape();
        if (isLandScape) {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_four_land, null);
        } else {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_setp_four, null);
        }

        return view;
    }

    /**
     * 检查姓名和身份证号是否合法
     * return 只有返回true才是合法
     */
    private boolean checkInput() {
        // The name is checked first, so when both fields are invalid only the name toast appears.
        // Both values are trimmed before checking.
        if (!WidgetUtils.checkNameValid(getActivity(), nameInput.getText().toString().trim())) {
            //姓名不合法
            CommonToast.makeCommonText(getActivity(), "\u59d3\u540d\u4e0d\u5408\u6cd5,\u8bf7\u63d0\u4ea4\u771f\u5b9e\u4fe1\u606f", Toast.LENGTH_SHORT).show();
        } else if (!CommonWidgetUtils.isValidIdNumber(idInput.getText().toString().trim())) {
            //身份证号不合法
            CommonToast.makeCommonText(getActivity(), "\u8eab\u4efd\u8bc1\u4e0d\u5408\u6cd5,\u8bf7\u63d0\u4ea4\u771f\u5b9e\u4fe1\u606f", Toast.LENGTH_SHORT).show();
        } else {
            // This is the only path that returns true; each failing branch shows its toast and
            // falls through to false.
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nameInput = (EditText) view.findViewById(R.id.et_delete_account_setp_four_identify_name);
        idInput = (EditText) view.findViewById(R.id.et_elete_account_setp_four_identify_number);
        view.findViewById(R.id.btn_delete_account_setp_four_button_true).setOnClickListener(
                new SingleClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //检查是否合法
                                if (isInputValid(DeleteAccountStepFourFragment.this)) {
                                    // msg.obj carries a HashMap<String, String>, which the
                                    // receiving handler must cast back.
                                    Message msg = new Message();
                                    Map<String, String> valueMap = new HashMap<String, String>();
                                    // The fields are read and trimmed again at send time, so the
                                    // sent values match what checkInput just accepted.
                                    valueMap.put("name", getNameInput(DeleteAccountStepFourFragment.this).getText().toString().trim());
                                    valueMap.put("id", getIdInput(DeleteAccountStepFourFragment.this).getText().toString().trim());
                                    msg.obj = valueMap;
                                    msg.what = MessageWhat.SUBMIT_IDENTITY;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                )
        );
        // The negative button closes the whole activity rather than popping back one fragment.
        view.findViewById(R.id.btn_delete_account_setp_four_button_false)
                .setOnClickListener(
                        new SingleClickListener(
                                v -> getActivity().finish()
                        )
                );

        // The title bar gets the back (pop) and close (finish) actions from CommonFragment.
        setupTitleView(view, R.id.ctv_delete_account_four);
    }

    /**
     * These static helpers forward to the given fragment's checkInput and input fields; the submit
     * listener above calls them with the enclosing instance.
     */
    public static boolean isInputValid(DeleteAccountStepFourFragment fragment){
        return fragment.checkInput();
    }

    public static EditText getNameInput(DeleteAccountStepFourFragment fragment) {
        return fragment.nameInput;
    }

    public static EditText getIdInput(DeleteAccountStepFourFragment fragment) {
        return fragment.idInput;
    }
}
