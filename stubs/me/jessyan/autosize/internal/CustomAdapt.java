// Stand-in for AndroidAutoSize: an Activity that gives its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();

    default boolean isAutoSizeEnabled() {
        return true;
    }
}
