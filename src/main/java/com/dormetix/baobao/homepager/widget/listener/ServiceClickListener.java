package com.dormetix.baobao.homepager.widget.listener;

import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;

/**
 * Clicks in the home header: banners, the tool entries, notices and activity cards.
 */
public interface ServiceClickListener {

    void openUrl(String url);

    void openPlanBook();

    void openProductCompare();

    void openSmallStore();

    void openEvaluating();

    void openFamily();

    void onNotificationClick(NotificationDataBean.CarouselBean carouselBean);

    void onLandingPageClick(String entrancePage, String landingId, ActivityLandingPageBean entranceParamsBean);
}
