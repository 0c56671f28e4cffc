/*
 * Handles the team panel row. The constructor registers this holder as the click listener on
 * fourteen views, and onClick maps each view id to an integer code for the adapter's listener. The
 * holder binds no data, so the adapter's onBindViewHolder only gives it the listener.
 */
package com.dormetix.baobao.mine.main.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.dormetix.baobao.R;

public class BBTeamHolder extends BBMinebaseHolder implements View.OnClickListener {

    public BBTeamHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        // Each findViewById result is used directly, so every one of these ids must exist in the
        // inflated layout, or the call throws NullPointerException.
        View container = itemView.findViewById(R.id.mine_team_container);
        itemView.findViewById(R.id.scan_container).setOnClickListener(this);
        itemView.findViewById(R.id.invote_container).setOnClickListener(this);
        container.setOnClickListener(this);
        itemView.findViewById(R.id.invote_banner_iv).setOnClickListener(this);
        itemView.findViewById(R.id.team_add_record).setOnClickListener(this);
        itemView.findViewById(R.id.btn_order).setOnClickListener(this);
        itemView.findViewById(R.id.btn_performance).setOnClickListener(this);
        itemView.findViewById(R.id.btn_continue).setOnClickListener(this);
        itemView.findViewById(R.id.btn_gift).setOnClickListener(this);
        itemView.findViewById(R.id.btn_client).setOnClickListener(this);
        itemView.findViewById(R.id.btn_pay).setOnClickListener(this);
        itemView.findViewById(R.id.btn_wait_order).setOnClickListener(this);
        itemView.findViewById(R.id.btn_wait_process).setOnClickListener(this);
        itemView.findViewById(R.id.btn_all_orders).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The scan area and the invite banner both send 7; invote_container has no case, so its
        // clicks send -1.
        int itemType = -1;
        switch (v.getId()) {
            case R.id.scan_container:
            case R.id.invote_banner_iv:
                itemType = 7;
                break;
            case R.id.mine_team_container:
                itemType = 9;
                break;
            case R.id.team_add_record:
                itemType = 8;
                break;
            // Codes 2 to 5 and 13 are the same values BBHeaderHolder uses for these button ids, so
            // the listener handles a button the same way whichever holder reports it.
            case R.id.btn_order:
                itemType = 2;
                break;
            case R.id.btn_performance:
                itemType = 3;
                break;
            case R.id.btn_continue:
                itemType = 4;
                break;
            case R.id.btn_gift:
                itemType = 5;
                break;
            case R.id.btn_client:
                itemType = 13;
                break;
            case R.id.btn_pay:
                itemType = 15;
                break;
            case R.id.btn_wait_order:
                itemType = 16;
                break;
            case R.id.btn_wait_process:
                itemType = 17;
                break;
            case R.id.btn_all_orders:
                itemType = 18;
                break;
        }
        // As in the other holders, a missing listener drops the click.
        if (getListener() != null) {
            getListener().onItemClick(itemType);
        }
    }
}
