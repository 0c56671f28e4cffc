/*
 * Binds product rows for a BaseQuickAdapter list with load-more support. For each item, convert
 * fills the name, logo, banner image, a description line and the price from the item's template
 * content. It then shows the commission and rate tags only for users whose real name is certified
 * and whose commission visibility setting is on. The highlightEnabled flag, set through
 * setHighlightEnabled before binding, decides where the description comes from. Both branches of
 * each check write the same views, so a recycled row does not keep values from the product it
 * showed before.
 */
package com.dormetix.baobao.homepager.widget.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class ListHorizontalItemAdapter extends BaseQuickAdapter<ProductListDataBean.PageInfoBean.ItemBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * False by default, so the description comes from the tag set until setHighlightEnabled(true)
     * is called.
     */
    private boolean highlightEnabled = false;

    public ListHorizontalItemAdapter(int rLayoutResId, List<ProductListDataBean.PageInfoBean.ItemBean> dataList) {
        super(rLayoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListDataBean.PageInfoBean.ItemBean item) {
        // A null item leaves the row exactly as it was last bound.
        if (item != null) {
            // Without template content the name, logo and images are cleared so a recycled view
            // does not show another product.
            if (item.getTemplateContent() != null) {
                String insurerLogo = item.getTemplateContent().getInsurerLogo();
                String productName = item.getTemplateContent().getProductName();
                String imageUrl = item.getTemplateContent().getImageUrl();
                helper.setText(R.id.tv_name, productName);
                // The mask and the logo are shown or hidden together, and an empty or null logo
                // URL hides both.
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
                        .load(imageUrl)
                        .into((ImageView) helper.getView(R.id.iv_rec_banner));
            } else {
                helper.setText(R.id.tv_name, "");
                helper.setVisible(R.id.view_mask, false);
                helper.setVisible(R.id.iv_logo, false);
                Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_rec_banner));
            }

            // With highlights on, a product whose private flag is "1" shows its template
            // description, and any other product shows its tag set.
            if (getHighlightEnabled()) {
                // Any private value other than exactly "1", including null or empty, counts as a
                // public product.
                boolean isPrivateProduct = !TextUtils.isEmpty(item.getPrivate()) && item.getPrivate().equals("1");
                if (!isPrivateProduct) {
                    //公有产品
                    if (item.getShowTagSet() != null) {
                        helper.setText(R.id.tv_desc, String.format("亮点: %s", item.getShowTagSet()));
                    } else {
                        helper.setText(R.id.tv_desc, " ");
                    }
                } else {
                    //私有库产品
                    if (item.getTemplateContent() != null && !TextUtils.isEmpty(item.getTemplateContent().getDescription())) {
                        // The pipe is escaped because replaceAll takes a regex; for example
                        // "A|B|C" becomes "A,B,C".
                        String des = item.getTemplateContent().getDescription().replaceAll("\\|", ",");
                        helper.setText(R.id.tv_desc, String.format("%s", des));
                    } else {
                        helper.setText(R.id.tv_desc, " ");
                    }
                }
            } else {
                //隐藏私有产品模板的description
                if (item.getShowTagSet() != null) {
                    helper.setText(R.id.tv_desc, String.format("亮点: %s", item.getShowTagSet()));
                } else {
                    helper.setText(R.id.tv_desc, " ");
                }
            }
            if (item.getTemplateContent() != null) {
                helper.setText(R.id.insurance_price, item.getTemplateContent().getPrice());
            } else {
                helper.setText(R.id.insurance_price, "");
            }
            // Sets the arrow's hidden default before the rate binders below, which are handed this
            // same arrow view.
            helper.setVisible(R.id.iv_arrow, false);
            helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
            // Both rate tags start out non-clickable here, before the commission branch decides
            // whether to bind them.
            helper.getView(R.id.tag_tui_tv).setClickable(false);
            helper.getView(R.id.tag_jiang_tv).setClickable(false);
            // Both checks read the shared UserInfoManager singleton at bind time, so a change in
            // either one takes effect only when rows are rebound.
            if (UserInfoManager.getInstance().isRealNameCertified() &&
                    UserInfoManager.getInstance().isComVisibleSetting()) {
                helper.setVisible(R.id.ll_commission, true);
                ProductListDataBean.PageInfoBean.ItemBean.TemplateContentBean contentBean = item.getTemplateContent();
                // bindRate and bindHighestActivityRate receive the template content directly, even
                // when it is null.
                ProductRateBinder.bindRate(contentBean, (TextView) helper.getView(R.id.tag_tui_tv), (ImageView) helper.getView(R.id.iv_arrow));
                ProductRateBinder.bindHighestActivityRate(contentBean, (TextView) helper.getView(R.id.tag_jiang_tv), (ImageView) helper.getView(R.id.iv_arrow));
                // Reads the product name from template content, or an empty name when it is absent.
                ProductRateBinder.bindCommission(item.getFeeRateCompanyAgency(), (LinearLayoutCompat) helper.getView(R.id.ll_commission), (ImageView) helper.getView(R.id.iv_arrow),
                        item.getProductId(), contentBean != null ? contentBean.getProductName() : "");
            } else {
                // When the block is hidden, it is also made non-clickable, matching the tags
                // above.
                helper.setVisible(R.id.ll_commission, false);
                helper.getView(R.id.ll_commission).setClickable(false);
            }
        }
    }

    public boolean getHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
