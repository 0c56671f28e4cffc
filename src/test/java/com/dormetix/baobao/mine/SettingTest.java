/*
 * Drives SettingActivity under Robolectric after a real login and checks that changes reach the
 * server and that logging out ends the session everywhere. Each test logs in through
 * TabTestSupport.login and only then builds a fresh SettingActivity, so the screen reads whatever
 * session that call left. Anything that depends on a network reply is wrapped in waitFor, which
 * polls a condition until it holds. Two tests reach CardConfig's private static configData by
 * reflection: one waits for it to load, the other clears it. The repository manager from the app
 * component lets the tests read back what the server stored through the app's own services.
 */
package com.dormetix.baobao.mine;

import static com.dormetix.baobao.TabTestSupport.login;
import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.location.ProvinceBean;
import com.dormetix.baobao.mine.main.setting.SettingActivity;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.utiles.CardConfig;
import com.dormetix.limabase.base.ConfigService;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings: region and card switch saved on the server, cache cleared, log out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Gets the repository manager from the application component, so assertions can call the same
     * services the app uses and read back server state.
     */
    static IRepositoryManager repository() {
        return DensityUtils.getAppComponent(RuntimeEnvironment.getApplication()).repositoryManager();
    }

    /**
     * The region picker fills its list asynchronously after each pick, so this first waits until
     * the adapter exists and holds the named entry. It then clicks that position through the
     * Robolectric shadow.
     */
    static void pick(ListView list, String name) {
        waitFor(() -> list.getAdapter() != null && indexOf(list, name) >= 0);
        shadowOf(list).performItemClick(indexOf(list, name));
    }

    /**
     * Linear search that returns the position of the first item whose area name equals name, or -1
     * when there is none. Every item is cast to ProvinceBean, so the adapter must hold only that
     * type, and name must not be null because equals is called on it.
     */
    static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ProvinceBean) list.getAdapter().getItem(i)).getAreaName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void regionAndCardSwitchAreSavedOnServer() throws Exception {
        login("13900000002", "demo456");
        // Starts the config load, then polls the private static configData until it is non-null,
        // so isCardEnabled below reports the loaded value.
        CardConfig.loadConfig(RuntimeEnvironment.getApplication());
        Field config = CardConfig.class.getDeclaredField("configData");
        config.setAccessible(true);
        waitFor(() -> {
            try {
                return config.get(null) != null;
            } catch (IllegalAccessException e) {
                // Rethrows the checked exception unchecked so the lambda given to waitFor can fail
                // the test.
                throw new AssertionError(e);
            }
        });
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The eleven-digit phone is shown with its middle four digits masked: 13900000002 becomes
        // 139****0002.
        assertEquals("139****0002", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("新手代理人", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());

        // The starting value is recorded so the test holds whichever way the switch begins; one
        // click must flip it both on the server under the key card and in CardConfig.
        boolean card = CardConfig.isCardEnabled();
        settings.findViewById(R.id.switch_card).performClick();
        ConfigService configs = repository().obtainService(ConfigService.class);
        // Fetches the server config again on each poll, until the card entry equals the flipped
        // value boxed as a Boolean.
        waitFor(() -> configs.getConfig().blockingFirst().getData().get("card").equals(!card));
        assertEquals(!card, CardConfig.isCardEnabled());

        // Tapping the location row opens the picker dialog; picks go province, then city, then
        // district, all in the same ListView, which is refilled at each level.
        settings.findViewById(R.id.ll_location).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView areas = (ListView) picker.findViewById(R.id.listView);
        pick(areas, "广东省");
        pick(areas, "广州市");
        pick(areas, "天河区");
        TextView location = (TextView) settings.findViewById(R.id.tv_location);
        // The label joins the three names with hyphens, while the stored address checked below
        // joins them with no separator; the dialog has closed by the time the label updates.
        waitFor(() -> "广东省-广州市-天河区".equals(location.getText().toString()));
        assertFalse(picker.isShowing());
        waitFor(() -> "广东省广州市天河区".equals(UserInfoManager.getInstance().getHlbUserInfo().getAddress()));
        // Reads the mine center back from the server to show the address was saved there and not
        // only in the in-memory UserInfoManager copy.
        assertEquals("广东省广州市天河区", repository().obtainRetrofitService(ApiService.class).getMineCenter().blockingFirst().getData().getAddress());
    }

    @Test
    public void cardSwitchWorksBeforeTheConfigHasLoaded() throws Exception {
        // Clears configData after login so the switch is clicked while no config is loaded; the
        // card must still end up enabled.
        login("13900000002", "demo456");
        Field config = CardConfig.class.getDeclaredField("configData");
        config.setAccessible(true);
        config.set(null, null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.switch_card).performClick();
        assertTrue(CardConfig.isCardEnabled());
    }

    @Test
    public void changePasswordPageThenClearCacheThenLogOutOpensLoginScreen() throws Exception {
        login("13900000002", "demo456");
        // Writes a 2048-byte file into the app cache directory so the cache size is not zero; the
        // test later waits for this file to be deleted.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> settings.findViewById(R.id.tv_clearn_cache).getVisibility() == View.VISIBLE);

        settings.findViewById(R.id.ll_passwd).performClick();
        // getNextStartedActivity takes intents off the queue one at a time, so each click's intent
        // is read before the next click.
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals("修改密码", password.getStringExtra(Intent.EXTRA_TITLE));
        // Only a path suffix and a query prefix are checked, as the host and the flag's value
        // depend on configuration and on the account.
        assertTrue(password.getStringExtra(Intent.EXTRA_ORIGINATING_URI).endsWith("/my/updatePwd"));
        settings.findViewById(R.id.ll_regist).performClick();
        Intent certification = shadowOf(settings).getNextStartedActivity();
        assertEquals("资质认证", certification.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(certification.getStringExtra(Intent.EXTRA_ORIGINATING_URI).contains("/my/agentApprove?realNameCertificationFlag="));

        settings.findViewById(R.id.tv_clearn_cache).performClick();
        waitFor(() -> !cached.exists());
        // After clearing, the size label is INVISIBLE, hidden but still taking its layout space.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.tv_cachesize).getVisibility());

        // The token is kept before logout so the server can be asked afterwards whether this same
        // session still works.
        String token = UserInfoManager.getInstance().getHlbToken();
        assertNotNull(UserInfoManager.getInstance().getHlbUserInfo());
        settings.findViewById(R.id.fl_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        // Confirming starts the login screen and finishes settings; the token is emptied
        // asynchronously, hence the poll.
        confirm.findViewById(R.id.btn_pos).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> settings.isFinishing() && UserInfoManager.getInstance().getToken().isEmpty());
        // The profile of the account that left is gone from memory too, not only from storage.
        waitFor(() -> UserInfoManager.getInstance().getUserInfo() == null);
        assertNull(UserInfoManager.getInstance().getHlbUserInfo());
        // The server has ended the session too.
        Request center = new Request.Builder().url("https://" + AppConfig.HLB_APP_HOST + "/app/v1/mine/center")
                .header("Authorization", "bearer" + token).build();
        // Calls the mine center endpoint directly with the old token and polls until the server
        // answers 401; a network error fails the test instead of retrying.
        waitFor(() -> {
            try (Response response = new OkHttpClient().newCall(center).execute()) {
                return response.code() == 401;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
