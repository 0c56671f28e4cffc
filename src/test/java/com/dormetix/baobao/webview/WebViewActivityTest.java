package com.dormetix.baobao.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.TabTestSupport;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.home.BBPreviewImageActivity;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.share.ShareActivity;
import com.dormetix.baobao.share.ShareManager;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** J20: web pages in WebViewActivity, its URL rules, the JS bridge handlers it registers and its file input. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensPageWithTokenAndBridgeHandlersOpenScreens() throws Exception {
        // Login comes first so the activity has an HLB token to append when it loads an H5 page.
        login("13900000001", "demo123");
        WebViewActivity activity = open("https://" + AppConfig.h5Host + "/shop/mine");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        // The token is added as an access_token query parameter because the URL's host is
        // AppConfig.h5Host.
        assertEquals("https://" + AppConfig.h5Host + "/shop/mine?access_token=" + UserInfoManager.getInstance().getHlbToken(),
                web.getLastLoadedUrl());
        // A page on another host that names the H5 host only in its query gets no token.
        String partner = "https://" + AppConfig.baseHost + "/pay?back=https://" + AppConfig.h5Host + "/shop/mine";
        assertEquals(partner, shadowOf((WebView) open(partner).findViewById(R.id.webview)).getLastLoadedUrl());

        String image = "https://" + AppConfig.baseHost + "/img/poster.png";
        // The key is spelled "imag_url" here, and the handler passes its value on as the preview's
        // "url" extra.
        bridge(activity, "onSaveImage", "{\"imag_url\":\"" + image + "\"}");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(BBPreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(image, preview.getStringExtra("url"));

        String share = "{\"shareTitle\":\"T\",\"shareURL\":\"https://" + AppConfig.baseHost + "/p/1\",\"shareImageURL\":\"" + image
                + "\",\"shareDescription\":\"D\"}";
        // The payload carries the same share block under both "circle" and "firend", with canShare
        // "1", which leads to ShareActivity.
        bridge(activity, "onClickShare", "{\"circle\":" + share + ",\"firend\":" + share + ",\"canShare\":\"1\"}");
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // onFinished closes the web screen, which shows as isFinishing on the activity.
        bridge(activity, "onFinished", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGetsItsCookiesAndTheOtherBridgeHandlersAnswer() throws Exception {
        TabTestSupport.login("13900000001", "demo123"); // with the user info the cookies are made of
        WebViewActivity activity = open("https://" + AppConfig.baseHost + "/shop/productList");
        WebView page = activity.findViewById(R.id.webview);
        String token = UserInfoManager.getInstance().getToken();
        // Cookies are read for AppConfig.WEB_BASE_URL. The token cookie carries a "bearer" prefix
        // glued to the token.
        String cookies = CookieManager.getInstance().getCookie(AppConfig.WEB_BASE_URL);
        // The cookie string is the failure message, so a missing part is visible in the report.
        assertTrue(cookies, cookies.contains("shop_store=") && cookies.contains("token=bearer" + token) && cookies.contains("source=app"));
        // With a callbackId the answer goes back as evaluated JavaScript that names the id, here
        // carrying the cookie string.
        bridge(activity, "onGetAppCookie", "", "cb-1");
        assertTrue(lastScript(page).contains("cb-1") && lastScript(page).contains("token=bearer" + token));
        bridge(activity, "onShare", "", "cb-2");
        // (?s) lets .* span line breaks, and \W+ allows quotes or a colon between the key and 0.
        // The expected 0 holds because nothing in this test registers WeChat.
        assertTrue(lastScript(page).matches("(?s).*isWeChatInstalled\\W+0.*"));

        View shareButton = activity.findViewById(R.id.action_share);
        String share = "{\"shareTitle\":\"T\",\"shareURL\":\"https://" + AppConfig.baseHost + "/p/1\",\"shareImageURL\":\"https://"
                + AppConfig.baseHost + "/img/share.png\",\"shareDescription\":\"D\"}";
        // Showing the share button also stores the payload as ShareManager's custom content, which
        // is why its title reads "T".
        bridge(activity, "HLBShowShareButton", share);
        assertEquals(View.VISIBLE, shareButton.getVisibility());
        assertEquals("T", ShareManager.getInstance().getCustomContent().getTitle());
        bridge(activity, "HLBCloseShareButton", "");
        assertEquals(View.GONE, shareButton.getVisibility());
        // HLBOnClickShare opens ShareActivity directly with the given content.
        bridge(activity, "HLBOnClickShare", share);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge(activity, "HLBOnClickCustomerService", "{\"title\":\"Plan A\",\"desc\":\"D\",\"amount\":1,\"groupId\":\"7\"}");
        // Only the newest entry of Unicorn.REQUESTS is checked; it must start with "open "
        // followed by the title sent.
        assertTrue(Unicorn.REQUESTS.get(Unicorn.REQUESTS.size() - 1).startsWith("open Plan A"));

        // the page asks for a new token and gets it once the server has renewed it
        bridge(activity, "onRefreshToken", "", "cb-3");
        // token holds the value from before the call. The first wait ends once the server has
        // issued a new one, and the second ends once the page's callback script carries it, since
        // the answer can only follow the renewal.
        await(() -> !token.equals(UserInfoManager.getInstance().getToken()));
        await(() -> lastScript(page).contains(UserInfoManager.getInstance().getToken()));

        bridge(activity, "HLBOnRegisterRefresh", "");
        // HLBOnRegisterRefresh sets the global AppConstants.releaseFlag and closes the screen.
        assertTrue(AppConstants.releaseFlag);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlRulesOpenDialerPdfViewerBlockingDialogAndLoginScreen() throws Exception {
        login("13900000001", "demo123");
        WebViewActivity activity = open("https://" + AppConfig.baseHost + "/shop/productList");
        // a short hotline: the host's cookie store (read for the log) takes "tel:" for a host and the number for a port
        assertTrue(navigate(activity, "tel:12378"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12378", dial.getDataString());
        // A true result means the app took over this URL and the WebView does not load it. For
        // this insurance-input page with this companyId, the app shows a blocking dialog instead.
        assertTrue(navigate(activity, "https://" + AppConfig.baseHost + "/life_inputs_page.html?companyId=1022090006015201280"));
        // The looper must run before the dialog exists for getLatestAlertDialog to find it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您好，App正在报备中，暂时无法投保。", shadowOf(blocked).getMessage().toString());
        assertFalse(shadowOf(blocked).isCancelable());
        // The dialog cannot be cancelled, so only its positive button closes it.
        blocked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        String pdf = "https://" + AppConfig.baseHost + "/files/product-terms.pdf";
        // A URL ending in .pdf is handed to PdfViewerActivity, with the full URL under
        // "key_params_pdfurl".
        assertTrue(navigate(activity, pdf));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf, viewer.getStringExtra("key_params_pdfurl"));

        // a login page that brings its own way back stays in the web
        assertFalse(navigate(activity, "https://" + AppConfig.baseHost + "/shop/login?redirectUrl=https%3A%2F%2Fx.example"));
        // A redirectUrl on the login page returns false and starts nothing, so the WebView loads
        // it as usual.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        String token = UserInfoManager.getInstance().getToken();
        // Without a redirectUrl the native login screen is opened with key_web_login set, yet the
        // result is still false.
        assertFalse(navigate(activity, "https://" + AppConfig.baseHost + "/shop/login"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("key_web_login", false));
        // and the page's token is renewed meanwhile
        await(() -> !token.equals(UserInfoManager.getInstance().getToken()));
    }

    @Test
    public void fileInputTakesACameraPhotoThroughTheFileProvider() {
        // With these permissions already granted, the file input goes straight to the chooser; the
        // test expects no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // on a device the public folders lie in the external storage root that file_paths names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A camera app registered for ACTION_IMAGE_CAPTURE lets the activity add a capture intent
        // as the chooser's first initial intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        WebViewActivity activity = open("https://" + AppConfig.baseHost + "/shop/client");
        WebView view = activity.findViewById(R.id.webview);
        List<Uri[]> picked = new ArrayList<>();
        // picked::add serves as the ValueCallback, so the Uri array the activity reports lands in
        // picked. The params ask for one image file.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, picked::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.hbkj.hlb.provider", photo.getAuthority());
        // An OK result with null data means no file was picked, so the activity falls back to the
        // photo Uri it put in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(photo, picked.get(0)[0]);
    }

    @Test
    public void bridgeAnswersOnlyTheAppsOwnPages() throws Exception {
        login("13900000001", "demo123");
        WebViewActivity partner = open("https://partner.example/pay");
        bridge(partner, "onFinished", "{}");
        callJava(partner, "onFinished");
        assertFalse(partner.isFinishing());
        WebViewActivity shop = open("https://" + AppConfig.baseHost + "/shop/mine");
        // The same callJava message on the app's own host does finish it, which shows the
        // difference comes from the host.
        callJava(shop, "onFinished");
        assertTrue(shop.isFinishing());
    }

    @Test
    public void pageGetsTheCameraOnceTheAppMayUseIt() {
        WebViewActivity activity = open("https://" + AppConfig.baseHost + "/shop/client");
        WebView view = activity.findViewById(R.id.webview);
        List<String> answers = new ArrayList<>();
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://" + AppConfig.baseHost); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answers.add("grant " + String.join(",", resources)); }
            public void deny() { answers.add("deny"); }
        };
        // The first request comes while CAMERA is not granted. The activity asks the system for
        // CAMERA and denies the page.
        shadowOf(view).getWebChromeClient().onPermissionRequest(request);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once CAMERA is granted, the same request is granted with exactly the resources the page
        // asked for, so answers ends up as deny followed by grant.
        shadowOf(view).getWebChromeClient().onPermissionRequest(request);
        assertEquals(List.of("deny", "grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE), answers);
    }

    /** What a page script does with the callJava object: calls haha with a url-encoded message list. */
    private static void callJava(WebViewActivity activity, String handler) throws Exception {
        // getJavascriptInterface returns the object the activity added to the WebView under the
        // name "callJava".
        Object callJava = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("callJava");
        java.lang.reflect.Method haha = callJava.getClass().getMethod("haha", String.class);
        // The interface object's class may not be public, and reflection cannot invoke its method
        // then without setAccessible.
        haha.setAccessible(true);
        haha.invoke(callJava, Uri.encode("[{\"handlerName\":\"" + handler + "\",\"data\":{}}]"));
        // Idling runs whatever the handler posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastScript(WebView page) {
        // String.valueOf turns a missing script into "null", so contains and matches on the result
        // don't throw.
        return String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
    }

    public static WebViewActivity open(String url) {
        Intent intent = new Intent().putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        // setup() takes the activity through create, start and resume, so the WebView has loaded
        // its first URL when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** What the page script does: queue a message and signal it through a yy:// url. */
    public static void bridge(WebViewActivity activity, String handler, String data) {
        bridge(activity, handler, data, null);
    }

    /** As bridge, with a callbackId under which the page awaits the handler's answer. */
    public static void bridge(WebViewActivity activity, String handler, String data, String callbackId) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        // data goes in as a JSON string, not an object, so object payloads travel as JSON text
        // inside the message.
        message.addProperty("data", data);
        message.addProperty("callbackId", callbackId);
        navigate(activity, "yy://return/_fetchQueue/" + Uri.encode("[" + message + "]"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean navigate(WebViewActivity activity, String url) {
        WebView view = activity.findViewById(R.id.webview);
        // The request poses as a user-initiated main-frame GET with no headers. The result is the
        // client's decision: true means the app handled the URL and the WebView will not load it.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
    }

    /** Logs in against the stand-in server and stores the tokens as the login screen does. */
    public static void login(String phone, String password) throws Exception {
        // The body is built by string concatenation, so a phone or password containing a quote
        // would break the JSON.
        String body = "{\"mobile\":\"" + phone + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url("https://" + AppConfig.hlbAppHost + "/app/v1/password/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
            // The token model is read from the response's "data" field, and a null access token
            // fails the test right away.
            HlbUserLoginTokenModel token = new Gson().fromJson(json.get("data"), HlbUserLoginTokenModel.class);
            assertNotNull(token.getAccessToken());
            // The tokens are stored together with the merchant id, phone and password in the
            // UserInfoManager singleton that every later step reads.
            UserInfoManager.getInstance().saveHlbLoginToken(token, AppConstants.getMerchantId(), phone, password);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms give the ten seconds. Each round moves the looper's clock
        // forward and also sleeps in real time so OkHttp's threads can deliver.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle runs anything the final answer posted before the condition is checked once
        // more.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}
