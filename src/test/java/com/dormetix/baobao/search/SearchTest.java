/*
 * Exercises the search screen against the server: hot tags, keyword search with results and
 * history, the empty-result state, the commission sheet, the history limit and clearing. setUp
 * logs in, empties the history stored under history_name and history_key, drops cached hot tags
 * and hides commission before building a fresh BBSearchActivity, so no test inherits another's
 * state. History is kept as a JSON array string in shared preferences, newest first, and the tests
 * read it straight from there. The tall screen qualifier gives a 3000dp high window, so more
 * result rows are laid out at once.
 */
package com.dormetix.baobao.search;

import static com.dormetix.baobao.TabTestSupport.login;
import static com.dormetix.baobao.TabTestSupport.texts;
import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.search.presenter.HotSearchCache;
import com.dormetix.baobao.search.ui.BBSearchActivity;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.UrlBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search: BBSearchActivity, its presenter and model against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SearchTest {
    /**
     * Rebuilt for each test, after the shared state has been reset.
     */
    private BBSearchActivity activity;

    @Before
    public void setUp() {
        login("13900000001", "demo123");
        // The resets come before the activity is built so it cannot start with another test's
        // history, tags or commission setting.
        RuntimeEnvironment.getApplication().getSharedPreferences("history_name", Context.MODE_PRIVATE).edit().clear().commit();
        HotSearchCache.getInstance().setTags(null);
        UserInfoManager.getInstance().setComVisibleSetting(false);
        activity = Robolectric.buildActivity(BBSearchActivity.class).setup().get();
    }

    /**
     * Fills the input and fires the IME search action, the same path as the keyboard's search key,
     * with no button involved.
     */
    private void search(String keyword) {
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotTagsComeFromServer() {
        View hot = activity.findViewById(R.id.hot_search_tag);
        // Waits for the tag view to have text, because the tags arrive from the server after the
        // activity starts.
        waitFor(() -> !texts(hot, View.NO_ID).isEmpty());
        assertEquals(Arrays.asList("重疾", "医疗", "意外"), texts(hot, View.NO_ID));
    }

    @Test
    public void keywordShowsMatchingProductsAndIsStoredInHistory() {
        RecyclerView results = activity.findViewById(R.id.search_result_recycler);
        search("重疾");
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0);
        assertEquals(Arrays.asList("安康少儿重疾险", "太和长辈防癌险", "华泰终身重疾险"), texts(results, R.id.product_name_tv));
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("history_name", Context.MODE_PRIVATE)
                .getString("history_key", "");
        // A one-element JSON array, since setUp cleared the history.
        assertEquals("[\"重疾\"]", stored);
        // Only the first chip is compared, the newest entry.
        assertEquals(Arrays.asList("重疾"), texts(activity.findViewById(R.id.history_tag), View.NO_ID).subList(0, 1));
    }

    @Test
    public void noMatchShowsToastAndHomeState() {
        search("车险");
        // An empty result is reported by toast, after which the list is gone and the history area
        // is shown again.
        waitFor(() -> "无相关产品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_recycler).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_container).getVisibility());
    }

    @Test
    public void commissionRowOpensFeeSheetThroughEventBus() {
        // Turning commission on after the activity is built still applies to the rows bound by
        // this search.
        UserInfoManager.getInstance().setComVisibleSetting(true);
        RecyclerView results = activity.findViewById(R.id.search_result_recycler);
        search("医疗");
        waitFor(() -> results.getChildCount() > 0);
        // The fee sheet opens in a dialog after the click, so the test waits for it; its web view
        // must have loaded the detail URL built for the first result.
        results.getChildAt(0).findViewById(R.id.ll_commission).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        WebView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.feewebview);
        assertEquals(UrlBuilder.productDetailUrl("P1002", "华泰百万医疗"), shadowOf(sheet).getLastLoadedUrl());
    }

    /**
     * Gives null when the key is absent, which is how cleared history shows.
     */
    private String storedHistory() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("history_name", Context.MODE_PRIVATE).getString("history_key", null);
    }

    @Test
    public void historyKeepsTwelveNewestFirstAndHotTagsAndChipsSearch() {
        // Seeds a full history of twelve entries, with 医疗 second, to test both the cap and
        // re-ordering.
        RuntimeEnvironment.getApplication().getSharedPreferences("history_name", Context.MODE_PRIVATE).edit()
                .putString("history_key", "[\"k1\",\"医疗\",\"k3\",\"k4\",\"k5\",\"k6\",\"k7\",\"k8\",\"k9\",\"k10\",\"k11\",\"k12\"]").commit();
        RecyclerView results = activity.findViewById(R.id.search_result_recycler);
        ViewGroup hot = activity.findViewById(R.id.hot_search_tag);
        waitFor(() -> hot.getChildCount() > 0);
        // Tapping the first hot tag runs the same search as typing its name.
        hot.getChildAt(0).performClick();
        waitFor(() -> texts(results, R.id.product_name_tv).equals(Arrays.asList("安康少儿重疾险", "太和长辈防癌险", "华泰终身重疾险")));
        // The hot tag's name goes first; the oldest entry drops off at twelve.
        assertEquals("[\"重疾\",\"k1\",\"医疗\",\"k3\",\"k4\",\"k5\",\"k6\",\"k7\",\"k8\",\"k9\",\"k10\",\"k11\"]", storedHistory());

        ((ViewGroup) activity.findViewById(R.id.history_tag)).getChildAt(2).performClick();
        // Chip 2 is the seeded 医疗, after 重疾 and k1; searching it again moves it to the front
        // instead of adding a copy, so k1 is now followed by k3.
        waitFor(() -> texts(results, R.id.product_name_tv).indexOf("华泰百万医疗") == 0);
        // A chip tap also writes its text into the input.
        assertEquals("医疗", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        assertTrue(storedHistory().startsWith("[\"医疗\",\"重疾\",\"k1\",\"k3\""));
    }

    @Test
    public void resultOpensApplyLinkAndDialogClearsHistory() {
        RecyclerView results = activity.findViewById(R.id.search_result_recycler);
        search("医疗");
        waitFor(() -> results.getChildCount() > 0);
        // A result tap opens a page with the product's apply link, titled as a product detail
        // page.
        results.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlBuilder.applyLinkUrl("P1002"), intent.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        assertEquals("产品详情", intent.getStringExtra(Intent.EXTRA_TITLE));

        ((EditText) activity.findViewById(R.id.search_input)).setText("");
        // Emptying the input brings the history area back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_container).getVisibility());
        activity.findViewById(R.id.clean_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the positive button's handler has finished clearing
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.history_container).getVisibility());
        // Clearing removes the key itself rather than storing an empty array.
        assertNull(storedHistory());
    }
}
