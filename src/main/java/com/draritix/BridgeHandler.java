/*
 * Contract for native code that answers one JavaScript bridge call.
 */
package com.draritix;

// WebView处理与js通信的接口
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
