// Stand-in for the AdMob SDK's banner sizes; g is the 320x50 banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize();
}
