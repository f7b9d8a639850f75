// Stand-in for the push library's remote parameters: InfluenceParams, the settings that govern
// session influence.
package com.onesignal;

public class OneSignalRemoteParams {

    /** Whether a session that no notification or in-app message influenced is still tracked. */
    public static class InfluenceParams {
        private final boolean unattributedEnabled;

        public InfluenceParams(boolean unattributedEnabled) {
            this.unattributedEnabled = unattributedEnabled;
        }

        public boolean isUnattributedEnabled() {
            return unattributedEnabled;
        }
    }
}
