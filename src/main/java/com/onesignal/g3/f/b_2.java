package com.onesignal.g3.f;

public enum b_2 {
    IAM("iam"),
    NOTIFICATION("notification");

    private final String c;

    b_2(String value) {
        this.c = value;
    }

    /**
     * Null, empty or unmatched text all give NOTIFICATION. Matching is case-sensitive, so "IAM"
     * also gives NOTIFICATION.
     */
    public static b_2 g(String text) {
        b_2 unknownSource = NOTIFICATION;
        if (text == null || text.isEmpty()) {
            return unknownSource;
        }

        b_2[] validSources = values();
        for (b_2 source : validSources) {
            if (source.e(text)) return source;
        }
        return unknownSource;
    }

    public boolean e(String text) {
        return c.equals(text);
    }

    /**
     * Returns the stored value, so g(x.toString()) gives back x.
     */
    @Override
    public String toString() {
        return c;
    }
}
