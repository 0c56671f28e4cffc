/*
 * Caches a category row's name text view and selection cursor view, so BBCategoryAdapter can
 * restyle them on each bind without looking them up again.
 */
package com.dormetix.baobao.store.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;

public class BBCategoryHolder extends RecyclerView.ViewHolder {

    public TextView nameText;

    public View cursor;

    public BBCategoryHolder(@NonNull View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.category_name_tv);
        cursor = itemView.findViewById(R.id.cursor);
    }
}
