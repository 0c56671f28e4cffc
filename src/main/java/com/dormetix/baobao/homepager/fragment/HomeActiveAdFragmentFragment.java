/*
 * Shows activity rule entries as a banner inside a non-cancelable dialog, with a close button and
 * an action button. onCreateDialog inflates the dialog and looks up its views. initView then calls
 * initBanner, which reads the serialized HomeActivityRuleData from the arguments, fills
 * bannerAdapter and records the visible page in currentPosition through the banner's scroll
 * listener. A banner tap or an action-button tap passes the entry at currentPosition to the
 * presenter. The presenter calls back into showActivityPrompt, which opens a landing page or
 * handles a URL, and into hideActivityPrompt, which dismisses the dialog.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dormetix.baobao.R;
import com.dormetix.baobao.dialog.BaseDialogFragment;
import com.dormetix.baobao.home.view.widget.BannerLayout;
import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;
import com.dormetix.baobao.homepager.model.entity.HomeActivityRuleData;
import com.dormetix.baobao.homepager.navigation.LandingPageHelper;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.Preconditions;

import java.util.List;

public class HomeActiveAdFragmentFragment extends
	BaseDialogFragment<HomeActiveAdFragmentPresenter> implements View.OnClickListener, HomeActiveAdFragmentContract.View2 {

	/**
	 * Holds null until initBanner reads it from the arguments; both click handlers dereference it.
	 */
	private HomeActivityRuleData activeData;
	private Dialog dialog;
	private BannerLayout bannerLayout;
	private ImageView closeButton;
	private View dialogView;
	/**
	 * Updated by the banner's scroll listener; both click paths use it to pick the entry, not the
	 * clicked position.
	 */
	private int currentPosition = 0;
	private TextView actionButton;
	ADBannerAdapter bannerAdapter;


	/**
	 * The window animation is set on the dialog's attributes before super.onStart(), which shows
	 * the window.
	 */
	@Override
	public void onStart() {
		//获取window属性
		WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
		//加上动画效果
		attributes.windowAnimations = R.style.mhome_HomeADBannerDialogAnimation;
		super.onStart();
	}

	@Override
	public void setupFragmentComponent(@NonNull AppComponent appComponent) {
		DaggerHomeActiveAdFragmentComponent.builder()
			.setAppComponent(appComponent)
			.setView(this)
			.build()
			.inject(this);
	}

	/**
	 * Returns no view; the dialog's content is set in createDialog instead.
	 */
	@Override
	public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		return null;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	/**
	 * Uses bannerLayout and closeButton, which createDialog assigns, so the dialog must already
	 * have been created.
	 */
	private void initBanner() {

		if (getArguments() != null) {
			activeData = (HomeActivityRuleData) getArguments().getSerializable("key_arg_params");
			if (activeData != null) {
				bannerAdapter.setBannerData(activeData.getDataList());
				bannerLayout.setAdapter(bannerAdapter);
				bannerAdapter.setOnBannerItemClickListener(this::onBannerItemClick);
				bannerLayout.setScrollListener(this::setCurrentPosition);
				// With exactly one entry there is nothing to page between, so the indicator is
				// hidden.
				if (activeData.getDataList().size()==1){
					bannerLayout.setShowIndicator(false);
				}
			}
			// The close handler is set whenever arguments exist, even when the rule data is
			// missing.
			closeButton.setOnClickListener(this::onCloseClick);
		}


	}

	private void onBannerItemClick(int position) {
		// The position argument is ignored; the entry comes from currentPosition, as tracked by
		// scrolling.
		if (activeData.getDataList().get(currentPosition) != null) {
			if (presenter != null) {
				presenter.checkAndOpenAd(activeData.getDataList().get(currentPosition), context);
			}

		}

	}

	private void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	private void onCloseClick(View v) {
		dismiss();
	}

	/**
	 * Cancelable and outside-touch are both off, so only the close button or a presenter callback
	 * dismisses the dialog.
	 */
	private Dialog createDialog() {
		dialog = new Dialog(context, R.style.mhome_AlertDialogStyle);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialogView = View.inflate(context, R.layout.mhome_dialog_entry_banner, null);
		bannerLayout = dialogView.findViewById(R.id.iv_looper);
		closeButton = dialogView.findViewById(R.id.bottom_close);
		actionButton = dialogView.findViewById(R.id.activity_btn_action);
		actionButton.setOnClickListener(this);
		dialog.setContentView(dialogView);
		return dialog;
	}


	private void logUrlAndTitle(String value, String title) {
		Logger.logInfo("url:" + value, "title:" + title);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		return createDialog();
	}

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		initBanner();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	public void onNetworkError() {

	}

	@Override
	public boolean useEventBus() {
		return false;
	}

	@Override
	public void showMessage(@NonNull String message) {
		Preconditions.checkNotNull(message);
		DensityUtils.makeText(message);
	}

	@Override
	public void showActivityPrompt(String value, String title, ActivityLandingPageBean activityLandingPage, boolean isFinishTask) {

		if (!TextUtils.isEmpty(title)) {
			String urlString = UrlBuilder.activityDetailUrl(value);
			LandingPageHelper.openLandingPage(getContext(), urlString, title, activityLandingPage);
		} else {
			handleUrl(value, isFinishTask);
		}
	}

	/**
	 * Only logs the built URL, and dismisses the dialog when isFinishTask is true; both presenter
	 * calls pass false.
	 */
	public void handleUrl(String value, boolean isFinishTask) {
		if (!TextUtils.isEmpty(value)) {
			String urlString = UrlBuilder.activityDetailUrl(value);
			if (!TextUtils.isEmpty(urlString)) {
				logUrlAndTitle(urlString, null);
				if (isFinishTask) {
					dismiss();
				}
			}
		}
	}


	@Override
	public void hideActivityPrompt() {
		dismiss();
	}

	/**
	 * Removing this fragment first keeps a second show call from adding a duplicate; any exception
	 * from either step is printed and swallowed.
	 */
	@Override
	public void show(@NonNull FragmentManager manager, @Nullable String tag) {
		try {
			//先销毁
			manager.beginTransaction().remove(this).commit();
			super.show(manager, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_btn_action) {
			List<HomeActivityRuleData.RuleBean> list = activeData.getDataList();
			// Bounds-checks currentPosition against the list before reading it; with 2 entries,
			// index 2 or -1 is skipped.
			if ((list != null && currentPosition >= 0) && list.size() > currentPosition) {
				if (activeData.getDataList().get(currentPosition) != null) {
					if (presenter != null) {
						presenter.handleAdClick(activeData.getDataList().get(currentPosition), context);
					}
				}
			}
		}
	}
}
