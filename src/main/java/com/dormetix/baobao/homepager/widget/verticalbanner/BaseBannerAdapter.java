/*
 * Abstract base for banner adapters: it holds the item list, lets subclasses create and bind item
 * views, and signals the owning view through a listener whenever the list is replaced.
 */
package com.dormetix.baobao.homepager.widget.verticalbanner;

import android.view.View;

import java.util.List;

public abstract class BaseBannerAdapter<T> {

    private List<T> items;
    private OnDataChangedListener listener;

    /**
     * Throws on a null or empty list, so a newly built adapter always has at least one item.
     */
    public BaseBannerAdapter(List<T> items) {
        this.items = items;
        if (items == null || items.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public void setItems(List<T> list) {
        items = list;
        notifyDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    void notifyDataChanged() {
        listener.onChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View createView(VerticalBannerView bannerView);

    public abstract void bindView(View view, T item);

    interface OnDataChangedListener {
        void onChanged();
    }
}
