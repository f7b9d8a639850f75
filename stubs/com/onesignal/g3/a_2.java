// Stand-in for the push library's abstract session adapter: holds its channel's current event,
// reloaded from the shared repository, and writes events into the device state.
package com.onesignal.g3;

import com.onesignal.w0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class a_2 {
    private final c_2 repository;
    private final com.onesignal.g3.f.b_2 channel;
    private com.onesignal.g3.f.a_2 current;

    a_2(c_2 repository, w0 timeProvider, com.onesignal.g3.f.b_2 channel) {
        this.repository = repository;
        this.channel = channel;
        current = new com.onesignal.g3.f.a_2(channel, com.onesignal.g3.f.c_2.UNATTRIBUTED, new JSONArray());
    }

    public com.onesignal.g3.f.a_2 e() {
        return current;
    }

    public void n() {
        current = repository.read(channel);
    }

    public void a(JSONObject deviceState, com.onesignal.g3.f.a_2 event) {
        try {
            deviceState.put(event.c() + "_influence_type", event.getInfluenceType().name());
            deviceState.put(event.c() + "_ids", event.getIds());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
