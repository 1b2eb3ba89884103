package com.garsadex.atrust.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class NotificationStyle$Style implements Parcelable {

    /**
     * 应用在前台时是否也创建通知
     */
    public boolean buildWhenAppInForeground;

    /**
     * -1 means no custom icon, and AliPushService then leaves the status bar icon unset.
     */
    public int statusBarIcon = -1;

    /**
     * Default 1 gives Android channel id "1" and the custom notification key 1.
     */
    public int channelId = 1;

    public String channelName;


    public String channelDescription;

    /**
     * 通知渠道的重要性，仅在 Android 8.0 及以上有效。
     */
    public int importance = NotificationManager.IMPORTANCE_DEFAULT;

    /**
     * 振动（Android 8.0以上有效）
     */
    public boolean vibrate;

    public boolean lights;


    public NotificationStyle$Style(Context app) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor exactly. Booleans travel as one byte,
        // 1 or 0.
        dest.writeInt(this.statusBarIcon);
        dest.writeByte((byte) (this.buildWhenAppInForeground ? 1 : 0));
        dest.writeByte((byte) (this.vibrate ? 1 : 0));
        dest.writeByte((byte) (this.lights ? 1 : 0));
        dest.writeInt(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelDescription);
        dest.writeInt(this.importance);
    }

    /**
     * Reads in the same order writeToParcel writes. Moving one field on either side shifts every
     * later field.
     */
    protected NotificationStyle$Style(Parcel in) {
        this.statusBarIcon = in.readInt();
        this.buildWhenAppInForeground = in.readByte() != 0;
        this.vibrate = in.readByte() != 0;
        this.lights = in.readByte() != 0;
        this.channelId = in.readInt();
        this.channelName = in.readString();
        this.channelDescription = in.readString();
        this.importance = in.readInt();
    }

    public static final Parcelable.Creator<NotificationStyle$Style> CREATOR = new Parcelable.Creator<NotificationStyle$Style>() {
        @Override
        public NotificationStyle$Style createFromParcel(Parcel source) {
            return new NotificationStyle$Style(source);
        }

        @Override
        public NotificationStyle$Style[] newArray(int size) {
            return new NotificationStyle$Style[size];
        }
    };
}
