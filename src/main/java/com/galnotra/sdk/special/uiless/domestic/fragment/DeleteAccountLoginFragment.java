/*
 * Login screen for an account awaiting deletion, with cancel and activate buttons that post
 * CANCEL_LOGIN or ACTIVATE_LOGIN to the shared handler. Its text shows a date taken from the
 * activity's static cachedDate. When that is empty, it shows today's UTC date as yyyy-MM-dd
 * instead.
 */
package com.galnotra.sdk.special.uiless.domestic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

import java.util.Calendar;

/**
 * The fragment is its own click listener, and both buttons share onClick through
 * SingleClickListener wrappers.
 */
public class DeleteAccountLoginFragment extends CommonFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The cast assumes the host is the delete-account activity; its orientation picks the
        // landscape or portrait layout.
        boolean isLandScape = ((UILessDomesticDeleteAccountActivity) getActivity()).isLandscape();
        if (isLandScape) {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_login_land, null);
        } else {
            view = inflater.inflate(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_fragment_login, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_delete_account_login_cancel).setOnClickListener(new SingleClickListener(this));
        view.findViewById(R.id.btn_delete_account_login_activate).setOnClickListener(new SingleClickListener(this));

        // Whichever date is chosen is substituted into the context string below. Offsets 13 up to
        // 24 of the formatted result are colored, so that result must be at least 24 characters
        // long or setSpan throws.
        String tempDate;
        String cachedDate = UILessDomesticDeleteAccountActivity.cachedDate;
        if (cachedDate == null || TextUtils.isEmpty(cachedDate)){
            // Fall back to the current UTC date
            StringBuffer stringBuffer = new StringBuffer();
            Calendar calendar = Calendar.getInstance();
            // Subtracting the zone and DST offsets shifts local time to UTC. For example, 07:30 on
            // March 5 in UTC+8 becomes 23:30 on March 4, so "…-03-04" is shown.
            calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) +
                    calendar.get(Calendar.DST_OFFSET)));
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. %02d pads to two digits, so March
            // becomes "03".
            String month = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
            String day = String.format("%02d", calendar.get(Calendar.DATE));


            stringBuffer.append(year).append("-").append(month).append("-")
                    .append(day);
            tempDate=stringBuffer.toString();
        }else {
            tempDate=cachedDate;
        }

        ((TextView) view.findViewById(R.id.tv_delete_account_login_context)).setText(
                createColoredText(
                        getResources().getString(R.string.lilith_sdk_sp_uiless_domestic_delete_account_login_context, tempDate),
                        13,
                        24,
                        "#FFED2E35"
                )
        );
    }

    @Override
    public void onClick(View v) {
        // Only these two view IDs post a message; a click from any other view does nothing.
        if (R.id.btn_delete_account_login_cancel == v.getId()) {
            handler.sendEmptyMessage(MessageWhat.CANCEL_LOGIN);
        } else if (R.id.btn_delete_account_login_activate == v.getId()) {
            handler.sendEmptyMessage(MessageWhat.ACTIVATE_LOGIN);
        }
    }
}
