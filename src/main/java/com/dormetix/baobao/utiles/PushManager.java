/*
 * Wraps a push agent as a process-wide singleton. getInstance stores the agent from the first
 * call, and init then registers the device and installs the message handler. On successful
 * registration the device token is saved to UserInfoManager as the device id; failures are only
 * logged. Custom messages are logged on the main thread, and notifications are built by the
 * handler's default implementation.
 */
package com.dormetix.baobao.utiles;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dormetix.baobao.session.UserInfoManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushManager {

    private PushAgent pushAgent;
    private final String customType = "custom";
    private static PushManager instance = null;
    private IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            Logger.logInfo("Receive Token", deviceToken);
            UserInfoManager.getInstance().setDeviceId(deviceToken);
        }

        @Override
        public void onFailure(String s, String s1) {
            Logger.logInfo("Request Token failed", s);
        }
    };

    /**
     * Double-checked creation: once the instance exists, the agent passed on later calls is
     * ignored.
     */
    public static PushManager getInstance(PushAgent pushAgent) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(pushAgent);
                }
            }
        }
        return instance;
    }

    private UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
            // Posting to the main looper runs the logging on the UI thread, whatever thread the
            // handler is called on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //自定义消息体包含display_type属性,先解析display_type的值,再解析custom字段的内容
                    Logger.logInfo("custom massege", uMessage.custom);
                    // A second log line is written only for messages whose display_type equals
                    // "custom".
                    if (uMessage != null && customType.equals(uMessage.display_type)) {
                        Logger.logInfo("custom massege", uMessage.custom);
                    }
                }
            });
        }

        @Override
        public Notification getNotification(Context context, UMessage uMessage) {
            Logger.logInfo("builder id", "id:" + uMessage.builder_id);

            return super.getNotification(context, uMessage);
        }
    };

    /**
     * Call after getInstance. The resource package name is set before register is called, and the
     * message handler is installed after it.
     */
    public void init() {
        pushAgent.setResourcePackageName("com.dormetix.baobao");
        pushAgent.register(registerCallback);
        pushAgent.setMessageHandler(messageHandler);
    }


    private PushManager(PushAgent pushAgent) {
        this.pushAgent = pushAgent;
    }
}
