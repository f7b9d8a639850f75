// Stand-in for the Unity Ads SDK (no ad network is reachable here). Listeners are global, as in
// the SDK: each gets every placement's events. A placement is ready once the SDK is initialised
// with a non-empty game id; show() of a ready one plays it through at once.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnityAds {

    public enum FinishState {
        COMPLETED,
        SKIPPED,
        ERROR
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();
    private static String gameId;
    private static boolean testMode;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        addListener(listener);
        initialize(activity, gameId, testMode);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
    }

    public static boolean isInitialized() {
        return gameId != null && !gameId.isEmpty();
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return isInitialized() && placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        final boolean ready = isReady(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : listeners) {
                if (ready) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            }
            if (ready) {
                for (IUnityAdsListener listener : listeners) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }
}
