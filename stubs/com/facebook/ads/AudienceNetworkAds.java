// Stand-in for the Audience Network SDK's entry point (no ad network is reachable here).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    /** Results reach listeners later, on the main looper, as the SDK delivers them. */
    static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    /** Loads of a non-empty placement id are served with an ad that has no creative. */
    static void load(Ad ad, String placementId, Runnable loaded, AdListenerSource listeners) {
        final boolean served = placementId != null && !placementId.isEmpty();
        post(() -> {
            if (served) {
                loaded.run();
            }
            AdListener listener = listeners.current();
            if (listener == null) {
                return;
            }
            if (served) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError("No fill"));
            }
        });
    }

    /** The listener is read when the result is delivered: the app may set it after loadAd. */
    interface AdListenerSource {
        AdListener current();
    }
}
