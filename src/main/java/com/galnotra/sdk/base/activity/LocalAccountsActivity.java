/*
 * Full-screen list of the accounts saved for auto login, where each entry can be deleted. onCreate
 * picks a portrait or landscape layout and notch padding, wires the title's back action, and fills
 * a vertical RecyclerView with an AccountSelectAdapter over the list from AutoLoginUtil. Deleting
 * a row first asks for confirmation, showing the account's nickname. On confirm the row is removed
 * from the list, the adapter is notified, and the record is removed from auto-login storage.
 */
package com.galnotra.sdk.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.sdk.AccountSelectAdapter;
import com.galnotra.sdk.AutoLoginUtil;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.LoginRecord;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.common.widget.CommonTitleView;

import java.util.List;

@NotifyLifeCycle
public class LocalAccountsActivity extends BaseDialogActivity {

    @Override
    public boolean isFullscreen () {
        return true;
    }

    @Override
    public boolean isCustomTitle () {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each orientation inflates its own layout. applyNotchPadding receives 1 for portrait and
        // 2 for landscape.
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_local_accounts_portrait);
            applyNotchPadding(1);
        } else {
            setContentView(R.layout.lilith_sdk_local_accounts_landscape);
            applyNotchPadding(2);
        }

        CommonTitleView titleView = findViewById(R.id.ctv_more_title);
        titleView.setOnLeftClickListener(v -> {
            finish();
        });

        RecyclerView rvLocalAccounts = findViewById(R.id.rv_local_accounts);
        rvLocalAccounts.setLayoutManager(
                new LinearLayoutManager(LocalAccountsActivity.this, RecyclerView.VERTICAL, false));
        // The adapter and the delete handler share this one list object, so a removal here changes
        // what the adapter displays.
        final List<LoginRecord> loginRecords = (List<LoginRecord>)
                AutoLoginUtil.INSTANCE.getAutoLoginUserList();
        AccountSelectAdapter adapter = new AccountSelectAdapter(
                LocalAccountsActivity.this, loginRecords, true);
        adapter.setDeleteListener((view, position) -> {
            // The record and position are captured when delete is tapped. The confirm handler
            // later removes that same index and record.
            LoginRecord loginRecord = loginRecords.get(position);
            String token = loginRecord.getToken();
            String user = AutoLoginUtil.INSTANCE.getLoginNickName(
                    LocalAccountsActivity.this, token, loginRecord.getLoginType());
            new CommonDialog2(LocalAccountsActivity.this)
                    .setContentText(String.format(getString(R.string.lilith_sdk_local_account_delete_confirm), user))
                    .setCancelable(true)
                    .setCancelButton(getString(R.string.lilith_sdk_hint_cancel), d -> {
                        if (d != null) {
                            d.dismiss();
                        }
                    }).setConfirmButton(getString(R.string.lilith_sdk_local_account_delete), d -> {
                        if (d != null) {
                            d.dismiss();
                        }
                        try {
                            // The list is shortened before the adapter is notified, so the adapter
                            // sees the new size. If any step throws, for example an out-of-range
                            // position, the exception is printed and the remaining steps are
                            // skipped.
                            loginRecords.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyDataSetChanged();
                            AutoLoginUtil.INSTANCE.removeAutoLoginUser(loginRecord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).show();
        });

        rvLocalAccounts.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets (Rect outRect, View view,
                                        RecyclerView parent,
                                        RecyclerView.State state) {
                // Gives every item a 10dp bottom gap, converted to pixels and truncated to an int.
                outRect.bottom = (int) CommonWidgetUtils.dipToPx(10.0f);
            }
        });
        rvLocalAccounts.setAdapter(adapter);

    }

    @Override
    public void handleBackPressed () {
        // Back closes the list, just like the title's left button.
        finish();
    }
}
