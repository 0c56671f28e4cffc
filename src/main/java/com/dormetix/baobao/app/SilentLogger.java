package com.dormetix.baobao.app;

/**
 * log has an empty body, so every priority, tag, message and throwable given to it is dropped.
 */
public class SilentLogger extends timber.log.Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        return;
    }
}
