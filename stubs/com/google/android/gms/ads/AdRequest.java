// Stand-in for the AdMob SDK's ad request; build() and d() are the two forms the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }

        public AdRequest d() {
            return build();
        }
    }
}
