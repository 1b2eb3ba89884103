package com.garsadex.atrust.push;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Every setter writes into one shared Style. build returns that same instance, so setters called
 * after build still change it.
 */
public class NotificationStyle$Builder {

    private NotificationStyle$Style style;

    public NotificationStyle$Builder(@NonNull Context app) {
        this.style = new NotificationStyle$Style(app);
    }

    public NotificationStyle$Builder setLightsEnabled(boolean val) {
        style.lights = val;
        return this;
    }


    public NotificationStyle$Builder setBuildWhenAppInForeground(boolean isFront) {
        style.buildWhenAppInForeground = isFront;
        return this;
    }

    public NotificationStyle$Builder setStatusBarIcon(@DrawableRes int resId) {
        style.statusBarIcon = resId;
        return this;
    }

    /**
     * Also used as the Android channel id in string form, for example 1 becomes "1".
     */
    public NotificationStyle$Builder setChannelId(int id) {
        style.channelId = id;
        return this;
    }

    public NotificationStyle$Builder setChannelName(String name) {
        style.channelName = name;
        return this;
    }

    public NotificationStyle$Builder setVibrationEnabled(boolean val) {
        style.vibrate = val;
        return this;
    }

    public NotificationStyle$Builder setChannelDescription(String desc) {
        style.channelDescription = desc;
        return this;
    }

    /**
     * Takes NotificationManager IMPORTANCE_* values. They apply only on API 26 and above.
     */
    public NotificationStyle$Builder setImportance(int importance) {
        style.importance = importance;
        return this;
    }

    public NotificationStyle$Style build() {
        return this.style;
    }
}
