// Stand-in for the push library class that holds o, the action the app was entered by.
package com.onesignal;

public class s1 {

    public enum o {
        NOTIFICATION_CLICK,
        APP_OPEN,
        APP_CLOSE;

        /** Entered by a tap on a notification. */
        public boolean i() {
            return this == NOTIFICATION_CLICK;
        }

        /** Left: no channel takes the session. */
        public boolean e() {
            return this == APP_CLOSE;
        }

        /** Opened directly. */
        public boolean g() {
            return this == APP_OPEN;
        }
    }
}
