// Stand-in for the push library's notification session tracker.
package com.onesignal.influence;

import com.onesignal.OSLogger;
import com.onesignal.influence.model.OSInfluenceChannel;

public class OSNotificationTracker extends OSChannelTracker {
    public static final String TAG = OSInfluenceChannel.NOTIFICATION.toString();

    /**
     * The logger goes unused in this stub, unlike the library's tracker, which logs through it.
     */
    public OSNotificationTracker(OSInfluenceDataRepository dataRepository, OSLogger logger) {
        super(dataRepository, logger, OSInfluenceChannel.NOTIFICATION);
    }
}
