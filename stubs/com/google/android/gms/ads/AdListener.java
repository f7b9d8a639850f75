// Stand-in for the AdMob SDK's ad listener; f() is "ad closed", j(), k(), l() and r() the other
// events, all empty unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void f() {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }

    public void r() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
