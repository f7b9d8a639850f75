/*
 * Exercises the OSTrackerFactory that the app's OneSignal setup creates. Influences start
 * unattributed with no ids, and saved influence params must reach the factory built by the next
 * initialisation. addSessionData writes only notification influences into the device state, and
 * entry actions choose trackers in notification-then-IAM order.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;
import com.onesignal.OneSignalRemoteParams;
import com.onesignal.influence.OSTrackerFactory;
import com.onesignal.influence.model.OSInfluence;
import com.onesignal.influence.model.OSInfluenceChannel;
import com.onesignal.influence.model.OSInfluenceType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class PushTrackersTest extends AppTestBase {

    @Test
    public void savedInfluenceParamsHoldAfterTheNextInit() throws Exception {
        startScreen();
        OSTrackerFactory trackers = OneSignal.getTrackerFactory();
        for (OSInfluence influence : trackers.getInfluences()) {
            assertEquals(OSInfluenceType.UNATTRIBUTED, influence.getInfluenceType());
            assertEquals(0, influence.getIds().length());
        }
        // Saved through the repository both trackers share. Both trackers of the next factory are
        // then expected to read DISABLED.
        trackers.saveInfluenceParams(new OneSignalRemoteParams.InfluenceParams(false));

        // Back from the main screen starts startscreen, and opening it must build a new factory
        // that still sees the saved params.
        mainScreen().onBackPressed();
        next();
        assertNotSame(trackers, OneSignal.getTrackerFactory());
        // Two influences, because getInfluences adds one per tracker in the map.
        assertEquals(2, OneSignal.getTrackerFactory().getInfluences().size());
        for (OSInfluence influence : OneSignal.getTrackerFactory().getInfluences()) {
            assertEquals(OSInfluenceType.DISABLED, influence.getInfluenceType());
        }
    }

    @Test
    public void onlyNotificationInfluencesReachTheDeviceState() throws Exception {
        startScreen();
        JSONObject deviceState = new JSONObject();
        OneSignal.getTrackerFactory().addSessionData(deviceState, Arrays.asList(
                new OSInfluence(OSInfluenceChannel.IAM, OSInfluenceType.DIRECT, new JSONArray("[\"m1\"]")),
                new OSInfluence(OSInfluenceChannel.NOTIFICATION, OSInfluenceType.INDIRECT, new JSONArray("[\"n1\"]"))));
        // The NOTIFICATION influence's type name and ids land under notification keys. The IAM one
        // is skipped, so no iam key appears.
        assertEquals("INDIRECT", deviceState.getString("notification_influence_type"));
        assertEquals("[\"n1\"]", deviceState.getJSONArray("notification_ids").toString());
        assertFalse(deviceState.has("iam_influence_type"));
    }

    @Test
    public void entryActionPicksTheTrackers() throws Exception {
        startScreen();
        OSTrackerFactory trackers = OneSignal.getTrackerFactory();
        assertSame(trackers.getNotificationChannelTracker(),
                trackers.getChannelByEntryAction(OneSignal.AppEntryAction.NOTIFICATION_CLICK));
        // APP_OPEN is not a notification click, so getChannelByEntryAction returns null.
        assertNull(trackers.getChannelByEntryAction(OneSignal.AppEntryAction.APP_OPEN));
        assertEquals(Arrays.asList(trackers.getNotificationChannelTracker(), trackers.getIAMChannelTracker()),
                trackers.getChannelsToResetByEntryAction(OneSignal.AppEntryAction.APP_OPEN));
        // NOTIFICATION_CLICK is neither app close nor app open, so only the IAM tracker is reset.
        assertEquals(Arrays.asList(trackers.getIAMChannelTracker()),
                trackers.getChannelsToResetByEntryAction(OneSignal.AppEntryAction.NOTIFICATION_CLICK));
        // APP_CLOSE returns an empty list before either tracker is looked up.
        assertTrue(trackers.getChannelsToResetByEntryAction(OneSignal.AppEntryAction.APP_CLOSE).isEmpty());
        assertEquals(Arrays.asList(trackers.getNotificationChannelTracker(), trackers.getIAMChannelTracker()),
                trackers.getChannels());
    }
}
