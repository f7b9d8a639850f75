// Stand-in for the consent SDK's consent information: no consent server is reachable, so the
// status stays UNKNOWN; an update needs a non-empty publisher id.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        boolean hasId = false;
        for (String id : publisherIds) {
            hasId |= id != null && !id.isEmpty();
        }
        final boolean updated = hasId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (updated) {
                listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
            } else {
                listener.onFailedToUpdateConsentInfo("No publisher id");
            }
        });
    }
}
