/*
 * Declares the injection entry point for VideoPlayerActivity, and a builder that must receive a
 * view and an AppComponent before build returns a component.
 */
package com.dormetix.baobao.video.component;

import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.baobao.video.ui.activity.VideoPlayerActivity;
import com.dormetix.limabase.di.component.AppComponent;

/**
 * @Description: 视频播放组件
 */
public interface VideoPlayerComponent {

    void inject(VideoPlayerActivity activity);

    interface VideoPlayerComponentBuilder{
        VideoPlayerComponentBuilder view(VideoContract.VideoPlayerView view);

        VideoPlayerComponentBuilder appComponent(AppComponent appComponent);

        VideoPlayerComponent build();
    }
}
