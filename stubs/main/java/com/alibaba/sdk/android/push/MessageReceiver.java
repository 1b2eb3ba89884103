// Stand-in for the push SDK's MessageReceiver (the SDK isn't served): a BroadcastReceiver that routes the push
// intents it defines to its callbacks. This is how the example or a test delivers a push.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.RECEIVE_MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.RECEIVE_NOTIFICATION";
    public static final String ACTION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_CLICKED = "com.alibaba.sdk.android.push.NOTIFICATION_CLICKED";
    public static final String ACTION_IN_APP = "com.alibaba.sdk.android.push.NOTIFICATION_IN_APP";
    public static final String ACTION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";
    /** title, summary and messageId are strings; extraMap is a string for opened and clicked, else a HashMap. */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ACTION_MESSAGE:
                onMessage(context, new CPushMessage(title, summary));
                break;
            case ACTION_NOTIFICATION:
                onNotification(context, title, summary, (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP));
                break;
            case ACTION_OPENED:
                onNotificationOpened(context, title, summary, intent.getStringExtra(EXTRA_MAP));
                break;
            case ACTION_CLICKED:
                onNotificationClickedWithNoAction(context, title, summary, intent.getStringExtra(EXTRA_MAP));
                break;
            case ACTION_IN_APP:
                // This stub always passes openType 0 and null openActivity and openUrl, whatever
                // the intent holds, whereas the SDK fills them from the push.
                onNotificationReceivedInApp(context, title, summary,
                        (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP), 0, null, null);
                break;
            case ACTION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
                break;
            default:
                break;
        }
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
