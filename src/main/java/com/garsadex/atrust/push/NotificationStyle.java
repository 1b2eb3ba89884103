/*
 * Collects the settings of a push notification and its channel into a Style through a chained
 * Builder, and lets a Style be passed between processes or components as a Parcelable. The Builder
 * creates one Style up front. Each setter writes one field of it and returns the Builder, and
 * build hands back that same object. Style's parcel writer and its Parcel constructor must handle
 * the fields in the same order, which CREATOR relies on to rebuild it.
 */
package com.garsadex.atrust.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class NotificationStyle {

    public static class Builder {

        private Style style;

        public Builder(@NonNull Context app) {
            this.style = new Style(app);
        }

        public Builder setLightsEnabled(boolean val) {
            style.lights = val;
            return this;
        }


        public Builder setBuildWhenAppInForeground(boolean isFront) {
            style.buildWhenAppInForeground = isFront;
            return this;
        }

        public Builder setStatusBarIcon(@DrawableRes int resId) {
            style.statusBarIcon = resId;
            return this;
        }

        public Builder setChannelId(int id) {
            style.channelId = id;
            return this;
        }

        public Builder setChannelName(String name) {
            style.channelName = name;
            return this;
        }

        public Builder setVibrationEnabled(boolean val) {
            style.vibrate = val;
            return this;
        }

        public Builder setChannelDescription(String desc) {
            style.channelDescription = desc;
            return this;
        }

        public Builder setImportance(int importance) {
            style.importance = importance;
            return this;
        }

        /**
         * Returns the Builder's own Style, not a copy, so setters called after build still change
         * the returned object.
         */
        public Style build() {
            return this.style;
        }
    }

    public static class Style implements Parcelable {

        /**
         * 应用在前台时是否也创建通知
         */
        public boolean buildWhenAppInForeground;

        public int statusBarIcon = -1;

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


        /**
         * The context is not read, so a Style built here keeps the field defaults until the
         * Builder's setters change them.
         */
        public Style(Context app) {
        }

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the reads in Style(Parcel) exactly; booleans go as one
            // byte each, 1 or 0, and are read back as true for any non-zero byte.
            dest.writeInt(this.statusBarIcon);
            dest.writeByte((byte) (this.buildWhenAppInForeground ? 1 : 0));
            dest.writeByte((byte) (this.vibrate ? 1 : 0));
            dest.writeByte((byte) (this.lights ? 1 : 0));
            dest.writeInt(this.channelId);
            dest.writeString(this.channelName);
            dest.writeString(this.channelDescription);
            dest.writeInt(this.importance);
        }

        protected Style(Parcel in) {
            this.statusBarIcon = in.readInt();
            this.buildWhenAppInForeground = in.readByte() != 0;
            this.vibrate = in.readByte() != 0;
            this.lights = in.readByte() != 0;
            this.channelId = in.readInt();
            this.channelName = in.readString();
            this.channelDescription = in.readString();
            this.importance = in.readInt();
        }

        /**
         * Lets Android rebuild a Style from a parcel written by writeToParcel, through the
         * protected Parcel constructor.
         */
        public static final Parcelable.Creator<Style> CREATOR = new Parcelable.Creator<Style>() {
            @Override
            public Style createFromParcel(Parcel source) {
                return new Style(source);
            }

            @Override
            public Style[] newArray(int size) {
                return new Style[size];
            }
        };
    }
}
