/*
 * Exercises the tools tab, the training video list, the player and the category search under
 * Robolectric, with list contents coming from the server's video config. Screens are hosted
 * through TabTestSupport or built from the intent the previous screen started, and waitFor polls
 * until network results fill a RecyclerView. titles reads row labels, and hasText searches a view
 * tree for a shown text. click idles the main looper after each press so that debounced controls
 * accept the next one. search builds the bundle that VideoSearchActivity is started with.
 */
package com.dormetix.baobao.videolist;

import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.TabTestSupport;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.tooles.ui.impl.BBToolesFragment;
import com.dormetix.baobao.video.ui.activity.VideoPlayerActivity;
import com.dormetix.baobao.videolist.di.module.entity.ItemBean;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videolist.ui.activity.VideoListActivity;
import com.dormetix.baobao.videosearch.ui.activity.VideoSearchActivity;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tools tab and training videos: list from the server's video config, play, search by category. */
@RunWith(RobolectricTestRunner.class)
public class TrainingVideoTest {

    /**
     * Reads tv_name from attached child views only, so the result lists the rows laid out on
     * screen, not every adapter item. For that reason the menu list is compared by adapter count
     * instead.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void toolsTrainingOpensVideoListWhichLoadsFromServerAndPlaysAClick() throws Exception {
        // The fragment is placed in a host activity, and pressing tv_train must start
        // VideoListActivity, whose intent is then used to build it.
        FragmentActivity host = TabTestSupport.host(new BBToolesFragment()).get();
        host.findViewById(R.id.tv_train).performClick();
        Intent toList = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), toList.getComponent().getClassName());

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, toList).setup().get();
        RecyclerView recommend = (RecyclerView) list.findViewById(R.id.rv_video_recommend);
        RecyclerView choice = (RecyclerView) list.findViewById(R.id.rv_video_choice);
        RecyclerView menu = (RecyclerView) list.findViewById(R.id.rv_video_menu);
        // Only recommend is waited on, and choice and menu are asserted right after, so they are
        // expected to be filled by the same reply.
        waitFor(() -> recommend.getChildCount() > 0);
        assertEquals(List.of("新人入门", "重疾险讲解", "销售技巧", "平台使用"), titles(recommend));
        assertEquals(List.of("医疗险讲解", "客户沟通"), titles(choice));
        assertEquals(3, menu.getAdapter().getItemCount());
        // Once loaded, the banner shows and the progress bar is gone.
        assertEquals(View.VISIBLE, list.findViewById(R.id.video_banner).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.pb_video_list).getVisibility());

        // Clicking the first choice row must open the player for that video, whose title and
        // related list are checked next.
        choice.getChildAt(0).performClick();
        Intent toPlayer = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, toPlayer).setup();
        VideoPlayerActivity player = controller.get();
        assertEquals("医疗险讲解", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        BaseVideoView videoView = (BaseVideoView) player.findViewById(R.id.video_view);
        // Playback is expected to have started during setup, without any further click.
        assertTrue(videoView.isInPlaybackState());
        RecyclerView related = (RecyclerView) player.findViewById(R.id.rv_video_related);
        waitFor(() -> related.getChildCount() > 0);
        // The related list is expected to include the clicked title itself.
        assertEquals(List.of("重疾险讲解", "医疗险讲解"), titles(related));

        // The cover's full-screen button turns the screen; the manifest keeps the activity, which hides the info below the player.
        player.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange keeps the same instance only when the activity handles the change
        // itself. assertSame checks this, and then the info section must be hidden.
        controller.configurationChange(landscape);
        assertSame(player, controller.get());
        assertEquals(View.GONE, player.findViewById(R.id.ll_video_info).getVisibility());
    }

    @Test
    public void toolsItemsOpenTheirPagesAndLegalAidTakesItsLinkFromServer() throws Exception {
        // Logs in first so that the profile holds an agency id, which two of the expected links
        // end with.
        TabTestSupport.login("13900000001", "demo123");
        FragmentActivity host = TabTestSupport.host(new BBToolesFragment()).get();
        String agencyId = UserInfoManager.getInstance().getUserInfo().getAgencyId();
        // Nine view ids, each mapped to the ending of the link its click must open. The gift and
        // law-help entries include the logged-in agency id.
        Map<Integer, String> pages = Map.of(R.id.tv_tearm_search, "/shop/exhibition/tiaokuan", R.id.tv_job_category, "/shop/exhibition/profession",
                R.id.tv_disablility, "/shop/exhibition/shangcan", R.id.tv_ensure_compute, "ensureTest/index.html?nw=1",
                R.id.tv_ensure_instrodution, "/shop/exhibition/baike", R.id.tv_policy_check, "/shop/exhibition/yanzhen",
                R.id.tv_gift_ensure, "&agencyId=" + agencyId, R.id.tv_article, "www.baidu.com", R.id.tv_law_help, "/shop/ilaw?agencyId=" + agencyId);
        // Map.of gives no fixed order, so each entry is checked on its own: one click, a wait for
        // one started intent, then a comparison of the originating URI's ending.
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            host.findViewById(page.getKey()).performClick();
            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
            assertTrue(opened[0].getStringExtra(Intent.EXTRA_ORIGINATING_URI).endsWith(page.getValue()));
            // Only law help also carries a fixed title extra.
            if (page.getKey() == R.id.tv_law_help) assertEquals("法律援助", opened[0].getStringExtra(Intent.EXTRA_TITLE));
        }
    }

    @Test
    public void playerPausesResumesAndReplaysThroughItsCovers() throws Exception {
        Bundle bundle = new Bundle();
        // Supplies the video under key_video_video inside key_video_bundle, which are the extras
        // the player is started with here.
        bundle.putSerializable("key_video_video", new Gson().fromJson(
                "{videoTitle: '销售技巧', videoCategory: '技巧', videoURL: 'http://video.example/source/video/skill.mp4'}", VideoListBean.class));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("key_video_bundle", bundle)).setup().get();
        BaseVideoView video = (BaseVideoView) player.findViewById(R.id.video_view);
        ImageView state = (ImageView) player.findViewById(R.id.cover_player_controller_image_view_play_state);
        assertEquals("销售技巧", ((TextView) player.findViewById(R.id.cover_player_controller_text_view_video_title)).getText().toString());
        // State is compared as the raw ints the video view returns. After setup it is 3; one click
        // moves it to 4 with the play drawable, and a second click moves it back to 3 with the
        // pause drawable.
        assertEquals(3, video.getState());
        click(state);
        assertEquals(4, video.getState());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(state.getDrawable()).getCreatedFromResId());
        click(state);
        assertEquals(3, video.getState());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(state.getDrawable()).getCreatedFromResId());
        // The stand-in decodes nothing, so it never ends: the complete cover's replay is pressed as it stands.
        click(state);
        // After a pause, tv_replay must restart playback and bring back the pause drawable.
        click(player.findViewById(R.id.tv_replay));
        assertEquals(3, video.getState());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    /** Clicks, then runs the main looper, which lets the next click through the click debouncer. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchByCategoryListsOnlyThatCategoryAndAnUnknownOneShowsEmpty() throws Exception {
        // The search must list exactly the two videos of this category, in server order.
        VideoSearchActivity activity = search("技巧");
        // The list stands behind a loading view until the server answers.
        waitFor(() -> activity.findViewById(R.id.product_recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.product_recycler)).getChildCount() > 0);
        assertEquals(List.of("销售技巧", "客户沟通"), titles((RecyclerView) activity.findViewById(R.id.product_recycler)));

        // A category with no videos must end with the expected empty text shown somewhere in the
        // window, found by hasText.
        VideoSearchActivity none = search("理赔");
        waitFor(() -> hasText(none.getWindow().getDecorView(), "暂无数据"));
    }

    static boolean hasText(View v, String text) {
        // Matches only a TextView that is shown, meaning it and all its ancestors are visible and
        // attached, and whose text is exactly the given one. contentEquals compares the
        // CharSequence without converting it.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        // Recurses depth-first through children and stops at the first match, and a tree with no
        // match returns false.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static VideoSearchActivity search(String category) {
        Bundle bundle = new Bundle();
        // ItemBean gets a platform icon and the category for both text arguments, and it is passed
        // under key_video_itembean inside key_video_bundle.
        bundle.putSerializable("key_video_itembean", new ItemBean(android.R.drawable.ic_media_play, category, category));
        Intent intent = new Intent().putExtra("key_video_bundle", bundle);
        return Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
    }
}
