/*
 * Binds one product row in the store list: name, insurer, price, logo, description lines, tag
 * chips, an optional guide icon and a commission area. Because holders are recycled, bind first
 * hides or clears the views it fills only under some conditions. The commission area appears only
 * for a real-name certified user with commission visibility on. In that case showRate,
 * showHighestActivityRate and showSubsidy draw rate labels through showTag, and bindCommission
 * decides whether tapping the area posts a fee dialog event. Row taps go to the listener set by
 * the adapter, and guide icon taps open WebViewActivity.
 */
package com.dormetix.baobao.store.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.homepager.model.entity.ShowFeeDialogeEvent;
import com.dormetix.baobao.homepager.widget.tag.TagBackground;
import com.dormetix.baobao.homepager.widget.tag.TagDrawable;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.DisplayUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BBProductHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.mhome_item_recommed_product_iv)
    ImageView insuranceIcon;
    @BindView(R.id.mhome_item_recommed_product_ll)
    LinearLayoutCompat llCommission;
    @BindView(R.id.company_name_tv)
    TextView insuranceName;
    @BindView(R.id.mhome_item_recommed_product_icon_iv)
    ImageView iconIV;
    @BindView(R.id.mhome_item_recommed_detail_container)
    LinearLayout detailContainer;
    @BindView(R.id.mhome_item_recommed_product_tv)
    TextView productNameTV;
    @BindView(R.id.mhome_item_recommed_product_price_tv)
    TextView priceTV;
    @BindView(R.id.mhome_item_recommed_tui_tv)
    TextView tuiTV;
    @BindView(R.id.mhome_item_recommed_jiang_tv)
    TextView jiangTV;
    @BindView(R.id.mhome_item_recommed_product_subsidy_tv)
    TextView subsidyTV;
    @BindView(R.id.mhome_item_recommed_arrow_iv2)
    ImageView ivArrow;
    @BindView(R.id.product_tag_container)
    TagFlowLayout productTagContainer;

    String[] tags = new String[]{"智能核保", "人工核保", "健康告知", "热销"};

    private ProductHolderClickListener listener;

    public BBProductHolder(@NonNull View itemView) {
        super(itemView);
        // ButterKnife fills the @BindView fields from itemView here, so they are null until the
        // constructor finishes.
        ButterKnife.bind(this,itemView);
    }

    public void bind(HomeData.Product product){
        // Starts hidden and is shown again further down only when the product has a guide URL.
        iconIV.setVisibility(View.GONE);
        // addDetailLines only appends, so without this clear a recycled holder would keep the
        // previous product's lines.
        detailContainer.removeAllViews();
        productNameTV.setText(product.getTemplateContent().getProductName());

        if (product.getTemplateContent().getDescription() != null){
            // The pipe is escaped because split takes a regex, in which a bare pipe means
            // alternation. For example, "a|b|c" gives three lines.
            addDetailLines(product.getTemplateContent().getDescription().split("\\|"));
            Logger.logInfo(product.getTemplateContent().getProductName(),product.getTemplateContent().getDescription());
        }

        // Cleared even when the product has no tags, so a recycled row shows none of the previous
        // product's chips.
        productTagContainer.removeAllViews();

        if (product.getShowTagSet() != null){
            // Comma-separated tags become one chip each. For example, "A,B" gives two chips, and a
            // value without commas gives one.
            if (product.getShowTagSet().contains(",")){
                showTags(product.getShowTagSet().split(","));
            }else {
                showTags(new String[]{product.getShowTagSet()});
            }
        }

        // Hidden here so that showRate alone decides when it appears; on the non-certified path it
        // stays hidden.
        tuiTV.setVisibility(View.GONE);
        // Both flags are read from the shared UserInfoManager instance on each bind, so a change
        // takes effect only once rows are rebound.
        if (UserInfoManager.getInstance().isRealNameCertified() && UserInfoManager.getInstance().isComVisibleSetting()){
            llCommission.setVisibility(View.VISIBLE);

            HomeData.Product.TemplateContent templateContent = product.getTemplateContent();
            showRate(templateContent,tuiTV,ivArrow);
            showHighestActivityRate(templateContent,jiangTV,ivArrow);
            showSubsidy(templateContent,subsidyTV,ivArrow);
            bindCommission(product.getFeeRateCompanyAgency(),llCommission,ivArrow,product.getProductId(),product.getTemplateContent().getProductName());
        }else {
            llCommission.setClickable(false);
            // INVISIBLE hides the area but keeps its layout space. Clickable is cleared because a
            // recycled row may have made the area clickable.
            llCommission.setVisibility(View.INVISIBLE);
        }

        priceTV.setText(product.getTemplateContent().getPrice());
        insuranceName.setText(product.getInsurerName());
        // Only the exact value "YES" shows the guide icon; any other value, or null, keeps it
        // hidden.
        if (!TextUtils.isEmpty(product.getTemplateContent().getHasGuideUrl()) && TextUtils.equals("YES",product.getTemplateContent().getHasGuideUrl())){
            iconIV.setVisibility(View.VISIBLE);
            Logger.logInfo("kali","title:"+product.getTemplateContent().getProductName());
            iconIV.setOnClickListener(view -> onIconClick(product,view));
        }else {
            iconIV.setVisibility(View.GONE);
        }

        // onItemClick reads listener at click time, so the listener the adapter sets just after
        // bind is the one used.
        itemView.setOnClickListener(v -> onItemClick(v));

        Glide.with(itemView).load(product.getTemplateContent().getInsurerLogo()).into(insuranceIcon);
    }

    /**
     * Opens this product's guide page. The title passed is a single space, which is not empty, so
     * it is still sent as the title extra.
     */
    private void onIconClick(HomeData.Product product,View v){
        String url = UrlBuilder.guideUrl(product.getProductId());
        Logger.logInfo("kali","url"+url);
        openWebView(url," ",itemView.getContext(),product.getProductId());
    }

    private void onItemClick(View v){
        if (listener != null){
            listener.onItemClick();
        }
    }

    /**
     * Each segment becomes its own 12sp TextView in the product detail color, appended in order.
     */
    private void addDetailLines(String[] details){
        if (details == null){
            return;
        }
        for (int i = 0;i<details.length;i++){
            String line = details[i];
            TextView textView = new TextView(itemView.getContext());
            textView.setText(line);
            textView.setTextSize(12);
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.product_detail_color));
            detailContainer.addView(textView);
        }
    }

    /**
     * Replaces the flow layout's adapter; each chip is inflated from flow_store_tag_tv with
     * productTagContainer as layout parent but not attached to it.
     */
    private void showTags(String[] tags){
        if (tags == null){
            return;
        }
        List<String> tagList = Arrays.asList(tags);
        productTagContainer.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_store_tag_tv, productTagContainer,false);
                view.setText(s);
                return view;
            }
        });
    }

    /**
     * Each extra is added only when its value is non-empty, so WebViewActivity can receive any
     * subset of them: the URL under EXTRA_ORIGINATING_URI, the title under EXTRA_TITLE and the
     * product id under EXTRA_TEXT.
     */
    private void openWebView(String url, String title, Context context,String productID) {
        Logger.logInfo("url:"+url,"title:"+title);
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (!TextUtils.isEmpty(productID)) {
            intent.putExtra(Intent.EXTRA_TEXT, productID);
        }
        context.startActivity(intent);
    }


    /**
     * Shows the recommendation rate label; a multi-factor product shows its maximum rate, and
     * otherwise the maximum replaces the single rate unless it exceeds it by 0.001 or more.
     */
    public void showRate(HomeData.Product.TemplateContent content, TextView tagV, ImageView ivArrow){
        // Hidden at the start of each call; within this class only bindCommission shows the arrow
        // again.
        ivArrow.setVisibility(View.GONE);
        if (content == null){
            return;
        }
        tagV.setVisibility(View.GONE);
        String rateSingleFactor = content.getRate();
        String rateMultiFactor = content.getMaxAgencyRate();
        String isMultiFactor = content.getIsMultiFactor();
        // Rates must be numeric strings, since Float.parseFloat throws NumberFormatException on
        // anything else. An empty rate leaves the label hidden.
        if (!TextUtils.isEmpty(rateSingleFactor)){
            if (Float.parseFloat(rateSingleFactor) > 0.001F){
                String rate = rateSingleFactor;
                // Example: with rate "5", maxAgencyRate "8" and isMultiFactor "0", 8 - 5 = 3 is
                // not below 0.001, so "5%" is shown. With isMultiFactor "1", 8 is used and shown
                // with the 最高 prefix.
                if (!TextUtils.isEmpty(rateMultiFactor) && ("1".equals(isMultiFactor) || Float.parseFloat(rateMultiFactor)-Float.parseFloat(rateSingleFactor) < 0.001F)){
                    rate = rateMultiFactor;
                }
                tagV.setVisibility(View.VISIBLE);
                // "%.2f" with Locale.US rounds to two places with a dot that parseFloat reads
                // back, and DecimalFormat then drops trailing zeros. So 12.5 becomes "12.50" and
                // then "12.5", 8 becomes "8", and "%%" adds a literal percent sign.
                DecimalFormat df=new DecimalFormat("########.##");
                if (!TextUtils.isEmpty(isMultiFactor) && isMultiFactor.equals("1")){
                    showTag(tagV,"推",String.format("最高%s%%",df.format(Float.parseFloat(String.format(Locale.US,"%.2f",Float.parseFloat(rate))))), R.drawable.mhome_tui_redtag_bg,20);
                }else {
                    showTag(tagV,"推",String.format("%s%%",df.format(Float.parseFloat(String.format(Locale.US,"%.2f",Float.parseFloat(rate))))), R.drawable.mhome_tui_redtag_bg,20);
                }
            }else {
                ivArrow.setVisibility(View.GONE);
                tagV.setVisibility(View.GONE);
                // The text is overwritten with a space so the hidden label no longer holds the
                // previous product's rate.
                tagV.setText(" ");
            }
        }
    }

    /**
     * Uses the same threshold and formatting as showRate, but for the highest activity rate, with
     * the 奖 prefix and the blue background. There is no fallback between two rates, and the arrow
     * parameter is not touched.
     */
    public void showHighestActivityRate(HomeData.Product.TemplateContent content, TextView tagV, ImageView ivArrow){
        if (content == null){
            return;
        }
        tagV.setVisibility(View.GONE);
        String activityRate = content.getHighestActivityRate();
        String isMultiFactor = content.getIsMultiFactor();
        if (!TextUtils.isEmpty(activityRate)){
            if (Float.parseFloat(activityRate) > 0.001F){
                float activityRateF = Float.parseFloat(activityRate);
                tagV.setVisibility(View.VISIBLE);
                DecimalFormat df=new DecimalFormat("########.##");
                if (!TextUtils.isEmpty(isMultiFactor) && isMultiFactor.equals("1")){
                    showTag(tagV,"奖",String.format("最高%s%%",df.format(Float.parseFloat(String.format(Locale.US,"%.2f",activityRateF)))),R.drawable.mhome_jiang_bluetag_bg,20);
                }else {
                    showTag(tagV,"奖",String.format("%s%%",df.format(Float.parseFloat(String.format(Locale.US,"%.2f",activityRateF)))),R.drawable.mhome_jiang_bluetag_bg,20);
                }
            }else {
                tagV.setVisibility(View.GONE);
                tagV.setText(" ");
            }
        }
    }

    /**
     * Works like showHighestActivityRate for the subsidy rate, but never adds the 最高 prefix and
     * passes a corner value of 40 instead of 20 to showTag.
     */
    public void showSubsidy(HomeData.Product.TemplateContent content, TextView tagV, ImageView ivArrow){
        if (content == null){
            return;
        }
        tagV.setVisibility(View.GONE);
        String subsidyRate = content.getSubsidyRate();
        if (!TextUtils.isEmpty(subsidyRate)){
            if (Float.parseFloat(subsidyRate) > 0.001F){
                float subsidyRateF = Float.parseFloat(subsidyRate);
                tagV.setVisibility(View.VISIBLE);
                DecimalFormat df=new DecimalFormat("########.##");
                showTag(tagV,"补贴",String.format("%s%%",df.format(Float.parseFloat(String.format(Locale.US,"%.2f",subsidyRateF)))), R.drawable.mstore_subsidy_greentag_bg,40);
            }else {
                tagV.setVisibility(View.GONE);
                tagV.setText(" ");
            }
        }
    }

    /**
     * Returns without changing the view when any input is null or empty. Otherwise it converts the
     * dp and sp sizes to pixels for the current display, sets white text, appends the prefix,
     * calls clearBackground, appends the text, and uses the built result as the TextView text.
     */
    public void showTag(TextView textView, String prefix, String text, int resId, int corner){
        if (textView == null || TextUtils.isEmpty(prefix) || TextUtils.isEmpty(text)){
            return;
        }
        TagDrawable tagDrawable = new TagDrawable();
        tagDrawable.setBackground(new TagBackground(textView.getContext(),DisplayUtils.dpToPx(textView.getContext(),corner),DisplayUtils.dpToPx(textView.getContext(),20))
                .setSpacing(DisplayUtils.dpToPx(textView.getContext(),1)).setTextColor(textView.getContext().getResources().getColor(R.color.public_white_color)).setTextSize((float) DisplayUtils.spToPx(textView.getContext(),12)).setBackgroundResource(resId))
                .append(prefix)
                .clearBackground()
                .append(text);
        textView.setText(tagDrawable.build());
    }

    /**
     * Starts non-clickable and returns early for a null agency, leaving the arrow hidden as
     * showRate set it.
     */
    public void bindCommission(HomeData.Product.RateCompanyAgency agency, LinearLayoutCompat commissionLL, ImageView ivArrow, String productId,String title){
        commissionLL.setClickable(false);
        if (agency == null){
            return;
        }
        String maxCommission = agency.getHighestGroupRate();
        // An empty highest group rate counts as 0, so a leader without commission then gets no
        // arrow.
        float rate = 0f ;
        if (!TextUtils.isEmpty(maxCommission)){
            rate = Float.parseFloat(maxCommission);
        }
        // The area opens when the agency has commission, or when it is a leader with a highest
        // group rate above 0.001. Example: hasCommission false, isLeader true and rate "0.5" give
        // a click listener and a visible arrow.
        if (!agency.getHasCommission() && (!agency.getIsLeader() || !(rate > 0.001F))){
            ivArrow.setVisibility(View.GONE);
            commissionLL.setClickable(false);
        }else {
            commissionLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only posts a ShowFeeDialogeEvent carrying the product detail URL
                    // built from the id and title; the EventBus receivers handle it from there.
                    EventBus.getInstance().post(new ShowFeeDialogeEvent(UrlBuilder.productDetailUrl(productId,title)));
                }
            });
            ivArrow.setVisibility(View.VISIBLE);
            commissionLL.setClickable(true);
        }
    }

    public static interface ProductHolderClickListener {
        public void onItemClick();
    }

    /**
     * Called by BBProductAdapter on each bind; while the listener is null, onItemClick does
     * nothing.
     */
    public void setListener(ProductHolderClickListener listener) {
        this.listener = listener;
    }

}
