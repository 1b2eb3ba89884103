/*
 * Handles callbacks from the Alibaba push SDK's MessageReceiver. The message, notification,
 * no-action click and removal callbacks only log their arguments. Two callbacks turn the
 * notification into a PushMessage and post it on the default EventBus, wrapped in a
 * PushMessageHolder: an opened notification, and a notification that arrives while the app is in
 * the foreground. Subscribers therefore get both paths through one event type. The two paths
 * differ in what they fill: the opened one fills category and the in-app one fills extras.
 */
package com.garsadex.atrust.push.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.garsadex.atrust.push.PushMessage;
import com.garsadex.atrust.push.holder.PushMessageHolder;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ALiMessageReceiver extends MessageReceiver {

    private final static String TAG = "ALiMessageReceiver";

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(TAG, "New message: " +
                String.format("Title:%s, summary:%s", cPushMessage.getTitle(), cPushMessage.getContent()));
    }

    /**
     * 通知推送回调
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i(TAG, "New notification: " + String.format("Title:%s, summary:%s", title, summary));
    }

    /**
     * 通知点击回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(TAG, "Notification clicked with no action: " +
                String.format("Title:%s, summary:%s, extra:%s", title, summary, extraMap));
    }

    /**
     * 通知点击回调，将通知内容通过事件总线分发
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(TAG, "Notification opened: " +
                String.format("Title:%s, summary:%s, extra:%s", title, summary, extraMap));
        // The click callback delivers its extras as one string rather than a map, so the string is
        // stored in category and extras is left unset.
        PushMessage pushMessage = new PushMessage(title, summary);
        pushMessage.category = extraMap;
        EventBus.getDefault().post(new PushMessageHolder(pushMessage));
    }

    /**
     * 应用打开时收到的通知到扩展消息回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(TAG, "Notification received in app, msg: " +
                String.format("Title:%s, summary:%s, openType:%s, openActivity:%s, openUrl:%s", title, summary, openType, openActivity, openUrl) +
                ", extraMap: " + (extraMap != null ? extraMap.toString() : ""));
        PushMessage pushMessage = new PushMessage(title, summary);
        // Here extras gets the map as given, null included, and category stays unset, the reverse
        // of onNotificationOpened. The null check above only affects the log text.
        pushMessage.extras = extraMap;
        EventBus.getDefault().post(new PushMessageHolder(pushMessage));
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i(TAG, "Notification removed, Id: " + messageId);
    }
}
