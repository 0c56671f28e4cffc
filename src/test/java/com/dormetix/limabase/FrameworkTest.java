/*
 * These Robolectric tests check the MVP base layer through the AppComponent from DensityUtils. The
 * repository's Retrofit services are cached per interface and, once RetrofitUrlManager maps the
 * "DOMAIN_HLB_APP_DEV" domain to a MockWebServer, send requests that can be inspected. The
 * component's activity stack tracks a created activity and can finish it. A presenter's onDestroy
 * reaches its model's onDestroy.
 */
package com.dormetix.limabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.store.model.entity.BBQueryParam;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The MVP framework as the app uses it: services, the activity stack and the presenter's end. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Each test instance asks for the component again, but the repository, URL manager and
     * activity stack behind it are shared app-wide.
     */
    private final AppComponent component = DensityUtils.getAppComponent(RuntimeEnvironment.getApplication());

    @Test
    public void repositoryKeepsOneServicePerInterfaceAndItSendsWhatItsDeclarationSays() throws Exception {
        RepositoryManager repository = component.repositoryManager();
        ApiService api = repository.obtainRetrofitService(ApiService.class);
        // The second call returns the cached instance, not a new proxy.
        assertSame(api, repository.obtainRetrofitService(ApiService.class));

        try (MockWebServer server = new MockWebServer()) {
            // Queued responses are served in order, so the GET gets the success body and the POST
            // gets the 400 body.
            server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"errorCode\":\"SUCCESS\",\"data\":[]}"));
            server.enqueue(new MockResponse().setBody("{\"status\":\"400\",\"errorCode\":\"BAD_PARAM\"}"));
            server.start();
            // The mapping points requests marked with this domain name at the mock server. The
            // mock server's URL changes with each run, so it is set after start().
            RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", server.url("/").toString());

            // blockingFirst waits for the Observable's first item. The call goes out on the
            // caller's thread or a Retrofit worker, so the test needs no looper.
            assertEquals("SUCCESS", api.getAreas("440000").blockingFirst().getErrorCode());
            RecordedRequest get = server.takeRequest();
            assertEquals("GET /app/v1/common/areas?areaId=440000 HTTP/1.1", get.getRequestLine());
            assertEquals("Android", get.getHeader("platform"));
            // RetrofitUrlManager removes the Domain-Name header once it has rewritten the URL, so
            // the server never sees it.
            assertNull(get.getHeader("Domain-Name"));

            BBQueryParam query = new BBQueryParam();
            query.setSortModel("1");
            // A status of 400 inside the body still arrives as HTTP 200, so it parses into a
            // normal response object instead of an error.
            assertEquals("BAD_PARAM", api.getCategoryTags(query).blockingFirst().getErrorCode());
            RecordedRequest post = server.takeRequest();
            assertEquals("POST /app/v1/market/product/getCategoryTags HTTP/1.1", post.getRequestLine());
            // The query object is serialised as the JSON request body.
            assertTrue(post.getBody().readUtf8().contains("\"sortModel\":\"1\""));
        }
    }

    @Test
    public void activityStackFindsAndFinishesAStartedActivity() {
        // create() alone is enough for the activity stack to hold the activity.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(activity, component.activityStack().findActivity(Activity.class));
        // killActivity finishes every tracked activity of the given class; here that is the only
        // one.
        component.activityStack().killActivity(Activity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presenterEndReachesItsModel() {
        boolean[] ended = new boolean[1];
        BaseModel model = new BaseModel(component.repositoryManager()) {
            @Override
            public void onDestroy() {
                super.onDestroy();
                ended[0] = true;
            }
        };
        // The view is an empty lambda, so only the presenter's destruction of its model is under
        // test.
        new BasePresenter<>(model, message -> { }).onDestroy();
        assertTrue(ended[0]);
    }
}
