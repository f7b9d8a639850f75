// Stand-in for the push library's session event: a channel, its influence and the ids it covers.
package com.onesignal.g3.f;

import org.json.JSONArray;

public class a_2 {
    private final b_2 channel;
    private final c_2 influenceType;
    private final JSONArray ids;

    public a_2(b_2 channel, c_2 influenceType, JSONArray ids) {
        this.channel = channel;
        this.influenceType = influenceType;
        this.ids = ids;
    }

    public b_2 c() {
        return channel;
    }

    public c_2 getInfluenceType() {
        return influenceType;
    }

    public JSONArray getIds() {
        return ids;
    }
}
