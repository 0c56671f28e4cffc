/*
 * Exercises the home fragment hosted in a bare FragmentActivity after a real login. Each test
 * calls openHome (or hosts the fragment itself) and waits until the first category tab's products,
 * the notice titles and the grid texts are on screen. It then clicks views and reads the next
 * started activity's intent. nextWebPage asserts that the started screen is WebViewActivity and
 * returns its intent, whose EXTRA_ORIGINATING_URI holds the page address. The After hook puts the
 * RDS-DOMAIN mapping back to the base URL, so the test that points it at an unreachable host
 * leaves nothing behind for the next one.
 */
package com.dormetix.baobao.homepager;

import static com.dormetix.baobao.TabTestSupport.host;
import static com.dormetix.baobao.TabTestSupport.login;
import static com.dormetix.baobao.TabTestSupport.texts;
import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.UrlConfig;
import com.dormetix.baobao.homepager.fragment.HomeActiveAdFragmentFragment;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragment;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.HomeActivityRuleData;
import com.dormetix.baobao.homepager.model.api.HomePagerApi;
import com.dormetix.baobao.homepager.widget.BadgeView;
import com.dormetix.baobao.homepager.widget.adapters.ListHorizontalItemAdapter;
import com.dormetix.baobao.search.ui.BBSearchActivity;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.DensityUtils;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** Home tab and its tools row: ModuleHomeFragment against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private FragmentActivity activity;
    private View root;

    @Before
    public void setUp() {
        // Every test runs logged in as the first demo agent; productClickOpensApplyLinkInWebView
        // checks that the stored HLB token ends up in the apply link.
        login("13900000001", "demo123");
    }

    @After
    public void restoreDomain() {
        RetrofitUrlManager.getInstance().putDomain("RDS-DOMAIN", UrlConfig.BASE_URL);
    }

    private ActivityController<FragmentActivity> controller;

    private void openHome() {
        controller = host(new ModuleHomeFragment());
        activity = controller.get();
        root = activity.findViewById(android.R.id.content);
        // Waits for several separately loaded parts at once: the first tab's products, at least
        // one notice title (tv_title) and one grid text (tv). A test reading any of them earlier
        // could see an empty list.
        waitFor(() -> firstTabProducts() != null && !firstTabProducts().isEmpty()
                && texts(root, R.id.tv_title).size() > 0 && texts(root, R.id.tv).size() > 0);
    }

    private RecyclerView firstTabList() {
        ViewPager pager = root.findViewById(R.id.content_vp);
        // Returns null while the pager has no page view yet; products turns that into null, so
        // waitFor keeps looping instead of throwing.
        return pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(R.id.recyclerView);
    }

    private List<String> firstTabProducts() {
        return products(firstTabList());
    }

    private List<String> products(RecyclerView list) {
        // Null means not ready yet: no list, or an adapter that is not ListHorizontalItemAdapter.
        // Otherwise the result is the product names in adapter order.
        if (list == null || !(list.getAdapter() instanceof ListHorizontalItemAdapter)) return null;
        return ((ListHorizontalItemAdapter) list.getAdapter()).getData().stream()
                .map(p -> p.getTemplateContent().getProductName()).collect(Collectors.toList());
    }

    private Intent nextWebPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsModulesBannersGridNoticesAndProductsFromServer() {
        openHome();
        // View.NO_ID matches the indicator's title views, which carry no id; texts only collects
        // visible views.
        assertEquals(Arrays.asList("推荐", "健康", "平台推送"), texts(root.findViewById(R.id.magic_indicator), View.NO_ID));
        // Titles are sized in mm, which AutoSize turns into design units: each text fits in the indicator's strip.
        View indicator = root.findViewById(R.id.magic_indicator);
        for (View title : indicator.getTouchables())
            assertTrue(((android.widget.TextView) title).getTextSize() <= indicator.getHeight());
        Banner banners = root.findViewById(R.id.activityBanner);
        // The banner's first child is its inner ViewPager, whose adapter is expected to hold the
        // two banners.
        assertEquals(2, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());
        assertEquals(Arrays.asList("一键生成", "看清差异"), texts(root, R.id.tv));
        assertEquals(Arrays.asList("系统将于周日凌晨维护", "新产品上线：华泰终身重疾险"), texts(root, R.id.tv_title));
        // The first tab is the special one: the server's special products, in its order.
        assertEquals(Arrays.asList("安康少儿重疾险", "安康学平险"), firstTabProducts());
        // Back on the page, the to-be-paid count is fetched: two of this agent's orders wait for payment.
        controller.pause().resume();
        // The badge is looked for as the last child of the to-do tool's parent. Until the count
        // arrives that child may be another view, so the instanceof check keeps the loop waiting
        // rather than failing.
        waitFor(() -> {
            ViewGroup todo = (ViewGroup) root.findViewById(R.id.tools_todo_event).getParent();
            View badge = todo.getChildAt(todo.getChildCount() - 1);
            return badge instanceof BadgeView && ((BadgeView) badge).getText().toString().equals("2");
        });

        // A grid block opens its link with the agent's id filled in; the search bar opens the search screen.
        ((View) root.findViewById(R.id.grid_banner).findViewById(R.id.tv).getParent()).performClick();
        assertEquals("https://shop.test.storefront.example/prospectus/prospectusListV2?agentId=A1001",
                nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        root.findViewById(R.id.rl_search).performClick();
        // The search screen is not a web page, so its intent is popped directly instead of through
        // nextWebPage.
        assertEquals(BBSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures real text widths
    public void countBadgeShrinksBackToASquareBelowTen() {
        // As the home page makes its count badges: measured once, then given counts.
        BadgeView badge = new BadgeView(RuntimeEnvironment.getApplication());
        // measure(0, 0) passes UNSPECIFIED for both sides, so the badge takes its natural size;
        // this first call happens before any count is set.
        badge.measure(0, 0);
        badge.setBadgeCount(42);
        badge.measure(0, 0);
        int pillWidth = badge.getMeasuredWidth();
        badge.setBadgeCount(5);
        badge.measure(0, 0);
        // A one-digit count must measure square and narrower than the two-digit pill, so a badge
        // that kept the width it had for 42 would fail here.
        assertEquals(badge.getMeasuredWidth(), badge.getMeasuredHeight());
        assertTrue(badge.getMeasuredWidth() < pillWidth);
    }

    @Test
    public void categoryTabPagesOnAtTheEndOfItsList() {
        openHome();
        // Titles have no id, so the second category's title is found among the indicator's
        // touchables by its text and clicked, which should move the pager to item 1.
        for (View title : root.findViewById(R.id.magic_indicator).getTouchables())
            if (title instanceof android.widget.TextView && ((android.widget.TextView) title).getText().toString().equals("健康")) title.performClick();
        ViewPager pager = root.findViewById(R.id.content_vp);
        // A one-slot array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] health = {null};
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
                List<String> names = products(list);
                // The health list is recognised by its content (20 names starting with a known
                // product), because any of the pager's child pages could hold it.
                if (names != null && names.size() == 20 && names.get(0).equals("华泰百万医疗")) health[0] = list;
            }
            return health[0] != null;
        });
        assertEquals(1, pager.getCurrentItem());
        // The tab holds 21 products, 20 a page: scrolling to the end of the first page asks for the second.
        health[0].scrollToPosition(health[0].getAdapter().getItemCount() - 1);
        // The wait ends only when the second page's single product has been appended: 20 from page
        // one plus 1 makes 21.
        waitFor(() -> products(health[0]).size() == 21);
        assertEquals("平和健康管理卡", products(health[0]).get(20));
    }

    @Test
    public void toolsRowOpensTodoShopAndEvaluatePages() {
        openHome();
        root.findViewById(R.id.tools_todo_event).performClick();
        // Each tool's URL is compared with the UrlBuilder method for that page, so a change in how
        // the builder makes links stays consistent with the click.
        assertEquals(UrlBuilder.familyPlanUrl(), nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        root.findViewById(R.id.tools_store).performClick();
        assertEquals(UrlBuilder.microShopUrl(), nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        root.findViewById(R.id.tools_canvass).performClick();
        assertEquals(UrlBuilder.evaluateTotalUrl(), nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        // An account still on the default phone gets a toast instead of the micro shop.
        UserInfoManager.getInstance().setPhone(UserInfoManager.getInstance().getDefaultPhone());
        root.findViewById(R.id.tools_store).performClick();
        assertEquals("账号审核通过即可使用", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity pops each start, and nextWebPage already consumed the earlier
        // ones, so null proves the blocked click started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void productClickOpensApplyLinkInWebView() {
        openHome();
        // The first laid-out row is the first special product, whose id P1001 the apply link must
        // carry.
        firstTabList().getChildAt(0).performClick();
        Intent intent = nextWebPage();
        assertEquals(UrlBuilder.applyLinkUrl("P1001"), intent.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        assertTrue(intent.getStringExtra(Intent.EXTRA_ORIGINATING_URI).contains("access_token=" + UserInfoManager.getInstance().getHlbToken()));
        assertEquals("安康少儿重疾险", intent.getStringExtra(Intent.EXTRA_TITLE));
        // The click is also expected to have set WebViewActivity's static shareRequest for the
        // opened page.
        assertTrue(WebViewActivity.shareRequest != null);
    }

    @Test
    public void serviceIconOpensCustomerServiceChat() {
        openHome();
        // Clearing first means the single recorded request below belongs to this click alone.
        Unicorn.REQUESTS.clear();
        root.findViewById(R.id.iv_server).performClick();
        assertEquals(1, Unicorn.REQUESTS.size());
        assertTrue(Unicorn.REQUESTS.get(0).startsWith("open 客服"));
    }

    @Test
    public void messageIconAndNoticeOpenMessagePages() {
        openHome();
        root.findViewById(R.id.iv_message).performClick();
        assertEquals(UrlBuilder.notifyMessageUrl(), nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        // The test clicks the parent of the first notice's title, the notice row, and expects the
        // detail page of notice N1.
        View notice = root.findViewById(R.id.banner_01).findViewById(R.id.tv_title);
        ((View) notice.getParent()).performClick();
        assertEquals(UrlBuilder.notifySingleDetailUrl("N1"), nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void addUserOpensInvitePage() {
        openHome();
        root.findViewById(R.id.adduser_gif).performClick();
        Intent intent = nextWebPage();
        assertEquals(UrlBuilder.inviteUrl(), intent.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        assertEquals("扫码邀约", intent.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void activityCardOpensItsLandingPage() {
        openHome();
        MZBannerView cards = root.findViewById(R.id.cardbanner);
        // The card pager's first child is clicked as the card for rule R1.
        cards.getViewPager().getChildAt(0).performClick();
        // Rule R1 is an image landing page (type 3): the image preview page.
        assertEquals(UrlBuilder.previewActivityImgUrl("https://shop.test.storefront.example/img/rule-1-detail.png", ""),
                nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void bannerAndActivityCardsOpenLandingPagesByType() {
        openHome();
        // The banner sorted first (index 1) fills the agent's id into its link.
        ((ViewPager) ((Banner) root.findViewById(R.id.activityBanner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://shop.test.storefront.example/shop/activityDetail?activityRuleId=R1&agencyId=A1001",
                nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        // The pages beside the first card: R2 is a link (type 2), R3 a PDF (type 6) opened in the PDF viewer.
        ViewPager cards = ((MZBannerView) root.findViewById(R.id.cardbanner)).getViewPager();
        List<String> opened = new java.util.ArrayList<>();
        // Starting at child 1 skips the first card. Each click's intent is popped right away, so
        // no two cards' starts can mix.
        for (int i = 1; i < cards.getChildCount(); i++) {
            cards.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // A PDF viewer intent carries its address under key_params_pdfurl and a web page under
            // EXTRA_ORIGINATING_URI, so the extra key is chosen by the started class.
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra(
                    PdfViewerActivity.class.getName().equals(intent.getComponent().getClassName()) ? "key_params_pdfurl" : Intent.EXTRA_ORIGINATING_URI));
        }
        // Sorting removes any dependence on the order of the pager's children; the
        // .PdfViewerActivity entry sorts before .WebViewActivity.
        opened.sort(null);
        assertEquals(Arrays.asList(".PdfViewerActivity https://shop.test.storefront.example/files/product-terms.pdf",
                ".WebViewActivity https://shop.test.storefront.example/shop/activityDetail?activityRuleId=R2"), opened);
    }

    @Test
    public void pullToRefreshReloadsCategoryProducts() {
        openHome();
        RecyclerView before = firstTabList();
        SmartRefreshLayout refresh = root.findViewById(R.id.swipeRefreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        // The drag goes from y=10 through y=60 down to 10 px above the bottom and is released
        // there, all at one timestamp. MotionEvent.obtain takes down time, event time, action, x,
        // y and meta state.
        int x = refresh.getWidth() / 2, bottom = refresh.getHeight() - 10;
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, bottom}, {MotionEvent.ACTION_UP, bottom}})
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], x, e[1], 0));
        // The wait needs a RecyclerView instance other than the one captured before the pull,
        // filled with products; the same two special products must come back.
        waitFor(() -> firstTabList() != before && firstTabProducts() != null && !firstTabProducts().isEmpty());
        assertEquals(Arrays.asList("安康少儿重疾险", "安康学平险"), firstTabProducts());
    }

    @Test
    public void activityPopUpOpensLandingPageAndCloses() throws Exception {
        // Builds the pop-up's argument from live data: the design content's activity rules,
        // fetched straight from the API and rewrapped through Gson into HomeActivityRuleData's
        // dataList.
        BannerDataBean design = DensityUtils.getAppComponent(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(HomePagerApi.class).getDesignContent().blockingFirst().getData();
        HomeActivityRuleData rules = new Gson().fromJson("{\"dataList\":" + new Gson().toJson(design.getActivityRules()) + "}",
                HomeActivityRuleData.class);
        activity = host(new ModuleHomeFragment()).get();
        HomeActiveAdFragmentFragment popUp = new HomeActiveAdFragmentFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_arg_params", rules);
        popUp.setArguments(args);
        popUp.show(activity.getSupportFragmentManager(), "showBanner");
        // DialogFragment.show commits its transaction asynchronously, so the dialog is only usable
        // once isAdded turns true.
        waitFor(popUp::isAdded);
        // The action button is expected both to dismiss the dialog and to start the landing page
        // of rule R1.
        popUp.getDialog().findViewById(R.id.activity_btn_action).performClick();
        waitFor(() -> !popUp.isAdded());
        assertEquals(UrlBuilder.previewActivityImgUrl("https://shop.test.storefront.example/img/rule-1-detail.png", ""),
                nextWebPage().getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void unreachableServerShowsErrorView() {
        // Points the RDS-DOMAIN mapping at a host that does not resolve, so the home requests
        // fail; restoreDomain undoes it afterwards.
        RetrofitUrlManager.getInstance().putDomain("RDS-DOMAIN", "https://unreachable.storefront.example");
        activity = host(new ModuleHomeFragment()).get();
        View error = activity.findViewById(R.id.network_error_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The loading layer may stay attached but faded, so it counts as showing only when it is
        // visible at full alpha.
        assertFalse(activity.findViewById(R.id.fl_loadingContent).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.fl_loadingContent).getAlpha() == 1f);
    }
}
