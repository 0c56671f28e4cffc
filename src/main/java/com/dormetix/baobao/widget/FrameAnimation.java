/*
 * Plays a frame animation on an ImageView by setting each frame as its background from a chain of
 * delayed runnables posted to the view, where each runnable posts the next. Four posting methods
 * differ only in delay and looping. When a runnable finds paused set, it records its own code in
 * pendingState, so resume restarts the same chain at the frame that was due. The constructor
 * starts the default-interval chain at once.
 */
package com.dormetix.baobao.widget;

import android.widget.ImageView;

/**
 * 帧动画播放辅助类
 * 利用ImageView的postDelayed实现的帧动画播放辅助类（不使用AnimationDrawable）
 */

public class FrameAnimation {

    private ImageView imageView;

    private int[] frames;

    private int lastFrameIndex;

    private int defaultDuration;

    private boolean repeat;

    private AnimationListener listener;

    /**
     * Shared by the adaptive and custom-interval chains: it is set once a pass reaches the last
     * frame, and then makes the next delay customDuration when that is above 0.
     */
    private boolean loopCompleted;

    private int customDuration;

    private boolean paused;

    /**
     * Tells resume which chain to restart: 1 is custom interval, 2 adaptive, 3 per-frame, 4
     * default, and 0 means nothing is pending.
     */
    private int pendingState;

    /**
     * The frame that was due but not shown when the chain saw paused; resume posts it again with a
     * full delay.
     */
    private int pendingFrame;

    /**
     * Holds the delay before each frame by index, so it needs at least as many entries as frames.
     */
    private int[] durations;


    /**
     * 帧动画播放回调接口
     */
    public interface AnimationListener {
        /**
         * 开始播放时回调
         */
        void onAnimationStart();

        /**
         * 执行一轮播放结束回调（只针对repeat为false的情况）
         */
        void onAnimationEnd();

        /**
         * 循环播放回调
         */
        void onAnimationRepeat();
    }

    /**
     * 构造帧动画播放对象，默认开始播放
     *
     * @param imageView        用于显示帧动画的ImageView
     * @param frames           动画图片帧
     * @param defaultDuration  默认帧间隔时间
     * @param repeat           是否循环播放
     */
    public FrameAnimation(ImageView imageView, int[] frames, int defaultDuration, boolean repeat) {
        super();
        this.imageView = imageView;
        this.frames = frames;
        this.defaultDuration = defaultDuration;
        // An empty frames array gives -1 here, and the first tick then fails when it reads
        // frames[0].
        this.lastFrameIndex = frames.length - 1;
        this.repeat = repeat;
        // Frame 0 appears after one defaultDuration, so a listener set right after construction
        // still gets onAnimationStart.
        postDefaultDurationFrame(0);

    }

    /**
     * 在默认帧间隔时间过后显示某一帧
     *
     * @param frameIndex 当前帧索引
     */
    private void postDefaultDurationFrame(final int frameIndex) {
        // 根据ImageView获取到的Handler对象提交动画帧播放任务
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pausing only sets a flag, so the runnable already posted still runs; it records
                // this mode and frame and ends the chain without showing anything.
                if (paused) {
                    if (paused) {
                        pendingState = 4;
                        pendingFrame = frameIndex;
                    }
                    return;
                }
                if (frameIndex == 0 && listener != null) { // 第一帧
                    listener.onAnimationStart();
                }
                imageView.setBackgroundResource(frames[frameIndex]);
                // 判断是否播放到了最后一帧
                if (frameIndex == lastFrameIndex) {
                    if (repeat) { // 重复播放
                        // 在循环再次播放第一帧的时候调用repeat回调
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        // 从第一帧重新开始播放动画
                        postDefaultDurationFrame(0);
                    } else { // 不需要重复播放
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                } else { // 不是最后一帧
                    postDefaultDurationFrame(frameIndex + 1);
                }
            }
        }, defaultDuration);
    }

    /**
     * 在自定义帧间隔时间过后显示某一帧
     *
     * @param frameIndex 当前帧索引
     */
    private void postPerFrameDuration(final int frameIndex) {
        // 根据ImageView获取到的Handler对象提交动画帧播放任务
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pause handling is the same as in the default chain, with code 3; each runnable
                // waited durations of its own index, so durations[i] is the gap before frame i.
                if (paused) {
                    if (paused) {
                        pendingState = 3;
                        pendingFrame = frameIndex;
                    }
                    return;
                }
                if (frameIndex == 0 && listener != null) { // 第一帧
                    listener.onAnimationStart();
                }

                imageView.setBackgroundResource(frames[frameIndex]);
                // 判断是否播放到了最后一帧
                if (frameIndex == lastFrameIndex) {
                    if (repeat) { // 重复播放
                        // 在循环再次播放第一帧的时候调用repeat回调
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        // 从第一帧重新开始播放动画
                        postPerFrameDuration(0);
                    } else { // 不需要重复播放
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                } else { // 不是最后一帧
                    postPerFrameDuration(frameIndex + 1);
                }
            }
        }, durations[frameIndex]);
    }

    /**
     * 在默认帧间隔时间（一轮播放结束后为自定义帧间隔时间）过后显示某一帧
     * @param frameIndex  当前帧索引
     */
    private void postAdaptiveFrame(final int frameIndex) {
        // 根据ImageView获取到的Handler对象提交动画帧播放任务
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingState = 2;
                        pendingFrame = frameIndex;
                    }
                    return;
                }
                // Cleared each time a frame is shown, so only the gap between the last frame and
                // the next frame 0 uses customDuration; all other gaps use defaultDuration.
                loopCompleted = false;
                if (frameIndex == 0 && listener != null) { // 第一帧
                    listener.onAnimationStart();
                }

                imageView.setBackgroundResource(frames[frameIndex]);
                // 判断是否播放到了最后一帧
                if (frameIndex == lastFrameIndex) {
                        // 在循环再次播放第一帧的时候调用repeat回调
                        if (listener != null) {
                            // This chain ignores repeat and never fires onAnimationEnd; it loops
                            // until paused.
                            listener.onAnimationRepeat();
                        }
                        loopCompleted = true;
                        // 从第一帧重新开始播放动画
                        postAdaptiveFrame(0);
                } else { // 不是最后一帧
                    postAdaptiveFrame(frameIndex + 1);
                }
            }
        }, loopCompleted && customDuration > 0 ? customDuration : defaultDuration);
    }


    private void postCustomDurationFrame(final int frameIndex) {
        // 根据ImageView获取到的Handler对象提交动画帧播放任务
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    pendingState = 1;
                    pendingFrame = frameIndex;
                    return;
                }
                if (frameIndex == 0 && listener != null) { // 第一帧
                    listener.onAnimationStart();
                }
                imageView.setBackgroundResource(frames[frameIndex]);
                // 判断是否播放到了最后一帧
                if (frameIndex == lastFrameIndex) {
                        // 在循环再次播放第一帧的时候调用repeat回调
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        // This chain never clears the flag, so from the second pass on every frame
                        // waits customDuration when that is above 0, and otherwise its own
                        // durations entry; the chain always loops.
                        loopCompleted = true;
                        // 从第一帧重新开始播放动画
                        postCustomDurationFrame(0);

                } else { // 不是最后一帧
                    postCustomDurationFrame(frameIndex + 1);
                }
            }
        }, loopCompleted && customDuration > 0 ? customDuration : durations[frameIndex]);
    }

    /**
     * 设置动画播放回调接口
     *
     * @param listener 回调接口
     */
    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void pauseAnimation() {
        pause();
    }

    /**
     * 暂停动画
     */
    public void pause() {
        // The flag is read by the posted runnable when it fires; nothing is removed from the
        // view's queue.
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 重新开始播放
     */
    public void resume() {
        // If resume comes before the in-flight runnable fires, pendingState is still 0 and nothing
        // is posted, so that runnable simply carries on and no second chain starts.
        if (paused) {
            paused = false;
            switch (pendingState) {
                case 1:
                    // 重新开始播放动画
                    postCustomDurationFrame(pendingFrame);
                    break;
                case 2:
                    // 重新开始播放动画
                    postAdaptiveFrame(pendingFrame);
                    break;
                case 3:
                    // 重新开始播放动画
                    postPerFrameDuration(pendingFrame);
                    break;
                case 4:
                    // 重新开始播放动画
                    postDefaultDurationFrame(pendingFrame);
                    break;
            }
            // The reset means a later resume that arrives before the runnable fires does not post
            // a second chain.
            pendingState = 0;
        }
    }
}
