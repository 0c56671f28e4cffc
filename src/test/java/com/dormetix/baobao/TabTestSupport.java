package com.dormetix.baobao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.account.api.service.UserService;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.utils.DensityUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** Shared steps of the tab tests: log in against the stand-in server, host a tab, wait for the network. */
public final class TabTestSupport {
    private TabTestSupport() { }

    /** Logs in as the login screen does: tokens, profile and user info from the server, stored by UserInfoManager. */
    public static void login(String phone, String password) {
        try { // a fresh UserInfoManager, as in a new process
            java.lang.reflect.Field instance = UserInfoManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IRepositoryManager rm = DensityUtils.getAppComponent(RuntimeEnvironment.getApplication()).repositoryManager();
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        UserService users = rm.obtainRetrofitService(UserService.class);
        UserInfoManager m = UserInfoManager.getInstance();
        m.saveHlbLoginToken(users.loginWithCode(phone, password).blockingFirst().getData(), AppConstants.getMerchantId(), phone, password);
        m.setHlbUserInfo(rm.obtainRetrofitService(ApiService.class).getMineCenter().blockingFirst().getData());
        m.setUserInfo(users.getUserInfo(m.getToken()).blockingFirst());
    }

    public static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /** Runs the main looper until the condition holds (network calls answer on io threads), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The texts of the visible views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }
}
