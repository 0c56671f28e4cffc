/*
 * Receives the string result passed back to the JavaScript caller.
 */
package com.draritix;

public interface CallBackFunction {//设置给js使用的回调函数
    void onResult(String data);
}
