/*
 * Shows companies grouped under header rows by flattening a map of group label to companies into
 * one mixed list. setCompanies sorts the keys and writes each key followed by its companies.
 * getItemViewType then tells headers from companies by item class, and onCreateViewHolder and
 * onBindViewHolder pick the layout and holder from that type. Clicking a company flips the
 * selected flag on its model object and redraws all rows.
 */
package com.dormetix.baobao.store.ui.widget;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.store.model.entity.BBCompanyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BBCompanyAdapter extends RecyclerView.Adapter {

    private Map<String, List<BBCompanyInfo.Company>> companyMap;

    /**
     * The two values only need to differ: a header is recognised by equality with headerViewType,
     * and any other type is treated as a company row.
     */
    public final int headerViewType = 112;
    public final int companyViewType = 110;

    /**
     * Raw list of String group labels and Company objects in display order; the class of the item
     * at a position decides its view type.
     */
    private List items = new ArrayList();

    public void setCompanies(Map<String, List<BBCompanyInfo.Company>> companies){
        // A null map is ignored, and the rows shown before stay in place.
        if (companies == null){
            return;
        }
        this.companyMap = companies;
        List<String> keys = new ArrayList(companies.keySet());
        // Keys are sorted in natural String order. For example, {"B":[c3], "A":[c1,c2]} becomes
        // ["A", c1, c2, "B", c3], which is five rows.
        Collections.sort(keys);
        items.clear();
        for (String key : keys){
            items.add(key);
            items.addAll(companies.get(key));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == headerViewType){
            View view = inflater.inflate(R.layout.item_header_layout,parent,false);
            return new HeaderHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_company_layout,parent,false);
            return new CompanyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == headerViewType){
            HeaderHolder headerHolder = (HeaderHolder) holder;
            String header = (String) items.get(position);
            headerHolder.label.setText(header);
        }else {
            CompanyHolder coHolder = (CompanyHolder) holder;
            BBCompanyInfo.Company item = (BBCompanyInfo.Company) items.get(position);
            coHolder.bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the text view's selection, which bind
                    // copied from company.isSelected(), so each click toggles it. The full refresh
                    // then rebinds the row with the new styling.
                    item.setSelected(!coHolder.nameText.isSelected());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String){
            return headerViewType;
        }
        return companyViewType;
    }

    public static class CompanyHolder extends RecyclerView.ViewHolder{

        public TextView nameText;

        public CompanyHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.company_name_tv);
        }

        /**
         * Selection lives on the Company object rather than the holder, so it survives recycling
         * and rebinding.
         */
        public void bind(BBCompanyInfo.Company company){
            nameText.setText(company.getOrgTagName());
            if (company.isSelected()){
                nameText.setSelected(true);
                nameText.setTextColor(itemView.getContext().getResources().getColor(R.color.store_red));
                nameText.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                nameText.setSelected(false);
                nameText.setTextColor(itemView.getContext().getResources().getColor(R.color.company_title));
                nameText.setTypeface(Typeface.DEFAULT_BOLD);
                nameText.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder{

        public TextView label;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.group_label);
        }
    }

}
