/*
 * Fills product-list rows with rate tags and the commission icon, and opens a product's detail
 * page. The two rate binders parse string rates, keep the view hidden unless the rate is above
 * 0.001, round to three decimals, drop trailing zeros, and draw a two-part tag through setTagText.
 * bindCommission makes the row clickable to post a ShowFeeDialogeEvent. openProductDetail sets
 * WebViewActivity.shareRequest and then starts that activity.
 */
package com.dormetix.baobao.homepager.navigation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.homepager.model.entity.ProductListDataBean;
import com.dormetix.baobao.homepager.model.entity.ShowFeeDialogeEvent;
import com.dormetix.baobao.homepager.widget.tag.TagBackground;
import com.dormetix.baobao.homepager.widget.tag.TagDrawable;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.UrlBuilder;

import java.text.DecimalFormat;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ProductRateBinder {

    /**
     * The view is hidden first, so every early return leaves it hidden. Rates that are not numeric
     * throw NumberFormatException.
     */
    public static void bindRate(ProductListDataBean.PageInfoBean.ItemBean.TemplateContentBean templateContent, TextView rateTextView, ImageView moreTuiImg) {
        rateTextView.setVisibility(View.GONE);
        if (templateContent == null) {
            return;
        }
        String rate = templateContent.getRate();
        String maxAgencyRate = templateContent.getMaxAgencyRate();
        String isMultiFactor = templateContent.getIsMultiFactor();//收益浮动之间是否有波动 1是  其他不是
        if (TextUtils.isEmpty(rate)) {
            return;
        }
        // Rates at or below 0.001, such as "0.0005", count as zero and hide the tag.
        if (Float.parseFloat(rate) > 0.001f) {
            // A multi-factor product shows the max agency rate; otherwise it is shown when it is
            // within 0.001 above the rate, or below it.
            if (!TextUtils.isEmpty(maxAgencyRate) && ("1".equals(isMultiFactor) || Float.parseFloat(maxAgencyRate) - Float.parseFloat(rate) < 0.001f)) {
                // For example, a non-multi-factor product with rate "5" and max "4.2" gives a
                // difference of -0.8, below 0.001, so 4.2 is shown. With max "6" the difference is
                // 1, so 5 stays.
                rate = maxAgencyRate;
            }
            rateTextView.setVisibility(View.VISIBLE);
            // The pattern keeps at most three decimals and drops trailing zeros, so "4.200" prints
            // as 4.2.
            DecimalFormat df = new DecimalFormat("########.###");
            if (!TextUtils.isEmpty(isMultiFactor) && isMultiFactor.equals("1")) {
                // Multi-factor products get a 最高 prefix. The Locale.US formatting keeps a dot
                // decimal separator, so Float.parseFloat can read the text back in any default
                // locale.
                setTagText(rateTextView, "推", String.format("最高%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.3f", Float.parseFloat(rate))))), R.drawable.mhome_tui_redtag_bg);
            } else {
                rate = String.format(Locale.US, "%.3f", Float.parseFloat(rate));
                Log.d("kali", rate + "dec" + df.format(Float.parseFloat(rate)));
                setTagText(rateTextView, "推", String.format("%s%%", df.format(Float.parseFloat(rate))), R.drawable.mhome_tui_redtag_bg);
            }
        } else {
            // The text is cleared to a single space as well as hidden.
            rateTextView.setVisibility(View.GONE);
            rateTextView.setText(" ");
        }
    }

    /**
     * Follows bindRate's flow, but with no max-rate substitution. Both branches round the same way
     * and differ only in the 最高 prefix and the blue tag background.
     */
    public static void bindHighestActivityRate(ProductListDataBean.PageInfoBean.ItemBean.TemplateContentBean templateContent, TextView activityRateTextView, ImageView moreJiangIconImg) {
        activityRateTextView.setVisibility(View.GONE);
        if (templateContent == null) {
            return;
        }
        String activityRate = templateContent.getHighestActivityRate();
        String isMultiFactor = templateContent.getIsMultiFactor();//收益浮动之间是否有波动 1是  其他不是
        if (TextUtils.isEmpty(activityRate)) {
            return;
        }
        if (Float.parseFloat(activityRate) > 0.001f) {
            activityRateTextView.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("########.###");
            if (!TextUtils.isEmpty(isMultiFactor) && isMultiFactor.equals("1")) {
                setTagText(activityRateTextView, "奖", String.format("最高%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.3f", Float.parseFloat(activityRate))))), R.drawable.mhome_jiang_bluetag_bg);
            } else {
                setTagText(activityRateTextView, "奖", String.format("%s%%", df.format(Float.parseFloat(String.format(Locale.US, "%.3f", Float.parseFloat(activityRate))))), R.drawable.mhome_jiang_bluetag_bg);
            }
        } else {
            activityRateTextView.setVisibility(View.GONE);
            activityRateTextView.setText(" ");
        }
    }

    /**
     * Returns without change when either text part is empty. Sizes are AutoSize mm values
     * converted to pixels. clearBackground runs after the left text is appended with the given
     * background and before the right text is appended.
     */
    public static void setTagText(TextView textView, String leftText, String rightText, int tagColor) {
        if (textView == null || TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
            return;
        }
        TagDrawable tagDrawable = new TagDrawable();
        tagDrawable.setBackground(
                new TagBackground(textView.getContext(), AutoSizeUtils.mm2px(textView.getContext(), 18), AutoSizeUtils.mm2px(textView.getContext(), 18))
                        .setSpacing(AutoSizeUtils.mm2px(textView.getContext(), 1))
                        .setTextColor(textView.getContext().getResources().getColor(R.color.public_white_color))
                        .setTextSize((float) AutoSizeUtils.mm2px(textView.getContext(), 11))
                        .setBackgroundResource(tagColor)

        )
                .append(leftText).clearBackground()
                .append(rightText);

        textView.setText(tagDrawable.build());
    }

    public static void bindCommission(ProductListDataBean.PageInfoBean.ItemBean.FeeRateCompanyAgencyBean feeRateCompanyAgency, LinearLayoutCompat linearLayout, ImageView imageView, String agencyId, String productId) {
        // Starts non-clickable, so a row with a null fee bean stays inert with the icon hidden.
        linearLayout.setClickable(false);
        if (feeRateCompanyAgency == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        float highestGroupRate = 0.0F;
        String highestGroupRateStr = feeRateCompanyAgency.getHighestGroupRate();
        if (!TextUtils.isEmpty(highestGroupRateStr)) {
            // An empty group rate stays 0, so it never meets the leader condition.
            highestGroupRate = Float.parseFloat(highestGroupRateStr);
        }
        // For example, a leader whose group rate is "0" and who has no commission gets no icon and
        // no click.
        if (feeRateCompanyAgency.isHasCommission() || (feeRateCompanyAgency.isIsLeader() && highestGroupRate > 0.001f)) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is built at click time from the agencyId and productId
                    // captured from this call.
                    EventBus.getInstance().post(new ShowFeeDialogeEvent(
                            UrlBuilder.productDetailUrl(agencyId, productId)
                    ));
                }
            });
            imageView.setVisibility(View.VISIBLE);
            linearLayout.setClickable(true);
        } else {
            imageView.setVisibility(View.GONE);
            linearLayout.setClickable(false);
        }
    }

    /**
     * getTemplateContent must be non-null, because the share request reads it whenever the method
     * runs.
     */
    public static void openProductDetail(ProductListDataBean.PageInfoBean.ItemBean itemBean, Activity activity, String companyType) {
        String applyLinkContent = UrlBuilder.applyLinkUrl(itemBean.getProductId());
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (!TextUtils.isEmpty(applyLinkContent)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, applyLinkContent);
        }
        if (!TextUtils.isEmpty(itemBean.getProductId())) {
            // The title is added only when the product id is non-empty.
            intent.putExtra(Intent.EXTRA_TITLE, itemBean.getTemplateContent().getProductName());
        }

        // The static share request, which carries the agency id, product data and token, is
        // assigned before the activity starts.
        WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(
                UserInfoManager.getInstance().getUserInfo().getAgencyId(),
                itemBean.getProductId(),
                applyLinkContent,
                itemBean.getTemplateContent().getImageUrl(),
                itemBean.getTemplateContent().getProductName(),
                String.format("为您推荐%s，详情请点击", itemBean.getTemplateContent().getProductName()),
                UserInfoManager.getInstance().getToken());
        activity.startActivity(intent);
    }
}
