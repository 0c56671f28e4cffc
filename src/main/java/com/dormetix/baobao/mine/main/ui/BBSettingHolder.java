/*
 * Shows one settings row whose title, arrow, version label and divider depend on an integer type
 * set by bind, and turns a click anywhere on the row into a listener code chosen from that type.
 * The type field is the only link between bind and onClick, so both switches must cover the same
 * values.
 */
package com.dormetix.baobao.mine.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetix.baobao.R;

public class BBSettingHolder extends BBMinebaseHolder implements View.OnClickListener {
    private ImageView arrowIv;
    private TextView titleTv;
    public TextView versionTv;
    public View lineView;
    /**
     * Stays 0 until bind runs, so a click before binding reports code 20.
     */
    private int type;

    public BBSettingHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleTv = itemView.findViewById(R.id.setting_title);
        arrowIv = itemView.findViewById(R.id.change_pwd_narrow);
        versionTv = itemView.findViewById(R.id.version_tv);
        lineView = itemView.findViewById(R.id.line_b);
    }

    private void initListeners() {
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Types 0 to 5 map to 20, 21, 10, 11, 12 and 13; any other stored type forwards -1.
        int itemType = -1;
        switch (type) {
            case 0:
                itemType = 20;
                break;
            case 1:
                itemType = 21;
                break;
            case 2:
                itemType = 10;
                break;
            case 3:
                itemType = 11;
                break;
            case 4:
                itemType = 12;
                break;
            case 5:
                itemType = 13;
                break;
        }
        if (getListener() != null) {
            getListener().onItemClick(itemType);
        }
    }

    public void bind(int itemType) {
        // Arrow and version label are hidden first so a recycled row does not keep them. lineView
        // is not reset here, so a type outside 0 to 5 keeps the previous divider state.
        arrowIv.setVisibility(View.INVISIBLE);
        versionTv.setVisibility(View.INVISIBLE);

        this.type = itemType;
        switch (itemType) {
            case 0:
                titleTv.setText(R.string.mine_pan_about);
                arrowIv.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleTv.setText(R.string.mmine_setting);
                arrowIv.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleTv.setText(R.string.title_change_pwd);
                arrowIv.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 3:
                // A fixed version literal fills the title_version pattern, and only this type
                // shows the update label.
                titleTv.setText(String.format(itemView.getContext().getString(R.string.title_version), "1.8.3.3154"));
                versionTv.setText(itemView.getContext().getString(R.string.title_version_update));
                versionTv.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 4:
                titleTv.setText(itemView.getContext().getString(R.string.title_exist_login));
                // The only type that hides the divider; its arrow stays invisible from the reset
                // above.
                lineView.setVisibility(View.INVISIBLE);
                break;
            // Type 5 always shows lineView.
            case 5:
                titleTv.setText(itemView.getContext().getString(R.string.client));
                lineView.setVisibility(View.VISIBLE);
                break;
        }
    }


}
