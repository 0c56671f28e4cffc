/*
 * Declares the video list injection component: inject fills a VideoListActivity, and the Builder
 * collects the screen's view and the AppComponent before build creates it.
 */
package com.dormetix.baobao.videolist.di.component;

import com.dormetix.baobao.videolist.contract.VideoListContract;
import com.dormetix.baobao.videolist.ui.activity.VideoListActivity;
import com.dormetix.limabase.di.component.AppComponent;

public interface VideoListComponent {
    void inject(VideoListActivity activity);

    interface Builder {
        Builder viewModule(VideoListContract.VideoListContractView view);
        Builder appComponent(AppComponent appComponent);

        VideoListComponent build();
    }
}
