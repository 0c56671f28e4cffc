/*
 * Drives a ProgressBar toward a fixed maximum, hides it after a delay once the maximum is
 * reported, and shows it again when a different value arrives.
 */
package com.dormetix.baobao.utiles;

import android.view.View;
import android.widget.ProgressBar;

public class AutoHideProgress {
    int max = 0;
    int hideDelay = 300;
    ProgressBar progressBar;
    public AutoHideProgress(ProgressBar progressBar, int maxValue, int progress) {
        this.max = maxValue;
        this.progressBar = progressBar;
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    public void updateProgress(int progress) {
        // Only an exact match to max schedules the delayed hide, and the bar is not set to max
        // until the timer fires; values above max fall through and are set on the bar like any
        // other.
        if (progress == max) {
            RxCountdownUtils.startTimer(hideDelay, aLong -> {
                hideProgressBar(aLong);
            });
        } else {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    private void hideProgressBar(long second) {
        progressBar.setProgress(max);
        progressBar.setVisibility(View.GONE);
    }
}
