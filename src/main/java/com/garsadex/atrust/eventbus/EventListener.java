/*
 * Receives the events that EventCallback delivers on the main thread.
 */
package com.garsadex.atrust.eventbus;

public interface EventListener {
    void onEvent(String event, String stub);
}
