/*
 * Lists how an event is attributed and parses stored names back into constants, treating anything
 * it cannot read as unattributed.
 */
package com.onesignal.influence.model;

public enum OSInfluenceType {
    DIRECT,
    INDIRECT,
    UNATTRIBUTED,
    DISABLED;

    /**
     * Names are matched ignoring case, so "direct" yields DIRECT, while null, "" or "foo" yield
     * UNATTRIBUTED.
     */
    public static OSInfluenceType fromString(String text) {
        OSInfluenceType unknownInfluence = UNATTRIBUTED;
        if (text == null || text.isEmpty()) {
            return unknownInfluence;
        }

        OSInfluenceType[] validInfluences = values();
        for (OSInfluenceType influence : validInfluences) {
            if (influence.name().equalsIgnoreCase(text)) return influence;
        }
        return unknownInfluence;
    }

    /**
     * True only for DIRECT and INDIRECT.
     */
    public boolean isAttributed() {
        return this.isDirect() || this.isIndirect();
    }

    public boolean isDirect() {
        return this.equals(DIRECT);
    }

    public boolean isUnattributed() {
        return this.equals(UNATTRIBUTED);
    }

    public boolean isDisabled() { return this.equals(DISABLED); }

    public boolean isIndirect() {
        return this.equals(INDIRECT);
    }
}
