// Stand-in for the push library's in-app message session tracker.
package com.onesignal.influence;

import com.onesignal.OSLogger;
import com.onesignal.influence.model.OSInfluenceChannel;

public class OSInAppMessageTracker extends OSChannelTracker {
    public static final String TAG = OSInfluenceChannel.IAM.toString();

    public OSInAppMessageTracker(OSInfluenceDataRepository dataRepository, OSLogger logger) {
        super(dataRepository, logger, OSInfluenceChannel.IAM);
    }
}
