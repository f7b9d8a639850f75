// Stand-in for the push library's abstract session tracker: gives its channel's current influence
// by the shared repository's settings, and writes influences into the device state. No
// notification or in-app message reaches the app here, so no session is ever attributed.
package com.onesignal.influence;

import com.onesignal.OSLogger;
import com.onesignal.influence.model.OSInfluence;
import com.onesignal.influence.model.OSInfluenceChannel;
import com.onesignal.influence.model.OSInfluenceType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OSChannelTracker {
    private final OSInfluenceDataRepository dataRepository;
    private final OSInfluenceChannel channel;

    OSChannelTracker(OSInfluenceDataRepository dataRepository, OSLogger logger,
                     OSInfluenceChannel channel) {
        this.dataRepository = dataRepository;
        this.channel = channel;
    }

    /** UNATTRIBUTED, or DISABLED while the saved settings turn unattributed sessions off. */
    public OSInfluence getCurrentSessionInfluence() {
        OSInfluenceType type = dataRepository.isUnattributedInfluenceEnabled()
                ? OSInfluenceType.UNATTRIBUTED : OSInfluenceType.DISABLED;
        return new OSInfluence(channel, type, new JSONArray());
    }

    /** No attributed session is ever cached here, so there is nothing to restore. */
    public void initInfluencedTypeFromCache() {
    }

    public void addSessionData(JSONObject deviceState, OSInfluence influence) {
        try {
            deviceState.put(influence.getInfluenceChannel() + "_influence_type",
                    influence.getInfluenceType().name());
            deviceState.put(influence.getInfluenceChannel() + "_ids", influence.getIds());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
