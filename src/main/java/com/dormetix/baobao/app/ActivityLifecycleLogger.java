/*
 * Logs every activity lifecycle callback through Timber and keeps a running activity count beside
 * the logging. onActivityCreated adds one and onActivityStopped subtracts one. The static flag
 * isBackgroup is set true when the count becomes 1 on a create and false when it falls to 0 on a
 * stop. GlobalConfiguration registers one instance.
 */
package com.dormetix.baobao.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
	private static boolean isBackgroup;
	/**
	 * Per-instance counter, not clamped. Only the create and stop callbacks change it.
	 */
	private int activityCount = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		timber.log.Timber.i(activity + " - onActivityCreated");
		activityCount++;

		if(activityCount == 1) {
			isBackgroup = true;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		timber.log.Timber.i(activity + " - onActivityStarted");
        activity.getIntent().getBooleanExtra("isInitToolbar", false);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		timber.log.Timber.i(activity + " - onActivityResumed");
	}

	@Override
	public void onActivityPaused(Activity activity) {
		timber.log.Timber.i(activity + " - onActivityPaused");
	}

	@Override
	public void onActivityStopped(Activity activity) {
		timber.log.Timber.i(activity + " - onActivityStopped");
		activityCount--;
		if(activityCount == 0) {
			isBackgroup = false;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        timber.log.Timber.i(activity + " - onActivitySaveInstanceState");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		timber.log.Timber.i(activity + " - onActivityDestroyed");
		//移除
        activity.getIntent().removeExtra("isInitToolbar");
	}
}
