/*
 * Supplies a static Flipper initialization hook that does no work.
 */
package com.ixveno;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
    /**
     * Both arguments are ignored, so null values cause no error.
     */
    public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
        // Do nothing; Flipper disabled.
    }
}
