/*
 * Tests sharing from a web page: a page configuration sent over the JS bridge turns on the share
 * button, ShareActivity sends to the chosen channel and reports back to the page, and a preshare
 * request sets the default content. Helpers from WebViewActivityTest open pages, call bridge
 * handlers and await conditions. WebViewActivity.shareRequest is static, so it is cleared before
 * each test. Results reach the page as evaluated JavaScript, which the tests read from the WebView
 * shadow.
 */
package com.dormetix.baobao.share;

import static com.dormetix.baobao.webview.WebViewActivityTest.await;
import static com.dormetix.baobao.webview.WebViewActivityTest.bridge;
import static com.dormetix.baobao.webview.WebViewActivityTest.login;
import static com.dormetix.baobao.webview.WebViewActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.tencent.tauth.Tencent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J21: the share panel (WeChat via its SDK, QQ) and the share content from the preshare call. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Share image on the app's base host, reused as the expected image URL.
     */
    private static final String IMAGE = "https://" + AppConfig.baseHost + "/img/share.png";

    @Before
    public void noPendingPreshare() {
        WebViewActivity.shareRequest = null; // a product tapped in an earlier test leaves its request for the next page
    }

    @Test
    public void pageSharesToQqAndWeChatAreSentAndReportedToThePage() throws Exception {
        // Installs a package under the name the share2QQ path looks for; shareErrorsAreShown
        // installs none and gets the not-installed toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        WebViewActivity web = open("https://" + AppConfig.baseHost + "/shop/productList");
        String share = "{\"shareTitle\":\"Plan A\",\"shareURL\":\"https://" + AppConfig.baseHost + "/p/7\",\"shareImageURL\":\"" + IMAGE
                + "\",\"shareDescription\":\"Cover for all\"}";
        // Sends the same content under both keys with canShare set to "1"; cb-1 is the callback
        // under which the page expects share results.
        bridge(web, "onPageConfigurations", "{\"circle\":" + share + ",\"firend\":" + share + ",\"canShare\":\"1\"}", "cb-1");
        View shareButton = web.findViewById(R.id.action_share);
        assertEquals(View.VISIBLE, shareButton.getVisibility());

        shareButton.performClick();
        // The panel is built from the intent the share button started.
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        // Tencent.SHARES grows by one for each share sent, so its size taken first lets the test
        // read just the bundle this click adds.
        int before = Tencent.SHARES.size();
        panel.findViewById(R.id.share2QQ).performClick();
        Bundle sent = Tencent.SHARES.get(before);
        assertEquals("Plan A", sent.getString("title"));
        assertEquals("https://" + AppConfig.baseHost + "/p/7", sent.getString("targetUrl"));
        assertEquals(2, sent.getInt("cflag"));
        WebView page = web.findViewById(R.id.webview);
        // the page gets the result under the callback it gave with its configuration
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).matches("(?s).*sharedWay\\W+qq.*"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("cb-1"));

        // WeChat: the thumbnail is fetched from the share image before the request goes to the SDK
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class).setup().get();
        again.findViewById(R.id.share2FriendsBtn).performClick();
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).matches("(?s).*sharedWay\\W+friend.*"));

        // Copy puts the share URL on the clipboard and confirms by toast.
        Robolectric.buildActivity(ShareActivity.class).setup().get().findViewById(R.id.copyUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://" + AppConfig.baseHost + "/p/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareErrorsAreShown() throws Exception {
        WebViewActivity web = open("https://" + AppConfig.baseHost + "/shop/productList");
        // A manager with no content yet is installed, so the first share fails with the share-info
        // error toast.
        ShareManager manager = new ShareManager(web);
        ShareManager.setInstance(manager);
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class).setup().get();
        panel.findViewById(R.id.share2FriendsBtn).performClick();
        assertEquals("分享信息错误", ShadowToast.getTextOfLatestToast());

        // The image URL cannot be fetched, so the timeline share below fails while downloading its
        // image.
        ShareContent content = new ShareContent("Plan A", "Cover", "https://" + AppConfig.baseHost + "/p/7", "https://nohost.invalid/a.png");
        manager.setDefaultContent(content);
        manager.setCustomContent(content);
        // No matching package is installed in this test, so the share2QQ button only shows a
        // toast.
        panel.findViewById(R.id.share2QQ).performClick();
        assertEquals("QQ未安装，不支持分享", ShadowToast.getTextOfLatestToast());
        panel.findViewById(R.id.share2TimeLine).performClick();
        await(() -> "下载图片失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void preshareAnswerFillsTheShareButton() throws Exception {
        login("13900000001", "demo123");
        String product = "https://" + AppConfig.baseHost + "/shop/productDetail?productId=P100";
        // The preshare request, with title and description, is sent when the product page opens.
        WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(null, "P100", product, IMAGE, "Plan A",
                "为您推荐Plan A，详情请点击", UserInfoManager.getInstance().getToken());
        WebViewActivity web = open(product);
        View shareButton = web.findViewById(R.id.action_share);
        // The button appears only after the preshare answer arrives.
        await(() -> shareButton.getVisibility() == View.VISIBLE);
        ShareContent content = ShareManager.getInstance().getDefaultContent();
        assertEquals("Plan A", content.getTitle());
        assertEquals(IMAGE, content.getImageUrl());
        // The share URL comes from the preshare answer: a trace page carrying a shareId rather
        // than the product URL.
        assertTrue(content.getUrl().startsWith("https://product.partner-site.example/trace/index.html"));
        assertTrue(content.getUrl().contains("shareId="));
        shareButton.performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        web.finish();

        // an answer other than code 10000 (here: no title) leaves the page without a share button
        WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(null, "P100", product, IMAGE, null, null,
                UserInfoManager.getInstance().getToken());
        WebViewActivity second = open(product);
        // Nothing signals the rejected answer, so the test alternates idling the main looper and
        // sleeping in 50 ms steps, about 1.5 s in all, before checking the button stayed hidden.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(View.GONE, second.findViewById(R.id.action_share).getVisibility());
    }
}
