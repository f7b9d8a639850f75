package com.onesignal.g3;

import com.onesignal.f2;
import com.onesignal.j1;
import com.onesignal.s1;
import com.onesignal.w0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps the two adapters created in the constructor under their own keys. Nothing in this class
 * removes entries, so e() and g() look up the same objects every time.
 */
public class e {

    private ConcurrentHashMap<String, a_2> a_5 = new ConcurrentHashMap<>();
    private c_2 b;

    public e(j1 dbHelper, w0 timeProvider) {
        // Both adapters share this one c_2 instance, and i() forwards ended-session results to it.
        b = new c_2(dbHelper);

        a_5.put(b_2.f, new b_2(b, timeProvider));
        a_5.put(d_2.f, new d_2(b, timeProvider));
    }

    public void a(JSONObject deviceState,
                  List<com.onesignal.g3.f.a_2> eventParams) {
        for (com.onesignal.g3.f.a_2 event : eventParams) {
            // Only NOTIFICATION events reach the g() adapter. IAM and any other value are skipped
            // without error.
            switch (event.c()) {
                case IAM:
                    break;
                case NOTIFICATION:
                    g().a(deviceState, event);
                    break;
                default:
                    break;
            }
        }
    }

    public a_2 b(s1.o state) {
        if (state.i()) {
            return g();
        }
        return null;
    }

    /**
     * The g() adapter comes first, then the e() adapter. A missing entry is skipped, not added as
     * null.
     */
    public List<a_2> c() {
        List<a_2> adapters = new ArrayList<>();
        a_2 notificationAdapter = g();
        if (notificationAdapter != null) {
            adapters.add(notificationAdapter);
        }
        a_2 iamAdapter = e();
        if (iamAdapter != null) {
            adapters.add(iamAdapter);
        }
        return adapters;
    }

    /**
     * Returns an empty list as soon as state.e() holds, before state.g() is checked. Otherwise the
     * e() adapter is always included, and the g() adapter only when state.g() holds.
     */
    public List<a_2> d(s1.o state) {
        List<a_2> adapters = new ArrayList<>();

        if (state.e()) {
            return adapters;
        }

        if (state.g()) {
            a_2 notificationAdapter = g();
            if (notificationAdapter != null) {
                adapters.add(notificationAdapter);
            }
        }

        a_2 iamAdapter = e();
        if (iamAdapter != null) {
            adapters.add(iamAdapter);
        }

        return adapters;
    }

    public a_2 e() {
        return a_5.get(b_2.f);
    }

    /**
     * Holds one entry per adapter, in the map's iteration order, which is not fixed.
     */
    public List<com.onesignal.g3.f.a_2> f() {
        List<com.onesignal.g3.f.a_2> cachedUniqueOutcomeEvents = new ArrayList<>();
        for (a_2 adapter : a_5.values()) {
            cachedUniqueOutcomeEvents.add(adapter.e());
        }
        return cachedUniqueOutcomeEvents;
    }

    public a_2 g() {
        return a_5.get(d_2.f);
    }

    public void h() {
        for (a_2 adapter: a_5.values()) {
            adapter.n();
        }
    }

    public void i(f2.e endedSessionResults) {
        b.q(endedSessionResults);
    }
}
