package com.dormetix.baobao.videolist.model;

import android.content.Context;

import com.dormetix.baobao.videolist.contract.VideoListContract;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.limabase.integration.ServiceManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Loads the whole video library configuration (banners and videos) for the video list screen.
 */
public class VideoListModel extends BaseModel implements VideoListContract.VideoListContractModel {

    VideoListRepository repository;

    public VideoListModel(ServiceManager serviceManager) {
        super(serviceManager);
    }

    @Override
    public Observable<com.dormetix.baobao.videolist.model.entity.VideoListModel> loadVideos(Context context) {
        // Same host as VideoPlayerModel registers before its list call.
        RetrofitUrlManager.getInstance().putDomain("VIDEO_LIST", "http://video.example");
        return repository.getVideoConfig(context);
    }
}
