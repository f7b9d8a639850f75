package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;
import com.onesignal.f2;
import com.onesignal.g3.e;
import com.onesignal.g3.f.a_2;
import com.onesignal.g3.f.b_2;
import com.onesignal.g3.f.c_2;
import com.onesignal.s1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PushTrackersTest extends AppTestBase {

    @Test
    public void endedSessionResultsComeBackAfterTheNextInit() throws Exception {
        startScreen();
        e trackers = OneSignal.getTrackerFactory();
        for (a_2 event : trackers.f()) {
            assertEquals(c_2.UNATTRIBUTED, event.getInfluenceType());
            assertEquals(0, event.getIds().length());
        }
        trackers.i(new f2.e(Arrays.asList(
                new a_2(b_2.NOTIFICATION, c_2.DIRECT, new JSONArray("[\"n1\"]")),
                new a_2(b_2.IAM, c_2.INDIRECT, new JSONArray("[\"m1\",\"m2\"]")))));

        mainScreen().onBackPressed();
        next();
        assertNotSame(trackers, OneSignal.getTrackerFactory());
        Map<b_2, a_2> restored = new HashMap<>();
        for (a_2 event : OneSignal.getTrackerFactory().f()) {
            restored.put(event.c(), event);
        }
        assertEquals(c_2.DIRECT, restored.get(b_2.NOTIFICATION).getInfluenceType());
        assertEquals("[\"n1\"]", restored.get(b_2.NOTIFICATION).getIds().toString());
        assertEquals(c_2.INDIRECT, restored.get(b_2.IAM).getInfluenceType());
        assertEquals(2, restored.get(b_2.IAM).getIds().length());
    }

    @Test
    public void onlyNotificationEventsReachTheDeviceState() throws Exception {
        startScreen();
        JSONObject deviceState = new JSONObject();
        OneSignal.getTrackerFactory().a(deviceState, Arrays.asList(
                new a_2(b_2.IAM, c_2.DIRECT, new JSONArray("[\"m1\"]")),
                new a_2(b_2.NOTIFICATION, c_2.INDIRECT, new JSONArray("[\"n1\"]"))));
        assertEquals("INDIRECT", deviceState.getString("notification_influence_type"));
        assertEquals("[\"n1\"]", deviceState.getJSONArray("notification_ids").toString());
        assertFalse(deviceState.has("iam_influence_type"));
    }

    @Test
    public void entryActionPicksTheAdapters() throws Exception {
        startScreen();
        e trackers = OneSignal.getTrackerFactory();
        assertSame(trackers.g(), trackers.b(s1.o.NOTIFICATION_CLICK));
        assertNull(trackers.b(s1.o.APP_OPEN));
        assertEquals(Arrays.asList(trackers.g(), trackers.e()), trackers.d(s1.o.APP_OPEN));
        assertEquals(Arrays.asList(trackers.e()), trackers.d(s1.o.NOTIFICATION_CLICK));
        assertTrue(trackers.d(s1.o.APP_CLOSE).isEmpty());
        assertEquals(Arrays.asList(trackers.g(), trackers.e()), trackers.c());
    }
}
