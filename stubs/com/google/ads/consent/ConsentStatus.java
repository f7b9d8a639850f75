// Stand-in for the consent SDK's status: no user has answered here.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN
}
