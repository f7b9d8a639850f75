// Stand-in for the AdMob SDK's initialization status: initialization always completes here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
