/*
 * Base for the mine screen's holders that stores the click listener BBMineAdapter sets on bind; it
 * is null until then, so subclasses check it before calling.
 */
package com.dormetix.baobao.mine.main.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BBMinebaseHolder extends RecyclerView.ViewHolder {
    private BBMineAdapter.OnItemClickListener listener;

    public BBMinebaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setListener(BBMineAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public BBMineAdapter.OnItemClickListener getListener() {
        return listener;
    }
}
