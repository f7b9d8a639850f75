// Stand-in for the push library's session repository, shared by both adapters over the local
// store: q() keeps an ended session's results so that the next init restores them.
package com.onesignal.g3;

import com.onesignal.f2;
import com.onesignal.j1;

import org.json.JSONArray;
import org.json.JSONException;

public class c_2 {
    private final j1 store;

    public c_2(j1 store) {
        this.store = store;
    }

    public void q(f2.e endedSessionResults) {
        for (com.onesignal.g3.f.a_2 event : endedSessionResults.getInfluences()) {
            store.put(event.c() + "_influence_type", event.getInfluenceType().name());
            store.put(event.c() + "_ids", event.getIds().toString());
        }
    }

    /** The channel's kept event: UNATTRIBUTED with no ids while nothing is kept. */
    com.onesignal.g3.f.a_2 read(com.onesignal.g3.f.b_2 channel) {
        com.onesignal.g3.f.c_2 influence = com.onesignal.g3.f.c_2.e(store.get(channel + "_influence_type", null));
        try {
            return new com.onesignal.g3.f.a_2(channel, influence, new JSONArray(store.get(channel + "_ids", "[]")));
        } catch (JSONException e) {
            throw new IllegalStateException("Stored ids are not a JSON array", e);
        }
    }
}
