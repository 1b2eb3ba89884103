package com.garsadex.atrust.notification;

import java.util.Map;

/**
 * 通知被点击打开时的回调。
 */
public interface NotificationOpenListener {

    /**
     * Called when the user opens a notification; extraMap holds its key-value payload.
     */
    void onNotificationOpen(String title, String summary, String extras, Map<String, String> extraMap);
}
