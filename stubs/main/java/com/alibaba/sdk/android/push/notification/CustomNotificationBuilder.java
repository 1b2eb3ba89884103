// Stand-in for the push SDK's CustomNotificationBuilder (the SDK isn't served): keeps custom styles by id.
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
    private final Map<Integer, BasicCustomPushNotification> notifications = new HashMap<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        notifications.put(id, notification);
        return true;
    }

    public BasicCustomPushNotification getCustomNotification(int id) {
        return notifications.get(id);
    }
}
