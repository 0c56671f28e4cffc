/*
 * Fills one search-result row from a HomeData.Product: name, price, description lines, tag chips,
 * insurer name and logo, an optional guide icon, and a commission row of rate, subsidy and
 * activity tags. The commission row is built only for a user who is real-name certified and has
 * commission display turned on. Each of its three tag methods parses a percent string, hides its
 * view at or below 0.001, and otherwise renders a two-part tag through applyTag; bindCommission
 * then decides whether the arrow shows and whether the row posts a fee-dialog event. Bind resets
 * the views it touches because holders are reused, and row taps go to the ItemClickListener the
 * adapter sets.
 */
package com.dormetix.baobao.search.ui.widget;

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
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.homepager.model.entity.ShowSearchFeeDialogeEvent;
import com.dormetix.baobao.homepager.widget.tag.TagBackground;
import com.dormetix.baobao.homepager.widget.tag.TagDrawable;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.NavigationUtils;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.DensityUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BBSearchHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.product_name_tv)
    TextView productName;
    @BindView(R.id.detailContainer)
    LinearLayout detailContainer;
    @BindView(R.id.register_tv)
    TextView authTv;
    @BindView(R.id.price_tv)
    TextView priceTV;
    @BindView(R.id.tagContainer)
    TagFlowLayout productTagContainer;
    @BindView(R.id.tag_tui_tv)
    TextView tuiTV;
    @BindView(R.id.tag_jiang_tv)
    TextView jiangTV;
    @BindView(R.id.tag_bu_tv)
    TextView subsidyTV;
    @BindView(R.id.ll_commission)
    LinearLayoutCompat llCommission;
    @BindView(R.id.insurance_icon)
    ImageView insuranceIcon;
    @BindView(R.id.insurance_company_name)
    TextView insuranceName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_img)
    ImageView iconIV;

    private ItemClickListener itemListener;

    public BBSearchHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the @BindView fields through the generated binding class, so it must run before
        // any field is used.
        ButterKnife.bind(this, itemView);
        setup();
    }

    private void setup() {
    }

    String[] labels = new String[]{
            "智能核保",
            "人工核保",
            "健康告知",
    };
    public void bind(HomeData.Product product) {
        // Hidden first and shown again below only for a guide link, so a recycled row never keeps
        // an earlier product's icon.
        iconIV.setVisibility(View.GONE);
        // The register text shows only to a user who is not yet real-name certified; the adapter
        // forwards its taps as onAuthClick.
        if (UserInfoManager.getInstance().isRealNameCertified()) {
            authTv.setVisibility(View.GONE);
        } else {
            authTv.setVisibility(View.VISIBLE);
        }
        productName.setText(product.getTemplateContent().getProductName());
        priceTV.setText(product.getTemplateContent().getPrice());

        // Both session flags must be set to show rates. The tag methods run before bindCommission
        // because bindRateTag hides ivArrow and only bindCommission may show it again.
        if (UserInfoManager.getInstance().isRealNameCertified() && UserInfoManager.getInstance().isComVisibleSetting()){
            llCommission.setVisibility(View.VISIBLE);
            HomeData.Product.TemplateContent content = product.getTemplateContent();
            bindRateTag(content, tuiTV, ivArrow);
            bindSubsidyTag(content, subsidyTV, ivArrow);
            bindActivityTag(content, jiangTV, ivArrow);
            bindCommission(product.getFeeRateCompanyAgency(), llCommission, ivArrow, product.getProductId(), product.getTemplateContent().getProductName());
        }else {
            // INVISIBLE keeps the row's layout space, and clearing clickable stops a listener from
            // an earlier bind from firing.
            llCommission.setClickable(false);
            llCommission.setVisibility(View.INVISIBLE);
        }

        // The description is split on '|', and each piece becomes its own line. For example, "a|b"
        // gives two lines. When the description is null, detailContainer is cleared so no lines
        // from a recycled product stay.
        if (product.getTemplateContent().getDescription() != null) {
            String details = product.getTemplateContent().getDescription();
            // split takes a regex, so the pipe is escaped; an unescaped | would match the empty
            // string and split between every character. Trailing empty pieces are dropped, so
            // "a|b|" gives two lines.
            String[] detailArr = details.split("\\|");

            showDetails(detailArr);

        } else {
            detailContainer.removeAllViews();
        }

        // Cleared before the null check, so a product with no tags shows no chips.
        productTagContainer.removeAllViews();
        if (product.getShowTagSet() != null) {
            // Example: "A,B" gives two chips, while a value with no comma, such as "A", becomes a
            // single chip.
            if (product.getShowTagSet().contains(",")) {
                String[] tags = product.getShowTagSet().split(",");
                showTags(tags);
            } else {
                showTags(new String[]{product.getShowTagSet()});

            }
        }

        // Only the exact text "YES" shows the icon; TextUtils.equals is case-sensitive, so "yes"
        // hides it.
        if (!TextUtils.isEmpty(product.getTemplateContent().getHasGuideUrl()) && TextUtils.equals("YES", product.getTemplateContent().getHasGuideUrl())) {
            iconIV.setVisibility(View.VISIBLE);
            iconIV.setOnClickListener(v-> openGuideUrl(product,v));
        } else {
            iconIV.setVisibility(View.GONE);
        }

        insuranceName.setText(product.getInsurerName());
        // The tap reaches the adapter through itemListener, which onItemClick checks for null.
        itemView.setOnClickListener(view -> onItemClick(view));

        // Glide.with(itemView) ties the load to the view, and loading into insuranceIcon replaces
        // any load still pending from the previous product.
        Glide.with(itemView)
                .load(product.getTemplateContent().getInsurerLogo())
                .into(insuranceIcon);
    }

    private void openGuideUrl(HomeData.Product product, View view) {
        // The URL is built from the product id alone, and a single space is passed as the second
        // argument to openWebPage.
        String url = UrlBuilder.guideUrl(product.getProductId());
        Logger.logInfo("kali", "url" + url);

        NavigationUtils.openWebPage(url, " ",
                itemView.getContext());
    }

    private void onItemClick(View v) {

        if (itemListener != null) {
            itemListener.onProductClick();
        }

    }

    /**
     * Hides ivArrow before anything else, even for null content, so the arrow starts hidden on
     * every certified bind. A non-empty rate must be numeric text for parseFloat. Example: rate
     * "15", max "20", not multi-factor: 20 - 15 is not below 0.001, so 15 stays and "15%" shows;
     * with isMultiFactor "1" the max 20 shows with the prefix. With rate "18" and max "15" the
     * difference is -3, so 15 is shown.
     */
    public void bindRateTag(HomeData.Product.TemplateContent content, TextView tuiTV, ImageView ivArrow) {
        ivArrow.setVisibility(View.GONE);
        if (content == null) {
            return;
        }
        // Hidden by default, so an empty rate leaves the tag hidden.
        tuiTV.setVisibility(View.GONE);
        String commissionRate = content.getRate();
        String maxAgencyRate = content.getMaxAgencyRate();
        String isMultiFactor = content.getIsMultiFactor();
        if (!TextUtils.isEmpty(commissionRate)) {
            // Rates at or below 0.001 count as zero and hide the tag.
            if (Float.parseFloat(commissionRate) > 0.001f) {
                // Show the agency maximum for a multi-factor product, or when it is not above the base rate
                if (!TextUtils.isEmpty(maxAgencyRate) && ("1".equals(isMultiFactor) || (Float.parseFloat(maxAgencyRate) - Float.parseFloat(commissionRate)) < 0.001f)){
                    commissionRate = maxAgencyRate;
                }
                tuiTV.setVisibility(View.VISIBLE);
                // The value is first rounded to two decimals with %.2f, then trailing zeros are
                // dropped. For example, 12.5 gives "12.50", which is shown as "12.5%". Note that
                // %.2f uses Locale.US, so the decimal separator is always a dot and
                // parseFloat can read it back.
                DecimalFormat df = new DecimalFormat("########.##");
                if (!TextUtils.isEmpty(isMultiFactor) && isMultiFactor.equals("1")) {
                    applyTag(tuiTV, "推", String.format("最高%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(commissionRate))))), R.drawable.mhome_tui_redtag_bg, 20);
                } else {
                    applyTag(tuiTV, "推", String.format("%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(commissionRate))))), R.drawable.mhome_tui_redtag_bg, 20);
                }
            } else {
                ivArrow.setVisibility(View.GONE);
                tuiTV.setVisibility(View.GONE);
                tuiTV.setText(" ");
            }

        }
    }

    /**
     * Same flow as bindRateTag for the highest activity rate, with no agency-maximum swap, and
     * ivArrow is not used. Unlike bindRateTag, null content returns before the view is hidden.
     * Example: "3.456" rounds to 3.46 and shows "3.46%", with the prefix when isMultiFactor is
     * "1".
     */
    public void bindActivityTag(HomeData.Product.TemplateContent content, TextView jiangTV, ImageView ivArrow) {
        if (content == null) {
            return;
        }
        jiangTV.setVisibility(View.GONE);
        String activityDesc  = content.getHighestActivityRate();
        String isMultiFactor = content.getIsMultiFactor();
        if (!TextUtils.isEmpty(activityDesc)) {
            if (Float.parseFloat(activityDesc) > 0.001f) {
                jiangTV.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("########.##");
                if (!TextUtils.isEmpty(isMultiFactor) && isMultiFactor.equals("1")) {
                    applyTag(jiangTV, "奖", String.format("最高%s%%",  df.format(Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(activityDesc))))),R.drawable.mhome_jiang_bluetag_bg, 20);
                } else {
                    applyTag(jiangTV, "奖", String.format("%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.2f",  Float.parseFloat(activityDesc))))),R.drawable.mhome_jiang_bluetag_bg, 20);
                }
            } else {
                jiangTV.setVisibility(View.GONE);
                jiangTV.setText(" ");
            }

        }
    }

    /**
     * Shows the subsidy rate with no multi-factor prefix, and ivArrow is not used. It passes 40 as
     * leftpadding where the other tags pass 20, and its key has two characters rather than one.
     * Example: "0.0005" is not above 0.001, so the tag is hidden and its text set to a space.
     */
    public void bindSubsidyTag(HomeData.Product.TemplateContent content, TextView buTV, ImageView ivArrow) {
        if (content == null) {
            return;
        }
        buTV.setVisibility(View.GONE);
        String commissionSubsidy = content.getSubsidyRate();

        if (!TextUtils.isEmpty(commissionSubsidy)) {
            if (Float.parseFloat(commissionSubsidy) > 0.001f) {
                buTV.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("########.##");
                applyTag(buTV, "补贴", String.format("%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(commissionSubsidy))))),R.drawable.mstore_subsidy_greentag_bg, 40);
            } else {
                buTV.setVisibility(View.GONE);
                buTV.setText(" ");
            }
        }
    }

    // Renders the key as a tag on the given background, followed by the plain value text
    public void applyTag(TextView tv, String key, String formulator, int bgdrawable, int leftpadding) {
        // Returns without touching tv when the view is null or either text is empty, so the view
        // keeps whatever text it had.
        if (tv == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(formulator))
            return;
        TagDrawable commissionDrawable = new TagDrawable();
        // dp and sp sizes are converted to pixels with DensityUtils; the third TagBackground
        // argument is fixed at 20dp, and the key text is white at 12sp.
        commissionDrawable.setBackground(new TagBackground(tv.getContext(), DensityUtils.dp2px(tv.getContext(), leftpadding), DensityUtils.dp2px(tv.getContext(), 20)).setSpacing(DensityUtils.dp2px(tv.getContext(), 1)).setTextColor(tv.getContext().getResources().getColor(R.color.public_white_color)).setTextSize((float) DensityUtils.sp2px(tv.getContext(), 12)).setBackgroundResource(bgdrawable))
                .append(key).clearBackground().append(formulator);
        tv.setText(commissionDrawable.build());
    }

    /**
     * Starts non-clickable and returns at once for a null agency object, which, when called from
     * bind, leaves the arrow hidden by bindRateTag. Otherwise the row responds when the product
     * has commission, or when the user is a leader and the highest group rate is above 0.001.
     * Example: hasCommission false, leader true, rate "0.5" shows the arrow and a tap; with rate
     * "" the rate stays 0 and the row stays inert.
     */
    public void bindCommission(HomeData.Product.RateCompanyAgency rateCompanyAgency, LinearLayoutCompat llCommission
            , ImageView ivArrow, String productId, String productName) {

        llCommission.setClickable(false);
        if (rateCompanyAgency == null) return;

        String highestGroupRateStr = rateCompanyAgency.getHighestGroupRate();
        float highestGroupRate = 0f;
        if (!TextUtils.isEmpty(highestGroupRateStr)) {
            highestGroupRate = Float.parseFloat(highestGroupRateStr);
        }

        if (!rateCompanyAgency.getHasCommission() && !(rateCompanyAgency.getIsLeader() && (highestGroupRate > 0.001f))) {
            ivArrow.setVisibility(View.GONE);
            llCommission.setClickable(false);

        } else {
            llCommission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts an event carrying the product detail URL, built from id and name, on
                    // the EventBus instead of opening anything directly.
                    EventBus.getInstance().post(new ShowSearchFeeDialogeEvent(UrlBuilder.productDetailUrl(productId, productName)));
                }
            });

            ivArrow.setVisibility(View.VISIBLE);
            // setOnClickListener already makes the view clickable; this line restates it after the
            // reset at the top of the method.
            llCommission.setClickable(true);
        }
    }

    /**
     * Set by the adapter on each bind, replacing the previous listener; with null, row taps do
     * nothing.
     */
    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemClickListener {
        void onProductClick();
    }

    private void showDetails(String[] detailArr) {
        // Cleared first because holders are reused; otherwise lines from the previous product
        // would remain.
        detailContainer.removeAllViews();
        for (int i = 0; i < detailArr.length; i++) {
            String detail = detailArr[i];
            TextView detailText = new TextView(itemView.getContext());
            detailText.setText(detail);
            // setTextSize with one argument uses sp, so the lines are 12sp.
            detailText.setTextSize(12);
            detailText.setTextColor(itemView.getContext().getResources().getColor(R.color.product_detail_color));
            detailContainer.addView(detailText);
        }
    }

    private void showTags(String[] tagData) {
        if (tagData == null) {
            return;
        }
        // Arrays.asList wraps the array in a fixed-size list backed by it, and a new adapter is
        // set on every call, which redraws the chips.
        List<String> tags = Arrays.asList(tagData);
        productTagContainer.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the container as parent for its layout params but not attached;
                // the returned view is handed to TagFlowLayout through the adapter.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mstore_flow_store_tag_tv, productTagContainer, false);
                tv.setText(s);
                return tv;
            }
        });
    }
}
