// Stand-in for the playerbase media player library: carries out the covers' requests on the
// video view.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView videoView, int request, Bundle bundle) {
        int position = bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA);
        // Only these five requests are acted on here, and any other code does nothing; the
        // library's handler also carries out stop and reset requests.
        switch (request) {
            case BaseCover.REQUEST_PAUSE:
                videoView.pause();
                break;
            case BaseCover.REQUEST_RESUME:
                videoView.resume();
                break;
            case BaseCover.REQUEST_SEEK:
                videoView.seekTo(position);
                break;
            case BaseCover.REQUEST_RETRY:
                videoView.rePlay(position);
                break;
            case BaseCover.REQUEST_REPLAY:
                videoView.rePlay(0);
                break;
        }
    }
}
