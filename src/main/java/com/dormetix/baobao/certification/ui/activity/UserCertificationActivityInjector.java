/*
 * Lets the generated injector set the package-private preferences field on the activity.
 */
package com.dormetix.baobao.certification.ui.activity;

import com.dormetix.baobao.utiles.Analytics;

public final class UserCertificationActivityInjector {
  public static void setPreferences(UserCertificationActivity instance, Analytics preferences) {
    instance.preferences = preferences;
  }
}
