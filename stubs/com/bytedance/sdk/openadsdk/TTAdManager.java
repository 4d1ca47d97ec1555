// Stand-in for the CSJ ad SDK's manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** No permission is asked for by this stand-in. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
