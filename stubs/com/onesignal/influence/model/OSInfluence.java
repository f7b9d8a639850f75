// Stand-in for the push library's session influence: a channel, its influence type and the ids it
// covers.
package com.onesignal.influence.model;

import org.json.JSONArray;

public class OSInfluence {
    private final OSInfluenceChannel influenceChannel;
    private final OSInfluenceType influenceType;
    private final JSONArray ids;

    public OSInfluence(OSInfluenceChannel influenceChannel, OSInfluenceType influenceType, JSONArray ids) {
        this.influenceChannel = influenceChannel;
        this.influenceType = influenceType;
        this.ids = ids;
    }

    public OSInfluenceChannel getInfluenceChannel() {
        return influenceChannel;
    }

    public OSInfluenceType getInfluenceType() {
        return influenceType;
    }

    public JSONArray getIds() {
        return ids;
    }
}
