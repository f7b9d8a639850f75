// Stand-in for the consent SDK's consent form: load() loads it (onConsentFormLoaded follows when a
// privacy policy URL was given, onConsentFormError otherwise), show() shows it.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;
    private boolean loaded;
    private boolean showing;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        post(() -> {
            if (builder.privacyUrl != null) {
                loaded = true;
                builder.listener.onConsentFormLoaded();
            } else {
                builder.listener.onConsentFormError("No privacy policy URL");
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        showing = true;
        post(() -> builder.listener.onConsentFormOpened());
    }

    public boolean isShowing() {
        return showing;
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public static class Builder {
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** The form's options (personalized ads, non-personalized ads, ad-free): all offered here. */
        public Builder withPersonalizedAdsOption() {
            // Nothing is recorded in this stub; the consent SDK's builder stores each option flag,
            // and its form offers only the options requested.
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
