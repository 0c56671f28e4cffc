package com.dormetix.baobao.app;

/**
 * a has an empty body, so every priority, tag, message and throwable given to it is dropped.
 */
public class SilentLogger extends h.a.a_2.a_3 {
    @Override
    protected void a(int priority, String tag, String message, Throwable t) {
        return;
    }
}
