/*
 * Binds a list of LoginRecord entries to RecyclerView rows, each showing a login-type icon and
 * name and a relative last-login time. The adapter runs in one of two modes fixed at construction.
 * With showDelete, each row shows a delete action, which is disabled on the first row. Otherwise,
 * rows draw a selected or a plain border depending on selectedPosition. Row clicks and delete
 * clicks go, with the position bound at that time, to listeners the caller sets through the
 * setters.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

public class AccountSelectAdapter extends RecyclerView.Adapter<AccountSelectAdapter.AccountViewHolder> {
    public final  Context context;
    public final  List<LoginRecord> accounts;
    public final boolean showDelete;
    public OnDeleteClickListener deleteListener;
    public OnItemClickListener2 itemClickListener;
    /**
     * -1 means no row is selected. A row click or setSelectedPosition changes it, but the adapter
     * never refreshes rows itself, so the caller must notify the adapter before the border
     * changes.
     */
    public int selectedPosition = -1; // 记录当前选中的位置

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvTime,tvDelete;
        public ImageView ivIcon;
        public LinearLayout llContent;
        public AccountViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_selected_name);
            tvTime = itemView.findViewById(R.id.spinner_time);
            ivIcon = itemView.findViewById(R.id.iv_selected_icon);
            llContent= itemView.findViewById(R.id.ll_content);
            tvDelete= itemView.findViewById(R.id.tv_delete_account);
        }
    }


    public AccountSelectAdapter(Context context, List<LoginRecord> accounts,boolean showDelete) {
        this.accounts = accounts;
        this.context = context;
        this.showDelete = showDelete;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts when accounts before it are inserted or
        // removed.
        return position;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the item's root are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.lilith_park_sdk_selected_item, null);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        if(showDelete){
            bindDeleteButton(holder,position);
        }else{
            holder.tvDelete.setVisibility(View.GONE);
            // 仅非显示删除图标场景下才需要显示选中状态
            if (position == selectedPosition) {
                holder.llContent.setBackground(ContextCompat.getDrawable(context,R.drawable.lilith_sdk_auto_login_item_selected_status));
            } else {
                holder.llContent.setBackground(ContextCompat.getDrawable(context,R.drawable.lilith_sdk_common_border));
            }
        }
        // Runs in both modes, so row clicks are wired even while delete buttons are shown.
        bindItem(holder,position);

    }

    private void bindDeleteButton(AccountViewHolder holder, int position){
        holder.tvDelete.setVisibility(View.VISIBLE);
        // The first row's delete button stays visible but disabled, and its text and click
        // listener are not set here.
        if(position == 0){
            holder.tvDelete.setEnabled(false);
        }else{
            holder.tvDelete.setText(context.getString(R.string.lilith_sdk_local_account_delete));
            holder.tvDelete.setTextColor(Color.parseColor("#D32F2F"));
            // position is captured at bind time; if items move without a rebind, the listener
            // reports the old index.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(v, position);
                    }
                }
            });
            holder.tvDelete.setEnabled(true);
        }
        holder.llContent.setBackground(ContextCompat.getDrawable(context,R.drawable.lilith_sdk_common_border));
        holder.tvName.setTextColor(Color.parseColor("#333333"));
    }

    private void bindItem(AccountViewHolder holder, int position) {
        // Any exception while binding, such as an out-of-range position, is printed and leaves the
        // row partly bound.
        try {
            LoginRecord item = accounts.get(position);
            // nowTime is in seconds, and with a record time also in seconds the difference over 60
            // gives whole minutes, so passedHour counts minutes. Math.abs makes future times count
            // like past ones. Example: 7200 s gives 120, which fails < 60 but passes < 1440,
            // showing 120/60 = 2 in the hours string; 3000 gives 3000/60/24 = 2 days.
            long nowTime = System.currentTimeMillis() / 1000;
            long passedHour = Math.abs((nowTime - item.getTime()) / 60);
            if (passedHour == 0) {
                holder.tvTime.setText(R.string.lilith_sdk_auto_login_just_now);
            }else if(passedHour < 60) {
                holder.tvTime.setText(String.format(Locale.getDefault(), context.getString(R.string.lilith_sdk_auto_login_min_ago), passedHour));
            }else if(passedHour < 60 * 24) {
                holder.tvTime.setText(String.format(Locale.getDefault(), context.getString(R.string.lilith_sdk_auto_login_hour_ago), passedHour/60));
            }else {
                holder.tvTime.setText(String.format(Locale.getDefault(), context.getString(R.string.lilith_sdk_auto_login_day_ago), (passedHour/60)/24));
            }
            // 设置内容区域点击事件
            holder.llContent.setOnClickListener(v -> {
                // The selection is recorded only when a listener is set, and only after that
                // listener returns.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                    selectedPosition = position;
                }
            });
            AutoLoginUtil.INSTANCE.setLoginTypeIcon(this.context, holder.ivIcon, holder.tvName,item);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public void setDeleteListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }
    public void setItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

}
