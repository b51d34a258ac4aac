/*
 * Here sdkInitialize ignores its context, while the real SDK's call runs its setup.
 */
package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): initialising it does nothing here. */
public final class FacebookSdk {
    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {}
}
