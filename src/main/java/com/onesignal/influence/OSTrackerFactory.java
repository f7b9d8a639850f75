package com.onesignal.influence;

import com.onesignal.OSLogger;
import com.onesignal.OSSharedPreferences;
import com.onesignal.OneSignal;
import com.onesignal.OneSignalRemoteParams;
import com.onesignal.influence.model.OSInfluence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps the two trackers created in the constructor under their own keys. Nothing in this class
 * removes entries, so getIAMChannelTracker() and getNotificationChannelTracker() look up the same
 * objects every time.
 */
public class OSTrackerFactory {

    private ConcurrentHashMap<String, OSChannelTracker> trackers = new ConcurrentHashMap<>();
    private OSInfluenceDataRepository dataRepository;

    public OSTrackerFactory(OSSharedPreferences preferences, OSLogger logger) {
        // Both trackers share this one repository, and saveInfluenceParams() forwards to it.
        dataRepository = new OSInfluenceDataRepository(preferences);

        trackers.put(OSInAppMessageTracker.TAG, new OSInAppMessageTracker(dataRepository, logger));
        trackers.put(OSNotificationTracker.TAG, new OSNotificationTracker(dataRepository, logger));
    }

    public void addSessionData(JSONObject deviceState,
                  List<OSInfluence> influences) {
        for (OSInfluence influence : influences) {
            // Only NOTIFICATION influences reach the notification tracker. IAM and any other value
            // are skipped without error.
            switch (influence.getInfluenceChannel()) {
                case IAM:
                    break;
                case NOTIFICATION:
                    getNotificationChannelTracker().addSessionData(deviceState, influence);
                    break;
                default:
                    break;
            }
        }
    }

    public OSChannelTracker getChannelByEntryAction(OneSignal.AppEntryAction state) {
        if (state.isNotificationClick()) {
            return getNotificationChannelTracker();
        }
        return null;
    }

    /**
     * The notification tracker comes first, then the in-app message tracker. A missing entry is
     * skipped, not added as null.
     */
    public List<OSChannelTracker> getChannels() {
        List<OSChannelTracker> channels = new ArrayList<>();
        OSChannelTracker notificationTracker = getNotificationChannelTracker();
        if (notificationTracker != null) {
            channels.add(notificationTracker);
        }
        OSChannelTracker iamTracker = getIAMChannelTracker();
        if (iamTracker != null) {
            channels.add(iamTracker);
        }
        return channels;
    }

    /**
     * Returns an empty list as soon as state.isAppClose() holds, before state.isAppOpen() is
     * checked. Otherwise the in-app message tracker is always included, and the notification
     * tracker only when state.isAppOpen() holds.
     */
    public List<OSChannelTracker> getChannelsToResetByEntryAction(OneSignal.AppEntryAction state) {
        List<OSChannelTracker> channels = new ArrayList<>();

        if (state.isAppClose()) {
            return channels;
        }

        if (state.isAppOpen()) {
            OSChannelTracker notificationTracker = getNotificationChannelTracker();
            if (notificationTracker != null) {
                channels.add(notificationTracker);
            }
        }

        OSChannelTracker iamTracker = getIAMChannelTracker();
        if (iamTracker != null) {
            channels.add(iamTracker);
        }

        return channels;
    }

    public OSChannelTracker getIAMChannelTracker() {
        return trackers.get(OSInAppMessageTracker.TAG);
    }

    /**
     * Holds one entry per tracker, in the map's iteration order, which is not fixed.
     */
    public List<OSInfluence> getInfluences() {
        List<OSInfluence> influences = new ArrayList<>();
        for (OSChannelTracker tracker : trackers.values()) {
            influences.add(tracker.getCurrentSessionInfluence());
        }
        return influences;
    }

    public OSChannelTracker getNotificationChannelTracker() {
        return trackers.get(OSNotificationTracker.TAG);
    }

    public void initFromCache() {
        for (OSChannelTracker tracker: trackers.values()) {
            tracker.initInfluencedTypeFromCache();
        }
    }

    public void saveInfluenceParams(OneSignalRemoteParams.InfluenceParams influenceParams) {
        dataRepository.saveInfluenceParams(influenceParams);
    }
}
