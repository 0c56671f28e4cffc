// Stand-in for the playerbase media player library: a view laid over the video that hears the
// player's events and sends requests back to the video view.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseCover {
    public static final int REQUEST_PAUSE = 1;
    public static final int REQUEST_RESUME = 2;
    public static final int REQUEST_SEEK = 3;
    public static final int REQUEST_RETRY = 4;
    public static final int REQUEST_REPLAY = 5;

    private static final int LEVEL_MEDIUM = 1 << 8;
    private static final int LEVEL_HIGH = 2 << 8;

    /** The video view a cover is shown in. */
    public interface Host extends PlayerStateGetter {
        void onCoverRequest(int request, Bundle bundle);

        void onCoverEvent(BaseCover sender, int eventCode, Bundle bundle);
    }

    private final Context context;
    private final View view;
    GroupValue groupValue;
    private Host host;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    public abstract View onCreateCoverView(Context context);

    public abstract int getCoverLevel();

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public final void bind(Host host) {
        this.host = host;
        onReceiverBind();
    }

    public final void unbind() {
        onReceiverUnBind();
        host = null;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    protected final int levelLow(int level) {
        return level;
    }

    protected final int levelMedium(int level) {
        return LEVEL_MEDIUM + level;
    }

    protected final int levelHigh(int level) {
        return LEVEL_HIGH + level;
    }

    public final Context getContext() {
        return context;
    }

    public final View getView() {
        return view;
    }

    public final <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public final void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public final PlayerStateGetter getPlayerStateGetter() {
        return host;
    }

    public final GroupValue getGroupValue() {
        return groupValue;
    }

    protected final void requestPause(Bundle bundle) {
        request(REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        request(REQUEST_RESUME, bundle);
    }

    protected final void requestSeek(Bundle bundle) {
        request(REQUEST_SEEK, bundle);
    }

    protected final void requestRetry(Bundle bundle) {
        request(REQUEST_RETRY, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        request(REQUEST_REPLAY, bundle);
    }

    private void request(int request, Bundle bundle) {
        if (host != null) {
            host.onCoverRequest(request, bundle);
        }
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (host != null) {
            host.onCoverEvent(this, eventCode, bundle);
        }
    }
}
