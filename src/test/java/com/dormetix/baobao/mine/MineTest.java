/*
 * Drives the mine tab of the real MainActivity against the server for two demo accounts, one
 * certified and one not. Each test logs in, starts the app through showMine and waits for the user
 * name to appear. It then checks texts, button visibility and the addresses of pages opened from
 * the shortcuts. closeApp tears the activity down and clears the cached user, so the next test
 * reads it from the server again.
 */
package com.dormetix.baobao.mine;

import static com.dormetix.baobao.TabTestSupport.login;
import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.MainActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.session.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;


/** Mine tab: profile and wallet summary from the server's mine center and wallet, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Static so that showMine can set it and closeApp can find it; null means no app was started
     * in this test.
     */
    static ActivityController<MainActivity> app;

    /** Starts the app and picks the mine tab. */
    static Activity showMine() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        app.get().findViewById(R.id.tab_mine).performClick();
        return app.get();
    }

    /** Closes the app, so that its requests end with the test, and drops the user it kept in memory (as a new process would). */
    @After
    public void closeApp() throws Exception {
        // Runs pause, stop and destroy in that order, ending the activity the way a real close
        // would.
        if (app != null) app.pause().stop().destroy();
        app = null;
        // Only the userInfo field of the current instance is cleared, through reflection; the
        // instance and its other fields stay.
        Field cachedUser = UserInfoManager.class.getDeclaredField("userInfo");
        cachedUser.setAccessible(true);
        cachedUser.set(UserInfoManager.getInstance(), null);
    }

    static String text(Activity host, int id) {
        TextView view = (TextView) host.findViewById(id);
        // Returns null both for a missing view and for one not shown (isShown also checks
        // ancestors), so waitFor loops until the text is really on screen.
        return view == null || !view.isShown() ? null : view.getText().toString();
    }

    @Test
    public void certifiedUserSeesProfileAndWalletFromServerAndWalletShortcutOpensPage() throws Exception {
        login("13900000001", "demo123");
        Activity host = showMine();
        waitFor(() -> "演示代理人".equals(text(host, R.id.user_name_tv)));
        // The name and the order count are waited for one after the other, since either may arrive
        // later; the amounts after them are read once.
        waitFor(() -> "保单 1 件".equals(text(host, R.id.tv_bao_orders)));
        assertEquals("540.50", text(host, R.id.total_income_tv));
        assertEquals("总保费 3600.00 元", text(host, R.id.title_total_cash_tv));
        assertEquals(View.GONE, host.findViewById(R.id.btn_verfy).getVisibility());

        host.findViewById(R.id.wallet_container).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("个人钱包", page.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(page.getStringExtra(Intent.EXTRA_ORIGINATING_URI).endsWith("/my/wallet"));
    }

    @Test
    public void teamShortcutsAndAboutRowOpenTheirPages() throws Exception {
        login("13900000001", "demo123");
        Activity host = showMine();
        waitFor(() -> "演示代理人".equals(text(host, R.id.user_name_tv)));
        // Map.of takes at most ten pairs, and this map uses all ten: each key is a button and each
        // value the ending its page's address must have.
        Map<Integer, String> pages = Map.of(R.id.btn_order, "/my/performance", R.id.btn_performance, "/shop/renewList",
                R.id.btn_continue, "/shop/zengXian", R.id.btn_gift, "/invite", R.id.btn_client, "/shop/client",
                R.id.btn_pay, "type=waitPay", R.id.btn_wait_process, "type=waitDispose", R.id.btn_all_orders, "type=normal",
                R.id.team_add_record, "/invite/record?active=A", R.id.mine_team_container, "/shop/teamPerformance");
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            host.findViewById(page.getKey()).performClick();
            // The entry value serves as the assertion message to name a failing shortcut. Map.of's
            // iteration order is unspecified, which does not matter because each click is checked
            // on its own.
            assertTrue(page.getValue(), shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_ORIGINATING_URI).endsWith(page.getValue()));
        }
        RecyclerView rows = (RecyclerView) host.findViewById(R.id.recycler_view);
        // A view holder exists only for a laid-out row, so row 2, the about row, is scrolled into
        // view and waited for before its click.
        rows.scrollToPosition(2);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("http://op.partner-site.example/AboutHLB.html", shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void uncertifiedUserSeesVerifyButtonAndNoWallet() throws Exception {
        login("13900000002", "demo456");
        Activity host = showMine();
        waitFor(() -> "新手代理人".equals(text(host, R.id.user_name_tv)));
        // For the uncertified account the verify button shows, the order count is hidden and the
        // income title shows a fixed label.
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_verfy).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_bao_orders).getVisibility());
        assertEquals("总保单数", text(host, R.id.title_incount_tv));
    }
}
