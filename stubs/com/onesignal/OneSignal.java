// Stand-in for the push library's entry point. No push server is reachable here, so init sets up
// the session tracking only: an OSTrackerFactory over the app's own store, set up from it.
package com.onesignal;

import android.content.Context;

import com.onesignal.influence.OSTrackerFactory;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    /** The action the app was entered by. */
    public enum AppEntryAction {
        NOTIFICATION_CLICK,
        APP_OPEN,
        APP_CLOSE;

        public boolean isNotificationClick() {
            return this == NOTIFICATION_CLICK;
        }

        /** Left: no channel takes the session. */
        public boolean isAppClose() {
            return this == APP_CLOSE;
        }

        public boolean isAppOpen() {
            return this == APP_OPEN;
        }
    }

    private static OSTrackerFactory trackerFactory;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The session tracker factory made by the last init, or null before one. */
    public static OSTrackerFactory getTrackerFactory() {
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
            trackerFactory = new OSTrackerFactory(new OSSharedPreferences(context), new OSLogger());
            trackerFactory.initFromCache();
        }
    }
}
