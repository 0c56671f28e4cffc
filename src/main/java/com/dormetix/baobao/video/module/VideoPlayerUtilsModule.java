/*
 * Provides a DownloadManager tied to the view's Activity through DownloadManager.getInstance.
 */
package com.dormetix.baobao.video.module;

import com.dormetix.baobao.utiles.DownloadManager;
import com.dormetix.baobao.video.contract.VideoContract;

/**
 * @Description: 视频播放Utils Module
 */
public abstract class VideoPlayerUtilsModule {

    static DownloadManager provideUtils(VideoContract.VideoPlayerView view) {
        return DownloadManager.getInstance(view.getActivity());
    }

}
