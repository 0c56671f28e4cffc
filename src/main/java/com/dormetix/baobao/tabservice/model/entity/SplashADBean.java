/*
 * Plain data holder for a splash-screen advert with an image URL, a float delay and an int enable
 * value. isEnable returns the raw int, not a boolean, so callers do the comparison themselves.
 */
package com.dormetix.baobao.tabservice.model.entity;

/**
 * 闪屏广告
 */
public class SplashADBean  {

    private String image_url;
    private float delay;
    private int enable;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public int isEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
