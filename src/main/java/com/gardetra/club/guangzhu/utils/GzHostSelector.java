package com.gardetra.club.guangzhu.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.log.GzLogcatListActivity;

import java.util.ArrayList;
import java.util.List;

public class GzHostSelector extends Dialog {
    private final static String TAG = "GzHostSelector";
    /**
     * Index in list of the host that shows the check icon; stays 0 when no entry is contained in
     * DOMAIN.
     */
    private int select_host_position = 0;
    private final List<String> list;
    private LayoutInflater inflater;
    private HostAdapter hostAdapter;
    private final AlertDialog hostAddDialog;

    public GzHostSelector(@NonNull Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        list.add("192.168.11.53:8080");
        list.add("192.168.10.32:7133");
        list.add("10.10.20.71:8080");
        list.add("apitest.gym-app.example");
        list.add("api.gym-app.example");
        list.add("https://apitest.gym-app.example");
        list.add("https://api.gym-app.example");
        list.add("t-app.partner-host.example");
        list.add("t-api.gym-app.example");

        int matchLength = -1;
        for (int i = 0; i < list.size(); i++) {
            String host = list.get(i);
            if (GzConfig.instance().DOMAIN.contains(host) && host.length() > matchLength) {
                select_host_position = i;
                matchLength = host.length();
            }
        }

        RecyclerView content = new RecyclerView(context);
        content.setLayoutManager(new LinearLayoutManager(context));
        content.setHasFixedSize(true);
        initList(context, content);

        setContentView(content);

        // Built once and shown again on every "+" tap; its button uses list and hostAdapter, which
        // are both set by this point.
        hostAddDialog = hostAddDialog();
    }


    private void initList(Context context, RecyclerView content) {
        hostAdapter = new HostAdapter();
        content.setAdapter(hostAdapter);
    }

    private AlertDialog hostAddDialog() {
        EditText dailog_edit = new EditText(getContext());
        // Fixed 40dp height, converted to pixels for this device.
        dailog_edit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(getContext(), 40)));
        dailog_edit.setBackground(null);
        dailog_edit.setGravity(Gravity.CENTER);
        dailog_edit.setTextColor(getContext().getResources().getColor(R.color.color_grey_800));
        dailog_edit.setTextSize(18);

        return new AlertDialog.Builder(getContext())
                .setView(dailog_edit)
                .setTitle("请输入Host")
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = dailog_edit.getText().toString();
                    // Empty input only shows a toast and adds nothing to list.
                    if (TextUtils.isEmpty(text)) {
                        GzToastTool.instance(getContext()).show("并不");
                    } else {
                        // The new host goes after the presets, just above the "+" row, and is held
                        // only in this instance's list.
                        list.add(text);
                        hostAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
    }

    class HostAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            // Matches the codes from getItemViewType: 0 is a host row, 1 the "+" row, 2 the log
            // row.
            if (viewType == 0)
                viewHolder = new HostViewHolder(inflater.inflate(R.layout.item_host_selector_dialog, parent, false));
            else if (viewType == 1) {
                TextView editText = new TextView(getContext());
                editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(getContext(), 30)));
                editText.setGravity(Gravity.CENTER);
                editText.setTextColor(getContext().getResources().getColor(R.color.color_grey_700));
                editText.setTextSize(15);
                editText.setText("+");
                viewHolder = new HostAddViewHolder(editText);
            } else if (viewType == 2) {
                Context context = getContext();

                LinearLayout content = new LinearLayout(context);
                content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(context, 30)));
                content.setOrientation(LinearLayout.VERTICAL);
                View space = new View(context);
                // A 1dp grey line at the top of the log row separates it from the "+" row.
                space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(context, 1)));
                space.setBackgroundColor(context.getResources().getColor(R.color.color_grey_360));
                content.addView(space);
                TextView tips = new TextView(context);
                tips.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tips.setGravity(Gravity.CENTER);
                tips.setTextColor(context.getResources().getColor(R.color.color_grey_700));
                tips.setTextSize(15);
                tips.setText("日志");
                content.addView(tips);

                viewHolder = new HostLogcatViewHolder(content);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HostViewHolder) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_host_selector_dialog_correct);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Only the selected row gets the check icon on its right; other rows clear it,
                // because recycled views may still carry it.
                if (select_host_position == position) {
                    ((HostViewHolder) holder).editText.setCompoundDrawables(null, null, drawable, null);
                } else
                    ((HostViewHolder) holder).editText.setCompoundDrawables(null, null, null, null);

                GzLog.e(TAG, "onBindViewHolder: \n" + list.get(position));
                ((HostViewHolder) holder).editText.setText(list.get(position));
                // The bound position stays valid because list only grows at its end and every
                // change calls notifyDataSetChanged, which rebinds all rows.
                holder.itemView.setOnClickListener(v -> {
                    select_host_position = position;
                    // Redraws every row so the check icon moves to the tapped host.
                    notifyDataSetChanged();

                    String dialog_host = list.get(select_host_position);
                    if (!dialog_host.startsWith("http"))
                        dialog_host = "http://" + dialog_host;
                    GzSpUtil.instance().putString("sunpig.sp_debug_selected_domain", dialog_host);
                    // DOMAIN is read back from the stored preference, so the running config and
                    // the saved value match.
                    GzConfig.instance().DOMAIN = GzSpUtil.instance().string("sunpig.sp_debug_selected_domain");

                    // Sent after DOMAIN is updated, so receivers of the reload action see the new
                    // host.
                    getContext().sendBroadcast(new Intent("sunpig.action_main_reload"));
                    dismiss();
                });
            } else if (holder instanceof HostAddViewHolder) {
                holder.itemView.setOnClickListener((v) -> {
                    hostAddDialog.show();
                });
            } else if (holder instanceof HostLogcatViewHolder) {
                holder.itemView.setOnClickListener((v) -> {
                    // Closes the selector first so it is not left open behind the log screen.
                    GzHostSelector.this.dismiss();

                    getContext().startActivity(new Intent(getContext(), GzLogcatListActivity.class));
                });
            }
        }

        @Override
        public int getItemCount() {
            // Two fixed rows follow the hosts: with 9 hosts there are 11 items, positions 0–8 are
            // hosts, 9 is "+" and 10 is the log row.
            return list.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions are worked out from the current list size, so the two fixed rows stay last
            // after hosts are added.
            if (position == list.size())
                return 1;
            else if (position == list.size() + 1)
                return 2;
            return 0;
        }

        class HostViewHolder extends RecyclerView.ViewHolder {
            TextView editText;

            HostViewHolder(@NonNull View itemView) {
                super(itemView);
                editText = itemView.findViewById(R.id.item_host_selector_dialog_txt);
            }
        }

        class HostAddViewHolder extends RecyclerView.ViewHolder {
            HostAddViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class HostLogcatViewHolder extends RecyclerView.ViewHolder {
            HostLogcatViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
