/*
 * Fragment that shows the tab-service cards. setupFragmentComponent builds the Dagger component
 * that injects this fragment, initView inflates the layout, and initData sets the title, prepares
 * the list and asks the presenter for the services. The presenter answers through showTabServices,
 * which builds a new adapter with this fragment as card listener. onSaveImage passes a tapped QR
 * drawable to the presenter's saveImage and reports the outcome as a message.
 */
package com.dormetix.baobao.tabservice.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMVPFragment;
import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.baobao.tabservice.di.DaggerTabServiceComponent;
import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.tabservice.presenter.TabServicePresenter;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.Preconditions;

import java.util.List;

public class TabServiceFragment extends BaseMVPFragment<TabServicePresenter>
        implements TabServiceContract.View2, TabServiceAdapter.CardClickListener {
    View rootView;
    RecyclerView recyclerView;

    TabServiceAdapter adapter;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component receives this fragment through view(this) before inject(this) runs.
        DaggerTabServiceComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned here rather than added to the container.
        // rootView is kept for the lookups in initData.
        rootView = inflater.inflate(R.layout.fragment_tabservice, container, false);
        return rootView;
    }

    @Override
    public void initData(@Nullable Bundle state) {
        ((TextView) rootView.findViewById(R.id.webview_title)).setText("微信专属客服");
        // The layout manager is set now, but the adapter only arrives in showTabServices after the
        // request succeeds, so the list stays empty until then.
        recyclerView = rootView.findViewById(R.id.cards_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter.requestTabServices();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before delegating to DensityUtils.showMessage.
        Preconditions.checkNotNull(message);
        DensityUtils.showMessage(message);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        initImmersionBar(this, R.id.view_top);
    }

    @Override
    public void showTabServices(List<TabServiceBean> services) {
        // Each result replaces the adapter with a new one, and services is handed over as is,
        // possibly null.
        adapter = new TabServiceAdapter(R.layout.item_tab_service, services);
        adapter.setOnCardClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSaveImage(Drawable drawable, String fileName) {
        // saveImage is synchronous, so the file write runs on the thread that delivered the click.
        // The file name is the card's wx_acount value.
        boolean isSaved = presenter.saveImage(getContext(), drawable, fileName);
        if (isSaved){
            showMessage("图片已保存到相册");
        }else{
            showMessage("图片保存失败");
        }
    }
}
