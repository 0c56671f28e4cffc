/*
 * Shows a list of products in a RecyclerView, one BBSearchHolder per row, and forwards two kinds
 * of taps to a single ItemActionListener. setProducts replaces the whole list and redraws every
 * row. onBindViewHolder hands each product to its holder and wires the register text and row taps
 * back to the listener with the position and product used for that bind.
 */
package com.dormetix.baobao.search.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.home.model.entity.HomeData;

import java.util.ArrayList;
import java.util.List;

public class BBSearchAdapter extends RecyclerView.Adapter{

    /**
     * Owned by the adapter: setProducts copies the caller's items into it, so later changes to the
     * caller's list are not shown until setProducts runs again.
     */
    private List<HomeData.Product> products = new ArrayList<>();
    private ItemActionListener listener;

    public BBSearchAdapter(ItemActionListener listener) {
        this.listener = listener;
    }
    public void setProducts(List<HomeData.Product> products) {
        // Precondition: products is non-null, since addAll on null throws after the list has
        // already been cleared.
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_layout, parent,false);
        return new BBSearchHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        HomeData.Product product = products.get(position);
        // The cast holds because onCreateViewHolder only ever creates BBSearchHolder.
        BBSearchHolder searchHolder = (BBSearchHolder)holder;
        searchHolder.bind(product);
        // Both listeners are set again on every bind, so a recycled row reports the product it now
        // shows rather than the earlier one.
        searchHolder.authTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!= null) {
                    listener.onAuthClick();
                }
            }
        });
        searchHolder.setItemListener(new BBSearchHolder.ItemClickListener() {
            @Override
            public void onProductClick() {
                if (listener!= null) {
                    listener.onItemAction(position, product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface ItemActionListener {
        void onItemAction(int position, HomeData.Product product);
        void onAuthClick();
    }
}
