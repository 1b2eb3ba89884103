package com.garsadex.atrust.notification;

import java.util.Map;

/**
 * 通知被点击打开时的回调。
 */
public interface NotificationOpenListener {

    /**
     * Called when the user opens a notification; extras hold its key-value payload.
     */
    void onNotificationOpen(String eventId, String title, String summary, Map<String, String> extras);
}
