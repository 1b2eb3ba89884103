/*
 * Wraps a single PushMessage in a final field; the message itself stays mutable.
 */
package com.garsadex.atrust.push.holder;

import com.garsadex.atrust.push.PushMessage;

public class PushMessageHolder {
    public final PushMessage message;

    public PushMessageHolder(PushMessage message) {
        this.message = message;
    }
}
