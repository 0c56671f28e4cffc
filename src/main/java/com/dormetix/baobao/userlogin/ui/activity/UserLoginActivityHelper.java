/*
 * Writes the given Analytics instance into the login activity's package-visible helper field.
 */
package com.dormetix.baobao.userlogin.ui.activity;

import com.dormetix.baobao.utiles.Analytics;

public final class UserLoginActivityHelper {
  public static void injectTracker(UserLoginActivity mActivity, Analytics helper) {
    mActivity.helper = helper;
  }
}
