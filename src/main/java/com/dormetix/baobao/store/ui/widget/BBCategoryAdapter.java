/*
 * Shows a selectable list of categories, each row labelled with its parent category name.
 * setCategories copies the given list and inserts a synthetic entry at index 0, so row positions
 * are one ahead of the caller's list. selectedPosition is the only selection state:
 * onBindViewHolder styles rows from it, and a row click stores the clicked position and redraws
 * every row before telling the listener.
 */
package com.dormetix.baobao.store.ui.widget;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.store.model.entity.BBCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class BBCategoryAdapter extends RecyclerView.Adapter {

    private List<BBCategoryInfo> categories = new ArrayList<>();

    /**
     * Defaults to 0, which after setCategories is the synthetic leading entry, so that row starts
     * highlighted.
     */
    private int selectedPosition;

    public interface CategoryClickListener {
        public void onCategoryClick(int position,BBCategoryInfo categoryInfo);
    }
    private CategoryClickListener listener;

    public BBCategoryAdapter(CategoryClickListener listener){
        this.listener = listener;
    }

    /**
     * categoryInfos must be non-null, since addAll reads it. For example, two categories passed in
     * give three rows, with the passed ones at positions 1 and 2.
     */
    public void setCategories(List<BBCategoryInfo> categoryInfos){
        categories.clear();
        categories.addAll(categoryInfos);
        // The synthetic entry only needs a parent, because binding reads nothing but
        // getParent().getOrgCategoryName().
        BBCategoryInfo.BBCategory parent = new BBCategoryInfo.BBCategory();
        parent.setOrgCategoryName("全部产品");
        parent.setOrgCategoryId("A12414");
        BBCategoryInfo info = new BBCategoryInfo();
        info.setParent(parent);
        categories.add(0,info);
        notifyDataSetChanged();
    }

    /**
     * The full refresh rebinds the previously selected row without highlight, so only one row ever
     * looks selected.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_category_layout,parent,false);
        BBCategoryHolder holder = new BBCategoryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BBCategoryHolder baseHolder = (BBCategoryHolder) holder;
        // Both branches set every styled property because holders are recycled; otherwise a row
        // that was once selected would keep its bold text and cursor.
        if (position == getSelectedPosition()){
            holder.itemView.setSelected(true);
            baseHolder.nameText.setTextSize(15);
            baseHolder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
            baseHolder.nameText.setTextColor(holder.itemView.getResources().getColor(R.color.store_product_tag_color));
            baseHolder.cursor.setVisibility(View.VISIBLE);
        }else {
            holder.itemView.setSelected(false);
            baseHolder.nameText.setTextSize(14);
            baseHolder.nameText.setTypeface(Typeface.DEFAULT);
            baseHolder.nameText.setTextColor(holder.itemView.getResources().getColor(R.color.category_title_color));
            baseHolder.cursor.setVisibility(View.GONE);
        }
        final BBCategoryInfo item = categories.get(position);
        baseHolder.nameText.setText(item.getParent().getOrgCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the callback, so the listener already sees
                // getSelectedPosition() equal to the clicked position.
                setSelectedPosition(position);
                if (listener != null){
                    listener.onCategoryClick(position,item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
