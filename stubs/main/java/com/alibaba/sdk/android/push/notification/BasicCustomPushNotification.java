// Stand-in for the push SDK's BasicCustomPushNotification (the SDK isn't served): a custom notification style.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private boolean buildWhenAppInForeground;
    private int remindType;
    private int statusBarDrawable;

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
        this.buildWhenAppInForeground = buildWhenAppInForeground;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }

    public int getStatusBarDrawable() {
        return statusBarDrawable;
    }
}
