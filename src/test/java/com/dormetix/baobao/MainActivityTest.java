/*
 * Starts MainActivity under Robolectric against a running server and checks the four tabs and the
 * background work the start triggers: token refresh, card config, update check, task pop-ups,
 * resident area, hot-fix and logout on an unauthorized answer. The helpers register a fresh
 * account through the app's own Retrofit services, read the verification code and request counts
 * from the server's log file, and poll the main looper until a condition holds. Singletons and the
 * server log are shared across tests, so state is cleared before and after each test, and counts
 * are taken relative to a baseline read at the start.
 */
package com.dormetix.baobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.account.api.service.UserService;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.dialog.TaskDialog;
import com.dormetix.baobao.dialog.UpdateDialoge;
import com.dormetix.baobao.event.BBTokenEvent;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragment;
import com.dormetix.baobao.location.LocationBean;
import com.dormetix.baobao.mine.main.BBMineFragment;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.store.ui.impl.BBStoreFragment;
import com.dormetix.baobao.tooles.ui.impl.BBToolesFragment;
import com.dormetix.baobao.userlogin.model.entity.HlbLoginInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.utiles.CardConfig;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.limabase.base.ConfigService;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.utils.DensityUtils;
import com.roughike.bottombar.BottomBar;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** The launcher: its four tabs and the jobs it starts in the background, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Relative path, resolved against the working directory; every log helper below reads the
     * whole file each time.
     */
    private static final String LOG = "target/standin/server.log";

    /**
     * Waits until two reads of the log, 300 ms apart, give the same length, for at most 100 rounds
     * (about 30 s). size starts at -1 so the loop always sleeps at least once. It then clears the
     * session again.
     */
    @After
    public void settle() throws Exception {
        // Lets the calls the start sent finish (the server log stays quiet), so none answers into the next test.
        long size = -1;
        for (int i = 0; i < 100 && size != serverLog().length(); i++) {
            size = serverLog().length();
            Thread.sleep(300);
        }
        resetSession();
    }

    /**
     * Runs before each test and is also called at the end of settle().
     */
    @Before
    public void resetSession() throws Exception {
        // The singletons outlive a test in Robolectric's sandbox; a fresh process starts without them.
        Field user = UserInfoManager.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field whatever its access modifier.
        user.setAccessible(true);
        // A null target is used because the field is static; this drops the stored user instance.
        user.set(null, null);
        Field refreshing = TokenRefresher.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        // Clears the flag so a refresh left running by an earlier test does not block this test's
        // refresh.
        refreshing.set(null, false);
        // The hot-fix test asserts this stays false after a denial, so it must start false.
        MainApplication.hotFixEnabled = false;
    }

    /**
     * Checks the bar titles, the page count, and that each tab click shows its fragment and
     * records an analytics event.
     */
    @Test
    public void launcherShowsFourTabsAndEachTabShowsItsPage() throws Exception {
        // The user is logged in before the activity starts, so the start runs with a session.
        logInNewUser();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = activity.findViewById(R.id.bottom_bar);
        ViewPager pager = activity.findViewById(R.id.main_pager);

        List<String> titles = new ArrayList<>();
        // Casts each bar child to TextView; a child of another type would throw
        // ClassCastException.
        for (int i = 0; i < bar.getChildCount(); i++) titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        assertEquals(List.of("首页", "商城", "工具", "我的"), titles);
        assertEquals(4, pager.getAdapter().getCount());

        // The three arrays are parallel: index i pairs a tab id with its expected fragment class
        // and event name.
        int[] tabs = {R.id.tab_store, R.id.tab_client, R.id.tab_mine, R.id.tab_home};
        Class<?>[] pages = {BBStoreFragment.class, BBToolesFragment.class, BBMineFragment.class, ModuleHomeFragment.class};
        String[] events = {"SELECT_TAB_STORE", "SELECT_TAB_CLIENT", "SELECT_TAB_MINE", "SELECT_TAB_HOME"};
        for (int i = 0; i < tabs.length; i++) {
            // Clicking runs the bar's selection listener, which is expected to switch the pager
            // page.
            bar.findViewById(tabs[i]).performClick();
            // Flushes the main looper so the page switch and the fragment's resume have happened
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // instantiateItem at the current position returns the fragment the adapter holds for
            // that page.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            assertEquals(pages[i], page.getClass());
            // The page must be resumed, marked visible to the user, and have its view actually
            // shown.
            assertTrue(page.isResumed() && page.getUserVisibleHint() && page.getView().isShown());
            // Each click must have recorded its tab event.
            assertTrue(MobclickAgent.EVENTS.contains("event Home_Action " + events[i]));
        }
        assertTrue(MobclickAgent.EVENTS.contains("resume MainActivity"));
        // MainApplication started push: the device token it was handed is the id the app sends in its headers.
        assertTrue(UserInfoManager.getInstance().getDeviceId().matches("[0-9a-f]{32}"));
    }

    /**
     * Checks that start-up replaces the token with one the server accepts, enables cards from the
     * server config, and asks for the version info without showing an update dialog.
     */
    @Test
    public void startRefreshesTokenLoadsCardConfigAndChecksForUpdate() throws Exception {
        // The phone is kept to check which account the new token belongs to.
        String phone = logInNewUser();
        // Turns the card flag on at the server before the start, so the activity has it to load.
        repository().obtainService(ConfigService.class).updateConfig(Collections.singletonMap("card", true)).blockingFirst();
        String oldToken = UserInfoManager.getInstance().getToken();
        // Baseline of earlier version checks in the shared log; the wait below needs one more than
        // this.
        int versionChecks = count("/app/v1/version/info -> 200");
        List<BBTokenEvent> tokenEvents = new ArrayList<>();
        // Collects every token event the refresh posts from here on.
        EventBus.getInstance().observe(BBTokenEvent.class).subscribe(tokenEvents::add);

        Robolectric.buildActivity(MainActivity.class).setup();

        // The first token event marks the end of the refresh, so the token read next is the new
        // one.
        waitFor(() -> !tokenEvents.isEmpty());
        String newToken = UserInfoManager.getInstance().getToken();
        assertNotEquals(oldToken, newToken);
        // The server resolves the new token to the same phone number.
        assertEquals(phone, userService().getUserInfo(newToken).blockingFirst().getMobileNo()); // the server takes it
        waitFor(CardConfig::isCardEnabled);
        // The server's newest Android version is this build's (3154): no update dialog.
        waitFor(() -> count("/app/v1/version/info -> 200") > versionChecks);
        // Sleeps and then flushes the main looper so that a dialog posted after the version answer
        // would already be shown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialoge));
    }

    /**
     * Checks that the start shows two task dialogs and reports them as read, and that tapping the
     * first opens the web page and reports a jump.
     */
    @Test
    public void startShowsTaskPopUpsAndReportsThem() throws Exception {
        logInNewUser();
        // Baseline of earlier task reports, because the log is shared between tests.
        int reports = count("/app/v1/app/task/received -> 200");
        Robolectric.buildActivity(MainActivity.class).setup();

        // Waits for exactly two task dialogs that are still showing.
        waitFor(() -> tasks().size() == 2);
        ApiService api = repository().obtainRetrofitService(ApiService.class);
        waitFor(() -> api.getTaskList().blockingFirst().getData().isEmpty()); // both reported as READ

        // Tapping the first dialog's content image opens the web activity.
        tasks().get(0).findViewById(R.id.iv_content).performClick();
        // Returns the next intent the application started, which here must be the web page.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.test.storefront.example/shop/mine/personCenter?access_token="
                + UserInfoManager.getInstance().getHlbToken(), web.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        assertEquals("完善资料领红包", web.getStringExtra(Intent.EXTRA_TITLE));
        // For example, a baseline of 6 waits for 9 report lines.
        waitFor(() -> count("/app/v1/app/task/received -> 200") == reports + 3); // READ, READ, JUMP
    }

    /**
     * A newly registered user has no resident area, so the start fills it from the IP location and
     * saves it locally and on the server.
     */
    @Test
    public void startSavesResidentAreaFromIpLocationForUserWithoutOne() throws Exception {
        logInNewUser();
        Robolectric.buildActivity(MainActivity.class).setup();

        // The three area codes, in the order the list holds them.
        List<String> expected = List.of("440000", "440300", "440305");
        // Waits until the start has stored an area in the local user info.
        waitFor(() -> UserInfoManager.getInstance().getUserInfo().getResidentArea() != null);
        assertEquals(expected, codes(UserInfoManager.getInstance().getUserInfo().getResidentArea()));
        assertEquals("深圳市", UserInfoManager.getInstance().getUserInfo().getResidentArea().get(1).getName());
        // The same codes read back from the server show the area was saved there too.
        assertEquals(expected, codes(userService().getUserInfo(UserInfoManager.getInstance().getToken())
                .blockingFirst().getResidentArea()));
    }

    /**
     * Calls the permission result by hand: a denial must toast and leave the hot fix off, and a
     * grant must run it and store the patch version.
     */
    @Test
    public void hotFixRunsAfterStoragePermissionAndSavesPatchVersion() throws Exception {
        logInNewUser();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Starting the activity must have asked for write storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The request code must match the one the activity uses for storage, or the result is not
        // taken as the storage answer.
        activity.onRequestPermissionsResult(AppConstants.requestCodeStorage, storage, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无写入权限无法更新，请在设置中开启", ShadowToast.getTextOfLatestToast());
        // A denial leaves the flag as resetSession set it.
        assertFalse(MainApplication.hotFixEnabled);

        // The second answer grants the permission and starts the hot-fix work in the background.
        activity.onRequestPermissionsResult(AppConstants.requestCodeStorage, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // patch 1 for version 3154, none saved yet: the hot-fix service is asked to load it, the version saved.
        waitFor(() -> "1".equals(CommonUtils.getHotfixConfigObservable().blockingFirst().getPatch_version()));
        // The flag is set once the patch has been handled.
        assertTrue(MainApplication.hotFixEnabled);
    }

    /**
     * Ends the session at the server before the start, so the start's first call with the stored
     * token is refused.
     */
    @Test
    public void unauthorizedAnswerFromMainSiteLogsOutAndOpensLogin() throws Exception {
        logInNewUser();
        // Points the domain name the services use at the main site host.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);
        // The stored token stays in the app but is no longer valid at the server.
        repository().obtainRetrofitService(ApiService.class).logoutUser().blockingFirst(); // session ended elsewhere
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Both must hold: the stored token cleared and the launcher finishing.
        waitFor(() -> UserInfoManager.getInstance().getToken().isEmpty() && activity.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started as a new task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * No login is done, and resetSession has cleared the user, so the activity starts without a
     * token.
     */
    @Test
    public void launcherStartsLoggedOutAndTheMainSiteAsksForLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager still builds all four pages without a session.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.main_pager)).getAdapter().getCount());

        // The refused request closes the launcher and opens the login screen.
        waitFor(activity::isFinishing);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Calls the login service directly, with no activity: a wrong password must give the error
     * code and message, and the right one a token.
     */
    @Test
    public void apiServiceCallReachesStandInAndIsParsed() {
        // Without this domain entry the service calls would not reach the server.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        ApiService api = repository().obtainRetrofitService(ApiService.class);
        HlbLoginInfo info = new HlbLoginInfo();
        info.setMobile("13900000001");
        info.setPassword("wrong-1");
        BaseResponse<HlbUserLoginTokenModel> refused = api.loginWithPassword(info).blockingFirst();
        // A refused login is still returned as a parsed response, not thrown as an error.
        assertEquals("PASSWORD_ERROR", refused.getErrorCode());
        assertEquals("账号或密码错误", refused.getMessage());

        info.setPassword("demo123");
        BaseResponse<HlbUserLoginTokenModel> ok = api.loginWithPassword(info).blockingFirst();
        assertEquals("SUCCESS", ok.getErrorCode());
        // The token model reports a lifetime of 7200.
        assertEquals(7200, ok.getData().getExpiresIn());
        assertFalse(ok.getData().getLimaToken().isEmpty());
    }

    /** Registers a new account at the stand-in (code from its log) and stores what the login stores. */
    private static String logInNewUser() throws Exception {
        // nextInt(90_000_000) plus 10_000_000 is always 8 digits, so the number is "137" plus 8
        // digits, 11 in all; for example 0 gives 13710000000.
        String phone = "137" + (10_000_000 + new Random().nextInt(90_000_000));
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        ApiService api = repository().obtainRetrofitService(ApiService.class);
        // Asks the server to send a registration code; the server writes it to its log.
        api.generateVerifyCode(phone, "REGISTER", "86").blockingFirst();
        // Finds the code line for this phone in the server log and takes the digits after the
        // colon.
        Matcher code = Pattern.compile("SMS to " + phone + " \\[REGISTER\\]: (\\d+)").matcher(serverLog());
        // Fails here if the server logged no code for this phone.
        assertTrue(code.find());
        HlbLoginInfo info = new HlbLoginInfo();
        info.setMobile(phone);
        info.setPassword("pass-123");
        info.setVerifyCode(code.group(1));
        info.setTypeCode("REGISTER");
        info.setCountryCode("86");
        // Registering with the code returns the same token model a login would.
        HlbUserLoginTokenModel token = api.register(info).blockingFirst().getData();
        // Saves the token, merchant id, phone and password as the login stores them.
        UserInfoManager.getInstance().saveHlbLoginToken(token, AppConstants.getMerchantId(), phone, "pass-123");
        // Fetches the user info with the new token and stores it, so the activity starts with a
        // full user.
        UserInfoManager.getInstance().setUserInfo(userService().getUserInfo(token.getLimaToken()).blockingFirst());
        return phone;
    }

    /**
     * Gets the shared repository manager from the app's component, so the services use the same
     * client setup as the app.
     */
    private static RepositoryManager repository() {
        return DensityUtils.obtainAppComponent(RuntimeEnvironment.getApplication()).repositoryManager();
    }

    private static UserService userService() {
        return repository().obtainRetrofitService(UserService.class);
    }

    /**
     * Wraps the IOException as unchecked so the method can be called inside BooleanSupplier
     * lambdas.
     */
    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(Paths.get(LOG)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Splits the log on the literal text, with limit -1 so trailing empty pieces are kept; the
     * count is the number of pieces minus one. For example "a X b X" split on "X" gives three
     * pieces, so the count is 2. Pattern.quote makes "->" and "/" match literally.
     */
    private static int count(String line) {
        return serverLog().split(Pattern.quote(line), -1).length - 1;
    }

    /**
     * Only task dialogs that are still showing; dismissed ones stay in the shadow's list and are
     * left out.
     */
    private static List<Dialog> tasks() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TaskDialog && d.isShowing())
                .collect(Collectors.toList());
    }

    /**
     * Maps the area list to its codes, keeping the order.
     */
    private static List<String> codes(List<LocationBean> area) {
        return area.stream().map(LocationBean::getCode).collect(Collectors.toList());
    }

    /**
     * Polls up to 200 times, flushing the main looper and sleeping 50 ms between checks (about 10
     * s), then asserts the condition, so a timeout fails the test with an assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
