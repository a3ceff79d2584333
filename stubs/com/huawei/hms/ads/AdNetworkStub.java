/*
 * Stand-in for the HMS ads kit (not served by any reachable registry): a plain ad network that
 * lets the app's ad code run. Every load answers on the main looper. A slot id listed in the
 * system property "ads.nofill" (comma-separated) fails with NO_FILL; any other id gets a test ad
 * whose texts are made from the slot id. Ids listed in "ads.noaction" get an ad without a
 * call-to-action text.
 */
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdNetworkStub {
    public static final int NO_FILL = 3;

    private AdNetworkStub() {
    }

    public static boolean listed(String property, String adId) {
        for (String id : System.getProperty(property, "").split(",")) {
            if (id.trim().equals(adId)) return true;
        }
        return false;
    }

    public static boolean noFill(String adId) {
        return listed("ads.nofill", adId);
    }

    public static void answer(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }
}
