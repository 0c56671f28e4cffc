/*
 * Supplies Analytics objects to dagger; get and createAnalytics build a new Analytics on each call
 * rather than returning Analytics.getInstance().
 */
package com.dormetix.baobao.utiles;

public final class AnalyticsFactory implements dagger.internal.Factory {
    private static final AnalyticsFactory instance = new AnalyticsFactory();

    @Override
    public Object get() {
        return createAnalytics();
    }

    public Analytics createAnalytics() {
        return new Analytics();
    }

    public static AnalyticsFactory getInstance() {
        return instance;
    }
}
