/*
 * Wraps a push delegate and forwards initialisation, vendor registration, notification display and
 * device-id lookups to it. The delegate is built only when the constructor's name is "push_ali".
 * The constructor also subscribes the instance to the default EventBus. From then on, each
 * PushMessageHolder event arrives on the main thread and is handed to every registered
 * notification-open listener. The listener set is shared between registration calls and dispatch,
 * so a single lock guards it.
 */
package com.garsadex.atrust.service;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garsadex.atrust.notification.NotificationOpenListener;
import com.garsadex.atrust.push.NotificationStyle;
import com.garsadex.atrust.push.PushMessage;
import com.garsadex.atrust.push.PushVendorConfig;
import com.garsadex.atrust.push.callback.PushRegisterCallback;
import com.garsadex.atrust.push.holder.PushMessageHolder;
import com.garsadex.atrust.push.service.PushService;
import com.garsadex.atrust.xlog.Logger;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliPushService extends PushService {
    /**
     * Receives every forwarded call; it is assigned only in the constructor and only for the name
     * "push_ali".
     */
    private PushService delegate = null;

    /**
     * Guards the listener set; dispatch copies the set under this lock rather than iterating it
     * directly.
     */
    private final Object lock = new Object();
    private Set<NotificationOpenListener> listeners = new HashSet<>();

    AliPushService(String name) {
        // Because the subscription below is sticky, registering also delivers the most recent
        // PushMessageHolder posted before this instance existed.
        EventBus.getDefault().register(this);
        if (TextUtils.equals("push_ali", name))
            delegate = new com.garsadex.atrust.push.service.AliPushService();
    }


    @Override
    public void setLogLevel(int logLevel) {
        delegate.setLogLevel(logLevel);
    }

    /**
     * Returns true only if the listener was present and has been removed.
     */
    public boolean removeListener(NotificationOpenListener listener) {
        synchronized (lock) {
            return listeners.remove(listener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PushMessageHolder holder) {
        Logger.info("PushService", "Notification open on event.");
        // A holder without a message is ignored, so listeners never receive an event with no data.
        if (null == holder || null == holder.message) {
            return;
        }

        dispatchOpen(holder.message);
    }

    @Override
    public void initPush(@NonNull Context context, PushRegisterCallback callback) {
        // The callback is wrapped so each outcome is logged before it is passed on; a null
        // callback is allowed, and the result is then only logged.
        delegate.initPush(
                context,
                new PushRegisterCallback() {
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Logger.info("PushService", "Init push services failed. code:%s, reason:%s", errorCode, errorMessage);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String pushDeviceId) {
                        Logger.debug("PushService", "Init push services success:%s", pushDeviceId);
                        if (callback != null) {
                            callback.onSuccess(pushDeviceId);
                        }
                    }
                }
        );
    }

    @Override
    public void registerVendors(@NonNull Application app, @NonNull Context context,
                                @NonNull PushVendorConfig config) {
        delegate.registerVendors(app, context, config);
    }

    @Override
    public boolean showNotification(@NonNull Context context,
                   @NonNull NotificationStyle.Style style) {
        return delegate.showNotification(context, style);
    }

    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    /**
     * The set rejects duplicates, so adding the same listener twice returns false and it is still
     * notified only once.
     */
    public boolean addListener(NotificationOpenListener listener) {
        synchronized (lock) {
            return listeners.add(listener);
        }
    }

    private void dispatchOpen(@NonNull PushMessage messageWrapper) {
        Set<NotificationOpenListener> listeners;
        // The snapshot lets listeners add or remove themselves during dispatch without a
        // ConcurrentModificationException, and no callback runs while the lock is held.
        synchronized (lock) {
            listeners = new HashSet<>(this.listeners);
        }
        for (NotificationOpenListener listener : listeners) {
            listener.onNotificationOpen(
                    messageWrapper.title,
                    messageWrapper.content,
                    messageWrapper.category,
                    messageWrapper.extras
            );
        }
    }
}
