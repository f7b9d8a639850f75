// Stand-in for the push library class that holds e, an ended session's results.
package com.onesignal;

import java.util.List;

public class f2 {

    /** An ended session's results: for each channel, its influence and ids. */
    public static class e {
        private final List<com.onesignal.g3.f.a_2> influences;

        public e(List<com.onesignal.g3.f.a_2> influences) {
            this.influences = influences;
        }

        public List<com.onesignal.g3.f.a_2> getInfluences() {
            return influences;
        }
    }
}
