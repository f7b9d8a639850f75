// Stand-in for the push library's entry point. No push server is reachable here, so init sets up
// the session tracking only: a com.onesignal.g3.e over the app's own store, restored with h().
package com.onesignal;

import android.content.Context;

import com.onesignal.g3.e;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    private static e trackerFactory;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The session tracker factory made by the last init, or null before one. */
    public static e getTrackerFactory() {
        return trackerFactory;
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption inFocusDisplaying;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplaying = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            unsubscribeWhenNotificationsAreDisabled = value;
            return this;
        }

        public void init() {
            trackerFactory = new e(new j1(context), new w0());
            trackerFactory.h();
        }
    }
}
