// Stand-in for the Facebook Audience Network SDK (an ad service): only the public names the app calls; no network, no real ads.
package com.facebook.ads;

public final class AdError {
    private AdError() {
    }
}
