/*
 * Lists products from paged query results and forwards row clicks. setQueryResult replaces the
 * rows with one result page, and appendQueryResult adds a further page to the end. Each bind gives
 * the BBProductHolder a listener that reports the product and its position to the adapter's own
 * listener.
 */
package com.dormetix.baobao.store.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.store.model.entity.BBQueryResult;

import java.util.ArrayList;
import java.util.List;

public class BBProductAdapter extends RecyclerView.Adapter{

    private List<HomeData.Product> products = new ArrayList<>();
    /**
     * Holds only the page most recently set or appended; rows are drawn from products.
     */
    private BBQueryResult queryResult;

    public interface ProductClickListener {
        public void onProductClick(HomeData.Product product,int position);
    }
    private ProductClickListener listener;

    public BBProductAdapter(ProductClickListener listener){
        this.listener = listener;
    }

    public void setQueryResult(BBQueryResult queryResult) {
        this.queryResult = queryResult;
        // A null result clears all rows and leaves queryResult null.
        if (this.queryResult == null){
            this.products.clear();
            notifyDataSetChanged();
            return;
        }
        this.products.clear();
        this.products.addAll(this.queryResult.getResultList());
        notifyDataSetChanged();
    }

    /**
     * queryResult must be non-null here. For example, a first page of 10 followed by an appended
     * page of 10 gives 20 rows, at positions 0 to 19.
     */
    public void appendQueryResult(BBQueryResult queryResult){
        this.queryResult = queryResult;
        this.products.addAll(this.queryResult.getResultList());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_store_product_layout,parent,false);
        RecyclerView.ViewHolder holder = new BBProductHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BBProductHolder baseHolder = (BBProductHolder) holder;
        final HomeData.Product productItem = this.products.get(position);
        baseHolder.bind(productItem);
        // A new listener is set on each bind, so a recycled holder reports the product it now
        // shows and not the one it showed before.
        baseHolder.setListener(new BBProductHolder.ProductHolderClickListener() {
            @Override
            public void onItemClick() {
                if (listener != null){
                    listener.onProductClick(productItem,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

}
