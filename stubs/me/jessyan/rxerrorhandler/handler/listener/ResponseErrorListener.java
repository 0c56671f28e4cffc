// Stand-in for RxErrorHandler: the app's hook that is told of every error of an Rx request.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
