/*
 * Maps each influence channel to its lowercase string name and back, falling back to NOTIFICATION
 * for any text that matches no name.
 */
package com.onesignal.influence.model;

public enum OSInfluenceChannel {
    IAM("iam"),
    NOTIFICATION("notification");

    private final String name;

    OSInfluenceChannel(String value) {
        this.name = value;
    }

    /**
     * Matching is exact and case-sensitive, so "IAM" or " iam" gives NOTIFICATION, as do null and
     * the empty string.
     */
    public static OSInfluenceChannel fromString(String text) {
        OSInfluenceChannel unknownSource = NOTIFICATION;
        if (text == null || text.isEmpty()) {
            return unknownSource;
        }

        OSInfluenceChannel[] validSources = values();
        for (OSInfluenceChannel source : validSources) {
            if (source.equalsName(text)) return source;
        }
        return unknownSource;
    }

    public boolean equalsName(String text) {
        return name.equals(text);
    }

    /**
     * Returns the stored value, so fromString(x.toString()) gives back x.
     */
    @Override
    public String toString() {
        return name;
    }
}
