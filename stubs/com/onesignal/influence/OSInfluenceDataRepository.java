// Stand-in for the push library's session repository, shared by both trackers over the local
// store: saveInfluenceParams() keeps the influence settings, so later inits go by them too.
package com.onesignal.influence;

import com.onesignal.OSSharedPreferences;
import com.onesignal.OneSignalRemoteParams;

public class OSInfluenceDataRepository {
    private static final String UNATTRIBUTED_ENABLED = "unattributed_enabled";

    private final OSSharedPreferences preferences;

    public OSInfluenceDataRepository(OSSharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveInfluenceParams(OneSignalRemoteParams.InfluenceParams influenceParams) {
        preferences.saveBool(UNATTRIBUTED_ENABLED, influenceParams.isUnattributedEnabled());
    }

    boolean isUnattributedInfluenceEnabled() {
        return preferences.getBool(UNATTRIBUTED_ENABLED, true);
    }
}
