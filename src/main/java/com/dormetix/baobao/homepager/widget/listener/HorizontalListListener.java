package com.dormetix.baobao.homepager.widget.listener;

/**
 * Told when a product list on the home page starts or stops scrolling.
 */
public interface HorizontalListListener {
    void onScrollStateChanged(int newState);
}
