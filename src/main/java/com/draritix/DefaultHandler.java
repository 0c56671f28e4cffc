/*
 * Fallback bridge handler that ignores the input and answers with a fixed string whenever a
 * callback is given.
 */
package com.draritix;

// 默认的js交互处理
public class DefaultHandler implements BridgeHandler {

    String name = "DefaultHandler";
    // js调用客户端进行方法调用
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            //回调函数回传给js用
            function.onResult("DefaultHandler response data");
        }

    }

}
