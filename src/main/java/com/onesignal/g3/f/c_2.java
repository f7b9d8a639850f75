package com.onesignal.g3.f;

public enum c_2 {
    DIRECT,
    INDIRECT,
    UNATTRIBUTED,
    DISABLED;

    /**
     * Matches enum names ignoring case, so "direct" gives DIRECT. Null, empty or unknown text
     * gives UNATTRIBUTED.
     */
    public static c_2 e(String text) {
        c_2 unknownInfluence = UNATTRIBUTED;
        if (text == null || text.isEmpty()) {
            return unknownInfluence;
        }

        c_2[] validInfluences = values();
        for (c_2 influence : validInfluences) {
            if (influence.name().equalsIgnoreCase(text)) return influence;
        }
        return unknownInfluence;
    }

    /**
     * True for DIRECT and INDIRECT only. UNATTRIBUTED and DISABLED give false.
     */
    public boolean g() {
        return this.i() || this.k();
    }

    public boolean i() {
        return this.equals(DIRECT);
    }

    public boolean o() {
        return this.equals(UNATTRIBUTED);
    }

    public boolean j() { return this.equals(DISABLED); }

    public boolean k() {
        return this.equals(INDIRECT);
    }
}
