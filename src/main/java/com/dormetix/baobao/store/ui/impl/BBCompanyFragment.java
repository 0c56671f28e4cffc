/*
 * Shows companies in a three-column grid and lets the user pick some, reset all picks, or confirm
 * them. Selection lives in the selected flag of the Company objects handed to the adapter.
 * setCompanies stores the map and snapshots which companies are flagged, confirmSelection reports
 * the currently flagged ones, and restoreSelection puts the flags back to the snapshot. Click
 * listeners need the view, so they are bound in onActivityCreated, after onCreateView.
 */
package com.dormetix.baobao.store.ui.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseRxFragment;
import com.dormetix.baobao.store.model.entity.BBCompanyInfo;
import com.dormetix.baobao.store.ui.widget.BBCompanyAdapter;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.TrackingEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BBCompanyFragment extends BaseRxFragment implements View.OnClickListener {
    @BindView(R.id.company_recycler)
    RecyclerView mCompanyRecycler;

    /**
     * Created with the fragment, so setCompanies can feed it even before the view exists.
     */
    private BBCompanyAdapter adapter = new BBCompanyAdapter();

    private Map<String, List<BBCompanyInfo.Company>> companies;

    /**
     * The snapshot is taken in setCompanies, and neither confirm nor reset touches it, so
     * restoreSelection reverts to the picks as they were at the last setCompanies call.
     */
    private List<BBCompanyInfo.Company> selectedCompanies = new ArrayList<>();

    private CompanySelectListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCompanyRecycler.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mCompanyRecycler.setLayoutManager(layoutManager);
        // With three spans, a full-width item takes all 3 and every other item takes 1, so
        // ordinary companies sit three to a row between full-width rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // items of view type 112 fill the whole row
                return adapter.getItemViewType(i) == 112 ? 3 : 1;
            }
        });
        bindClickListeners();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void restoreSelection() {
        if (companies == null) {
            return;
        }
        for (List<BBCompanyInfo.Company> value : companies.values()) {
            for (BBCompanyInfo.Company company : value) {
                // Company has no equals override, so contains matches only the objects that were
                // snapshotted, not look-alike copies from a new map.
                if (selectedCompanies.contains(company)) {
                    company.setSelected(true);
                } else {
                    company.setSelected(false);
                }
            }
        }
    }

    public void setCompanies(Map<String, List<BBCompanyInfo.Company>> companies) {
        // A null map is ignored, which leaves the previous companies, adapter contents and
        // snapshot in place.
        if (companies == null) {
            return;
        }
        this.companies = companies;
        adapter.setCompanies(companies);
        // Clearing first means the snapshot holds only flags from this map; for example, two of
        // five companies arriving selected gives a snapshot of two.
        selectedCompanies.clear();
        for (List<BBCompanyInfo.Company> value : this.companies.values()) {
            for (BBCompanyInfo.Company company : value) {
                if (company.isSelected()) {
                    selectedCompanies.add(company);
                }
            }
        }
    }

    public void setListener(CompanySelectListener listener) {
        this.listener = listener;
    }

    private void bindClickListeners() {
        getView().findViewById(R.id.reset_btn).setOnClickListener(this);
        getView().findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    private void resetSelection() {
        if (companies == null) {
            return;
        }
        for (List<BBCompanyInfo.Company> value : companies.values()) {
            for (BBCompanyInfo.Company company : value) {
                company.setSelected(false);
            }
        }
        // The map goes to the adapter again so the adapter is handed the cleared flags.
        adapter.setCompanies(companies);
    }

    private void confirmSelection() {
        if (listener != null) {
            listener.onCompaniesConfirmed(getSelectedCompanies());
        }
    }

    /**
     * Builds a fresh list from the current flags on each call; the local name hides the snapshot
     * field, which stays unchanged.
     */
    private List<BBCompanyInfo.Company> getSelectedCompanies() {
        List<BBCompanyInfo.Company> selectedCompanies = new ArrayList<>();
        if (companies != null) {
            for (List<BBCompanyInfo.Company> value : companies.values()) {
                for (BBCompanyInfo.Company company : value) {
                    if (company.isSelected()) {
                        selectedCompanies.add(company);
                    }
                }
            }
        }
        return selectedCompanies;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                resetSelection();
                break;
            case R.id.confirm_btn:
                confirmSelection();
                // Confirm both notifies the listener and records a tracking event, while reset
                // records none.
                saveSetting(TrackingEvents.companyConfirmClickEvent);
                break;
        }
    }

    public void saveSetting(String event_id) {
        Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, event_id);
        return;
    }

    public interface CompanySelectListener {
        void onCompaniesConfirmed(List<BBCompanyInfo.Company> selectedProducts);
    }

}
