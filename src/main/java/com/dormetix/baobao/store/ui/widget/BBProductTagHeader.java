/*
 * View holder for a list header with a button, a nested RecyclerView, a banner and a text view.
 * All four fields are set by its generated binding class, not by this constructor.
 */
package com.dormetix.baobao.store.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormetix.baobao.R;
import com.youth.banner.Banner;

public class BBProductTagHeader extends RecyclerView.ViewHolder {

    @BindView(R.id.order_btn)
    TextView orderBtn;

    @BindView(R.id.designRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.activityBanner)
    Banner activityBanner;

    @BindView(R.id.access_log)
    TextView accessHistory;

    protected BBProductTagHeader(View itemView) {
        super(itemView);
    }
}
