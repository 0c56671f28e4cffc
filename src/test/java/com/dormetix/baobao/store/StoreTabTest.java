/*
 * Tests the store tab, BBStoreFragment hosted in an activity through TabTestSupport.host, against
 * server data: category filters and paging, insurer and tag filters, sort order, commission
 * display, the visitor log link and recovery from an unreachable server. setUp logs in and hides
 * commission; restore puts back AppConfig.APP_DOMAIN and the default locale, which some tests
 * change for the whole process. Most tests begin with openStore, which waits for the default
 * category's single product so later waits compare against a settled list. Product names are read
 * with TabTestSupport.texts from the product name views under the recycler.
 */
package com.dormetix.baobao.store;

import static com.dormetix.baobao.TabTestSupport.host;
import static com.dormetix.baobao.TabTestSupport.login;
import static com.dormetix.baobao.TabTestSupport.texts;
import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragment;
import com.dormetix.baobao.homepager.model.entity.ShowFeeDialogeEvent;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.store.ui.impl.BBStoreFragment;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Store tab: BBStoreFragment with its filters against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class StoreTabTest {
    private FragmentActivity activity;
    private RecyclerView products;
    /**
     * Saved per instance so restore can undo a test that points the app at another domain.
     */
    private final String appDomain = AppConfig.APP_DOMAIN;
    /**
     * Saved so restore can undo the German locale set by the comma-decimal test.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        login("13900000001", "demo123");
        UserInfoManager.getInstance().setComVisibleSetting(false);
    }

    @After
    public void restore() {
        AppConfig.APP_DOMAIN = appDomain;
        Locale.setDefault(locale);
    }

    /**
     * Hosts a new fragment and waits for the first load so each test acts on a loaded list.
     */
    private void openStore() {
        activity = host(new BBStoreFragment()).get();
        products = activity.findViewById(R.id.product_recycler);
        // The first load selects the "精选" category, which holds one product.
        waitFor(() -> names().equals(Arrays.asList("安康少儿重疾险")));
    }

    /**
     * The paging test scrolls before reading later rows, so only rows with bound views count here.
     */
    private List<String> names() {
        return texts(products, R.id.product_name_tv);
    }

    /**
     * Clicks every attached category row whose name views include the given text as an exact
     * match; rows not yet attached are not seen.
     */
    private void clickCategory(String name) {
        RecyclerView categories = activity.findViewById(R.id.category_recycler);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if (texts(row, R.id.category_name_tv).contains(name)) row.performClick();
        }
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals text: the view
     * itself when its id equals id or id is 0, otherwise its parent, for rows whose container
     * takes the click.
     */
    private void clickText(View root, int id, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) {
            ((View) (root.getId() == id || id == 0 ? root : root.getParent())).performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) clickText(((android.view.ViewGroup) root).getChildAt(i), id, text);
        }
    }

    /**
     * Sends a synthetic swipe from 10 px above the bottom up to y 10 in four events over 150 ms;
     * on a 1000 px view that is down at 990, moves to 790 and 10, and lifts at 10, enough travel
     * for the refresh layout to load the next page.
     */
    private void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        int x = v.getWidth() / 2, bottom = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, bottom - 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void categoryFiltersThePagedListAndProductOpensApplyLink() {
        openStore();
        clickCategory("意外险");
        waitFor(() -> names().equals(Arrays.asList("平和综合意外险", "安康学平险", "平和驾乘意外险", "华泰旅行意外险")));

        // A user's pause: the last page's no-more-data mark lands 100 ms after the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This category pages by ten, so the first page holds 10 items.
        clickCategory("全部产品");
        waitFor(() -> products.getAdapter().getItemCount() == 10);
        products.scrollToPosition(9);
        // Waits until the list cannot scroll further down so the pull-up happens at the end of the
        // list.
        waitFor(() -> !products.canScrollVertically(1));
        pullUp(activity.findViewById(R.id.smartRefreshlayout));
        // The second page is appended, making 20.
        waitFor(() -> products.getAdapter().getItemCount() == 20);
        products.scrollToPosition(19);
        waitFor(() -> texts(products, R.id.product_name_tv).contains("太和定期寿险"));
        products.scrollToPosition(0);
        waitFor(() -> texts(products, R.id.product_name_tv).contains("安康少儿重疾险"));
        // Back at the top, the first row is product P1001, whose apply link must be opened.
        products.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UrlBuilder.applyLinkUrl("P1001"), intent.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void companyTagAndSortNarrowTheList() {
        openStore();
        // Opens the insurer picker; its list loads asynchronously, so the wait checks both that it
        // exists and that it holds the name.
        activity.findViewById(R.id.all_company).performClick();
        waitFor(() -> activity.findViewById(R.id.company_recycler) != null
                && texts(activity.findViewById(R.id.company_recycler), R.id.company_name_tv).contains("华泰保险"));
        // With id 0 the matched name view itself is clicked.
        clickText(activity.findViewById(R.id.company_recycler), 0, "华泰保险");
        activity.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> names().equals(Arrays.asList("华泰百万医疗", "华泰终身重疾险", "华泰旅行意外险")));

        TagFlowLayout tags = activity.findViewById(R.id.tag_fake_header);
        assertEquals(Arrays.asList("重疾", "医疗", "意外"), texts(tags, View.NO_ID));
        // Tags narrow the list inside the chosen insurer; tapping the same tag again clears it,
        // back to three products.
        tags.getChildAt(1).performClick();
        waitFor(() -> names().equals(Arrays.asList("华泰百万医疗")));

        tags.getChildAt(1).performClick();
        waitFor(() -> names().size() == 3);
        activity.findViewById(R.id.order_fake_btn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the reward_order item instead of clicking inside
        // the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.reward_order));
        // Reward order: the highest agency rate first.
        waitFor(() -> names().equals(Arrays.asList("华泰终身重疾险", "华泰百万医疗", "华泰旅行意外险")));
    }

    @Test
    public void companyResetUndoesTheChoiceBeforeConfirm() {
        openStore();
        activity.findViewById(R.id.all_company).performClick();
        waitFor(() -> activity.findViewById(R.id.company_recycler) != null
                && texts(activity.findViewById(R.id.company_recycler), R.id.company_name_tv).contains("华泰保险"));
        clickText(activity.findViewById(R.id.company_recycler), 0, "华泰保险");
        activity.findViewById(R.id.reset_btn).performClick();
        activity.findViewById(R.id.confirm_btn).performClick();
        // No company left chosen: the first page of every product, from all insurers.
        waitFor(() -> products.getAdapter().getItemCount() == 10);
        assertTrue(names().contains("平和综合意外险"));
    }

    @Test
    public void eyeButtonShowsCommissionOnStoreAndHomeLists() {
        openStore();
        // Adds the home fragment to the same activity so one eye tap can be seen to change both
        // lists.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ModuleHomeFragment()).commitNow();
        ViewPager home = activity.findViewById(R.id.content_vp);
        waitFor(() -> home.getChildCount() > 0 && ((RecyclerView) home.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 0);
        View homeRow = ((RecyclerView) home.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        // Both start INVISIBLE because setUp turned commission off.
        assertEquals(View.INVISIBLE, products.getChildAt(0).findViewById(R.id.ll_commission).getVisibility());
        assertEquals(View.INVISIBLE, homeRow.findViewById(R.id.ll_commission).getVisibility());

        // The eye button turns on the shared UserInfoManager setting, which both lists follow.
        activity.findViewById(R.id.eye_btn).performClick();
        waitFor(() -> products.getChildAt(0).findViewById(R.id.ll_commission).getVisibility() == View.VISIBLE);
        assertTrue(UserInfoManager.getInstance().isComVisibleSetting());
        // The tag shows the rate as a whole percentage, 25 for the first product.
        assertEquals("推25%", texts(products.getChildAt(0), R.id.tag_tui_tv).get(0));
        View homeList = home.getChildAt(0).findViewById(R.id.recyclerView);
        waitFor(() -> ((RecyclerView) homeList).getChildAt(0).findViewById(R.id.ll_commission).getVisibility() == View.VISIBLE);
        View homeCommission = ((RecyclerView) homeList).getChildAt(0).findViewById(R.id.ll_commission);
        assertEquals("推25%", texts(homeCommission, R.id.tag_tui_tv).get(0));
        // Its commission row asks for the fee sheet with the product's detail page.
        List<String> sheets = new ArrayList<>();
        // Subscribes before the click; the list is checked right after it without waiting, so the
        // event must be posted synchronously.
        EventBus.getInstance().observe(ShowFeeDialogeEvent.class).subscribe(e -> sheets.add(e.getTargURL()));
        homeCommission.performClick();
        assertEquals(Arrays.asList(UrlBuilder.productDetailUrl("P1001", "安康少儿重疾险")), sheets);
    }

    @Test
    public void commissionTagsShowUnderACommaDecimalLocale() {
        // The German default locale writes decimals with a comma; the tag must still read 推25% on
        // both lists.
        Locale.setDefault(Locale.GERMANY);
        UserInfoManager.getInstance().setComVisibleSetting(true);
        openStore();
        assertEquals("推25%", texts(products.getChildAt(0), R.id.tag_tui_tv).get(0));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ModuleHomeFragment()).commitNow();
        ViewPager home = activity.findViewById(R.id.content_vp);
        waitFor(() -> home.getChildCount() > 0 && ((RecyclerView) home.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 0);
        assertEquals("推25%", texts(((RecyclerView) home.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0), R.id.tag_tui_tv).get(0));
    }

    @Test
    public void uncertifiedAgentSeesNoEyeButtonAndNoCommission() {
        // Logs in again as an uncertified account, replacing setUp's session, and turns commission
        // on to show it stays hidden anyway.
        login("13900000002", "demo456");
        UserInfoManager.getInstance().setComVisibleSetting(true);
        // Hosts the fragment directly instead of using openStore, which would wait for the 精选
        // category this account does not get.
        activity = host(new BBStoreFragment()).get();
        products = activity.findViewById(R.id.product_recycler);
        // Without certification the "精选" category is left out, and "热销" is the default.
        waitFor(() -> names().size() > 0);
        assertEquals(Arrays.asList("全部产品", "热销", "健康险", "意外险"), texts(activity.findViewById(R.id.category_recycler), R.id.category_name_tv));
        assertEquals("安康少儿重疾险", names().get(0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.eye_btn).getVisibility());
        assertEquals(View.INVISIBLE, products.getChildAt(0).findViewById(R.id.ll_commission).getVisibility());
    }

    @Test
    public void whoHasSeenMeOpensVisitorLog() {
        openStore();
        activity.findViewById(R.id.access_log).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The visitor log link is compared as a whole URL, query included.
        assertEquals("https://share.store.example/trace/index.html#/whoHasSeenMe?agencyId=A1001&shareType=5",
                intent.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void unreachableServerShowsErrorViewAndReloadRecovers() {
        // Points the app at a domain that cannot be reached before hosting, so the first load
        // fails; restore sets it back even if the test stops early.
        AppConfig.APP_DOMAIN = "unreachable.storefront.example";
        activity = host(new BBStoreFragment()).get();
        View error = activity.findViewById(R.id.network_error_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The failure is also recorded as an analytics event with code -1.
        assertTrue(MobclickAgent.EVENTS.contains("error store:-1 message:网络错误"));
        // Back online, the reload button fetches the list again.
        AppConfig.APP_DOMAIN = appDomain;
        activity.findViewById(R.id.refresh_tv).performClick();
        // products must be set here because this test never called openStore, and names reads from
        // it.
        products = activity.findViewById(R.id.product_recycler);
        // Waits until the error view is gone and product names have appeared.
        waitFor(() -> error.getVisibility() != View.VISIBLE && !names().isEmpty());
    }
}
