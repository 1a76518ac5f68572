/*
 * Stand-in for Firebase's RemoteMessage: one push message, holding the extras it came with.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle data;

    RemoteMessage(Bundle data) {
        this.data = data;
    }
}
