/*
 * Response bean with no setters, so its fields are filled only by deserialisation and read through
 * getters.
 */
package com.dormetix.baobao.homepager.model.entity;

import java.util.List;

/**
 * Platform notices for the home carousel and the number of unread messages.
 */
public class NotificationDataBean {
    /**
     * Null when the key is absent, so check before iterating.
     */
    private List<CarouselBean> carousel;
    /**
     * Defaults to 0 when the key is absent.
     */
    private int unReadCount;

    public List<CarouselBean> getCarousel() {
        return carousel;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public static class CarouselBean {
        private String noticeId;
        private String noticeTitle;

        public String getNoticeId() {
            return noticeId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }
    }
}
