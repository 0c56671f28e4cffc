/*
 * Drives the mine screen's RecyclerView with exactly four rows: position 0 is the user header, 1
 * the team panel, and 2 and 3 are setting rows bound as types 0 and 1. setUserInfo and
 * setVersionInfo store their data and redraw the whole list. On every bind, each holder gets the
 * same listener, so every row reports its clicks to a single OnItemClickListener.
 */
package com.dormetix.baobao.mine.main.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;

public class BBMineAdapter extends RecyclerView.Adapter {
    private HlbUserInfo userInfo;
    private UpdateVersionBean versionInfo;
    private final int viewTypeHeader = 1;
    private final int viewTypeTeam = 2;
    private final int viewTypeSetting = 3;
    private OnItemClickListener listener;


    public void refresh(){
        notifyDataSetChanged();
    }

    public BBMineAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setVersionInfo(UpdateVersionBean versionInfo) {
        this.versionInfo = versionInfo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case viewTypeHeader:
                // Inflated against the parent without attaching, so the layout params on the root
                // of the layout are applied.
                return new BBHeaderHolder(inflater.inflate(R.layout.mine_recycler_header_top_layout, parent, false));
            case viewTypeTeam:
                return new BBTeamHolder(inflater.inflate(R.layout.mine_team_recycler_layout, parent, false));
            case viewTypeSetting:
                return new BBSettingHolder(inflater.inflate(R.layout.mine_setting_recycler_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BBMinebaseHolder) holder).setListener(listener);
        if (holder.getItemViewType() == viewTypeHeader) {
            BBHeaderHolder viewHolder = (BBHeaderHolder) holder;
            viewHolder.bindUserInfo(userInfo);
        } else if (holder.getItemViewType() == viewTypeSetting) {
            // Setting rows are told apart only by position: 2 binds type 0 and 3 binds type 1,
            // which BBSettingHolder turns into click codes 20 and 21.
            if (position == 2) {
                ((BBSettingHolder) holder).bind(0);
            } else if (position == 3) {
                ((BBSettingHolder) holder).bind(1);
            }
        }
    }

    public void setUserInfo(HlbUserInfo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A fixed count; getItemViewType and the position checks in onBindViewHolder assume
        // exactly these four rows.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeHeader;
        } else if (position == 1) {
            return viewTypeTeam;
        }
        return viewTypeSetting;
    }

    /**
     * Receives the holders' integer codes, for example 1 for the wallet area, 14 for verify, and
     * 20 or 21 for the two setting rows; -1 marks a click with no mapping.
     */
    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
