/*
 * Binds product rows for a load-more BaseQuickAdapter, filling the logo, product image, name,
 * price and a column of description tags from each item's template content. The description text
 * is split on '|', and addDescriptionTags turns each piece into its own small grey TextView inside
 * detailContainer. Commission and rate tags are bound through ProductRateBinder only when
 * UserInfoManager reports a certified real name and commission visibility; otherwise the
 * commission block is hidden.
 */
package com.dormetix.baobao.homepager.widget.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormetix.baobao.R;
import com.dormetix.baobao.homepager.model.entity.ProductListDataBean;
import com.dormetix.baobao.homepager.navigation.ProductRateBinder;
import com.dormetix.baobao.session.UserInfoManager;

import java.util.List;

public class ListItemAdapter extends BaseQuickAdapter<ProductListDataBean.PageInfoBean.ItemBean, BaseViewHolder> implements LoadMoreModule {

    public ListItemAdapter(int rLayoutResId, List<ProductListDataBean.PageInfoBean.ItemBean> dataList) {
        super(rLayoutResId, dataList);
    }

    /**
     * convert clears detailContainer first, so tags added for the product a recycled row showed
     * earlier are dropped even when this item has no description or no template content.
     */
    @Override
    protected void convert(BaseViewHolder helper, ProductListDataBean.PageInfoBean.ItemBean item) {
        ((LinearLayout) helper.getView(R.id.detailContainer)).removeAllViews();
        if (item.getTemplateContent() != null) {
            String insurerLogo = item.getTemplateContent().getInsurerLogo();
            // The logo and its mask are toggled together, and an empty or null logo URL hides
            // both.
            if (!TextUtils.isEmpty(insurerLogo)) {
                helper.setVisible(R.id.view_mask, true);
                helper.setVisible(R.id.iv_logo, true);
                Glide.with(getContext())
                        .load(insurerLogo)
                        .into((ImageView) helper.getView(R.id.iv_logo));
            } else {
                helper.setVisible(R.id.view_mask, false);
                helper.setVisible(R.id.iv_logo, false);
            }

            Glide.with(getContext())
                    .load(item.getTemplateContent().getImageUrl())
                    .into((ImageView) helper.getView(R.id.product_icon_iv));
            helper.setText(R.id.product_name_tv, item.getTemplateContent().getProductName());
            helper.setText(R.id.insurance_price, item.getTemplateContent().getPrice());
            // Sets the arrow's hidden default before the binders below, which receive this same
            // arrow view.
            helper.setVisible(R.id.iv_arrow, false);
            // No tags are added when the description is null; for example "Accident|Medical"
            // yields two tags, "Accident" and "Medical".
            if (item.getTemplateContent().getDescription() != null) {
                String[] descriptionList = item.getTemplateContent().getDescription().split("\\|");
                addDescriptionTags(descriptionList, (LinearLayout) helper.getView(R.id.detailContainer));
            }
        } else {
            helper.setText(R.id.product_name_tv, "");
            helper.setText(R.id.insurance_price, "");
            helper.setVisible(R.id.view_mask, false);
            helper.setVisible(R.id.iv_logo, false);
            // Clearing the Glide target drops any image still loading or shown from an earlier
            // binding of this view.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.product_icon_iv));
        }
        helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
        if (UserInfoManager.getInstance().isRealNameCertified() &&
                UserInfoManager.getInstance().isComVisibleSetting()) {
            helper.setVisible(R.id.ll_commission, true);
            ProductListDataBean.PageInfoBean.ItemBean.TemplateContentBean contentBean = item.getTemplateContent();
            ProductRateBinder.bindRate(contentBean, (TextView) helper.getView(R.id.tag_tui_tv), (ImageView) helper.getView(R.id.iv_arrow));
            ProductRateBinder.bindHighestActivityRate(contentBean, (TextView) helper.getView(R.id.tag_jiang_tv), (ImageView) helper.getView(R.id.iv_arrow));
            // The product name is passed as null when template content is null.
            ProductRateBinder.bindCommission(item.getFeeRateCompanyAgency(), (LinearLayoutCompat) helper.getView(R.id.ll_commission), (ImageView) helper.getView(R.id.iv_arrow),
                    item.getProductId(), contentBean == null ? null : contentBean.getProductName());
        } else {
            // The block is made non-clickable as well as hidden when commission details are not
            // shown.
            helper.getView(R.id.ll_commission).setClickable(false);
            helper.setVisible(R.id.ll_commission,false);
        }
    }

    /**
     * Clears the container before adding, so it holds exactly one TextView per array entry, in
     * order; an empty array leaves it empty.
     */
    private void addDescriptionTags(String[] descriptionList, LinearLayout containerLayout) {
        containerLayout.removeAllViews();
        for (int i = 0; i < descriptionList.length; i++) {
            String tagText = descriptionList[i];
            TextView textView = new TextView(getContext());
            textView.setText(tagText);
            textView.setTextSize(12f);
            // Each tag is 12sp text in a fixed grey, since setTextSize with a single argument uses
            // scaled pixels.
            textView.setTextColor(Color.parseColor("#686868"));
            containerLayout.addView(textView);
        }
    }
}
