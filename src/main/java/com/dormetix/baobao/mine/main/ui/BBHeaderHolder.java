/*
 * Fills the header row from a HlbUserInfo: the user name, a verify button, and either a wallet
 * panel with formatted amounts or a reduced layout with zero placeholders. Views are looked up
 * once in the constructor, and bindUserInfo only changes their visibility and text. Each branch
 * therefore resets what the other one shows or hides, or else a recycled row would keep stale
 * state. Clicks on the wallet area and the verify button become integer codes, which go to the
 * listener that BBMineAdapter sets through BBMinebaseHolder.
 */
package com.dormetix.baobao.mine.main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetix.baobao.R;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.limabase.utils.DensityUtils;

public class BBHeaderHolder extends BBMinebaseHolder implements View.OnClickListener {
    private TextView userNameTv;
    private TextView inCountTv;
    private TextView totalIncomeTv;
    private TextView cashTv;
    private TextView encountTv;
    private TextView orderCountTv;

    private TextView titleTotalTv;

    private TextView titleInCountTv;

    private TextView titleTotalCashTv;

    private TextView walletTitleTv;

    private TextView walletGoInTv;

    private TextView titleCashTv;

    private View totalIncomeContainer;

    private View inCountContainer;

    private View cashContainer;

    private View headerTopContainer;

    private View walletContainer;

    private ImageView bgWalletIv;

    private ImageView bgWalletIvMin;

    private ImageView verifyBtn;

    private LinearLayout encountContainer;

    public BBHeaderHolder(@NonNull View itemView) {
        super(itemView);
        // initViews must run before initListeners, because initListeners uses walletContainer,
        // which stays null until it is found here.
        initViews();
        initListeners();
    }

    private void initViews() {
        userNameTv = itemView.findViewById(R.id.user_name_tv);
        totalIncomeTv = itemView.findViewById(R.id.total_income_tv);
        inCountTv = itemView.findViewById(R.id.in_count_tv);
        titleTotalCashTv = itemView.findViewById(R.id.title_total_cash_tv);
        orderCountTv = itemView.findViewById(R.id.tv_bao_orders);
        titleTotalTv = itemView.findViewById(R.id.title_total_tv);

        bgWalletIv = itemView.findViewById(R.id.bg_wallet_iv);
        bgWalletIvMin = itemView.findViewById(R.id.bg_wallet_iv_min);
        verifyBtn = itemView.findViewById(R.id.btn_verfy);
        walletTitleTv = itemView.findViewById(R.id.tv_my_wallet_title);
        encountTv = itemView.findViewById(R.id.tv_encount);
        walletGoInTv = itemView.findViewById(R.id.tv_my_wallet_goin);
        encountContainer = itemView.findViewById(R.id.ll_encount);
        cashTv = itemView.findViewById(R.id.cash_tv);
        titleCashTv = itemView.findViewById(R.id.title_cash_tv);
        totalIncomeContainer = itemView.findViewById(R.id.total_income_container);
        inCountContainer = itemView.findViewById(R.id.in_count_container);
        titleInCountTv = itemView.findViewById(R.id.title_incount_tv);
        cashContainer = itemView.findViewById(R.id.cash_container);
        headerTopContainer = itemView.findViewById(R.id.header_top_container);
        walletContainer = itemView.findViewById(R.id.wallet_container);

        UserInfoManager infoManager = UserInfoManager.getInstance();
        infoManager.isDefaultPhone();
    }


    private void initListeners() {
        walletContainer.setOnClickListener(this);
        itemView.findViewById(R.id.btn_verfy).setOnClickListener(this);
    }

    public void bindUserInfo(HlbUserInfo info) {
        // A null info changes nothing, so the row keeps whatever a previously bound user left in
        // it.
        if (info != null) {
            userNameTv.setText(info.getAgentName());
            // The literal is on the left, so a null flag counts as not certified instead of
            // throwing.
            if ("CERTIFIED".equals(info.getRealNameCertificationFlag())){
                verifyBtn.setVisibility(View.GONE);
            }else {
                verifyBtn.setVisibility(View.VISIBLE);
                // Clearing the wallet on the passed object forces the no-wallet branch below for
                // any uncertified user. When BBMineAdapter is the caller, this is the adapter's
                // stored object, so later binds see the null too.
                info.setHlbWalletInfo(null);
            }
            if (info.getHlbWalletInfo()!=null) {
                bgWalletIvMin.setVisibility(View.GONE);
                bgWalletIv.setVisibility(View.VISIBLE);
                walletTitleTv.setVisibility(View.VISIBLE);
                walletGoInTv.setVisibility(View.VISIBLE);
                encountContainer.setVisibility(View.VISIBLE);
                orderCountTv.setVisibility(View.VISIBLE);
                titleTotalCashTv.setVisibility(View.VISIBLE);

                // The getters and the views do not line up by name: inCountTv shows the available
                // money, encountTv the frozen money, totalIncomeTv the total income, orderCountTv
                // the policy count and titleTotalCashTv the total premium.
                String freezeAmount = info.getHlbWalletInfo().getFreezeMoney();
                String availableAmount = info.getHlbWalletInfo().getTotalIncome();
                String currentMonthAmount = info.getHlbWalletInfo().getAvailableMoney();
                String totalCount = info.getHlbWalletInfo().getTotalPolicyNums();
                String totalPremium = info.getHlbWalletInfo().getTotalPremium();
                inCountTv.setText(formatAmount(currentMonthAmount, "0.00"));
                encountTv.setText(formatAmount(freezeAmount,"0.00"));
                totalIncomeTv.setText(formatAmount(availableAmount, "0.00"));
                orderCountTv.setText(formatOrderCount(totalCount, "0"));
                titleTotalCashTv.setText(formatPremium(totalPremium, "0"));
                titleInCountTv.setText(R.string.mine_wallet_wait_income);
                titleTotalTv.setText(R.string.mine_wallet_income_total);
            } else {
                bgWalletIvMin.setVisibility(View.VISIBLE);
                bgWalletIv.setVisibility(View.GONE);
                walletTitleTv.setVisibility(View.GONE);
                walletGoInTv.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of the hidden row; encountTv keeps
                // its old text but cannot be seen.
                encountContainer.setVisibility(View.INVISIBLE);
                inCountTv.setText("0");
                totalIncomeTv.setText("0.00");
                // Fixed literal titles take the place of the string resources that the wallet
                // branch uses for these two views.
                titleInCountTv.setText("总保单数");
                titleTotalTv.setText("总保费");
                orderCountTv.setVisibility(View.GONE);
                titleTotalCashTv.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // An id without a case keeps -1, and that value is still forwarded to the listener.
        int itemType = -1;
        switch (v.getId()) {
            case R.id.header_top_container:
                itemType = 0;
                break;
            case R.id.wallet_container:
                itemType = 1;
                break;
            case R.id.btn_order:
                itemType = 2;
                break;
            case R.id.btn_performance:
                itemType = 3;
                break;
            case R.id.btn_continue:
                itemType = 4;
                break;
            case R.id.btn_gift:
                itemType = 5;
                break;
            case R.id.btn_client:
                itemType = 13;
                break;
            case R.id.btn_verfy:
                itemType = 14;
                break;
        }
        // Without a listener the click is dropped; BBMineAdapter sets one on every bind.
        if (getListener() != null) {
            getListener().onItemClick(itemType);
        }
    }

    /**
     * An empty or null amount returns the default text as is, without the pattern. Otherwise
     * Float.valueOf parses it, which throws NumberFormatException for non-numeric text, and the
     * mine_fee_formate pattern formats the float; for example "12.5" is passed as 12.5f.
     */
    private String formatAmount(String amount, String defaultString) {
        if (!TextUtils.isEmpty(amount)) {
            return String.format(DensityUtils.getString(itemView.getContext(), R.string.mine_fee_formate),
                    Float.valueOf(amount));
        }
        return defaultString;
    }

    /**
     * Unlike formatAmount, the default also goes through the pattern. An empty amount with the
     * default "0" formats 0.0f with mine_fee_total_formate, so the default must itself parse as a
     * number.
     */
    private String formatPremium(String amount, String defaultString) {
        if (!TextUtils.isEmpty(amount)) {
            return String.format(DensityUtils.getString(itemView.getContext(), R.string.mine_fee_total_formate),
                    Float.valueOf(amount));
        }
        return String.format(DensityUtils.getString(itemView.getContext(), R.string.mine_fee_total_formate),
                Float.valueOf(defaultString));
    }

    /**
     * The count is inserted as a string without parsing, so any text is accepted; an empty or null
     * count inserts the default, here "0".
     */
    private String formatOrderCount(String count, String defaultSting) {
        if (!TextUtils.isEmpty(count)) {
            return String.format(DensityUtils.getString(itemView.getContext(), R.string.mine_bao_ord_formate), count);
        }
        return String.format(DensityUtils.getString(itemView.getContext(), R.string.mine_bao_ord_formate), defaultSting);
    }
}
