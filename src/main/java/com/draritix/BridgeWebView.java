package com.draritix;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView side of the JS bridge. The page script queues its messages and loads "yy://..." to
 * signal them; the client hands such urls here, the queue is fetched back as
 * "yy://return/_fetchQueue/<messages>", each message goes to the handler registered under its
 * name, and a handler's answer is sent back to the page keyed by the message's callbackId.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String RETURN_DATA = SCHEME + "return/";
    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    protected Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Returns true when the url belongs to the bridge (and has been handled), false for a page url.
     */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        if (url.startsWith(RETURN_DATA)) {
            String rest = url.substring(RETURN_DATA.length());
            int slash = rest.indexOf('/');
            String function = slash < 0 ? rest : rest.substring(0, slash);
            if (FETCH_QUEUE.equals(function) && slash >= 0) {
                handleMessages(decode(rest.substring(slash + 1)));
            }
        } else {
            evaluateJavascript(JS_FETCH_QUEUE, null);
        }
        return true;
    }

    /**
     * Whether the page now shown may call the registered handlers; any page may by default.
     */
    protected boolean isTrustedPage() {
        return true;
    }

    private void handleMessages(String messagesJson) {
        if (!isTrustedPage()) {
            return;
        }
        for (BridgeMessage message : BridgeMessage.parseMessages(messagesJson)) {
            final String callbackId = message.getCallbackId();
            CallBackFunction responseFunction = data -> {
                if (!TextUtils.isEmpty(callbackId)) {
                    BridgeMessage response = new BridgeMessage();
                    response.setResponseId(callbackId);
                    response.setResponseData(data);
                    dispatchMessage(response);
                }
            };
            BridgeHandler handler = TextUtils.isEmpty(message.getHandlerName())
                    ? defaultHandler : messageHandlers.get(message.getHandlerName());
            if (handler != null) {
                handler.handler(message.getData(), responseFunction);
            }
        }
    }

    private void dispatchMessage(BridgeMessage message) {
        String json = message.toJson();
        if (json == null) {
            return;
        }
        final String js = String.format(JS_HANDLE_MESSAGE, JSONObject.quote(json));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(() -> evaluateJavascript(js, null));
        }
    }

    private static String decode(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return data;
        }
    }
}
